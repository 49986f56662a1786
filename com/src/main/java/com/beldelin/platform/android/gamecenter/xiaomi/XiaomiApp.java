/*
 * Initializes the Mi game center SDK when the Application is created, with the game type set to
 * online and the pay mode set to custom.
 */
package com.beldelin.platform.android.gamecenter.xiaomi;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;

public class XiaomiApp extends Application {
    /**
     * This field is public and static, and it stays null until onCreate has run.
     */
    public static MiAppInfo appInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        appInfo = new MiAppInfo();
        appInfo.setAppType(MiGameType.online);
        appInfo.setPayMode(PayMode.custom);
        MiCommplatform.Init(this, appInfo);
    }
}
