package com.dalrevex.server.ctslychee.function.util;

/**
 *
 * 单位距离格式化
 *
 */
public final class DistanceFormatter {
    public static final DistanceFormatter INSTANCE = new DistanceFormatter();

    // From 1000 on, the distance is shown in kilometres; below that, the plain number is returned.
    public String format(int distance) {
        if (distance >= 1000) {
            // 1500 gives "1.5公里" and 1000 gives "1.0公里". 999 gives "999" with no unit.
            return distance / 1000.0F + "公里";
        } else {
            return String.valueOf(distance);
        }
    }
}
