/*
 * Shows the not-yet-evaluated students of an assessment as a RecyclerView list, one row per
 * student with avatar, name and a selection mark. The adapter reads rows straight from the list
 * given to its constructor. Each ChildHolder fills its row in BindData and reports taps to the
 * MyItemClickListener with the row's layout position. Each holder receives the listener when it is
 * created, so setOnMyItemClick must be called before the list first builds its rows. Holders made
 * earlier keep whatever listener was set at that time.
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
import com.draralia.teacher.china.model.AssessmentStudent;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AssessmentStudent.DataBean.NotEvaluatedListBean> studentList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    public LanguageAdapter(List<AssessmentStudent.DataBean.NotEvaluatedListBean> studentList) {
        // The caller's list replaces the empty default and is kept by reference. It must not be
        // null, and later changes to it appear only after the adapter is notified.
        this.studentList = studentList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Inflated with no parent, so the inflater does not apply the layout attributes on the
        // row's root.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_teacher_select_child, null);
        return new ChildHolder(view, myItemClickListener);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ChildHolder holder = (ChildHolder) viewHolder;
        AssessmentStudent.DataBean.NotEvaluatedListBean notEvaluatedListBean = studentList.get(position);
        holder.BindData(notEvaluatedListBean);
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public void setOnMyItemClick(MyItemClickListener listener) {
        myItemClickListener = listener;
    }

    static class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        public void BindData(AssessmentStudent.DataBean.NotEvaluatedListBean notEvaluatedListBean) {
            tv_child_name.setText(notEvaluatedListBean.getStudent_name());
            Glide.with(itemView.getContext()).load(notEvaluatedListBean.getStudent_avatar())
                    .apply(new RequestOptions().centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate())
                    .into(civ_child_name);

            // Both branches set a drawable, so a recycled row never keeps the mark of the student
            // it showed before.
            if(notEvaluatedListBean.isSelect())
            {
                iv_child_select.setBackgroundResource(R.drawable.ic_assessment_select);
            }else{
                iv_child_select.setBackgroundResource(R.drawable.ic_assessment_unselect);
            }
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getLayoutPosition gives the row's place in the list as currently laid out, which
                // the listener can use as an index into the same student list.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }

}
