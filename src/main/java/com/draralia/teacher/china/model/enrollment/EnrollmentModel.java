/*
 * Describes one enrolment enquiry for Gson: the enquiry date and status, the child with one adult
 * relation, the channel, an intention, the preference types and the list of follow-ups.
 * EnrollmentModel and its FollowupsBean both implement Parcelable by writing their whole Gson JSON
 * as one string and reading it back, so the nested beans come along without implementing
 * Parcelable. Everything is read-only, so a bean carried through a Parcel keeps the values Gson
 * first read.
 */
package com.draralia.teacher.china.model.enrollment;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

import java.util.List;

/**
 * One enrolment enquiry with its child, channel, wishes and follow-ups, read by Gson; the detail
 * screen hands it and a follow-up to the edit screen as Parcelables.
 */
public class EnrollmentModel implements Parcelable {
    private int id;
    private String enquiry_date;
    private String status_desc;
    private ChildBean child;
    private ChannelBean channel;
    /**
     * The same IntentionModel type is also used by each follow-up's status_choice.
     */
    private IntentionModel intention;
    /**
     * Integer codes as sent; null when the key is absent.
     */
    private List<Integer> preference_type;
    private List<FollowupsBean> followups;

    /**
     * The whole bean travels through a Parcel as its Gson JSON, so the beans it holds need not be
     * Parcelable themselves.
     */
    public static final Creator<EnrollmentModel> CREATOR = new Creator<EnrollmentModel>() {
        @Override
        public EnrollmentModel createFromParcel(Parcel in) {
            // Reads exactly the one string writeToParcel wrote; a fresh Gson is built per call,
            // and fields missing from the JSON come back null or 0.
            return new Gson().fromJson(in.readString(), EnrollmentModel.class);
        }

        @Override
        public EnrollmentModel[] newArray(int size) {
            return new EnrollmentModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, only one string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves static fields out by default, so CREATOR is not written; the flags argument
        // is not used.
        dest.writeString(new Gson().toJson(this));
    }

    public int getId() {
        return id;
    }

    public String getEnquiry_date() {
        return enquiry_date;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public ChildBean getChild() {
        return child;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    public IntentionModel getIntention() {
        return intention;
    }

    public List<Integer> getPreference_type() {
        return preference_type;
    }

    public List<FollowupsBean> getFollowups() {
        return followups;
    }

    public static class ChildBean {
        private String first_name;
        /**
         * Numeric gender code as sent; 0 when missing.
         */
        private int gender;
        private String date_of_birth;
        private RelationBean relation;

        public String getFirst_name() {
            return first_name;
        }

        public int getGender() {
            return gender;
        }

        public String getDate_of_birth() {
            return date_of_birth;
        }

        public RelationBean getRelation() {
            return relation;
        }

        public static class RelationBean {
            private String relationship;
            private AdultBean adult;

            public String getRelationship() {
                return relationship;
            }

            public AdultBean getAdult() {
                return adult;
            }

            public static class AdultBean {
                private String first_name;
                private String telephone;

                public String getFirst_name() {
                    return first_name;
                }

                public String getTelephone() {
                    return telephone;
                }
            }
        }
    }

    public static class ChannelBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Parcelable by itself, so a single follow-up can be handed to another screen without its
     * enquiry.
     */
    public static class FollowupsBean implements Parcelable {
        private int id;
        private String date;
        private String user_name;
        /**
         * Reuses IntentionModel, so a follow-up's chosen status has the same shape as the
         * enquiry's intention.
         */
        private IntentionModel status_choice;
        private String todo;
        private String remarks;
        private String next_followup_date;

        /**
         * The whole bean travels through a Parcel as its Gson JSON, so the beans it holds need not be
         * Parcelable themselves.
         */
        public static final Creator<FollowupsBean> CREATOR = new Creator<FollowupsBean>() {
            @Override
            public FollowupsBean createFromParcel(Parcel in) {
                // Must read the single string that writeToParcel below writes, in the same order,
                // or the JSON would not parse.
                return new Gson().fromJson(in.readString(), FollowupsBean.class);
            }

            @Override
            public FollowupsBean[] newArray(int size) {
                return new FollowupsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Serialises this follow-up and the IntentionModel inside it; static CREATOR is
            // skipped by Gson's defaults.
            dest.writeString(new Gson().toJson(this));
        }

        public int getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getUser_name() {
            return user_name;
        }

        public IntentionModel getStatus_choice() {
            return status_choice;
        }

        public String getTodo() {
            return todo;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getNext_followup_date() {
            return next_followup_date;
        }
    }
}
