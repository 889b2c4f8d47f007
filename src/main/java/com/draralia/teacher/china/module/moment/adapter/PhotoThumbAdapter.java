/*
 * Shows photo and video thumbnails with a play icon on videos; by default at most nine are shown.
 * Each ViewHolder gets the adapter's weak Context reference and binds one Photo. It loads the
 * photo's thumb URL with Glide, or shows the thumb placeholder when the URL is empty. The list is
 * kept by reference, and a null list becomes empty.
 */
package com.draralia.teacher.china.module.moment.adapter;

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
import com.draralia.teacher.china.view.imageview.RatioValueImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoThumbAdapter extends RecyclerView.Adapter<PhotoThumbAdapter.ViewHolder>{

    /**
     * Cap applied in getItemCount only when hasMax is true.
     */
    private static final int MAX_PHOTO_SHOW = 9;  // 最大显示个数

    private WeakReference<Context> mContextWeakReference;
    private ArrayList<Photo> mList = new ArrayList<>();
    /**
     * When false, every item in the list is shown, however many there are.
     */
    private boolean hasMax = true; // 控制是否有最大限制

    public PhotoThumbAdapter(Context context, ArrayList<Photo> list, boolean hasMax) {
        this.hasMax = hasMax;
        this.mList = list == null ? new ArrayList<>() : list;
        this.mContextWeakReference = new WeakReference<>(context);
    }

    public PhotoThumbAdapter(Context context, ArrayList<Photo> list) {
        this(context, list, true);
    }

    @Override
    public int getItemCount() {
        // Example: 12 photos with hasMax true report 9, so only positions 0 to 8 are ever bound.
        // With 5 photos, or with hasMax false, the full list size is reported.
        if (hasMax && mList.size() > MAX_PHOTO_SHOW) {
            return MAX_PHOTO_SHOW;
        } else {
            return mList.size();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_thumb, parent, false);
        return new ViewHolder(mContextWeakReference, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private WeakReference<Context> mContextWeakReference;
        private RatioValueImageView mImageView;
        private ImageView mPlayIV;

        public ViewHolder(WeakReference<Context> mContextWeakReference, View itemView) {
            super(itemView);
            this.mContextWeakReference = mContextWeakReference;
            mImageView = (RatioValueImageView) itemView.findViewById(R.id.iv_photo_thumb);
            mPlayIV = (ImageView) itemView.findViewById(R.id.iv_play);
        }

        public void bindData(Photo photo) {
            Context context = mContextWeakReference.get();
            // Only the play icon depends on the video check; images and videos both load from
            // getThumb below.
            if (FileUtil.isVideo(photo.getPhoto())) {
                mPlayIV.setVisibility(View.VISIBLE);

            } else {
                mPlayIV.setVisibility(View.GONE);
            }

            // An empty or null thumb skips Glide and sets the placeholder directly.
            if (!TextUtils.isEmpty(photo.getThumb())) {
                Glide.with(context)
                        .load(photo.getThumb())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.img_place_holder_moment_thumb))
                        .into(mImageView);
            } else {
                mImageView.setImageResource(R.drawable.img_place_holder_moment_thumb);
            }
        }
    }
}
