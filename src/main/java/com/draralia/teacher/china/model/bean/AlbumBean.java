/*
 * Plain ORMLite row for an album. The database assigns the key, albumId stores a long id, and the
 * other string columns hold the name, description, date, cover photo and thumbnail, and owner
 * details. Fields without getters are still written and loaded by ORMLite through reflection.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for a photo album, stored in Table_Album. The row key lives in the album_id
 * column, which Table_Upload_Album links to; albumId is the server's id.
 */
@DatabaseTable(tableName = "Table_Album")
public class AlbumBean {
    /**
     * Mapped to the column album_id rather than id, so raw queries and foreign references must use
     * that name; ORMLite fills it on create.
     */
    @DatabaseField(generatedId = true, columnName = "album_id")
    private int id;
    /**
     * The default column name is albumId, which differs from the key column album_id only by the
     * underscore; mixing them up in a query targets the wrong column.
     */
    @DatabaseField
    private long albumId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String description;
    @DatabaseField
    private String date;
    @DatabaseField
    private String coverPhoto;
    @DatabaseField
    private String coverPhotoThumb;
    @DatabaseField
    private String ownedByName;
    @DatabaseField
    private String ownedByAvatar;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public void setCoverPhotoThumb(String coverPhotoThumb) {
        this.coverPhotoThumb = coverPhotoThumb;
    }

    public void setOwnedByName(String ownedByName) {
        this.ownedByName = ownedByName;
    }

    public void setOwnedByAvatar(String ownedByAvatar) {
        this.ownedByAvatar = ownedByAvatar;
    }
}
