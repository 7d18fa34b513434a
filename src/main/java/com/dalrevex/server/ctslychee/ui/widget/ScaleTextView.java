/*
 * Text view whose size follows a shared font_scale factor kept in the "scale" SpStore. On
 * construction it takes its current text size as the base and sets base × factor in pixels. It
 * also registers for font_scale changes, and onSharedPreferenceChanged rereads the factor and
 * resizes from the same base. The factor is static and shared, while each view keeps its own base.
 */
package com.dalrevex.server.ctslychee.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meet.module_base.BaseApp;

import prefs.SpManager;
import prefs.SpStore;

public class ScaleTextView extends TextView implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static SpStore preferences = SpManager.getInstance(BaseApp.getInstance()).getStore("scale");

    public float scaleFactor;
    public float baseTextSize;

    public ScaleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scaleFactor = 1.0f;
        baseTextSize = 0;
        applyFontScale();
    }

    public final void applyFontScale() {
        preferences.registerChangeListener("font_scale", this);
        scaleFactor = getScaleFontSize();
        baseTextSize = getTextSize();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is not checked; the size is recomputed from baseTextSize, so repeated changes
        // don't compound.
        scaleFactor = getScaleFontSize();

        setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
        invalidate();
        requestLayout();
    }

    private int getFontSize() {
        // The cast truncates toward zero: 15px × 1.1 = 16.5 gives 16.
        return (int) (baseTextSize * scaleFactor);
    }

    // 获取放大系数
    public static float getScaleFontSize() {
        return preferences.getFloat("font_scale", 1.0f);
    }

    // 设置放大系数
    public static void setScaleFontSize(float scale) {
        preferences.edit().putFloat("font_scale", scale).apply();
    }
}
