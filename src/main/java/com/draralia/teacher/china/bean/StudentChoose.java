/*
 * Holds one student as a selectable entry: identity, display data, portfolio status, gallery count
 * and a checked flag. getName returns the full name, so the student can be shown wherever the base
 * choose type is listed. Changes made through either changeChecked are announced to observers
 * through the inherited setChanged and notifyObservers. update lets another observable push a
 * Boolean checked state in without re-announcing it.
 */
package com.draralia.teacher.china.bean;

import java.util.Observable;

public class StudentChoose extends BaseChooseClassOrStudent {
	private static final long serialVersionUID = 1L;
	
	private long studentId;
	private String thumb;
	private String fullName;
	/**
	 * Selection state: flipped or set by changeChecked, and overwritten by update when a Boolean
	 * arrives.
	 */
	private boolean isChecked;
	private String dateOfBirth;
	private int classId;

    private boolean isInterest;
    private String portfolioStatus;
    private String portfolioStatusTitle;
    private int galleryCount;

    public boolean isInterest() {
        return isInterest;
    }

    public void setInterest(boolean interest) {
        isInterest = interest;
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

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void changeChecked(){
		// Toggles rather than sets, so two calls in a row restore the first state.
		this.isChecked = !this.isChecked;
		// setChanged must come first, because java.util.Observable only notifies when the changed
		// flag is set.
		setChanged();
		notifyObservers();
	}
	
	public void changeChecked(boolean isChecked){
		// Observers are notified even when the new value equals the old one.
		this.setChecked(isChecked);
		setChanged();
		notifyObservers();
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Only Boolean data changes the state; null or any other type is ignored. No notification
		// is sent here, so a pushed value is not broadcast back out.
		if (data instanceof Boolean) {
			this.isChecked = (boolean) data;
		}
	}


}
