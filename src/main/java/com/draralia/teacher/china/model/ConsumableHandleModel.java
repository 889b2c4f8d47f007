/*
 * List of consumable applications for handling. Each DataBean row carries applicant name and
 * avatar, purpose, creation and collection times, status, id and a list of ItemsBean (name and
 * count). Rows implement MultiItemEntity so a multi-type adapter of the BRVAH library can ask each
 * one for its view type.
 */
package com.draralia.teacher.china.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class ConsumableHandleModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements MultiItemEntity {

        private String avatar;
        private String create_date;
        private String applicant;
        private List<ItemsBean> items;
        private String purpose;
        private String collection_time;
        /**
         * select and show are the only mutable fields; they are per-row flags changed through
         * their setters, both false at first, not values read with the rest of the row.
         */
        private boolean select;
        private boolean show;
        private int status;
        private int id;

        // Every row of the handling list is a consumable application.
        @Override
        public int getItemType() {
            return 1;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getApplicant() {
            return applicant;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getCollection_time() {
            return collection_time;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public int getStatus() {
            return status;
        }

        public int getId() {
            return id;
        }

        /**
         * One requested item of an application: a name and a num quantity, which reads 0 if never
         * set.
         */
        public static class ItemsBean {

            private String name;
            private int num;

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
