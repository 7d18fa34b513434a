/*
 * A custom MonthView that draws each day cell. A selected cell gets a rounded background. Every
 * cell shows the day number with one line under it, chosen from the solar term, a festival, or the
 * lunar date. Three DayPainter objects supply paints based on selection state and day. initPaint
 * derives vertical offsets from the item height and font heights so both lines sit centered below
 * the top margin, and onDrawText uses those offsets. The selected and scheme hooks draw nothing of
 * their own.
 */
package com.dalrevex.server.ctslychee.function.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.zenralix.matrix.SystemInfo;

import java.io.Serializable;

import app.calendar.paint.CompactDayPainter;
import app.calendar.paint.CurrentDayPainter;
import app.calendar.paint.DayPainter;
import app.calendar.paint.DayTextPainter;

public class XKCusCalendarView extends MonthView implements Serializable {

    /**
     * These dp values are shared with XKCalendarActivity, which uses them to size the calendar
     * items.
     */
    public static final int ITEM_MARGIN_TOP_IN_DP = 2;
    public static final int ITEM_MARGIN_HORIZONTAL = 5;

    private final DayPainter mDayPaintProvider = new DayTextPainter();
    private final DayPainter mLunarPaintProvider = new CompactDayPainter();
    private final DayPainter mBackgroundPaintProvider = new CurrentDayPainter();
    // 当月日期文字距离背景区域的上边的偏移量
    private int mDayTopOffset = 0;
    private int mLunarCalendarTopOffset = 0;
    /**
     * Pixel values of the top margin, side inset and corner radius, fixed once in the constructor.
     */
    private int mTopTotalOffset;
    private int mHorizontalOffset;
    private int mRound;

    public XKCusCalendarView(Context context) {
        super(context);
        mDayPaintProvider.init(context);
        mLunarPaintProvider.init(context);
        mBackgroundPaintProvider.init(context);
        mTopTotalOffset = SystemInfo.dpToPx(context, ITEM_MARGIN_TOP_IN_DP);
        mHorizontalOffset = SystemInfo.dpToPx(context, ITEM_MARGIN_HORIZONTAL);
        mRound = SystemInfo.dpToPx(context, 4);
    }

    // 当月
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        if (calendar == null) {
            return;
        }
        // The background is drawn first so that both texts paint over it.
        if (isSelected) {
            drawSelectBg(canvas, calendar, x, y);
        }
        drawDay(canvas, calendar, x, y, isSelected);
        drawLunarCalendar(canvas, calendar, x, y, isSelected);
    }

    private void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        Paint paint = mDayPaintProvider.paintFor(isSelected, calendar);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        String dayStr = String.valueOf(calendar.getDay());
        // Centers the number horizontally in the cell. Subtracting fontMetrics.top, which is
        // negative, pushes the baseline down so the top of the glyph lands at mDayTopOffset.
        canvas.drawText(dayStr,
                (int) (x + mItemWidth / 2 - paint.measureText(dayStr) / 2.0f),
                (int) (y + mDayTopOffset - fontMetrics.top),
                paint);
    }

    private void drawLunarCalendar(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        Paint paint = mLunarPaintProvider.paintFor(isSelected, calendar);
        // Only one line is drawn, chosen in this order: solar term, then Gregorian festival, then
        // traditional festival, then lunar text.
        if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
            realDrawLunarCalendar(canvas, calendar.getSolarTerm(), paint, x, y);
            return;
        }
        String gregorianFestival = calendar.getGregorianFestival();
        String traditionFestival = calendar.getTraditionFestival();
        boolean hasFestival = !TextUtils.isEmpty(gregorianFestival) || !TextUtils.isEmpty(traditionFestival);
        if (hasFestival) {
            String festivalString = !TextUtils.isEmpty(gregorianFestival) ? gregorianFestival : traditionFestival;
            realDrawLunarCalendar(canvas, festivalString, paint, x, y);
            return;
        }
        realDrawLunarCalendar(canvas, calendar.getLunar(), paint, x, y);
    }

    private void drawSelectBg(Canvas canvas, Calendar calendar, int x, int y) {
        Paint paint = mBackgroundPaintProvider.paintFor(true, calendar);
        // Insets the rectangle by mHorizontalOffset on each side and by mTopTotalOffset at the
        // top; it reaches the bottom of the cell and has corners of radius mRound.
        int left = x + mHorizontalOffset;
        int right = x + mItemWidth - mHorizontalOffset;
        int top = y + mTopTotalOffset;
        int bottom = y + mItemHeight;
        canvas.drawRoundRect(left, top, right, bottom, mRound, mRound, paint);
    }

    private void realDrawLunarCalendar(Canvas canvas, String lunarCalendar, Paint paint, int x, int y) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Uses the same centering as drawDay, but puts the text top at mLunarCalendarTopOffset,
        // directly below the day number.
        canvas.drawText(lunarCalendar,
                (int) (x + mItemWidth / 2 - paint.measureText(lunarCalendar) / 2.0f),
                (int) (y + mLunarCalendarTopOffset - fontMetrics.top),
                paint);
    }

    // 选择到的不同状态
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws nothing here; the selection background is drawn in onDrawText instead.
        return true;
    }

    // 标记的日期不会显示
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }
    @Override
    public void initPaint() {
        super.initPaint();
        // Heights come from the primary paints, so the layout does not change with selection
        // state. mItemHeight must already be set when this runs.
        Paint.FontMetrics dayFontMetrics = mDayPaintProvider.getPrimaryPaint().getFontMetrics();
        Paint.FontMetrics lunarFontMetrics = mLunarPaintProvider.getPrimaryPaint().getFontMetrics();
        float dayHeight = dayFontMetrics.bottom - dayFontMetrics.top;
        float lunarHeight = lunarFontMetrics.bottom - lunarFontMetrics.top;
        // Computes the space left after the top margin, both text heights and a 4 dp gap, and puts
        // half of it above the day text. For example, with item height 150, top offset 6, day
        // height 50, lunar height 30 and a 12 px gap, the leftover is 52. That makes dayTopOffset
        // 26, mDayTopOffset 32, and the lunar offset 82.
        float leftOverHeight = mItemHeight - mTopTotalOffset - dayHeight - lunarHeight - SystemInfo.dpToPx(getContext(), 4);
        float dayTopOffset = leftOverHeight / 2;
        mDayTopOffset = (int) (mTopTotalOffset + dayTopOffset);
        mLunarCalendarTopOffset = (int) (mDayTopOffset + dayHeight);
    }
}
