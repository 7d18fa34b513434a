/*
 * Dimension resource ids; resolve them through resources for sizes.
 */
package com.zenralix.weather;

public final class R$dimen {
    public static final int sp_10 = 2114388072;
    public static final int sp_12 = 2114388074;
}
