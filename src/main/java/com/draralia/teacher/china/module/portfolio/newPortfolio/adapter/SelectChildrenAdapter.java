/*
 * Lists students as avatar-and-name cells that look different when a student is selected.
 * Selection lives in each Student's flag, not in the adapter, so callers toggle that flag and
 * refresh. A tap on a cell reports the cell's view and its position to a MyItemClickListener. That
 * listener is passed to each holder when the holder is created, so it must be set before the list
 * is first laid out.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.OvalImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectChildrenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MyItemClickListener myItemClickListener;
    /**
     * Replaced by the constructor's list, so the adapter reads the caller's list and sees its
     * changes once it is notified.
     */
    private List<Student> studentList = new ArrayList();

    /**
     * Keeps its own copy of the listener reference, taken when the holder is created.
     */
    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_child_name)
        OvalImageView civ_child_name;

        @BindView(R.id.iv_selected)
        ImageView iv_selected;

        private MyItemClickListener myItemClickListener;

        @BindView(R.id.tv_child_name)
        CustomerTextView tv_child_name;

        public ChildrenHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            // Binding must run before bindData, which reads the injected views.
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
        }

        public void bindData(Student sc) {
            ChildrenHolder.this.tv_child_name.setText(sc.getStudentName());
            // The default avatar drawable is used both while loading and when the load fails.
            BitmapUtils.loadBitmap(ChildrenHolder.this.itemView.getContext(), sc.getAvatar(), ChildrenHolder.this.civ_child_name, R.drawable.icon_avatar, R.drawable.icon_avatar);
            // Selected cells show the check mark, use the theme colour for the name, and draw a
            // 2-pixel ring around the avatar. Unselected cells hide the mark, grey the name, and
            // set the ring width to 0.
            if (sc.isSelect()) {
                ChildrenHolder.this.iv_selected.setVisibility(View.VISIBLE);
                ChildrenHolder.this.tv_child_name.setTextColor(ChildrenHolder.this.itemView.getResources().getColor(R.color.theme_color));
                ChildrenHolder.this.civ_child_name.setStrokeColot(0xFFFF7655);
                ChildrenHolder.this.civ_child_name.setStrokeWidth(2);
                return;
            }
            ChildrenHolder.this.iv_selected.setVisibility(View.GONE);
            ChildrenHolder.this.tv_child_name.setTextColor(ChildrenHolder.this.itemView.getResources().getColor(R.color.color_666666));
            // The stroke colour stays the same in both states, so only the width decides whether a
            // ring is visible.
            ChildrenHolder.this.civ_child_name.setStrokeColot(0xFFFF7655);
            ChildrenHolder.this.civ_child_name.setStrokeWidth(0);
        }

        @Override
        public void onClick(View view) {
            if (this.myItemClickListener != null) {
                // Reports the layout position, which may differ from the adapter position while an
                // update is still pending.
                this.myItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }


    /**
     * The list is kept by reference and must not be null, because getItemCount reads it directly.
     */
    public SelectChildrenAdapter(List<Student> childrenList) {
        this.studentList = childrenList;
    }

    public void setMyItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with no parent, so the root layout's size parameters from the XML
        // are not applied.
        return new ChildrenHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_portfolio_select_student, null), this.myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ChildrenHolder) viewHolder).bindData(this.studentList.get(i));
    }

    @Override
    public int getItemCount() {
        return this.studentList.size();
    }
}
