/*
 * Fills a saved-course row with the course name, a required or optional label, progress text and a
 * cover image. Progress 0 shows the not-started string. Any other value is formatted into the
 * has_finished string with "%" appended. The cover is loaded through Glide with center crop,
 * rounded corners and full disk caching.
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
import com.draralia.teacher.china.model.teacherdevelop.CollectionListBean;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollectionListBean.DataBean, BaseViewHolder> {

    private Context context;

    public CollectionAdapter(int layoutResId, List<CollectionListBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionListBean.DataBean item) {
        helper.setText(R.id.tv_lesson_name, item.getCourse_name());
        // Uses the adapter's inherited mContext for resources, not the context field kept by the
        // constructor.
        helper.setText(R.id.tv_lesson_description, mContext.getResources().getString(R.string.string_estore_class) + ": " +
                (item.isIs_task() ? mContext.getResources().getString(R.string.must_study) : mContext.getResources().getString(R.string.choice_study)));
        // For example, progress 40 gives the progress label, then the has_finished string
        // formatted with 40, then "%".
        helper.setText(R.id.tv_lesson_person, mContext.getResources().getString(R.string.progress) +
                (item.getCourse_progress() == 0 ? mContext.getResources().getString(R.string.not_started) : String.format(mContext.getResources().getString(R.string.has_finished), item.getCourse_progress()) + "%"));
        // Only the first URL in the list is loaded. With a null or empty list the cover view is
        // cleared and shows the default drawable.
        if ((item.getImage_url() != null && !item.getImage_url().isEmpty())) {
            RoundedCorners roundedCorners = new RoundedCorners(5);
            //通过RequestOptions扩展功能
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners)
                    .error(R.drawable.icon_default_school).placeholder(R.drawable.icon_default_school).
                            diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).
                    asBitmap()
                    .load(item.getImage_url().get(0))
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_cover));
        } else {
            // Cancels any pending Glide load on this reused view first, so a finished earlier
            // request cannot replace the default image set next.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_cover));
            helper.setImageResource(R.id.iv_cover, R.drawable.icon_default_school);
        }

    }
}
