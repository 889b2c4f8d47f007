/*
 * Lists classes, each row showing a formatted class name with its total, with selected classes
 * drawn in a darker text color than the others.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AttendanceOverview;

import java.util.ArrayList;

public class ClassAttendanceAdapter extends RecyclerView.Adapter<ClassAttendanceAdapter.ViewHolder> {
    /**
     * Replaced in the constructor, so this initial list is never used for display.
     */
    private ArrayList<AttendanceOverview> mAttendanceOverviews = new ArrayList<>();
    private Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_child_item);
        }
    }

    public ClassAttendanceAdapter(Context context, ArrayList<AttendanceOverview> list) {
        this.mContext = context;
        // A null list becomes an empty one, giving zero rows.
        mAttendanceOverviews = list == null ? new ArrayList<AttendanceOverview>() : list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_attendance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AttendanceOverview entity = mAttendanceOverviews.get(position);
        // The format string receives the class name first and the total second.
        holder.mTextView.setText(String.format(mContext.getString(R.string.class_name_with_students), entity.getClassName(), entity.getTotal()));

        // Both branches set a color, because recycled rows would otherwise keep the last item's
        // color.
        if(entity.isSelected()) {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.light_black1));
        }else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.grey1));
        }
    }

    @Override
    public int getItemCount() {
        return mAttendanceOverviews.size();
    }
}
