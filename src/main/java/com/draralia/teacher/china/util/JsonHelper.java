package com.draralia.teacher.china.util;

import com.google.gson.JsonArray;

import java.util.List;

/**
 * JSON building helpers.
 */
public class JsonHelper {

    /**
     * The strings as the text of a JSON array.
     */
    public static String toJSON(List<String> list) {
        JsonArray array = new JsonArray();
        if (list != null) {
            for (String s : list) {
                array.add(s);
            }
        }
        return array.toString();
    }
}
