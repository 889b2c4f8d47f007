/*
 * Gson fills the flat fields from the JSON keys of the same names. These are status, the exam and
 * filled exam ids, score and total_score, count, and question_result as a list of Booleans.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The result of a submitted exam, read by Gson; status 1 means the call went through.
 */
public class TestExamResultModel {
    private int status;
    private int exam_id;
    private int filled_exam_id;
    private int score;
    private int total_score;
    private int count;
    /**
     * Boxed Booleans, so an entry holds null where the JSON has null, and unboxing such an entry
     * into a boolean throws.
     */
    private List<Boolean> question_result;

    public int getStatus() {
        return status;
    }

    public int getExam_id() {
        return exam_id;
    }

    public int getFilled_exam_id() {
        return filled_exam_id;
    }

    public int getScore() {
        return score;
    }

    public int getTotal_score() {
        return total_score;
    }

    public int getCount() {
        return count;
    }

    public List<Boolean> getQuestion_result() {
        return question_result;
    }
}
