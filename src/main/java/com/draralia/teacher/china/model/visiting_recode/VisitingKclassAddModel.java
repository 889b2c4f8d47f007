/*
 * Gson fills each group's name and its items' id, type, content and notes. The transient fields
 * hold per-item screen state that Gson neither reads nor writes, so one list of these objects
 * carries both the server data and the form being filled in.
 */
package com.draralia.teacher.china.model.visiting_recode;

import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.visiting_team.adapter.VisitingAddSonPictureAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The patrol items of a new visiting record by group, read by Gson. Each item also keeps what
 * the user answers and the photos picked for it; those fields are not part of the JSON.
 */
public class VisitingKclassAddModel {
    /**
     * Stays null when the JSON has no data key, since Gson leaves absent fields untouched.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<PatrolsBean> patrols;

        public String getName() {
            return name;
        }

        public List<PatrolsBean> getPatrols() {
            return patrols;
        }

        public static class PatrolsBean {
            /**
             * Of the parsed fields only type and notes have setters, so they are the ones code may
             * change after parsing; id and content stay as the server sent them.
             */
            private int id;
            private int type;
            private String content;
            private String notes;
            /**
             * Being transient, photo is skipped by Gson and is false after every parse until
             * setPhoto is called.
             */
            private transient boolean photo;
            /**
             * Gson builds this class through its implicit no-argument constructor, so these
             * initializers run and both lists start empty rather than null; the setters can still
             * replace them.
             */
            private transient List<LocalMedia> selectList = new ArrayList<>();
            private transient ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
            /**
             * Each item carries its own picture adapter; it stays null until the setter is called.
             */
            private transient VisitingAddSonPictureAdapter visitingAddSonPictureAdapter;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public String getNotes() {
                return notes;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public boolean isPhoto() {
                return photo;
            }

            public void setPhoto(boolean photo) {
                this.photo = photo;
            }

            public List<LocalMedia> getSelectList() {
                return selectList;
            }

            public void setSelectList(List<LocalMedia> selectList) {
                this.selectList = selectList;
            }

            public ArrayList<RecordMedia> getUploadPhotoList() {
                return uploadPhotoList;
            }

            public void setUploadPhotoList(ArrayList<RecordMedia> uploadPhotoList) {
                this.uploadPhotoList = uploadPhotoList;
            }

            public VisitingAddSonPictureAdapter getVisitingAddSonPictureAdapter() {
                return visitingAddSonPictureAdapter;
            }

            public void setVisitingAddSonPictureAdapter(VisitingAddSonPictureAdapter visitingAddSonPictureAdapter) {
                this.visitingAddSonPictureAdapter = visitingAddSonPictureAdapter;
            }
        }
    }
}
