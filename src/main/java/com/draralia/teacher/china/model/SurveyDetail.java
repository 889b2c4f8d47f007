/*
 * Describes one survey question with its answer statistics and lets it be passed between Android
 * components through a Parcel. The SerializedName annotations give the JSON keys Gson uses for the
 * camel-case fields. The type field is compared with the TYPE_ constants to tell single-choice,
 * multiple-choice, question and remark items apart. Each Option carries one choice's name along
 * with its answer count and proportion. writeToParcel and the Parcel constructor handle the same
 * fields in the same order, and the options list is rebuilt through Option.CREATOR.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SurveyDetail implements Parcelable {

    /**
     * Values meant for the type field. Nothing in this class checks that type holds one of them.
     */
    public final static int TYPE_SINGLE_CHOICE = 0;
    public final static int TYPE_MULTI_CHOICE = 1;
    public final static int TYPE_QUESTION = 2;
    public final static int TYPE_REMARK = 3;

    /**
     * Not annotated, so Gson matches it to a JSON key of the same name. The same holds for title,
     * type, id, options and answers.
     */
    private int index;
    @SerializedName("first_option")
    private String firstOption;
    private String title;
    @SerializedName("total_answer_count")
    private int totalAnswerCount;
    /**
     * Gson maps is_required onto this field, which is why the getter is isRequired.
     */
    @SerializedName("is_required")
    private boolean required;
    private int type;
    private int id;
    /**
     * Has no initializer, so it is null until set or filled. A null list is parceled as -1 and
     * read back as null.
     */
    private List<Option> options;
    /**
     * Declared as ArrayList because createStringArrayList returns one when the object is rebuilt.
     */
    private ArrayList<String> answers;

    public ArrayList<String> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<String> answers) {
        this.answers = answers;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFirstOption() {
        return firstOption;
    }

    public void setFirstOption(String firstOption) {
        this.firstOption = firstOption;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalAnswerCount() {
        return totalAnswerCount;
    }

    public void setTotalAnswerCount(int totalAnswerCount) {
        this.totalAnswerCount = totalAnswerCount;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public SurveyDetail() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(index);
        parcel.writeString(firstOption);
        parcel.writeString(title);
        parcel.writeInt(totalAnswerCount);
        parcel.writeByte((byte) (required ? 1 : 0));
        // answers is written here, between required and type, not in field order. The constructor
        // reads it at the same position.
        parcel.writeStringList(answers);
        parcel.writeInt(type);
        parcel.writeInt(id);
        // Options go last, each written by Option.writeToParcel.
        parcel.writeTypedList(options);
    }

    protected SurveyDetail(Parcel in) {
        index = in.readInt();
        firstOption = in.readString();
        title = in.readString();
        totalAnswerCount = in.readInt();
        required = in.readByte() != 0;
        // Gives back null if null was written, so answers can be null after unparceling.
        answers = in.createStringArrayList();
        type = in.readInt();
        id = in.readInt();
        options = in.createTypedArrayList(Option.CREATOR);
    }

    public static final Parcelable.Creator<SurveyDetail> CREATOR = new Parcelable.Creator<SurveyDetail>() {
        @Override
        public SurveyDetail createFromParcel(Parcel in) {
            return new SurveyDetail(in);
        }

        @Override
        public SurveyDetail[] newArray(int size) {
            return new SurveyDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Option implements Parcelable {
        /**
         * Stored as the int received under answer_proportion. Nothing here computes it from
         * answerCount and totalAnswerCount.
         */
        @SerializedName("answer_proportion")
        private int answerProportion;
        @SerializedName("answer_count")
        private int answerCount;
        private String name;

        public int getAnswerProportion() {
            return answerProportion;
        }

        public void setAnswerProportion(int answerProportion) {
            this.answerProportion = answerProportion;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Written as proportion, then name, then count, and the Parcel constructor below reads
            // in the same order.
            parcel.writeInt(answerProportion);
            parcel.writeString(name);
            parcel.writeInt(answerCount);
        }

        public Option() {
        }

        protected Option(Parcel in) {
            answerProportion = in.readInt();
            name = in.readString();
            answerCount = in.readInt();
        }

        /**
         * Used through createTypedArrayList in SurveyDetail's Parcel constructor to rebuild each
         * option.
         */
        public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
