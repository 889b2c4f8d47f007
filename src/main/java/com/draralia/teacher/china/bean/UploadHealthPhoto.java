/*
 * Carries a local photo URI together with an upload token and storage key, and implements
 * Parcelable so it can travel between Android components. The Parcel constructor reads the three
 * strings in exactly the order writeToParcel writes them.
 */
package com.draralia.teacher.china.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadHealthPhoto implements Parcelable {
	private String photoUri;
	private String uptoken;
	private String qiniu_key;

	/**
	 * Read order must match writeToParcel (URI, token, key), or the values land in the wrong
	 * fields.
	 */
	protected UploadHealthPhoto(Parcel in) {
		photoUri = in.readString();
		uptoken = in.readString();
		qiniu_key = in.readString();
	}

	public UploadHealthPhoto() {
		super();
	}

	/**
	 * Used by Android to rebuild instances from a Parcel; newArray only allocates, leaving every
	 * slot null.
	 */
	public static final Creator<UploadHealthPhoto> CREATOR = new Creator<UploadHealthPhoto>() {
		@Override
		public UploadHealthPhoto createFromParcel(Parcel in) {
			return new UploadHealthPhoto(in);
		}

		@Override
		public UploadHealthPhoto[] newArray(int size) {
			return new UploadHealthPhoto[size];
		}
	};

	public String getPhotoUri() {
		return photoUri;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

	public String getUptoken() {
		return uptoken;
	}

	public void setUptoken(String uptoken) {
		this.uptoken = uptoken;
	}

	public String getQiniu_key() {
		return qiniu_key;
	}

	public void setQiniu_key(String qiniu_key) {
		this.qiniu_key = qiniu_key;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(photoUri);
		dest.writeString(uptoken);
		dest.writeString(qiniu_key);
	}

	@Override
	public int describeContents() {
		// Zero says the parcel holds no file descriptors.
		return 0;
	}

}
