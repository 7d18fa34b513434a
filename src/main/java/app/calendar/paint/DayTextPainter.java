/*
 * Chooses among five 18dp bold day-number paints for a calendar cell, separating today, weekends
 * and days outside the shown month. init must run first, since every paint field is null until it
 * does. getPrimaryPaint hands out the today paint.
 */
package app.calendar.paint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;
import com.zenralix.matrix.SystemInfo;

public class DayTextPainter implements DayPainter {
   public Paint todayPaint;
   public Paint currentMonthPaint;
   public Paint otherMonthPaint;
   public Paint weekendPaint;
   public Paint weekendOtherMonthPaint;

   @NonNull
   @Override 
   public Paint paintFor(boolean isSelect, @NonNull Calendar day) {
      // The order sets priority: selected today wins over weekend coloring, and weekend is checked
      // before month. For example, an unselected Sunday from the next month that is shown in the
      // grid returns weekendOtherMonthPaint.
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
      int textSize = SystemInfo.dpToPx(context, 18);
      Paint today = new Paint();
      today.setAntiAlias(true);
      today.setTextSize(textSize);
      today.setTypeface(Typeface.DEFAULT_BOLD);
      today.setColor(Color.parseColor("#FFFFFFFF"));
      todayPaint = today;
      // Each variant copies today and inherits its size, bold typeface and anti-aliasing, so
      // today must be fully set up before the copies are made.
      Paint currentMonth = new Paint(today);
      currentMonth.setColor(Color.parseColor("#CC000000"));
      currentMonthPaint = currentMonth;
      Paint otherMonth = new Paint(today);
      otherMonth.setColor(Color.parseColor("#66000000"));
      otherMonthPaint = otherMonth;
      Paint weekend = new Paint(today);
      // Both weekend paints share one RGB value; the other-month variant lowers only the alpha
      // byte to 0x66, the same way the plain month paints differ.
      weekend.setColor(Color.parseColor("#FFF94847"));
      weekendPaint = weekend;
      Paint weekendOtherMonth = new Paint(today);
      weekendOtherMonth.setColor(Color.parseColor("#66F94847"));
      weekendOtherMonthPaint = weekendOtherMonth;
   }

   public Paint getPrimaryPaint() {
      return todayPaint;
   }
}
