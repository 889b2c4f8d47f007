/*
 * Lists tags as toggles, with an optional select-all entry drawn in its own style. Each bean's
 * select-all flag decides the view type, and the view type decides which layout and holder class
 * are used. Binding then checks the holder's class to call the matching bindData. Both holders
 * pass taps to the shared MyItemClickListener with the tapped view and its position. The
 * listener's owner must update the beans and notify the adapter for a redraw.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioTags;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PortfolioTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a bean whose isSelectAll is true; every other bean gets TYPE_SELECT_TAG.
     */
    private static final  int TYPE_SELECT_ALL =0;
    private static final  int TYPE_SELECT_TAG =1;

    /**
     * Replaced by the constructor or by setmTagList. setmTagList only swaps the reference, so the
     * caller must notify the adapter afterwards.
     */
    private List<PortfolioTags.CenterTagsBean> mTagList = new ArrayList<>();

    private MyItemClickListener myItemClickListener;

    private View.OnClickListener deleteTagListener; //删除tag的监听器

    public void setDeleteTagListener(View.OnClickListener listener) {
        this.deleteTagListener = listener;
    }

    public PortfolioTagAdapter(List<PortfolioTags.CenterTagsBean> mTagList) {
        this.mTagList = mTagList;
    }

    public void setmTagList(List<PortfolioTags.CenterTagsBean> mTagList) {
        this.mTagList = mTagList;
    }

    public void setMyItemClickListener(MyItemClickListener listener){
        myItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_SELECT_ALL){
            View view = View.inflate(parent.getContext(), R.layout.item_new_record_tag_all, null);
            // The listener is captured when the holder is created, so set it before the list is
            // first shown.
            return new PortfolioTagAllHolder(view,myItemClickListener);
        }else {
            View view = View.inflate(parent.getContext(), R.layout.item_new_record_tag, null);
            return new PortfolioTagHolder(view,myItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Example: if only the first bean has isSelectAll true, position 0 gets type 0 and every
        // other position gets type 1.
        if (mTagList.get(position).isSelectAll())  return TYPE_SELECT_ALL;
        else return TYPE_SELECT_TAG;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class follows the view type from getItemViewType, so the cast in the else
        // branch holds only while that mapping stays the same.
        if(holder instanceof PortfolioTagHolder)
            ((PortfolioTagHolder) holder).bindData(mTagList.get(position));
        else
            ((PortfolioTagAllHolder) holder).bindData(mTagList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTagList.size();
    }

    public class PortfolioTagHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.btn_record)
        AppCompatCheckBox btn_record;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        private MyItemClickListener myItemClickListener;

        public PortfolioTagHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            btn_record.setOnClickListener(this);
            // The checkbox and the delete icon share one onClick, so the listener tells them apart
            // by the view it receives.
            iv_delete.setOnClickListener(this);
        }

        public void bindData(PortfolioTags.CenterTagsBean data) {

            // Each bind hides the delete icon and makes the checkbox clickable again, undoing
            // state that a reused holder may still carry.
            iv_delete.setVisibility(View.GONE);
            btn_record.setClickable(true);

            // The checked state comes only from the bean, so a toggle the checkbox made on its own
            // when tapped lasts only until the next bind.
            if (data.isSelected()) {
                btn_record.setChecked(true);
            } else {
                btn_record.setChecked(false);
            }

            btn_record.setText(data.getName());
        }

        @Override
        public void onClick(View v) {
            if (null != myItemClickListener)
                myItemClickListener.onItemClick(v, getLayoutPosition());

        }

        /**
         * 注册点击tag列表删除事件
         */
        private void setClick(ImageView btn, int pos) {
            // Stores the position under tag_face_record_position for the delete listener to read
            // back; with no listener set, nothing is registered.
            if (deleteTagListener != null) {
                btn.setTag(R.id.tag_face_record_position, pos);
                btn.setOnClickListener(deleteTagListener);
            }
        }
    }

    public class PortfolioTagAllHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.btn_record)
        CustomerButton btn_record;
        private MyItemClickListener myItemClickListener;

        public PortfolioTagAllHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            btn_record.setOnClickListener(this);
        }

        public void bindData(PortfolioTags.CenterTagsBean data) {

            // The label, base background and text colour are reset on every bind before the
            // selected branch picks the final colours.
            btn_record.setText(itemView.getResources().getString(R.string.btn_select_all));
            btn_record.setBackground(itemView.getResources().getDrawable(R.drawable.bg_record_tag_select_all));
            btn_record.setTextColor(Color.parseColor("#ff979797"));

            if (data.isSelected()) {
                btn_record.setTextColor(itemView.getResources().getColor(R.color.white));

                // mutate gives this button its own copy of the drawable, so setting its colour
                // does not change other views that load the same resource.
                GradientDrawable drawable = (GradientDrawable) itemView.getResources().getDrawable(R.drawable.bg_record_tag_select_all).mutate();
                drawable.setColor(itemView.getResources().getColor(R.color.theme_color));

                btn_record.setBackground(drawable);

            } else {
                btn_record.setTextColor(Color.parseColor("#ff979797"));

                GradientDrawable drawable = (GradientDrawable) itemView.getResources().getDrawable(R.drawable.bg_record_tag_select_all).mutate();
                // The unselected fill and text use fixed colour literals instead of colour
                // resources.
                drawable.setColor(Color.parseColor("#ECECEC"));

                btn_record.setBackground(drawable);

            }

        }

        @Override
        public void onClick(View v) {
            // Reports the select-all button and its current layout position to the shared
            // listener.
            if (null != myItemClickListener)
                myItemClickListener.onItemClick(v, getLayoutPosition());
        }

        /**
         * 注册点击tag列表删除事件
         */
        private void setClick(ImageView btn, int pos) {
            if (deleteTagListener != null) {
                btn.setTag(R.id.tag_face_record_position, pos);
                btn.setOnClickListener(deleteTagListener);
            }
        }
    }
}
