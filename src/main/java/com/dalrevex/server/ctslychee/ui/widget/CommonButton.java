/*
 * Adds no behaviour of its own to AppCompatButton; every constructor passes its arguments straight
 * to the superclass.
 */
package com.dalrevex.server.ctslychee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The app's plain button, as the dialog layouts use it (dialog_confirm_stop). */
public class CommonButton extends AppCompatButton {

    public CommonButton(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so the view can be declared in XML.
     */
    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
