/*
 * Shows each pending upload with its local image and either a percentage with a progress bar or a
 * failure state with a tappable overlay. onBindViewHolder reads the progress and failure flag from
 * each UploadPhoto. The ViewHolder sends overlay taps to the Handler as MSG_UPLOAD_FAILED_CLICK
 * with the item's position, and sends other taps to the item listener when one is present.
 * Progress is redrawn only when a row is bound again, for example after the caller notifies that a
 * position changed.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class UploadPhotoAdapter extends RecyclerView.Adapter<UploadPhotoAdapter.ViewHolder>{

    /**
     * Message what value for a tap on the failure overlay; obj is the item's layout position as a
     * boxed Integer.
     */
    public static final int MSG_UPLOAD_FAILED_CLICK = 1;  //上传失败点击事件

    private Context mContext;
    private ArrayList<UploadPhoto> mList;
    private MyItemClickListener mOnclickListener;
    private Handler mHanler;

    public UploadPhotoAdapter(Context context, ArrayList<UploadPhoto> list, Handler handler){
        this.mContext = context;
        this.mList = list == null ? new ArrayList<>() : list;
        this.mHanler = handler;
    }

    @Override
    public int getItemCount(){
        return (mList != null) ? mList.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_photo, parent, false);
        // The listener is copied into each holder when it is created; holders created earlier do
        // not see a later one.
        return new ViewHolder(mHanler, view, mOnclickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        UploadPhoto uploadPhoto = mList.get(position);

        // Example: progress 42 gives the text "42%" in the upload rate color and sets the bar to
        // 42, with the overlay hidden.
        if(!uploadPhoto.isFailed()){  //上传未失败
            holder.mRateTv.setTextColor(mContext.getResources().getColor(R.color.upload_rate_color));
            holder.mRateTv.setText(uploadPhoto.getProgress()+"%");
            holder.mFrontIv.setVisibility(View.GONE);
            holder.mProgressBar.setProgress(uploadPhoto.getProgress());
        }else{                        //上传失败
            // Failure shows "Fail" in the base color, shows the overlay, and resets the bar to 0
            // whatever the earlier progress was.
            holder.mRateTv.setTextColor(mContext.getResources().getColor(R.color.base_color));
            holder.mRateTv.setText("Fail");
            holder.mFrontIv.setVisibility(View.VISIBLE);
            holder.mProgressBar.setProgress(0);
        }

        // getPhotoUri is wrapped in a File, so it is treated as a local file path. The image loads
        // on every bind, in both the progress and failure states.
        BitmapUtils.loadFullyBitmap(mContext, new File(uploadPhoto.getPhotoUri()), holder.mPhotoIv, R.drawable.img_place_holder_moment_thumb); //显示图片
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView mPhotoIv, mFrontIv;
        private TextView mRateTv;
        private ProgressBar mProgressBar;
        private Handler handler;
        private MyItemClickListener mOnClickListener;

        public ViewHolder(Handler handler, View itemView, MyItemClickListener myItemClickListener){

            super(itemView);
            this.handler = handler;

            mPhotoIv = (ImageView) itemView.findViewById(R.id.iv_upload_photo);
            mFrontIv = (ImageView) itemView.findViewById(R.id.iv_front_view);
            mRateTv = (TextView) itemView.findViewById(R.id.tv_upload_rate);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            this.mOnClickListener = myItemClickListener;

            itemView.setOnClickListener(this);
            // The failure overlay and the whole item both go to onClick, which tells them apart by
            // view id.
            mFrontIv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view){
            switch(view.getId()){
                case R.id.iv_front_view:         // 点击上传失败图片
                    // Hides the overlay at once; the next bind shows it again if the item is still
                    // marked failed.
                    mFrontIv.setVisibility(View.GONE);

                    Message msg = handler.obtainMessage();
                    msg.what = MSG_UPLOAD_FAILED_CLICK;
                    // Example: tapping the overlay on the second item sends what 1 with obj 1.
                    msg.obj = getLayoutPosition();
                    handler.sendMessage(msg);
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
