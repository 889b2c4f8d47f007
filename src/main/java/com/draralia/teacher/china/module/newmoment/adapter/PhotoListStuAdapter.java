/*
 * Shows student photo thumbnails in a RecyclerView. Each row is inflated from item_monemt_student,
 * and its image is forced to a square of itemWidth pixels. The adapter reads the caller's list in
 * place, so the caller must notify it after changing that list. Each holder binds through
 * ButterKnife, loads the thumb URL with Glide and shows a play badge for video items. A tap goes
 * to the listener the adapter holds at that moment, with the holder's current layout position.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PhotoListStu;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoListStuAdapter extends RecyclerView.Adapter<PhotoListStuAdapter.PhotoListHolder> {
    private List<PhotoListStu.PhotosBean> mPhotoListStu = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private int itemWidth;

    /**
     * The given list replaces the empty default and is kept by reference; a null list would make
     * getItemCount throw.
     */
    public PhotoListStuAdapter(int itemWidth, List<PhotoListStu.PhotosBean> mPhotoListStu) {
        this.itemWidth = itemWidth;
        this.mPhotoListStu = mPhotoListStu;
    }

    @Override
    public PhotoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the root's XML layout attributes are not applied, so only the image
        // size set in the holder is fixed.
        View view = View.inflate(parent.getContext(), R.layout.item_monemt_student, null);
        return new PhotoListHolder(view, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(PhotoListHolder holder, int position) {
        holder.BindData(mPhotoListStu.get(position));
    }

    @Override
    public int getItemCount() {
        return mPhotoListStu.size();
    }

    class PhotoListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_photo;
        ImageView img_video_play;

        public PhotoListHolder(View view, final MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            // Both sides take itemWidth, so an itemWidth of 240 gives a 240 by 240 image. Setting
            // it once is enough because a recycled holder keeps these params.
            ViewGroup.LayoutParams params = iv_photo.getLayoutParams();
            params.height = itemWidth;
            params.width = itemWidth;
            iv_photo.setLayoutParams(params);
            view.setOnClickListener(this);
        }

        public void BindData(PhotoListStu.PhotosBean photosBean) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(iv_photo.getContext()).load(photosBean.getThumb()).apply(options)
                    .into(iv_photo);
            // The badge is switched both ways on every bind, so a recycled holder never keeps the
            // badge of an earlier video row.
            if (FileUtil.isVideo(photosBean.getPhoto_url())) {
                img_video_play.setVisibility(View.VISIBLE);
            } else {
                img_video_play.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The constructor's listener argument is never stored, so this reads the adapter's
            // field. A listener set after holders exist still reaches them.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }

    public void setOnItemClick(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
