package com.quatatec.commoncore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Preferences in one SharedPreferences file. Booleans, numbers, strings and string sets are stored
 * as they are. Any other object (a bean, or a whole list of beans) is stored as JSON together with
 * its class (for a list, the class of each item), so it comes back as the same types.
 */
public final class SPUtils {
    public static final String FILE_NAME = "sp_common";
    private static final String OBJ = "\u0001obj:";

    private SPUtils() {
    }

    private static SharedPreferences sp() {
        return ContextUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static void put(String key, Object value) {
        SharedPreferences.Editor e = sp().edit();
        if (value == null) e.remove(key);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer || value instanceof Short || value instanceof Byte) e.putInt(key, ((Number) value).intValue());
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value instanceof Double) e.putString(key, OBJ + encode(value).toString());
        else if (value instanceof String) e.putString(key, (String) value);
        else if (value instanceof Set && allStrings((Set<?>) value)) e.putStringSet(key, (Set<String>) value);
        else e.putString(key, OBJ + encode(value).toString());
        e.apply();
    }

    /** The stored value, or null when the key is absent. */
    public static Object get(String key) {
        return decodeStored(sp().getAll().get(key));
    }

    /** The stored value, or defaultValue when the key is absent or holds another type. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object v = get(key);
        if (v == null) return defaultValue;
        if (defaultValue == null) return (T) v;
        if (defaultValue instanceof Long && v instanceof Integer) v = ((Integer) v).longValue();
        else if (defaultValue instanceof Integer && v instanceof Long) v = ((Long) v).intValue();
        else if (defaultValue instanceof Double && v instanceof Number) v = ((Number) v).doubleValue();
        else if (defaultValue instanceof Float && v instanceof Number) v = ((Number) v).floatValue();
        return defaultValue.getClass().isInstance(v) || (defaultValue instanceof List && v instanceof List)
                ? (T) v : defaultValue;
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }

    public static void delete(String key) {
        sp().edit().remove(key).apply();
    }

    public static void clear() {
        sp().edit().clear().apply();
    }

    private static boolean allStrings(Collection<?> c) {
        for (Object o : c) if (!(o instanceof String)) return false;
        return true;
    }

    private static JsonObject encode(Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Collection) {
            JsonArray items = new JsonArray();
            for (Object item : (Collection<?>) value) items.add(item == null ? null : encode(item));
            o.addProperty("list", value instanceof List ? ArrayList.class.getName() : value.getClass().getName());
            o.add("items", items);
        } else {
            o.addProperty("type", value.getClass().getName());
            o.add("value", GsonUtils.getGson().toJsonTree(value));
        }
        return o;
    }

    private static Object decodeStored(Object stored) {
        if (stored instanceof String && ((String) stored).startsWith(OBJ)) {
            try {
                return decode(JsonParser.parseString(((String) stored).substring(OBJ.length())));
            } catch (Exception e) {
                return null;
            }
        }
        return stored;
    }

    @SuppressWarnings("unchecked")
    private static Object decode(JsonElement el) throws Exception {
        if (el == null || el.isJsonNull()) return null;
        JsonObject o = el.getAsJsonObject();
        if (o.has("list")) {
            Collection<Object> c = (Collection<Object>) Class.forName(o.get("list").getAsString()).newInstance();
            for (JsonElement item : o.getAsJsonArray("items")) c.add(decode(item));
            return c;
        }
        return GsonUtils.getGson().fromJson(o.get("value"), Class.forName(o.get("type").getAsString()));
    }
}
