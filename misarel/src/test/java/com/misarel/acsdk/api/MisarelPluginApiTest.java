/*
 * Tests each MisarelPluginApi job against a fresh MisarelTestSupport device and server per test,
 * and tearDown stops that server again. The listeners only record into Vectors: scans, found and
 * updates. Jobs that answer later are polled with await before the asserts. The asserts check
 * those records, files the job wrote under getFilesDir, what the server received, or MonitorLog
 * lines captured by ShadowLog.
 */
package com.misarel.acsdk.api;

import static com.misarel.acsdk.api.MisarelTestSupport.await;
import static org.junit.Assert.*;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.misarel.av.util.LogS;
import com.misarel.fjs_plugin_native.AcCheatingListener;
import com.misarel.fjs_plugin_native.AcScanAppsListener;
import com.misarel.fjs_plugin_native.AcUpdateListener;
import com.misarel.fjs_plugin_native.CheatingItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** Each job of the plug-in, called as the container calls it, with the anti-cheat server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MisarelPluginApiTest {
	/**
	 * scanAppsListsAnAppSimilarToTheMap installs these res/ names under another package and still
	 * expects that package to be listed. That rests on the simhash of these entry names being
	 * close to a map record's.
	 */
	static final String[] GEAR_RES = { "res/layout/gear.xml", "res/raw/gear.bin", "res/drawable/icon.png" };
	final MisarelPluginApi api = new MisarelPluginApi();
	final Vector<List<CheatingItem>> scans = new Vector<List<CheatingItem>>();
	final Vector<CheatingItem> found = new Vector<CheatingItem>();
	final Vector<String> updates = new Vector<String>();
	/**
	 * The listeners only record what they get; the Vectors keep appends from job threads and the
	 * reads in await synchronized.
	 */
	final AcScanAppsListener scanned = items -> scans.add(items);
	final AcCheatingListener finder = item -> found.add(item);
	final AcUpdateListener updated = (status, info) -> updates.add(status + " " + info);
	MisarelTestSupport device;

	@Before
	public void setUp() throws Exception {
		// Logging is switched on because several tests assert on MonitorLog lines read through
		// ShadowLog.
		LogS.setLogEnabled(true);
		device = new MisarelTestSupport();
	}

	@After
	public void tearDown() {
		// Each setUp starts a new server on a free port, so each test stops its own here.
		device.server.stop();
	}

	@Test
	public void scanAppsListsAndReportsARunningAppOfTheMap() throws Exception {
		// The scan is expected to list this running app and to send its package to the server as
		// the first report.
		device.install("org.sample.gearspeeder", true, "res/x.png");
		api.scanApps(device.ctx, scanned);
		await(() -> scans.size() == 1);
		assertEquals("GearSpeeder", scans.get(0).get(0).apkName);
		assertEquals("org.sample.gearspeeder", device.server.reports.get(0).getString("pkgName"));
	}

	@Test
	public void scanAppsWithNoneWhiteListsTheCleanAppsAndUploadsRootAppsOnce() throws Exception {
		// Build tags of test-keys and the superuser permission below set up the root case. The
		// root app should be uploaded by the first scan and not again by the second, so rootApps
		// ends with one entry.
		ShadowBuild.setTags("test-keys");
		device.install("org.sample.rootkeeper", false).requestedPermissions = new String[] { "android.permission.ACCESS_SUPERUSER" };
		device.install("org.sample.notes", true, "res/layout/main.xml", "res/drawable/icon.png");
		api.scanApps(device.ctx, scanned);
		await(() -> scans.size() == 1);
		// A scan with no hits is expected to leave a file named white; both scans must list
		// nothing.
		assertTrue(new File(device.ctx.getFilesDir(), "white").exists());
		api.scanApps(device.ctx, scanned);
		await(() -> scans.size() == 2);
		assertTrue(scans.get(0).isEmpty() && scans.get(1).isEmpty());
		assertEquals(1, device.server.rootApps.size());
		assertTrue(device.server.rootApps.get(0).getJSONObject("rootApps").has("org.sample.rootkeeper"));
	}

	@Test
	public void scanAppsListsAnAppSimilarToTheMap() throws Exception {
		device.install("org.sample.renamed", true, GEAR_RES);
		api.scanApps(device.ctx, scanned);
		await(() -> scans.size() == 1);
		assertEquals("org.sample.renamed", scans.get(0).get(0).pkgName);
	}

	@Test
	public void handleAppsEndsTheProcessOnceAHitIsReported() throws Exception {
		device.install("org.sample.autotapper", true);
		Vector<String> exits = new Vector<String>();
		SecurityManager before = System.getSecurityManager();
		// This manager turns System.exit into a recorded status plus the number of reports the
		// server held at that moment. It throws so the JVM keeps running, and it leaves
		// checkPermission empty so every other check passes, including restoring the old manager.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				exits.add(status + " after " + device.server.reports.size() + " report");
				throw new SecurityException("exit");
			}

			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			api.handleApps(device.ctx, scanned);
			await(() -> !exits.isEmpty());
		} finally {
			// Restored in finally so that a failed wait does not leave later tests under this
			// manager.
			System.setSecurityManager(before);
		}
		// Expected: exit status 0, and only after the one report of the hit reached the server.
		assertEquals("0 after 1 report", exits.get(0));
	}

	@Test
	public void updateWritesANewerMapAndThenHasNothingNewer() throws Exception {
		// The server offers map version 2 with body {}. The first update should write that body to
		// pk2svd and answer status 0 with version 2. The second should answer status 1 with the
		// same version, as "[0 2, 1 2]" shows.
		device.server.offerMap(2, "{}".getBytes());
		api.update(device.ctx, updated);
		await(() -> updates.size() == 1);
		assertEquals("{}", new String(Files.readAllBytes(new File(device.ctx.getFilesDir(), "pk2svd").toPath())));
		api.update(device.ctx, updated);
		await(() -> updates.size() == 2);
		assertEquals("[0 2, 1 2]", updates.toString());
	}

	@Test
	public void updateWithoutAServerGivesMinusOne() throws Exception {
		// With the server stopped, update should answer -1 with an empty info string, so the
		// record is "-1 " and not "-1 null".
		device.server.stop();
		api.update(device.ctx, updated);
		await(() -> updates.size() == 1);
		assertEquals("-1 ", updates.get(0));
	}

	@Test
	public void jarSoUpdateWritesTheNewJarAndLibrary() throws Exception {
		// Both downloads are expected under their final names with .new appended;
		// initSoGoesOnWithoutALibraryAndLoadsADownloadedOne shows initSo picking up such a .new
		// library.
		device.server.offerJarSo(3, "jar".getBytes(), "so".getBytes());
		api.jarSoUpdate(device.ctx, updated);
		await(() -> updates.size() == 1);
		assertEquals("0 3", updates.get(0));
		assertEquals("jar", new String(Files.readAllBytes(new File(device.ctx.getFilesDir(), "FjsSDK.jar.new").toPath())));
		assertEquals("so", new String(Files.readAllBytes(new File(device.ctx.getFilesDir(), "libSecneoShops.so.new").toPath())));
	}

	@Test
	public void processListenerTellsTheFirstListenerOfANewCheatUntilStopped() throws Exception {
		device.install("org.sample.gearspeeder", false);
		Vector<CheatingItem> second = new Vector<CheatingItem>();
		// Started twice: only the first listener is expected to hear the cheat, so second stays
		// empty. Stopping in finally ends the loop even when the wait fails, and the last wait
		// looks for the loop's stop message.
		api.startProcessListener(device.ctx, finder);
		api.startProcessListener(device.ctx, second::add);
		device.start("org.sample.gearspeeder");
		try {
			await(() -> !found.isEmpty());
		} finally {
			api.stopProcessListener(device.ctx);
		}
		assertEquals("GearSpeeder", found.get(0).apkName);
		assertTrue(second.isEmpty());
		await(() -> ShadowLog.getLogsForTag("MonitorLog").stream().anyMatch(l -> l.msg.equals("停止监听！！！！！")));
	}

	@Test
	public void processListenerStartedAgainRunsOneLoopThatOutlivesAPassWithNoProcesses() throws Exception {
		// Threads that already exist are excluded, so loops counts only threads created here whose
		// class name begins with ProcessMonitor's, which includes nested and anonymous classes of
		// it.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Callable<Long> loops = () -> Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getClass().getName().startsWith(ProcessMonitor.class.getName())).count();
		device.install("org.sample.gearspeeder", false);
		api.startProcessListener(device.ctx, finder);
		api.stopProcessListener(device.ctx);
		// Start, stop and start again must leave exactly one such thread.
		api.startProcessListener(device.ctx, finder);
		try {
			await(() -> loops.call() == 1);
			// An empty process list is expected to make one pass log a NullPointerException; the
			// loop must survive it and still find gearspeeder once it starts.
			Shadows.shadowOf((ActivityManager) device.ctx.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
			await(() -> ShadowLog.getLogsForTag("MonitorLog").stream().anyMatch(l -> l.msg.contains("NullPointerException")));
			device.start("org.sample.gearspeeder");
			await(() -> !found.isEmpty());
		} finally {
			api.stopProcessListener(device.ctx);
		}
		assertEquals("GearSpeeder", found.get(0).apkName);
	}

	@Test
	public void installMonitorTellsOfAnInstalledCheatUntilStopped() throws Exception {
		device.install("org.sample.autotapper", false);
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.sample.autotapper"));
		api.startInstallMonitor(device.ctx, finder);
		device.ctx.sendBroadcast(added);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		api.stopInstallMonitor(device.ctx);
		// The same broadcast after stopInstallMonitor must add nothing, so found holds only the
		// item from before.
		device.ctx.sendBroadcast(added);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, found.size());
		assertEquals("AutoTapper", found.get(0).apkName);
	}

	@Test
	public void initSoGoesOnWithoutALibraryAndLoadsADownloadedOne() throws Exception {
		api.initSo(device.ctx);
		// The host JVM's own zip native library, copied in as a downloaded libSecneoShops.so.new,
		// gives initSo a real library it can load here. The first initSo, before the copy, should
		// log that none is there; the second should log loading it under the name without .new.
		File lib = new File(System.getProperty("java.home"), "lib/" + System.mapLibraryName("zip"));
		Files.copy(lib.toPath(), new File(device.ctx.getFilesDir(), "libSecneoShops.so.new").toPath());
		api.initSo(device.ctx);
		String so = new File(device.ctx.getFilesDir(), "libSecneoShops.so").toString();
		List<String> logs = ShadowLog.getLogsForTag("MonitorLog").stream().map(l -> l.msg).collect(Collectors.toList());
		assertTrue(logs.contains("no native library " + so) && logs.contains("loaded " + so));
	}

	@Test
	public void checkEmuSeesAnEmulatorsFingerprint() {
		assertFalse(api.checkEmu(device.ctx));
		// A fingerprint beginning with generic is expected to count as an emulator, while
		// Robolectric's default build values are not.
		ShadowBuild.setFingerprint("generic/sdk_gphone/generic:15");
		assertTrue(api.checkEmu(device.ctx));
	}
}
