/*
 * Hands out the shared screen-width function as a Kotlin Function1, mapping a Context to a width
 * in pixels.
 */
package com.dalrevex.server.ctslychee.function.ads;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Describe: 获取屏幕宽度，PX
 */
public final class AdsFunctionsKt {

    public static final Function1<Context, Integer> getScreenWidthFunction() {
        return ContextSizeFunction.INSTANCE;
    }
}
