/*
 * Carries one list entry with id, name, active_amounts and picture. Only name can be changed
 * through this class; the others stay at their defaults (0 or null) unless filled from outside.
 */
package com.draralia.teacher.china.model;

public class InstructionList {

    public static class DateBean {

        private int id;
        private String name;
        private int active_amounts;
        private String picture;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getActive_amounts() {
            return active_amounts;
        }

        public String getPicture() {
            return picture;
        }
    }
}
