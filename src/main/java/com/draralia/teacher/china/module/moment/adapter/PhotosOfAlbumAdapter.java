/*
 * Shows an album's photos and videos in a grid, with a play icon on videos, a selection checkbox,
 * and a mask overlay on checked items. The adapter gives each ViewHolder a shared weak Context,
 * the click listener, the Handler and the checkbox flag when the holder is created, and
 * onBindViewHolder passes the Photo at each position to bindData. Images load through
 * BitmapUtils.loadBitmapDefault. A checkbox tap is posted to the Handler as MSG_SELECT with the
 * position; other taps go to the MyItemClickListener if one is set.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotosOfAlbumAdapter extends RecyclerView.Adapter<PhotosOfAlbumAdapter.ViewHolder>{

    /**
     * Message what value for a checkbox tap; obj is the item's layout position as a boxed Integer.
     */
    public static final int MSG_SELECT = 0; //点击了选择框

    /**
     * Held weakly and shared by every ViewHolder this adapter creates.
     */
    private WeakReference<Context> mContextWeakReference;
    private ArrayList<Photo> mList = new ArrayList<>();
    private MyItemClickListener mOnclickListener;
    private Handler mHandler;
    private boolean showCheckBox = true;

    public PhotosOfAlbumAdapter(Context context, ArrayList<Photo> list, Handler handler, boolean showCheckBox) {
        this.mContextWeakReference = new WeakReference<Context>(context);
        this.mHandler = handler;
        this.showCheckBox = showCheckBox;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        mList = list == null ? new ArrayList<>() : list;
    }

    public PhotosOfAlbumAdapter(Context context, ArrayList<Photo> list, Handler handler) {
        this(context, list, handler, true);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_of_album, parent, false);
        // The listener is captured when each holder is created, so it must be set before the
        // RecyclerView creates holders; holders created earlier keep the old, possibly null,
        // listener.
        return new ViewHolder(mContextWeakReference, view, mOnclickListener, mHandler, showCheckBox);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    public void setOnItemclickListener(MyItemClickListener onItemClickListener) {
        this.mOnclickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private WeakReference<Context> mContextWeakReference;
        private Handler mHandler;
        private MyItemClickListener mOnClickListener;
        private ImageView mImageView;
        private ImageView mPlayIV, mPhotoMaskIV;
        private CheckBox selectCB;

        public ViewHolder(WeakReference<Context> contextWeakReference, View itemView, MyItemClickListener onClickListener, Handler handler, boolean showCheckBox) {
            super(itemView);

            this.mContextWeakReference = contextWeakReference;
            this.mHandler = handler;
            this.mOnClickListener = onClickListener;
            this.mImageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            this.mPlayIV = (ImageView) itemView.findViewById(R.id.iv_play);
            this.selectCB = (CheckBox) itemView.findViewById(R.id.cb_select_photo);
            this.mPhotoMaskIV = (ImageView) itemView.findViewById(R.id.iv_photo_mask);

            // The whole item and the checkbox both go to onClick, which tells them apart by view
            // id.
            itemView.setOnClickListener(this);
            selectCB.setOnClickListener(this);

            if (showCheckBox) {
                selectCB.setVisibility(View.VISIBLE);
            } else {
                selectCB.setVisibility(View.GONE);
            }
        }

        public void bindData(Photo photo) {
            Context context = mContextWeakReference.get();

            // The source depends on the type: images load getPhoto, and videos load getThumb with
            // the play icon shown. Example: a video with an empty thumb shows the placeholder even
            // though its photo path is set.
            boolean isVideo = FileUtil.isVideo(photo.getPhoto());
            String loadUrl = photo.getPhoto();
            if (isVideo) {
                mPlayIV.setVisibility(View.VISIBLE);
                loadUrl = photo.getThumb();
            } else {
                mPlayIV.setVisibility(View.GONE);
            }

            // Only a non-empty source reaches the loader; otherwise the placeholder is set
            // directly.
            if (!TextUtils.isEmpty(loadUrl)) {
                BitmapUtils.loadBitmapDefault(context, loadUrl, mImageView, R.drawable.img_place_holder, -1);
            } else {
                mImageView.setImageResource(R.drawable.img_place_holder);
            }

            // The checkbox is set from the model on every bind. This class never writes isChecked,
            // so a tap on the box lasts only until the next bind.
            selectCB.setChecked(photo.isChecked());

            //图像处于遮罩状态
            if (photo.isChecked()) {
                // Checked items show the mask with the selected background; unchecked items hide
                // it.
                mPhotoMaskIV.setVisibility(View.VISIBLE);
                mPhotoMaskIV.setBackgroundResource(R.drawable.photo_mask_s);
            } else {
                mPhotoMaskIV.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // A checkbox tap goes only to the Handler; any other view, such as the item itself,
            // goes to the item listener if one is set.
            switch (v.getId()) {
                case R.id.cb_select_photo:
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_SELECT;
                    msg.obj = getLayoutPosition();
                    mHandler.sendMessage(msg);
                    break;
                default:
                    if (mOnClickListener != null){
                        mOnClickListener.onItemClick(v, getLayoutPosition());
                    }
                    break;
            }
        }
    }
}
