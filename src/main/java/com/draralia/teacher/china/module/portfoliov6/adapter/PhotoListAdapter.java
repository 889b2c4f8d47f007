/*
 * Displays photo thumbnails in square cells whose side length is set by the caller, loading each
 * thumb URL through Glide with a center crop. The adapter also keeps its own copy of the photo
 * list, separate from the base adapter's data; convert does not read it.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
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

/**
 * 照片列表适配器adapter
 */
public class PhotoListAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    private Context context;
    private List<PhotoBean> mPortfolioPages = new ArrayList<>();
    /**
     * Side of each square cell in pixels, applied to both width and height of the image on every
     * bind; for example, 240 gives a 240x240 cell.
     */
    private int itemLength;

    public PhotoListAdapter(int layoutResId, @Nullable List<PhotoBean> data, Context context, int itemLength) {
        super(layoutResId, data);
        mPortfolioPages.clear();
        // A null list leaves the copy empty instead of failing.
        if (data != null) {
            mPortfolioPages.addAll(data);
        }
        this.context = context;
        this.itemLength = itemLength;
    }

    public void setmPortfolioPages(List<PhotoBean> mPortfolioPages) {
        this.mPortfolioPages = mPortfolioPages;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        ImageView iv_image = (ImageView) helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
        layoutParams.width = itemLength;
        layoutParams.height = itemLength;
        iv_image.setLayoutParams(layoutParams);
        Glide.with(context).load(item.getThumb()).apply(new RequestOptions()
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()).into(iv_image);
    }
}
