/*
 * Gives the plug-in tests a device and a server. Each instance starts a server on a free port and
 * points the misarel.server property at it. It installs packages into Robolectric's package
 * manager from small temporary APKs, and keeps its own list of started apps, pushed to the shadow
 * ActivityManager on every start. await is the polling helper the tests use for jobs that answer
 * later.
 */
package com.misarel.acsdk.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

import stand.misarel.AntiCheatServer;

/** The container's side for the tests and the example: the device's apps and the anti-cheat server. */
class MisarelTestSupport {
	final Context ctx = RuntimeEnvironment.getApplication();
	final AntiCheatServer server;
	private final List<RunningAppProcessInfo> running = new ArrayList<RunningAppProcessInfo>();

	MisarelTestSupport() throws Exception {
		// Port 0 lets the server pick a free port; SimNetStream reads misarel.server for its base
		// address, so plug-in posts reach this server.
		server = new AntiCheatServer().start(0);
		System.setProperty("misarel.server", server.address());
	}

	/** Installs a user app whose APK holds these entries; running puts it in a process. */
	PackageInfo install(String pkg, boolean running, String... entries) throws Exception {
		File apk = File.createTempFile(pkg, ".apk");
		apk.deleteOnExit();
		// Each entry is written with its own name as content. Inside install, running is the
		// boolean parameter, which hides the list field; start still uses the list.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		for (String entry : entries) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(entry.getBytes());
		}
		zip.close();
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.sourceDir = apk.getPath();
		shadowOf(ctx.getPackageManager()).installPackage(pi);
		if (running) {
			start(pkg);
		}
		return pi;
	}

	void start(String pkg) {
		// pid 100 plus the index and uid 10000 plus the index keep started apps apart. The shadow
		// gets a copy of the whole list, so apps started earlier stay in it.
		RunningAppProcessInfo p = new RunningAppProcessInfo(pkg, 100 + running.size(), new String[] { pkg });
		p.uid = 10000 + running.size();
		running.add(p);
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<RunningAppProcessInfo>(running));
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Polls every 50 ms at most 300 times, about 15 s, then asserts once more, so a condition
		// that never held fails the test instead of passing silently.
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(50);
		}
		assertTrue("waited 15 s", done.call());
	}
}
