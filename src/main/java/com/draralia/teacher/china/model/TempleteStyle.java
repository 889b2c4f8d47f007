/*
 * TypesBean holds a list of PagesBean template pages. Each PagesBean is Parcelable: it writes
 * itself as one Gson JSON string and is rebuilt from that string. So all instance fields,
 * including the locally set selected flag, survive being passed through a Parcel.
 */
package com.draralia.teacher.china.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class TempleteStyle {

    public static class TypesBean {

        private List<PagesBean> pages;

        public List<PagesBean> getPages() {
            return pages;
        }

        public static class PagesBean implements Parcelable {

            /**
             * The only settable field; it is serialized with the rest, so a selection made before
             * parcelling is still set afterwards.
             */
            private boolean selected;
            private int page_id;
            private String html_url;
            private int type;
            private String image_url;
            private int id;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Flags are ignored; the parcel carries a single string.
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<PagesBean> CREATOR = new Creator<PagesBean>() {
                @Override
                public PagesBean createFromParcel(Parcel in) {
                    // Gson builds the bean through its implicit no-argument constructor and fills
                    // the fields by name; the static CREATOR is skipped by default.
                    return new Gson().fromJson(in.readString(), PagesBean.class);
                }

                @Override
                public PagesBean[] newArray(int size) {
                    return new PagesBean[size];
                }
            };

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public int getPage_id() {
                return page_id;
            }

            public String getHtml_url() {
                return html_url;
            }

            public int getType() {
                return type;
            }

            public String getImage_url() {
                return image_url;
            }

            public int getId() {
                return id;
            }
        }
    }
}
