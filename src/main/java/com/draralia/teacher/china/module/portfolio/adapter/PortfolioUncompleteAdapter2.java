/*
 * Shows one RecyclerView row per StudentPortfolio, with the student's name, an avatar loaded
 * through Glide and a completion marker. The adapter keeps the caller's list as given and inflates
 * item_child_portfolio_principal for every row. Each new ChildHolder receives the listener set at
 * that moment, binds student data, and reports clicks to that listener while enableItemClick is
 * true. setOnMyItemClick should therefore be called before rows are created, because holders made
 * earlier keep the listener they received, which may be null.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class PortfolioUncompleteAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyItemClickListener myItemClickListener;
    private List<StudentPortfolio> studentList = new ArrayList<>();

    private boolean enableItemClick = true;
    private Context context;

    public PortfolioUncompleteAdapter2(List<StudentPortfolio> list,
                                       Context context) {
        this.studentList = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters declared on the row's root view are not
        // resolved against the RecyclerView.
        View view = View.inflate(parent.getContext(),
                R.layout.item_child_portfolio_principal, null);
        return new ChildHolder(view, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildHolder holder2 = (ChildHolder) holder;
        // Every holder is a ChildHolder, since onCreateViewHolder creates no other kind, so this
        // cast holds.
        holder2.BindData(studentList.get(position));
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    /**
     * 设置监听
     *
     * @param myItemClickListener
     */
    public void setOnMyItemClick(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Returns null instead of throwing when pos is at or past the end. For a list of 3, getItem(3)
     * gives null.
     */
    public StudentPortfolio getItem(int pos) {
        if (pos < studentList.size()) {
            return studentList.get(pos);
        }
        return null;
    }


    /**
     * The flag is read at click time, not bind time, so changing it affects rows already on
     * screen.
     */
    public void setEnableItemClick(boolean enableItemClick) {
        this.enableItemClick = enableItemClick;
    }

    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView civ_child_name;
        CustomerTextView tv_child_name;
        RelativeLayout llAvatar;
        ImageView ivHint;

        /**
         * Captured at construction, so later setOnMyItemClick calls do not reach this holder.
         */
        private MyItemClickListener myItemClickListener;

        public ChildHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this,view);
            // 当自己的类做为View的事件时所实现的监听类
            this.myItemClickListener = myItemClickListener;

            view.setOnClickListener(this);
        }

        public void BindData(StudentPortfolio studentPortfolio) {
            tv_child_name.setText(studentPortfolio.getStudent__fullname());
            Glide.with(itemView.getContext())
                    .load(studentPortfolio.getStudent_avatar_thumbnail_url())
                    .apply(new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                    .into(civ_child_name);

            // Both branches set the frame color and the hint visibility, so a recycled row never
            // keeps the previous student's completion look.
            if (studentPortfolio.isIs_guardian_complete()){
                //已提交
                GradientDrawable btGrad = (GradientDrawable)llAvatar.getBackground().mutate();
                btGrad.setColor(context.getResources().getColor(R.color.green));
                ivHint.setVisibility(View.VISIBLE);
            }else {
                //未提交
                GradientDrawable btGrad = (GradientDrawable)llAvatar.getBackground().mutate();
                btGrad.setColor(context.getResources().getColor(R.color.white));
                ivHint.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (enableItemClick) {
                if (myItemClickListener != null) {
                    // The layout position is the row's current index, which the listener can pass
                    // to getItem to fetch the student.
                    myItemClickListener.onItemClick(itemView, getLayoutPosition());
                }
            }
        }
    }

}
