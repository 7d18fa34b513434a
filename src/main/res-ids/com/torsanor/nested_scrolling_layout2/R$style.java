package com.torsanor.nested_scrolling_layout2;

/**
 * Style id equal to the same entry in com.zenralix.weather.R$style.
 */
public final class R$style {
    public static final int Base_Widget_AppCompat_ActionMode = 2115043682;
}
