/*
 * Lists a class's students in group_list_item rows, with a checkbox that mirrors each Student's
 * select flag. A row tap flips that flag in the held list, rebinds the row and passes the position
 * to ItemClickListener. The caller can then read the choices back through getDataList.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;

import java.util.ArrayList;
import java.util.List;

/**
 * Students of a class with a tick each; tapping a row toggles the student's select flag and tells
 * the listener.
 */
public class FamilyTaskAddStudentAdapter extends RecyclerView.Adapter<FamilyTaskAddStudentAdapter.Holder> {

    public interface ItemClickListener {
        /**
         * Called after the flag at position has already been flipped.
         */
        void checkItem(int position);
    }

    private final ItemClickListener listener;
    private List<Student> dataList = new ArrayList<>();

    public FamilyTaskAddStudentAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public List<Student> getDataList() {
        // The live list, including select flags changed by taps.
        return dataList;
    }

    public void setDataList(List<Student> dataList) {
        // A null list becomes an empty one. A given list is kept, not copied, so taps set flags on
        // the caller's Student objects.
        this.dataList = dataList == null ? new ArrayList<Student>() : dataList;
        notifyDataSetChanged();
    }

    public void notifySetChanged(List<Student> dataList) {
        setDataList(dataList);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Student student = dataList.get(position);
        holder.name.setText(student.getStudentName());
        // The checkbox only shows the flag; Holder makes it unclickable, so the row click is the
        // one place that changes it.
        holder.check.setChecked(student.isSelect());
        Glide.with(holder.itemView.getContext()).load(student.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.icon_avatar).error(R.drawable.icon_avatar))
                .into(holder.avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after inserts or removals. It is negative while the row has no position,
                // and the click is then dropped.
                int index = holder.getAdapterPosition();
                if (index < 0) {
                    return;
                }
                Student item = dataList.get(index);
                item.setSelect(!item.isSelect());
                // Rebinds only this row, so the tick follows the flipped flag.
                notifyItemChanged(index);
                if (listener != null) {
                    listener.checkItem(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        CheckBox check;
        ImageView avatar;
        TextView name;

        Holder(View view) {
            super(view);
            check = (CheckBox) view.findViewById(R.id.student_checkbox);
            avatar = (ImageView) view.findViewById(R.id.student_imageview);
            name = (TextView) view.findViewById(R.id.student_name);
            check.setClickable(false);
            view.findViewById(R.id.tv_hint).setVisibility(View.GONE);
            view.findViewById(R.id.iv_hint).setVisibility(View.GONE);
        }
    }
}
