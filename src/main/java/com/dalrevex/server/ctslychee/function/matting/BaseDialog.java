/*
 * Supplies a title-less, dimmed dialog frame in which subclasses place their own view, with
 * optional show and dismiss animations and a timed auto-dismiss. onCreate wraps the view from
 * createContentView in a centered outer layout. onAttachedToWindow sizes the content from the
 * width and height ratios and runs the show animator. dismiss runs the dismiss animator before
 * realDismiss closes the window. While either animation runs, or whenever autoDismiss is on,
 * touches and the back key are swallowed. The generic self type lets the chained setters return
 * the subclass.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import util.ScreenUtils;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    public boolean autoDismiss = false;
    /**
     * Milliseconds from the end of the show animation, or from attach when there is none, to the
     * automatic dismiss.
     */
    public long autoDismissDelay = 1500;
    public boolean canceledOnTouchOutside;
    public String className;
    public Context context;
    public DisplayMetrics displayMetrics;
    public BaseAnimator dismissAnimator;
    /**
     * Fraction of maxHeight given to the content: 0 means wrap content and 1 means exactly
     * maxHeight.
     */
    public float heightRatio;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean isDismissAnimating;
    public boolean isShowAnimating;
    public LinearLayout contentLayout;
    public View contentView;
    public float maxHeight;
    public LinearLayout outerLayout;
    public BaseAnimator showAnimator;
    public boolean wrapContent;
    /**
     * Fraction of the screen width given to the content; 0 means wrap content.
     */
    public float widthRatio = 1.0f;

    public abstract View createContentView();

    public abstract void setupContent();

    public BaseDialog(Context context) {
        super(context);
        // Runs before any content view is set, as requestWindowFeature requires.
        setupWindow();
        this.context = context;
        this.className = getClass().getSimpleName();
        // Goes through the override below, so the field mirrors the dialog's own setting from the
        // start.
        setCanceledOnTouchOutside(true);
    }

    public final void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setupContent runs on every attach, after onCreate has built the layouts.
        setupContent();
        // For a 1080 px wide screen and widthRatio 0.8, width is 864. With maxHeight 2000,
        // heightRatio 0.5 gives 1000 and heightRatio 1 gives 2000.
        int width = this.widthRatio == 0.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (this.displayMetrics.widthPixels * this.widthRatio);
        int height = this.heightRatio != 0.0f ? (int) (this.heightRatio == 1.0f ? this.maxHeight : this.heightRatio * this.maxHeight) : ViewGroup.LayoutParams.WRAP_CONTENT;
        this.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        if (this.showAnimator != null) {
            this.showAnimator.setListener(new BaseAnimator.AnimatorCallback() {
                @Override
                public void onAnimationStart(Animator animation) {
                    BaseDialog.this.isShowAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    BaseDialog.this.isShowAnimating = false;
                    // The auto-dismiss timer starts only after the show animation has finished, so
                    // it cannot cut that animation short.
                    BaseDialog.this.scheduleAutoDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    BaseDialog.this.isShowAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).animate(this.contentLayout);
            return;
        }
        // Without a show animator, the content is cleared of any transform left by an earlier
        // animation, and the timer starts at once.
        BaseAnimator.resetView(this.contentLayout);
        scheduleAutoDismiss();
    }

    public void onViewCreated(View view) {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while an animation runs and for the whole life of an auto-dismissing
        // dialog.
        if (!this.autoDismiss && !this.isDismissAnimating && !this.isShowAnimating) {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // With a dismiss animator, the window closes only when the animation ends or is cancelled.
        // Both paths clear isDismissAnimating first.
        if (this.dismissAnimator != null) {
            this.dismissAnimator.setListener(new BaseAnimator.AnimatorCallback() {
                @Override
                public void onAnimationStart(Animator animation) {
                    BaseDialog.this.isDismissAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    BaseDialog.this.isDismissAnimating = false;
                    BaseDialog.this.realDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    BaseDialog.this.isDismissAnimating = false;
                    BaseDialog.this.realDismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).animate(this.contentLayout);
        } else {
            realDismiss();
        }
    }

    public final void scheduleAutoDismiss() {
        if (this.autoDismiss && this.autoDismissDelay > 0) {
            // Posted on the main-looper handler, so dismiss later runs on the main thread.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseDialog.this.dismiss();
                }
            }, this.autoDismissDelay);
        }
    }

    public void realDismiss() {
        // The context must be an Activity, or this cast throws. Closing is skipped when the
        // activity is already finishing.
        Activity activity = (Activity) this.context;
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.displayMetrics = this.context.getResources().getDisplayMetrics();
        // Usable height is the screen height minus the status bar; for example, 2340 - 80 = 2260
        // px.
        this.maxHeight = this.displayMetrics.heightPixels - ScreenUtils.getStatusBarHeight(this.context);
        this.outerLayout = new LinearLayout(this.context);
        this.outerLayout.setGravity(Gravity.CENTER);
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentView = createContentView();
        this.contentLayout.addView(this.contentView);
        this.outerLayout.addView(this.contentLayout);
        onViewCreated(this.contentView);
        if (this.wrapContent) {
            setContentView(this.outerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Otherwise the outer layout spans the screen width and maxHeight, and the content is
            // centered inside it.
            setContentView(this.outerLayout, new ViewGroup.LayoutParams(this.displayMetrics.widthPixels, (int) this.maxHeight));
        }
        // A tap on the outer area around the content dismisses only when canceledOnTouchOutside is
        // true.
        this.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseDialog.this.canceledOnTouchOutside) {
                    BaseDialog.this.dismiss();
                }
            }
        });
        // A clickable content view takes taps itself, so taps on it never reach the outer layout's
        // click listener.
        this.contentView.setClickable(true);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Stored as well as passed on, because the outer layout's listener reads the field.
        this.canceledOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // All touches are consumed without dispatch while animating or when autoDismiss is set, so
        // an auto-dismissing dialog cannot be touched at all.
        if (!this.isShowAnimating && !this.isDismissAnimating && !this.autoDismiss) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    public T withDismissAnimator(BaseAnimator animator) {
        this.dismissAnimator = animator;
        // Unchecked cast to the self type. It is correct only when T is the subclass itself.
        return (T) this;
    }

    public T withShowAnimator(BaseAnimator animator) {
        this.showAnimator = animator;
        return (T) this;
    }

    public T withWidthRatio(float ratio) {
        this.widthRatio = ratio;
        return (T) this;
    }
}
