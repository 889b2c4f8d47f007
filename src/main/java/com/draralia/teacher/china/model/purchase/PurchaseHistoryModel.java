/*
 * Gson fills these private fields by reflection, matching each JSON key to a field of the same
 * snake_case name, and the getters only hand them back, so nothing here changes after parsing. A
 * key the server leaves out keeps the field's default: 0 for ints, false for booleans, and null
 * for strings and lists.
 */
package com.draralia.teacher.china.model.purchase;

import java.util.List;

/**
 * One page of purchase applications with the pending count and the next page's URL, read by
 * Gson.
 */
public class PurchaseHistoryModel {
    private int count;
    /**
     * Stays null when the key is absent or null in the JSON.
     */
    private String next;
    /**
     * Null, not an empty list, when the JSON has no results key.
     */
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private int id;
        /**
         * The number code and its label arrive as separate fields; status_display is text from the
         * server and is not derived from status here.
         */
        private int status;
        private String status_display;
        private String title;
        private String avatar;
        private String apply_date_display;
        private String items_display;
        /**
         * Kept as text, exactly as sent; no number parsing happens here.
         */
        private String total_price;
        private String reason;
        private boolean has_multiple_items;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_display() {
            return status_display;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getApply_date_display() {
            return apply_date_display;
        }

        public String getItems_display() {
            return items_display;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getReason() {
            return reason;
        }

        public boolean isHas_multiple_items() {
            return has_multiple_items;
        }
    }
}
