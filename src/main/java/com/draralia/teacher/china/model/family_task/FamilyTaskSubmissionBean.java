/*
 * Holds one submission with its student, media, comments and likes, each in a nested type that
 * Gson fills from keys of the same name. Comments and likes both use the shared CreatedByBean for
 * their author's id and name. The student is a separate StudentBean with fullname and avatar.
 * Every field is read-only.
 */
package com.draralia.teacher.china.model.family_task;

import java.util.List;

/**
 * One student's submission to a family task with its media, comments and likes, read by Gson.
 */
public class FamilyTaskSubmissionBean {
    private int id;
    private String title;
    private String created_time;
    /**
     * An int passed on as received; it reads 0 when the key is absent.
     */
    private int like_submission;
    private StudentBean student;
    private List<MediasBean> medias;
    private List<CommentsBean> comments;
    private List<LikesBean> likes;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getLike_submission() {
        return like_submission;
    }

    public StudentBean getStudent() {
        return student;
    }

    public List<MediasBean> getMedias() {
        return medias;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public List<LikesBean> getLikes() {
        return likes;
    }

    public static class StudentBean {
        private String fullname;
        private String avatar;

        public String getFullname() {
            return fullname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Shared by CommentsBean and LikesBean, so any change to its fields affects how the authors of
     * both are read.
     */
    public static class CreatedByBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Same shape as FamilTaskMediaBean but a separate type, so values of the two types cannot go
     * in the same typed list.
     */
    public static class MediasBean {
        private int id;
        private String file_url;
        private String thumbnail;

        public int getId() {
            return id;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }

    public static class CommentsBean {
        private int id;
        private String content;
        private CreatedByBean created_by;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public CreatedByBean getCreated_by() {
            return created_by;
        }
    }

    public static class LikesBean {
        private int id;
        private CreatedByBean created_by;

        public int getId() {
            return id;
        }

        public CreatedByBean getCreated_by() {
            return created_by;
        }
    }
}
