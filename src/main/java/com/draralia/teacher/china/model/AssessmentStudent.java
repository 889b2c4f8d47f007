/*
 * Wraps a response that carries a status and a payload for one subject: its name and id, a from
 * and to date as strings, and its students split into not-evaluated and evaluated lists. Both
 * student types implement Android's Parcelable, so they can be placed in a Parcel as Intents and
 * Bundles do. Each writes its fields in a fixed order and reads them back in the same order
 * through a constructor that its CREATOR calls. The two types use different field orders, and
 * NotEvaluatedListBean also carries is_draft and an isSelect flag, so a parcel written by one
 * cannot be read as the other.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AssessmentStudent {

    private int        status;
    /**
     * Null when the payload is absent; getData returns it unchecked.
     */
    private DataBean data;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both dates are kept as raw strings, and nothing here parses them or checks that
         * date_from comes before date_to.
         */
        private String                        date_to;
        private String                        date_from;
        private String                        subject_name;
        private int                           subject_id;
        /**
         * Either list is null until set; the two lists are separate, and nothing here stops a
         * student from appearing in both.
         */
        private List<NotEvaluatedListBean>    not_evaluated_list;
        private List<EvaluatedListBean> evaluated_list;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getDate_to() {
            return date_to;
        }

        public void setDate_to(String date_to) {
            this.date_to = date_to;
        }

        public String getDate_from() {
            return date_from;
        }

        public void setDate_from(String date_from) {
            this.date_from = date_from;
        }


        public List<NotEvaluatedListBean> getNot_evaluated_list() {
            return not_evaluated_list;
        }

        public void setNot_evaluated_list(List<NotEvaluatedListBean> not_evaluated_list) {
            this.not_evaluated_list = not_evaluated_list;
        }

        public List<EvaluatedListBean> getEvaluated_list() {
            return evaluated_list;
        }

        public void setEvaluated_list(List<EvaluatedListBean> evaluated_list) {
            this.evaluated_list = evaluated_list;
        }

        /**
         * A student still to be evaluated. Its isSelect flag can be changed through setSelect and
         * travels with the object through a Parcel.
         */
        public static class NotEvaluatedListBean implements Parcelable{
            private String student_avatar;
            private int    student_subject_id;
            private int    has_teacher_words;
            private int    student_id;
            private String student_name;
            private int is_draft;
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getStudent_avatar() {
                return student_avatar;
            }

            public void setStudent_avatar(String student_avatar) {
                this.student_avatar = student_avatar;
            }

            public int getStudent_subject_id() {
                return student_subject_id;
            }

            public void setStudent_subject_id(int student_subject_id) {
                this.student_subject_id = student_subject_id;
            }

            public int getHas_teacher_words() {
                return has_teacher_words;
            }

            public void setHas_teacher_words(int has_teacher_words) {
                this.has_teacher_words = has_teacher_words;
            }

            public int getStudent_id() {
                return student_id;
            }

            public void setStudent_id(int student_id) {
                this.student_id = student_id;
            }

            public String getStudent_name() {
                return student_name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }

            public int getIs_draft() {
                return is_draft;
            }

            public void setIs_draft(int is_draft) {
                this.is_draft = is_draft;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order here must match the read order in the Parcel constructor field
                // by field, because a Parcel holds values by position, not by name; swapping two
                // int writes would silently swap their values on the reading side.
                dest.writeString(this.student_avatar);
                dest.writeInt(this.student_subject_id);
                dest.writeInt(this.has_teacher_words);
                dest.writeInt(this.student_id);
                dest.writeString(this.student_name);
                dest.writeInt(this.is_draft);
                // The boolean goes into the Parcel as a byte, with true written as 1 and false as
                // 0; the reader treats any nonzero byte as true.
                dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            }

            /**
             * The only constructor this class declares, so it has no no-argument constructor; it
             * reads the values back in exactly the order writeToParcel wrote them.
             */
            protected NotEvaluatedListBean(Parcel in) {
                this.student_avatar = in.readString();
                this.student_subject_id = in.readInt();
                this.has_teacher_words = in.readInt();
                this.student_id = in.readInt();
                this.student_name = in.readString();
                this.is_draft = in.readInt();
                this.isSelect = in.readByte() != 0;
            }

            /**
             * Android unparcels this type through a public static field named CREATOR. newArray
             * returns an array of the requested size whose slots are all null.
             */
            public static final Creator<NotEvaluatedListBean> CREATOR = new Creator<NotEvaluatedListBean>() {
                @Override
                public NotEvaluatedListBean createFromParcel(Parcel source) {
                    return new NotEvaluatedListBean(source);
                }

                @Override
                public NotEvaluatedListBean[] newArray(int size) {
                    return new NotEvaluatedListBean[size];
                }
            };
        }

        /**
         * A student already evaluated, with the same five base fields as NotEvaluatedListBean but
         * no draft or selection state.
         */
        public static class EvaluatedListBean implements Parcelable {

            private String student_avatar;
            private int    student_subject_id;
            private int    has_teacher_words;
            private int    student_id;
            private String student_name;

            public String getStudent_avatar() {
                return student_avatar;
            }

            public void setStudent_avatar(String student_avatar) {
                this.student_avatar = student_avatar;
            }

            public int getStudent_subject_id() {
                return student_subject_id;
            }

            public void setStudent_subject_id(int student_subject_id) {
                this.student_subject_id = student_subject_id;
            }

            public int getHas_teacher_words() {
                return has_teacher_words;
            }

            public void setHas_teacher_words(int has_teacher_words) {
                this.has_teacher_words = has_teacher_words;
            }

            public int getStudent_id() {
                return student_id;
            }

            public void setStudent_id(int student_id) {
                this.student_id = student_id;
            }

            public String getStudent_name() {
                return student_name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This type writes its ints first and its strings last, a different order from
                // NotEvaluatedListBean, and the Parcel constructor below mirrors that order. Any
                // added field must be written and read at the same position in both places.
                dest.writeInt(this.has_teacher_words);
                dest.writeInt(this.student_id);
                dest.writeInt(this.student_subject_id);
                dest.writeString(this.student_avatar);
                dest.writeString(this.student_name);
            }

            /**
             * Lets code build an instance without a Parcel; the fields keep their defaults of 0
             * and null until set.
             */
            public EvaluatedListBean() {
            }

            public EvaluatedListBean(Parcel in) {
                this.has_teacher_words = in.readInt();
                this.student_id = in.readInt();
                this.student_subject_id = in.readInt();
                this.student_avatar = in.readString();
                this.student_name = in.readString();
            }

            /**
             * createFromParcel hands the parcel to the public Parcel constructor, which reads back
             * exactly the five values that writeToParcel wrote.
             */
            public static final Parcelable.Creator<EvaluatedListBean> CREATOR = new Parcelable.Creator<EvaluatedListBean>() {
                @Override
                public EvaluatedListBean createFromParcel(Parcel source) {
                    return new EvaluatedListBean(source);
                }

                @Override
                public EvaluatedListBean[] newArray(int size) {
                    return new EvaluatedListBean[size];
                }
            };
        }
    }
}
