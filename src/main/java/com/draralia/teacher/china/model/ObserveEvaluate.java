/*
 * Describes a three-level tree: EvaluateInfoBean items hold SubBeanX items, which hold SubBean
 * items. Every level has its own selected flag that code can set, and SubBeanX also has a writable
 * answer. The flags are independent fields, so setting one on a parent never changes its children
 * or the other way round. ObserveEvaluate and DataBean have no fields and only scope the nested
 * types.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class ObserveEvaluate {

    public static class DataBean {

        /**
         * Top level: an id, a title, a child list and a selection flag that starts false.
         */
        public static class EvaluateInfoBean {

            private List<SubBeanX> sub;
            private String title;
            private int id;
            private boolean selected;

            public List<SubBeanX> getSub() {
                return sub;
            }

            public String getTitle() {
                return title;
            }

            public int getId() {
                return id;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * Middle level with no id; items can be told apart only by title or by their position
             * in the parent list.
             */
            public static class SubBeanX {

                private List<SubBean> sub;
                private String title;
                /**
                 * The only text field that can be written here; it stays null until setAnswer is
                 * called.
                 */
                private String answer;
                /**
                 * Has a setter but no getter here, so its value can be written but not read
                 * through this class.
                 */
                private boolean selected;

                public List<SubBean> getSub() {
                    return sub;
                }

                public String getTitle() {
                    return title;
                }

                public String getAnswer() {
                    return answer;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                /**
                 * Leaf level: an id, a title and a selection flag; nothing stops several siblings
                 * from being selected at once.
                 */
                public static class SubBean {

                    private int id;
                    private String title;
                    private boolean selected;

                    public int getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }
                }
            }
        }
    }
}
