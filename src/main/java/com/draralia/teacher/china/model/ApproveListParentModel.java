/*
 * Holds one page of approval requests parsed from JSON: a total count, a next value and the
 * request rows, each a ResultsBean with a nested applicant and consumable items. Fields are
 * private and only read through getters, so their values come from reflective deserialization such
 * as Gson's. ResultsBean is both a multi-type list row, which picks its layout from kind, and a
 * Parcelable. As a Parcelable it crosses a Parcel as one JSON string, written by writeToParcel and
 * parsed back by CREATOR.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import java.util.List;

public class ApproveListParentModel {

    private String next;
    /**
     * Stays null when the source JSON has no results key, as no default list is assigned here.
     */
    private List<ResultsBean> results;
    private int count;

    public String getNext() {
        return next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public int getCount() {
        return count;
    }

    public static class ResultsBean implements Parcelable, MultiItemEntity {

        private List<ConsumablesBean> consumables;
        private ApplicantBean applicant;
        private int status;
        private String create_time;
        private String purpose;
        private String rejection;
        private int id;
        private List<String> recyclables;
        private String start_time;
        private String end_time;
        private String collection_time;
        private int kind;
        private int recyclable_id;
        private int consumable_id;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Serializes every non-static, non-transient field, the nested applicant and
            // consumables included, with a fresh Gson into a single string. The parcel therefore
            // holds exactly one entry per bean, and flags is not used.
            dest.writeString(new Gson().toJson(this));
        }

        /**
         * Must read back exactly the one string that writeToParcel wrote. Because both sides go
         * through Gson, a field added to ResultsBean travels with no change here.
         */
        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), ResultsBean.class);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        // Row layout: 0 for a material (asset) lease, 1 for a consumable application.
        @Override
        public int getItemType() {
            return kind;
        }

        public List<ConsumablesBean> getConsumables() {
            return consumables;
        }

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getRejection() {
            return rejection;
        }

        public int getId() {
            return id;
        }

        public List<String> getRecyclables() {
            return recyclables;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCollection_time() {
            return collection_time;
        }

        /**
         * Returns the same value as getItemType, since both read kind.
         */
        public int getKind() {
            return kind;
        }

        public int getRecyclable_id() {
            return recyclable_id;
        }

        public int getConsumable_id() {
            return consumable_id;
        }

        public static class ConsumablesBean {

            private String name;
            private int num;

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }
        }

        public static class ApplicantBean {

            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }
}
