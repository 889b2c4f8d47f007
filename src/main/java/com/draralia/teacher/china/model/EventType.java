/*
 * Nested DataBean describes one event type: a color string, a title, an id and an is_default flag
 * that reads false when unset.
 */
package com.draralia.teacher.china.model;

public class EventType {

    public static class DataBean {

        private String color;
        private String title;
        private int id;
        private boolean is_default;

        public String getColor() {
            return color;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public boolean isIs_default() {
            return is_default;
        }
    }
}
