package com.draralia.teacher.china.module.newmoment.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The moments timeline of the review page: the same rows as TimeAdapter, but each moment (types
 * 6 and -1) has a tick that marks it for the page's approve / refuse buttons (MonentItem.choice).
 */
public class TimeManagerAdapter extends TimeAdapter {

    private final WeakReference<Activity> activity;

    public TimeManagerAdapter(ArrayList<MonentItem> list, Activity activity) {
        super(list, activity);
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 6 || viewType == -1) {
            return new ActivityClassListHolder(activity, myItemClickListener, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_manage_class_item, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ActivityClassListHolder) {
            ((ActivityClassListHolder) holder).bindChoice(getItem(position));
        }
    }

    class ActivityClassListHolder extends TimeAdapter.ActivityClassListHolder {
        ImageView iv_select_all;
        ImageView iv_status;
        ImageView iv_status_tips;
        CustomerTextView text_del;
        CustomerTextView text_refuse;
        CustomerTextView text_approve;

        ActivityClassListHolder(WeakReference<Activity> activity, MyItemClickListener listener, View itemView) {
            super(activity, listener, itemView);
        }

        /**
         * Shows the tick of the moment; tapping it marks or unmarks the moment. The row's own
         * status and action views are not used here.
         */
        void bindChoice(final MonentItem item) {
            iv_status.setVisibility(View.GONE);
            iv_status_tips.setVisibility(View.GONE);
            text_del.setVisibility(View.GONE);
            text_refuse.setVisibility(View.GONE);
            text_approve.setVisibility(View.GONE);
            iv_select_all.setImageResource(item.isChoice() ? R.drawable.ic_purchase_select : R.drawable.ic_purchase_unselect);
            iv_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setChoice(!item.isChoice());
                    iv_select_all.setImageResource(item.isChoice() ? R.drawable.ic_purchase_select : R.drawable.ic_purchase_unselect);
                }
            });
        }
    }
}
