/*
 * Shows a list of image paths in a RecyclerView, one ImageView per row. Each row is inflated from
 * item_portfolio_old_image, and ButterKnife binds its ImageView in the holder. onBindViewHolder
 * then loads the path at that position with Glide, showing a placeholder until the image arrives.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;

import java.util.ArrayList;

public class PortfolioDetailAdapter extends RecyclerView.Adapter<PortfolioDetailAdapter.ViewHolder> {
    /**
     * The constructor stores the caller's list by reference, so changes to that list appear only
     * after a notify call.
     */
    private ArrayList<String> imageList;
    public PortfolioDetailAdapter(ArrayList<String> imageList){
        this.imageList=imageList;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_old_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path=imageList.get(position);
        // An empty or null path hides the image with GONE, so the row takes no space. A non-empty
        // path sets it back to VISIBLE, which is needed because holders are reused across
        // positions.
        if (TextUtils.isEmpty(path)){
            holder.imgPortfolio.setVisibility(View.GONE);
        }else{
            holder.imgPortfolio.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(path).apply(new RequestOptions().placeholder(R.drawable.img_place_holder)).into(holder.imgPortfolio);
        }


    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_portfolio_img)
        ImageView imgPortfolio;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,itemView);
        }
    }
}
