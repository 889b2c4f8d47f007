/*
 * Shows one row per class from a list of HappeningReadInfo entries. Each row shows the class name,
 * with a background color that says whether every student the item was sent to has read it.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.HappeningReadInfo;

import java.util.ArrayList;

public class HappeningDetailClassAdapter extends RecyclerView.Adapter<HappeningDetailClassAdapter.HappeningDetailClassHolder> {

    /**
     * Kept by reference from the constructor. A null list would throw in getItemCount.
     */
    private ArrayList<HappeningReadInfo> list = null;

    public HappeningDetailClassAdapter(ArrayList<HappeningReadInfo> data) {
        this.list = data;
    }

    @Override
    public HappeningDetailClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of this layout must be a TextView, because bindData casts itemView to TextView.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_happending_detail_class, parent, false);
        return new HappeningDetailClassHolder(view);
    }

    @Override
    public void onBindViewHolder(HappeningDetailClassHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static final class HappeningDetailClassHolder extends RecyclerView.ViewHolder {

        public HappeningDetailClassHolder(View itemView) {
            super(itemView);
        }

        public void bindData(HappeningReadInfo happeningDetailClass) {
            TextView textView = (TextView) itemView;
            textView.setText(happeningDetailClass.getClassX());


            // Uses the indigo background only when both student lists exist and have the same
            // size, so 10 sent and 10 read give indigo while 10 sent and 9 read give gray. Only
            // the two list sizes are compared, not the students in them. A missing list always
            // gives gray.
            if (happeningDetailClass.getStudentReadInfo() != null &&
                    happeningDetailClass.getStudentSendInfo() != null &&
                    happeningDetailClass.getStudentReadInfo().size() == happeningDetailClass.getStudentSendInfo().size()) {
                itemView.setBackgroundResource(R.drawable.bg_round_corner_indigo);
            } else {
                itemView.setBackgroundResource(R.drawable.bg_round_corner_gray);
            }
        }
    }
}
