/*
 * Nested DataBean holds one leave type's name and id, both read-only.
 */
package com.draralia.teacher.china.model;

public class CustomeLeaveType {

    public static class DataBean {

        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
