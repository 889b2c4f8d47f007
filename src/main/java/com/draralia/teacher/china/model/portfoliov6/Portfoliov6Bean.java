/*
 * Holds one page of a paged listing: a count, next and previous page strings, and a list of
 * ResultsBean entries, each carrying a nested Portfoliov6InfoBean and StudentInfoBean. Only the
 * three nested classes implement Parcelable, so a single entry can cross a Parcel while the page
 * wrapper cannot. Each Parcelable writes its fields in a fixed order in writeToParcel, and its
 * Parcel constructor reads them back in that same order. The framework rebuilds each object
 * through its static CREATOR. The two info objects travel inside their parent entry's parcel
 * through writeParcelable and readParcelable.
 */
package com.draralia.teacher.china.model.portfoliov6;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Not Parcelable itself, so when this data moves between components only the entries in results
 * can be parcelled. results stays null until setResults is called.
 */
public class Portfoliov6Bean {

    private int count;
    private String next;
    private String previous;
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One entry of the page. Its parcel layout is id, name, portfoliov6_type, type,
     * portfoliov6_info, approval, student_info, can_pre_sale, created_rule_time, which is not the
     * declaration order. A new field must go at the same position in both writeToParcel and the
     * Parcel constructor.
     */
    public static class ResultsBean implements Parcelable {

        private int id;
        private String name;
        private String portfoliov6_type;
        /**
         * Declared fourth but written and read last in the parcel, after can_pre_sale.
         */
        private String created_rule_time;
        private int type;
        private Portfoliov6InfoBean portfoliov6_info;
        private int approval;
        private StudentInfoBean student_info;
        private int can_pre_sale;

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

        public String getPortfoliov6_type() {
            return portfoliov6_type;
        }

        public void setPortfoliov6_type(String portfoliov6_type) {
            this.portfoliov6_type = portfoliov6_type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Portfoliov6InfoBean getPortfoliov6_info() {
            return portfoliov6_info;
        }

        public void setPortfoliov6_info(Portfoliov6InfoBean portfoliov6_info) {
            this.portfoliov6_info = portfoliov6_info;
        }

        public int getApproval() {
            return approval;
        }

        public void setApproval(int approval) {
            this.approval = approval;
        }

        public StudentInfoBean getStudent_info() {
            return student_info;
        }

        public void setStudent_info(StudentInfoBean student_info) {
            this.student_info = student_info;
        }

        public int getCan_pre_sale() {
            return can_pre_sale;
        }

        public void setCan_pre_sale(int can_pre_sale) {
            this.can_pre_sale = can_pre_sale;
        }

        public String getCreated_rule_time() {
            return created_rule_time;
        }

        public void setCreated_rule_time(String created_rule_time) {
            this.created_rule_time = created_rule_time;
        }

        /**
         * Two ints, parcelled as status then portfoliov6_id and embedded in the parent
         * ResultsBean's parcel.
         */
        public static class Portfoliov6InfoBean implements Parcelable {

            private int status;
            private int portfoliov6_id;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPortfoliov6_id() {
                return portfoliov6_id;
            }

            public void setPortfoliov6_id(int portfoliov6_id) {
                this.portfoliov6_id = portfoliov6_id;
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this explicit no-arg one is needed for ordinary creation.
             */
            public Portfoliov6InfoBean() {
            }


            /**
             * Reads in the same order writeToParcel writes. Both values are ints, so swapping the
             * two reads would not fail; it would silently exchange status and portfoliov6_id.
             */
            protected Portfoliov6InfoBean(Parcel in) {
                status = in.readInt();
                portfoliov6_id = in.readInt();
            }

            /**
             * The Parcelable contract looks up this static field by name. readParcelable in
             * ResultsBean reaches it through the class name stored in the parcel. newArray only
             * allocates an array of nulls of the requested size.
             */
            public static final Creator<Portfoliov6InfoBean> CREATOR = new Creator<Portfoliov6InfoBean>() {
                @Override
                public Portfoliov6InfoBean createFromParcel(Parcel in) {
                    return new Portfoliov6InfoBean(in);
                }

                @Override
                public Portfoliov6InfoBean[] newArray(int size) {
                    return new Portfoliov6InfoBean[size];
                }
            };

            /**
             * Returns 0 because the object holds only ints and no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(status);
                dest.writeInt(portfoliov6_id);
            }
        }

        /**
         * Five ints, parcelled as total, pending, approval, approved, then student_num. This order
         * differs from the getter order, where getStudent_num comes before
         * getApproved_student_num.
         */
        public static class StudentInfoBean implements Parcelable {

            private int total_student_num;
            private int pending_student_num;
            private int approval_student_num;
            private int approved_student_num;
            private int student_num;

            public int getTotal_student_num() {
                return total_student_num;
            }

            public void setTotal_student_num(int total_student_num) {
                this.total_student_num = total_student_num;
            }

            public int getPending_student_num() {
                return pending_student_num;
            }

            public void setPending_student_num(int pending_student_num) {
                this.pending_student_num = pending_student_num;
            }

            public int getApproval_student_num() {
                return approval_student_num;
            }

            public void setApproval_student_num(int approval_student_num) {
                this.approval_student_num = approval_student_num;
            }

            public int getStudent_num() {
                return student_num;
            }

            public void setStudent_num(int student_num) {
                this.student_num = student_num;
            }

            public int getApproved_student_num() {
                return approved_student_num;
            }

            public void setApproved_student_num(int approved_student_num) {
                this.approved_student_num = approved_student_num;
            }

            /**
             * Needed because the Parcel constructor removes the implicit default constructor.
             */
            public StudentInfoBean() {
            }


            /**
             * All five are ints, so a read out of order still succeeds but shuffles the counts.
             * For example, swapping the approval and approved reads would show each count in the
             * other's place.
             */
            protected StudentInfoBean(Parcel in) {
                total_student_num = in.readInt();
                pending_student_num = in.readInt();
                approval_student_num = in.readInt();
                approved_student_num = in.readInt();
                student_num = in.readInt();
            }

            public static final Creator<StudentInfoBean> CREATOR = new Creator<StudentInfoBean>() {
                @Override
                public StudentInfoBean createFromParcel(Parcel in) {
                    return new StudentInfoBean(in);
                }

                @Override
                public StudentInfoBean[] newArray(int size) {
                    return new StudentInfoBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(total_student_num);
                dest.writeInt(pending_student_num);
                dest.writeInt(approval_student_num);
                dest.writeInt(approved_student_num);
                dest.writeInt(student_num);
            }
        }

        /**
         * Explicit no-arg constructor, kept because the Parcel constructor removes the implicit
         * one.
         */
        public ResultsBean() {
        }


        /**
         * Mirrors writeToParcel field for field, so both methods must change together.
         */
        protected ResultsBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            portfoliov6_type = in.readString();
            type = in.readInt();
            // writeParcelable stores the class name before the fields, and the class loader passed
            // here lets that name resolve back to Portfoliov6InfoBean. A null written on the other
            // side reads back as null.
            portfoliov6_info = in.readParcelable(Portfoliov6InfoBean.class.getClassLoader());
            approval = in.readInt();
            // Same mechanism as portfoliov6_info, resolved through StudentInfoBean's loader.
            student_info = in.readParcelable(StudentInfoBean.class.getClassLoader());
            can_pre_sale = in.readInt();
            created_rule_time = in.readString();
        }

        /**
         * Used by the framework when an entry is read from a Parcel, for example from an Intent
         * extra or a typed list.
         */
        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                return new ResultsBean(in);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * flags is passed through to both nested writeParcelable calls. The position of each write
         * defines the layout the Parcel constructor depends on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(portfoliov6_type);
            dest.writeInt(type);
            dest.writeParcelable(portfoliov6_info, flags);
            dest.writeInt(approval);
            dest.writeParcelable(student_info, flags);
            dest.writeInt(can_pre_sale);
            dest.writeString(created_rule_time);
        }
    }
}
