/*
 * Binds each OtherGuardianBean to a row by loading its avatar with Glide into a CircleImageView
 * and showing its name. The Context passed to the constructor drives every Glide request.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.GuardianBean;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class DialogParentAdapter extends BaseQuickAdapter<GuardianBean.OtherGuardianBean,BaseViewHolder> {

    private Context context;
    public DialogParentAdapter(int layoutResId,  List<GuardianBean.OtherGuardianBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardianBean.OtherGuardianBean item) {
        // The cast requires civ_child_name to be a CircleImageView. DiskCacheStrategy.ALL caches
        // both the source and the transformed image, and dontAnimate skips the load animation.
        Glide.with(context)
                .load(item.getAvatar())
                .apply(new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                .into((CircleImageView) helper.getView(R.id.civ_child_name));
        helper.setText(R.id.tv_child_name,item.getName());
    }
}
