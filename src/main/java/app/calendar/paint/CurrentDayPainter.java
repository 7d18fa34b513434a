/*
 * Supplies the shape paints for day cells: a filled paint for today and a 1dp outline for every
 * other day, both built by init.
 */
package app.calendar.paint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;
import com.zenralix.matrix.SystemInfo;

public class CurrentDayPainter implements DayPainter {
   public Paint todayPaint;
   public Paint strokePaint;

   @NonNull
   @Override 
   public Paint paintFor(boolean isSelect, @NonNull Calendar day) {
      // isSelect is not consulted here; only whether the day is today decides between fill and
      // outline.
      if (day.isCurrentDay()) {
         return todayPaint;
      }

      return strokePaint;
   }

   @Override 
   public void init(Context context) {
      Paint fillPaint = new Paint();
      fillPaint.setAntiAlias(true);
      fillPaint.setColor(Color.parseColor("#FFFF7171"));
      todayPaint = fillPaint;
      // Copying the fill paint carries over its color and anti-aliasing, so the outline differs
      // only in stroke width and style.
      Paint outlinePaint = new Paint(fillPaint);
      outlinePaint.setStrokeWidth(SystemInfo.dpToPx(context, 1));
      outlinePaint.setStyle(Paint.Style.STROKE);
      strokePaint = outlinePaint;
   }

   public Paint getPrimaryPaint() {
      return todayPaint;
   }
}
