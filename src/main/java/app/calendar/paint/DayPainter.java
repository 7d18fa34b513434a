/*
 * Contract for choosing a Paint per calendar day cell; in each shown implementation, init creates
 * the paints that paintFor and getPrimaryPaint return.
 */
package app.calendar.paint;

import android.content.Context;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;

public interface DayPainter {

   @NonNull
   Paint paintFor(boolean isSelect, @NonNull Calendar day);

   void init(@NonNull Context context);

   Paint getPrimaryPaint();
}
