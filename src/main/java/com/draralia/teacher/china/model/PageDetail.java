/*
 * A plain data holder for one page record: the outer class pairs an integer success value with an
 * InfoBean, and the nested bean stores the page's fields, each behind a getter and setter. No
 * accessor validates, converts or copies, so each getter returns exactly what was last set, or the
 * Java default if nothing was.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class PageDetail {

    private InfoBean info;
    /**
     * Held as an int rather than a boolean, so it defaults to 0 until setSuccess is called.
     */
    private int success;

    /**
     * Returns null when setInfo has not been called, so callers should check before reading the
     * bean.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * Static nested, so an InfoBean can be built on its own before being handed to setInfo.
     */
    public static class InfoBean {

        private int id;
        private String name;
        private String description;
        private int portfoliov4;
        private int page_id;
        /**
         * Stored as a double, unlike the int page_id, so whole-number values read back as, for
         * example, 3.0.
         */
        private double page_num;
        private int type;
        private boolean tags_has_other;
        private boolean is_send_parents;
        /**
         * Typed as Object, so any value can be stored here and callers must check its type before
         * casting.
         */
        private Object photo_batch;
        private String html;
        private String created_time;
        private boolean is_deleted;
        private String image_path;
        /**
         * The wildcard element type lets callers read elements only as Object, and adding is
         * limited to null.
         */
        private List<?> center_tag_ids;
        private List<?> center_tags;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getPortfoliov4() {
            return portfoliov4;
        }

        public void setPortfoliov4(int portfoliov4) {
            this.portfoliov4 = portfoliov4;
        }

        public int getPage_id() {
            return page_id;
        }

        public void setPage_id(int page_id) {
            this.page_id = page_id;
        }

        public double getPage_num() {
            return page_num;
        }

        public void setPage_num(double page_num) {
            this.page_num = page_num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isTags_has_other() {
            return tags_has_other;
        }

        public void setTags_has_other(boolean tags_has_other) {
            this.tags_has_other = tags_has_other;
        }

        /**
         * Boolean accessors use the is prefix on a field already named is_, which yields this
         * doubled name.
         */
        public boolean isIs_send_parents() {
            return is_send_parents;
        }

        public void setIs_send_parents(boolean is_send_parents) {
            this.is_send_parents = is_send_parents;
        }

        public Object getPhoto_batch() {
            return photo_batch;
        }

        public void setPhoto_batch(Object photo_batch) {
            this.photo_batch = photo_batch;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public boolean isIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(boolean is_deleted) {
            this.is_deleted = is_deleted;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public List<?> getCenter_tag_ids() {
            return center_tag_ids;
        }

        /**
         * Stores the given reference without copying, so later changes to that list, such as
         * clearing it, show through the getter.
         */
        public void setCenter_tag_ids(List<?> center_tag_ids) {
            this.center_tag_ids = center_tag_ids;
        }

        public List<?> getCenter_tags() {
            return center_tags;
        }

        public void setCenter_tags(List<?> center_tags) {
            this.center_tags = center_tags;
        }
    }
}
