/*
 * Shows a list of PortfolioLook previews, one image per item_portfoliov4_bottom_menu row, and
 * reports row clicks to a MyItemClickListener. The adapter hands the listener to each holder when
 * it is created. The holder binds its ImageView with ButterKnife, loads or clears the image on
 * each bind, and turns item clicks into onItemClick calls carrying the row's layout position.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioLook;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class Portfolio4BotttomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PortfolioLook> portfolioIvList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    public Portfolio4BotttomAdapter(List<PortfolioLook> portfolioIvList){
        this.portfolioIvList = portfolioIvList;
    }

    /**
     * Only holders created after this call receive the listener, because onCreateViewHolder copies
     * it into each new holder, so set it before the list is first laid out.
     */
    public void setOnItemClick(MyItemClickListener myItemClickListener){
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_portfoliov4_bottom_menu, parent, false),myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        PortfolioLook portfolioLook = portfolioIvList.get(position);
        myHolder.bindData(portfolioLook);
    }

    @Override
    public int getItemCount() {
        return portfolioIvList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.iv_preview)
        ImageView iv_preview;
        private MyItemClickListener myItemClickListener;
        public ViewHolder(View itemView,MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener=myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public void bindData(PortfolioLook portfolioLook){
            Context context = itemView.getContext();
            // The else branch matters for recycled rows: clearing through Glide cancels any
            // pending load and removes the previous row's image instead of leaving it on screen.
            if (!TextUtils.isEmpty(portfolioLook.getImage_url())){
                BitmapUtils.loadBitmap(context,portfolioLook.getImage_url(),iv_preview);
            } else {
                Glide.with(context).clear(iv_preview);
            }
        }

        @Override
        public void onClick(View v) {
            // The layout position is the row as currently drawn, and with no listener set the
            // click is ignored.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, this.getLayoutPosition());
            }
        }
    }
}
