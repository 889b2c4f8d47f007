/*
 * Lists the student groups of a health test report, one row per group, each with a coloured tag
 * and a non-scrolling grid of that group's students. The caller hands in the list and sets the
 * test id and name. onBindViewHolder passes each group to its holder, which either builds or
 * refreshes its grid adapter. The holder also wires grid taps to open HealthTestPublishedActivity
 * with the tapped student, the id and the name.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ReportGradeRsp;
import com.draralia.teacher.china.module.healthtest.HealthTestPublishedActivity;
import com.draralia.teacher.china.module.healthtest.view.CantScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class ReportStuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, kept by reference, so
     * changes to it appear after a notify call; a null list makes getItemCount throw
     * NullPointerException.
     */
    private List<ReportGradeRsp.StudentListBean> student_list = new ArrayList<>();

    /**
     * Both fields are read when a grid item is tapped, not at bind time, so setPhysicalId and
     * setPhysicalName also affect rows already on screen.
     */
    private int mPhycicalId;
    private String mProjectName;

    public ReportStuAdapter(List<ReportGradeRsp.StudentListBean> student_list) {
        this.student_list = student_list;
    }

    public void setPhysicalId(int id) {
        mPhycicalId = id;
    }

    public void setPhysicalName(String name) {
        mProjectName = name;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_health_report, null);
        return new ReportStuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Stops RecyclerView from returning this holder to its pool for reuse, so the grid adapter
        // and listener made in bindData stay with it.
        holder.setIsRecyclable(false);
        ((ReportStuHolder) holder).bindData(student_list.get(position));
    }

    @Override
    public int getItemCount() {
        return student_list.size();
    }

    class ReportStuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag)
        TextView tv_tag;
        @BindView(R.id.tv_ht_program_severe)
        TextView tv_ht_program_severe;
        @BindView(R.id.gv_ht_program_severe)
        CantScrollGridView gv_ht_program_severe;

        /**
         * Null until the first bindData; later binds pass the new student list to this adapter
         * instead of creating another.
         */
        private HtTestGridViewAdapter mGridViewAdapter;

        public ReportStuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ReportGradeRsp.StudentListBean data) {
            // Colour and name must both be non-empty; otherwise the tag keeps its earlier text and
            // background and the second label keeps its visibility. Color.parseColor throws
            // IllegalArgumentException for a string it cannot read.
            if (!TextUtils.isEmpty(data.getColor()) && !TextUtils.isEmpty(data.getName())) {
                tv_tag.setText(data.getName());
                tv_ht_program_severe.setVisibility(View.GONE);
                tv_tag.setBackgroundColor(Color.parseColor(data.getColor()));
            }
            if (mGridViewAdapter == null) {
                mGridViewAdapter = new HtTestGridViewAdapter(itemView.getContext(), data.getStudents());
                gv_ht_program_severe.setAdapter(mGridViewAdapter);
                gv_ht_program_severe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(itemView.getContext(), HealthTestPublishedActivity.class);
                        // The cast throws ClassCastException if the student bean is not
                        // Parcelable. The tapped position indexes the student list of the group
                        // bound when this listener was set.
                        intent.putExtra("studentbean", (Parcelable) data.getStudents().get(position));
                        intent.putExtra("physical_id", mPhycicalId);
                        intent.putExtra("projectName", mProjectName);
                        itemView.getContext().startActivity(intent);
                    }
                });
                mGridViewAdapter.notifyDataSetChanged();
            } else {
                // A rebind swaps the grid's data and replaces the listener, so taps read the newly
                // bound group's students rather than the old ones.
                mGridViewAdapter.updateGridView(data.getStudents());
                gv_ht_program_severe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(itemView.getContext(), HealthTestPublishedActivity.class);
                        intent.putExtra("studentbean", (Parcelable) data.getStudents().get(position));
                        intent.putExtra("physical_id", mPhycicalId);
                        intent.putExtra("projectName", mProjectName);
                        itemView.getContext().startActivity(intent);
                    }
                });
            }

        }

    }
}
