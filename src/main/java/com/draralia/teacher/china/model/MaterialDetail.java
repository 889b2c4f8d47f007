/*
 * Wraps one material item in data. The item has identifiers (number, title, type, type_id), stock
 * and storage fields, a can_borrow flag, admin fields, price, period, remarks, an image, and a
 * BookStatusBean with three counts. Every value has a getter only, so fields stay at Java defaults
 * unless filled from outside, and data itself may be null.
 */
package com.draralia.teacher.china.model;

public class MaterialDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String number;
        private String title;
        private String type;
        private int type_id;
        /**
         * quantity is separate from the BookStatusBean counts. No code here checks that in_num,
         * assigned_num and borrowed_num add up to it.
         */
        private int quantity;
        private String unit;
        private String storage_place_title;
        private int storage_place_id;
        private boolean can_borrow;
        private String storage_time;
        private int admin_id;
        private String admin_name;
        /**
         * unit_price is kept as text, unlike the int quantity, so price arithmetic first needs a
         * parse step, for example turning "12.50" into a BigDecimal.
         */
        private String unit_price;
        private int period;
        private String remarks;
        private String image;
        /**
         * book_status is null when not filled, so check it before reading the counts.
         */
        private BookStatusBean book_status;

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getType_id() {
            return type_id;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getUnit() {
            return unit;
        }

        public String getStorage_place_title() {
            return storage_place_title;
        }

        public int getStorage_place_id() {
            return storage_place_id;
        }

        public boolean isCan_borrow() {
            return can_borrow;
        }

        public String getStorage_time() {
            return storage_time;
        }

        public int getAdmin_id() {
            return admin_id;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public int getPeriod() {
            return period;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getImage() {
            return image;
        }

        public BookStatusBean getBook_status() {
            return book_status;
        }

        public static class BookStatusBean {

            private int in_num;
            private int assigned_num;
            private int borrowed_num;

            public int getIn_num() {
                return in_num;
            }

            public int getAssigned_num() {
                return assigned_num;
            }

            public int getBorrowed_num() {
                return borrowed_num;
            }
        }
    }
}
