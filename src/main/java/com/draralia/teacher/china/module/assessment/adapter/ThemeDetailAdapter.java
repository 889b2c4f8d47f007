/*
 * Lists the students of an assessment theme in a RecyclerView, each row with avatar, name and a
 * read-state icon. The adapter reads rows from the list given to its constructor. It also keeps
 * the m_Allow_guardian_submission flag, which together with each student's status decides which
 * icon ChildHolder.BindData shows. Taps go to the MyItemClickListener with the row's layout
 * position. Holders copy the listener when they are created, so setOnMyItemClick must be called
 * before rows are built.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ThemeDetailStudent;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ThemeDetailStudent.StudentsBean> studentList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    /**
     * Fixed for the adapter's lifetime; only the value 1 changes which icons are shown, and every
     * other value behaves like 0.
     */
    private int m_Allow_guardian_submission;//1允许guardian填写
    public ThemeDetailAdapter(List<ThemeDetailStudent.StudentsBean> studentList,int m_Allow_guardian_submission) {
        // Kept by reference and must not be null, since getItemCount and onBindViewHolder read it
        // directly.
        this.studentList = studentList;
        this.m_Allow_guardian_submission=m_Allow_guardian_submission;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Inflated with no parent, so layout attributes on the row's root are not applied.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_assessment_msg, null);
        return new ChildHolder(view, myItemClickListener);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ChildHolder holder = (ChildHolder) viewHolder;
        ThemeDetailStudent.StudentsBean studentsBean = studentList.get(position);
        holder.BindData(studentsBean);
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public void setOnMyItemClick(MyItemClickListener listener) {
        myItemClickListener = listener;
    }

    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.civ_child_name)
        CircleImageView civ_child_name;
        @BindView(R.id.tv_child_name)
        CustomerTextView tv_child_name;
        @BindView(R.id.iv_child_select)
        ImageView iv_child_select;

        private MyItemClickListener myItemClickListener;

        public ChildHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public void BindData(ThemeDetailStudent.StudentsBean studentsBean) {
            tv_child_name.setText(studentsBean.getStudent_name());
            Glide.with(itemView.getContext()).load(studentsBean.getStudent_avatar())
                    .apply(new RequestOptions().centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate())
                    .into(civ_child_name);
            // Status 0 hides the icon. Status 1 shows the read icon, using the v2 drawable when
            // the flag is 1. Any other status, for example 2, shows the unread icon when the flag
            // is 0 but hides the icon when the flag is 1. Each branch sets visibility, so a reused
            // row does not keep the previous student's icon.
            if (studentsBean.getStatus() == 0) {
                iv_child_select.setVisibility(View.GONE);
            } else if (studentsBean.getStatus() == 1) {//已读
                iv_child_select.setVisibility(View.VISIBLE);
                if (m_Allow_guardian_submission==1){
                    iv_child_select.setBackgroundResource(R.drawable.ic_assessment_msg_read_v2);
                }else{
                    iv_child_select.setBackgroundResource(R.drawable.ic_assessment_msg_read);
                }

            } else {//未读
                //判断是否选了guardian填写
                if (m_Allow_guardian_submission==1){
                    iv_child_select.setVisibility(View.GONE);
                }else {
                    iv_child_select.setVisibility(View.VISIBLE);
                    iv_child_select.setBackgroundResource(R.drawable.ic_assessment_msg_unread);
                }

            }
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // The position is where the row sits in the current layout, so the listener can
                // index the same student list with it.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }

}
