package com.meet.module_base;

/** Stand-in for the maker's base module: build channel and mode (a release build, no restriction). */
public final class ModuleConfig {
    private ModuleConfig() {
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isRestrictedChannel() {
        return false;
    }

    public static boolean isRestrictedMode() {
        return false;
    }

    public static String getChannel() {
        return "default";
    }
}
