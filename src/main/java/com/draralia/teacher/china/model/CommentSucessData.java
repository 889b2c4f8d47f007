/*
 * Outer holder for the nested CommentBean, a read-only record of one comment: who wrote it (id,
 * name, avatar), its text, a date string, two humanized strings and ids linking it to a batch and
 * a source.
 */
package com.draralia.teacher.china.model;

public class CommentSucessData {

    public static class CommentBean {

        private String avatar;
        /**
         * batch_number, comment_by_id, id and comment_from are long, so each reads 0 when no value
         * was set.
         */
        private long batch_number;
        private long comment_by_id;
        private String comment_by_name;
        private String comment_date;
        private long id;
        private String comment_text;
        private long comment_from;
        /**
         * humanize_en and humanize_zh are two separate stored strings; nothing here derives either
         * from comment_date or from the other.
         */
        private String humanize_en;
        private String humanize_zh;
        private String reply_to;

        public String getAvatar() {
            return avatar;
        }

        public long getBatch_number() {
            return batch_number;
        }

        public long getComment_by_id() {
            return comment_by_id;
        }

        public String getComment_by_name() {
            return comment_by_name;
        }

        public String getComment_date() {
            return comment_date;
        }

        public long getId() {
            return id;
        }

        public String getComment_text() {
            return comment_text;
        }

        public long getComment_from() {
            return comment_from;
        }

        public String getHumanize_en() {
            return humanize_en;
        }

        public String getHumanize_zh() {
            return humanize_zh;
        }

        public String getReply_to() {
            return reply_to;
        }
    }
}
