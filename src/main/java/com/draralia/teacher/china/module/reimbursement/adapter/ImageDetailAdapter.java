/*
 * Shows one picture per image entry of a record detail, loading each image URL into the row's
 * iv_picture view through BitmapUtils.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordDetail;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

public class ImageDetailAdapter extends BaseQuickAdapter<RecordDetail.ImageDetail, BaseViewHolder> {
    private Context context;

    public ImageDetailAdapter(Context context, int layoutResId,List<RecordDetail.ImageDetail> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordDetail.ImageDetail item) {
        ImageView imageView=helper.getView(R.id.iv_picture);
        // Uses the three-argument loadAvatar overload, without the placeholder and error resources
        // the other adapters pass.
        BitmapUtils.loadAvatar(context,item.getImage_url(),imageView);
    }
}
