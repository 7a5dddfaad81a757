package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatatec.commoncore.utils.ContextUtils;

/**
 * Stand-in for the game SDK's preferences helper (the game SDK can't be had here): stores in the
 * app's SharedPreferences.
 */
public class PreferencesUtils {
    private static SharedPreferences prefs() {
        return ContextUtils.getContext().getSharedPreferences("cmgame_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
