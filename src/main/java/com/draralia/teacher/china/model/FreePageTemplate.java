/*
 * Nested PagesBean is one page template: a json_str string, an image_path, and a selected flag.
 */
package com.draralia.teacher.china.model;

public class FreePageTemplate {

    public static class PagesBean {

        private String json_str;
        private String image_path;
        /**
         * selected is the only field with a setter, and it starts false.
         */
        private boolean selected;

        public String getJson_str() {
            return json_str;
        }

        public String getImage_path() {
            return image_path;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
