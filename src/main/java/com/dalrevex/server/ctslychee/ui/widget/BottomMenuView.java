/*
 * Adds no behaviour of its own to BottomNavigationView; every constructor passes its arguments
 * straight to the superclass.
 */
package com.dalrevex.server.ctslychee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The main screen's bottom tab bar (menu_view_bottom). */
public class BottomMenuView extends BottomNavigationView {

    public BottomMenuView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so the view can be declared in XML.
     */
    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
