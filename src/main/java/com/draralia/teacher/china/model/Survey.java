/*
 * Survey wraps a permission flag and a list of SurveyItem entries. Each SurveyItem is Parcelable:
 * on write it turns itself into a single Gson JSON string, and on read it parses that string back.
 * So every non-static, non-transient field makes the round trip, including a status changed
 * through setStatus.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class Survey {

    private boolean hasPermission;
    private List<SurveyItem> surveyList;

    public boolean isHasPermission() {
        return hasPermission;
    }

    public List<SurveyItem> getSurveyList() {
        return surveyList;
    }

    public static class SurveyItem implements Parcelable {

        private String authorName;
        private String authorAvatar;
        private String description;
        private String title;
        private String due_date;
        private int finish_num;
        private int all_num;
        private long id;
        private int status;
        private String timestamp;
        private String createdDate;

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only a string and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the whole item as one string and ignores flags; a field added later is
            // carried automatically, as long as Gson can serialize it.
            dest.writeString(new Gson().toJson(this));
        }

        /**
         * Reads back the one string that writeToParcel wrote. CREATOR is static, which Gson skips
         * by default, so it never ends up in the JSON.
         */
        public static final Creator<SurveyItem> CREATOR = new Creator<SurveyItem>() {
            @Override
            public SurveyItem createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), SurveyItem.class);
            }

            @Override
            public SurveyItem[] newArray(int size) {
                return new SurveyItem[size];
            }
        };

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorAvatar() {
            return authorAvatar;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getDue_date() {
            return due_date;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public int getAll_num() {
            return all_num;
        }

        public long getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter, so status is the one field callers can change after the item is built.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getCreatedDate() {
            return createdDate;
        }
    }
}
