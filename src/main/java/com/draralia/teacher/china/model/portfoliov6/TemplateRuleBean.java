package com.draralia.teacher.china.model.portfoliov6;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A portfolio style that can be picked when creating a portfolio, read by Gson.
 */
public class TemplateRuleBean implements Parcelable {
    private int id;
    private int template_id;
    private String name;
    private String img_url;
    private boolean select;

    /**
     * The whole bean travels through a Parcel as its Gson JSON, so the beans it holds need not be
     * Parcelable themselves.
     */
    public static final Creator<TemplateRuleBean> CREATOR = new Creator<TemplateRuleBean>() {
        @Override
        public TemplateRuleBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), TemplateRuleBean.class);
        }

        @Override
        public TemplateRuleBean[] newArray(int size) {
            return new TemplateRuleBean[size];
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

    public int getId() {
        return id;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
