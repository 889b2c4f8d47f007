/*
 * A response of a status code and a list of DataBean entries, each a face url with its creation
 * date.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class ZhaJiData {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    /**
     * Null until set, as nothing here initialises it.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String face_url;
        private String create_date;

        public String getFace_url() {
            return face_url;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
