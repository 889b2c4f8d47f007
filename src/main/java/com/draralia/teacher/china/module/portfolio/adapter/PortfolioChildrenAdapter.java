/*
 * Lists a child's drawings in a RecyclerView whose first row is a header. Position 0 inflates the
 * header layout and shows only the first entry's name. Every later position shows a cover image,
 * name, term and a translated status badge. Both layouts share one holder whose views are
 * optional, so each one is null-checked. Clicks and long clicks on a row go to listeners set by
 * the caller, together with the add icon, the bound drawing and the row's position.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.bean.DrawsBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.RatioImageView;

import java.util.List;

/**
 * The first entry of draws feeds the header row, so the list must hold the header's data at index
 * 0 rather than a real drawing.
 */
public class PortfolioChildrenAdapter extends RecyclerView.Adapter<PortfolioChildrenAdapter.ViewHolder> {

    private Context mContext;
    private List<DrawsBean> draws;
    /**
     * Either listener may stay null. Clicks are then ignored, but long clicks are still consumed.
     */
    private OnClickItemListener listener;
    private OnLongClickItemListener longListener;
    private static final int HEADER = 0;//有头

    public PortfolioChildrenAdapter(Context context, List<DrawsBean> draws) {
        this.mContext = context;
        this.draws = draws;
    }

    /**
     * The view type comes from getItemViewType: HEADER only for position 0, and any other value
     * selects the normal item layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_header, parent, false);
            return new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio, parent, false);
            return new ViewHolder(v);
        }
    }

    /**
     * The header branch fills only the title and never sets holder.draw. Click callbacks from the
     * header therefore receive a null bean.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position != 0) {
            holder.draw = draws.get(position);
            // The cover loads without caching, so an updated cover shows on the next bind.
            BitmapUtils.loadBitmapNoCache(mContext, draws.get(position).getCoverUrl(), holder.imageView);
            if (holder.titleTv != null) {
                holder.titleTv.setText(draws.get(position).getName());
            }
            if (holder.termTv != null) {
                holder.termTv.setText(draws.get(position).getTerm());
            }
            if (holder.statusTv != null) {
                setTranslatedStatus(mContext, draws.get(position).getStatus(), holder.statusTv);
            }
        } else {
            if (holder.titleTv != null) {
                holder.titleTv.setText(draws.get(position).getName());
            }
        }

    }

    /**
     * Maps a status, compared case-insensitively, to a label and background. An empty or null
     * status shows R.string.draft on yellow. "draft" shows its label on yellow. An unknown status clears
     * the text. Branches that set no color leave the view's current background.
     */
    private String setTranslatedStatus(Context context, String status, TextView view) {
        String tips = null;
        if (!TextUtils.isEmpty(status)) {
            if ("shared".equals(status.toLowerCase()) || "share".equals(status.toLowerCase())) {
                tips = context.getString(R.string.status_share);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            } else if ("to be revised".equals(status.toLowerCase())) {
                tips = context.getString(R.string.status_to_be_revised);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.base_color));
            } else if ("draft".equals(status.toLowerCase())) {
                tips = context.getString(R.string.status_draft);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.yello));
            } else if ("submitted".equals(status.toLowerCase())) {
                tips = context.getString(R.string.status_pending);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            } else if ("approved".equals(status.toLowerCase())) {
                tips = context.getString(R.string.status_approved);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            }
        } else {
            tips = context.getString(R.string.draft);
            view.setBackgroundColor(mContext.getResources().getColor(R.color.yello));
        }
        // An unrecognized non-empty status leaves tips null, which clears the text while keeping
        // whatever background the recycled view had.
        view.setText(tips);
        return tips;
    }

    @Override
    public int getItemCount() {
        // The count includes the header entry, since the header is index 0 of the same list.
        return draws.size();
    }

    /**
     * This removes from the list shared with the caller, and adapter positions equal list indices.
     * Removing position 0 therefore drops the header's data, and the next entry becomes the
     * header.
     */
    public void removeItem(int position) {
        draws.remove(position);
        notifyItemRemoved(position);
    }

    public void setClickListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setLongClickListener(OnLongClickItemListener listener) {
        this.longListener = listener;
    }

    /**
     * Only position 0 gets the header type. Every other row returns -1 and uses the item layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;//Header头的布局
        } else {
            return -1;//返回其他类型，区分布局
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @Nullable
        TextView titleTv;
        @Nullable
        TextView termTv;
        @Nullable
        RatioImageView imageView;
        @Nullable
        RatioImageView addIv;
        @Nullable
        TextView statusTv;
        DrawsBean draw;

        public ViewHolder(View v) {
            super(v);
            // Binding must run before the null checks below, because it is what assigns the
            // optional view fields.
            ButterKnife.bind(this, v);
            if (imageView != null) {
                imageView.setOriginalSize(1, 1);
                // The cover answers both click and long click, while the add icon answers only
                // click. onClick receives the tapped view so the listener can tell them apart.
                imageView.setOnClickListener(this);
                imageView.setOnLongClickListener(this);
            }
            if (addIv != null) {
                addIv.setOnClickListener(this);
            }
            if (titleTv != null) {
                // Selecting the TextView lets a marquee ellipsize setting in the layout scroll
                // long titles.
                titleTv.setSelected(true);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // addIv is passed whatever view was tapped, and may be null when the layout has no
                // add icon.
                listener.onTouch(v, addIv, draw, getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longListener != null)
                longListener.onTouch(v, addIv, draw, getLayoutPosition());
            // Returning true consumes the long press even with no listener set, so no ordinary
            // click follows it.
            return true;
        }
    }


    public interface OnClickItemListener {
        void onTouch(View v, ImageView iv, DrawsBean bean, int position);
    }

    public interface OnLongClickItemListener {
        void onTouch(View v, ImageView iv, DrawsBean bean, int position);
    }
}
