/*
 * Shows one student's evaluation entries as rows with two texts: the module and the option joined
 * by a hyphen, and the answers. ObserveStudentAdapter builds a new instance for each student it
 * binds and sets no listener on it. Row taps therefore reach a MyItemClickListener only if a
 * caller sets one through setMyItemClickListener before the rows are created.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ObserveStudent;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ObserveStudentOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ObserveStudent.ObserveEvaluateBean> observeEvaluateList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private View.OnClickListener onDeletePicClickListener;

    public ObserveStudentOptionsAdapter(List<ObserveStudent.ObserveEvaluateBean> observeEvaluateList) {
        this.observeEvaluateList = observeEvaluateList;
    }


    public void setOnItemDeletePicListener(View.OnClickListener onDeletePicClickListener) {
        this.onDeletePicClickListener = onDeletePicClickListener;
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout params are not applied, and the
        // row gets its params from the layout manager when it is added.
        return new ChildrenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ability_student_options, null), myItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChildrenHolder) holder).bindData(observeEvaluateList.get(position));
    }

    @Override
    public int getItemCount() {
        return observeEvaluateList.size();
    }

    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_option;
        TextView tv_answer;

        private MyItemClickListener myItemClickListener;

        public ChildrenHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public void bindData(ObserveStudent.ObserveEvaluateBean evaluate) {

            // For example, a module of A and options of B show as A-B; a null on either side
            // appears as the text null, because of Java string concatenation.
            tv_option.setText(evaluate.getMoudel() + "-" + evaluate.getOptions());
            tv_answer.setText(evaluate.getAnswers());
        }


        @Override
        public void onClick(View v) {
            if (this.myItemClickListener != null) {
                // Passes v, which is itemView, together with the row's current layout position.
                this.myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

    }
}
