package com.draralia.teacher.china.model.portfoliov6;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

import java.util.List;

/**
 * A blank portfolio style with its page previews, read by Gson.
 */
public class PortfolioV6EmptyBean {
    private int id;
    private String name;
    private boolean select;
    private List<PageInfoBean> page_info;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<PageInfoBean> getPage_info() {
        return page_info;
    }

    public static class PageInfoBean implements Parcelable {
        private String img_url;

        /**
         * The whole bean travels through a Parcel as its Gson JSON, so the beans it holds need not be
         * Parcelable themselves.
         */
        public static final Creator<PageInfoBean> CREATOR = new Creator<PageInfoBean>() {
            @Override
            public PageInfoBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), PageInfoBean.class);
            }

            @Override
            public PageInfoBean[] newArray(int size) {
                return new PageInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
