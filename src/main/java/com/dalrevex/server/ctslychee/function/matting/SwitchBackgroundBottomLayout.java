/*
 * Bottom bar with a back button, a title and a confirm button, inflated into itself from a layout
 * resource. The title comes from the bottom_title XML attribute and can be changed later with
 * setBottomTitle. Taps on the two buttons go to the single OnBottomLayoutClickListener, if one is
 * set.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalrevex.server.ctslychee.R;

import util.ViewGroupUtils;

public class SwitchBackgroundBottomLayout extends LinearLayout {
    public ImageView backButton;
    public ImageView confirmButton;
    public OnBottomLayoutClickListener listener;
    public TextView titleView;

    public SwitchBackgroundBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // With attachToRoot true, the inflated views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.kt_main_matting_bottom_layout, this, true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchBackgroundBottomLayout);
        String title = array.getString(R.styleable.SwitchBackgroundBottomLayout_bottom_title);
        // Recycled right after the string is read, since TypedArray instances are shared and must
        // be handed back.
        array.recycle();
        this.backButton = findViewById(R.id.iv_bottom_close);
        this.titleView = findViewById(R.id.tv_bottom_title);
        this.confirmButton = findViewById(R.id.iv_bottom_apply);
        ViewGroupUtils.setClickableAll(this.backButton, this.confirmButton);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before any listener is set is ignored.
                if (SwitchBackgroundBottomLayout.this.listener != null) {
                    SwitchBackgroundBottomLayout.this.listener.onBackClick();
                }
            }
        });
        // A missing attribute yields null, which is shown as an empty title.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        this.titleView.setText(title);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SwitchBackgroundBottomLayout.this.listener != null) {
                    SwitchBackgroundBottomLayout.this.listener.onConfirmClick();
                }
            }
        });
    }

    public void setOnBottomLayoutClickListener(OnBottomLayoutClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty text clears the title.
     */
    public void setBottomTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        this.titleView.setText(title);
    }

    public interface OnBottomLayoutClickListener {
        void onBackClick();

        void onConfirmClick();
    }
}
