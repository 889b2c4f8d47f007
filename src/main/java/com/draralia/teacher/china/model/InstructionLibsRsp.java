/*
 * Holds one list entry (DateBean) with a name, an id, an add flag and a nested list of
 * IgatDateBean items, each with its own name, cover, id and add flag. Only DateBean.name has a
 * setter. Every other field stays null, false or 0 unless something outside the class fills it.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class InstructionLibsRsp {

    public static class DateBean {

        private String name;
        private List<IgatDateBean> igat_date;
        private boolean add;
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<IgatDateBean> getIgat_date() {
            return igat_date;
        }

        public boolean isAdd() {
            return add;
        }

        public int getId() {
            return id;
        }

        public static class IgatDateBean {

            private String name;
            private String cover;
            private int id;
            private boolean add;

            /**
             * The only constructor sets add alone, so a new item starts with null name, null cover
             * and id 0. No setter here changes them afterwards.
             */
            public IgatDateBean(boolean add) {
                this.add = add;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }

            public int getId() {
                return id;
            }

            public boolean isAdd() {
                return add;
            }
        }
    }
}
