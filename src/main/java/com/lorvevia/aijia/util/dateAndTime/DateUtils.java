/*
 * Builds compact timestamps from the device clock in its default time zone.
 */
package com.lorvevia.aijia.util.dateAndTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 当前时间，yyyyMMddHHmmss（用作文件名）
     */
    public static String getSystemTime() {
        // Fields run from year down to second with no separators, so values sort chronologically.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
