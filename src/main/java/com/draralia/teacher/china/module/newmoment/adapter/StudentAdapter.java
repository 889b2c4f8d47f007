/*
 * Shows student entries in a RecyclerView, each with a square avatar, a full name and a
 * photo-count line from item_monemt_student_head. Holders are built through ButterKnife, and each
 * one keeps the click listener the adapter held when the holder was created. Binding uses the face
 * recognition image when it is non-null and otherwise the avatar, both through Glide with the same
 * placeholder.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.MonemtStu;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MonemtStu.ClassesBean.StudentsBean> mStuList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private int itemLength;

    /**
     * The list is used by reference, so changes made by the caller show only after a notify call;
     * a null list makes getItemCount throw.
     */
    public StudentAdapter(List<MonemtStu.ClassesBean.StudentsBean> mStuList, int itemLength) {
        this.mStuList = mStuList;
        this.itemLength = itemLength;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_monemt_student_head, null);
        return new StuHolder(view, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a StuHolder for every view type.
        StuHolder stuHolder = (StuHolder) holder;
        stuHolder.BindData(mStuList.get(position));
    }


    @Override
    public int getItemCount() {
        return mStuList.size();
    }

    class StuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView iv_avator;
        CustomerTextView tv_name;
        CustomerTextView tv_num;
        private MyItemClickListener myItemClickListener;

        public StuHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is copied here, so setOnItemClick must run before rows are created.
            // Holders made earlier keep the older listener, which may be null.
            this.myItemClickListener = myItemClickListener;
            ViewGroup.LayoutParams params = iv_avator.getLayoutParams();
            // itemLength sets both sides, so 180 gives a 180 by 180 avatar that survives
            // recycling.
            params.height = itemLength;
            params.width = itemLength;
            iv_avator.setLayoutParams(params);
            // Both text views are made visible once here, whatever visibility the layout declares.
            tv_num.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getLayoutPosition reports the row's place as currently laid out, which can
                // differ from the adapter position while an update is pending.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }

        public void BindData(MonemtStu.ClassesBean.StudentsBean studentsBean) {
            tv_name.setText(studentsBean.getFullname());
            // Only a null face recognition image falls back to the avatar; the options are the
            // same in both branches.
            if (studentsBean.getFace_recognition_image() != null) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.icon_avatar)
                        .error(R.drawable.icon_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(itemView.getContext()).load(studentsBean.getFace_recognition_image()).apply(options).into(iv_avator);
            } else {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.icon_avatar)
                        .error(R.drawable.icon_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(itemView.getContext()).load(studentsBean.getAvatar()).apply(options).into(iv_avator);
            }

            // The photo count is formatted into the text_record_num string, so that resource needs
            // a format specifier matching the type getNo_of_photos returns.
            tv_num.setText(String.format(itemView.getResources().getString(R.string.text_record_num),
                    studentsBean.getNo_of_photos()));
        }
    }

    public void setOnItemClick(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
