/*
 * Gson reads data as a list of DataBean, each holding a list of ExamsBean. One exam carries its
 * exam_id, a filled_exam_id, its title and a submit_status flag.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The exams of a lesson, read by Gson.
 */
public class TestExamModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ExamsBean> exams;

        public List<ExamsBean> getExams() {
            return exams;
        }

        public static class ExamsBean {
            private int exam_id;
            /**
             * A primitive int, so it stays 0 when the key is absent.
             */
            private int filled_exam_id;
            private String title;
            /**
             * A primitive boolean, false when the key is absent.
             */
            private boolean submit_status;

            public int getExam_id() {
                return exam_id;
            }

            public int getFilled_exam_id() {
                return filled_exam_id;
            }

            public String getTitle() {
                return title;
            }

            public boolean isSubmit_status() {
                return submit_status;
            }
        }
    }
}
