package com.example.hotelmanager_shangqiu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's SharedPreferences.
 * getSp/setSp/putBoolean/getBoolean use the "userid" file, which also holds USERID and is read
 * and written directly elsewhere (e.g. AboutUsFragment). put/get/remove/clear keep screen state
 * such as the saved page numbers "fg" and "flag" in a separate file: the list screens call
 * clear() in onDestroy, which must not wipe the login held in "userid".
 */
public class SpUtils {

    private static final String USER_FILE = "userid";
    private static final String DATA_FILE = "share_data";

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences data(Context context) {
        return context.getSharedPreferences(DATA_FILE, Context.MODE_PRIVATE);
    }

    public static String getSp(Context context, String key) {
        return user(context).getString(key, null);
    }

    public static void setSp(Context context, String key, String value) {
        user(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        user(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return user(context).getBoolean(key, defValue);
    }

    /** Stores the value by its type: String, Integer, Boolean, Float or Long (others as text). */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = data(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Returns the stored value typed like defaultObject, or defaultObject when the key is absent. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = data(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        }
        return sp.contains(key) ? sp.getAll().get(key) : defaultObject;
    }

    public static void remove(Context context, String key) {
        data(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        data(context).edit().clear().apply();
    }
}
