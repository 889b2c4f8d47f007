/*
 * Lists students who still lack a height and weight record, as RecyclerView rows. The adapter
 * keeps the caller's list and inflates one ChildHolder per row. On bind it passes the student at
 * that position to the holder, which shows only the name and the avatar. A tap on a row goes
 * through its holder to the listener set with setOnMyItemClick, along with the row's layout
 * position.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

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
import com.draralia.teacher.china.model.HeighetWeighetStu;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class HeightWeightUnCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor swaps in the caller's list, which must not be null because getItemCount
     * calls size on it.
     */
    private List<HeighetWeighetStu.UncompleteStudentsBean> uncomplete_students = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    public HeightWeightUnCompleteAdapter(List<HeighetWeighetStu.UncompleteStudentsBean> data) {
        this.uncomplete_students = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so layout params on the layout's root are not applied from a
        // parent.
        View itemView = View.inflate(parent.getContext(), R.layout.item_child_health, null);
        return new ChildHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ChildHolder is ever created, so the cast always holds.
        ChildHolder childHolder = (ChildHolder) holder;

        HeighetWeighetStu.UncompleteStudentsBean vo = uncomplete_students.get(position);
        childHolder.BindData(vo);
    }

    @Override
    public int getItemCount() {
        return uncomplete_students.size();
    }

    /**
     * It is an inner class so each click reads the adapter's current listener.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.civ_child_name)
        CircleImageView civ_child_name;

        @BindView(R.id.tv_child_name)
        CustomerTextView tv_child_name;
        @BindView(R.id.tv_child_grade)
        CustomerTextView tv_child_grade;

        public ChildHolder(View itemView) {
            super(itemView);
            // The fields are null until this bind fills them, so it must come before any BindData.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        public void BindData(HeighetWeighetStu.UncompleteStudentsBean vo) {
            // A null or empty name clears the text, so a reused row shows no earlier name.
            if (!TextUtils.isEmpty(vo.getStudent_name())) {
                tv_child_name.setText(vo.getStudent_name());
            } else {
                tv_child_name.setText("");
            }
            // The avatar is fit inside the view without cropping and cached on disk in both source
            // and transformed form. There is no fade, so recycled rows switch images at once.
            Glide.with(itemView.getContext()).load(vo.getStudent_avatar())
                    .apply(new RequestOptions()
                            .centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate())
                    .into(civ_child_name);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // Passes the position as currently laid out, which can lag behind the adapter
                // position while updates are pending.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }

    /**
     * Holders read the field on each click, so setting it applies to existing rows; null turns
     * clicks off.
     */
    public void setOnMyItemClick(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

}
