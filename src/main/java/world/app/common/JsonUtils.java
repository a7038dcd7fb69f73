/*
 * Keeps one Gson instance for the whole app; fromJson parses JSON into the given class with that
 * instance.
 */
package world.app.common;

import com.google.gson.Gson;

/**
 * The app's shared Gson.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
