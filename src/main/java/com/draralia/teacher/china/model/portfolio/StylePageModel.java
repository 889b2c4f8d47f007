/*
 * Style-page listing with an int success flag and two lists of BasePagesBean, base_pages and
 * other_pages, that can be passed between components as a Parcelable. The lists go through
 * Parcel.writeList and readList, which store each element as a generic value. That works here
 * because BasePagesBean is Serializable. The write order (success, base_pages, other_pages) must
 * match the read order in the Parcel constructor.
 */
package com.draralia.teacher.china.model.portfolio;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StylePageModel implements Parcelable {

    private int success;
    private List<BasePagesBean> base_pages;
    private List<BasePagesBean> other_pages;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<BasePagesBean> getBase_pages() {
        return base_pages;
    }

    public void setBase_pages(List<BasePagesBean> base_pages) {
        this.base_pages = base_pages;
    }

    public List<BasePagesBean> getOther_pages() {
        return other_pages;
    }

    public void setOther_pages(List<BasePagesBean> other_pages) {
        this.other_pages = other_pages;
    }

    /**
     * Serializable is what lets Parcel.writeList store these elements; without it, writing the
     * list fails at runtime.
     */
    public static class BasePagesBean implements Serializable {

        private String image_url;
        private int type;
        private int id;
        private String html_url;
        private String name;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHtml_url() {
            return html_url;
        }

        public void setHtml_url(String html_url) {
            this.html_url = html_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 0 declares no file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.success);
        // A null list is written as length -1, and readList then adds nothing, so a null list
        // comes back as an empty list rather than null.
        dest.writeList(this.base_pages);
        dest.writeList(this.other_pages);
    }

    public StylePageModel() {
    }

    protected StylePageModel(Parcel in) {
        this.success = in.readInt();
        // readList appends into an existing list and does not create one, so a fresh ArrayList is
        // made before each read.
        this.base_pages = new ArrayList<BasePagesBean>();
        // BasePagesBean's class loader is used to resolve element classes while the serialized
        // entries are read back.
        in.readList(this.base_pages, BasePagesBean.class.getClassLoader());
        this.other_pages = new ArrayList<BasePagesBean>();
        in.readList(this.other_pages, BasePagesBean.class.getClassLoader());
    }

    /**
     * Must be a public static final field named CREATOR for Android to unparcel this class;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<StylePageModel> CREATOR = new Parcelable.Creator<StylePageModel>() {
        @Override
        public StylePageModel createFromParcel(Parcel source) {
            return new StylePageModel(source);
        }

        @Override
        public StylePageModel[] newArray(int size) {
            return new StylePageModel[size];
        }
    };
}
