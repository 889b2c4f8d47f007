/*
 * Lists sports test items as rows from item_health_project, each showing the item's name and its
 * completed-over-total count. A tap on a row goes to the listener from setOnItemClickListener,
 * with the row's layout position. The detail icon instead gets the shared describe listener, with
 * the row position stored as a view tag so that one listener can tell the rows apart.
 * setDescribeClickListener must be called before rows bind, or their icons get no listener until
 * they are bound again.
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

public class HealthProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HealthProject.SportsListBean> sports_list = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private View.OnClickListener mDescribeClickListener;

    public HealthProjectAdapter(List<HealthProject.SportsListBean> sports_list) {
        this.sports_list = sports_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_health_project, null);
        return new ProjectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectHolder projectHolder = (ProjectHolder) holder;
        projectHolder.bindData(sports_list.get(position));
    }

    @Override
    public int getItemCount() {
        return sports_list.size();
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

        public void bindData(HealthProject.SportsListBean project) {
            tv_project_name.setText(project.getName());
            // Because "/" is a string, 4 done of 12 shows as "4/12".
            tv_count.setText(project.getComplete_count() + "/" + project.getTotal_count());
            // This runs on every bind, so a recycled icon gets its new row's position.
            setClick(iv_project_detail,getLayoutPosition());
        }


        @Override
        public void onClick(View view) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }

        private void setClick(ImageView imageView, int position) {
            // With no describe listener, a recycled icon keeps any tag and listener set by an
            // earlier bind.
            if (mDescribeClickListener != null) {
                // The tag is keyed by tag_health_project_position, so the describe listener reads
                // the position back with getTag under that same id. It holds the position at bind
                // time.
                imageView.setTag(R.id.tag_health_project_position, position);
                imageView.setOnClickListener(mDescribeClickListener);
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
