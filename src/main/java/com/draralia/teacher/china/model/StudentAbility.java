/*
 * Models a student's abilities as a three-level tree that can be passed through an Android Parcel.
 * A StudentAbility holds AbilityModel entries, each AbilityModel holds AbilityOption entries, and
 * each AbilityOption holds its AnswerOption choices. writeToParcel on the root writes each list
 * with writeTypedList, which calls every child's writeToParcel in turn. The Parcel constructors
 * rebuild the tree top-down through each nested CREATOR. Selection lives in the selected flags of
 * AbilityModel and AnswerOption, and AbilityOption keeps a string answer. All of these survive the
 * round trip. Lists start empty, but the setters store whatever they are given, and a null list is
 * written and read back as null.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StudentAbility implements Parcelable {

    /**
     * Starts as an empty ArrayList, so callers can add to it directly. The getter hands out this
     * same list, so changes made through it alter the model.
     */
    private List<AbilityModel> abilityModelList = new ArrayList<>();


    public List<AbilityModel> getAbilityModelList() {
        return abilityModelList;
    }

    public void setAbilityModelList(List<AbilityModel> abilityModelList) {
        this.abilityModelList = abilityModelList;
    }
    public StudentAbility() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeTypedList writes the size and then each AbilityModel's own fields. A null list is
        // written as -1.
        parcel.writeTypedList(abilityModelList);
    }

    protected StudentAbility(Parcel in) {
        // createTypedArrayList reads the size back and calls AbilityModel.CREATOR for each entry.
        // It returns null if -1 was written, so the field can be null after unparceling.
        abilityModelList = in.createTypedArrayList(AbilityModel.CREATOR);
    }

    public static final Parcelable.Creator<StudentAbility> CREATOR = new Parcelable.Creator<StudentAbility>() {
        @Override
        public StudentAbility createFromParcel(Parcel in) {
            return new StudentAbility(in);
        }

        @Override
        public StudentAbility[] newArray(int size) {
            return new StudentAbility[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested classes are static, so their CREATORs can build instances without an enclosing
     * StudentAbility.
     */
    public static class AbilityModel implements Parcelable {
        private int id;
        private String abilityName;
        private boolean selected;
        private List<AbilityOption> abilityOptionList = new ArrayList<>();

        public AbilityModel() {

        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAbilityName() {
            return abilityName;
        }

        public void setAbilityName(String abilityName) {
            this.abilityName = abilityName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<AbilityOption> getAbilityOptionList() {
            return abilityOptionList;
        }

        public void setAbilityOptionList(List<AbilityOption> abilityOptionList) {
            this.abilityOptionList = abilityOptionList;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The order is name, selected, id, then options, which is not the field order. The
            // Parcel constructor below reads in this same order, so keep the two in step.
            parcel.writeString(abilityName);
            parcel.writeByte((byte) (selected ? 1 : 0));
            parcel.writeInt(id);
            // Writes each AbilityOption recursively, and each of those writes its own AnswerOption
            // list.
            parcel.writeTypedList(abilityOptionList);
        }
        protected AbilityModel(Parcel in) {
            abilityName = in.readString();
            selected = in.readByte() != 0;
            id = in.readInt();
            // The nested list was written last, so it must be read last. This call consumes every
            // AbilityOption and all their AnswerOptions before returning.
            abilityOptionList = in.createTypedArrayList(AbilityOption.CREATOR);
        }

        public static final Parcelable.Creator<AbilityModel> CREATOR = new Parcelable.Creator<AbilityModel>() {
            @Override
            public AbilityModel createFromParcel(Parcel in) {
                return new AbilityModel(in);
            }

            @Override
            public AbilityModel[] newArray(int size) {
                return new AbilityModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class AbilityOption implements Parcelable {
        private String optionName;
        private String answer;
        private List<AnswerOption> answerOptions = new ArrayList<>();

        public AbilityOption() {

        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public List<AnswerOption> getAnswerOptions() {
            return answerOptions;
        }

        public void setAnswerOptions(List<AnswerOption> answerOptions) {
            this.answerOptions = answerOptions;
        }

        /**
         * Reads optionName, then answer, then the nested AnswerOption list. This matches
         * writeToParcel below, even though the constructor comes first in the source.
         */
        protected AbilityOption(Parcel in) {
            optionName = in.readString();
            answer = in.readString();
            answerOptions = in.createTypedArrayList(AnswerOption.CREATOR);
        }
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(optionName);
            parcel.writeString(answer);
            parcel.writeTypedList(answerOptions);
        }
        public static final Parcelable.Creator<AbilityOption> CREATOR = new Parcelable.Creator<AbilityOption>() {
            @Override
            public AbilityOption createFromParcel(Parcel in) {
                return new AbilityOption(in);
            }

            @Override
            public AbilityOption[] newArray(int size) {
                return new AbilityOption[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Leaf of the tree with no lists, so its parcel form is just a string, a 1/0 byte and an int.
     */
    public static class AnswerOption implements Parcelable {
        private String answer;
        private boolean selected;
        private int id;

        public AnswerOption() {

        }
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(answer);
            // Written as 1 or 0 and read back with != 0.
            parcel.writeByte((byte) (selected ? 1 : 0));
            parcel.writeInt(id);
        }
        protected AnswerOption(Parcel in) {
            answer = in.readString();
            selected = in.readByte() != 0;
            id = in.readInt();
        }

        public static final Parcelable.Creator<AnswerOption> CREATOR = new Parcelable.Creator<AnswerOption>() {
            @Override
            public AnswerOption createFromParcel(Parcel in) {
                return new AnswerOption(in);
            }

            @Override
            public AnswerOption[] newArray(int size) {
                return new AnswerOption[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
