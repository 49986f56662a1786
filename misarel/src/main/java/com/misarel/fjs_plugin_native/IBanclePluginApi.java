/*
 * The plug-in interface that the container calls; MisarelPluginApi implements it.
 */
package com.misarel.fjs_plugin_native;

import android.content.Context;

/**
 * The calls the container makes on the plug-in: scans, map and jar/library updates, the process
 * and install monitors and their stops, native setup and the emulator check. Scans, updates and
 * monitors answer through the listener passed in.
 */
public interface IBanclePluginApi {
	void handleApps(Context ctx, AcScanAppsListener scanAppsListener);

	void scanApps(Context ctx, AcScanAppsListener scanAppsListener);

	void stopProcessListener(Context ctx);

	void update(Context ctx, AcUpdateListener listener);

	void startInstallMonitor(Context ctx, AcCheatingListener listener);

	void stopInstallMonitor(Context ctx);

	void initSo(Context context);

	void jarSoUpdate(Context context, AcUpdateListener listener);

	void startProcessListener(Context ctx, AcCheatingListener listener);

	boolean checkEmu(Context context);
}
