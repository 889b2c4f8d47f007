/*
 * The JSON nests three levels: record header strings, groups named by setting_name, and each
 * group's items, which hold their own images plus feedback entries carrying further images. The
 * transient fields on an item hold screen state that Gson skips. That lets the same objects carry
 * both the server's record and the feedback being written for it.
 */
package com.draralia.teacher.china.model.visiting_recode;

import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.visiting_team.adapter.VisitingAddSonPictureAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * One visiting record with its patrol items by group and their feedback, read by Gson. Each item
 * also keeps the feedback the user is writing and the photos picked or removed for it; those
 * fields are not part of the JSON.
 */
public class VisitingKclassDetailModel {
    /**
     * Null when the JSON lacks data; the header strings and the patrols list likewise stay null
     * when their keys are absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String location_name;
        private String create_time;
        private String creator_name;
        private String feed_back_name;
        private String feed_back_time;
        private List<PatrolsBean> patrols;

        public String getLocation_name() {
            return location_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreator_name() {
            return creator_name;
        }

        public String getFeed_back_name() {
            return feed_back_name;
        }

        public String getFeed_back_time() {
            return feed_back_time;
        }

        public List<PatrolsBean> getPatrols() {
            return patrols;
        }

        /**
         * A group holds only a display name and its items; it has no id of its own.
         */
        public static class PatrolsBean {
            private String setting_name;
            private List<SettingPatrolsBean> setting_patrols;

            public String getSetting_name() {
                return setting_name;
            }

            public List<SettingPatrolsBean> getSetting_patrols() {
                return setting_patrols;
            }

            public static class SettingPatrolsBean {
                private int id;
                private int patrol_id;
                /**
                 * choice, status and need_rectify come from the server; only status has a setter,
                 * so it is the one parsed value code may change locally.
                 */
                private int choice;
                private int status;
                private String content;
                private String notes;
                private boolean need_rectify;
                /**
                 * These are the item's own photos, with only a URL each, while each feedback entry
                 * carries its images as ImagesBeanX, which add an id; both lists stay null when
                 * the key is absent.
                 */
                private List<ImagesBean> images;
                private List<FeedbackBean> feedback;
                /**
                 * Transient fields are skipped by Gson. feedbackNotes therefore starts null, and
                 * the three lists start empty because the implicit no-argument constructor runs
                 * their initializers.
                 */
                private transient String feedbackNotes;
                private transient List<LocalMedia> selectList = new ArrayList<>();
                private transient ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
                /**
                 * removeList has no setter, so code changes it only through the list its getter
                 * returns; being transient, it never comes from parsed JSON.
                 */
                private transient ArrayList<RecordMedia> removeList = new ArrayList<>();
                private transient VisitingAddSonPictureAdapter visitingAddSonPictureAdapter;

                public int getId() {
                    return id;
                }

                public int getPatrol_id() {
                    return patrol_id;
                }

                public int getChoice() {
                    return choice;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * The only parsed field here with a setter, so a local change shows at once
                 * without reparsing the record.
                 */
                public void setStatus(int status) {
                    this.status = status;
                }

                public String getContent() {
                    return content;
                }

                public String getNotes() {
                    return notes;
                }

                public boolean isNeed_rectify() {
                    return need_rectify;
                }

                public List<ImagesBean> getImages() {
                    return images;
                }

                public List<FeedbackBean> getFeedback() {
                    return feedback;
                }

                public String getFeedbackNotes() {
                    return feedbackNotes;
                }

                public void setFeedbackNotes(String feedbackNotes) {
                    this.feedbackNotes = feedbackNotes;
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

                public ArrayList<RecordMedia> getRemoveList() {
                    return removeList;
                }

                public VisitingAddSonPictureAdapter getVisitingAddSonPictureAdapter() {
                    return visitingAddSonPictureAdapter;
                }

                public void setVisitingAddSonPictureAdapter(VisitingAddSonPictureAdapter visitingAddSonPictureAdapter) {
                    this.visitingAddSonPictureAdapter = visitingAddSonPictureAdapter;
                }

                public static class ImagesBean {
                    private String image_url;

                    public String getImage_url() {
                        return image_url;
                    }
                }

                /**
                 * A feedback entry keeps its own notes, separate from the item's parsed notes and
                 * from the transient feedbackNotes.
                 */
                public static class FeedbackBean {
                    private String notes;
                    private List<ImagesBeanX> images;

                    public String getNotes() {
                        return notes;
                    }

                    public List<ImagesBeanX> getImages() {
                        return images;
                    }

                    /**
                     * Unlike ImagesBean, each of these images carries an id next to its URL.
                     */
                    public static class ImagesBeanX {
                        private int id;
                        private String image_url;

                        public int getId() {
                            return id;
                        }

                        public String getImage_url() {
                            return image_url;
                        }
                    }
                }
            }
        }
    }
}
