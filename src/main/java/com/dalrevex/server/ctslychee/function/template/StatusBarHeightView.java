/*
 * Takes up exactly the system status bar's height so layouts can reserve space under the bar. The
 * height is looked up once in the constructor and then used as the measured height, while the
 * width follows the normal spec.
 */
package com.dalrevex.server.ctslychee.function.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class StatusBarHeightView extends LinearLayout {
    public int statusBarHeight;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStatusBarHeight(attrs);
    }

    public final void initStatusBarHeight(@Nullable AttributeSet attr) {
        // getIdentifier returns 0 when the platform dimen is missing, which the check turns into a
        // zero height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = 0;
        }

        /**
         * 本控件设置了fitsSystemWindows时高度置为0，避免与状态栏高度叠加
         */
        if (getFitsSystemWindows()) {
            statusBarHeight = 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored, so the view is always exactly statusBarHeight
        // pixels tall, which may be 0.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
    }
}
