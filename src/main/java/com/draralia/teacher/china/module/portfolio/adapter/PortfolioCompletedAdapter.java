/*
 * Shows completed portfolios in a single-layout list. Each row shows the first photo, the owner's
 * avatar, the title, the owner's name and the year and term. Each row reads its Portfolio from
 * getItem and finds its views by id on every bind.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Portfolio;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewAdapter;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioImageView;

public class PortfolioCompletedAdapter extends GRecyclerViewAdapter {

    private Context mContext;

    public PortfolioCompletedAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onBindRecycleViewHolder(GRecyclerViewHolder viewHolder, int position) {
        Portfolio portfolio = (Portfolio) getItem(position);
        RatioImageView imageView = (RatioImageView) viewHolder.findViewById(R.id.imageView);
        CircleImageView avatarView = (CircleImageView) viewHolder.findViewById(R.id.avatar);
        TextView titleTv = (TextView) viewHolder.findViewById(R.id.tv_title);
        TextView nameTv = (TextView) viewHolder.findViewById(R.id.tv_name);
        TextView termTv = (TextView) viewHolder.findViewById(R.id.tv_term);
        // A relative avatar path gets the API host put in front. For example, "/a.png" becomes
        // API_HOST followed by "/a.png". The check looks for "http" anywhere in the string, not
        // only at the start.
        StringBuilder stringBuilder = new StringBuilder(portfolio.getOwner().getAvatar());
        if (!stringBuilder.toString().contains("http")) {
            stringBuilder.insert(0, ConstantValues.API_HOST);
        }
        imageView.setOriginalSize(1, 1);
        // The first photo is the cover, so an empty photo list throws here.
        BitmapUtils.loadFullyBitmap(mContext, portfolio.getPhotosList().get(0), imageView);
        // icon_avatar is passed as both the placeholder and the error image, so a failed avatar
        // load still shows the default.
        BitmapUtils.loadCircleBitmap(mContext, stringBuilder.toString(), avatarView, R.drawable.icon_avatar, R.drawable.icon_avatar);
        titleTv.setText(portfolio.getTitle());
        nameTv.setText(portfolio.getOwner().getName());
        // Year and term are joined with a hyphen, and a null part prints as "null".
        termTv.setText(portfolio.getYear() + "-" + portfolio.getTerm());
    }

    @Override
    public int getRecycleViewItemType(int position) {
        // Type 0 indexes the single entry in getItemLayouts, so every row uses
        // item_portfolio_completed.
        return 0;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_portfolio_completed};
    }

}
