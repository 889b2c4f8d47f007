/*
 * Puts the rows of three kinds of person into separate lists of one shared row type, so the same
 * editing code serves students, guardians and other guardians. Gson sets the fields from the JSON
 * keys of the same name. The screen then changes answers through the setters, adds picked media to
 * each row's uploadPhotoList and replaces stored files through setFiles. upload_desc and
 * can_upload_files come with the report and are only read.
 */
package com.draralia.teacher.china.model.epidemic;

import com.draralia.teacher.china.model.RecordMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's health report of a student, the student's guardians and other guardians, read by
 * Gson; the screen edits the rows in place and attaches uploaded files before committing.
 */
public class DailyStudentInfoModel {
    private String update_time;
    private String upload_desc;
    /**
     * Boxed, so it is null when the server leaves the key out; a caller that unboxes it to decide
     * whether uploads are shown must test for null first.
     */
    private Boolean can_upload_files;
    private List<GuardiansBean> students;
    private List<GuardiansBean> guardians;
    private List<GuardiansBean> other_guardians;

    public String getUpdate_time() {
        return update_time;
    }

    public String getUpload_desc() {
        return upload_desc;
    }

    public Boolean getCan_upload_files() {
        return can_upload_files;
    }

    public List<GuardiansBean> getStudents() {
        return students;
    }

    public List<GuardiansBean> getGuardians() {
        return guardians;
    }

    public List<GuardiansBean> getOther_guardians() {
        return other_guardians;
    }

    public static class GuardiansBean {
        /**
         * Primitive, so a row whose JSON lacks person_id reads as 0.
         */
        private int person_id;
        private String name;
        private String relationship;
        /**
         * Like the flags below it, boxed, so an answer the server did not send stays null instead
         * of becoming 0.0 or false.
         */
        private Double temperature;
        private String location;
        private Boolean is_fever;
        private Boolean has_cough;
        private Boolean has_dyspnea;
        private Boolean has_other_symptom;
        private Boolean has_symptom;
        private String other_symptom_desc;
        /**
         * Files already on the server, one url each; setFiles replaces the whole list rather than
         * merging into it.
         */
        private List<FilesBean> files;
        /**
         * Starts as an empty list on each new row, since the class has a no-argument constructor
         * that runs this initializer. It holds media picked on the device and has no setter, so
         * callers add to the list returned by getUploadPhotoList, which is this same object.
         */
        private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();

        public int getPerson_id() {
            return person_id;
        }

        public String getName() {
            return name;
        }

        public String getRelationship() {
            return relationship;
        }

        public Double getTemperature() {
            return temperature;
        }

        public void setTemperature(Double temperature) {
            this.temperature = temperature;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public Boolean getIs_fever() {
            return is_fever;
        }

        public void setIs_fever(Boolean is_fever) {
            this.is_fever = is_fever;
        }

        public Boolean getHas_cough() {
            return has_cough;
        }

        public void setHas_cough(Boolean has_cough) {
            this.has_cough = has_cough;
        }

        public Boolean getHas_dyspnea() {
            return has_dyspnea;
        }

        public void setHas_dyspnea(Boolean has_dyspnea) {
            this.has_dyspnea = has_dyspnea;
        }

        public Boolean getHas_other_symptom() {
            return has_other_symptom;
        }

        public void setHas_other_symptom(Boolean has_other_symptom) {
            this.has_other_symptom = has_other_symptom;
        }

        public Boolean getHas_symptom() {
            return has_symptom;
        }

        public void setHas_symptom(Boolean has_symptom) {
            this.has_symptom = has_symptom;
        }

        public String getOther_symptom_desc() {
            return other_symptom_desc;
        }

        public void setOther_symptom_desc(String other_symptom_desc) {
            this.other_symptom_desc = other_symptom_desc;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        public ArrayList<RecordMedia> getUploadPhotoList() {
            return uploadPhotoList;
        }

        public static class FilesBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
