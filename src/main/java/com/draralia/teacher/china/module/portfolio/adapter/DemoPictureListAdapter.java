/*
 * Shows portfolio page thumbnails in a RecyclerView and reports item taps with the tapped
 * position. Each holder is created with the click listener current at that moment. BindData loads
 * the page image and marks a selected page with a border, a gray overlay and a "current page"
 * label. The label's total is picSize, which is set from outside and is not the list size.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioV4Data;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerCenterTextView;

import java.util.ArrayList;
import java.util.List;

public class DemoPictureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PortfolioV4Data> mPortfolioPages = new ArrayList<>();

    private MyItemClickListener myItemClickListener;
    private int itemLength;
    /**
     * Stays 0 until setPicSize is called, so until then the label's total is 0.
     */
    private int picSize;

    public DemoPictureListAdapter(List<PortfolioV4Data> mPortfolioPages) {
        this.mPortfolioPages = mPortfolioPages;
    }

    public void setOnItemClick(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public void setPicSize(int picSize) {
        this.picSize = picSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // No parent is given, so the layout_ attributes on the item's root are not applied and
        // RecyclerView supplies default layout params when it adds the view.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demo_picture, null);
        // The listener is captured here, so setOnItemClick must run before holders are created;
        // holders made earlier keep the previous listener.
        return new PortfolioeHolder(view, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PortfolioeHolder) holder).BindData(mPortfolioPages.get(position));
    }

    @Override
    public int getItemCount() {
        return mPortfolioPages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so RecyclerView never reuses a holder for a
        // different position and creates a new holder for every position it shows.
        return position;
    }

    class PortfolioeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_gray;
        CustomerCenterTextView tv_current_page;
        ImageView iv_page;
        RelativeLayout rl_page;

        private MyItemClickListener myItemClickListener;

        public PortfolioeHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            // The whole item, not just the image, is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(itemView, this.getLayoutPosition());
            }
        }

        public void BindData(PortfolioV4Data portfolioPage) {
            if (!TextUtils.isEmpty(portfolioPage.getImage_path())) {
                BitmapUtils.loadBitmap(itemView.getContext(), portfolioPage.getImage_path(), iv_page);
            }

            if (portfolioPage.isSelected()) {
                rl_page.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.them_color_border));
                tv_current_page.setVisibility(View.VISIBLE);
                tv_current_page.setText("");
                // The arguments are the one-based layout position and picSize; the third page with
                // picSize 6 gives 3 and 6.
                tv_current_page.setText(String.format(String.valueOf(itemView.getContext().getResources().getText(R.string.current_page)),(this.getLayoutPosition() + 1),picSize));

                iv_gray.setVisibility(View.VISIBLE);
            } else {
                // Unselected items use INVISIBLE, so the label and overlay keep their space and
                // the item size does not change with selection.
                rl_page.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
                tv_current_page.setText("");
                tv_current_page.setVisibility(View.INVISIBLE);
                iv_gray.setVisibility(View.INVISIBLE);
            }
        }
    }
}
