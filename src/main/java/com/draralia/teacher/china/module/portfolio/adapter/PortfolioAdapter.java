/*
 * Lists portfolios in item_portfolio_old rows, each showing an avatar, an optional first image, a
 * converted date, a localized status and a year-and-term title. The list passed in is used
 * directly, and null is replaced by an empty list. A MyItemClickListener set through
 * setOnItemClickListener is copied into each holder at creation, and the holder reports item
 * clicks with the row's layout position.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Portfolio;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;

/**
 * 作品集列表适配器
 *
 */
public class PortfolioAdapter extends RecyclerView.Adapter<PortfolioAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Portfolio> mList = new ArrayList<>();
    private MyItemClickListener mOnclickListener;

    public PortfolioAdapter(Context context, ArrayList<Portfolio> list) {
        this.mContext = context;
        this.mList = list == null ? new ArrayList<Portfolio>() : list;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_old, parent, false);
        return new ViewHolder(view, mOnclickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Portfolio bean = mList.get(position);

        String url = bean.getAvatarUrl();
        // Both branches set the avatar so a recycled row never keeps another portfolio's picture,
        // and an empty or null URL shows the built-in icon_avatar.
        if (!TextUtils.isEmpty(url)) {
            BitmapUtils.loadAvatar(mContext, url, holder.mAvatarView);

        } else {
            holder.mAvatarView.setImageResource(R.drawable.icon_avatar);
        }

        // Visibility is set in both branches for the same recycling reason, and rows without a
        // first image collapse the view with GONE.
        if (TextUtils.isEmpty(bean.getFirstImageUrl())) {
            holder.mFirstImageView.setVisibility(View.GONE);
        } else {
            holder.mFirstImageView.setVisibility(View.VISIBLE);
            BitmapUtils.loadBitmapCenterCrop(mContext, bean.getFirstImageUrl(), holder.mFirstImageView);

        }

        // The raw date passes through three DateUtil steps: getGMTDate, formatting with the
        // yyyy-MM-dd HH:mm:ss pattern, then transform. The final text must be at least three
        // characters long for the cut below.
        String mdOldDate = DateUtil.getGMTDate(bean.getDate());

        String date = DateUtil.formatDate(mdOldDate, "yyyy-MM-dd HH:mm:ss");
        date = DateUtil.transform(date);
        // Cuts the final three characters. For text that ends in the pattern's seconds field this
        // removes ':ss', leaving minutes as the last unit shown.
        date = date.substring(0, date.length() - 3);
        holder.mDateView.setText(date);

        String status = bean.getStatus();
        status = getTranslatedStatus(mContext, status);
        holder.mStatusView.setText(status);

        String title = bean.getYear() + " " + bean.getTerm();
        holder.mTitleView.setText(title);

    }

    /**
     * Holders created before this call keep the listener they were built with, which may be null.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        mOnclickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mView;
        private ImageView mAvatarView;
        private TextView mDateView;
        private TextView mStatusView;
        private TextView mTitleView;
        private ImageView mFirstImageView;
        private MyItemClickListener mOnClickListener;

        public ViewHolder(View itemView, MyItemClickListener onClickListener) {
            super(itemView);
            mView = itemView;
            mAvatarView = (ImageView) mView.findViewById(R.id.img_avatar);
            mDateView = (TextView) mView.findViewById(R.id.tv_date);
            mStatusView = (TextView) mView.findViewById(R.id.tv_status);
            mTitleView = (TextView) mView.findViewById(R.id.tv_title);
            mFirstImageView = (ImageView) mView.findViewById(R.id.iv_first_image);

            mOnClickListener = onClickListener;
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                mOnClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Matches the status against known English values ignoring case and returns the matching
     * string resource, with both 'shared' and 'share' mapping to status_share. Unknown values pass
     * through unchanged, so 'Pending' stays 'Pending', and null becomes an empty string.
     */
    private String getTranslatedStatus(Context context, String statusInEn) {
        String result = "";
        if (statusInEn != null) {
            if ("shared".equals(statusInEn.toLowerCase()) || "share".equals(statusInEn.toLowerCase())) {
                result = context.getString(R.string.status_share);
            } else if ("to be revised".equals(statusInEn.toLowerCase())) {
                result = context.getString(R.string.status_to_be_revised);
            } else if ("draft".equals(statusInEn.toLowerCase())) {
                result = context.getString(R.string.status_draft);
            } else if ("submitted".equals(statusInEn.toLowerCase())) {
                result = context.getString(R.string.status_submitted);
            } else if ("approved".equals(statusInEn.toLowerCase())) {
                result = context.getString(R.string.status_approved);
            } else {
                result = statusInEn;
            }
        }
        return result;
    }
}
