/*
 * Fills a course row with the name, an optional speaker, a type label, a learner count and a Glide
 * cover. It also shows an "added" marker when my_course is not 0, and a has-lesson badge only when
 * kind is 3 and has_lesson is 1. Each optional element is set in both branches, so recycled rows
 * are always reset.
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
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;

import java.util.List;

public class CourseCenterAdapter extends BaseQuickAdapter<LessonListBean.ResultNoCourseKindBean, BaseViewHolder> {

    private Context context;

    public CourseCenterAdapter(int layoutResId, List<LessonListBean.ResultNoCourseKindBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonListBean.ResultNoCourseKindBean item) {
        helper.setText(R.id.tv_lesson_name, item.getName());
        if (TextUtils.isEmpty(item.getSpeaker())) {
            // INVISIBLE keeps the speaker line's space in the row, which keeps the row height the
            // same with or without a speaker.
            helper.getView(R.id.tv_lesson_speaker).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_lesson_speaker).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_lesson_speaker, mContext.getResources().getString(R.string.speaker) + item.getSpeaker());
        }

        // course_type2 is preferred; course_type is shown only when course_type2 is null or empty.
        helper.setText(R.id.tv_lesson_description, mContext.getResources().getString(R.string.string_estore_type) + ": " + (TextUtils.isEmpty(item.getCourse_type2()) ? item.getCourse_type() : item.getCourse_type2()));
        helper.setText(R.id.tv_lesson_person, item.getLearner_num() + " " + mContext.getResources().getString(R.string.learned));
        RoundedCorners roundedCorners = new RoundedCorners(5);
        //通过RequestOptions扩展功能
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners)
                .error(R.drawable.icon_default_school).placeholder(R.drawable.icon_default_school).
                        diskCacheStrategy(DiskCacheStrategy.ALL);
        // The cover URL is passed to Glide directly, so a missing URL leads to the error drawable
        // set in the options.
        Glide.with(mContext).
                asBitmap()
                .load(item.getImage_url())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_cover));
        // An empty string, not a hidden view, marks a course that is not added.
        if (item.getMy_course() == 0) {
            helper.setText(R.id.tv_is_add, "");
        } else {
            helper.setText(R.id.tv_is_add, mContext.getResources().getString(R.string.added));
        }

        // The badge shows only when both values match, for example kind 3 with has_lesson 1; kind
        // 3 with has_lesson 0 hides it.
        if (item.getKind() == 3 && item.getHas_lesson() == 1) {
            helper.getView(R.id.tv_lesson_has).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_lesson_has).setVisibility(View.GONE);

        }


    }
}
