/*
 * Joins the recognised words of one transcription JSON result into a string. For each entry of the
 * "ws" array it takes the first candidate of that entry's "cw" array and appends the candidate's
 * "w" text.
 */
package com.draralia.teacher.china.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json解析类
 */
public class SpeechJsonParser {

    public static String parseIatResult(String json){
        StringBuilder ret = new StringBuilder();
        try{
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            // 转写结果词，默认使用第一个结果
            JSONArray words = joResult.getJSONArray("ws");

            for (int i = 0; i < words.length(); i++) {
                // 转写结果词
                JSONObject wsItem = words.getJSONObject(i);
                JSONArray items = wsItem.getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        }catch(Exception e){
            // Errors are only printed, so malformed input returns the words appended before the
            // failure, possibly an empty string.
            e.printStackTrace();
        }

        return ret.toString();
    }

}
