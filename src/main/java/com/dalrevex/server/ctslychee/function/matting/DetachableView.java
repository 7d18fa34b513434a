/*
 * Keeps one lazily inflated empty-state view and moves it between containers; removeFromParent
 * detaches it again.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dalrevex.server.ctslychee.R;

public class DetachableView {
    public View view;

    public void removeFromParent() {
        if (this.view != null) {
            ViewParent parent = this.view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(this.view);
            }
        }

    }

    public void attach(ViewGroup group, View.OnClickListener listener) {
        if (group != null) {
            if (this.view == null) {
                this.view = View.inflate(group.getContext(), R.layout.matting_empty_view_edit, null);
                // The listener is set only at inflation, so later attach calls keep the first
                // listener.
                this.view.setOnClickListener(listener);
            }

            // Detaching first avoids the exception ViewGroup.addView throws for a view that
            // already has a parent.
            ViewParent parent = this.view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(this.view);
            }

            group.addView(this.view);
        }
    }
}
