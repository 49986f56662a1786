/*
 * Similarity checks against the map's records. An app's resource simhash is a 64-bit simhash over
 * the names of the res/ entries of its APK; its icon hash is the MD5 of its icon.png or
 * ic_launcher.png under res/, and its manifest string the MD5 of its AndroidManifest.xml. An app is
 * similar when its resource simhash is within MAX_DISTANCE bits of a record's simhash_res_new, or
 * when its icon hash is a record's simhash_icon and its manifest string that record's
 * maniFest_string.
 */
package com.misarel.similar.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.misarel.av.util.MD5;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SimilarEngine {
	private static final int MAX_DISTANCE = 3;

	/** The apps of the last queryAppInfo. */
	public static List<AppInfo> mlistAppInfo = new ArrayList<AppInfo>();

	/** Nothing to set up before a pass here: the hashes are computed in Java. */
	public static void initShashCmd(Context ctx) {
	}

	public static void queryAppInfo(Context ctx, List<ApplicationInfo> apps) {
		List<AppInfo> list = new ArrayList<AppInfo>();
		PackageManager pm = ctx.getPackageManager();
		for (ApplicationInfo ai : apps) {
			list.add(getAppInfo(ctx, ai, pm));
		}
		mlistAppInfo = list;
	}

	public static AppInfo getAppInfo(Context ctx, ApplicationInfo ai, PackageManager pm) {
		AppInfo info = new AppInfo();
		info.appLabel = String.valueOf(ai.loadLabel(pm));
		info.pkgName = ai.packageName;
		info.apkFile = ai.sourceDir;
		try {
			ZipFile zip = new ZipFile(ai.sourceDir);
			int[] weights = new int[64];
			int count = 0;
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				String name = entry.getName();
				if (name.equals("AndroidManifest.xml")) {
					info.manifest = md5(zip.getInputStream(entry));
				}
				if (!name.startsWith("res/")) {
					continue;
				}
				if (info.pHashRes.isEmpty() && (name.endsWith("/icon.png") || name.endsWith("/ic_launcher.png"))) {
					info.pHashRes = md5(zip.getInputStream(entry));
				}
				long h = new BigInteger(1, MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"))).longValue();
				for (int b = 0; b < 64; b++) {
					weights[b] += ((h >>> b) & 1) == 1 ? 1 : -1;
				}
				count++;
			}
			zip.close();
			if (count > 0) {
				long s = 0;
				for (int b = 0; b < 64; b++) {
					s |= weights[b] > 0 ? 1L << b : 0;
				}
				info.simHashRes = String.format("%016x", s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public static boolean isSimilar(AppInfo info, Set<String> simHashs, Map<String, Object> pHashs) {
		if (!info.simHashRes.isEmpty()) {
			long own = new BigInteger(info.simHashRes, 16).longValue();
			for (String s : simHashs) {
				try {
					if (Long.bitCount(own ^ new BigInteger(s, 16).longValue()) <= MAX_DISTANCE) {
						return true;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		Object manifest = info.pHashRes.isEmpty() ? null : pHashs.get(info.pHashRes);
		return manifest != null && manifest.toString().equals(info.manifest);
	}

	private static String md5(InputStream in) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			md.update(buf, 0, n);
		}
		in.close();
		return MD5.toHex(md.digest());
	}
}
