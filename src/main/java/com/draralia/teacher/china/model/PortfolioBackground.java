/*
 * One background entry with an image path and a selected flag, both writable. A fresh bean starts
 * unselected with a null path.
 */
package com.draralia.teacher.china.model;

public class PortfolioBackground {

    public static class BackgroundsBean {

        private boolean selected;
        private String image_path;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }
    }
}
