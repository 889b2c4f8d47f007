/*
 * A center tag with an id, a name and a selected flag. The only constructor takes selectAll, and
 * that field has no setter, so it is fixed once the bean is built; new CenterTagsBean(true) makes
 * an entry whose isSelectAll() is true.
 */
package com.draralia.teacher.china.model;

public class PortfolioTags {

    public static class CenterTagsBean {

        private boolean selected;
        private int id;
        private boolean selectAll;
        private String name;

        public CenterTagsBean(boolean selectAll) {
            this.selectAll = selectAll;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getId() {
            return id;
        }

        public boolean isSelectAll() {
            return selectAll;
        }

        public String getName() {
            return name;
        }
    }
}
