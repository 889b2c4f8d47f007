/*
 * Binds the home page's lesson list rows: name, type label, optional speaker, learner count, a
 * rounded cover fetched by Glide and a conditional marker. BaseQuickAdapter calls convert for each
 * row as it is bound. Every branch sets the affected view's visibility explicitly, since row views
 * are reused across items.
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

public class TeacherDevelopHomeListAdapter extends BaseQuickAdapter<LessonListBean.ResultNoCourseKindBean, BaseViewHolder> {

    private Context context;

    public TeacherDevelopHomeListAdapter(int layoutResId, List<LessonListBean.ResultNoCourseKindBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonListBean.ResultNoCourseKindBean item) {
        helper.setText(R.id.tv_lesson_name, item.getName());
        // course_type2 wins when it has text; otherwise course_type is shown. For example,
        // course_type2 "Reading" shows ": Reading" even if course_type is also set.
        helper.setText(R.id.tv_lesson_description, mContext.getResources().getString(R.string.string_estore_type) + ": " + (TextUtils.isEmpty(item.getCourse_type2()) ? item.getCourse_type() : item.getCourse_type2()));
        // INVISIBLE rather than GONE keeps the speaker line's space, so rows with and without a
        // speaker line up the same way.
        if (TextUtils.isEmpty(item.getSpeaker())) {
            helper.getView(R.id.tv_lesson_speaker).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_lesson_speaker).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_lesson_speaker, mContext.getResources().getString(R.string.speaker) + item.getSpeaker());

        }
        helper.setText(R.id.tv_lesson_person, item.getLearner_num() + " " + mContext.getResources().getString(R.string.learned));
        // Corners of 5 pixels are applied after center-crop. Disk caching of all variants lets
        // scrolling back reuse the already transformed bitmap.
        RoundedCorners roundedCorners = new RoundedCorners(5);
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners).error(R.drawable.icon_default_school)
                .placeholder(R.drawable.icon_default_school).diskCacheStrategy(DiskCacheStrategy.ALL);
        // asBitmap loads a single still frame, and the cast needs iv_cover to be an ImageView in
        // the row layout.
        Glide.with(mContext).asBitmap()
                .load(item.getImage_url()).
                apply(options).
                into((ImageView) helper.getView(R.id.iv_cover));
        // Shown only when kind equals 3 and has_lesson equals 1; any other combination hides it
        // with GONE.
        if (item.getKind() == 3 && item.getHas_lesson() == 1) {
            helper.getView(R.id.tv_lesson_has).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_lesson_has).setVisibility(View.GONE);
        }
    }
}
