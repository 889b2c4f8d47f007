package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for a record photo waiting to be uploaded, stored in Table_Record_Photo_Upload
 * and found by uuid: the fields of a moment photo plus its tag, assessment subject and album.
 * Table_Upload_Student links it to students through upload_id_v2. The batch number is kept in
 * photoName.
 */
@DatabaseTable(tableName = "Table_Record_Photo_Upload")
public class PhotoForRecordUploadBean extends PhotoForUploadBean {
    @DatabaseField
    private int center_tag_id;
    @DatabaseField
    private int assessment_subject_id;
    @DatabaseField
    private int album_id;

    public void setCenter_tag_id(int center_tag_id) {
        this.center_tag_id = center_tag_id;
    }

    public void setAssessment_subject_id(int assessment_subject_id) {
        this.assessment_subject_id = assessment_subject_id;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }
}
