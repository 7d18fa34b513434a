/*
 * A singleton Function1 that maps a Context to the screen width reported by SystemInfo, or to 0
 * for a null context.
 */
package com.dalrevex.server.ctslychee.function.ads;

import android.content.Context;

import com.zenralix.matrix.SystemInfo;

import kotlin.jvm.functions.Function1;

public final class ContextSizeFunction implements Function1<Context, Integer> {
    /**
     * Has no state, so this one instance is what AdsFunctionsKt returns.
     */
    public static final ContextSizeFunction INSTANCE = new ContextSizeFunction();

    @Override
    public Integer invoke(Context context) {
        return context == null ? 0 : SystemInfo.getScreenWidth(context);
    }
}
