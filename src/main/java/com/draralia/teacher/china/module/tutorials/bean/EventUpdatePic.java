/*
 * Bundles the edited state of one illustration: its position num, the picture lists, the picker's
 * LocalMedia selection and the description. There are only getters, so the fields are fixed once
 * built. Each list is kept as passed, not copied, so later changes to a list show to every reader
 * of the event.
 */
package com.draralia.teacher.china.module.tutorials.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The edited pictures and description of one illustration; num -1 means a new illustration.
 */
public class EventUpdatePic {

    private int num;
    private List<ItemPic> mPicList;
    private List<ItemPic> mDelNetList;
    private List<LocalMedia> selectList;
    private String desc;
    private List<ItemPic> mNetList;
    private List<ItemPic> mLocalList;

    public EventUpdatePic(int num, List<ItemPic> mPicList, List<ItemPic> mDelNetList, List<LocalMedia> selectList,
                          String desc, List<ItemPic> mNetList, List<ItemPic> mLocalList) {
        // Any argument may be null; nothing is checked here.
        this.num = num;
        this.mPicList = mPicList;
        this.mDelNetList = mDelNetList;
        this.selectList = selectList;
        this.desc = desc;
        this.mNetList = mNetList;
        this.mLocalList = mLocalList;
    }

    public int getNum() {
        return num;
    }

    public List<ItemPic> getmPicList() {
        return mPicList;
    }

    public List<ItemPic> getmDelNetList() {
        return mDelNetList;
    }

    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    public String getDesc() {
        return desc;
    }

    public List<ItemPic> getmNetList() {
        return mNetList;
    }

    public List<ItemPic> getmLocalList() {
        return mLocalList;
    }
}
