package com.zallelin.appproto;

/**
 * Generated resource id; app_name equals com.zenralix.weather.R$string.app_name.
 */
public final class R$string {
    public static final int app_name = 2114977828;
}
