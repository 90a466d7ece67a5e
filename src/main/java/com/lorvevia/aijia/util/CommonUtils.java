/*
 * Null-tolerant conversions from any Object to display text and numbers, emptiness checks, and two
 * helpers for signing: a sorted key=value string and the current Unix time in seconds. The numeric
 * parsers all go through formatNull, so null and the text "null" parse as 0 rather than throwing.
 */
package com.lorvevia.aijia.util;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通用格式化与判断
 */
public class CommonUtils {

    /**
     * null 和 "null" 显示为空串
     */
    public static String formatNull(Object obj) {
        if (obj == null || "null".equals(obj.toString())) {
            return "";
        }
        return obj.toString();
    }

    /**
     * null、空串、"null"、空集合都算空
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof CharSequence) {
            String s = obj.toString().trim();
            return s.isEmpty() || "null".equals(s);
        }
        // Other types, including numbers and arrays, are never empty here.
        return false;
    }

    /**
     * Unlike isNull, this checks any object's toString, and the text "null" counts as not empty.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj.toString().trim().isEmpty();
    }

    /**
     * Parses as double and then truncates toward zero: "3.9" gives 3 and "abc" gives 0; values
     * beyond int range clamp to Integer.MIN_VALUE or MAX_VALUE.
     */
    public static int formatInt(Object obj) {
        return (int) formatDouble(obj);
    }

    public static long formatLong(Object obj) {
        try {
            return Long.parseLong(formatNull(obj).trim());
        } catch (NumberFormatException e) {
            // Non-integer text such as "12.5" falls back to the double parse and truncates to 12.
            return (long) formatDouble(obj);
        }
    }

    public static double formatDouble(Object obj) {
        try {
            return Double.parseDouble(formatNull(obj).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 签名用：按键排序，去掉空值，拼成 k=v&k=v
     */
    public static String map2Str(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in natural String order without touching the caller's map.
        // Only null values are skipped, so an empty value still appears as "k=". Example: {b=2,
        // a=1, c=null} gives "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 当前 unix 时间戳（秒）
     */
    public static String getStrUnixTime() {
        // Integer division drops the milliseconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
