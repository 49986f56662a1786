/*
 * Implements the plugin interface by forwarding each call to AcUtil, ProcessMonitor, LoadSoUtil or
 * MainCheckLogic, so the scanning, update and monitoring logic lives there. Scans and updates
 * return at once and report through the supplied listeners.
 */
package com.misarel.acsdk.api;

import android.content.Context;

import com.misarel.everisk.logic.MainCheckLogic;
import com.misarel.fjs_plugin_native.AcCheatingListener;
import com.misarel.fjs_plugin_native.AcScanAppsListener;
import com.misarel.fjs_plugin_native.AcUpdateListener;
import com.misarel.fjs_plugin_native.IBanclePluginApi;
import com.misarel.av.util.LogS;

public class MisarelPluginApi implements IBanclePluginApi {
        @Override
        public void handleApps(Context ctx, AcScanAppsListener scanAppsListener) {
                AcUtil.handleApps(ctx,scanAppsListener);
        }

        @Override
        public void scanApps(Context ctx, AcScanAppsListener scanAppsListener) {
                AcUtil.scanApps(ctx,scanAppsListener);
        }

        @Override
        public void stopProcessListener(Context ctx) {
                AcUtil.stopProcessListener(ctx);
        }
        @Override
        public void update(Context ctx, AcUpdateListener listener) {
        AcUtil.update(ctx,listener);
    }

    @Override
    public void startInstallMonitor(Context ctx, AcCheatingListener listener) {
        AcUtil.startInstallMonitor(ctx,listener);
    }

    @Override
    public void stopInstallMonitor(Context ctx) {
        AcUtil.stopInstallMonitor(ctx);
    }

    @Override
    public void initSo(Context context) {
            LogS.d("myTag","当前版本："+"SDK_2015_10_16_1");
            // Loads the named native library through LoadSoUtil after logging a build tag.
            LoadSoUtil.initNativeLib(context, "libSecneoShops.so");
    }

    @Override
    public void jarSoUpdate(Context context,AcUpdateListener listener) {
            AcUtil.updateJarSo(context,listener);
    }

    @Override
    public void startProcessListener(Context ctx, AcCheatingListener listener) {
        // Skips the start while the monitor is already running, so a second call keeps the first
        // listener.
        if (!ProcessMonitor.isRunning()) {
            AcUtil.startProcessListener(ctx, listener);
        }
    }

    @Override
    public boolean checkEmu(Context context){
            // The result comes straight from MainCheckLogic.Check.
            return MainCheckLogic.Check(context);
    }

}
