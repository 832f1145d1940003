/*
 * Static wrappers over the default SharedPreferences, which are fetched from the first context
 * passed to any method and kept for all later calls. getValue and putValue choose the read or
 * write by boxed type and store any other type as a JSON string through the SteamApplication
 * instance. The other methods each handle one type. Every write goes through apply, so reads see
 * it at once while the disk write happens in the background.
 */
package com.sec.android.app.galaxy.steamlink.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.sec.android.app.galaxy.steamlink.SteamApplication;

public class PreferenceHelper {

    private static SharedPreferences prefs;

    /**
     * type must be the boxed class itself. String, Boolean, Float, Integer and Long return empty
     * text, false or 0 when the key is unset. Any other class, including primitive ones such as
     * int.class, is parsed from the stored JSON string, or from empty text when nothing is stored.
     */
    public static <T> T getValue(Context context, String key, Class<T> type) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        T value = null;
        if (type == String.class) {
            value = (T) prefs.getString(key, "");
        } else if (type == Boolean.class) {
            value = (T) (Boolean) prefs.getBoolean(key, false);
        } else if (type == Float.class) {
            value = (T) (Float) prefs.getFloat(key, 0);
        } else if (type == Integer.class) {
            value = (T) (Integer) prefs.getInt(key, 0);
        } else if (type == Long.class) {
            value = (T) (Long) prefs.getLong(key, 0);
        } else {
            String json = prefs.getString(key, "");
            value = SteamApplication.getInstance().getJsonConverter().fromJson(json, type);
        }

        return value;
    }

    public static String getString(Context context, String key) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // Unlike getValue, a missing key yields a single space rather than empty text.
        return prefs.getString(key, " ");
    }

    public static void putLong(Context context, String key, long value) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The branch follows the runtime type of value, so a null value falls through to the JSON
     * branch.
     */
    public static <T> void putValue(Context context, String key, T value) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            String json = SteamApplication.getInstance().toJson(value);
            editor.putString(key, json);
        }
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs.getLong(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs.getBoolean(key, defValue);
    }
}
