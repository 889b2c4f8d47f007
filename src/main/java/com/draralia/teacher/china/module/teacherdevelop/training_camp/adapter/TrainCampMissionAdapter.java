/*
 * Lists the camp's learning tasks, each row showing name, description, publish and due dates, and
 * a completed or uncompleted badge. Data comes in through three setters: setDataList copies and
 * replaces, notifyDataChanged appends, and notifySetChanged adopts the caller's list. A tap on a
 * row passes that row's task to the ItemClickListener given to the constructor.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMaterialsMissionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TrainCampMissionAdapter extends RecyclerView.Adapter<TrainCampMissionAdapter.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder; onBindViewHolder uses it for resources, which
     * relies on a holder being created before any bind.
     */
    private Context mContext = null;

    private List<TrainCampMaterialsMissionBean.DataBean.LearningTasksBean> mDataList = new ArrayList<>();

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private ItemClickListener itemClickListener;

    public TrainCampMissionAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not show until the next call.
     */
    public void setDataList(List<TrainCampMaterialsMissionBean.DataBean.LearningTasksBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void notifyDataChanged(List<TrainCampMaterialsMissionBean.DataBean.LearningTasksBean> dataList) {
        // New rows are announced from the old size. Example: 10 rows plus 5 new ones notifies 5
        // rows inserted at position 10; an empty list makes addAll return false, and nothing is
        // notified.
        int dateCount = mDataList.size();
        boolean result = mDataList.addAll(dataList);
        if (result) {
            notifyItemRangeInserted(dateCount, dataList.size());
        }
    }

    public void notifySetChanged(List<TrainCampMaterialsMissionBean.DataBean.LearningTasksBean> dataList) {
        // Keeps the caller's list itself rather than a copy, so later setDataList or
        // notifyDataChanged calls change that list too; null becomes an empty list.
        mDataList = dataList != null ? dataList : new ArrayList<TrainCampMaterialsMissionBean.DataBean.LearningTasksBean>();
        notifyDataSetChanged();
    }

    @Override
    public TrainCampMissionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new TrainCampMissionAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_train_camp_mission_list, parent, false));
    }

    @Override
    public void onBindViewHolder(TrainCampMissionAdapter.ViewHolder holder, int position) {
        TrainCampMaterialsMissionBean.DataBean.LearningTasksBean resultsBean = mDataList.get(position);

        holder.tvTitle.setText(resultsBean.getName());
        holder.tvTime.setText(String.format(mContext.getResources().getString(R.string.train_camp_des), resultsBean.getDescription()) );

        holder.tvContent.setText(String.format(mContext.getResources().getString(R.string.train_camp_date), resultsBean.getPublish_date(),resultsBean.getDue_time()) );

        // mutate() gives this view its own drawable state, so recoloring this badge leaves other
        // badges that share the same background unchanged.
        GradientDrawable myGrad = (GradientDrawable) holder.tv_type.getBackground().mutate();

        // A completed value other than 0 or 1 leaves the badge as a recycled view last drew it.
        if (resultsBean.getCompleted() == 1) {
            myGrad.setColor(Color.parseColor("#ffffff"));
            myGrad.setStroke((int) (mContext.getResources().getDimension(R.dimen.dp1)), Color.parseColor("#8c8c8c"));
            holder.tv_type.setText(R.string.text_health_completed);
            holder.tv_type.setTextColor(Color.parseColor("#8c8c8c"));
        } else if (resultsBean.getCompleted() == 0) {
            myGrad.setColor(Color.parseColor("#ffffff"));
            myGrad.setStroke((int) (mContext.getResources().getDimension(R.dimen.dp1)), Color.parseColor("#124C54"));
            holder.tv_type.setText(R.string.text_health_uncomplete);
            holder.tv_type.setTextColor(Color.parseColor("#124C54"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener receives the task captured when this row was last bound.
                    itemClickListener.clickItem(resultsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public interface ItemClickListener {
        void clickItem(TrainCampMaterialsMissionBean.DataBean.LearningTasksBean result);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView num_05;
        TextView num_06;

        TextView tv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
