/*
 * Gson fills one record from a single JSON object: the record's own fields, photos tagged with
 * integer lists, per-student texts and images, and answers nested per student, then per frame,
 * then per target, then per chosen option. No field has a setter, so the bean is only read after
 * parsing, and any absent key leaves its field at 0, false or null.
 */
package com.draralia.teacher.china.model.observation;

import java.util.List;

/**
 * One observation record with its photos, students and the students' analysis answers, read by
 * Gson.
 */
public class StudyTourDetailBean {
    private int id;
    private int type;
    private String batch_number;
    /**
     * Date and time arrive as two separate strings and are kept as text; nothing here parses or
     * joins them.
     */
    private String record_date;
    private String record_time;
    private String viewer;
    private String address;
    private int address_id;
    /**
     * False when the JSON lacks the key, because Gson leaves the primitive at its default.
     */
    private boolean share_to_guardians;
    private List<PhotosBean> photos;
    /**
     * student_infos and answers are separate lists, each entry naming its own student_id; nothing
     * here joins them, so matching a student across the two has to go through that id.
     */
    private List<StudentInfosBean> student_infos;
    private List<AnswersBean> answers;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public String getRecord_date() {
        return record_date;
    }

    public String getRecord_time() {
        return record_time;
    }

    public String getViewer() {
        return viewer;
    }

    public String getAddress() {
        return address;
    }

    public int getAddress_id() {
        return address_id;
    }

    public boolean isShare_to_guardians() {
        return share_to_guardians;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public List<StudentInfosBean> getStudent_infos() {
        return student_infos;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public static class PhotosBean {
        private int id;
        private String url;
        /**
         * Boxed Integers, so a null inside the JSON array stays null and fails when unboxed to
         * int.
         */
        private List<Integer> students;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public List<Integer> getStudents() {
            return students;
        }
    }

    public static class StudentInfosBean {
        private int student_id;
        private String student_name;
        private String student_avatar;
        private String student_comment;
        private String supports_of_teacher;
        private String advice_for_parent;
        private String teacher_rethink;
        private String child_words;
        private String parent_words;
        /**
         * Each image is a JSON object with a url key, not a bare string, so the list reads as
         * ImagesBean entries.
         */
        private List<ImagesBean> images;

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_avatar() {
            return student_avatar;
        }

        public String getStudent_comment() {
            return student_comment;
        }

        public String getSupports_of_teacher() {
            return supports_of_teacher;
        }

        public String getAdvice_for_parent() {
            return advice_for_parent;
        }

        public String getTeacher_rethink() {
            return teacher_rethink;
        }

        public String getChild_words() {
            return child_words;
        }

        public String getParent_words() {
            return parent_words;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    public static class AnswersBean {
        private int student_id;
        /**
         * Holds this student's answers, one entry per frame_id.
         */
        private List<StudentInfosBeanX> student_infos;

        public int getStudent_id() {
            return student_id;
        }

        public List<StudentInfosBeanX> getStudent_infos() {
            return student_infos;
        }

        public static class StudentInfosBeanX {
            private int frame_id;
            private List<OptionsBeanX> options;

            public int getFrame_id() {
                return frame_id;
            }

            public List<OptionsBeanX> getOptions() {
                return options;
            }

            public static class OptionsBeanX {
                private String target_name;
                /**
                 * The chosen options for one target_name.
                 */
                private List<OptionsBean> options;

                public String getTarget_name() {
                    return target_name;
                }

                public List<OptionsBean> getOptions() {
                    return options;
                }

                public static class OptionsBean {
                    private int option_id;
                    private String option_name;
                    /**
                     * step_ids and steps are two separate lists; nothing here ties their lengths
                     * or order together.
                     */
                    private List<Integer> step_ids;
                    private List<String> steps;

                    public int getOption_id() {
                        return option_id;
                    }

                    public String getOption_name() {
                        return option_name;
                    }

                    public List<Integer> getStep_ids() {
                        return step_ids;
                    }

                    public List<String> getSteps() {
                        return steps;
                    }
                }

                public static class SubTopicBean {

                    public static class SubOptionsBean {
                    }
                }
            }
        }
    }
}
