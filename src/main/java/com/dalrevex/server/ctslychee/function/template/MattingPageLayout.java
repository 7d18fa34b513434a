/*
 * Frame layout that shows matting progress as a percentage in a text view. setProgress fills the
 * progress string resource with the value plus a percent sign, so 45 becomes 45%, and it does
 * nothing while progressText is unset.
 */
package com.dalrevex.server.ctslychee.function.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrevex.server.ctslychee.R;

public class MattingPageLayout extends FrameLayout {
    public Context context;
    public TextView progressText;
    public void setProgress(int value) {
        if (progressText == null) return;
        String progressString = String.format(this.getResources().getString(R.string.hint_matting_progress), value + "%");
        progressText.setText(progressString);
    }

    public MattingPageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
