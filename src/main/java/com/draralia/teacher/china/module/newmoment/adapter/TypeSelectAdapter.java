/*
 * Binds a list of TypeModel items to rows showing a name and a picture, and marks the selected
 * item by text color. Each bind sets the name color from isSelect(), loads getCurrentUrl() into
 * the picture view through Glide, and sets the name text.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.TypeModel;

import java.util.List;

/**
 * The context passed in supplies the color resources used in convert.
 */
public class TypeSelectAdapter extends BaseQuickAdapter<TypeModel, BaseViewHolder> {
    private List<TypeModel> dataList;
    private Context context;
    public TypeSelectAdapter(int layoutResId, List<TypeModel> data, Context context) {
        super(layoutResId,data);
        dataList = data;
        this.context=context;
    }

    /**
     * Both branches set the color because row views are reused. For example, an item with
     * isSelect() true gets theme_color; if that row is later reused for an unselected item, it
     * must be reset to color_999999.
     */
    @Override
    protected void convert(BaseViewHolder helper, TypeModel item) {
        if(item.isSelect()){
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.theme_color));
        }else{
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.color_999999));
        }


        // If the load fails, ic_placeholder is shown. DiskCacheStrategy.ALL keeps images on disk
        // so repeated binds of the same URL can be served from the cache.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(helper.getView(R.id.iv_picture).getContext())
                .load(item.getCurrentUrl())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_picture));
        helper.setText(R.id.tv_name,item.getName());
    }
}
