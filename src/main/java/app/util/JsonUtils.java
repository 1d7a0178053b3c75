/*
 * Converts between JSON and objects with Gson, using the same yyyy-MM-dd HH:mm:ss date format in
 * both directions, so dates written by toJson parse back in fromJson. Null or empty input gives
 * null in either direction.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonString))
            return null;
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        return gson.fromJson(jsonString, clazz);
    }

    public static String toJson(Object value) {
        if (value == null)
            return null;
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // Serializing by runtime class includes subclass fields that the declared type would leave
        // out.
        return gson.toJson(value, value.getClass());
    }
}
