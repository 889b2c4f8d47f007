/*
 * Gson reads one data object for a task. It holds the learning_task_id, the finish_num and
 * not_finish_num counts, and two lists. Each FinishListBean is one finished submission with its
 * author's name and avatar, content, creation time, like and delete flags, likes as strings,
 * FilesBeanX files and CommentsBean comments. Each NotFinishListBean holds only a name and avatar.
 * The counts are sent separately and are not taken from the list sizes here.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Who has and has not finished a training camp task, with the finished submissions, read by
 * Gson.
 */
public class TrainCampMaterialsMissionStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int learning_task_id;
        /**
         * Counts from the server; they can differ from the sizes of finish_list and
         * not_finish_list, since no code ties them together.
         */
        private int finish_num;
        private int not_finish_num;
        private List<FinishListBean> finish_list;
        private List<NotFinishListBean> not_finish_list;

        public int getLearning_task_id() {
            return learning_task_id;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public int getNot_finish_num() {
            return not_finish_num;
        }

        public List<FinishListBean> getFinish_list() {
            return finish_list;
        }

        public List<NotFinishListBean> getNot_finish_list() {
            return not_finish_list;
        }

        public static class FinishListBean {
            private int id;
            private String name;
            private String avatar;
            private String content;
            private String create_time;
            /**
             * Primitive booleans, so each reads false when its key is missing.
             */
            private boolean like_or_not;
            private boolean can_delete_submit;
            /**
             * Plain strings, one per like as the JSON sends it, with no user objects behind them.
             */
            private List<String> likes;
            private List<FilesBeanX> files;
            private List<CommentsBean> comments;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public boolean isLike_or_not() {
                return like_or_not;
            }

            public boolean isCan_delete_submit() {
                return can_delete_submit;
            }

            public List<String> getLikes() {
                return likes;
            }

            public List<FilesBeanX> getFiles() {
                return files;
            }

            public List<CommentsBean> getComments() {
                return comments;
            }

            /**
             * Unlike the FilesBean of the materials answer, each file here carries a file_id
             * beside its URL.
             */
            public static class FilesBeanX {
                private int file_id;
                private String file_url;

                public int getFile_id() {
                    return file_id;
                }

                public String getFile_url() {
                    return file_url;
                }
            }

            public static class CommentsBean {
                private int comment_id;
                @SerializedName("name")
                private String nameX;
                /**
                 * Same mapping for the content key; without it Gson would look for a contentX key
                 * and leave this null.
                 */
                @SerializedName("content")
                private String contentX;

                public int getComment_id() {
                    return comment_id;
                }

                public String getNameX() {
                    return nameX;
                }

                public String getContentX() {
                    return contentX;
                }
            }
        }

        public static class NotFinishListBean {
            private String name;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
