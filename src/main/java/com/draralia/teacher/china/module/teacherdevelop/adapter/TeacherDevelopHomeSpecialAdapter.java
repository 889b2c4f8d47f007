/*
 * Binds each special-topic entry to a card showing its name, its description, a course count and a
 * cover image with 8-pixel rounded corners. BaseQuickAdapter calls convert once per bound row with
 * the bean at that position. No view is hidden or shown here, so every row always displays all
 * four parts.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TeacherListBean;

import java.util.List;

/**
 * 专题课列表
 */

public class TeacherDevelopHomeSpecialAdapter extends BaseQuickAdapter<TeacherListBean.ResultBean, BaseViewHolder> {

    private Context context;

    public TeacherDevelopHomeSpecialAdapter(int layoutResId, List<TeacherListBean.ResultBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherListBean.ResultBean item) {
        helper.setText(R.id.tv_lesson_name, item.getName());
        // The description is set as received, with no empty check or fallback.
        helper.setText(R.id.tv_lesson_description, item.getDescription());
        // The course count is followed by a space and the learned_course string. For example, 6
        // gives "6 " and then that text.
        helper.setText(R.id.tv_lesson_person, item.getCourse_num() + " " + mContext.getResources().getString(R.string.learned_course));
        // These cards use 8-pixel corners, larger than the 5 used on lesson rows. Center-crop is
        // applied before rounding.
        RoundedCorners roundedCorners = new RoundedCorners(8);
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners).error(R.drawable.icon_default_school)
                .placeholder(R.drawable.icon_default_school).diskCacheStrategy(DiskCacheStrategy.ALL);
        // A failed load shows the same default drawable that appears during loading.
        Glide.with(mContext).asBitmap()
                .load(item.getCover_url()).
                apply(options).
                into((ImageView) helper.getView(R.id.iv_cover));
    }
}
