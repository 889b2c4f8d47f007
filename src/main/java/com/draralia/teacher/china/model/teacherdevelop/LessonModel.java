/*
 * Holds one course's display values (name, cover, start time, learner count, prices and
 * description) and carries them between Android components as a Parcelable. writeToParcel flattens
 * the nine fields as ints and strings, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import android.os.Parcel;
import android.os.Parcelable;

//课程
public class LessonModel implements Parcelable
{

    private int kind;
    private String course_cover;
    private String course_name;
    private String starttime;
    private int learning_num;
    /**
     * price and vip_courseprice are Strings, so they pass through the Parcel exactly as set, with
     * no numeric parsing or rounding.
     */
    private String price;
    private String desc;
    private int id;
    private String vip_courseprice;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public int getLearning_num() {
        return learning_num;
    }

    public void setLearning_num(int learning_num) {
        this.learning_num = learning_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVip_courseprice() {
        return vip_courseprice;
    }

    public void setVip_courseprice(String vip_courseprice) {
        this.vip_courseprice = vip_courseprice;
    }


    /**
     * Leaves ints at 0 and strings at null until the setters fill them.
     */
    public LessonModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.kind);
        dest.writeString(this.course_cover);
        dest.writeString(this.course_name);
        dest.writeString(this.starttime);
        dest.writeInt(this.learning_num);
        dest.writeString(this.price);
        dest.writeString(this.desc);
        dest.writeInt(this.id);
        dest.writeString(this.vip_courseprice);
    }

    /**
     * Reads the nine values in writeToParcel's order. A new field must go in at the same position
     * in both methods, or every value after it shifts into the wrong field.
     */
    protected LessonModel(Parcel in) {
        this.kind = in.readInt();
        this.course_cover = in.readString();
        this.course_name = in.readString();
        this.starttime = in.readString();
        this.learning_num = in.readInt();
        this.price = in.readString();
        this.desc = in.readString();
        this.id = in.readInt();
        this.vip_courseprice = in.readString();
    }

    /**
     * Parcel looks this field up by the name CREATOR; createFromParcel delegates to the protected
     * constructor and newArray serves typed-array reads.
     */
    public static final Parcelable.Creator<LessonModel> CREATOR = new Parcelable.Creator<LessonModel>() {
        @Override
        public LessonModel createFromParcel(Parcel source) {
            return new LessonModel(source);
        }

        @Override
        public LessonModel[] newArray(int size) {
            return new LessonModel[size];
        }
    };
}
