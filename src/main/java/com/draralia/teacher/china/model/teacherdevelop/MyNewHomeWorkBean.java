/*
 * Models a paged homework response: a status code, a page number and a list of courses, where each
 * course holds a list of lesson entries. The only logic is in LesssonsBean.getItemType, which
 * turns work_status into a view type for a multi-item list adapter from the
 * BaseRecyclerViewAdapterHelper library through its MultiItemEntity interface. All other members
 * are plain accessors, and every field keeps its Java default (0, false or null) until its setter
 * runs.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyNewHomeWorkBean {

    private int status;
    private int page_number;
    /**
     * Null until setResult is called; nothing here replaces it with an empty list, so callers must
     * check before iterating.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One course entry; course_id and course_name are repeated inside each LesssonsBean, so a
     * lesson can be read without its enclosing ResultBean.
     */
    public static class ResultBean {

        private int course_id;
        private int kind;
        private boolean is_task;
        private String course_name;
        /**
         * Lessons of this course; may be null, and nothing here checks that each lesson's
         * course_id matches this course's course_id.
         */
        private List<LesssonsBean> lesssons;

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public boolean isIs_task() {
            return is_task;
        }

        public void setIs_task(boolean is_task) {
            this.is_task = is_task;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public List<LesssonsBean> getLesssons() {
            return lesssons;
        }

        public void setLesssons(List<LesssonsBean> lesssons) {
            this.lesssons = lesssons;
        }

        /**
         * Implements MultiItemEntity so a multi-type adapter can ask each lesson for its view type
         * through getItemType.
         */
        public static class LesssonsBean implements MultiItemEntity{

            private int course_id;
            private String course_name;
            private String homework_text;
            private int kind;
            /**
             * Sole input to getItemType; for example 4 gives view type 4, while 0 or 7 give 1.
             */
            private int work_status;
            private String comments;
            private int lesson_id;
            /**
             * Both times are kept as raw strings; no parsing or format check happens in this
             * class.
             */
            private String submit_time;
            private String join_time;
            private String lesson_name;

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getHomework_text() {
                return homework_text;
            }

            public void setHomework_text(String homework_text) {
                this.homework_text = homework_text;
            }

            public int getKind() {
                return kind;
            }

            public void setKind(int kind) {
                this.kind = kind;
            }

            public int getWork_status() {
                return work_status;
            }

            public void setWork_status(int work_status) {
                this.work_status = work_status;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public int getLesson_id() {
                return lesson_id;
            }

            public void setLesson_id(int lesson_id) {
                this.lesson_id = lesson_id;
            }

            public String getSubmit_time() {
                return submit_time;
            }

            public void setSubmit_time(String submit_time) {
                this.submit_time = submit_time;
            }

            public String getJoin_time() {
                return join_time;
            }

            public void setJoin_time(String join_time) {
                this.join_time = join_time;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public void setLesson_name(String lesson_name) {
                this.lesson_name = lesson_name;
            }

            // The item type follows work_status; unknown statuses fall back to type 1.
            @Override
            public int getItemType() {
                // Each of 1 to 5 returns itself, so the view type equals work_status inside that
                // range.
                if (work_status == 1) {
                    return 1;
                }else if (work_status ==2) {
                    return 2;
                }else if (work_status ==3) {
                    return 3;
                }else if (work_status ==4) {
                    return 4;
                }else if (work_status ==5) {
                    return 5;
                }
                // Reached for 0, negatives and anything above 5; since an unset int is 0, a lesson
                // whose work_status was never set also gets view type 1, the same layout as status
                // 1.
                return 1;
            }
        }
    }
}
