/*
 * A Function1 that gives the width left between two equal side margins: the screen width minus the
 * dpToPx value of twice the margin. A null context gives 0.
 */
package com.dalrevex.server.ctslychee.function.ads;

import android.content.Context;

import com.zenralix.matrix.SystemInfo;

import kotlin.jvm.functions.Function1;

public final class MarginAdjustedWidthFunction implements Function1<Context, Integer> {
    public final int margin;

    public MarginAdjustedWidthFunction(int margin) {
        this.margin = margin;
    }

    @Override
    public Integer invoke(Context context) {
        if (context == null) {
            return 0;
        } else {
            // The margin is doubled before conversion so that one call covers both the left and
            // the right side.
            int padding = SystemInfo.dpToPx(context, margin * 2);
            int screenWidth = SystemInfo.getScreenWidth(context);
            return screenWidth - padding;
        }
    }
}
