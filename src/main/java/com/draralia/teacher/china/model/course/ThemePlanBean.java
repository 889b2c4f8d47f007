/*
 * Holds a theme's plan for Gson as a fixed three-level tree: data.category holds the top nodes,
 * each top node holds ChildrenBeanX nodes, and those hold ChildrenBean leaves. Every level has an
 * id, a display name and a content status, and everything is read-only.
 */
package com.draralia.teacher.china.model.course;

import java.util.List;

/**
 * A theme's plan as a tree of up to three levels, read by Gson from {"data": {"category": [...]}}.
 */
public class ThemePlanBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {
            private int id;
            private String show_name;
            /**
             * Kept as a number as sent; 0 when the key is missing.
             */
            private int content_status;
            /**
             * Null when a node has no "children" key, so walking the tree needs a null check at
             * each level.
             */
            private List<ChildrenBeanX> children;

            public int getId() {
                return id;
            }

            public String getShow_name() {
                return show_name;
            }

            public int getContent_status() {
                return content_status;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            public static class ChildrenBeanX {
                private int id;
                private String show_name;
                private int content_status;
                private List<ChildrenBean> children;

                public int getId() {
                    return id;
                }

                public String getShow_name() {
                    return show_name;
                }

                public int getContent_status() {
                    return content_status;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                /**
                 * Leaves declare no children field, and Gson ignores JSON keys with no matching
                 * field, so any deeper levels in the answer are dropped.
                 */
                public static class ChildrenBean {
                    private int id;
                    private String show_name;
                    private int content_status;

                    public int getId() {
                        return id;
                    }

                    public String getShow_name() {
                        return show_name;
                    }

                    public int getContent_status() {
                        return content_status;
                    }
                }
            }
        }
    }
}
