/*
 * Fills each course list row with the course name, the speaker, a comma-joined list of classes,
 * the start-to-end time range and a rounded cover image. convert runs once per row: it sets the
 * text fields first, then Glide loads the cover asynchronously.
 */
package com.draralia.teacher.china.module.course.adapter;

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
import com.draralia.teacher.china.model.course.CourseListBean;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<CourseListBean.DataBean.ResultsBean, BaseViewHolder> {

    private Context context;

    public CourseListAdapter(int layoutResId, List<CourseListBean.DataBean.ResultsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean.DataBean.ResultsBean item) {
        helper.setText(R.id.tv_lesson_name,item.getName());
        // Builds the class list by appending each name followed by ", ", so ["A","B"] gives "A, B,
        // ". A null list leaves the string empty.
        String result = "";
        if (item.getBatch_klasses()!=null) {
            for (String p : item.getBatch_klasses()) {
                result = result+p+", ";
            }
        }
        // The speaker line is the localized speaker label followed directly by the speaker value,
        // with nothing between them.
        helper.setText(R.id.tv_lesson_speaker,mContext.getResources().getString(R.string.speaker)+item.getSpeaker());
        // an empty class list leaves nothing to trim
        helper.setText(R.id.tv_lesson_description,result.isEmpty() ? result : result.substring(0,result.length()-2));
        // Every hyphen inside each time becomes a dot, so the one hyphen added between the two
        // times is the only range separator left.
        helper.setText(R.id.tv_lesson_person,item.getStart_time().replace("-",".")+"-"+item.getEnd_time().replace("-","."));

        RoundedCorners roundedCorners= new RoundedCorners(12);
        // CenterCrop runs before RoundedCorners(12), so the corners are rounded on the cropped
        // image. DiskCacheStrategy.ALL keeps both the source and the transformed data on disk, and
        // the school icon covers both loading and failure.
        RequestOptions options = new RequestOptions().
                          transforms(
                                new CenterCrop(), roundedCorners
                                )
                        .error(R.drawable.icon_default_school)
                        .placeholder(R.drawable.icon_default_school)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).asBitmap().load(item.getCover_url()).apply(options).into((ImageView) helper.getView(R.id.iv_cover));
    }
}
