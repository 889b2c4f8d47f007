/*
 * Shows reward items for point exchange, each with a cover image, a name and a point cost.
 * BaseQuickAdapter calls convert once for each bound row.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.PointExchangeBean;

import java.util.List;

//积分兑换
public class PointExchangeAdapter extends BaseQuickAdapter<PointExchangeBean.DataBean, BaseViewHolder> {
    private Context context;
    private int width;
    public PointExchangeAdapter(int layoutResId, List<PointExchangeBean.DataBean> data, Context context, int width) {
        super(layoutResId, data);
        this.context = context;
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointExchangeBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_picture);
        RequestOptions options =new RequestOptions().centerCrop();
        // Rounds the cover corners by 10 pixels and shows the default reward icon both while
        // loading and if the load fails.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .error(R.drawable.icon_default_reward)
                .placeholder(R.drawable.icon_default_reward).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(item.getCover()).apply(requestOptions).into(imageView);
        helper.setText(R.id.tv_name, item.getName());
        // Appending to an empty string passes text to setText, so the number is shown as it is
        // rather than read as a resource id.
        helper.setText(R.id.tv_count, item.getPoint() + "");

    }
}
