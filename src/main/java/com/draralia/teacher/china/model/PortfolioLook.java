/*
 * Holds one page record with its numbering, HTML and image links, JSON content, tag ids and
 * several flags, and can be both sorted and passed through an Android Parcel. Sorting uses
 * page_num alone through compareTo, so a list of these put through Collections.sort ends in
 * ascending page_num order. The Parcel constructor reads fields in the same order and types that
 * writeToParcel writes them, starting with the double page_num and ending with
 * student_portfoliov4_id, so the two must change together.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Natural ordering rests only on page_num, so two records with equal page_num compare as 0 even
 * when every other field differs.
 */
public class PortfolioLook  implements Comparable<PortfolioLook>,Parcelable {

    /**
     * A double. compareTo orders values by their full precision.
     */
    private double page_num;
    private boolean is_send_parents;
    private String local_html_url;
    private int id;
    private String name;
    private String photo_batch;
    private int type;
    private String html;
    private String html_url;
    private String image_url;
    private int page_id;
    private List<Integer> center_tags;
    /**
     * isSelect and isEdit start false for a new instance and are parcelled, so their state
     * survives a trip through a Parcel.
     */
    private boolean isSelect = false;//标识是否被选中
    private boolean isEdit = false;
    private String json_str;
    private boolean is_valid;
    /**
     * isFreePage and student_portfoliov4_id are written last to the parcel and read back in the
     * same order.
     */
    private boolean isFreePage;
    private int student_portfoliov4_id;

    public boolean isFreePage() {
        return isFreePage;
    }

    public void setFreePage(boolean freePage) {
        isFreePage = freePage;
    }

    public int getStudent_portfoliov4_id() {
        return student_portfoliov4_id;
    }

    public void setStudent_portfoliov4_id(int student_portfoliov4_id) {
        this.student_portfoliov4_id = student_portfoliov4_id;
    }


    public double getPage_num() {
        return page_num;
    }

    public void setPage_num(double page_num) {
        this.page_num = page_num;
    }

    public boolean isIs_send_parents() {
        return is_send_parents;
    }

    public void setIs_send_parents(boolean is_send_parents) {
        this.is_send_parents = is_send_parents;
    }

    public String getLocal_html_url() {
        return local_html_url;
    }

    public void setLocal_html_url(String local_html_url) {
        this.local_html_url = local_html_url;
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

    public String getPhoto_batch() {
        return photo_batch;
    }

    public void setPhoto_batch(String photo_batch) {
        this.photo_batch = photo_batch;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public List<Integer> getCenter_tags() {
        return center_tags;
    }

    public void setCenter_tags(List<Integer> center_tags) {
        this.center_tags = center_tags;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getHtml_url() {
        return html_url;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }

    public String getJson_str() {
        return json_str;
    }

    public void setJson_str(String json_str) {
        this.json_str = json_str;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }




    /**
     * Leaves numbers at 0, references null and every flag false; center_tags stays null until set.
     */
    public PortfolioLook() {
    }

    protected PortfolioLook(Parcel in) {
        this.page_num = in.readDouble();
        this.is_send_parents = in.readByte() != 0;
        this.local_html_url = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.photo_batch = in.readString();
        this.type = in.readInt();
        this.html = in.readString();
        this.html_url = in.readString();
        this.image_url = in.readString();
        this.page_id = in.readInt();
        // readList fills an existing list rather than returning one, so a fresh list is made
        // first. As a result, center_tags is never null after this constructor.
        this.center_tags = new ArrayList<Integer>();
        // Elements come back as Integer values; the Integer class loader is passed because
        // readList takes a loader argument.
        in.readList(this.center_tags, Integer.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
        this.isEdit = in.readByte() != 0;
        this.json_str = in.readString();
        this.is_valid = in.readByte() != 0;
        this.isFreePage = in.readByte() != 0;
        this.student_portfoliov4_id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is double, byte, string, int, two strings, int, three strings, int, list, two
        // bytes, string, two bytes, int. The Parcel constructor reads exactly this sequence, so
        // inserting a field in one method alone shifts every value after it.
        dest.writeDouble(this.page_num);
        dest.writeByte(this.is_send_parents ? (byte) 1 : (byte) 0);
        dest.writeString(this.local_html_url);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.photo_batch);
        dest.writeInt(this.type);
        dest.writeString(this.html);
        dest.writeString(this.html_url);
        dest.writeString(this.image_url);
        dest.writeInt(this.page_id);
        // writeList stores the element count and then each Integer with a type tag, which readList
        // uses to rebuild the values.
        dest.writeList(this.center_tags);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
        dest.writeString(this.json_str);
        dest.writeByte(this.is_valid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFreePage ? (byte) 1 : (byte) 0);
        dest.writeInt(this.student_portfoliov4_id);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR. createFromParcel hands the Parcel to the
     * protected constructor, and newArray returns an all-null array of the given size.
     */
    public static final Creator<PortfolioLook> CREATOR = new Creator<PortfolioLook>() {
        @Override
        public PortfolioLook createFromParcel(Parcel in) {
            return new PortfolioLook(in);
        }

        @Override
        public PortfolioLook[] newArray(int size) {
            return new PortfolioLook[size];
        }
    };

    /**
     * Example: page_num 1.5 against 2.0 gives a negative result, so the 1.5 page sorts first.
     * Double.compare also ranks NaN above every other value and 0.0 above -0.0. A null argument
     * throws NullPointerException when its page number is read.
     */
    @Override
    public int compareTo(PortfolioLook o) {
        // Compares page_num numerically, so any two different page numbers sort apart.
        return Double.compare(this.page_num, o.getPage_num());
    }
}
