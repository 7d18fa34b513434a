/*
 * Drawable resource id, an opaque key resolved through the resources.
 */
package com.zenralix.weather;

public final class R$drawable {
    public static final int utils_toast_bg = 2114453988;
}
