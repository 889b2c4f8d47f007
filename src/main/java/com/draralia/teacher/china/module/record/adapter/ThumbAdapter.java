/*
 * Shows photo and video thumbnails in a RecyclerView, one item_photo_thumb row per Photo. The
 * adapter keeps the Context only through a WeakReference, which it hands to every holder it
 * creates. On bind, a holder loads the thumb with Glide, or shows a placeholder when there is no
 * thumb. It also shows a play icon when FileUtil.isVideo accepts the photo's path.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Camera选择图片二级缩略图列表
 *
 */

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ViewHolder> {

    private WeakReference<Context> mContextWeakReference;
    private ArrayList<Photo> mList = new ArrayList<>();
    private boolean hasMax = true;
    /**
     * @param context     上下文
     * @param list        需要显示的图片列表
     * @param hasMaxCount 是否计数个数
     */
    public ThumbAdapter(Context context, ArrayList<Photo> list, boolean hasMaxCount) {
        hasMax = hasMaxCount;
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing.
        if (list == null) {
            list = new ArrayList<>();
        }
        mList = list;

        // Held weakly, so the adapter and its holders do not keep the Context reachable on their
        // own.
        mContextWeakReference = new WeakReference<>(context);
    }

    /**
     * Defaults hasMaxCount to true.
     */
    public ThumbAdapter(Context context, ArrayList<Photo> list) {
        this(context, list, true);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item layout's own layout
        // parameters and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_photo_thumb, parent, false);
        return new ViewHolder(mContextWeakReference, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RatioValueImageView mImageView;
        private WeakReference<Context> mContextWeakReference;
        private ImageView mPlayIV;

        public ViewHolder(WeakReference<Context> contextWeakReference, View itemView) {
            super(itemView);
            mContextWeakReference = contextWeakReference;
            mImageView = (RatioValueImageView) itemView.findViewById(R.id.iv_photo_thumb);
            mPlayIV = (ImageView) itemView.findViewById(R.id.iv_play);
        }

        public void bindData(Photo photo) {
            Context context = mContextWeakReference.get();

            // The play icon depends on the full photo path, not on the thumbnail.
            if (FileUtil.isVideo(photo.getPhoto())) {
                mPlayIV.setVisibility(View.VISIBLE);
            } else {
                mPlayIV.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty treats null and "" alike, so either value skips Glide and sets the
            // placeholder directly. Otherwise the same drawable shows while Glide loads, and the
            // image is center-cropped.
            if (!TextUtils.isEmpty(photo.getThumb())) {
                LogUtils.d("zkf 12112121");
                Glide.with(context).load(photo.getThumb())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.img_place_holder_moment_thumb))
                        .into(mImageView);
            } else {
                mImageView.setImageResource(R.drawable.img_place_holder_moment_thumb);
            }


        }

    }
}
