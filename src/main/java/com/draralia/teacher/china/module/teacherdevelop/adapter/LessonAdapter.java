/*
 * Binds course list rows from LessonListBean.ResultNoCourseKindBean items, showing the name, a
 * speaker line, a required or optional label, a rounded cover and a marker that appears only for
 * some kinds. The row layout id comes from the constructor.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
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

public class LessonAdapter extends BaseQuickAdapter<LessonListBean.ResultNoCourseKindBean, BaseViewHolder> {

    private Context context;


    public LessonAdapter(int layoutResId, List<LessonListBean.ResultNoCourseKindBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonListBean.ResultNoCourseKindBean item) {
        helper.setText(R.id.tv_lesson_name, item.getName());
        // The speaker string resource is used as a prefix, and the speaker value is joined
        // directly after it.
        helper.setText(R.id.tv_lesson_speaker, mContext.getResources().getString(R.string.speaker) + item.getSpeaker());
        helper.setText(R.id.tv_lesson_description, item.isIs_task() ?
                mContext.getResources().getString(R.string.must_study) :
                mContext.getResources().getString(R.string.choice_study));

        // The person view is hidden for every row in this list.
        helper.getView(R.id.tv_lesson_person).setVisibility(View.GONE);

        ImageView iv = (ImageView) helper.getView(R.id.iv_cover);
        RoundedCorners roundedCorners = new RoundedCorners(5);
        RequestOptions requestOptions = new RequestOptions().
                transforms(new CenterCrop(), roundedCorners).
                error(R.drawable.icon_default_school).placeholder(R.drawable.icon_default_school).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loads the cover as a bitmap, center-cropped and then rounded to a 5-pixel radius, with
        // the default school icon shown while loading and if the load fails.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getImage_url())
                .apply(requestOptions)
                .into(iv);
        // The marker needs both conditions, kind 3 and has_lesson 1; kind 3 with has_lesson 0, or
        // any other kind, hides it, and the explicit else resets rows that are reused.
        if (item.getKind() == 3 && item.getHas_lesson() == 1) {
            helper.getView(R.id.tv_lesson_has).setVisibility(View.VISIBLE);

        } else {
            helper.getView(R.id.tv_lesson_has).setVisibility(View.GONE);

        }
    }

}
