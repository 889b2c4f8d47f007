/*
 * Same shape as RecordMediaEvent: one ArrayList of RecordMedia. The constructor and setter keep
 * the passed reference itself, and getSelectPics returns that same list.
 */
package com.draralia.teacher.china.event;

import com.draralia.teacher.china.model.RecordMedia;

import java.util.ArrayList;

public class RefreshRecordMediaEvent {

   private ArrayList<RecordMedia> selectPics;

    public ArrayList<RecordMedia> getSelectPics() {
        return selectPics;
    }

    public void setSelectPics(ArrayList<RecordMedia> selectPics) {
        this.selectPics = selectPics;
    }

    public RefreshRecordMediaEvent(ArrayList<RecordMedia> selectPics) {
        this.selectPics = selectPics;
    }


}
