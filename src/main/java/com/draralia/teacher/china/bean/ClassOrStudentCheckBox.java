/*
 * Holds one student's checkbox entry: display data (thumbnail, full name, guardians, phone,
 * portfolio strings, gallery count) and a checked flag. It both notifies and observes:
 * changeChecked reports a change with no argument, and update accepts a Boolean pushed from a
 * class-level box such as ClassCheckBox.
 */
package com.draralia.teacher.china.bean;

import java.util.Observable;

public class ClassOrStudentCheckBox extends BaseChooseClassOrStudent {
    private static final long serialVersionUID = 1L;
    private long studentId;
    private String thumb;
    private String fullName;
    private boolean isChecked;
    private String guadians;
    private String phoneNo;
    private String portfolioStatus;
    private String portfolioStatusTitle;
    private int galleryCount;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getGuadians() {
        return guadians;
    }

    public void setGuadians(String guadians) {
        this.guadians = guadians;
    }

    public String getPortfolioStatus() {
        return portfolioStatus;
    }

    public void setPortfolioStatus(String portfolioStatus) {
        this.portfolioStatus = portfolioStatus;
    }

    public String getPortfolioStatusTitle() {
        return portfolioStatusTitle;
    }

    public void setPortfolioStatusTitle(String portfolioStatusTitle) {
        this.portfolioStatusTitle = portfolioStatusTitle;
    }

    public int getGalleryCount() {
        return galleryCount;
    }

    public void setGalleryCount(int galleryCount) {
        this.galleryCount = galleryCount;
    }

    /**
     * Returns fullName as the inherited name, so setFullName is how to change what getName
     * reports.
     */
    @Override
    public String getName() {
        return fullName;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Sets the flag without notifying anyone; only changeChecked informs observers.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Notifies with a null argument, so an observing ClassCheckBox rescans all of its students
     * instead of reading a value.
     */
    public void changeChecked() {
        isChecked = !isChecked;
        setChanged();
        notifyObservers();
    }

    /**
     * Applies only a Boolean argument: notifyObservers(false) from a class box unchecks this
     * student, while a null or other argument leaves the state unchanged.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof Boolean)
            isChecked = (Boolean) arg;
    }
}
