/*
 * Holds one expense line: a BigDecimal amount, a type, a detail and a title, a parent id and a
 * level, four stored positions, an id and two label strings. It is Parcelable by writing itself as
 * one Gson JSON string and parsing it back in CREATOR. The amount and all positions survive the
 * trip with no per-field order to maintain.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.math.BigDecimal;

public class Reimbursement implements Parcelable {

    /**
     * BigDecimal keeps decimal amounts exact: 0.1 plus 0.2 stays 0.3, where double arithmetic
     * would not. Gson writes it as a JSON number and reads it back as a BigDecimal.
     */
    private BigDecimal money;
    private String type;
    private String detail;
    private String title;
    private int parent_id;
    private int level;
    /**
     * All four position fields are plain ints that read 0 until set; there is no separate unset
     * marker.
     */
    private int firstPosition;
    private int secondPosition;
    private int lastPosition;
    private int selectPosition;
    private int id;
    private String firstString;
    private String secondString;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields such as an unset title are left out of the JSON, so a missing money key
        // reads back as null rather than zero.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Reimbursement> CREATOR = new Creator<Reimbursement>() {
        @Override
        public Reimbursement createFromParcel(Parcel in) {
            // Gson runs the implicit no-arg constructor and then applies the JSON values, so unset
            // ints come back as 0 and unset strings as null.
            return new Gson().fromJson(in.readString(), Reimbursement.class);
        }

        @Override
        public Reimbursement[] newArray(int size) {
            return new Reimbursement[size];
        }
    };

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public int getSecondPosition() {
        return secondPosition;
    }

    public void setSecondPosition(int secondPosition) {
        this.secondPosition = secondPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstString() {
        return firstString;
    }

    public void setFirstString(String firstString) {
        this.firstString = firstString;
    }

    public String getSecondString() {
        return secondString;
    }

    public void setSecondString(String secondString) {
        this.secondString = secondString;
    }
}
