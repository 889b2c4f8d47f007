/*
 * Binds each course in a detail result to a list row, using the same view ids as the search and
 * home lesson rows: name, optional speaker, type label, learner count, rounded cover and a marker.
 * convert runs for each bound row, and each optional view has its visibility set on both branches
 * so recycled rows carry no stale state.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TeacherDetailBean;

import java.util.List;

/**
 * 专题课列表
 */

public class TeacherDevelopDetailCourseAdapter extends BaseQuickAdapter<TeacherDetailBean.ResultBean.CoursesBean, BaseViewHolder> {

    private Context context;

    public TeacherDevelopDetailCourseAdapter(int layoutResId, List<TeacherDetailBean.ResultBean.CoursesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherDetailBean.ResultBean.CoursesBean item) {
        helper.setText(R.id.tv_lesson_name, item.getCourse_name());
        // A null or empty speaker hides the label with INVISIBLE, which keeps its space in the
        // layout.
        if (TextUtils.isEmpty(item.getSpeaker())) {
            helper.getView(R.id.tv_lesson_speaker).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_lesson_speaker).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_lesson_speaker, mContext.getResources().getString(R.string.speaker) + item.getSpeaker());

        }
        // Unlike the search and home lists, this label has no fallback field. An empty
        // course_type2 leaves the label ending in ": " with nothing after it.
        helper.setText(R.id.tv_lesson_description, mContext.getResources().getString(R.string.string_estore_type) + ": " + (TextUtils.isEmpty(item.getCourse_type2()) ? "" : item.getCourse_type2()));
        // The number is concatenated before a space and the learned string. For example, 12 gives
        // "12 " followed by that text.
        helper.setText(R.id.tv_lesson_person, item.getLearner_num() + " " + mContext.getResources().getString(R.string.learned));
        RoundedCorners roundedCorners = new RoundedCorners(5);
        // Center-crop runs before the 5-pixel corners so the rounding applies to the final cropped
        // shape. One drawable covers both loading and failure.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners).error(R.drawable.icon_default_school)
                .placeholder(R.drawable.icon_default_school).diskCacheStrategy(DiskCacheStrategy.ALL);
        // The image comes from cover_url here, while the lesson lists read image_url.
        Glide.with(mContext).asBitmap()
                .load(item.getCover_url()).
                apply(options).
                into((ImageView) helper.getView(R.id.iv_cover));
        // The marker is VISIBLE only for kind 3 with has_lesson 1, and GONE otherwise, so a reused
        // row drops it.
        if (item.getKind() == 3 && item.getHas_lesson() == 1) {
            helper.getView(R.id.tv_lesson_has).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_lesson_has).setVisibility(View.GONE);
        }
    }
}
