/*
 * Binds a lesson history row from a LessonListBean.ResultBean, showing the name, a required or
 * optional study label, a rounded cover image and a progress ring. BaseQuickAdapter inflates the
 * layout id passed to the constructor and calls convert once for each row.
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
import com.draralia.teacher.china.module.teacherdevelop.service.CircleProgressView;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<LessonListBean.ResultBean, BaseViewHolder> {

    private Context context;


    public HistoryAdapter(int layoutResId, List<LessonListBean.ResultBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonListBean.ResultBean item) {
        helper.setText(R.id.tv_lesson_name, item.getName());


        // is_task picks the label: true shows the must_study string and false shows the
        // choice_study string.
        helper.setText(R.id.tv_lesson_description, item.isIs_task() ?
                mContext.getResources().getString(R.string.must_study) :
                mContext.getResources().getString(R.string.choice_study));
        helper.getView(R.id.tv_lesson_person).setVisibility(View.GONE);

        ImageView iv = (ImageView) helper.getView(R.id.iv_cover);
        RoundedCorners roundedCorners = new RoundedCorners(5);
        RequestOptions requestOptions = new RequestOptions().
                transforms(new CenterCrop(), roundedCorners).
                error(R.drawable.icon_default_school).placeholder(R.drawable.icon_default_school).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loads the cover as a bitmap and shows the default school icon both while it loads and
        // when the load fails.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getImage_url())
                .apply(requestOptions)
                .into(iv);

        CircleProgressView cpv = (CircleProgressView) helper.getView(R.id.tasks_view);
        // The item's progress value goes straight to the CircleProgressView, which draws the ring
        // from it.
        cpv.setProgress(item.getProgress());

    }

}
