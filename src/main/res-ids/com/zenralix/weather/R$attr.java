package com.zenralix.weather;

/**
 * Attribute ids identical to com.torsanor.nested_scrolling_layout2.R$attr; keep both in step.
 */
public final class R$attr {
    public static final int fastScrollEnabled = 2114191394;
    public static final int showAsAction = 2114191433;
}
