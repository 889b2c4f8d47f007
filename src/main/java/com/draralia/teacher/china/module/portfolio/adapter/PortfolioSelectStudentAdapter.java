/*
 * Lists students as avatar-and-name rows that mark whether each one is selected, and reports taps
 * on rows. onCreateViewHolder inflates item_child_portfolio_select and hands the current
 * MyItemClickListener to a new ChildHolder. onBindViewHolder passes the student at that position
 * to the holder's BindData. Clicks reach the listener only while enableItemClick is true.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.StudentPortfolio;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生
 */

public class PortfolioSelectStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<StudentPortfolio> studentList = new ArrayList<>();

    private MyItemClickListener myItemClickListener;
    private boolean enableItemClick = true;
    private Context context;


    public PortfolioSelectStudentAdapter( List<StudentPortfolio> studentList,Context context) {
        this.studentList = studentList;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row's own layout attributes are ignored and the layout manager
        // supplies default layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_child_portfolio_select, null);
        // The listener is captured per holder at creation, so setOnMyItemClick must be called
        // before holders exist; a later call reaches only holders created after it.
        return new ChildHolder(view, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChildHolder) holder).BindData(studentList.get(position));
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public void setOnMyItemClick(MyItemClickListener myItemClickListener){
        this.myItemClickListener=myItemClickListener;
    }

    /**
     * Returns null for a position at or past the end instead of throwing, but a negative position
     * still throws from the list.
     */
    public StudentPortfolio getItem(int position) {
        if (position < studentList.size()) {
            return studentList.get(position);
        }
        return null;
    }

    /**
     * The holders read this flag on every tap, so toggling it takes effect without rebinding.
     */
    public void setEnableItemClick(boolean enableItemClick) {
        this.enableItemClick = enableItemClick;
    }

    /**
     * The class is non-static so that onClick can read the adapter's enableItemClick flag.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_child_name)
        CircleImageView civ_child_name;
        @BindView(R.id.tv_child_name)
        CustomerTextView tv_child_name;
        @BindView(R.id.ll_avatar)
        RelativeLayout llAvatar;
        @BindView(R.id.iv_hint)
        ImageView ivHint;

        private MyItemClickListener myItemClickListener;


        public ChildHolder(View itemView,MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener=myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public void BindData(StudentPortfolio student) {
            tv_child_name.setText(student.getStudent__fullname());
            Glide.with(itemView.getContext()).load(student.getStudent_avatar_thumbnail_url()).apply(new RequestOptions()
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
            ).into(civ_child_name);
            // Both branches set visibility, so a reused row never keeps the hint from another
            // student.
            if (student.isSelect()){
                ivHint.setVisibility(View.VISIBLE);
            }else{
                ivHint.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (enableItemClick) {
                if (myItemClickListener != null) {
                    // Passes the whole row view, not the clicked child, with its layout position;
                    // the receiver can look the student up through getItem.
                    myItemClickListener.onItemClick(itemView, getLayoutPosition());
                }
            }

        }
    }
}
