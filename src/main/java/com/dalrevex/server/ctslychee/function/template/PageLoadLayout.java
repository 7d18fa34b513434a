/*
 * Hosts a content child plus at most one state overlay inside one FrameLayout: an error page with
 * a retry button or an empty-data page, each inflated on first use. showErrorView and
 * showEmptyView attach their view once with full-size centered params and detach the other state
 * views, while clearStateViews detaches all of them to reveal the content again. A retry click
 * goes to the listener set through setOnPageLoadLayoutListener. The first child is what
 * ScrollableContainer callers get as the scrollable view.
 */
package com.dalrevex.server.ctslychee.function.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrevex.server.ctslychee.R;

import viewmodel.ScrollableContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一分页加载UI状态的控件
 */
public class PageLoadLayout extends FrameLayout implements ScrollableContainer {
    /**
     * 分页加载监听
     */
    public interface OnPageLoadLayoutListener {
        /**
         * 重试按钮被点击
         */
        void onRetry();
    }

    public Context context;
    /**
     * Inflated on the first showEmptyView call and kept afterwards, so later calls only reattach
     * the same instance.
     */
    public View emptyView;
    public View errorView;
    /**
     * Only ever detached in this class and never created or attached here, so it stays null unless
     * assigned from outside.
     */
    public View placeholderView;

    public OnPageLoadLayoutListener listener;

    public PageLoadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 清除子控件的加载状态
     */
    public void clearStateViews() {
        // Each view is checked for a parent first, so calling this when a state view was never
        // inflated or is already detached does nothing.
        if (emptyView != null && emptyView.getParent() != null) {
            removeView(emptyView);
        }

        if (errorView != null && errorView.getParent() != null) {
            removeView(errorView);
        }

        if (placeholderView != null && placeholderView.getParent() != null) {
            removeView(placeholderView);
        }
    }

    /**
     * 显示错误页
     */
    public void showErrorView() {
        if (errorView == null) {
            // attachToRoot is false, so the layout params come from this FrameLayout but the view
            // is not added yet; it is added below with explicit params.
            errorView = LayoutInflater.from(context).inflate(R.layout.error_view, this, false);
            TextView retryView = errorView.findViewById(R.id.app_sub_view);
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after the error
                    // view was inflated still receives the retry.
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });
        }

        // The state view covers the whole layout and sits on top of the earlier children.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 0, 0);

        // addView on a view that already has a parent throws IllegalStateException, so repeated
        // calls attach the view only once.
        if (indexOfChild(errorView) < 0) {
            addView(errorView, params);
        }

        // Only one state view shows at a time: once the error view is in place, the empty and
        // placeholder views are detached.
        if (emptyView != null && emptyView.getParent() != null) {
            removeView(emptyView);
        }

        if (placeholderView != null && placeholderView.getParent() != null) {
            removeView(placeholderView);
        }
    }

    /**
     * 显示无数据占位页
     */
    public void showEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.no_data_view, this, false);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 0, 0);
        if (indexOfChild(emptyView) < 0) {
            addView(emptyView, params);
        }

        if (errorView != null && errorView.getParent() != null) {
            removeView(errorView);
        }

        if (placeholderView != null && placeholderView.getParent() != null) {
            removeView(placeholderView);
        }
    }

    @Override
    public List<View> getScrolledViews() {
        List<View> list = new ArrayList<>();
        // getChildAt(0) is the first child added; with no children it returns null, and the list
        // then holds that null.
        list.add(getChildAt(0));
        return list;
    }

    @Override
    public View getCurrentScrollerView() {
        return getChildAt(0);
    }

    /**
     * 设置分页监听
     *
     * @param listener {@link OnPageLoadLayoutListener}
     */
    public void setOnPageLoadLayoutListener(OnPageLoadLayoutListener listener) {
        this.listener = listener;
    }
}
