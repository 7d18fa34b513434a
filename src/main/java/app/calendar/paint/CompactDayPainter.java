package app.calendar.paint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;
import com.zenralix.matrix.SystemInfo;

/**
 * Compact variant of the day text painter. It has no weekend distinction, and its text size comes
 * from 12 instead of 18.
 */
public class CompactDayPainter implements DayPainter {
   public Paint todayPaint;
   public Paint currentMonthPaint;
   public Paint otherMonthPaint;

   @NonNull
   @Override 
   public Paint paintFor(boolean isSelect, @NonNull Calendar day) {
      // An unselected current day gets the month-based paints like any other day.
      if (isSelect && day.isCurrentDay()) {
         return todayPaint;
      }

      if (day.isCurrentMonth()) {
         return currentMonthPaint;
      }
      return otherMonthPaint;
   }

   public void init(@NonNull Context context) {
      int someSize1 = SystemInfo.dpToPx(context, 12);
      Paint paint1 = new Paint();
      paint1.setAntiAlias(true);
      paint1.setTextSize(someSize1);
      paint1.setTypeface(Typeface.DEFAULT_BOLD);
      paint1.setColor(Color.parseColor("#FFFFFFFF"));
      todayPaint = paint1;
      // Copies inherit size, typeface and anti-aliasing from paint1. Alpha 0xCC versus 0x66
      // separates current-month text from other-month text.
      Paint paint2 = new Paint(paint1);
      paint2.setColor(Color.parseColor("#CC000000"));
      currentMonthPaint = paint2;
      Paint paint3 = new Paint(paint1);
      paint3.setColor(Color.parseColor("#66000000"));
      otherMonthPaint = paint3;
   }

   public Paint getPrimaryPaint() {
      return todayPaint;
   }
}
