/*
 * Shows Student rows in a RecyclerView, each with a selection mark, the student's name and an
 * avatar, and reports row taps to a MyItemClickListener. onCreateViewHolder inflates a row and
 * gives it the listener that is set at that moment. onBindViewHolder passes the student at that
 * position to the holder's BindData. The holder's click handler reports the row's layout position.
 * Students flagged as copy data always get a grey mark, whatever their select flag says.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class CopyStuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list given to the constructor replaces this empty default and is kept by reference, so
     * changes the caller makes to it show up at the next bind or notify.
     */
    private List<Student> studentList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    /**
     * Checked in the holder's onClick; it starts true and no shown code sets it false, so taps are
     * forwarded whenever a listener is present.
     */
    private boolean enableItemClick = true;

    public CopyStuAdapter(List<Student> studentList) {
        this.studentList = studentList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root layout params are not resolved against
        // the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.activity_item_choose_stu, null);
        // The listener is copied into each holder here, so setOnMyItemClick has to be called
        // before rows are created; holders built earlier keep the listener they got, which may be
        // null.
        return new UnMarkPicHolder(view, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((UnMarkPicHolder) holder).BindData(studentList.get(position));
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public void setOnMyItemClick(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    class UnMarkPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_select;
        CustomerTextView tv_name;
        CircleImageView iv_avatar;
        private MyItemClickListener myItemClickListener;

        public UnMarkPicHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        /**
         * Copy data takes precedence: isCopyData true gives list_select_grey, and only otherwise
         * does isSelect choose between list_select_s and list_select_n.
         */
        public void BindData(Student data) {
            //加一个复制数据判断
            if (data.isCopyData()) {
                iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.list_select_grey));
            } else {
                if (data.isSelect()) {
                    iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.list_select_s));
                } else {
                    iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.list_select_n));
                }
            }

            tv_name.setText(data.getStudentName());


            String avatar = data.getAvatar();
            // A null or empty avatar path falls back to the bundled icon_avatar; any other path is
            // handed to BitmapUtils to load into the circle view.
            if (TextUtils.isEmpty(avatar)) {
                iv_avatar.setImageResource(R.drawable.icon_avatar);
            } else {
                BitmapUtils.loadAvatar(itemView.getContext(), avatar, iv_avatar);
            }
        }

        @Override
        public void onClick(View v) {
            if (enableItemClick) {
                if (this.myItemClickListener != null) {
                    // Sends the whole row view together with getLayoutPosition, the row's current
                    // place in the laid-out list.
                    this.myItemClickListener.onItemClick(this.itemView, getLayoutPosition());
                }
            }
        }
    }
}
