/*
 * Shows a list of students as rows with name, avatar and a selection mark, and reports row taps to
 * a listener. onCreateViewHolder builds a ChildrenHolder per row, onBindViewHolder fills it from
 * the student at that position, and the holder forwards clicks with its layout position. The
 * listener must be set before holders are created, since each holder copies it at construction.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class ChildrensAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's own list; changes to
     * it appear once the caller notifies the adapter.
     */
    private List<Student> studentList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    public ChildrensAdapter(List<Student> studentList) {
        this.studentList = studentList;
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_children_name, null);
        ChildrenHolder childrenHolder = new ChildrenHolder(inflate, myItemClickListener);
        return childrenHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ChildrenHolder.
        ChildrenHolder childrenHolder = (ChildrenHolder) holder;
        childrenHolder.bindData(studentList.get(position));
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomerTextView tv_child_name;
        CircleImageView civ_child_name;
        ImageView iv_selected;

        private MyItemClickListener myItemClickListener;

        public ChildrenHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        /**
         * Both branches set every property, since a recycled holder keeps the previous student's
         * visibility and colour.
         */
        public void bindData(Student student) {
            tv_child_name.setText(student.getStudentName());
            BitmapUtils.loadBitmap(itemView.getContext(), student.getAvatar(), civ_child_name, R.drawable.icon_avatar, R.drawable.icon_avatar);
            // Selected students get the check icon and a theme-coloured name; others hide the icon
            // and use grey text.
            if (student.isSelect()) {
                iv_selected.setVisibility(View.VISIBLE);
                tv_child_name.setTextColor(itemView.getResources().getColor(R.color.theme_color));
            } else {
                iv_selected.setVisibility(View.GONE);
                tv_child_name.setTextColor(Color.parseColor("#888888"));
            }
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // The layout position is read at click time, so it matches the row as currently
                // drawn.
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
