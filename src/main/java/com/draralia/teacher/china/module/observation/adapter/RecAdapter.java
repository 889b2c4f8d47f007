/*
 * Lists analysis frames as text chips, where the fill color and text color show whether each entry
 * is selected. Row taps go to MyItemClickListener with the tapped layout position. The list is
 * held by reference and read at bind time, so the caller changes selection on its beans and then
 * notifies the adapter.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.observation.AnalysisBean;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class RecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list object once the constructor runs.
     */
    private List<AnalysisBean.DataBean> evaluate_infoList = new ArrayList<>();
    private View.OnClickListener onDeletePicClickListener;
    private MyItemClickListener myItemClickListener;

    public RecAdapter(List<AnalysisBean.DataBean> evaluate_infoList) {
        this.evaluate_infoList = evaluate_infoList;
    }

    public void setOnItemDeletePicListener(View.OnClickListener mDeletePicClickListener) {
        this.onDeletePicClickListener = mDeletePicClickListener;
    }

    public void setMyItemClickListener(MyItemClickListener myItemListener) {
        this.myItemClickListener = myItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured at creation, so it must be set before the first rows are
        // created; with a null parent, the root's XML layout parameters are ignored.
        return new ChildrenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rec_type, null), myItemClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ChildrenHolder myViewHolder = (ChildrenHolder) holder;
        myViewHolder.bindData(evaluate_infoList.get(position));
    }

    @Override
    public int getItemCount() {
        return evaluate_infoList.size();
    }

    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomerTextView tv_name;
        private MyItemClickListener myItemClickListener;

        public ChildrenHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            myItemClickListener = listener;
            itemView.setOnClickListener(this);
        }


        public void bindData(AnalysisBean.DataBean analysisBean) {
            tv_name.setText(analysisBean.getFrame());
            // The background must be a GradientDrawable, or the cast fails. mutate() gives this
            // view its own drawable state, so recoloring one chip does not recolor other views
            // that share the same background resource.
            GradientDrawable myGrad = (GradientDrawable) tv_name.getBackground().mutate();
            // Selected gives a white fill with black text; unselected gives a #FCA188 fill with
            // #333333 text. Both branches set both colors, so reused rows keep no stale state.
            if (analysisBean.isSelected()) {
                myGrad.setColor(Color.parseColor("#FFFFFF"));
                tv_name.setTextColor(Color.parseColor("#000000"));

            } else {
                myGrad.setColor(Color.parseColor("#FCA188"));
                tv_name.setTextColor(Color.parseColor("#333333"));

            }

        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getLayoutPosition is read at tap time, so it reflects the row's current place in
                // the layout.
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

    }

}
