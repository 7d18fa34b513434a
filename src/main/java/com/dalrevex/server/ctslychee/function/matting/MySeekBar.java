/*
 * A seek bar that adds nothing to AppCompatSeekBar; its constructor only passes the context and
 * attributes through.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public class MySeekBar extends AppCompatSeekBar {

    public MySeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


    }
}
