/*
 * Color resource ids; each value is an opaque key, passed to a resource lookup to get the actual
 * color.
 */
package com.zenralix.weather;

public final class R$color {
    public static final int black = 2114322436;
    public static final int purple_200 = 2114322933;
    public static final int purple_500 = 2114322934;
    public static final int purple_700 = 2114322935;
    public static final int teal_200 = 2114322938;
    public static final int teal_700 = 2114322939;
    public static final int transparent = 2114322950;
    public static final int white = 2114322952;
}
