/*
 * Holds a date string with a list of photo records, where each record carries file names, links,
 * descriptive text, upload details and a selection flag. Only the nested record type can travel
 * through an Android Parcel. Its writeToParcel emits fields in a fixed order, and its Parcel
 * constructor reads them back in that same order, so the two must change together. The two
 * innermost types write and read nothing, so a record rebuilt from a Parcel gets fresh, empty
 * instances in place of any non-null tag or subject objects it held.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The outer container is not Parcelable. Its setters store the given references, so a list passed
 * to setPhotos is the same object that getPhotos later returns, and changes to it show through.
 */
public class PhotoListStu {

    private String date;
    private List<PhotosBean> photos;

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }



    /**
     * A record is created in one of two ways: empty through the public constructor, with ints at
     * 0, references null and isSelect false, or from a Parcel through CREATOR.
     */
    public static class PhotosBean implements Parcelable {
        private int id;
        private String photo;
        private String photo_url;
        private String thumb;
        private String comments;
        private String caption;
        private String location;
        private String takendate;
        private int upload_flag;
        private String upload_date;
        private int owned_by;
        private String back_date;
        private String qiniu_key;
        private CenterTagBean center_tag;
        private AssessmentSubjectBean assessment_subject;
        /**
         * Set only through setSelect. It is parcelled as the last byte, so a record passed through
         * a Parcel keeps its selected state.
         */
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getTakendate() {
            return takendate;
        }

        public void setTakendate(String takendate) {
            this.takendate = takendate;
        }

        public int getUpload_flag() {
            return upload_flag;
        }

        public void setUpload_flag(int upload_flag) {
            this.upload_flag = upload_flag;
        }

        public String getUpload_date() {
            return upload_date;
        }

        public void setUpload_date(String upload_date) {
            this.upload_date = upload_date;
        }

        public int getOwned_by() {
            return owned_by;
        }

        public void setOwned_by(int owned_by) {
            this.owned_by = owned_by;
        }

        public String getBack_date() {
            return back_date;
        }

        public void setBack_date(String back_date) {
            this.back_date = back_date;
        }

        public String getQiniu_key() {
            return qiniu_key;
        }

        public void setQiniu_key(String qiniu_key) {
            this.qiniu_key = qiniu_key;
        }

        public CenterTagBean getCenter_tag() {
            return center_tag;
        }

        public void setCenter_tag(CenterTagBean center_tag) {
            this.center_tag = center_tag;
        }

        public AssessmentSubjectBean getAssessment_subject() {
            return assessment_subject;
        }

        public void setAssessment_subject(AssessmentSubjectBean assessment_subject) {
            this.assessment_subject = assessment_subject;
        }

        public PhotosBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes ints, strings, the two nested objects and the flag in one fixed sequence. The
            // Parcel constructor must read the same types in the same order, or every later field
            // is read from the wrong position.
            dest.writeInt(this.id);
            dest.writeString(this.photo);
            dest.writeString(this.photo_url);
            dest.writeString(this.thumb);
            dest.writeString(this.comments);
            dest.writeString(this.caption);
            dest.writeString(this.location);
            dest.writeString(this.takendate);
            dest.writeInt(this.upload_flag);
            dest.writeString(this.upload_date);
            dest.writeInt(this.owned_by);
            dest.writeString(this.back_date);
            dest.writeString(this.qiniu_key);
            // writeParcelable records the object's class name before its contents so the reader
            // knows which class to rebuild. Both nested types add nothing after that name.
            dest.writeParcelable(this.center_tag, flags);
            dest.writeParcelable(this.assessment_subject, flags);
            // A boolean is stored as one byte: 1 for true, 0 for false.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        /**
         * Rebuilds a record from a Parcel that writeToParcel filled, consuming values in the exact
         * order they were written.
         */
        protected PhotosBean(Parcel in) {
            this.id = in.readInt();
            this.photo = in.readString();
            this.photo_url = in.readString();
            this.thumb = in.readString();
            this.comments = in.readString();
            this.caption = in.readString();
            this.location = in.readString();
            this.takendate = in.readString();
            this.upload_flag = in.readInt();
            this.upload_date = in.readString();
            this.owned_by = in.readInt();
            this.back_date = in.readString();
            this.qiniu_key = in.readString();
            // Each nested type's class loader is passed so readParcelable can load the class named
            // in the Parcel. A null written earlier comes back as null.
            this.center_tag = in.readParcelable(CenterTagBean.class.getClassLoader());
            this.assessment_subject = in.readParcelable(AssessmentSubjectBean.class.getClassLoader());
            // Any nonzero byte reads as true, so 1 gives true and 0 gives false.
            this.isSelect = in.readByte() != 0;
        }

        /**
         * Parcelable requires this public static CREATOR. Android calls createFromParcel to
         * rebuild a record and newArray to size arrays of records.
         */
        public static final Creator<PhotosBean> CREATOR = new Creator<PhotosBean>() {
            @Override
            public PhotosBean createFromParcel(Parcel source) {
                return new PhotosBean(source);
            }

            @Override
            public PhotosBean[] newArray(int size) {
                // Returns an array of the given size whose slots are all null.
                return new PhotosBean[size];
            }
        };

        /**
         * Has no fields, so its parcelled form is only what writeParcelable adds around it, and
         * createFromParcel yields an empty instance.
         */
        public static class CenterTagBean implements Parcelable {

            public CenterTagBean() {
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }

            protected CenterTagBean(Parcel in) {
            }

            public static final Creator<CenterTagBean> CREATOR = new Creator<CenterTagBean>() {
                @Override
                public CenterTagBean createFromParcel(Parcel source) {
                    return new CenterTagBean(source);
                }

                @Override
                public CenterTagBean[] newArray(int size) {
                    return new CenterTagBean[size];
                }
            };
        }

        /**
         * Same shape as CenterTagBean: no fields and nothing written or read, so every unparcelled
         * instance is empty.
         */
        public static class AssessmentSubjectBean implements Parcelable {
            public AssessmentSubjectBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }

            protected AssessmentSubjectBean(Parcel in) {
            }

            public static final Creator<AssessmentSubjectBean> CREATOR = new Creator<AssessmentSubjectBean>() {
                @Override
                public AssessmentSubjectBean createFromParcel(Parcel source) {
                    return new AssessmentSubjectBean(source);
                }

                @Override
                public AssessmentSubjectBean[] newArray(int size) {
                    return new AssessmentSubjectBean[size];
                }
            };
        }
    }
}
