// Stand-in for com.haibin.calendarview.Calendar (not served): one day, its lunar date, solar term and festivals.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.io.Serializable;

/**
 * One day of the month grid. The lunar date comes from ICU's Chinese calendar; the solar term is
 * the day on which the sun's apparent longitude crosses a multiple of 15 degrees, Beijing time.
 */
public class Calendar implements Serializable {

    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    /** By the sun's longitude / 15, from the vernal equinox. */
    private static final String[] TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露",
            "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};
    private static final String[] GREGORIAN_FESTIVALS = {"0101元旦", "0214情人节", "0308妇女节", "0312植树节", "0401愚人节",
            "0501劳动节", "0504青年节", "0601儿童节", "0701建党节", "0801建军节", "0910教师节", "1001国庆节", "1224平安夜", "1225圣诞节"};
    private static final String[] TRADITION_FESTIVALS = {"0101春节", "0115元宵节", "0505端午节", "0707七夕", "0715中元节",
            "0815中秋节", "0909重阳节", "1208腊八节"};

    private final int year;
    private final int month;
    private final int day;
    boolean currentMonth = true;
    private int[] lunar;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    boolean equalsDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return now.get(java.util.Calendar.YEAR) == year && now.get(java.util.Calendar.MONTH) + 1 == month
                && now.get(java.util.Calendar.DAY_OF_MONTH) == day;
    }

    public boolean isWeekend() {
        int weekDay = gregorian().get(java.util.Calendar.DAY_OF_WEEK);
        return weekDay == java.util.Calendar.SATURDAY || weekDay == java.util.Calendar.SUNDAY;
    }

    private java.util.Calendar gregorian() {
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+08:00"));
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        return c;
    }

    /** {lunar year, month 1-12, day 1-30, leap 0/1}. */
    public int[] lunarDate() {
        if (lunar == null) {
            ChineseCalendar cc = new ChineseCalendar(CHINA);
            cc.setTimeInMillis(gregorian().getTimeInMillis());
            lunar = new int[]{cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637, cc.get(ChineseCalendar.MONTH) + 1,
                    cc.get(ChineseCalendar.DAY_OF_MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH)};
        }
        return lunar;
    }

    /** 正月, 闰四月, ... */
    public String getLunarMonth() {
        int[] l = lunarDate();
        return (l[3] == 1 ? "闰" : "") + MONTHS[l[1] - 1];
    }

    /** 初一 .. 三十 */
    public String getLunarDay() {
        int d = lunarDate()[2];
        if (d <= 10) return "初" + DIGITS[d % 10];
        if (d < 20) return "十" + DIGITS[d % 10];
        if (d == 20) return "二十";
        if (d < 30) return "廿" + DIGITS[d % 10];
        return "三十";
    }

    /** The lunar day, or the month's name on its first day. */
    public String getLunar() {
        return lunarDate()[2] == 1 ? getLunarMonth() : getLunarDay();
    }

    /** The stem-branch name of the lunar year, e.g. 乙巳. */
    public String getLunarYearName() {
        int y = lunarDate()[0] - 4;
        return "甲乙丙丁戊己庚辛壬癸".charAt(Math.floorMod(y, 10)) + "" + "子丑寅卯辰巳午未申酉戌亥".charAt(Math.floorMod(y, 12));
    }

    public String getSolarTerm() {
        long start = gregorian().getTimeInMillis() - 12 * 3600_000L;
        int before = (int) Math.floor(sunLongitude(start) / 15);
        int after = (int) Math.floor(sunLongitude(start + 86400_000L) / 15);
        return before == after ? "" : TERMS[after % 24];
    }

    public String getGregorianFestival() {
        return festival(GREGORIAN_FESTIVALS, month, day);
    }

    public String getTraditionFestival() {
        int[] l = lunarDate();
        if (l[3] == 1) return "";
        java.util.Calendar next = gregorian();
        next.add(java.util.Calendar.DAY_OF_MONTH, 1);
        int[] tomorrow = new Calendar(next.get(java.util.Calendar.YEAR), next.get(java.util.Calendar.MONTH) + 1,
                next.get(java.util.Calendar.DAY_OF_MONTH)).lunarDate();
        if (tomorrow[1] == 1 && tomorrow[2] == 1 && tomorrow[3] == 0) return "除夕";
        return festival(TRADITION_FESTIVALS, l[1], l[2]);
    }

    private static String festival(String[] table, int month, int day) {
        String key = String.format(java.util.Locale.ROOT, "%02d%02d", month, day);
        for (String entry : table) {
            if (entry.startsWith(key)) return entry.substring(4);
        }
        return "";
    }

    /** The sun's apparent ecliptic longitude in degrees at a UTC instant (low-precision solar theory). */
    static double sunLongitude(long utcMillis) {
        double t = (utcMillis / 86400_000.0 + 2440587.5 - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double apparent = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return ((apparent % 360) + 360) % 360;
    }
}
