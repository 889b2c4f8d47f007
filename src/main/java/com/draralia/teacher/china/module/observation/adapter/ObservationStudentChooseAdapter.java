/*
 * Shows the students chosen for an observation record as rows with an avatar, a name, a selection
 * mark and a delete icon. Unless type is "fixed", one extra "add" row follows the last student, at
 * position studentList.size(). getItemCount and getItemViewType branch on the same type string, so
 * the count and the row kinds stay in step. onBindViewHolder sends the add row's avatar tap to the
 * add-picture callback, and gives each student row bindData plus a delete icon tagged with its
 * position. Every row uses the one layout and ChildrenHolder.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;

/**
 * 该类主要是:观察记录添加 选择学生 页面 的 适宜 adapter
 */
public class ObservationStudentChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_CAMERA marks the trailing add row and TYPE_PICTURE marks every student row; both kinds
     * share the same layout and holder class.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Any value other than "fixed" shows the add row. With 3 students and "class", there are 4
     * items and position 3 is the add row.
     */
    private String type = "class";

    public ObservationStudentChooseAdapter(ArrayList<Student> studentList) {
        // The caller's list object itself is kept, so the caller's later edits show here once the
        // adapter is notified.
        this.studentList = studentList;
    }

    public void setmOnAddPicClickListener(onAddPicClickListener mOnAddPicClickListener) {
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private onAddPicClickListener mOnAddPicClickListener;
    private View.OnClickListener onDeletePicClickListener;
    private MyItemClickListener myItemClickListener;

    public void setOnItemDeletePicListener(View.OnClickListener mDeletePicClickListener) {
        this.onDeletePicClickListener = mDeletePicClickListener;
    }

    public void setMyItemClickListener(MyItemClickListener myItemListener) {
        this.myItemClickListener = myItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflated root's XML layout parameters are not applied. The item
        // listener is read here at creation, so holders made before setMyItemClickListener keep a
        // null listener and do not report taps.
        return new ChildrenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_observation_student, null), myItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // In "fixed" mode there is never an add row, so every position is a student.
        if (type.equals("fixed")) {
            return TYPE_PICTURE;
        } else {
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The row kind is worked out again from the position rather than taken from the holder.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            ChildrenHolder myViewHolder = (ChildrenHolder) holder;
            myViewHolder.civ_child_name.setImageResource(R.drawable.ic_pic_video_add);
            myViewHolder.civ_child_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar of the add row calls the add-picture callback that was
                    // set through setmOnAddPicClickListener.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            myViewHolder.tv_child_name.setText(R.string.txt_activity_add_child);
            // The add row shows no selection background.
            myViewHolder.rl_select_bg.setVisibility(View.GONE);
        } else {
            ChildrenHolder myViewHolder = (ChildrenHolder) holder;

            // Student rows can index studentList directly because the add row, when present, comes
            // after the last student.
            myViewHolder.bindData(studentList.get(position));
            myViewHolder.setClick(myViewHolder.iv_delete, position);
        }

    }

    private boolean isShowAddItem(int position) {
        // The ternary always yields size(). With an empty list, position 0 is the add row.
        int size = studentList.size() == 0 ? 0 : studentList.size();
        return position == size;
    }

    @Override
    public int getItemCount() {
        if (type.equals("fixed")) {
            return studentList.size();
        } else {
            // One more than the list size, for the trailing add row.
            return studentList.size() + 1;
        }
    }


    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomerTextView tv_child_name;//名字
        RelativeLayout rl_select_bg;//选中背景
        CircleImageView civ_child_name;//头像
        ImageView iv_delete;//删除
        ImageView img_child_select_item_select;//是否勾选


        /**
         * A per-holder copy of the adapter's listener as it was when the holder was created.
         */
        private MyItemClickListener myItemClickListener;

        public ChildrenHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            myItemClickListener = listener;
            // A tap anywhere on the row reports its layout position. This includes the add row,
            // which reports position studentList.size().
            itemView.setOnClickListener(this);
        }

        public void bindData(final Student student) {
            BitmapUtils.loadBitmap(itemView.getContext(), student.getAvatar(), civ_child_name, R.drawable.icon_avatar, R.drawable.icon_avatar);
            // Both branches set both the background visibility and the check icon, so a reused row
            // never keeps the previous student's selection state.
            if (student.isSelect()) {
                rl_select_bg.setVisibility(View.VISIBLE);
                img_child_select_item_select.setImageResource(R.drawable.ic_select_more_select);
            } else {
                rl_select_bg.setVisibility(View.GONE);
                img_child_select_item_select.setImageResource(R.drawable.ic_select_more_default);
            }
            tv_child_name.setText(student.getStudentName());

            // The delete icon shows only when the student already has observation data: any of the
            // four text fields non-empty (TextUtils.isEmpty treats null and "" as empty) or an
            // analysis bean present.
            if (TextUtils.isEmpty(student.getObservationContent())
                    && TextUtils.isEmpty(student.getObservationTSupport())
                    && TextUtils.isEmpty(student.getObservationPSuggest())
                    && TextUtils.isEmpty(student.getObservationTthink()) && student.getAnalysisBean() == null) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        private void setClick(ImageView clickableImageView, int position) {
            // The position is stored under tag_student_delete_position so that one shared delete
            // listener can tell which student's icon was tapped. Nothing is set when no delete
            // listener has been given.
            if (onDeletePicClickListener != null) {
                clickableImageView.setTag(R.id.tag_student_delete_position, position);
                clickableImageView.setOnClickListener(onDeletePicClickListener);
            }
        }
    }
}
