// Stand-in for com.haibin.calendarview's MonthView (not served): draws one month as a 7-column grid.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the days of one month out from Sunday, with the end of the previous month and the start of
 * the next filling the rows; a subclass draws each cell. A tap selects a day, a horizontal fling
 * turns the month.
 */
public abstract class MonthView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    CalendarView parent;
    final List<Calendar> days = new ArrayList<>();
    private final GestureDetector gestures;

    public MonthView(Context context) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = (int) (e.getY() / Math.max(1, mItemHeight)) * 7 + (int) (e.getX() / Math.max(1, mItemWidth));
                if (parent != null && index >= 0 && index < days.size()) {
                    parent.select(days.get(index), true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (parent != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                    parent.showMonth(velocityX < 0 ? 1 : -1);
                }
                return true;
            }
        });
    }

    protected void initPaint() {
    }

    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    public abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    void setMonth(int year, int month) {
        days.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Always starts the week on Sunday; the library can also start it on Monday or Saturday.
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        do {
            Calendar day = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            day.currentMonth = day.getMonth() == month;
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        } while (days.size() % 7 != 0 || c.get(java.util.Calendar.MONTH) + 1 == month);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItemHeight * (days.size() / 7));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int x = i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            boolean selected = parent != null && day.equalsDay(parent.getSelectedCalendar());
            if (selected) {
                // The result is ignored and hasScheme is always false, so onDrawScheme never runs
                // here; the library calls it for days with a scheme.
                onDrawSelected(canvas, day, x, y, false);
            }
            onDrawText(canvas, day, x, y, false, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
