/*
 * Holds one reimbursement entry as a list row that is either a year header or an ordinary record,
 * and lets it be passed between Android components through a Parcel. A multi-item adapter asks
 * getItemType for the row kind. itemType starts as TYPE_ENTITY, so a header row has to be made by
 * calling setItemType(TYPE_TITLE) and setting titleTime. writeToParcel and the Parcel constructor
 * walk all twenty-one fields in the same order, and CREATOR is what Android uses to rebuild the
 * object. Amounts and dates stay strings, so nothing is parsed or formatted here.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ReimbursementRecord implements MultiItemEntity, Parcelable {

    private String author_name;
    private String author_avatar;
    private boolean self_agreed_1;
    private boolean self_agreed_2;
    private String categories;
    private int id;
    private String name;
    private int center;
    private int author;
    private int apply_year;
    private String remarks;
    private int status;
    private String created_date;
    private String apply_date;
    private String withdraw_date;
    private boolean delete_flag;
    private String total_amount;
    private String photobatch;

    /**
     * Parceled last, after titleTime, so its value survives being rebuilt like every other field.
     */
    private int count;


    /**
     * Holds the value of TYPE_ENTITY, so a record made with the no-arg constructor reports itself
     * as an ordinary row until setItemType changes it.
     */
    private int itemType = 2;//默认为item

    /**
     * Stays 0 unless set, including on entity rows, and is parceled either way.
     */
    private int titleTime;//表头年份

    /**
     * Row-kind values returned by getItemType: 1 marks a header row and 2 an ordinary record.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ENTITY = 2;

    public ReimbursementRecord() {
    }

    /**
     * Multi-item adapters from the com.chad.library adapter library read this to pick a row's
     * layout. It returns whatever setItemType last stored, or 2 by default.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTitleTime() {
        return titleTime;
    }

    public void setTitleTime(int titleTime) {
        this.titleTime = titleTime;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public boolean isSelf_agreed_1() {
        return self_agreed_1;
    }

    public void setSelf_agreed_1(boolean self_agreed_1) {
        this.self_agreed_1 = self_agreed_1;
    }

    public boolean isSelf_agreed_2() {
        return self_agreed_2;
    }

    public void setSelf_agreed_2(boolean self_agreed_2) {
        this.self_agreed_2 = self_agreed_2;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCenter() {
        return center;
    }

    public void setCenter(int center) {
        this.center = center;
    }

    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public int getApply_year() {
        return apply_year;
    }

    public void setApply_year(int apply_year) {
        this.apply_year = apply_year;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getWithdraw_date() {
        return withdraw_date;
    }

    public void setWithdraw_date(String withdraw_date) {
        this.withdraw_date = withdraw_date;
    }

    public boolean isDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(boolean delete_flag) {
        this.delete_flag = delete_flag;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getPhotobatch() {
        return photobatch;
    }

    public void setPhotobatch(String photobatch) {
        this.photobatch = photobatch;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is a contract with the Parcel constructor. Each write must be matched by
        // a read of the same type at the same position, or every later field is filled from the
        // wrong bytes.
        parcel.writeString(author_name);
        parcel.writeString(author_avatar);
        // A boolean is stored as one byte, 1 for true and 0 for false, and is read back with
        // readByte() != 0.
        parcel.writeByte((byte) (self_agreed_1 ? 1 : 0));
        parcel.writeByte((byte) (self_agreed_2 ? 1 : 0));
        parcel.writeString(categories);
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeInt(center);
        parcel.writeInt(author);
        parcel.writeInt(apply_year);
        parcel.writeString(remarks);
        parcel.writeInt(status);
        parcel.writeString(created_date);
        parcel.writeString(apply_date);
        // writeString accepts null, so an unset string such as withdraw_date comes back as null
        // rather than as an empty string.
        parcel.writeString(withdraw_date);
        parcel.writeByte((byte) (delete_flag ? 1 : 0));
        parcel.writeString(total_amount);
        parcel.writeString(photobatch);
        // itemType and titleTime are parceled too, so a header row is still a header after being
        // rebuilt.
        parcel.writeInt(itemType);
        parcel.writeInt(titleTime);
        parcel.writeInt(count);
    }

    /**
     * Rebuilds a record by reading in exactly the order writeToParcel wrote. A new field must be
     * added at the same position in both methods.
     */
    protected ReimbursementRecord(Parcel in) {
        author_name = in.readString();
        author_avatar = in.readString();
        // Any nonzero byte counts as true, which matches the 1/0 encoding written above.
        self_agreed_1 = in.readByte() != 0;
        self_agreed_2 = in.readByte() != 0;
        categories = in.readString();
        id = in.readInt();
        name = in.readString();
        center = in.readInt();
        author = in.readInt();
        apply_year = in.readInt();
        remarks = in.readString();
        status = in.readInt();
        created_date = in.readString();
        apply_date = in.readString();
        withdraw_date = in.readString();
        delete_flag = in.readByte() != 0;
        total_amount = in.readString();
        photobatch = in.readString();
        itemType = in.readInt();
        titleTime = in.readInt();
        count = in.readInt();
    }

    /**
     * Android looks up this public static field by name to recreate records from a Parcel, as
     * happens when a Parcelable travels in an Intent or Bundle.
     */
    public static final Parcelable.Creator<ReimbursementRecord> CREATOR = new Parcelable.Creator<ReimbursementRecord>() {
        @Override
        public ReimbursementRecord createFromParcel(Parcel in) {
            return new ReimbursementRecord(in);
        }

        @Override
        public ReimbursementRecord[] newArray(int size) {
            // Returns an array of nulls that the framework fills when it reads parcelable arrays.
            return new ReimbursementRecord[size];
        }
    };

    /**
     * 0 means none of the parceled contents are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
