/*
 * Read-only holder for one activity record and its nested parts: the activity details, the
 * students, and a batch of uploaded photos. The fields have no setters or constructor, so Gson
 * fills them by reflection; the @SerializedName on PhotoBatchBean.idX binds it to the key id.
 */
package com.draralia.teacher.china.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ActivityItem {

    private int id;
    private int activityType;
    /**
     * can_update is a String, not a boolean, so callers test its text.
     */
    private String can_update;
    private Activity activity;
    private String activeTime;
    private String note;
    private List<Student> studentList;
    private PhotoBatchBean photoBatch;

    public int getId() {
        return id;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getCan_update() {
        return can_update;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getNote() {
        return note;
    }

    public List<Student> getStudentList() {
        return studentList;
    }

    public PhotoBatchBean getPhotoBatch() {
        return photoBatch;
    }

    /**
     * One class holds the meal, bottle, potty and time fields together; any key absent from a
     * record leaves its field at 0 or null.
     */
    public static class Activity {

        private int amountType;
        private int mealType;
        private String bottleAmount;
        private String mealTypeDisplay;
        private String amountTypeDisplay;
        private int foodAmount;
        private List<MealItem> mealItemList;
        /**
         * start_time and end_time use snake_case while most fields here are camelCase; each name
         * must match its JSON key exactly, so renaming a field changes which key fills it.
         */
        private String end_time;
        private int pottyType;
        private String pottyDisplay;
        private List<Integer> pottyStubList;
        private String pottyTypeDisplay;
        private int tag;
        private String start_time;

        public int getAmountType() {
            return amountType;
        }

        public int getMealType() {
            return mealType;
        }

        public String getBottleAmount() {
            return bottleAmount;
        }

        public String getMealTypeDisplay() {
            return mealTypeDisplay;
        }

        public String getAmountTypeDisplay() {
            return amountTypeDisplay;
        }

        public int getFoodAmount() {
            return foodAmount;
        }

        public List<MealItem> getMealItemList() {
            return mealItemList;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getPottyType() {
            return pottyType;
        }

        public String getPottyDisplay() {
            return pottyDisplay;
        }

        public List<Integer> getPottyStubList() {
            return pottyStubList;
        }

        public String getPottyTypeDisplay() {
            return pottyTypeDisplay;
        }

        public int getTag() {
            return tag;
        }

        public String getStart_time() {
            return start_time;
        }
    }

    /**
     * id is a long here, while UploadedPhoto lists students as Integer values.
     */
    public static class Student {

        private String avatar_url;
        private long id;
        private String fullName;

        public String getAvatar_url() {
            return avatar_url;
        }

        public long getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }
    }

    public static class UploadedPhoto {

        private String thumb;
        private String photoUrl;
        /**
         * Plain Integer ids, unlike ActivityItem.studentList, which holds full Student objects.
         */
        private List<Integer> studentList;

        public String getThumb() {
            return thumb;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public List<Integer> getStudentList() {
            return studentList;
        }
    }

    /**
     * The only Serializable class here; its fields are a String and an int, so default Java
     * serialization covers it with no extra code.
     */
    public static class MealItem implements Serializable {

        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }

    public static class PhotoBatchBean {

        /**
         * Binds the JSON key id to idX.
         */
        @SerializedName("id")
        private int idX;
        private List<UploadedPhoto> uploadedPhotos;

        public int getIdX() {
            return idX;
        }

        public List<UploadedPhoto> getUploadedPhotos() {
            return uploadedPhotos;
        }
    }
}
