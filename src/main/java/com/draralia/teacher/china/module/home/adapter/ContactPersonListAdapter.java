/*
 * Shows each guardian of a student as a list row; BaseQuickAdapter calls convert for every bound
 * item. Each row gets an avatar, a name combined with the relation, an optional phone number and
 * the account.
 */
package com.draralia.teacher.china.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.StudentInfo;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactPersonListAdapter extends BaseQuickAdapter<StudentInfo.GuardiansBean, BaseViewHolder> {
    private Context context;
    private List<StudentInfo.GuardiansBean> mPortfolioPages = new ArrayList<>();

    public ContactPersonListAdapter(int layoutResId, List<StudentInfo.GuardiansBean> data, Context context) {
        super(layoutResId, data);
        // Copies the passed list, so data must not be null, since addAll on null throws
        // NullPointerException.
        mPortfolioPages.clear();
        mPortfolioPages.addAll(data);
        this.context = context;
    }

    public void setmPortfolioPages(List<StudentInfo.GuardiansBean> mPortfolioPages) {
        this.mPortfolioPages = mPortfolioPages;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentInfo.GuardiansBean item) {
        ImageView imAvatar = helper.getView(R.id.iv_avatar);
        // The same drawable serves as both the placeholder and the fallback image.
        BitmapUtils.loadAvatar(context, item.getAvatar(), imAvatar, R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        // Name and relation fill the format string in that order.
        helper.setText(R.id.tv_name, String.format(context.getString(R.string.txt_student_name_format), item.getName(),item.getRelation()));

        // Recycled rows can arrive hidden, so the phone view is made visible again whenever a
        // number exists.
        if (StringUtil.isEmpty(item.getContact_no())) {
            helper.getView(R.id.tv_phone).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_phone).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_phone, item.getContact_no());
        }

        helper.setText(R.id.tv_account, item.getAccount());

        // Taps on the phone number go to the adapter's child-click listener, not its item-click
        // listener.
        helper.addOnClickListener(R.id.tv_phone);
    }

}
