/*
 * Links one AlbumBean to one PhotoForUploadBean as a row of a join table, so a photo can be tied
 * to several albums and an album to several photos.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Table_Upload_Album")
public class UploadAlbumBean {

    /**
     * Column names are public constants so queries on this table can match them without repeating
     * the strings.
     */
    public static final String ID_FIELD_ALBUM = "album_id";

    public static final String ID_FIELD_PHOTO_UPLOAD = "upload_id";

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Without foreignAutoRefresh, a loaded row holds album and photo objects with only their ids
     * set.
     */
    @DatabaseField(foreign = true, columnName = ID_FIELD_ALBUM)
    private AlbumBean album;

    @DatabaseField(foreign = true, columnName = ID_FIELD_PHOTO_UPLOAD)
    private PhotoForUploadBean photoForUpload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public AlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(AlbumBean album) {
        this.album = album;
    }

    public PhotoForUploadBean getPhotoForUpload() {
        return photoForUpload;
    }

    public void setPhotoForUpload(PhotoForUploadBean photoForUpload) {
        this.photoForUpload = photoForUpload;
    }
}
