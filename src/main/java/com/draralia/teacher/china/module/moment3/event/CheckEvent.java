/*
 * Carries a count and a list of chosen UploadPhoto items between components. The two values are
 * set independently, and nothing here keeps count equal to the list size.
 */
package com.draralia.teacher.china.module.moment3.event;

import com.draralia.teacher.china.bean.UploadPhoto;

import java.util.ArrayList;

/**
 * 选择的图片列表
 */
public class CheckEvent {
    private int count;
    private ArrayList<UploadPhoto> mList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<UploadPhoto> getmList() {
        return mList;
    }

    public void setmList(ArrayList<UploadPhoto> mList) {
        this.mList = mList;
    }
}
