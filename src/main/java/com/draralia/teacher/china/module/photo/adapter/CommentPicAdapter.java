/*
 * Lists thumbnails of moment photos and videos in a RecyclerView, with a play icon over items
 * whose photo path is a video. The adapter gives each ViewHolder the shared weak context reference
 * and the click listener current at creation. The holder loads the thumb through Glide into a
 * RatioValueImageView and reports taps by layout position.
 */
package com.draralia.teacher.china.module.photo.adapter;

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
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommentPicAdapter extends RecyclerView.Adapter<CommentPicAdapter.ViewHolder> {

    private List<MonentItem.MonentPhoto> mList = new ArrayList<>();
    /**
     * Each adapter keeps its own listener. Holders copy the value when they are created.
     */
    public MyItemClickListener myItemClickListener;

    /**
     * Held weakly so the adapter does not keep the context alive; holders read it only when
     * binding.
     */
    private WeakReference<Context> mContextWeakReference;
    private boolean hasMax = true;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }


    public CommentPicAdapter(Context context, List<MonentItem.MonentPhoto> list) {
        // The two-argument form sets hasMax to true.
        this(context, list, true);
    }

    public CommentPicAdapter(Context context, List<MonentItem.MonentPhoto> list, boolean hasMax) {
        this.hasMax = hasMax;
        // A null list becomes a new empty one, so getItemCount never sees null; a non-null list is
        // kept by reference.
        this.mList = list == null ? new ArrayList<>() : list;
        mContextWeakReference = new WeakReference<Context>(context);
    }


    @Override
    public int getItemCount() {

        return mList.size();
    }

    @Override
    public CommentPicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_thumb, parent, false);
        // Every holder shares the same weak reference and gets the listener value current now.
        CommentPicAdapter.ViewHolder viewHolder = new CommentPicAdapter.ViewHolder(mContextWeakReference, view, myItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RatioValueImageView mImageView;
        private ImageView mPlayIV;
        private MyItemClickListener mOnClickListener;
        private WeakReference<Context> mContextWeakReference;

        public ViewHolder(WeakReference<Context> context, View view, MyItemClickListener listener) {
            super(view);
            mContextWeakReference = context;
            mImageView = (RatioValueImageView) view.findViewById(R.id.iv_photo_thumb);
            mPlayIV = (ImageView) view.findViewById(R.id.iv_play);
            mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            if (mOnClickListener != null) {
                // The position is read at tap time, so it reflects any moves since binding.
                int position = getLayoutPosition();
                mOnClickListener.onItemClick(v, position);
            }
        }

        public void bindData(MonentItem.MonentPhoto item) {
            Context context = mContextWeakReference.get();

            // Video detection uses the full photo path, not the thumb, so a video that has a thumb
            // still shows the play overlay.
            if (FileUtil.isVideo(item.getPhoto())) {
                mPlayIV.setVisibility(View.VISIBLE);
            } else {
                mPlayIV.setVisibility(View.GONE);
            }

            // An empty or null thumb skips Glide and shows the placeholder directly. Otherwise the
            // placeholder shows until the centre-cropped image loads. Setting the image in both
            // branches stops a recycled holder from showing an old picture.
            if (!TextUtils.isEmpty(item.getThumb())) {
                RequestOptions requestOptions = new RequestOptions().centerCrop().
                        placeholder(R.drawable.img_place_holder_moment_thumb);
                Glide.with(context)
                        .load(item.getThumb())
                        .apply(requestOptions)
                        .into(mImageView);
            } else {
                mImageView.setImageResource(R.drawable.img_place_holder_moment_thumb);
            }
        }
    }

}
