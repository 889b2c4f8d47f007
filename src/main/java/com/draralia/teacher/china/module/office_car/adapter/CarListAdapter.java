/*
 * Shows each CarModel as a card with a Glide-loaded picture, its name, its notes and a status tag
 * held in tv_price. The tag is hidden for status 0 and shown with different text and background
 * for statuses 1 and 2.
 */
package com.draralia.teacher.china.module.office_car.adapter;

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
import com.draralia.teacher.china.model.office_car.CarModel;

import java.util.List;

public class CarListAdapter extends BaseQuickAdapter<CarModel, BaseViewHolder> {
    private Context context;
    private  boolean isHot;
    public CarListAdapter(int layoutResId, List<CarModel> data,Context context,boolean isHot) {
        super(layoutResId, data);
this.context=context;
this.isHot=isHot;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarModel item) {
        RequestOptions mRequestOptions = new RequestOptions().centerCrop();

        // The options that reach Glide are 20-pixel rounded corners, im_repair_default as
        // placeholder and error image, and full disk caching.
        mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20))
                .error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy( DiskCacheStrategy.ALL);
        Glide.with(context)//上下文
                .load(item.getImage())//图片路径
                .apply(mRequestOptions)
                .into((ImageView)helper.getView(R.id.iv_cover));//显示的组件
        helper.setText(R.id.tv_lesson_name,item.getName());

        helper.setText(R.id.tv_lesson_person,item.getNotes());
        // Status 0 hides the tag and clears its text; 1 shows the car_has_apply string on the
        // car_has_apply background; 2 shows the car_has_out string on the car_has_use background.
        // Other values leave the tag as last set.
        switch (item.getStatus()){
            case 0:
                helper.getView(R.id.tv_price).setVisibility(View.GONE);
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
