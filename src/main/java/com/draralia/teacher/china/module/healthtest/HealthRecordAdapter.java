/*
 * Lists a class's health test records in a RecyclerView, one swipeable row per record showing its
 * title and creation time. The adapter reads rows directly from the list given to its constructor.
 * bindData wires each row's report area to open HealthTestAllPublishedActivity for that record.
 * When a listener is set, bindData also sends row clicks and the rename and delete swipe buttons
 * to it by position. setParams supplies the class that the report screen is opened for.
 */
package com.draralia.teacher.china.module.healthtest;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.HealthRecord;
import com.draralia.teacher.china.view.swiprecycler.SwipeItemLayout;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**
     * The constructor replaces this with the caller's own list, so the caller's later changes to
     * that list appear the next time rows are bound.
     */
    private List<HealthRecord.ReportlistBean> mRecordList = new ArrayList<>();
    private ItemTouchListener mItemTouchListener;
    private com.draralia.teacher.china.model.Class currentClass;

    /**
     * records must not be null, because getItemCount calls size on it.
     */
    public HealthRecordAdapter(List<HealthRecord.ReportlistBean> records, ItemTouchListener onClickListener) {
        mRecordList = records;
        mItemTouchListener = onClickListener;
    }

    /**
     * Must be called before any report area is tapped, since that click reads this class's name
     * and id.
     */
    public void setParams(com.draralia.teacher.china.model.Class currentClass) {
        this.currentClass = currentClass;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_health_test, null);
        return new RecordHolder(view);
    }

   /**
    * Every holder comes from onCreateViewHolder, so the cast to RecordHolder inside always
    * succeeds.
    */
   @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecordHolder) holder).bindData(mRecordList.get(position));
    }

    @Override
    public int getItemCount() {
        return mRecordList.size();
    }

    public  class RecordHolder extends RecyclerView.ViewHolder {

        CustomerTextView tv_name;
        CustomerTextView tv_date;
        CustomerTextView right_delete;
        CustomerTextView right_rename;
        SwipeItemLayout swipe_layout;
        RelativeLayout rl_report;
        RelativeLayout rl_start_test;

        public RecordHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Runs on each bind and replaces the listeners that a recycled holder kept from its
         * previous record.
         */
        public void bindData(final HealthRecord.ReportlistBean data) {

            tv_name.setText(data.getTitle());
            tv_date.setText(data.getCreated_time());

            //查看报告
            rl_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the record's id as physical_id and the class's name and id as
                    // projectName and class_id.
                    Intent intent = new Intent(itemView.getContext(), HealthTestAllPublishedActivity.class);
                    intent.putExtra("physical_id", data.getId());
                    intent.putExtra("projectName", currentClass.getName());
                    intent.putExtra("class_id", currentClass.getId());
                    // If the report screen is already in the task, it is brought to the front
                    // instead of being started again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    itemView.getContext().startActivity(intent);

                }
            });

            // Without a listener only the report area responds to taps; row clicks and the swipe
            // buttons do nothing.
            if (mItemTouchListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the row's layout position to the listener.
                        mItemTouchListener.onItemClick(getLayoutPosition());
                    }
                });

                if (right_rename != null) {
                    right_rename.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends menu code 1 (rename) with the adapter position, then closes
                            // the swipe menu so the row slides back.
                            mItemTouchListener.onLeftMenuClick(getAdapterPosition(), 1);
                            swipe_layout.close();
                        }
                    });
                }
                if (right_delete != null) {
                    right_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends menu code 0 (delete) with the adapter position, then closes
                            // the swipe menu.
                            mItemTouchListener.onLeftMenuClick(getAdapterPosition(), 0);
                            swipe_layout.close();
                        }
                    });
                }
            }

        }
    }

}
