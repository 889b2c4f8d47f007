/*
 * Holds a list of RecordTag objects behind a getter and setter; the list starts empty rather than
 * null, and the setter replaces it.
 */
package com.draralia.teacher.china.module.newrecord.event;

import com.draralia.teacher.china.model.RecordTag;

import java.util.ArrayList;

public class TagEvent {
   private ArrayList<RecordTag> mTagList = new ArrayList<>();

    public ArrayList<RecordTag> getmTagList() {
        return mTagList;
    }

    public void setmTagList(ArrayList<RecordTag> mTagList) {
        this.mTagList = mTagList;
    }
}
