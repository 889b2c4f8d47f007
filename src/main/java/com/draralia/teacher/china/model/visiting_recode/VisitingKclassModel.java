/*
 * Gson fills a list of grades, each with its level_name and its klasses entries.
 */
package com.draralia.teacher.china.model.visiting_recode;

import java.util.List;

/**
 * The classes and areas a visiting record can be about, by grade, read by Gson.
 */
public class VisitingKclassModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String level_name;
        private List<KlassesBean> klasses;

        public String getLevel_name() {
            return level_name;
        }

        public List<KlassesBean> getKlasses() {
            return klasses;
        }

        /**
         * id, name and is_klass have setters so entries can be built or changed in code. is_Select
         * has only a getter, so it keeps its parsed value and is false when the JSON omits it.
         */
        public static class KlassesBean {
            private int klass_id;
            private String klass_name;
            private boolean is_klass;
            private boolean is_Select;

            public int getKlass_id() {
                return klass_id;
            }

            public void setKlass_id(int klass_id) {
                this.klass_id = klass_id;
            }

            public String getKlass_name() {
                return klass_name;
            }

            public void setKlass_name(String klass_name) {
                this.klass_name = klass_name;
            }

            public boolean isIs_klass() {
                return is_klass;
            }

            public void setIs_klass(boolean is_klass) {
                this.is_klass = is_klass;
            }

            public boolean isIs_Select() {
                return is_Select;
            }
        }
    }
}
