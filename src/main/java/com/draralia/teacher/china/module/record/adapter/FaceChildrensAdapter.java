/*
 * Shows students as rows with name and avatar only, and reports row taps with the tapped row's
 * position. onBindViewHolder hands the student at each position to the holder's bindData. Each
 * holder is built with the adapter's listener as it is at creation time, so setMyItemClickListener
 * must be called before the list first lays out its rows.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class FaceChildrensAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, which the adapter then reads directly.
     */
    private List<Student> studentList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    public FaceChildrensAdapter(List<Student> studentList) {
        this.studentList = studentList;
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_children_name_face, null);
        ChildrenHolder childrenHolder = new ChildrenHolder(inflate, myItemClickListener);
        return childrenHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns only ChildrenHolder, so this cast holds.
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

        private MyItemClickListener myItemClickListener;

        public ChildrenHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Stores the listener and registers this holder as the item view's click listener.
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public void bindData(Student student) {
            tv_child_name.setText(student.getStudentName());
            // icon_avatar is passed as both trailing drawable arguments of BitmapUtils.loadBitmap.
            BitmapUtils.loadBitmap(itemView.getContext(), student.getAvatar(), civ_child_name, R.drawable.icon_avatar, R.drawable.icon_avatar);
        }

        @Override
        public void onClick(View v) {
            // If no listener was set when the holder was built, taps do nothing.
            if (myItemClickListener != null) {
                // getLayoutPosition is read at tap time, so it reflects the row's current place.
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
