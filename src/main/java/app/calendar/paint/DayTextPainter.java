package app.calendar.paint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;
import com.zenralix.matrix.SystemInfo;

/**
 * Chooses a day cell's text paint from selection, today, weekend and month membership, checked in
 * that order.
 */
public class DayTextPainter implements DayPainter {
   public Paint todayPaint;
   public Paint currentMonthPaint;
   public Paint otherMonthPaint;
   public Paint weekendPaint;
   public Paint weekendOtherMonthPaint;

   @NonNull
   @Override 
   public Paint paintFor(boolean isSelect, @NonNull Calendar day) {
      // The today paint needs both conditions. An unselected today falls through to the weekend
      // and month rules like any other day.
      if (isSelect && day.isCurrentDay()) {
         return todayPaint;
      }

      if (day.isWeekend()) {
         if (day.isCurrentMonth()) {
            return weekendPaint;
         }
         return weekendOtherMonthPaint;
      }
      if (day.isCurrentMonth()) {
         return currentMonthPaint;
      }
      return otherMonthPaint;
   }

   public void init(@NonNull Context context) {
      int someSize1 = SystemInfo.dpToPx(context, 18);
      Paint paint1 = new Paint();
      paint1.setAntiAlias(true);
      paint1.setTextSize(someSize1);
      paint1.setTypeface(Typeface.DEFAULT_BOLD);
      paint1.setColor(Color.parseColor("#FFFFFFFF"));
      todayPaint = paint1;
      // Each variant copies paint1 and inherits its size, bold typeface and anti-aliasing, so
      // paint1 must be fully set up before the copies are made.
      Paint paint2 = new Paint(paint1);
      paint2.setColor(Color.parseColor("#CC000000"));
      currentMonthPaint = paint2;
      Paint paint3 = new Paint(paint1);
      // Other-month colours keep the RGB of their in-month counterpart but drop alpha to 0x66
      // (102/255). In-month text uses 0xCC or 0xFF.
      paint3.setColor(Color.parseColor("#66000000"));
      otherMonthPaint = paint3;
      Paint paint4 = new Paint(paint1);
      paint4.setColor(Color.parseColor("#FFF94847"));
      weekendPaint = paint4;
      Paint paint5 = new Paint(paint1);
      paint5.setColor(Color.parseColor("#66F94847"));
      weekendOtherMonthPaint = paint5;
   }

   public Paint getPrimaryPaint() {
      return todayPaint;
   }
}
