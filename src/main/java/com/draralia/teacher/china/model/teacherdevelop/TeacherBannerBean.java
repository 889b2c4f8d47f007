/*
 * Gson fills time and the result list from the JSON keys of the same names. Each ResultBean
 * carries one banner's id, kind, has_lesson value, name and two URLs. Only getters are offered, so
 * parsed banners stay as received.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The banners of the staff development home page and their display time in seconds, read by
 * Gson.
 */
public class TeacherBannerBean {
    /**
     * A primitive int, so it reads 0 when the answer has no time key.
     */
    private int time;
    private List<ResultBean> result;

    public int getTime() {
        return time;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private int kind;
        private int has_lesson;
        private String name;
        private String url;
        private String qiniu_url;

        public int getId() {
            return id;
        }

        public int getKind() {
            return kind;
        }

        public int getHas_lesson() {
            return has_lesson;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getQiniu_url() {
            return qiniu_url;
        }
    }
}
