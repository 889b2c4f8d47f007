/*
 * Lists students whose evaluation is complete, each with a circular avatar and a name, and
 * forwards row taps to a MyItemClickListener. It mirrors the not-yet-evaluated list but reads
 * EvaluatedListBean items. The listener is handed to each ChildHolder when the holder is created,
 * and it is called with the tapped row's layout position.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.AssessmentStudent;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class ChildCompleteAssessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list, not a copy; notify the adapter after changing it.
     */
    private List<AssessmentStudent.DataBean.EvaluatedListBean> studentList = new ArrayList<>();

    private MyItemClickListener myItemClickListener;

    public ChildCompleteAssessAdapter(List<AssessmentStudent.DataBean.EvaluatedListBean> studentList) {
        this.studentList = studentList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewChild = View.inflate(parent.getContext(), R.layout.item_child_assessment, null);
        // Each new holder captures the current listener, so call setOnMyItemClick before the list
        // is first laid out; rows created before that keep a null or earlier listener.
        return new ChildHolder(viewChild,myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChildHolder)holder).BindData(studentList.get(position));
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }


    /**
     * Holders that already exist are not updated.
     */
    public void setOnMyItemClick(MyItemClickListener myItemClickListener){
        this.myItemClickListener = myItemClickListener;
    }


    /**
     * Item
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_child_name)
        CircleImageView civ_child_name;
        @BindView(R.id.tv_child_name)
        CustomerTextView tv_child_name;

        private MyItemClickListener myItemClickListener;

        public ChildHolder(View itemView,MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = listener;
            itemView.setOnClickListener(this);
        }

        public void BindData(AssessmentStudent.DataBean.EvaluatedListBean studentBean){

            tv_child_name.setText(studentBean.getStudent_name());

            // The avatar loads through Glide with centerInside scaling, full disk caching and no
            // animation, into this row's circular image view.
            Glide.with(itemView.getContext())
                    .load(studentBean.getStudent_avatar())
                    .apply(new RequestOptions()
                            .centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate())
                    .into(civ_child_name);
        }


        @Override
        public void onClick(View v) {
            // No listener means a tap does nothing; otherwise the host gets the row view and its
            // position from the last layout pass.
            if (myItemClickListener!=null){
                myItemClickListener.onItemClick(itemView,getLayoutPosition());
            }
        }
    }
}
