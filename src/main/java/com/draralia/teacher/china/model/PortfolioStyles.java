/*
 * Holds a list of styles, each a StylesBean with an id, a name, a preview image URL, a selected
 * flag and a list of page images. StylesBean is Parcelable by writing itself as one Gson JSON
 * string and parsing it back. Its pages list rides inside that string, so PagesBean needs no
 * Parcelable code of its own.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class PortfolioStyles {

    private List<StylesBean> styles;

    public List<StylesBean> getStyles() {
        return styles;
    }

    public static class StylesBean implements Parcelable {

        /**
         * Serialized with the rest, so a style marked selected before being parceled comes back
         * selected.
         */
        private boolean selected;
        private int id;
        private String image_url;
        private String name;
        private List<PagesBean> pages;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<StylesBean> CREATOR = new Creator<StylesBean>() {
            @Override
            public StylesBean createFromParcel(Parcel in) {
                // Any field missing from the JSON keeps its default, for example pages stays null.
                return new Gson().fromJson(in.readString(), StylesBean.class);
            }

            @Override
            public StylesBean[] newArray(int size) {
                return new StylesBean[size];
            }
        };

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getId() {
            return id;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getName() {
            return name;
        }

        public List<PagesBean> getPages() {
            return pages;
        }

        public static class PagesBean {

            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }
    }
}
