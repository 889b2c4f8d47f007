/*
 * Shows one image per PortfolioV4Data entry in a RecyclerView and reports row taps.
 * onCreateViewHolder inflates item_portfolio_preview and passes the current click listener into
 * each new holder. onBindViewHolder loads the entry's image_path with Glide or shows a
 * placeholder, and the holder forwards clicks along with its layout position.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioV4Data;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品预览
 */

public class PortfolioPreviewAdapter extends RecyclerView.Adapter<PortfolioPreviewAdapter.ViewHolder>  {

    private List<PortfolioV4Data> mList = new ArrayList<>();
    private Context mContext;
    private MyItemClickListener mOnclickListener;

    public PortfolioPreviewAdapter(Context context, List<PortfolioV4Data> list) {
        this.mContext = context;
        this.mList = list;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never asks to bind from it.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_preview, parent, false);
        // The listener is copied into each holder here, so setOnItemClickListener must run before
        // the first holders are created; holders made earlier keep the listener they were given.
        return new  PortfolioPreviewAdapter.ViewHolder(view, mOnclickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = mList.get(position).getImage_path();

        // For a non-empty path, loading into the view replaces any earlier request for this holder.
        if (!TextUtils.isEmpty(path)) {
            // The view is the target, so Glide sizes the bitmap to the view.
            Glide.with(mContext).asBitmap().load(path).into(holder.iv_pic);
        } else {
            // Clearing first cancels any load still pending for this reused holder, so that load
            // cannot finish later and cover the placeholder set next.
            Glide.with(mContext).clear(holder.iv_pic);
            holder.iv_pic.setImageResource(R.drawable.ic_placeholder);
        }

    }

    public void setOnItemClickListener(MyItemClickListener onClickListener) {
        this.mOnclickListener = onClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_pic)
        ResizableImageView iv_pic;

        private View mView;

        private MyItemClickListener mOnClickListener;


        public ViewHolder(View itemView, MyItemClickListener onClickListener) {
            super(itemView);
            mView = itemView;
            ButterKnife.bind(this, itemView);
            mOnClickListener = onClickListener;
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                // getLayoutPosition is the position as last laid out, which can trail adapter
                // changes until the next layout pass.
                mOnClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
