package com.draralia.teacher.china.module.tutorials.bean;

import java.util.List;

/**
 * Answer of saving illustrations: status 1 = done, date = the saved illustrations with their ids.
 */
public class TpDescBean {

    private int status;
    private List<DateBean> date;

    public int getStatus() {
        return status;
    }

    public List<DateBean> getDate() {
        return date;
    }

    public static class DateBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
