/*
 * Adds no behaviour of its own to RecyclerView; every constructor passes its arguments straight to
 * the superclass.
 */
package com.dalrevex.server.ctslychee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The app's list view (the city list of fragment_choose_city). */
public class BaseRecyclerView extends RecyclerView {

    public BaseRecyclerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so the view can be declared in XML.
     */
    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
