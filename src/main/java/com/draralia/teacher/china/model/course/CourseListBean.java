/*
 * Holds one page of courses for Gson, reached through data.results. Each ResultsBean is one course
 * with name, speaker, start and end times, cover image address and the batches of classes it is
 * open to, all read-only.
 */
package com.draralia.teacher.china.model.course;

import java.util.List;

/**
 * One page of courses, read by Gson from {"data": {"results": [...]}}.
 */
public class CourseListBean {
    /**
     * Null if the answer lacks "data", in which case getData().getResults() throws a
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private int id;
            private String name;
            private String speaker;
            private String start_time;
            private String end_time;
            private String cover_url;
            /**
             * Gson fills it with plain strings; null when the key is missing and empty when the
             * answer sends an empty array.
             */
            private List<String> batch_klasses;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSpeaker() {
                return speaker;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getCover_url() {
                return cover_url;
            }

            public List<String> getBatch_klasses() {
                return batch_klasses;
            }
        }
    }
}
