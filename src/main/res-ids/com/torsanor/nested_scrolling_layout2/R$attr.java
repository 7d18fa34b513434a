package com.torsanor.nested_scrolling_layout2;

/**
 * Same values as com.zenralix.weather.R$attr; both must match one resource table.
 */
public final class R$attr {
    public static final int fastScrollEnabled = 2114191394;
    public static final int showAsAction = 2114191433;
}
