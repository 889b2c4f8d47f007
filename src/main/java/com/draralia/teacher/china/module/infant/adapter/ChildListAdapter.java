/*
 * Shows one avatar per student in a RecyclerView, using a ButterKnife-bound holder whose only view
 * is the avatar image. The item count follows the student list, which may be null and then counts
 * as empty. Binding loads the avatar from its URL, or falls back to a default image when there is
 * none.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

/**
 * @ 功能描述 : 按宝宝查看宝宝List adapter
 */
public class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ChildHolder> {
    private List<Student> studentList;

    public ChildListAdapter(List<Student> studentList) {
        this.studentList = studentList;
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_child_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
        // Binds only positions inside the list; with 3 students, positions 0 to 2 pass and any
        // other position leaves the row untouched.
        if (position > -1 && position <= studentList.size() - 1) {
            String avatar = studentList.get(position).getAvatar();
            // A null or empty URL shows the default avatar, which also replaces an image left on a
            // recycled row.
            if (TextUtils.isEmpty(avatar)) {
                holder.imgAvatar.setImageResource(R.drawable.icon_avatar);
            } else {
                BitmapUtils.loadAvatar(holder.itemView.getContext(), avatar, holder.imgAvatar);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (studentList == null) {
            return 0;
        }
        return studentList.size();
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_child_avatar)
        ImageView imgAvatar;
        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor sets imgAvatar before any onBindViewHolder call reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
