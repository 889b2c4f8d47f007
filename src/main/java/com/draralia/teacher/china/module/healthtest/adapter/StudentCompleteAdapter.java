/*
 * Shows students who have finished a health test as rows with avatar, name and a result line. The
 * caller gives the list and may set a unit and a click listener. Each bind fills the name and
 * loads the avatar with Glide. The result is written either as value plus unit or, when no unit is
 * set, through DateUtil.parseDate. Row taps reach the listener with the row's layout position.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.HealthStudent;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class StudentCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, held by reference; a null list makes
     * getItemCount throw.
     */
    private List<HealthStudent.CompleteStudentsBean> complete_students = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    /**
     * Read at bind time, so after setMeasure, rows already on screen change only when they are
     * rebound.
     */
    private String measure;

    public StudentCompleteAdapter(List<HealthStudent.CompleteStudentsBean> complete_students) {
        this.complete_students = complete_students;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_child_health, null);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChildHolder)holder).BindData(complete_students.get(position));
    }

    @Override
    public int getItemCount() {
        return complete_students.size();
    }

    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_child_name)
        CircleImageView civ_child_name;
        @BindView(R.id.tv_child_name)
        CustomerTextView tv_child_name;
        @BindView(R.id.tv_child_grade)
        CustomerTextView tv_child_grade;

        public ChildHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void BindData(HealthStudent.CompleteStudentsBean data) {
            // An empty or null name clears the text the view shows from an earlier bind.
            if (!TextUtils.isEmpty(data.getStudent_name())) {
                tv_child_name.setText(data.getStudent_name());
            } else {
                tv_child_name.setText("");
            }
            // Forced visible on every bind, whatever the layout or an earlier bind set.
            tv_child_grade.setVisibility(View.VISIBLE);
            // Example: value "12.5" with measure "kg" shows "12.5 kg". Without a measure, the
            // value must parse as a number: "2.25" becomes 225.0 and then the int 225 for
            // DateUtil.parseDate. The cast drops any fraction left over, and a non-numeric value
            // throws NumberFormatException.
            if (measure != null) {
                tv_child_grade.setText(data.getValue() + " " + measure);
            } else {
                tv_child_grade.setText(DateUtil.parseDate((int)(Double.parseDouble(data.getValue()) * 100)));
            }
            // Glide ties the load to this view, so a new bind replaces the earlier request. ALL
            // keeps both the source and the resized image on disk, and dontAnimate shows the image
            // without a fade.
            Glide.with(itemView.getContext())
                    .load(data.getStudent_avatar())
                    .apply(new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                    .into(civ_child_name);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getLayoutPosition gives the row's place in the latest layout pass; with no
                // listener set, the tap is ignored.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }
    public void setOnMyItemClick(MyItemClickListener onItemClickListener) {
        this.myItemClickListener = onItemClickListener;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }
}
