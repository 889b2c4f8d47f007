/*
 * Holds one student's sport result: an int score, a raw value kept as text and a double average,
 * plus a category id and the category's name.
 */
package com.draralia.teacher.china.model;

public class StudentSportResult {

    private int score;
    private String value;
    private double avg_value;
    /**
     * category and category__name have setters but no getters here, so once set they can be read
     * back only reflectively, for example by a JSON serializer.
     */
    private int category;
    private String category__name;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public double getAvg_value() {
        return avg_value;
    }

    public void setAvg_value(double avg_value) {
        this.avg_value = avg_value;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategory__name(String category__name) {
        this.category__name = category__name;
    }
}
