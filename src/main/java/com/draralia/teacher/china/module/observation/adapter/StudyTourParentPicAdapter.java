/*
 * Shows each image of a student's info as a thumbnail, loading its URL with Glide into the row's
 * RatioValueImageView.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.observation.StudyTourDetailBean;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;

import java.util.List;

public class StudyTourParentPicAdapter extends BaseQuickAdapter<StudyTourDetailBean.StudentInfosBean.ImagesBean, BaseViewHolder> {
    /**
     * The context comes from the caller, and Glide ties each load to its lifecycle.
     */
    private Context context;

    public StudyTourParentPicAdapter(int layoutResId, List<StudyTourDetailBean.StudentInfosBean.ImagesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTourDetailBean.StudentInfosBean.ImagesBean item) {
        // Images are center-cropped to fill the view. The school icon shows while an image loads
        // and also when a load fails. DiskCacheStrategy.ALL keeps both the source and the
        // transformed image on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_default_school)
                .placeholder(R.drawable.icon_default_school)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The cast requires iv_photo_thumb in the layout passed to the constructor to be a
        // RatioValueImageView.
        Glide.with(context).load(item.getUrl()).apply(options).into((RatioValueImageView) helper.getView(R.id.iv_photo_thumb));
    }
}
