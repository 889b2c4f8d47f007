/*
 * The three levels share one shape: SpecialThreeTypeModel holds ChildrenBeanX items, which hold
 * ChildrenBean items. Gson fills id, name and children from the JSON. The setters let a screen
 * build entries by hand, such as an id 0 entry, and mark the one it picks.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.ArrayList;
import java.util.List;

/**
 * The three-level category tree of the special courses, read by Gson; the screens put an "all"
 * entry with id 0 in front of each level.
 */
public class SpecialThreeTypeModel {
    private int id;
    private String name;
    /**
     * Screen state rather than category data. It stays false after parsing unless the JSON carries
     * a select key, and setSelect flips it.
     */
    private boolean select;
    /**
     * Starts as an empty list, so a top level whose JSON lacks a children key gives an empty list,
     * not null. An explicit null value in the JSON still replaces it.
     */
    private List<ChildrenBeanX> children = new ArrayList<>();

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public static class ChildrenBeanX {
        private int id;
        private String name;
        private boolean select;
        /**
         * Same default as the top level, so a second-level entry with no children key, or one
         * built with the setters, gives an empty list.
         */
        private List<ChildrenBean> children = new ArrayList<>();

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private int id;
            private String name;
            private boolean select;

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

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
