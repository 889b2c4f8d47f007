/*
 * Shows WeeklyUpdate items as RecyclerView rows, each with an avatar, an optional first image, a
 * shortened date, a localized status and a title. The constructor keeps the caller's list
 * reference rather than a copy, so changes to that list appear on the next bind.
 * onCreateViewHolder hands the click listener held at that moment to each new ViewHolder, so
 * setOnItemClickListener must be called before rows are created. A row click then reports the view
 * and its layout position.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.WeeklyUpdate;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;

public class WeeklyUpdateAdapter extends RecyclerView.Adapter<WeeklyUpdateAdapter.ViewHolder> {

    /**
     * This initial list is replaced by the constructor argument, which may be null; getItemCount
     * reports 0 in that case.
     */
    private ArrayList<WeeklyUpdate> mList = new ArrayList<WeeklyUpdate>();
    private MyItemClickListener mOnclickListener;
    private Context mContext;

    public WeeklyUpdateAdapter(Context context, ArrayList<WeeklyUpdate> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(WeeklyUpdateAdapter.ViewHolder holder, int position) {

        WeeklyUpdate weeklyUpdate = mList.get(position);

        String avatarUrl = weeklyUpdate.getAvatarUrl();
        // A null or empty avatar URL falls back to the bundled avatar icon, so a recycled row
        // never keeps the previous item's picture.
        if (!TextUtils.isEmpty(avatarUrl)) {
            BitmapUtils.loadAvatar(mContext, avatarUrl, holder.mAvatarView);
        } else {
            holder.mAvatarView.setImageResource(R.drawable.icon_avatar);
        }

        // Visibility is set in both branches because holders are recycled: a row hidden for an
        // item without an image must be shown again for one that has an image.
        if (TextUtils.isEmpty(weeklyUpdate.getFirstImageUrl())) {
            holder.mFirstImageView.setVisibility(View.GONE);
        } else {
            holder.mFirstImageView.setVisibility(View.VISIBLE);
            BitmapUtils.loadBitmapCenterCrop(mContext, weeklyUpdate.getFirstImageUrl(), holder.mFirstImageView);
        }

        String date = weeklyUpdate.getDate();
        // Drops the last three characters of the date string, so a 19-character value shows its
        // first 16 characters.
        String s = date.substring(0, date.length() - 3);
        holder.mDateView.setText(s);

        holder.mStatusView.setText(getTranslatedStatus(mContext ,weeklyUpdate.getStatus()));

        holder.mTitleView.setText(weeklyUpdate.getTitle());
    }

    @Override
    public WeeklyUpdateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekly_update, parent, false);
        // The listener is captured here, so a later setOnItemClickListener call only reaches rows
        // created after it.
        return new WeeklyUpdateAdapter.ViewHolder(v, mOnclickListener);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnclickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private ImageView mAvatarView;
        private ImageView mFirstImageView;
        private TextView mDateView;
        private TextView mStatusView;
        private TextView mTitleView;

        private MyItemClickListener mOnClickListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);

            mAvatarView = itemView.findViewById(R.id.img_avatar);
            mDateView = itemView.findViewById(R.id.tv_date);
            mStatusView = itemView.findViewById(R.id.tv_status);
            mTitleView = itemView.findViewById(R.id.tv_title);
            mFirstImageView = itemView.findViewById(R.id.iv_first_image);

            mOnClickListener = listener;

            itemView.setOnClickListener(this);
        }

        /**
         * getLayoutPosition gives the row's current position on screen, which the listener can use
         * as an index into the list.
         */
        @Override
        public void onClick(View view) {
            if(mOnClickListener != null){
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Matching ignores case because the status is lowercased first, so "Draft" and "DRAFT" both
     * map to status_draft, and "shared" and "share" give the same text. A null status yields an
     * empty string.
     */
    private String getTranslatedStatus(Context context, String status){
        String translatedStatus = "";
        if(status != null) {
            if("shared".equals(status.toLowerCase())||"share".equals(status.toLowerCase())){
                translatedStatus = context.getString(R.string.status_share);
            }else if ("to be revised".equals(status.toLowerCase())) {
                translatedStatus = context.getString(R.string.status_to_be_revised);
            } else if ("draft".equals(status.toLowerCase())) {
                translatedStatus = context.getString(R.string.status_draft);
            } else if ("submitted".equals(status.toLowerCase())) {
                translatedStatus = context.getString(R.string.status_submitted);
            } else if ("approved".equals(status.toLowerCase())) {
                translatedStatus = context.getString(R.string.status_approved);
            } else {
                // unknown statuses are shown as they are
                translatedStatus = status;
            }
        }

        return translatedStatus;
    }
}
