/*
 * Lists observed students. Each row shows an avatar, a name and a nested vertical list of that
 * student's evaluation entries, built with ObserveStudentOptionsAdapter. onCreateViewHolder
 * inflates a row, and onBindViewHolder passes the student at that position to bindData. A tap on a
 * row reports the clicked view and its layout position to the MyItemClickListener.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ObserveStudent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ObserveStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ObserveStudent> observeStudentsList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private View.OnClickListener onDeletePicClickListener;
    private Context context;

    public ObserveStudentAdapter(List<ObserveStudent> observeStudentsList, Context context) {
        this.observeStudentsList = observeStudentsList;
        this.context = context;
    }


    public void setOnItemDeletePicListener(View.OnClickListener onDeletePicClickListener) {
        this.onDeletePicClickListener = onDeletePicClickListener;
    }

    /**
     * Must be set before holders are created, since onCreateViewHolder copies the current listener
     * into each new holder.
     */
    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout params from the
        // row's XML root, and leaves it to the RecyclerView to attach the row.
        return new ChildrenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ability_student, parent, false), myItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChildrenHolder) holder).bindData(observeStudentsList.get(position));
    }

    @Override
    public int getItemCount() {
        return observeStudentsList.size();
    }

    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView iv_avatar;
        TextView tv_name;
        RecyclerView rv_data;

        private MyItemClickListener myItemClickListener;

        public ChildrenHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public void bindData(ObserveStudent observeStudent) {
            /**
             * context 、path 、placeHolder图、error图
             */
            BitmapUtils.loadBitmap(itemView.getContext(), observeStudent.getAvatar(), iv_avatar, R.drawable.icon_avatar, R.drawable.icon_avatar);

            tv_name.setText(observeStudent.getStuName());

            // getObserveEvaluateList must not be null, since size() is called on it directly. An
            // empty list sets the nested view to GONE so it takes no space.
            if (observeStudent.getObserveEvaluateList().size() > 0) {
                rv_data.setVisibility(View.VISIBLE);
                // A fresh adapter and layout manager are created on every bind, so a recycled row
                // shows only the entries of the student it is now bound to.
                ObserveStudentOptionsAdapter studentEvaluationAdapter = new ObserveStudentOptionsAdapter(observeStudent.getObserveEvaluateList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
                rv_data.setLayoutManager(linearLayoutManager);
                rv_data.setAdapter(studentEvaluationAdapter);
                studentEvaluationAdapter.notifyDataSetChanged();
            } else {
                rv_data.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View v) {
            if (this.myItemClickListener != null) {
                // v is itemView here, because this listener is only attached to itemView.
                this.myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

    }
}
