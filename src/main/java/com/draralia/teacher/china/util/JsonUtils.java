/*
 * Wraps one shared Gson instance that leaves out fields declared by java.util.Observable, so beans
 * extending Observable serialize only their own fields. Every fromJson, toJson and toJsonTree
 * overload goes through that instance. isGoodJson accepts text only when it parses to an object or
 * an array.
 */
package com.draralia.teacher.china.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Observable;

/**
 * JSON through Gson.
 */
public class JsonUtils {

    /** Beans that are Observable (the choosers' classes and people) carry their observers, which are no data. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // Matching on the declaring class drops only Observable's own fields, while every
            // field declared by a subclass is still written and read.
            return field.getDeclaringClass() == Observable.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            // No class is skipped as a whole; the field rule above is the only exclusion.
            return false;
        }
    }).create();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static JsonElement toJsonTree(Object object) {
        return GSON.toJsonTree(object);
    }

    /**
     * True when the text is a JSON object or array.
     */
    public static boolean isGoodJson(String json) {
        // Null, empty and whitespace-only text return false before any parsing is tried.
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            // A primitive such as 42 or "text" parses without error but is still rejected here.
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }

    public static boolean isBadJson(String json) {
        return !isGoodJson(json);
    }
}
