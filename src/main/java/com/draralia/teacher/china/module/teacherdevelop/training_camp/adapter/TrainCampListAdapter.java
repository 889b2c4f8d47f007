/*
 * Shows training camps as RecyclerView rows with a name, description, date range, two counters and
 * a status badge, and passes the tapped item to an ItemClickListener. Data arrives in three ways:
 * setDataList copies items into the adapter's own list, notifyDataChanged appends and announces
 * only the new range, and notifySetChanged adopts the caller's list reference. After
 * notifySetChanged, the other two methods change the caller's list as well. The Context is
 * captured in onCreateViewHolder, which RecyclerView always calls before binding a holder.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TrainCampListAdapter extends RecyclerView.Adapter<TrainCampListAdapter.ViewHolder> {

    /**
     * Null until the first onCreateViewHolder; onBindViewHolder reads every resource through it.
     */
    private Context mContext = null;
    private List<TrainCampListResponse.DataBean> mDataList = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    public TrainCampListAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDataList(List<TrainCampListResponse.DataBean> list) {
        // Copies the items, so later changes to the caller's list do not reach the adapter.
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void notifyDataChanged(List<TrainCampListResponse.DataBean> dataBeans) {
        // The old size is the index where new rows begin: with 10 rows and 5 added, positions 10
        // to 14 are reported as inserted.
        int listSize = mDataList.size();
        // addAll returns false when nothing is added, for example an empty list, so no empty range
        // is announced.
        if (mDataList.addAll(dataBeans)) {
            notifyItemRangeInserted(listSize, dataBeans.size());
        }
    }

    public void notifySetChanged(List<TrainCampListResponse.DataBean> mDataList) {
        // Keeps the caller's reference instead of copying it, unlike setDataList; a null list
        // makes getItemCount return 0.
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_train_camp_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final TrainCampListResponse.DataBean resultsBean = mDataList.get(i);

        viewHolder.tvTitle.setText(resultsBean.getName());
        // The description is parsed from HTML before being placed into the train_camp_des format
        // string.
        viewHolder.tvTime.setText(String.format(mContext.getResources().getString(R.string.train_camp_des), Html.fromHtml(resultsBean.getDescription())));
        // The start and end values fill the date format string's two placeholders in that order.
        viewHolder.tvContent.setText(String.format(mContext.getResources().getString(R.string.train_camp_date), resultsBean.getStart(), resultsBean.getEnd()));

        viewHolder.num_05.setText(resultsBean.getCourse_learning());
        viewHolder.num_06.setText(resultsBean.getLearning_task());

        // mutate gives this view its own drawable state, so the color and stroke set below do not
        // change other views that share the same background.
        GradientDrawable drawable = (GradientDrawable) viewHolder.tv_type.getBackground().mutate();
        // The badge is made visible first because a recycled row may have hidden it for an earlier
        // item.
        viewHolder.tv_type.setVisibility(View.VISIBLE);
        // Status 2 and status 3 each draw a white badge with a 1dp outline and text in the same
        // color; any other status hides the badge.
        if (resultsBean.getStatus() == 2) {
            drawable.setColor(Color.parseColor("#ffffff"));
            // getDimension returns pixels as a float, and the cast truncates it to the int width
            // that setStroke expects.
            drawable.setStroke((int) (mContext.getResources().getDimension(R.dimen.dp1)), Color.parseColor("#124C54"));

            viewHolder.tv_type.setText(R.string.assessmento_iv_submit);
            viewHolder.tv_type.setTextColor(Color.parseColor("#124C54"));
        } else if (resultsBean.getStatus() == 3) {
            drawable.setColor(Color.parseColor("#ffffff"));
            drawable.setStroke((int) (mContext.getResources().getDimension(R.dimen.dp1)), Color.parseColor("#8c8c8c"));

            viewHolder.tv_type.setText(R.string.repaired_finish);
            viewHolder.tv_type.setTextColor(Color.parseColor("#8c8c8c"));
        } else {
            viewHolder.tv_type.setVisibility(View.GONE);
        }


        // A new listener is created on each bind and captures this row's item, so a tap reports
        // the item that was bound last.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.clickItem(resultsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards the null list that notifySetChanged can store.
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.num_05)
        TextView num_05;
        @BindView(R.id.num_06)
        TextView num_06;
        @BindView(R.id.tv_type)
        TextView tv_type;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implementations receive the whole item of the tapped row rather than its position.
     */
    public interface ItemClickListener {
        void clickItem(TrainCampListResponse.DataBean dataBean);
    }


}
