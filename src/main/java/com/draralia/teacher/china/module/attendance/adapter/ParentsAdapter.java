/*
 * Shows parents in a `RecyclerView`, one row each with an avatar, a name and a checkbox that
 * mirrors `isChecked()`. A tap anywhere on the row is reported to a `MyItemClickListener` with the
 * row's layout position. The adapter never changes the checked flag itself, so the listener must
 * update the data and refresh.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Parent;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;

public class ParentsAdapter extends RecyclerView.Adapter<ParentsAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Parent> mList;
    private MyItemClickListener mOnclickListener;

    public ParentsAdapter(Context context, ArrayList<Parent> mList) {
        this.mContext = context;
        // A null list is replaced with an empty one, so the count and binding code always have a
        // list to read.
        this.mList = mList == null ? new ArrayList<Parent>() : mList;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_parent,viewGroup,false);
        // The listener in effect at creation time is captured per holder; set it before the
        // `RecyclerView` creates rows.
        return new ViewHolder(view, mOnclickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Parent parent = mList.get(position);
        // The name is set without an emptiness check, unlike the avatar below.
        viewHolder.mParentNameTv.setText(parent.getParentName());
        if (!TextUtils.isEmpty(parent.getAvatar())) {
            // Loads through the application context, so requests are not tied to the hosting
            // screen's lifecycle. A non-empty URL is loaded with the default icon as placeholder
            // and disk caching; an empty one shows the icon directly.
            Glide.with(mContext.getApplicationContext()).load(parent.getAvatar()).apply(new RequestOptions()
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.drawable.icon_avatar)
                    .centerCrop()).into(viewHolder.mAvatarIV);
        } else {
            viewHolder.mAvatarIV.setImageResource(R.drawable.icon_avatar);
        }
        // The checkbox only reflects the data. Row taps go through `onClick`, and the checked
        // state comes back on the next bind.
        viewHolder.mCheckBox.setChecked(parent.isChecked());
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnclickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView mAvatarIV;
        private TextView mParentNameTv;
        private CheckBox mCheckBox;
        private MyItemClickListener mOnClickListener;
        private View mView;
        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.mView = itemView;
            this.mAvatarIV = (ImageView) itemView.findViewById(R.id.img_avatar);
            this.mParentNameTv = (TextView) itemView.findViewById(R.id.tv_parent_name);
            this.mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_parent);
            this.mOnClickListener = listener;
            // The listener is attached to the whole row view, so taps anywhere in the row are
            // reported.
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                mOnClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
