/*
 * Shows a grid of photos and videos with a play icon on videos, a selection checkbox with a mask
 * overlay, and an optional strip of student avatars. The adapter keeps the list and gives each
 * ViewHolder the shared weak Context, the click listener, the Handler and the checkbox flag when
 * the holder is created. onBindViewHolder then passes the Photo at that position to bindData. A
 * checkbox tap is sent to the Handler as a MSG_SELECT message carrying the position; a tap
 * anywhere else on the item goes to the MyItemClickListener. The list passed in is stored by
 * reference, not copied, so later changes to it show up once the adapter is notified.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.view.HorizontalListView;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoOfPendingAdapter extends RecyclerView.Adapter<PhotoOfPendingAdapter.ViewHolder>{

    /**
     * Message what value for a checkbox tap; obj holds the tapped item's layout position as a
     * boxed Integer.
     */
    public static final int MSG_SELECT = 0;  //设置选中照片

    /**
     * Held weakly so the adapter and its holders do not keep the Context alive; every ViewHolder
     * this adapter creates shares this same reference object.
     */
    private WeakReference<Context> mContextWeakReference;
    private ArrayList<Photo> mList = new ArrayList<>();
    private MyItemClickListener mOnclickListener;
    private Handler handler;
    /**
     * Fixed at construction and read once per holder, deciding whether its checkbox is VISIBLE or
     * GONE.
     */
    private boolean showCheckBox = true;

    public PhotoOfPendingAdapter(Context context, ArrayList<Photo> list, Handler handler, boolean showCheckBox) {
        this.mContextWeakReference = new WeakReference<Context>(context);
        this.handler = handler;
        this.showCheckBox = showCheckBox;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        mList = list == null ? new ArrayList<>() : list;
    }

    public PhotoOfPendingAdapter(Context context, ArrayList<Photo> list, Handler handler) {
        this(context, list, handler, true);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_of_pending, parent, false);
        // The listener is copied into each holder when it is created, so holders made before
        // setOnItemclickListener was called keep the earlier, possibly null, listener.
        return new ViewHolder(mContextWeakReference ,view, mOnclickListener, handler, showCheckBox);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    /**
     * Takes effect only for holders created after this call; holders that already exist keep the
     * listener they were built with.
     */
    public void setOnItemclickListener(MyItemClickListener listener) {
        this.mOnclickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private WeakReference<Context> mContextWeakReference;
        private MyItemClickListener mOnClickListener;
        private RelativeLayout avatarsRL;
        private HorizontalListView mAvatarsHLV;
        private ImageView mImageView, mPlayIV, mAlbumMaskIV;
        private CheckBox selectCB;
        private Handler mHandler;

        public ViewHolder(WeakReference<Context> contextWeakReference, View itemView, MyItemClickListener myItemClickListener, Handler handler, boolean showCheckBox) {
            super(itemView);
            this.mContextWeakReference = contextWeakReference;
            this.mHandler = handler;
            this.mOnClickListener = myItemClickListener;

            mImageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectCB = (CheckBox) itemView.findViewById(R.id.cb_select_photo);
            mAlbumMaskIV = (ImageView) itemView.findViewById(R.id.iv_photo_mask);
            avatarsRL = (RelativeLayout) itemView.findViewById(R.id.rl_avatars);
            mAvatarsHLV = (HorizontalListView) itemView.findViewById(R.id.hlv_avatars);
            mPlayIV = (ImageView) itemView.findViewById(R.id.iv_play);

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

        /**
         * Sets every view again from the Photo, so a recycled holder shows nothing from its
         * previous item; the Context comes from the shared weak reference on each bind.
         */
        public void bindData(Photo photo) {
            Context context = mContextWeakReference.get();

            // The type check uses the photo path, not the thumb. A video with a thumb loads the
            // thumb and shows the play icon; a video whose thumb is empty shows only the
            // placeholder.
            if (FileUtil.isVideo(photo.getPhoto())) {
                mPlayIV.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(photo.getThumb())) {
                    Glide.with(context)
                            .load(photo.getThumb())
                            .apply(new RequestOptions().centerCrop().placeholder(R.drawable.img_place_holder))
                            .into(mImageView);
                } else {
                    mImageView.setImageResource(R.drawable.img_place_holder);
                }

            } else {
                mPlayIV.setVisibility(View.GONE);
                // Images load their own photo path; an empty or null path skips Glide and sets the
                // placeholder directly.
                if (!TextUtils.isEmpty(photo.getPhoto())) {
                    Glide.with(context)
                            .load(photo.getPhoto())
                            .apply(new RequestOptions().centerCrop().placeholder(R.drawable.img_place_holder))
                            .into(mImageView);
                } else {
                    mImageView.setImageResource(R.drawable.img_place_holder);
                }
            }

            // The checkbox state comes from the model on each bind. This class never writes
            // isChecked, so a tap changes the box only until the next bind.
            selectCB.setChecked(photo.isChecked());
            //图像处于遮罩状态
            if (photo.isChecked()) {
                // Checked items show the mask overlay with the selected background; unchecked
                // items hide it.
                mAlbumMaskIV.setVisibility(View.VISIBLE);
                mAlbumMaskIV.setBackgroundResource(R.drawable.photo_mask_s);
            } else {
                mAlbumMaskIV.setVisibility(View.GONE);
            }

            //显示学生头像
            if (photo.getStudents() != null && !photo.getStudents().isEmpty()) {
                // A new avatar adapter is built on every bind from this photo's students; a null
                // or empty student list hides the whole avatar row.
                avatarsRL.setVisibility(View.VISIBLE);
                HorizontalAvatarsAdapter avatarsAdapter = new HorizontalAvatarsAdapter(context, photo.getStudents());
                mAvatarsHLV.setAdapter(avatarsAdapter);

                //防止横向滑动时候，直接触发父组件的事件
                mAvatarsHLV.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //禁止父布局拦截触摸事件
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            // On DOWN, and again on each MOVE, the avatar strip asks its ancestors
                            // not to intercept, so a horizontal drag scrolls the strip instead of
                            // being taken by the enclosing list. The request travels up the parent
                            // chain, and the framework clears it when the gesture ends.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        if(event.getAction() == MotionEvent.ACTION_MOVE){
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // Returning false leaves the event unconsumed, so the strip still handles
                        // its own scrolling and taps.
                        return false;
                    }
                });

            } else {
                avatarsRL.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // A checkbox tap is reported only through the Handler and never reaches the item
            // listener. Any other view is passed to the listener, if one was set.
            switch (view.getId()) {
                case R.id.cb_select_photo:
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_SELECT;
                    // Example: tapping the third cell sends what 0 with obj 2.
                    msg.obj = getLayoutPosition();
                    mHandler.sendMessage(msg);
                    break;
                default:
                    if(mOnClickListener != null){
                        mOnClickListener.onItemClick(view, getLayoutPosition());
                    }
                    break;
            }
        }
    }
}
