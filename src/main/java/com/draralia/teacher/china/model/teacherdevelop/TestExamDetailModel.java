/*
 * Gson reads the exam's title, description and question list into DataBean. QuestionsBean carries
 * one question's type, scoring method, options, the user's answers and the correct answers. It
 * implements Parcelable by turning itself into one JSON string in writeToParcel and rebuilding
 * from that string in CREATOR. Writing and reading must both go through Gson so the string
 * round-trips.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

import java.util.List;

/**
 * An exam with its questions, read by Gson; each question page gets its question as a
 * Parcelable.
 */
public class TestExamDetailModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String description;
        private List<QuestionsBean> questions;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public static class QuestionsBean implements Parcelable {
            private int question_id;
            private int type;
            private int scoring_method;
            private int count;
            private String title;
            private String answer_analysis;
            private boolean is_correct;
            private List<String> correct_answers;
            private List<String> answers;
            private List<OptionsBean> options;

            /**
             * The whole bean travels through a Parcel as its Gson JSON, so the beans it holds need not be
             * Parcelable themselves.
             */
            public static final Creator<QuestionsBean> CREATOR = new Creator<QuestionsBean>() {
                @Override
                public QuestionsBean createFromParcel(Parcel in) {
                    // Reads back the one string that writeToParcel wrote and lets Gson rebuild
                    // every instance field, options included, as a new QuestionsBean. CREATOR
                    // itself is never in that string, because Gson skips static fields by default.
                    return new Gson().fromJson(in.readString(), QuestionsBean.class);
                }

                @Override
                public QuestionsBean[] newArray(int size) {
                    // Only sizes the array; Parcel fills its slots through createFromParcel.
                    return new QuestionsBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 because the bean holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes every instance field as one string. A field added to QuestionsBean or
                // OptionsBean therefore crosses the parcel with no change here, while a field
                // marked transient would be dropped, since Gson excludes transient fields by
                // default.
                dest.writeString(new Gson().toJson(this));
            }

            public int getQuestion_id() {
                return question_id;
            }

            public int getType() {
                return type;
            }

            public int getScoring_method() {
                return scoring_method;
            }

            public int getCount() {
                return count;
            }

            public String getTitle() {
                return title;
            }

            public String getAnswer_analysis() {
                return answer_analysis;
            }

            public boolean isIs_correct() {
                return is_correct;
            }

            public List<String> getCorrect_answers() {
                return correct_answers;
            }

            public List<String> getAnswers() {
                return answers;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public static class OptionsBean {
                private int option_id;
                private String name;
                private boolean is_checked;

                public int getOption_id() {
                    return option_id;
                }

                public String getName() {
                    return name;
                }

                public boolean isIs_checked() {
                    return is_checked;
                }
            }
        }
    }
}
