/*
 * Read-only detail of one consumable under a single data field: barcode, name, type as both an int
 * and its type_name label, price, stock, unit, storage place with its id, remarks and an image
 * URL.
 */
package com.draralia.teacher.china.model;

public class ConsumableDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String barcode;
        private String name;
        private String type_name;
        private int type;
        /**
         * price is kept as a String, not a number, so callers must parse it before any arithmetic.
         */
        private String price;
        private int stock_num;
        private String unit;
        /**
         * storage_place and storage_place_id sit side by side; nothing in this class keeps them in
         * step.
         */
        private String storage_place;
        private int storage_place_id;
        private String remarks;
        private String image_url;

        public String getBarcode() {
            return barcode;
        }

        public String getName() {
            return name;
        }

        public String getType_name() {
            return type_name;
        }

        public int getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public int getStock_num() {
            return stock_num;
        }

        public String getUnit() {
            return unit;
        }

        public String getStorage_place() {
            return storage_place;
        }

        public int getStorage_place_id() {
            return storage_place_id;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
