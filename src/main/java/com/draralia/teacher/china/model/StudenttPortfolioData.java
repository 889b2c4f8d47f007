/*
 * FreePagesBean and PagesBean hold a student portfolio's pages as read-only data. They share most
 * fields: the parent-sending flag, page number, centre tag ids, owning portfolio id, own id, name
 * and image URL. They differ in content: one carries a JSON string, the other HTML plus a local
 * HTML URL, a type and a page id. Neither has setters or constructors, so their fields can be
 * filled only reflectively, as a JSON mapper such as Gson does; with Gson, each field name is the
 * expected key.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class StudenttPortfolioData {

    public static class FreePagesBean {

        private boolean is_send_parents;
        private String json_str;
        private boolean is_valid;
        private String image_url;
        private String name;
        /**
         * center_tags stays null, not empty, when nothing fills it, so check it before iterating.
         */
        private List<Integer> center_tags;
        /**
         * page_num is a double, so a whole page number such as 3 reads back as 3.0; cast it before
         * using it as an index.
         */
        private double page_num;
        private int student_portfoliov4_id;
        private int id;

        public boolean isIs_send_parents() {
            return is_send_parents;
        }

        public String getJson_str() {
            return json_str;
        }

        public boolean isIs_valid() {
            return is_valid;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getName() {
            return name;
        }

        public List<Integer> getCenter_tags() {
            return center_tags;
        }

        public double getPage_num() {
            return page_num;
        }

        public int getStudent_portfoliov4_id() {
            return student_portfoliov4_id;
        }

        public int getId() {
            return id;
        }
    }

    public static class PagesBean {

        private boolean is_send_parents;
        private double page_num;
        private List<Integer> center_tags;
        private String local_html_url;
        private int student_portfoliov4_id;
        private int id;
        private String name;
        private int type;
        private String html;
        private String image_url;
        private int page_id;

        public boolean isIs_send_parents() {
            return is_send_parents;
        }

        public double getPage_num() {
            return page_num;
        }

        public List<Integer> getCenter_tags() {
            return center_tags;
        }

        public String getLocal_html_url() {
            return local_html_url;
        }

        public int getStudent_portfoliov4_id() {
            return student_portfoliov4_id;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getHtml() {
            return html;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getPage_id() {
            return page_id;
        }
    }
}
