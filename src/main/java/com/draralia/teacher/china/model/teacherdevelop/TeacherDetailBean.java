/*
 * Gson reads the single topic under result into ResultBean. That object holds the topic's name and
 * description, a list of ImagesBean (one image URL each) and a list of CoursesBean (one course
 * each). Every class has getters only. A list key missing from the JSON leaves its getter
 * returning null, not an empty list.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * A special topic with its images and courses, read by Gson.
 */
public class TeacherDetailBean {
    /**
     * Null when the JSON has no result key, so callers check it before reaching into the topic.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String description;
        private List<ImagesBean> images;
        private List<CoursesBean> courses;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public static class ImagesBean {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }

        public static class CoursesBean {
            private int course_id;
            private String course_name;
            private int kind;
            private int has_lesson;
            private String speaker;
            /**
             * The field name must equal the JSON key course_type2 exactly, since Gson matches
             * fields by name and has no annotation here.
             */
            private String course_type2;
            private int learner_num;
            private String cover_url;

            public int getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public int getKind() {
                return kind;
            }

            public int getHas_lesson() {
                return has_lesson;
            }

            public String getSpeaker() {
                return speaker;
            }

            public String getCourse_type2() {
                return course_type2;
            }

            public int getLearner_num() {
                return learner_num;
            }

            public String getCover_url() {
                return cover_url;
            }
        }
    }
}
