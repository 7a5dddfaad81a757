/*
 * Shares one default-configured Gson for JSON conversion; getGson exposes it to callers that need
 * the tree API, as the preferences helper does.
 */
package com.quatatec.commoncore.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** One shared Gson. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
