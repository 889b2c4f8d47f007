/*
 * Lists students whose height and weight are recorded, as rows in a RecyclerView. The adapter
 * keeps the caller's list and makes one ChildHolder per row from a fixed layout. On bind it passes
 * the student at that position to the holder, which shows the name, the height in cm and the
 * weight in kg, and loads the avatar. Each row's click goes through its holder to the listener set
 * with setOnMyItemClick, together with the row's layout position.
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

public class HeightWeightCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * list directly; it must not be null, since getItemCount calls size on it.
     */
    private List<HeighetWeighetStu.CompleteStudentsBean> complete_students = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private String measure;

    public HeightWeightCompleteAdapter(List<HeighetWeighetStu.CompleteStudentsBean> data) {
        this.complete_students = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Because no parent is passed, layout params declared on the layout's root are not applied
        // from a parent.
        View itemView = View.inflate(parent.getContext(), R.layout.item_child_height_weight, null);
        return new ChildHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ChildHolder, so this cast always succeeds.
        ChildHolder childHolder = (ChildHolder) holder;

        HeighetWeighetStu.CompleteStudentsBean vo = complete_students.get(position);
        childHolder.BindData(vo);
    }

    @Override
    public int getItemCount() {
        return complete_students.size();
    }

    /**
     * It is an inner class so onClick can read the adapter's listener field at the moment of the
     * click.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.civ_child_name)
        CircleImageView civ_child_name;

        @BindView(R.id.tv_child_name)
        CustomerTextView tv_child_name;

        @BindView(R.id.tv_child_grade)
        CustomerTextView tv_child_grade;

        @BindView(R.id.tv_child_grade_weight)
        CustomerTextView tv_child_grade_weight;

        public ChildHolder(View itemView) {
            super(itemView);
            // The fields stay null until this bind fills them, so it has to run before BindData.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        public void BindData(HeighetWeighetStu.CompleteStudentsBean vo) {


            // A null or empty name clears the text the row already holds.
            if (!TextUtils.isEmpty(vo.getStudent_name())) {
                tv_child_name.setText(vo.getStudent_name());
            } else {
                tv_child_name.setText("");
            }
            // Visibility is set on every bind, whatever state the reused row view was left in.
            tv_child_grade.setVisibility(View.VISIBLE);
            // Values are appended exactly as they come: an h_value of 120 shows as "120cm", and a
            // w_value of 22 shows as "22kg".
            tv_child_grade.setText(vo.getH_value() + "cm");
            tv_child_grade_weight.setText(vo.getW_value() + "kg");
            // centerInside fits the whole avatar inside the view without cropping. ALL keeps both
            // the source and the transformed image in the disk cache. dontAnimate skips the fade,
            // so a recycled row swaps its image at once.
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
                // The layout position is the row's place as it is currently drawn, which can
                // differ from its adapter position while updates are pending.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }

    /**
     * Holders read this field on each click, so a new listener applies to existing rows; null
     * turns clicks off.
     */
    public void setOnMyItemClick(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }
}
