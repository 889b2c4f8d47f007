/*
 * Lists moments in a RecyclerView. Each row shows the first media item (a video thumbnail with a
 * play icon, or the photo itself), the owner's name and avatar, a relative time in the current
 * language, and comment and photo counts. Taps on the image area go to the caller's Handler as
 * MSG_CLICK_IMAGE with the row position. Any other tap on the row goes to the item listener. The
 * adapter shares one weak Context reference, the Handler, the listener and the language with each
 * holder when the holder is created.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Moment;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MomentsAdapter extends RecyclerView.Adapter<MomentsAdapter.ViewHolder>{

    /**
     * Message.what value for image-area taps. The matching msg.obj is the layout position, boxed
     * as an Integer.
     */
    public static final int MSG_CLICK_IMAGE = 0;
    /**
     * A weak reference lets the Context be collected while the adapter lives. Holders receive this
     * same reference, so get() may return null after collection.
     */
    private WeakReference<Context> mContextWeakReference = null;
    private ArrayList<Moment> mList = new ArrayList<>();
    private MyItemClickListener mOnclickListener;
    private Handler handler;
    private String mCurrentLanguage;

    /**
     * A null list becomes an empty one. A non-null list is kept by reference, so the caller's
     * updates appear after a notify.
     */
    public MomentsAdapter(Context context, ArrayList<Moment> list,Handler handler) {
        mContextWeakReference = new WeakReference<Context>(context);
        this.handler = handler;
        if (list == null){
            mList = new ArrayList<>();
        } else {
            mList = list;
        }
        mCurrentLanguage = Utils.getCurrentLanguage();
    }

    @Override
    public int getItemCount() {
        if (mList != null){
            return mList.size();
        }
        return 0;
    }

    @Override
    public MomentsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_moment,viewGroup,false);
        // Listener, handler and language are copied into the holder here, so changing the listener
        // later does not reach existing holders.
        return new ViewHolder(mContextWeakReference ,view, mOnclickListener, handler, mCurrentLanguage);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // All per-row work happens in the holder's bindData.
        viewHolder.bindData(mList.get(i));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private WeakReference<Context> mContextWeakReference = null;
        private Handler mHandler;
        private String mCurrentLanguage;
        private TextView mTitleView;
        private TextView mTimeView;
        private TextView mCommentCountTV;
        private TextView mPhotoCountTV;
        private ImageView mImageView;
        private ImageView mAvatarView;
        private ImageView mPlayIV;
        private MyItemClickListener mOnClickListener;

        public ViewHolder(WeakReference<Context> contextWeakReference, View itemView, MyItemClickListener myItemClickListener,
                          Handler handler, String currentLanguage) {
            super(itemView);
            mContextWeakReference = contextWeakReference;
            mHandler = handler;
            mCurrentLanguage = currentLanguage;
            mTitleView = (TextView) itemView.findViewById(R.id.tv_moment_title);
            mTimeView = (TextView) itemView.findViewById(R.id.tv_moment_date);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_moment_first_image);
            mAvatarView = (ImageView) itemView.findViewById(R.id.iv_moment_avatar);
            mCommentCountTV = (TextView) itemView.findViewById(R.id.tv_moment_comment_count);
            mPhotoCountTV = (TextView) itemView.findViewById(R.id.tv_moment_photo_count);
            mPlayIV = (ImageView) itemView.findViewById(R.id.iv_play);
            mOnClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
            // Both the whole row and the rl_image container route to onClick, which tells them
            // apart by id.
            itemView.findViewById(R.id.rl_image).setOnClickListener(this);
        }

        public void bindData(Moment moment){
            String url;
            Context context = mContextWeakReference.get();
            //set image
            if (FileUtil.isVideo(moment.getpList().get(0).getPhoto())){
                url = moment.getpList().get(0).getThumb();
                mPlayIV.setVisibility(View.VISIBLE);
            } else {
                url = moment.getpList().get(0).getPhoto();
                mPlayIV.setVisibility(View.GONE);
            }
            //set title
            mTitleView.setText(moment.getOwnerName());

            String avatar = moment.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                // An empty avatar falls back to the default drawable, so a recycled row shows no
                // stale face.
                BitmapUtils.loadAvatar(context,avatar,mAvatarView);
            } else {
                mAvatarView.setImageResource(R.drawable.icon_avatar);
            }
            // Loads the chosen photo or thumbnail URL, with img_place_holder as the placeholder.
            BitmapUtils.loadFullyBitmap(context,url,mImageView, R.drawable.img_place_holder,0);
            //set time
            String text_time = "";
            // Only "zh" picks the Chinese text; any other language, or null, shows English.
            if ("zh".equals(mCurrentLanguage)){
                text_time = moment.getHumanizeZh();
            } else {
                text_time = moment.getHumanizeEn();
            }
            mTimeView.setText(text_time);
            //set comments count
            mCommentCountTV.setText(moment.getcList() != null ? String.valueOf(moment.getcList().size()) : "0");
            //set photos count
            mPhotoCountTV.setText(moment.getpList() != null ? String.valueOf(moment.getpList().size()) : "0");
        }

        @Override
        public void onClick(View v) {
            // The image area posts the position to the Handler and does not call the item
            // listener.
            if (v.getId() == R.id.rl_image){
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_CLICK_IMAGE;
                msg.obj = getLayoutPosition();
                mHandler.sendMessage(msg);
            } else{
                // Other taps reach the listener only when one was set before this holder was
                // created.
                if (mOnClickListener != null){
                    mOnClickListener.onItemClick(v,getLayoutPosition());
                }
            }
        }
    }

    /**
     * Call this before holders are created; see onCreateViewHolder.
     */
    public void setOnItemClickListener(MyItemClickListener listener){
        mOnclickListener = listener;
    }

}
