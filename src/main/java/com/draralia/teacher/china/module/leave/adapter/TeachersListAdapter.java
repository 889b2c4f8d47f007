/*
 * Shows one avatar per LeaveWithTeachers.ResultBean in a RecyclerView, using Glide to load each
 * URL or falling back to a default icon. Each ChildHolder is built with the listener set at that
 * moment and reports taps with its layout position.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.LeaveWithTeachers;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.List;

public class TeachersListAdapter extends RecyclerView.Adapter<TeachersListAdapter.ChildHolder> {

    private List<LeaveWithTeachers.ResultBean> teacherList;
    /**
     * Read only in onCreateViewHolder, so set it before the list first lays out; holders created
     * earlier keep the old listener, or none.
     */
    private MyItemClickListener myItemClickListener;

    public TeachersListAdapter(List<LeaveWithTeachers.ResultBean> list) {
        teacherList = list;
    }

    @NonNull
    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_leave_teacher,
                parent, false), myItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
        // Binds only when position lies in 0..size-1, so an out-of-range position leaves the
        // holder showing whatever it bound before.
        if (position<=(teacherList.size()-1) && position>-1) {
            Context context = holder.itemView.getContext();
            LeaveWithTeachers.ResultBean teacher = teacherList.get(position);
            if (TextUtils.isEmpty(teacher.getAvatar())) {//如果没有头像
                // Clearing first cancels any Glide load still aimed at this recycled view, so a
                // late image from an earlier row cannot overwrite the default icon.
                Glide.with(context).clear(holder.imgAvatar);
                holder.imgAvatar.setImageResource(R.drawable.icon_avatar);
            } else {
                Glide.with(context)
                        .load(teacher.getAvatar())
                        .apply(new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate().error(R.drawable.icon_avatar)).into(holder.imgAvatar);//不产生蒙层,而且缓存整个图片
            }
        }
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, although onBindViewHolder would still need a non-null
        // list if rows were shown.
        return teacherList == null ? 0 : teacherList.size();
    }

    static class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_child_avatar)
        ImageView imgAvatar;
        private MyItemClickListener myOnItemClickListener;

        public ChildHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            myOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (myOnItemClickListener != null) {
                // getLayoutPosition gives the row as currently drawn, which can differ from the
                // adapter position while changes are still pending.
                myOnItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
