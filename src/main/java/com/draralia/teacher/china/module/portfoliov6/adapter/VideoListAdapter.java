/*
 * Binds photo items to grid cells with a centre-cropped image and a select icon, and sends taps on
 * that icon to the base adapter's child-click listener.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.portfoliov6.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    private List<PhotoBean> mPortfolioPages = new ArrayList<>();
    private Context context;
    private int itemLength;
    public VideoListAdapter(int layoutResId, List<PhotoBean> data, Context context, int itemLength) {
        super(layoutResId, data);
        mPortfolioPages.clear();
        // mPortfolioPages starts as its own copy of the constructor's list, so later changes to
        // that list do not show up here, unlike the list the base adapter binds.
        mPortfolioPages.addAll(data);
        this.context = context;
        this.itemLength = itemLength;
    }

    public void setmPortfolioPages(List<PhotoBean> mPortfolioPages) {
        // Replaces the stored list by reference, without copying it or redrawing.
        this.mPortfolioPages = mPortfolioPages;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // The photo URL is loaded with no empty check, whatever value the item holds.
        Glide.with(context)
                .load(item.getPhoto_url())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                .into(ivImage);
        // isSelect picks the selected or unselected icon, set on every bind because cells are
        // reused.
        if(item.isSelect()){
            ivSelect.setImageResource(R.drawable.ic_select_moment3);
        } else {
            ivSelect.setImageResource(R.drawable.ic_unselect_moment3);
        }
        helper.addOnClickListener(R.id.iv_select);
    }
}
