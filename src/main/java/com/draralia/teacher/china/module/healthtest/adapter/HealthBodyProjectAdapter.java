/*
 * Lists body test items as rows from item_health_project, each showing the item's name, its
 * completed-over-total count and a hidden detail icon. The caller's list is held by reference, so
 * the count and binding follow it once the RecyclerView is notified. A tap on a row reaches the
 * listener given to setOnItemClickListener, along with the row's layout position. With no listener
 * the tap is ignored.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.HealthProject;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class HealthBodyProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HealthProject.BodyListBean> body_list = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private View.OnClickListener mDescribeClickListener;

    public HealthBodyProjectAdapter(List<HealthProject.BodyListBean> body_list) {
        this.body_list = body_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_health_project, null);
        return new ProjectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectHolder projectHolder = (ProjectHolder) holder;
        projectHolder.bindData(body_list.get(position));
    }

    @Override
    public int getItemCount() {
        return body_list.size();
    }


    public class ProjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_project_name)
        CustomerTextView tv_project_name;
        @BindView(R.id.tv_count)
        CustomerTextView tv_count;
        @BindView(R.id.iv_project_detail)
        ImageView iv_project_detail;

        public ProjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        public void bindData(HealthProject.BodyListBean project) {
            tv_project_name.setText(project.getName());
            // The "/" string literal makes the expression string concatenation from left to right,
            // so 3 completed of 10 shows "3/10" rather than a sum.
            tv_count.setText(project.getComplete_count() + "/" + project.getTotal_count());
            // The icon is hidden on every bind, so no row in this list offers a detail tap.
            iv_project_detail.setVisibility(View.GONE);
        }


        @Override
        public void onClick(View view) {
            if (myItemClickListener != null) {
                // The view passed on is the one clicked, which is the row's itemView, since only
                // it has this listener.
                myItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }


    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    public void setDescribeClickListener(View.OnClickListener describeClickListener) {
        this.mDescribeClickListener = describeClickListener;
    }


}
