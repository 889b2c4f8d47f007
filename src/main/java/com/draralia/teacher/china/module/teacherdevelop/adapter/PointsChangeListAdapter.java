/*
 * Lists past point exchanges, each with a cover, reward name, note, point cost, creation time and
 * a status label. The text fields go through format string resources, and a switch on the status
 * decides whether the label shows and with which text and color.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.PointExchangeBean;

import java.util.List;

public class PointsChangeListAdapter extends BaseQuickAdapter<PointExchangeBean.DataBean, BaseViewHolder> {
    private Context context;
    public PointsChangeListAdapter(int layoutResId, List<PointExchangeBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointExchangeBean.DataBean item) {
        Resources resources = context.getResources();
        RequestOptions options =new RequestOptions().centerCrop();
        // Corners round by 10 pixels, and the default reward icon stands in while loading and on
        // failure.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .error(R.drawable.icon_default_reward)
                .placeholder(R.drawable.icon_default_reward).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(item.getCover()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_lesson_name, item.getReward_name());
        // Each of these lines fills one value into a format string resource, such as the note into
        // the remark format.
        helper.setText(R.id.tv_lesson_description, String.format(resources.getString(R.string.string_beizhu_format),item.getNote()));
        helper.setText(R.id.tv_lesson_point, String.format(resources.getString(R.string.string_point_format),item.getPoint()));
        helper.setText(R.id.tv_lesson_time, String.format(resources.getString(R.string.string_time_format),item.getCreated_time()));
        TextView textView = helper.getView(R.id.tv_lesson_status);
        // Status 0 shows the waiting text, 1 hides the label, and 2 shows the refusal text in a
        // different color. Any other status matches no case and leaves the label as the recycled
        // row last had it.
        switch (item.getStatus()){
            case 0:
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.string_wait);
                textView.setTextColor(context.getResources().getColor(R.color.color_F7C204));
                break;
            case 1:
                textView.setVisibility(View.GONE);
                break;
            case 2:
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.string_refuse_change);
                textView.setTextColor(context.getResources().getColor(R.color.color_FD7751));
                break;
        }

    }
}
