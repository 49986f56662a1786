/*
 * Reads device facts and manifest meta-data for the channel layer. getDeviceID needs the
 * application context stored by init; the other lookups need no setup.
 */
package main;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.beldelin.platform.android.BeldelinUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The device and the app's settings, as the channel layer reports them to the game.
 */
public class Utils {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static boolean getBolMetaData(Context ctx, String key) {
		// parseBoolean is true only for "true" in any letter case, so a missing or null value
		// gives false.
		return Boolean.parseBoolean(BeldelinUtil.getMetadata(ctx, key));
	}

	public static String getAonedefChannelID(Context ctx) {
		return BeldelinUtil.getMetadata(ctx, "aonedef.channelid");
	}

	public static String getDeviceID() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getLocaleLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getModelName() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getIPAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// An address of four bytes is IPv4, so the result is the first non-loopback
					// IPv4 address, taken from the first interface that has one.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string covers both no match and any failure while listing interfaces.
		return "";
	}

	public static String getMacAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				// Only six-byte hardware addresses count. %02x prints a byte of -1 as ff, so the
				// result is lowercase hex separated by colons.
				if (mac != null && mac.length == 6) {
					return String.format("%02x:%02x:%02x:%02x:%02x:%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** Free bytes on the data partition. */
	public static long getAvailableSpace() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getAvailableBytes();
	}
}
