/*
 * Nested ResultsBean is one meal item: name, add time and id, plus a selected flag.
 */
package com.draralia.teacher.china.model;

public class FoodMealItem {

    public static class ResultsBean {

        private String name;
        private String add_time;
        private int id;
        /**
         * selected is a local flag, false at first and changed only through setSelected; name and
         * id also have setters, while add_time is read-only.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
