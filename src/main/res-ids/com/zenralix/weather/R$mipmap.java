/*
 * Mipmap resource id, resolved through the resources as a drawable.
 */
package com.zenralix.weather;

public final class R$mipmap {
    public static final int ic_launcher = 2114781201;
}
