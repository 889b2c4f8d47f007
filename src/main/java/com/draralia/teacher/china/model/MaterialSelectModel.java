/*
 * Groups materials for selection. Each group has an id, a title, a select flag that callers toggle
 * through setSelect, and a list of MaterialModel items. A MaterialModel carries a name, an id,
 * counts, image fields, a barcode, a unit, remarks and borrow_book. Only name, id, available_num,
 * title and borrow_book can be changed; the rest are read-only. getItems returns the stored list
 * itself, so changing that list changes the group.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class MaterialSelectModel {

    /**
     * Starts false and changes only through setSelect. Nothing here passes the flag on to the
     * items.
     */
    private boolean select;
    private List<MaterialModel> items;
    private int id;
    private String title;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<MaterialModel> getItems() {
        return items;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public static class MaterialModel {

        private String name;
        private int id;
        /**
         * available_num is a long while the other counts are ints, so it can hold values past
         * 2147483647.
         */
        private long available_num;
        /**
         * image_url and image are two separate strings; setting one leaves the other unchanged.
         */
        private String image_url;
        private int number;
        private int in_num;
        private String title;
        private String unit;
        private String barcode;
        private int stock_num;
        private String remarks;
        private int borrow_book;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getAvailable_num() {
            return available_num;
        }

        public void setAvailable_num(long available_num) {
            this.available_num = available_num;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getNumber() {
            return number;
        }

        public int getIn_num() {
            return in_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnit() {
            return unit;
        }

        public String getBarcode() {
            return barcode;
        }

        public int getStock_num() {
            return stock_num;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getBorrow_book() {
            return borrow_book;
        }

        public void setBorrow_book(int borrow_book) {
            this.borrow_book = borrow_book;
        }

        public String getImage() {
            return image;
        }
    }
}
