/*
 * Lists students, showing each one's avatar and name, and colours the avatar frame and shows a
 * hint icon according to the bean's guardian-complete flag. Rows pass taps to a
 * MyItemClickListener only while item clicks are enabled. The flag is read at tap time, so
 * changing it affects rows already on screen at once. getItem gives callers bounds-checked access
 * to the same list.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
 * 待完善作品集列表
 */
public class PortfolioUncompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StudentPortfolio> studentList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    /**
     * Used on each bind to look up the frame colours.
     */
    private Context context;
    /**
     * Starts true. When false, taps on rows are ignored without being reported.
     */
    private boolean enableItemClick = true;

    public PortfolioUncompleteAdapter(List<StudentPortfolio> list, Context context) {
        studentList = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_child_portfolio, null);
        // The listener is captured when the holder is created, so call setOnMyItemClick before
        // rows are built.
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

    public void setOnMyItemClick(MyItemClickListener listener) {
        myItemClickListener = listener;
    }

    /**
     * Returns null for a position at or past the end, for example pos 5 in a list of 5; a negative
     * pos still throws from List.get.
     */
    public StudentPortfolio getItem(int pos) {
        if (pos < studentList.size()) {
            return studentList.get(pos);
        }
        return null;
    }

    public void setEnableItemClick(boolean b) {
        enableItemClick = b;
    }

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

        public ChildHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(ChildHolder.this, view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
        }

        /**
         * Sets the name and avatar, then recolours the frame. The frame's background must be a
         * GradientDrawable, and mutate keeps each row's colour from changing other frames that
         * share the resource.
         */
        public void BindData(StudentPortfolio data) {

            tv_child_name.setText(data.getStudent__fullname());
            // centerInside scales the avatar to fit without cropping, and DiskCacheStrategy.ALL
            // keeps both the source and the transformed image in the disk cache.
            Glide.with(itemView.getContext()).load(data.getStudent_avatar_thumbnail_url())
                    .apply(new RequestOptions()
                            .centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate())
                    .into(civ_child_name);

            //根据状态,更换背景
            if (data.isIs_guardian_complete()) {
                ((GradientDrawable) llAvatar.getBackground().mutate()).setColor(context.getResources().getColor(R.color.green));
                // A complete row gets a green frame and shows the hint icon.
                ivHint.setVisibility(View.VISIBLE);
            } else {
                ((GradientDrawable) llAvatar.getBackground().mutate()).setColor(context.getResources().getColor(R.color.white));
                // Hiding the icon on every incomplete bind keeps a reused holder from still
                // showing it.
                ivHint.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The check runs on each tap, so setEnableItemClick takes effect on rows that already
            // exist.
            if (enableItemClick) {
                if (null != myItemClickListener)
                    myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }

}
