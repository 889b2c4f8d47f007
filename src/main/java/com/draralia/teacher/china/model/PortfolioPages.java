/*
 * Two wrapper beans, PagesBean and FreePagesBean, each holding one nested PageBean. The two
 * PageBean classes share a simple name but are different types with different fields. The first
 * carries html, a type, page_id, photo_batch_id and tags_has_other, while the free kind carries
 * json_str instead. Nothing here has setters, so all values come from reflection-based filling,
 * and unset ones read as null, 0 or false.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class PortfolioPages {

    public static class PagesBean {

        /**
         * Qualified as PagesBean.PageBean to make plain which of the two same-named nested classes
         * is meant; outside code must likewise import or qualify the one it needs.
         */
        private PagesBean.PageBean page;

        public PagesBean.PageBean getPage() {
            return page;
        }

        public static class PageBean {

            /**
             * List of integers that stays null, not empty, when it was never filled in.
             */
            private List<Integer> center_tags;
            private String description;
            private String html;
            private int id;
            private String image_path;
            private int photo_batch_id;
            /**
             * Boolean getters keep the field name as it stands, so this one reads as
             * isIs_send_parents().
             */
            private boolean is_send_parents;
            private boolean is_deleted;
            private String name;
            /**
             * A double, so a fractional page number such as 2.5 is kept as-is rather than cut to
             * 2.
             */
            private double page_num;
            private boolean tags_has_other;
            private int type;
            private int page_id;
            private int portfoliov4_id;

            public List<Integer> getCenter_tags() {
                return center_tags;
            }

            public String getDescription() {
                return description;
            }

            public String getHtml() {
                return html;
            }

            public int getId() {
                return id;
            }

            public String getImage_path() {
                return image_path;
            }

            public int getPhoto_batch_id() {
                return photo_batch_id;
            }

            public boolean isIs_send_parents() {
                return is_send_parents;
            }

            public boolean isIs_deleted() {
                return is_deleted;
            }

            public String getName() {
                return name;
            }

            public double getPage_num() {
                return page_num;
            }

            public boolean isTags_has_other() {
                return tags_has_other;
            }

            public int getType() {
                return type;
            }

            public int getPage_id() {
                return page_id;
            }

            public int getPortfoliov4_id() {
                return portfoliov4_id;
            }
        }
    }

    public static class FreePagesBean {

        /**
         * Qualified as FreePagesBean.PageBean, the nested class below, not the same-named class in
         * PagesBean.
         */
        private FreePagesBean.PageBean page;

        public FreePagesBean.PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private int portfoliov4_id;
            /**
             * Page content held as a raw JSON string; nothing in this class parses it, so callers
             * must decode it themselves.
             */
            private String json_str;
            private boolean is_deleted;
            private String name;
            private String image_path;
            private List<Integer> center_tags;
            private double page_num;
            private boolean is_send_parents;
            private int id;
            private String description;

            public int getPortfoliov4_id() {
                return portfoliov4_id;
            }

            public String getJson_str() {
                return json_str;
            }

            public boolean isIs_deleted() {
                return is_deleted;
            }

            public String getName() {
                return name;
            }

            public String getImage_path() {
                return image_path;
            }

            public List<Integer> getCenter_tags() {
                return center_tags;
            }

            public double getPage_num() {
                return page_num;
            }

            public boolean isIs_send_parents() {
                return is_send_parents;
            }

            public int getId() {
                return id;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
