/*
 * Binds each image of a record to a grid cell by handing the cell's image view and the image URL
 * to BitmapUtils.loadAvatar. The base adapter supplies the layout and the list.
 */
package com.draralia.teacher.china.module.newrecord.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.NewRecordResponse;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

/**
 * 已选择图片列表适配器
 */
public class GridImageAdapter extends BaseQuickAdapter<NewRecordResponse.ResultsBean.ImageBean, BaseViewHolder> {
    /**
     * Kept only so the image loader receives a context.
     */
    private Context context;

    public GridImageAdapter(Context context, int layoutResId, List<NewRecordResponse.ResultsBean.ImageBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewRecordResponse.ResultsBean.ImageBean item) {
        // The cell layout must contain an ImageView with id iv_picture.
        ImageView imageView  = helper.getView(R.id.iv_picture);
        BitmapUtils.loadAvatar(context,item.getImg_url(),imageView);
    }
}
