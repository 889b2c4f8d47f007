/*
 * Lists PhotoListSub photos as square Glide thumbnails in a RecyclerView and marks video items
 * with a play badge. It works like the student photo adapter: the list is read by reference, and
 * each holder sizes its image to itemWidth. Clicks go to the adapter's current listener with the
 * layout position.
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
import com.draralia.teacher.china.model.PhotoListSub;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoListSubAdapter extends RecyclerView.Adapter<PhotoListSubAdapter.PhotoListHolder> {
    private List<PhotoListSub.PhotosBean> mPhotoListSub = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private int itemWidth;

    /**
     * The list is not copied, so later edits by the caller need a notify call; a null list makes
     * getItemCount throw.
     */
    public PhotoListSubAdapter(int itemWidth, List<PhotoListSub.PhotosBean> mPhotoListSub) {
        this.itemWidth = itemWidth;
        this.mPhotoListSub = mPhotoListSub;
    }

    @Override
    public PhotoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its root XML layout attributes are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_monemt_student, null);
        return new PhotoListHolder(view, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(PhotoListHolder holder, int position) {
        holder.BindData(mPhotoListSub.get(position));
    }

    @Override
    public int getItemCount() {
        return mPhotoListSub.size();
    }

    class PhotoListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_photo;
        ImageView img_video_play;

        public PhotoListHolder(View view, final MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            // Width and height both become itemWidth, so 200 yields a 200 by 200 thumbnail that is
            // kept across recycling.
            ViewGroup.LayoutParams params = iv_photo.getLayoutParams();
            params.height = itemWidth;
            params.width = itemWidth;
            iv_photo.setLayoutParams(params);
            view.setOnClickListener(this);
        }

        public void BindData(PhotoListSub.PhotosBean photosBean) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // centerCrop fills the square and trims overflow. One placeholder covers both loading
            // and failure, and DiskCacheStrategy.ALL keeps the source and the resized copy on
            // disk.
            Glide.with(iv_photo.getContext()).load(photosBean.getThumb()).apply(options).into(iv_photo);
            if (FileUtil.isVideo(photosBean.getPhoto_url())) {
                img_video_play.setVisibility(View.VISIBLE);
            } else {
                img_video_play.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // This uses the outer adapter's field rather than the unused constructor argument, so
            // setOnItemClick takes effect even for existing holders.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }

    public void setOnItemClick(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
