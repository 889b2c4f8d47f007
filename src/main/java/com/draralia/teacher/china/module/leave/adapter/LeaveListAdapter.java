/*
 * Displays leave records in a RecyclerView, each row showing a status icon, a status text and the
 * application date. onBindViewHolder maps each record's leave_status to a matching text, colour
 * and icon, then copies the application date. Holders forward row taps, with their layout
 * position, to a listener. A holder receives the listener only when it is created, so
 * setOnItemClickListener must be called before rows are first built.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Leave;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.LeaveViewHolder> {

    private WeakReference<Activity> act;
    private List<Leave.DataBean.ResultsBean> mLeaveList = new ArrayList<>();
    private MyItemClickListener mOnclickListener;

    public LeaveListAdapter(Activity act, List<Leave.DataBean.ResultsBean> list){
        this.act = new WeakReference<>(act);
        // Keeps the caller's list rather than a copy. A null list makes getItemCount throw.
        this.mLeaveList = list;
    }

    @Override
    public LeaveViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new LeaveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_list, parent, false), mOnclickListener);
    }

    @Override
    public void onBindViewHolder(LeaveViewHolder holder, int position) {
        Leave.DataBean.ResultsBean bean = mLeaveList.get(position);
        Context context = holder.itemView.getContext();
        // Status 1 is approval, 3 is cancel, 0 is pending and 2 is refuse. Any other value sets
        // none of the three status views, so a reused row keeps whatever its last bind put there.
        if (bean.getLeave_status() == 1) {
            holder.tv_apply_status.setText(context.getResources().getString(R.string.status_leave_approval));
            holder.tv_apply_status.setTextColor(context.getResources().getColor(R.color.color_leave_approve));
            holder.iv_apply_status.setImageResource(R.drawable.ic_leave_approve);
        }else if (bean.getLeave_status() == 3) {
            holder.tv_apply_status.setText(context.getResources().getString(R.string.status_leave_cancel));
            holder.tv_apply_status.setTextColor(context.getResources().getColor(R.color.color_leave_cancel));
            holder.iv_apply_status.setImageResource(R.drawable.ic_leave_cancle);
        }else if (bean.getLeave_status() == 0) {
            holder.tv_apply_status.setText(context.getResources().getString(R.string.status_leave_pending));
            holder.tv_apply_status.setTextColor(context.getResources().getColor(R.color.color_leave_apply));
            holder.iv_apply_status.setImageResource(R.drawable.ic_leave_apply);
        }else if (bean.getLeave_status() == 2) {
            holder.tv_apply_status.setText(context.getResources().getString(R.string.status_leave_refuse));
            holder.tv_apply_status.setTextColor(context.getResources().getColor(R.color.color_leave_refuse));
            holder.iv_apply_status.setImageResource(R.drawable.ic_leave_refuse);
        }

        // The date is rewritten on every bind, with empty text when missing, so a reused row never
        // shows an old date.
        if (!TextUtils.isEmpty(bean.getDate_of_application())) {
            holder.tv_apply_date.setText(bean.getDate_of_application());
        } else {
            holder.tv_apply_date.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mLeaveList.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener){
        this.mOnclickListener = listener;
    }

    /**
     * Being static, the holder keeps no reference to the adapter. The click listener is its only
     * link back.
     */
    public static class LeaveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_apply_status;
        CustomerTextView tv_apply_date;
        CustomerTextView tv_apply_status;


        private MyItemClickListener mOnClickListener;

        public LeaveViewHolder(View view, MyItemClickListener listener) {
            super(view);

            // Fills the three view fields from the matching _ViewBinding class. The fields are
            // null until this returns.
            ButterKnife.bind(this, view);

            this.mOnClickListener = listener;

            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Clicks are ignored when no listener had been set before this holder was created.
            if (mOnClickListener != null) {
                mOnClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
