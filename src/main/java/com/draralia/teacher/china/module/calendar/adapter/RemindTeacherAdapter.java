/*
 * Lists remind teachers in a RecyclerView, each row showing a selected or unselected icon and the
 * teacher name. It uses the same row layout as the class list. onCreateViewHolder gives each
 * holder the weak activity reference and the adapter's item listener. onBindViewHolder hands the
 * entry at the position to bindData. A row click reports the view and its layout position to the
 * holder's listener. The adapter never changes an entry's checked flag, so the caller updates it
 * and rebinds.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.CalendarRemind;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RemindTeacherAdapter extends RecyclerView.Adapter<RemindTeacherAdapter.RemindTeacherHolder> {


    /**
     * Holds one teacher row's icon and name views. ButterKnife fills them from the row in the
     * constructor.
     */
    static class RemindTeacherHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_total;
        TextView tv_item_value;

        Activity act;
        private WeakReference<Activity> mContextWeakReference;
        private MyItemClickListener mOnClickListener;

        /**
         * The listener is read from the adapter's field at creation. A listener set later reaches
         * only holders created after that.
         */
        public RemindTeacherHolder(WeakReference<Activity> activityWeakReference, MyItemClickListener myItemClickListener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = activityWeakReference;
            // Read once here. It is null if the activity has already been collected.
            act = mContextWeakReference.get();
            mOnClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                // The layout position equals the index into mTeacherList because every row is an
                // entry.
                int pos = getLayoutPosition();
                mOnClickListener.onItemClick(view, pos);
            }
        }

        public void bindData(CalendarRemind.RemindTeacher rt) {
            // The icon follows isChecked at each bind. For example, if an entry is checked after
            // display, the row shows it only after a rebind.
            if (rt.isChecked()) {
                iv_total.setImageResource(R.drawable.ic_calendar_select);
            } else {
                iv_total.setImageResource(R.drawable.ic_calendar_unselect);
            }
            tv_item_value.setText(rt.getTeacherName());
        }
    }

    /**
     * The constructor replaces this empty default with the caller's list, which stays shared.
     */
    private List<CalendarRemind.RemindTeacher> mTeacherList = new ArrayList<>();
    private WeakReference<Activity> act;
    /**
     * This field belongs to this RemindTeacherAdapter instance only.
     */
    public MyItemClickListener myItemClickListener;

    public RemindTeacherAdapter(Activity act, List<CalendarRemind.RemindTeacher> teacherList) {
        this.mTeacherList = teacherList;
        this.act = new WeakReference<>(act);
    }

    @NonNull
    @Override
    public RemindTeacherHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflated against the parent without attaching it, so the row's XML layout parameters are
        // kept.
        return new RemindTeacherHolder(act, myItemClickListener, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calendar_remind, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RemindTeacherHolder holder, int position) {
        // Indexes the list directly, so the list must not change without the matching adapter
        // notification.
        holder.bindData(mTeacherList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, or this call throws.
        return mTeacherList.size();
    }

    /**
     * This writes this adapter's field. It affects only holders created after the call.
     */
    public void setOnItemClickListener(MyItemClickListener overtimeSpAdapterListener) {
        this.myItemClickListener = overtimeSpAdapterListener;
    }

}
