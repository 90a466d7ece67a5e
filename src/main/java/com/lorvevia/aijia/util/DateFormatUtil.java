package com.lorvevia.aijia.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化；服务器时间为 unix 秒，也接受毫秒
 */
public class DateFormatUtil {

    public static String longToYYYYMMDDHHmm(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String longToYYYYMMDD(String time) {
        return format(time, "yyyy-MM-dd");
    }

    private static String format(String time, String pattern) {
        if (CommonUtils.isNull(time)) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(CommonUtils.formatLong(time))));
    }

    private static long toMillis(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    /**
     * 当天零点的毫秒数
     */
    public static long getDayStartTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 是否早于当前时间
     */
    public static boolean lessCurrentTime30(long time) {
        return toMillis(time) < System.currentTimeMillis();
    }

    /**
     * 两个时间相差的秒数
     */
    public static long differTime(long start, long end) {
        return (toMillis(end) - toMillis(start)) / 1000;
    }

    /**
     * 秒数显示为 时:分:秒
     */
    public static String dealTime(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
