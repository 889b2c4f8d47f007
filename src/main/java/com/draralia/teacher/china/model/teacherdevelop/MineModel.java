/*
 * Holds six int values, among them total_point, news_count and current_month_courses, and passes
 * them between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor move them as a fixed sequence of ints, and CREATOR is the entry point that rebuilds
 * an instance from a Parcel.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import android.os.Parcel;
import android.os.Parcelable;

//我的
public class MineModel implements Parcelable
{

    /**
     * is_required and is_elective are ints, not booleans, so they keep whatever number was set,
     * not just 0 or 1.
     */
    private int is_required;
    private int total_point;
    private int success;
    private int is_elective;
    private int news_count;
    /**
     * current_month_courses is written to a Parcel after news_count.
     */
    private int current_month_courses;

    public int getCurrent_month_courses() {
        return current_month_courses;
    }

    public void setCurrent_month_courses(int current_month_courses) {
        this.current_month_courses = current_month_courses;
    }

    public int getNews_count() {
        return news_count;
    }

    public void setNews_count(int news_count) {
        this.news_count = news_count;
    }

    public int getIs_required() {
        return is_required;
    }

    public void setIs_required(int is_required) {
        this.is_required = is_required;
    }

    public int getTotal_point() {
        return total_point;
    }

    public void setTotal_point(int total_point) {
        this.total_point = total_point;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getIs_elective() {
        return is_elective;
    }

    public void setIs_elective(int is_elective) {
        this.is_elective = is_elective;
    }

    /**
     * All six values start at 0 until the setters fill them.
     */
    public MineModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Six ints in this fixed order. The Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_required);
        dest.writeInt(this.total_point);
        dest.writeInt(this.success);
        dest.writeInt(this.is_elective);
        dest.writeInt(this.news_count);
        dest.writeInt(this.current_month_courses);
    }

    /**
     * This must read the same six ints in the same order as writeToParcel.
     */
    protected MineModel(Parcel in) {
        this.is_required = in.readInt();
        this.total_point = in.readInt();
        this.success = in.readInt();
        this.is_elective = in.readInt();
        this.news_count = in.readInt();
        this.current_month_courses = in.readInt();
    }

    /**
     * Parcel looks this field up by the name CREATOR. createFromParcel delegates to the protected
     * constructor, and newArray serves typed-array reads.
     */
    public static final Parcelable.Creator<MineModel> CREATOR = new Parcelable.Creator<MineModel>() {
        @Override
        public MineModel createFromParcel(Parcel source) {
            return new MineModel(source);
        }

        @Override
        public MineModel[] newArray(int size) {
            return new MineModel[size];
        }
    };
}
