/*
 * Binds each check-in entry to a name and avatar in a layout supplied by the caller, through
 * BaseQuickAdapter.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.family_task.CheckStudentPunchResponse;

import java.util.List;

/**
 * Avatars and names of the students who have checked in.
 */
public class DetailFinishStudentAdapter extends BaseQuickAdapter<CheckStudentPunchResponse.CheckinListBean, BaseViewHolder> {

    /**
     * Used for the Glide loads, so the avatar requests follow this context's lifecycle rather than
     * each row view's.
     */
    private Context context;

    public DetailFinishStudentAdapter(int layoutResId, List<CheckStudentPunchResponse.CheckinListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckStudentPunchResponse.CheckinListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Loads into iv_avator, so the caller's layout must contain it as well as tv_name; the
        // default avatar shows while loading and on failure.
        Glide.with(context).load(item.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.icon_avatar).error(R.drawable.icon_avatar))
                .into((ImageView) helper.getView(R.id.iv_avator));
    }
}
