/*
 * Shows the same vertical image list as the template preview, but for PortfolioV6EmptyBean page
 * info, taking each row's image from getImg_url. Instead of keeping the Glide target, each bind
 * tags the image view with the URL it wants. The load callback sets a bitmap only if the tag still
 * matches, so a late result for a row that has since been rebound is dropped. Rows with an empty
 * URL show a placeholder, and row taps go to the listener set through setOnItemClickListener.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.draralia.teacher.china.model.portfoliov6.PortfolioV6EmptyBean;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览页adapter
 */
public class PortfolioPreviewEmptyAdapter extends RecyclerView.Adapter<PortfolioPreviewEmptyAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so row count and content follow whatever the owner
     * puts in it.
     */
    private List<PortfolioV6EmptyBean.PageInfoBean> mList = new ArrayList<>();
    private Context mContext;
    private MyItemClickListener mOnclickListener;


    public PortfolioPreviewEmptyAdapter(Context context, List<PortfolioV6EmptyBean.PageInfoBean> portfolios) {
        this.mContext = context;
        this.mList = portfolios;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_preview, parent, false);
        // The listener is passed in when the holder is created, so a listener set later does not
        // reach holders that already exist.
        return new ViewHolder(view, mOnclickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PortfolioV6EmptyBean.PageInfoBean page = mList.get(position);
        final String imgUrl = page.getImg_url();
        // The tag is set before the empty check, so even a placeholder row overwrites the URL that
        // an older request is waiting to match. For example, a holder bound to page A and then
        // rebound to page B gets tag B; when A's bitmap arrives the equals check fails and the
        // view keeps B's image.
        holder.iv_pic.setTag(R.id.iv_pic, imgUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (imgUrl.equals(holder.iv_pic.getTag(R.id.iv_pic))) {
                        holder.iv_pic.setImageBitmap(resource);
                    }
                }
            });
        } else {
            // Setting the placeholder also replaces any bitmap left over from the holder's earlier
            // row.
            holder.iv_pic.setImageResource(R.drawable.ic_placeholder);
        }
    }

    public void setOnItemClickListener(MyItemClickListener onItemClickListener) {
        mOnclickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mView;
        private MyItemClickListener mOnClickListener;
        @BindView(R.id.iv_pic)
        ResizableImageView iv_pic;

        public ViewHolder(View itemView, MyItemClickListener mOnclickListener) {
            super(itemView);
            this.mView = itemView;
            ButterKnife.bind(this, itemView);
            this.mOnClickListener = mOnclickListener;
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                // getLayoutPosition gives the row's position as currently laid out, which can
                // briefly differ from the adapter position while updates are pending.
                mOnClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
