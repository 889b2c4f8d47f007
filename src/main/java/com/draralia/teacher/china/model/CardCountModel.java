/*
 * Read-only pair of int counts, existed_count and remaining_times, each 0 when missing from the
 * parsed data.
 */
package com.draralia.teacher.china.model;

public class CardCountModel {

    private int existed_count;
    private int remaining_times;

    public int getExisted_count() {
        return existed_count;
    }

    public int getRemaining_times() {
        return remaining_times;
    }
}
