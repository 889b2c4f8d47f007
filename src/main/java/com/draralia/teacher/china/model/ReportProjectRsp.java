/*
 * Category entry with an id, a name and an is_body_shape flag held as an int rather than a
 * boolean, so callers compare it against numbers.
 */
package com.draralia.teacher.china.model;

public class ReportProjectRsp {

    public static class CategoryListBean {

        private int id;
        private int is_body_shape;
        private String name;

        public int getId() {
            return id;
        }

        public int getIs_body_shape() {
            return is_body_shape;
        }

        public String getName() {
            return name;
        }
    }
}
