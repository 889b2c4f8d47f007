/*
 * Groups one class's per-child moment counts. The nested MomentCountChildVo holds each child's
 * figures, and the outer object adds only the class id and name.
 */
package com.draralia.teacher.china.bean;

import java.util.ArrayList;

/**
 * Moment counts of one class, with one entry per child.
 */
public class MomentCount {

    private long classId;
    private String className;
    /**
     * Left null until setChildVos is called. The getter returns the list itself, so edits through
     * it change this object.
     */
    private ArrayList<MomentCountChildVo> childVos;

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ArrayList<MomentCountChildVo> getChildVos() {
        return childVos;
    }

    public void setChildVos(ArrayList<MomentCountChildVo> childVos) {
        this.childVos = childVos;
    }

    /**
     * One child's photo and praise counts.
     */
    public static class MomentCountChildVo {
        /**
         * Identifies the child; the name and avatar beside it are stored as given.
         */
        private long childId;
        private String childName;
        private String avatar;
        /**
         * photoCount and praiseCount are independent ints that default to 0, and nothing ties one
         * to the other.
         */
        private int photoCount;
        private int praiseCount;
        /**
         * A flag stored per child. It defaults to false, and nothing here derives it from the
         * counts.
         */
        private boolean updateByWeek;

        public long getChildId() {
            return childId;
        }

        public void setChildId(long childId) {
            this.childId = childId;
        }

        public String getChildName() {
            return childName;
        }

        public void setChildName(String childName) {
            this.childName = childName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public boolean isUpdateByWeek() {
            return updateByWeek;
        }

        public void setUpdateByWeek(boolean updateByWeek) {
            this.updateByWeek = updateByWeek;
        }
    }
}
