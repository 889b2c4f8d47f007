/*
 * Lists spaces, each row showing a cover image loaded through Glide, the space's name and notes,
 * and an optional badge chosen by the item's status.
 */
package com.draralia.teacher.china.module.space.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.place.PlaceModel;

import java.util.List;

public class SpaceListAdapter extends BaseQuickAdapter<PlaceModel, BaseViewHolder> {
    private Context context;
    private boolean isHot;

    public SpaceListAdapter(int layoutResId, List<PlaceModel> data, Context context, boolean isHot) {
        super(layoutResId, data);
        this.context = context;
        this.isHot = isHot;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceModel item) {
        RequestOptions options = new RequestOptions()
                .centerCrop();
        // Cover corners get a radius of 20 pixels, with one drawable as both placeholder and error
        // image and full disk caching.
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCorners(20)).error(R.drawable.im_repair_default).placeholder(R.drawable.im_repair_default).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(item.getImage()).apply(options1).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_lesson_name, item.getName());
        helper.setText(R.id.tv_lesson_person, item.getNotes());

        // Status 0 hides the badge, while 1 and 2 show it with their own text and background
        // drawable. Any other value sets nothing, so a reused view keeps the previous row's badge.
        switch (item.getStatus()) {
            case 0:
                helper.getView(R.id.tv_price).setVisibility(View.GONE);
                // The text is cleared as well as hidden, so the view holds no leftover label from
                // an earlier row.
                helper.setText(R.id.tv_price, "");
                break;
            case 1:
                helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_price, mContext.getResources().getString(R.string.car_has_apply));
                helper.getView(R.id.tv_price).setBackground(context.getResources().getDrawable(R.drawable.car_has_apply));
                break;
            case 2:
                helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_price, mContext.getResources().getString(R.string.car_has_out));
                helper.getView(R.id.tv_price).setBackground(context.getResources().getDrawable(R.drawable.car_has_use));
                break;
        }
    }
}
