/*
 * Lists the students who have not yet completed a project, one row per bean, using the same
 * item_child_health layout as the completed list but binding only the name label and the avatar.
 * The caller's list is kept by reference, so the count and binding follow it once the RecyclerView
 * is notified of changes. A click anywhere on a row goes, with the row view and its layout
 * position, to the listener from setOnMyItemClick, and is ignored when none is set.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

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
import com.draralia.teacher.china.model.PhysicalRsp;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 未完成
 * 项目里面对应的学生
 */

public class BodyStudentUnCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PhysicalRsp.UncompleteStudentsBean> uncomplete_students = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    public BodyStudentUnCompleteAdapter(List<PhysicalRsp.UncompleteStudentsBean> uncomplete_students) {
        // A null list here would make getItemCount throw NullPointerException.
        this.uncomplete_students = uncomplete_students;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_child_health, null);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildHolder childHolder = (ChildHolder) holder;
        childHolder.BindData(uncomplete_students.get(position));
    }

    @Override
    public int getItemCount() {
        return uncomplete_students.size();
    }

    /**
     * Unlike the completed-list holder, this one leaves the layout's iv_mark view unbound, so rows
     * in this list never change it.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.civ_child_name)
        CircleImageView civ_child_name;
        @BindView(R.id.tv_child_name)
        CustomerTextView tv_child_name;

        public ChildHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void BindData(PhysicalRsp.UncompleteStudentsBean bean) {
            // A null or empty name clears the label's text.
            if (!TextUtils.isEmpty(bean.getStudent_name())) {
                tv_child_name.setText(bean.getStudent_name());
            } else {
                tv_child_name.setText("");
            }
            // Loading into a recycled avatar view replaces any earlier Glide request on it.
            // centerInside fits the image without cropping, and dontAnimate skips the fade-in.
            Glide.with(itemView.getContext())
                    .load(bean.getStudent_avatar())
                    .apply(new RequestOptions()
                            .centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate())
                    .into(civ_child_name);
        }

        @Override
        public void onClick(View view) {
            if (myItemClickListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) if a click arrives while the
                // layout is updating.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }

    }

    public void setOnMyItemClick(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

}
