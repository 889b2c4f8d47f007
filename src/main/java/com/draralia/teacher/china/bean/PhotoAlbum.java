/*
 * Gson model of an album list response: a status code, a record count and a list of AlbumsEntity
 * items, each mapped key by key through SerializedName. The nested entity also has a
 * three-argument constructor for building an item in code with only a thumbnail, a name and a
 * photo count.
 */
package com.draralia.teacher.china.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbum implements Serializable{

    /**
     * status : 1
     * total_records : 1
     * albums : [{"cover_photo":"1.jpg","cover_photo_thumb":"1-thumb.jpg","description":"一些娱乐","editable":true,"id":1,"name":"Fun","photo_number":4,"date":"2016-10-14","owned_by_name":"sample_user","shared_teachers":[]}]
     */

    @SerializedName("status")
    private int status;
    /**
     * Taken as the server sends it and not checked against albums.size().
     */
    @SerializedName("total_records")
    private int totalRecords;
    /**
     * cover_photo : 1.jpg
     * cover_photo_thumb : 1-thumb.jpg
     * description : 一些娱乐
     * editable : true
     * id : 1
     * name : Fun
     * photo_number : 4
     * date : 2016-10-14
     * owned_by_name : sample_user
     * shared_teachers : []
     */

    @SerializedName("albums")
    private List<AlbumsEntity> albums;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<AlbumsEntity> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumsEntity> albums) {
        this.albums = albums;
    }

    /**
     * Static nested, so it can be created without a PhotoAlbum instance, and Serializable, so the
     * whole response, albums included, can be serialized.
     */
    public static class AlbumsEntity implements Serializable {
        @SerializedName("cover_photo")
        private String coverPhoto;
        @SerializedName("cover_photo_thumb")
        private String coverPhotoThumb;
        @SerializedName("description")
        private String description;
        /**
         * A JSON boolean, true in the sample, read straight into this flag with no conversion.
         */
        @SerializedName("editable")
        private boolean editable;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * Not present in the sample above; it stays null when the response leaves it out.
         */
        @SerializedName("owned_by_avatar")
        private String ownedByAvatar;
        @SerializedName("photo_number")
        private int photoNumber;
        /**
         * Kept as the raw string, such as "2016-10-14", with no date parsing.
         */
        @SerializedName("date")
        private String date;
        @SerializedName("owned_by_name")
        private String ownedByName;
        /**
         * The element type is left open because the sample only shows an empty array; callers must
         * cast each element.
         */
        @SerializedName("shared_teachers")
        private List<?> sharedTeachers;

        /**
         * Fills only coverPhotoThumb, name and photoNumber; coverPhoto, description, ownedByName
         * and the other strings stay null, editable stays false and id stays 0. For example,
         * ("a-thumb.jpg", "Fun", 4) gives an item whose getId() is 0.
         */
        public AlbumsEntity(String coverPhotoThumb, String name, int photoNumber) {
            this.coverPhotoThumb = coverPhotoThumb;
            this.name = name;
            this.photoNumber = photoNumber;
        }

        public String getOwnedByAvatar() {
            return ownedByAvatar;
        }

        public void setOwnedByAvatar(String ownedByAvatar) {
            this.ownedByAvatar = ownedByAvatar;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoverPhotoThumb() {
            return coverPhotoThumb;
        }

        public void setCoverPhotoThumb(String coverPhotoThumb) {
            this.coverPhotoThumb = coverPhotoThumb;
        }

        public String getCoverPhoto() {
            return coverPhoto;
        }

        public void setCoverPhoto(String coverPhoto) {
            this.coverPhoto = coverPhoto;
        }

        public boolean isEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public int getPhotoNumber() {
            return photoNumber;
        }

        public void setPhotoNumber(int photoNumber) {
            this.photoNumber = photoNumber;
        }

        public String getOwnedByName() {
            return ownedByName;
        }

        public void setOwnedByName(String ownedByName) {
            this.ownedByName = ownedByName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<?> getSharedTeachers() {
            return sharedTeachers;
        }

        public void setSharedTeachers(List<?> sharedTeachers) {
            this.sharedTeachers = sharedTeachers;
        }
    }
}
