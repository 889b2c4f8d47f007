/*
 * Shows a list of students as rows with name, avatar and a selection mark, inflated from the video
 * row layout, and passes row taps to one listener. The adapter reads rows straight from the list
 * given to its constructor. Each ChildrenHolder binds its views through ButterKnife, redraws the
 * selection state from Student.isSelect on every bind, and reports taps with its layout position.
 * Set the listener before rows are created, since each holder keeps the listener it was built
 * with.
 */
package com.draralia.teacher.china.module.record.newrecord2.adapter;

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
import com.draralia.teacher.china.view.OvalImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class NewChildrensVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Student> studentList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    /**
     * Keeps the caller's list itself, not a copy, so edits through that reference appear after a
     * notify call; a null list throws in getItemCount.
     */
    public NewChildrensVideoAdapter(List<Student> list) {
        this.studentList = list;
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Inflating with a null parent drops the layout_ attributes of the row's root element.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChildrenHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_children_name_new_video, null), this.myItemClickListener);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ChildrenHolder) viewHolder).bindData(this.studentList.get(i));
    }

    public int getItemCount() {
        return this.studentList.size();
    }

    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OvalImageView civ_child_name;
        ImageView iv_selected;
        private MyItemClickListener myItemClickListener;
        CustomerTextView tv_child_name;

        public ChildrenHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
        }

        /**
         * Every view is set on both branches because holders are reused: a row last drawn as
         * selected must get its mark hidden and its stroke width set back to 0 here. Only the mark
         * and the stroke width differ between the two states.
         */
        public void bindData(Student student) {
            this.tv_child_name.setText(student.getStudentName());
            BitmapUtils.loadBitmap(this.itemView.getContext(), student.getAvatar(), this.civ_child_name, R.drawable.icon_avatar, R.drawable.icon_avatar);
            if (student.isSelect()) {
                this.iv_selected.setVisibility(View.VISIBLE);
                this.tv_child_name.setTextColor(this.itemView.getResources().getColor(R.color.color_666666));
                this.civ_child_name.setStrokeColot(-35243);
                this.civ_child_name.setStrokeWidth(2);
                return;
            }
            this.iv_selected.setVisibility(View.GONE);
            this.tv_child_name.setTextColor(this.itemView.getResources().getColor(R.color.color_666666));
            this.civ_child_name.setStrokeColot(-35243);
            this.civ_child_name.setStrokeWidth(0);
        }

        /**
         * The position is read at tap time, so it matches the row's place in the current layout.
         */
        public void onClick(View view) {
            if (this.myItemClickListener != null) {
                this.myItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
