/*
 * Picks one of three 12dp bold text paints for a calendar day cell, by whether the day is both
 * selected and today and by whether it falls in the shown month. init builds the paints and must
 * run before paintFor or getPrimaryPaint, since the fields stay null until then.
 */
package app.calendar.paint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;
import com.zenralix.matrix.SystemInfo;

public class CompactDayPainter implements DayPainter {
   public Paint todayPaint;
   public Paint currentMonthPaint;
   public Paint otherMonthPaint;

   @NonNull
   @Override 
   public Paint paintFor(boolean isSelect, @NonNull Calendar day) {
      // Today's paint needs both conditions: a selected day that is not today, or today when
      // unselected, falls through to the month paints.
      if (isSelect && day.isCurrentDay()) {
         return todayPaint;
      }

      if (day.isCurrentMonth()) {
         return currentMonthPaint;
      }
      return otherMonthPaint;
   }

   public void init(@NonNull Context context) {
      int textSize = SystemInfo.dpToPx(context, 12);
      Paint today = new Paint();
      today.setAntiAlias(true);
      today.setTextSize(textSize);
      today.setTypeface(Typeface.DEFAULT_BOLD);
      today.setColor(Color.parseColor("#FFFFFFFF"));
      todayPaint = today;
      // Copies inherit size, typeface and anti-aliasing from today. Alpha 0xCC versus 0x66
      // separates current-month text from other-month text.
      Paint currentMonth = new Paint(today);
      currentMonth.setColor(Color.parseColor("#CC000000"));
      currentMonthPaint = currentMonth;
      Paint otherMonth = new Paint(today);
      otherMonth.setColor(Color.parseColor("#66000000"));
      otherMonthPaint = otherMonth;
   }

   public Paint getPrimaryPaint() {
      return todayPaint;
   }
}
