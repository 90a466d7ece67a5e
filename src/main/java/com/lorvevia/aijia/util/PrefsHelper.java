/*
 * Typed layer over SPUtil. put stores strings and booleans as they are and removes the key on
 * null. Anything else is serialized to JSON with one shared Gson, which getObject parses back.
 */
package com.lorvevia.aijia.util;

import com.google.gson.Gson;

/**
 * 本地存储：字符串和布尔值直接存，其它对象（列表、Bean）存为 JSON；存 null 即删除
 */
public class PrefsHelper {

    private static final Gson gson = new Gson();

    public static String getString(String key, String defaultValue) {
        return (String) SPUtil.get(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // If the key holds a value of another type, the SharedPreferences read throws
        // ClassCastException.
        return (Boolean) SPUtil.get(key, defaultValue);
    }

    /**
     * 取出用 put 存的对象；没有时返回 null
     */
    public static Object getObject(String key, Class<?> type) {
        String json = getString(key, "");
        // Only a Class is passed, so a stored List comes back with its elements as Gson's generic
        // map objects rather than the original bean type.
        return json.isEmpty() ? null : gson.fromJson(json, type);
    }

    public static void put(String key, Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            // Numbers also take the JSON branch, so read them back with getObject rather than
            // SPUtil's int or long getters.
            SPUtil.put(key, value);
        } else {
            SPUtil.put(key, gson.toJson(value));
        }
    }

    public static void putString(String key, String value) {
        SPUtil.put(key, value);
    }
}
