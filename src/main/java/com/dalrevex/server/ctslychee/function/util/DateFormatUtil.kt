/*
 * Reformats date strings parsed with fixed patterns into short two-digit parts, and returns the
 * input whenever parsing fails.
 */
package com.dalrevex.server.ctslychee.function.util

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期格式化工具
 */
object DateFormatUtil {
    private var DATE_PATTERN = "yyyy-MM-dd"
    private var DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"
    /**
     * These formats are built once from the pattern fields, so changing those fields later does
     * not change them.
     */
    private val dateFormat = SimpleDateFormat(DATE_PATTERN, Locale.CANADA)
    private val dateTimeFormat = SimpleDateFormat(DATE_TIME_PATTERN, Locale.CANADA)
    private val twoDigitFormat = DecimalFormat("00")

    @JvmStatic
    fun formatMonthDay(dateString: String): String {
        var date: Date? = null
        try {
            date = dateFormat.parse(dateString)
        } catch (e: Exception) {
        }
        // Date.month is zero-based, hence the plus one: month index 2 with day 9 gives 03/09.
        // parse reads from the start of the string, so a date-time string also works here.
        return if (date != null) {
            twoDigitFormat.format(date.month + 1) + "/" +
                    twoDigitFormat.format(date.date)
        } else {
            dateString
        }
    }

    fun formatHour(dateString: String): String {
        var date: Date? = null
        try {
            date = dateTimeFormat.parse(dateString)
        } catch (e: Exception) {
        }
        // Unparseable input is returned unchanged
        return if (date != null) {
            twoDigitFormat.format(date.hours)
        } else {
            dateString
        }
    }
}
