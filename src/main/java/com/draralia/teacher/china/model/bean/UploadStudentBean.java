/*
 * Join-table row that ties one StudentBean to an upload record, which may be a PhotoForUploadBean
 * in upload_id or a PhotoForRecordUploadBean in upload_id_v2.
 */
package com.draralia.teacher.china.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Table_Upload_Student")
public class UploadStudentBean {
    /**
     * Public column-name constants let queries name these columns without repeating the strings.
     */
    public static final String ID_FIELD_STUDENT = "student_id";

    public static final String ID_FIELD_PHOTO_UPLOAD = "upload_id";

    public static final String ID_FIELD_PHOTO_UPLOAD_V2 = "upload_id_v2";

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(foreign = true, columnName = ID_FIELD_STUDENT)
    private StudentBean student;

    /**
     * Both upload links are foreign columns, and nothing here requires exactly one of them to be
     * set; as with the student link, a loaded row carries only the linked id unless it is
     * refreshed.
     */
    @DatabaseField(foreign = true, columnName = ID_FIELD_PHOTO_UPLOAD)
    private PhotoForUploadBean photoForUpload;

    @DatabaseField(foreign = true, columnName = ID_FIELD_PHOTO_UPLOAD_V2)
    private PhotoForRecordUploadBean photoForRecordUpload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public PhotoForUploadBean getPhotoForUpload() {
        return photoForUpload;
    }

    public void setPhotoForUpload(PhotoForUploadBean photoForUpload) {
        this.photoForUpload = photoForUpload;
    }

    public PhotoForRecordUploadBean getPhotoForRecordUpload() {
        return photoForRecordUpload;
    }

    public void setPhotoForRecordUpload(PhotoForRecordUploadBean photoForRecordUpload) {
        this.photoForRecordUpload = photoForRecordUpload;
    }
}
