/*
 * Gson fills the top-level fields, none of which has a setter. PagesBean is a static nested class
 * and Portfoliov6Detail holds no field of its type, so pages are parsed into their own PagesBean
 * objects, apart from this class.
 */
package com.draralia.teacher.china.model.portfoliov6;

/**
 * One student's portfolio, read by Gson; PagesBean is one of its pages as the pages call
 * answers it.
 */
public class Portfoliov6Detail {
    private int id;
    private int status;
    /**
     * An int, not a boolean, so the JSON must send a number; a true or false here makes Gson throw
     * while parsing.
     */
    private int is_paid;
    private int set_package;
    private int session_id;
    private boolean has_permission;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public int getSet_package() {
        return set_package;
    }

    public int getSession_id() {
        return session_id;
    }

    public boolean isHas_permission() {
        return has_permission;
    }

    public static class PagesBean {
        private int id;
        private String name;
        private int type;
        private String html_url;
        private String cover_image;
        private int page_num;
        /**
         * False when the JSON has no select key; only setSelect changes it after parsing.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getHtml_url() {
            return html_url;
        }

        public String getCover_image() {
            return cover_image;
        }

        public int getPage_num() {
            return page_num;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
