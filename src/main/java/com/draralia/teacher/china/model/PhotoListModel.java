/*
 * Groups a date string with a list of photo entries and lets Android parcel both. writeToParcel
 * writes the date and then the typed list, and each PhotosBean writes its own fields. The Parcel
 * constructor reads them back in the same order and uses PhotosBean.CREATOR to rebuild the
 * entries. PhotosBean is also Serializable, so its entries can be passed by Java serialization as
 * well.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PhotoListModel implements Parcelable {

    private String date;
    private List<PhotosBean> photos;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        // writeTypedList stores no class name for the elements, so the reader must supply the
        // element type; that is why the constructor passes PhotosBean.CREATOR. A null list is
        // written as -1 and read back as null.
        dest.writeTypedList(this.photos);
    }

    public PhotoListModel() {
    }

    protected PhotoListModel(Parcel in) {
        this.date = in.readString();
        // Must come after the date read, mirroring the write order above.
        this.photos = in.createTypedArrayList(PhotosBean.CREATOR);
    }

    public static final Creator<PhotoListModel> CREATOR = new Creator<PhotoListModel>() {
        @Override
        public PhotoListModel createFromParcel(Parcel source) {
            return new PhotoListModel(source);
        }

        @Override
        public PhotoListModel[] newArray(int size) {
            return new PhotoListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class PhotosBean implements Parcelable, Serializable {

        private String full_photo;
        private String photo;
        private boolean is_video;
        private int id;
        private String comments_and_observations;
        /**
         * Is parceled alongside the other fields, so a selection set through setSelect survives a
         * trip through a Parcel.
         */
        private boolean isSelect;

        public String getFull_photo() {
            return full_photo;
        }

        public void setFull_photo(String full_photo) {
            this.full_photo = full_photo;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public boolean isIs_video() {
            return is_video;
        }

        public void setIs_video(boolean is_video) {
            this.is_video = is_video;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getComments_and_observations() {
            return comments_and_observations;
        }

        public void setComments_and_observations(String comments_and_observations) {
            this.comments_and_observations = comments_and_observations;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public PhotosBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.full_photo);
            dest.writeString(this.photo);
            // Booleans travel as a single byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
            dest.writeInt(this.id);
            dest.writeString(this.comments_and_observations);
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads the six fields in the order writeToParcel wrote them: full_photo, photo, is_video,
         * id, comments_and_observations, isSelect. Changing one side without the other shifts
         * every later value into the wrong field.
         */
        protected PhotosBean(Parcel in) {
            this.full_photo = in.readString();
            this.photo = in.readString();
            this.is_video = in.readByte() != 0;
            this.id = in.readInt();
            this.comments_and_observations = in.readString();
            this.isSelect = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<PhotosBean> CREATOR = new Parcelable.Creator<PhotosBean>() {
            @Override
            public PhotosBean createFromParcel(Parcel source) {
                return new PhotosBean(source);
            }

            @Override
            public PhotosBean[] newArray(int size) {
                return new PhotosBean[size];
            }
        };
    }
}
