/*
 * Binds one course card per item: its name, an optional speaker, its type, a learner count, a
 * rounded cover image loaded with Glide, and a status label. A status of 2 shows the completed
 * label in gray; any other value shows the study label in the theme color. Text comes from string
 * resources through mContext, which the base adapter supplies.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampCourseBean;

import java.util.List;

public class TrainCampCourseCenterAdapter extends BaseQuickAdapter<TrainCampCourseBean.CoursesBean, BaseViewHolder> {

    private Context context;

    public TrainCampCourseCenterAdapter(int layoutResId, List<TrainCampCourseBean.CoursesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainCampCourseBean.CoursesBean item) {
        helper.setText(R.id.tv_lesson_name, item.getCourse_name());


        // INVISIBLE rather than GONE keeps the speaker line's space, so cards line up whether or
        // not a speaker is set.
        if (TextUtils.isEmpty(item.getSpeaker())) {
            helper.getView(R.id.tv_lesson_speaker).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_lesson_speaker).setVisibility(View.VISIBLE);
            // The speaker prefix string and the name are joined with no separator between them.
            helper.setText(R.id.tv_lesson_speaker, mContext.getResources().getString(R.string.speaker) + item.getSpeaker());
        }

        helper.setText(R.id.tv_lesson_description, mContext.getResources().getString(R.string.string_estore_type) + ": " + item.getCourse_type());
        // A learner count of 12 yields "12 " followed by the learned string.
        helper.setText(R.id.tv_lesson_person, item.getLearner_num() + " " + mContext.getResources().getString(R.string.learned));

        // RoundedCorners takes a radius in pixels; it is listed after CenterCrop, so the cropped
        // image is what gets rounded.
        RoundedCorners roundedCorners = new RoundedCorners(5);
        // The same default image serves as both the loading placeholder and the error image, and
        // DiskCacheStrategy.ALL caches both the source data and the transformed result.
        RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), roundedCorners)
                .error(R.drawable.icon_default_school)
                .placeholder(R.drawable.icon_default_school)
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        // Loading into a recycled ImageView makes Glide cancel any request still pending for that
        // view's previous item.
        Glide.with(mContext).asBitmap().load(item.getImg()).apply(requestOptions).into(((ImageView) helper.getView(R.id.iv_cover)));

        // Both branches set text and color, so a recycled card never shows the other status.
        if (item.getStatus() == 2) {
            helper.setText(R.id.tv_is_add, mContext.getResources().getString(R.string.has_completed));
            ((TextView) helper.getView(R.id.tv_is_add)).setTextColor(Color.parseColor("#757575"));
        } else {
            helper.setText(R.id.tv_is_add, mContext.getResources().getString(R.string.train_camp_study));
            ((TextView) helper.getView(R.id.tv_is_add)).setTextColor(mContext.getResources().getColor(R.color.theme_color));
        }


    }
}
