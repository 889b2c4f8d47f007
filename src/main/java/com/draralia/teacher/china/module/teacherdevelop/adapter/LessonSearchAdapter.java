/*
 * Binds lesson search results from LessonListBean.ResultBean items, using the same row shape as
 * the course list except that the speaker line is hidden when no speaker is given.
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

public class LessonSearchAdapter extends BaseQuickAdapter<LessonListBean.ResultBean, BaseViewHolder> {

    private Context context;


    public LessonSearchAdapter(int layoutResId, List<LessonListBean.ResultBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonListBean.ResultBean item) {
        helper.setText(R.id.tv_lesson_name, item.getName());
        // TextUtils.isEmpty treats null and an empty string the same way, and INVISIBLE keeps the
        // line's space so the row height stays the same.
        if (TextUtils.isEmpty(item.getSpeaker())) {
            helper.getView(R.id.tv_lesson_speaker).setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set back to VISIBLE explicitly because a reused row may have been
            // hidden for an earlier result.
            helper.getView(R.id.tv_lesson_speaker).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_lesson_speaker, mContext.getResources().getString(R.string.speaker) + item.getSpeaker());
        }
        helper.setText(R.id.tv_lesson_description, item.isIs_task() ?
                mContext.getResources().getString(R.string.must_study) :
                mContext.getResources().getString(R.string.choice_study));
        // The person view is hidden for every search result.
        helper.getView(R.id.tv_lesson_person).setVisibility(View.GONE);

        ImageView iv = (ImageView) helper.getView(R.id.iv_cover);
        RoundedCorners roundedCorners = new RoundedCorners(5);
        RequestOptions requestOptions = new RequestOptions().
                transforms(new CenterCrop(), roundedCorners).
                error(R.drawable.icon_default_school).placeholder(R.drawable.icon_default_school).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loads the cover as a bitmap, center-cropped and then rounded to a 5-pixel radius, with
        // the default school icon as both the placeholder and the error image.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getImage_url())
                .apply(requestOptions)
                .into(iv);

        // The marker shows only when kind is 3 and has_lesson is 1; for example, kind 3 with
        // has_lesson 0 hides it.
        if (item.getKind() == 3 && item.getHas_lesson() == 1) {
            helper.getView(R.id.tv_lesson_has).setVisibility(View.VISIBLE);

        } else {
            helper.getView(R.id.tv_lesson_has).setVisibility(View.GONE);

        }
    }

}
