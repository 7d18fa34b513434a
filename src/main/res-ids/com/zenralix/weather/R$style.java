/*
 * Style resource ids, applied by passing the id as a theme or style.
 */
package com.zenralix.weather;

public final class R$style {
    public static final int ActivityTranslucent = 2115043328;
    public static final int Base_Widget_AppCompat_ActionMode = 2115043682;
    public static final int HMOVTransparent = 2115043690;
}
