/*
 * Shows evaluation abilities, one cell per EvaluateInfoBean. Each cell is tinted by its position,
 * drawn as selected or not, and badged when any of its sub-options has an answer. The adapter
 * holds the caller's list and one click listener, and onCreateViewHolder passes that listener into
 * each ChildrenHolder. The holder binds its views through ButterKnife and forwards taps as item
 * positions. Set setMyItemClickListener before holders are created, because each holder keeps only
 * the listener it received at construction.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ObserveEvaluate;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class AbilityChooseAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ObserveEvaluate.DataBean.EvaluateInfoBean> evaluate_infoList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private View.OnClickListener onDeletePicClickListener;

    /**
     * The list is kept by reference, not copied, so the caller's later changes show after a notify
     * call; getItemCount needs it non-null.
     */
    public AbilityChooseAdapter(List<ObserveEvaluate.DataBean.EvaluateInfoBean> evaluateInfo){
        evaluate_infoList = evaluateInfo;
    }

    public void setOnItemDeletePicListener(View.OnClickListener listener){
        onDeletePicClickListener = listener;
    }

    public void setMyItemClickListener(MyItemClickListener listener){
        myItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the listener value current at this moment; changing the adapter's
        // listener later does not reach existing holders.
        ChildrenHolder holder = new ChildrenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ability_type,null), myItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes ChildrenHolder instances.
        ChildrenHolder mHolder = (ChildrenHolder) holder;
        mHolder.bindData(evaluate_infoList.get(position));
    }

    @Override
    public int getItemCount() {
        return evaluate_infoList.size();
    }

    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private MyItemClickListener myItemClickListener;
        @BindView(R.id.tv_name)
        CustomerTextView tv_name;
        @BindView(R.id.rl_select_bg)
        RelativeLayout rl_select_bg;
        @BindView(R.id.iv_answered)
        ImageView iv_answered;

        public ChildrenHolder(View itemView, MyItemClickListener recyclerItem) {
            super(itemView);
            // ButterKnife fills the three annotated fields from itemView here, so they can be used
            // in bindData only after construction.
            ButterKnife.bind(this, itemView);
            myItemClickListener = recyclerItem;
            itemView.setOnClickListener(this);
        }

        /**
         * Colour depends only on layout position and cycles every four cells. Selection picks
         * between the bg_select_* and bg_unselect_* drawable of that colour, while the text colour
         * is the same in both states. Example: position 6 gives 6 % 4 = 2, the blue pair.
         */
        public void bindData(ObserveEvaluate.DataBean.EvaluateInfoBean datas) {
            tv_name.setText(datas.getTitle());

            if (datas.isSelected()) {
                if (getLayoutPosition() % 4 == 0) {
                    rl_select_bg.setBackground(itemView.getResources().getDrawable(R.drawable.bg_select_green));
                    tv_name.setTextColor(Color.parseColor("#4BC47C"));
                } else if (getLayoutPosition() % 4 == 1) {
                    rl_select_bg.setBackground(itemView.getResources().getDrawable(R.drawable.bg_select_yellow));
                    tv_name.setTextColor(Color.parseColor("#F7C204"));
                } else if (getLayoutPosition() % 4 == 2){
                    rl_select_bg.setBackground(itemView.getResources().getDrawable(R.drawable.bg_select_blue));
                    tv_name.setTextColor(Color.parseColor("#8BBDFE"));
                }else {
                    rl_select_bg.setBackground(itemView.getResources().getDrawable(R.drawable.bg_select_violet));
                    tv_name.setTextColor(Color.parseColor("#DC74E9"));
                }
            } else {
                if (getLayoutPosition() % 4 == 0) {
                    rl_select_bg.setBackground(itemView.getResources().getDrawable(R.drawable.bg_unselect_green));
                    tv_name.setTextColor(Color.parseColor("#4BC47C"));
                } else if (getLayoutPosition() % 4 == 1) {
                    rl_select_bg.setBackground(itemView.getResources().getDrawable(R.drawable.bg_unselect_yellow));
                    tv_name.setTextColor(Color.parseColor("#F7C204"));
                } else if (getLayoutPosition() % 4 == 2){
                    rl_select_bg.setBackground(itemView.getResources().getDrawable(R.drawable.bg_unselect_blue));
                    tv_name.setTextColor(Color.parseColor("#8BBDFE"));
                }else {
                    rl_select_bg.setBackground(itemView.getResources().getDrawable(R.drawable.bg_unselect_violet));
                    tv_name.setTextColor(Color.parseColor("#DC74E9"));
                }
            }

            // The badge shows if at least one sub-option has a non-empty answer. The loop keeps
            // scanning after a hit without changing the result, and an empty sub list leaves the
            // badge hidden.
            boolean hasAnswer = false;
            for(ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX abilityOption:datas.getSub()){
                if(!TextUtils.isEmpty(abilityOption.getAnswer())){
                    hasAnswer = true;
                }
            }
            // Both branches set visibility, so a recycled holder never keeps the previous item's
            // badge.
            if(hasAnswer){
                iv_answered.setVisibility(View.VISIBLE);
            }else{
                iv_answered.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
