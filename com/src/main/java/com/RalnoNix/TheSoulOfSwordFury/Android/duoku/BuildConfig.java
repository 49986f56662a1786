package com.RalnoNix.TheSoulOfSwordFury.Android.duoku;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
