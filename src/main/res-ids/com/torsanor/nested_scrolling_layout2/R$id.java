package com.torsanor.nested_scrolling_layout2;

/**
 * These four ids repeat in com.zenralix.weather.R$id with identical values.
 */
public final class R$id {
    public static final int line1 = 2114519568;
    public static final int line3 = 2114519570;
    public static final int message = 2114519642;
    public static final int none = 2114519651;
}
