/*
 * Lists assessment subjects as rows showing each subject's name and its photo count. The adapter
 * reads AssessmentSubjectsBean entries from the list given at construction. It passes taps, with
 * the row position, to a MyItemClickListener.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordTheme;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价主题
 */

public class RecordThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so changes made by the caller need a notify call here.
     */
    private List<RecordTheme.AssessmentSubjectsBean> assessment_subjects = new ArrayList<>();

    public RecordThemeAdapter(List<RecordTheme.AssessmentSubjectsBean> assessment_subjects) {
        this.assessment_subjects = assessment_subjects;
    }

    private MyItemClickListener myItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_record_theme, null);
        return new RecordThemeHolder(view, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordThemeHolder recordThemeHolder = (RecordThemeHolder) holder;
        recordThemeHolder.bindData(assessment_subjects.get(position));
    }

    @Override
    public int getItemCount() {
        return assessment_subjects.size();
    }

    /**
     * Each holder copies the listener when it is created, so call this before the list is first
     * laid out; holders made earlier keep the old value, possibly null.
     */
    public void setOnItemClick(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    class RecordThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_pic_num)
        CustomerTextView tv_pic_num;
        @BindView(R.id.tv_theme_name)
        CustomerTextView tv_theme_name;
        @BindView(R.id.iv_theme_pic)
        ImageView iv_theme_pic;

        private MyItemClickListener myItemClickListener;

        public RecordThemeHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // Reports the whole row view rather than the argument v; both are the same view,
                // since only itemView has this listener.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }

        public void bindData(RecordTheme.AssessmentSubjectsBean assessmentSubjectsBean) {
            // The count is inserted into the text_record_num string with String.format, so that
            // resource must hold a placeholder matching the type returned by getNo_of_photo.
            tv_pic_num.setText(String.format(itemView.getResources().getString(R.string.text_record_num), assessmentSubjectsBean.getNo_of_photo()));
            tv_theme_name.setText(assessmentSubjectsBean.getName());
        }
    }
}
