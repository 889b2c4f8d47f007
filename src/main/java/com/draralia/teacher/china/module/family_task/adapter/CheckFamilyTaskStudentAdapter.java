/*
 * Shows check-in entries as avatar-and-name rows, reusing the group_list_item layout with its hint
 * views and checkbox hidden. The list is replaced through setDataList or notifySetChanged, and
 * each bind loads the avatar with Glide.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.family_task.CheckStudentPunchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of students (avatar and name) who have, or have not, checked in for a family task.
 */
public class CheckFamilyTaskStudentAdapter extends RecyclerView.Adapter<CheckFamilyTaskStudentAdapter.Holder> {

    /**
     * Starts empty, so getItemCount is 0 before any data arrives.
     */
    private List<CheckStudentPunchResponse.CheckinListBean> dataList = new ArrayList<>();

    public void setDataList(List<CheckStudentPunchResponse.CheckinListBean> dataList) {
        // A null list becomes an empty one. Otherwise the caller's list is kept by reference, so
        // later edits to it show after the next refresh.
        this.dataList = dataList == null ? new ArrayList<CheckStudentPunchResponse.CheckinListBean>() : dataList;
        notifyDataSetChanged();
    }

    /**
     * Shows another list, e.g. when the tab changes.
     */
    public void notifySetChanged(List<CheckStudentPunchResponse.CheckinListBean> dataList) {
        setDataList(dataList);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets its layout params
        // without being added to parent twice.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CheckStudentPunchResponse.CheckinListBean item = dataList.get(position);
        holder.name.setText(item.getName());
        // The default avatar shows while loading and when loading fails.
        Glide.with(holder.itemView.getContext()).load(item.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.icon_avatar).error(R.drawable.icon_avatar))
                .into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        Holder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.student_imageview);
            name = (TextView) view.findViewById(R.id.student_name);
            // The shared layout's hint views and checkbox are hidden once per holder, so rows show
            // only the avatar and name.
            view.findViewById(R.id.tv_hint).setVisibility(View.GONE);
            view.findViewById(R.id.iv_hint).setVisibility(View.GONE);
            view.findViewById(R.id.student_checkbox).setVisibility(View.GONE);
        }
    }
}
