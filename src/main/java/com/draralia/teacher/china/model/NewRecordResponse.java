/*
 * Wraps a list of ResultsBean records, each holding a record's texts, one student plus a
 * more_student list, tags, a subject, a photo batch and approval comments. ResultsBean and
 * ApprovalCommentsBean implement Parcelable by writing the whole object as one Gson JSON string
 * and rebuilding it from that string. Their field names therefore double as JSON keys. Nested
 * types that are not Parcelable themselves, such as StudentBean, PhotoBatchBean and ImageBean,
 * still cross a Parcel inside that string.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class NewRecordResponse {

    /**
     * Returned as stored; null when the response had no results.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Carried through a Parcel as JSON, so renaming a field changes its JSON key and must be done
     * on both write and read sides.
     */
    public static class ResultsBean implements Parcelable {

        /**
         * Independent of student: one main student plus an extra list, with no rule that the list
         * excludes or includes the main one.
         */
        private List<StudentBean> more_student;
        private StudentBean student;
        private String location;
        private String name;
        private String target;
        private List<RecordTag> center_tag;
        private String reason;
        private String record;
        private String analysis;
        private String measure;
        /**
         * Typed as a bean from ThemeMoment; it is serialized here only through Gson, not through
         * its own Parcelable code.
         */
        private ThemeMoment.AssessmentSubjectsBean subject;
        private String klass;
        private PhotoBatchBean photo_batch;
        private int id;
        private List<ApprovalCommentsBean> approval_comments;
        /**
         * Kept as the raw string; no date parsing happens in this class.
         */
        private String create_date;

        @Override
        public int describeContents() {
            // 0 means the parcel holds no special objects such as file descriptors; it is a single
            // JSON string.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes exactly one string, ignoring flags; createFromParcel must read exactly one
            // string back in the same order. Example: a record with id 5 and two comments becomes
            // one JSON object holding both comments as an array.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                // Builds a fresh instance from the JSON string with a new Gson, so nested lists
                // and objects come back as new objects rather than shared ones.
                return new Gson().fromJson(in.readString(), ResultsBean.class);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                // Returns an array of nulls of the requested length for the Parcel code to fill.
                return new ResultsBean[size];
            }
        };

        public List<StudentBean> getMore_student() {
            return more_student;
        }

        public StudentBean getStudent() {
            return student;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getTarget() {
            return target;
        }

        public List<RecordTag> getCenter_tag() {
            return center_tag;
        }

        public String getReason() {
            return reason;
        }

        public String getRecord() {
            return record;
        }

        public String getAnalysis() {
            return analysis;
        }

        public String getMeasure() {
            return measure;
        }

        public ThemeMoment.AssessmentSubjectsBean getSubject() {
            return subject;
        }

        public String getKlass() {
            return klass;
        }

        public PhotoBatchBean getPhoto_batch() {
            return photo_batch;
        }

        public int getId() {
            return id;
        }

        public List<ApprovalCommentsBean> getApproval_comments() {
            return approval_comments;
        }

        public String getCreate_date() {
            return create_date;
        }

        /**
         * Uses the same one-string JSON scheme as ResultsBean, so a single comment can be parceled
         * on its own as well as inside its record.
         */
        public static class ApprovalCommentsBean implements Parcelable {

            private String avatar;
            private String creator;
            private String create_time;
            private String content;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<ApprovalCommentsBean> CREATOR = new Creator<ApprovalCommentsBean>() {
                @Override
                public ApprovalCommentsBean createFromParcel(Parcel in) {
                    return new Gson().fromJson(in.readString(), ApprovalCommentsBean.class);
                }

                @Override
                public ApprovalCommentsBean[] newArray(int size) {
                    return new ApprovalCommentsBean[size];
                }
            };

            public String getAvatar() {
                return avatar;
            }

            public String getCreator() {
                return creator;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Not Parcelable; it only crosses a Parcel as part of its enclosing ResultsBean JSON.
         */
        public static class ImageBean {

            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }

        public static class StudentBean {

            private String fullname;
            /**
             * A long here, while other ids in these beans are ints.
             */
            private long id;
            private String date_of_birth;

            public String getFullname() {
                return fullname;
            }

            public long getId() {
                return id;
            }

            public String getDate_of_birth() {
                return date_of_birth;
            }
        }

        public static class PhotoBatchBean {

            /**
             * Holds ImageBean entries, each carrying a single img_url string.
             */
            private List<ImageBean> qiniu_key;

            public List<ImageBean> getQiniu_key() {
                return qiniu_key;
            }
        }
    }
}
