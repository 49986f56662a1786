/*
 * Drives each job of MisarelPluginApi once, in container order, on a MisarelTestSupport device. On
 * that device notes and gearspeeder are installed running, autotapper is installed but not
 * started, and the server offers jar and library version 2. Every listener line goes through
 * print, which echoes it and appends it to heard. After each job that answers later, the test
 * waits until heard reaches the count that job should bring it to. The last steps print the
 * reports the server collected and stop the server.
 */
package com.misarel.acsdk.api;

import static com.misarel.acsdk.api.MisarelTestSupport.await;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.misarel.fjs_plugin_native.AcCheatingListener;
import com.misarel.fjs_plugin_native.AcUpdateListener;
import com.misarel.fjs_plugin_native.CheatingItem;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The container's part: it creates MisarelPluginApi and calls each job with listeners that print.
 * Under Robolectric, with the anti-cheat server stand-in on a free port; the device runs one app
 * that the map names and one clean app, and the server holds a newer jar and library.
 */
@RunWith(RobolectricTestRunner.class)
public class MisarelExample {
	/**
	 * A Vector, whose methods are synchronized, so appends from whatever thread a listener runs on
	 * and the size reads in await do not race.
	 */
	final Vector<String> heard = new Vector<String>();

	void print(String line) {
		System.out.println(line);
		heard.add(line);
	}

	@Test
	public void containerCallsEachJob() throws Exception {
		MisarelTestSupport device = new MisarelTestSupport();
		device.server.offerJarSo(2, "jar".getBytes(), "so".getBytes());
		device.install("org.sample.notes", true, "res/layout/main.xml", "res/drawable/icon.png");
		device.install("org.sample.gearspeeder", true);
		device.install("org.sample.autotapper", false);
		MisarelPluginApi api = new MisarelPluginApi();
		AcUpdateListener update = (status, info) -> print("update: status " + status + ", version " + info);
		AcCheatingListener finder = item -> print("found: " + item.apkName + " (" + item.pkgName + ")");

		print("checkEmu: " + api.checkEmu(device.ctx));
		api.initSo(device.ctx);
		// Printed directly instead of through print, so it does not count toward heard; only the
		// checkEmu line does, which is why the first wait is for 2 (checkEmu plus the update
		// line).
		System.out.println("initSo: returned (no library in the files yet)");
		api.update(device.ctx, update);
		await(() -> heard.size() == 2);
		api.jarSoUpdate(device.ctx, update);
		// jarSoUpdate's line makes 3; the scan below is then expected to print exactly one line,
		// for 4.
		await(() -> heard.size() == 3);
		api.scanApps(device.ctx, (List<CheatingItem> items) -> {
			for (CheatingItem item : items) {
				print("scan: " + item.apkName + " (" + item.pkgName + ") at " + item.filePath);
			}
		});
		await(() -> heard.size() == 4);
		api.startInstallMonitor(device.ctx, finder);
		// The added broadcast for autotapper, delivered by idling the main looper, should print
		// one found line (5); starting autotapper under the process listener should print the
		// sixth.
		device.ctx.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.sample.autotapper")));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		api.stopInstallMonitor(device.ctx);
		api.startProcessListener(device.ctx, finder);
		device.start("org.sample.autotapper");
		await(() -> heard.size() == 6);
		api.stopProcessListener(device.ctx);
		print("reports on the server: " + device.server.reports);
		device.server.stop();
	}
}
