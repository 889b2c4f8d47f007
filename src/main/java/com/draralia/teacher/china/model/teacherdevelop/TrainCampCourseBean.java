/*
 * Gson fills courses with one CoursesBean per course, each read-only through getters.
 * CampTypesBeanX and its SubsBean form a two-level type tree that no field of TrainCampCourseBean
 * holds, so they are parsed on their own. Their setters and select flags let a screen build
 * entries and mark the picked one.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses of a training camp, read by Gson. CampTypesBeanX is a course type as the types
 * call answers it; the screen puts an "all" entry with type id 0 in front of each type level.
 */
public class TrainCampCourseBean {
    /**
     * Null when the JSON has no courses key. The type tree is never reached from this field.
     */
    private List<CoursesBean> courses;

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public static class CampTypesBeanX {
        private int type_id;
        private String name;
        /**
         * Screen state: false after parsing unless the JSON carries a select key, then flipped
         * through setSelect.
         */
        private boolean select;
        /**
         * Starts empty, so a type whose JSON lacks subs, or an entry built by hand with the
         * setters, gives an empty list rather than null.
         */
        private List<SubsBean> subs = new ArrayList<>();

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<SubsBean> getSubs() {
            return subs;
        }

        public static class SubsBean {
            private int type_id;
            private String name;
            /**
             * Same role as the select flag of CampTypesBeanX, one level down.
             */
            private boolean select;

            public int getType_id() {
                return type_id;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    public static class CoursesBean {
        private int course_id;
        private String course_name;
        private int kind;
        private int has_lesson;
        private int status;
        private String speaker;
        /**
         * A String, unlike the int type_id of the type tree, so courses are not matched to types
         * by this field here.
         */
        private String course_type;
        private int learner_num;
        private String img;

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

        public int getStatus() {
            return status;
        }

        public String getSpeaker() {
            return speaker;
        }

        public String getCourse_type() {
            return course_type;
        }

        public int getLearner_num() {
            return learner_num;
        }

        public String getImg() {
            return img;
        }
    }
}
