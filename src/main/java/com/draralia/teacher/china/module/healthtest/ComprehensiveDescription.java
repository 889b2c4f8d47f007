package com.draralia.teacher.china.module.healthtest;

import java.util.List;

/**
 * One part of a student's overall health assessment (body shape, body composition, motor
 * skills): its star rating and lines of comment, read by Gson.
 */
public class ComprehensiveDescription {

    private int start;
    private List<String> content;

    public int getStart() {
        return start;
    }

    public List<String> getContent() {
        return content;
    }
}
