/*
 * Shows students who have not finished a health test, each row with avatar and name, in the same
 * layout the completed list uses. The caller passes the list and may set a click listener. Binding
 * fills the name and loads the avatar with Glide, and a tap reports the row view and its layout
 * position to the listener.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.HealthStudent;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class StudentUnCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced in the constructor by the caller's list, held by reference; a null list makes
     * getItemCount throw.
     */
    private List<HealthStudent.UncompleteStudentsBean> uncomplete_students = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    public StudentUnCompleteAdapter(List<HealthStudent.UncompleteStudentsBean> uncomplete_students) {
        this.uncomplete_students = uncomplete_students;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_child_health, null);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChildHolder)holder).BindData(uncomplete_students.get(position));
    }

    @Override
    public int getItemCount() {
        return uncomplete_students.size();
    }

    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.civ_child_name)
        CircleImageView civ_child_name;
        @BindView(R.id.tv_child_name)
        CustomerTextView tv_child_name;
        @BindView(R.id.tv_child_grade)
        CustomerTextView tv_child_grade;

        public ChildHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * The grade label of the shared layout is not touched here, so it keeps what the layout
         * declares.
         */
        public void BindData(HealthStudent.UncompleteStudentsBean data) {
            // An empty or null name clears the text the view already shows.
            if (!TextUtils.isEmpty(data.getStudent_name())) {
                tv_child_name.setText(data.getStudent_name());
            } else {
                tv_child_name.setText("");
            }
            // Glide replaces any load still pending for this view when a new one starts, so a
            // reused row ends on the current student's avatar. Images are cached on disk and shown
            // without a fade.
            Glide.with(itemView.getContext())
                    .load(data.getStudent_avatar())
                    .apply(new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                    .into(civ_child_name);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // Passes the whole row view and its position in the latest layout; taps before a
                // listener is set do nothing.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }
    public void setOnMyItemClick(MyItemClickListener onItemClickListener) {
        this.myItemClickListener = onItemClickListener;
    }
}
