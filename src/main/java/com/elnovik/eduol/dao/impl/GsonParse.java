package com.elnovik.eduol.dao.impl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson parsing shared by the dao impls. Input is either a whole {S,V,msg} reply (then V is used)
 * or an already extracted JSON payload. Missing, empty or unparsable data gives null.
 */
final class GsonParse {
    static final Gson GSON = new Gson();

    private GsonParse() {
    }

    /**
     * The payload: V of a reply, or the text itself when it is not a reply.
     */
    static JsonElement payload(String json) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                if (obj.has("S")) {
                    element = obj.get("V");
                }
            }
            return element == null || element.isJsonNull() ? null : element;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * JSON array (or a reply whose V is one) to a list; null when missing or empty.
     */
    static <T> List<T> list(String json, Class<T> type) {
        JsonElement element = payload(json);
        if (element == null || !element.isJsonArray() || element.getAsJsonArray().size() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(element, TypeToken.getParameterized(List.class, type).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * JSON object (or a reply whose V is one) to an entity; null when missing.
     */
    static <T> T object(String json, Class<T> type) {
        JsonElement element = payload(json);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        try {
            return GSON.fromJson(element, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
