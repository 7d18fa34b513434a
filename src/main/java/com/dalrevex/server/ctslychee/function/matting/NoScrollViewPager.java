/*
 * ViewPager whose swiping can be turned off with setPagingEnabled. When it is off, both touch
 * handlers return false without reaching the pager's own handling, so drags do not change pages,
 * but setCurrentItem calls still do.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * 构造函数
     */
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 是否可以滚动，默认是true
     */
    public boolean pagingEnabled = true;
    /**
     * 拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when paging is off the pager never starts intercepting and
        // touches stay with its children.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
    /**
     * 处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off the event is reported as unhandled and the pager ignores the drag.
        return pagingEnabled && super.onTouchEvent(ev);
    }
    /**
     * 设置是否可以进行滑动
     */
    public void setPagingEnabled(boolean enabled) {
        // Applies to the next touch event; the current page is unchanged.
        this.pagingEnabled = enabled;
    }
}
