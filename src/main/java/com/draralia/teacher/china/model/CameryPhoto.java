/*
 * Models a published photo batch as PhotosBean. A batch holds its uploaded photos, album info,
 * owner, a publish time in raw and two humanized forms, comments, students, tags, a praise list
 * and answers. It also holds a status with a deny reason, and nested sub-batches of the same type.
 * The outer class only namespaces it. PhotosBean and every nested type declared here implement
 * Serializable, so a batch can go through Java serialization as long as every object it reaches is
 * serializable too. Fields such as comments, students and the publish times have setters, and
 * those without setters stay as parsed.
 */
package com.draralia.teacher.china.model;

import com.draralia.teacher.china.bean.Comment;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameryPhoto {

    public static class PhotosBean implements Serializable {

        /**
         * Declared as ArrayList, which is Serializable. Fields declared only as List depend on the
         * concrete list stored in them when the bean is serialized.
         */
        private ArrayList<Photo> uploaded_photos;
        private AlbumInfotBean album_info;
        private String owner_name;
        private String publish_at;
        /**
         * Serializing a PhotosBean also serializes each Comment here, each Photo above and
         * related_class below. Those types must be serializable as well, or writing throws
         * NotSerializableException.
         */
        private ArrayList<Comment> comments;
        private String avatar;
        private int batch_id;
        /**
         * Two humanized forms of publish_at, kept beside it. Nothing here derives them from
         * publish_at, so changing one through its setter leaves the others as they were.
         */
        private String publish_at_humanize_zh;
        private String publish_at_humanize_en;
        private int batch_number;
        private boolean shared;
        private CenterTagBean center_tag;
        private AssessmentSubjectBean assessment_subject;
        private ArrayList<StudentsBean> students;
        private List<TagsArrayBean> tags_array;
        private MonentItem.RelatedClassBean related_class;
        private int owner_id;
        /**
         * An int flag rather than a boolean, with no setter, so it stays as parsed.
         */
        private int is_praised;
        private List<PraiseListBean> praise_list;
        private int additional_status;
        private int can_edit;
        private AnswersBean answers;
        /**
         * Same type as the enclosing bean, so batches can nest to any depth, and serialization
         * walks every level.
         */
        private List<PhotosBean> sub_batch_list;
        private String dateTime;
        /**
         * A String rather than an int code, kept beside deny_reason, and both are read-only here.
         */
        private String status;
        private String deny_reason;

        public ArrayList<Photo> getUploaded_photos() {
            return uploaded_photos;
        }

        public void setUploaded_photos(ArrayList<Photo> uploaded_photos) {
            this.uploaded_photos = uploaded_photos;
        }

        public AlbumInfotBean getAlbum_info() {
            return album_info;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public String getPublish_at() {
            return publish_at;
        }

        public void setPublish_at(String publish_at) {
            this.publish_at = publish_at;
        }

        public ArrayList<Comment> getComments() {
            return comments;
        }

        public void setComments(ArrayList<Comment> comments) {
            this.comments = comments;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getBatch_id() {
            return batch_id;
        }

        public void setBatch_id(int batch_id) {
            this.batch_id = batch_id;
        }

        public String getPublish_at_humanize_zh() {
            return publish_at_humanize_zh;
        }

        public void setPublish_at_humanize_zh(String publish_at_humanize_zh) {
            this.publish_at_humanize_zh = publish_at_humanize_zh;
        }

        public String getPublish_at_humanize_en() {
            return publish_at_humanize_en;
        }

        public void setPublish_at_humanize_en(String publish_at_humanize_en) {
            this.publish_at_humanize_en = publish_at_humanize_en;
        }

        public int getBatch_number() {
            return batch_number;
        }

        public void setBatch_number(int batch_number) {
            this.batch_number = batch_number;
        }

        public boolean isShared() {
            return shared;
        }

        public void setShared(boolean shared) {
            this.shared = shared;
        }

        public CenterTagBean getCenter_tag() {
            return center_tag;
        }

        public void setCenter_tag(CenterTagBean center_tag) {
            this.center_tag = center_tag;
        }

        public AssessmentSubjectBean getAssessment_subject() {
            return assessment_subject;
        }

        public void setAssessment_subject(AssessmentSubjectBean assessment_subject) {
            this.assessment_subject = assessment_subject;
        }

        public ArrayList<StudentsBean> getStudents() {
            return students;
        }

        public void setStudents(ArrayList<StudentsBean> students) {
            this.students = students;
        }

        public List<TagsArrayBean> getTags_array() {
            return tags_array;
        }

        public MonentItem.RelatedClassBean getRelated_class() {
            return related_class;
        }

        public int getOwner_id() {
            return owner_id;
        }

        public void setOwner_id(int owner_id) {
            this.owner_id = owner_id;
        }

        public int getIs_praised() {
            return is_praised;
        }

        public List<PraiseListBean> getPraise_list() {
            return praise_list;
        }

        public int getAdditional_status() {
            return additional_status;
        }

        public int getCan_edit() {
            return can_edit;
        }

        public AnswersBean getAnswers() {
            return answers;
        }

        public List<PhotosBean> getSub_batch_list() {
            return sub_batch_list;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getStatus() {
            return status;
        }

        public String getDeny_reason() {
            return deny_reason;
        }

        public static class AssessmentSubjectBean implements Serializable {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class StudentsBean implements Serializable {

            /**
             * A long, while StudentBean below keeps its id as an int.
             */
            private long id;

            public long getId() {
                return id;
            }
        }

        public static class TagsArrayBean implements Serializable {

            /**
             * Tag names in two forms, name_en and name_other, the same pair that CenterTagBean
             * uses.
             */
            private String name_other;
            private String name_en;
            private int id;

            public String getName_other() {
                return name_other;
            }

            public String getName_en() {
                return name_en;
            }

            public int getId() {
                return id;
            }
        }

        public static class AlbumInfotBean implements Serializable {

            /**
             * reply and need_reply are ints rather than booleans and have no setters.
             */
            private int reply;
            private int need_reply;
            private String name;
            private int id;
            private String photo_thumbnail;
            private int album_count;

            public int getReply() {
                return reply;
            }

            public int getNeed_reply() {
                return need_reply;
            }

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }

            public String getPhoto_thumbnail() {
                return photo_thumbnail;
            }

            public int getAlbum_count() {
                return album_count;
            }
        }

        public static class PraiseListBean implements Serializable {

            private int id;
            private String name;
            private int peopleId;
            private RelationshipBean relationship;

            /**
             * Declaring the two-argument constructor removes the implicit no-argument one, so this
             * one is written out to keep a bean that can be built empty.
             */
            public PraiseListBean() {
            }

            // A praise added locally: the praiser's user id as id, and the name shown.
            public PraiseListBean(int id, String name) {
                // peopleId stays 0 until setPeopleId is called. relationship has no setter, so it
                // stays null for a praise built this way.
                this.id = id;
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPeopleId() {
                return peopleId;
            }

            public void setPeopleId(int peopleId) {
                this.peopleId = peopleId;
            }

            public RelationshipBean getRelationship() {
                return relationship;
            }

            public static class RelationshipBean implements Serializable {

                private String name;
                private String relation;

                public String getName() {
                    return name;
                }

                public String getRelation() {
                    return relation;
                }
            }
        }

        public static class StudentInfosBean implements Serializable {

            private StudentBean student;
            /**
             * A read-only integer list kept beside the student, with no validation here.
             */
            private List<Integer> options;

            public StudentBean getStudent() {
                return student;
            }

            public List<Integer> getOptions() {
                return options;
            }

            public static class StudentBean implements Serializable {

                private String avatar;
                private String name;
                /**
                 * An int, unlike the long id in StudentsBean, so comparing the two needs a cast.
                 */
                private int id;

                public String getAvatar() {
                    return avatar;
                }

                public String getName() {
                    return name;
                }

                public int getId() {
                    return id;
                }
            }
        }

        public static class AnswersBean implements Serializable {

            private List<StudentInfosBean> student_infos;
            private int frame_id;
            private List<String> modules;

            public List<StudentInfosBean> getStudent_infos() {
                return student_infos;
            }

            public int getFrame_id() {
                return frame_id;
            }

            public List<String> getModules() {
                return modules;
            }
        }

        /**
         * One tag in the same name_en and name_other form as TagsArrayBean, plus an id.
         */
        public static class CenterTagBean implements Serializable {

            private String name_en;
            private int id;
            private String name_other;

            public String getName_en() {
                return name_en;
            }

            public int getId() {
                return id;
            }

            public String getName_other() {
                return name_other;
            }
        }
    }
}
