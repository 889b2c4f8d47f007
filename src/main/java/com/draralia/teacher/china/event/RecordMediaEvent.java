package com.draralia.teacher.china.event;

import com.draralia.teacher.china.model.RecordMedia;

import java.util.ArrayList;

/**
 * Wraps an ArrayList of RecordMedia. The constructor and setter keep the caller's list reference
 * rather than a copy, so later changes by either side show through. Null is stored and returned as
 * is.
 */
public class RecordMediaEvent {

   private ArrayList<RecordMedia> selectPics;

    public ArrayList<RecordMedia> getSelectPics() {
        return selectPics;
    }

    public void setSelectPics(ArrayList<RecordMedia> selectPics) {
        this.selectPics = selectPics;
    }

    public RecordMediaEvent(ArrayList<RecordMedia> selectPics) {
        this.selectPics = selectPics;
    }

}
