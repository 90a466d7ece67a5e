/*
 * Reads and writes one private SharedPreferences file through the application context, choosing
 * the typed setter or getter from the runtime type of the value or default. Writes reach disk
 * asynchronously but are visible in memory at once, and clear wipes the whole file.
 */
package com.lorvevia.aijia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvevia.aijia.base.BaseApplication;

/**
 * SharedPreferences 存取
 */
public class SPUtil {

    private static final String NAME = "aijia";

    private static SharedPreferences sp() {
        return BaseApplication.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // Boolean, Integer, Long and Float keep their types; anything else, including Double, is
        // stored as its toString text.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // putString with null removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // The default's type decides which getter runs; if the key holds another type,
        // SharedPreferences throws ClassCastException, so read with a default of the type that was
        // written.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default type reads as text: get(key, 1.5) returns the String "1.5", not a
        // Double. A null default returns null when the key is missing.
        String value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        return value == null ? defaultValue : value;
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
