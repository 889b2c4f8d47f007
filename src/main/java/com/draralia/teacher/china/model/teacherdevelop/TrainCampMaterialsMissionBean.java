/*
 * Gson reads one data object holding two lists. camp_file_types groups the materials: each
 * CampFileTypesBean has a name and its FilesBean entries, each with a file URL and file name.
 * learning_tasks holds one LearningTasksBean per task, with its id, name, description, publish and
 * due times as strings, a completed int, and finish_num against all_num. Every class has getters
 * only.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The materials by file type and the learning tasks of a training camp, read by Gson.
 */
public class TrainCampMaterialsMissionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CampFileTypesBean> camp_file_types;
        private List<LearningTasksBean> learning_tasks;

        public List<CampFileTypesBean> getCamp_file_types() {
            return camp_file_types;
        }

        public List<LearningTasksBean> getLearning_tasks() {
            return learning_tasks;
        }

        public static class CampFileTypesBean {
            private String name;
            private List<FilesBean> files;

            public String getName() {
                return name;
            }

            public List<FilesBean> getFiles() {
                return files;
            }

            public static class FilesBean {
                private String file_url;
                private String file_name;

                public String getFile_url() {
                    return file_url;
                }

                public String getFile_name() {
                    return file_name;
                }
            }
        }

        public static class LearningTasksBean {
            private int learning_task_id;
            private String name;
            private String description;
            private String publish_date;
            private String due_time;
            /**
             * An int as the JSON sends it, not a boolean; 0 when the key is absent.
             */
            private int completed;
            /**
             * finish_num and all_num are two separate counts from the server. For example, 3
             * finished out of 10 arrives as finish_num 3 and all_num 10, and nothing here computes
             * one from the other.
             */
            private int finish_num;
            private int all_num;

            public int getLearning_task_id() {
                return learning_task_id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getPublish_date() {
                return publish_date;
            }

            public String getDue_time() {
                return due_time;
            }

            public int getCompleted() {
                return completed;
            }

            public int getFinish_num() {
                return finish_num;
            }

            public int getAll_num() {
                return all_num;
            }
        }
    }
}
