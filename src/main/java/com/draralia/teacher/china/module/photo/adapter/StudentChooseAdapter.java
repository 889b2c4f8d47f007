/*
 * Shows students as avatar tiles, optionally followed by one extra add tile. A type of "fixed"
 * gives exactly one tile per student; any other value appends an add tile at the position equal to
 * the list size, and getItemCount, getItemViewType and isShowAddItem all follow that rule. Student
 * tiles show the avatar, the name and a selection background, and they pass their position to the
 * item-click and delete listeners. The add tile forwards taps to the add-picture callback.
 * Listeners and type must be set before views are created or bound.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;

public class StudentChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Student> studentList = new ArrayList<>();

    private onAddPicClickListener mOnAddPicClickListener;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_CAMERA = 1;
    private View.OnClickListener onDeletePicClickListener;
    private MyItemClickListener myItemClickListener;

    private String type = "class";

    public StudentChooseAdapter(ArrayList<Student> studentList) {
        this.studentList = studentList;
    }


    public void setmOnAddPicClickListener(onAddPicClickListener mOnAddPicClickListener) {
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * The item count depends on the type, so the list must be refreshed after changing it for the
     * new count to take effect.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setOnItemDeletePicListener(View.OnClickListener onDeletePicClickListener) {
        this.onDeletePicClickListener = onDeletePicClickListener;
    }

    /**
     * Each holder copies this listener when it is created, so holders built before this call keep
     * the earlier, possibly null, listener.
     */
    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same row layout and viewType is ignored here; the add tile gets
        // its look later, in onBindViewHolder.
        ChildrenHolder childrenHolder = new ChildrenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_student, null), myItemClickListener);
        return childrenHolder;
    }

    @Override
    public int getItemViewType(int position) {

        if (type.equals("fixed")) {//固定列表，不显示添加按钮
            return TYPE_PICTURE;

        } else {
            // Example: with three students the count is 4, and only position 3 equals the list
            // size, so it alone becomes the add tile.
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            ChildrenHolder childrenHolder = (ChildrenHolder) holder;
            childrenHolder.civ_child_name.setImageResource(R.drawable.ic_pic_video_add);
            childrenHolder.civ_child_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mOnAddPicClickListener.onAddPicClick();
                }
            });

            childrenHolder.tv_child_name.setText(R.string.txt_activity_add_child);
            childrenHolder.rl_select_bg.setVisibility(View.GONE);//添加按钮不需要显示选中状态
        } else {
            ChildrenHolder childrenHolder = (ChildrenHolder) holder;
            // Only positions below the list size reach this branch, so get() stays in range.
            childrenHolder.bindData(studentList.get(position));
        }
    }

    private boolean isShowAddItem(int position) {
        int size = studentList.size() == 0 ? 0 : studentList.size();
        return position == size;
    }

    @Override
    public int getItemCount() {
        if (type.equals("fixed")) {
            return studentList.size();
        } else {
            return studentList.size() + 1;
        }
    }

    class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_child_name)
        CustomerTextView tv_child_name;

        @BindView(R.id.rl_select_bg)
        RelativeLayout rl_select_bg;

        @BindView(R.id.civ_child_name)
        CircleImageView civ_child_name;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        private MyItemClickListener myItemClickListener;

        public ChildrenHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
        }

        /**
         * The default avatar drawable serves as both placeholder and error image, and the
         * selection background follows the student's select flag.
         */
        public void bindData(Student student) {
            BitmapUtils.loadBitmap(itemView.getContext(), student.getAvatar(), civ_child_name, R.drawable.icon_avatar, R.drawable.icon_avatar);
            if (student.isSelect()) {
                rl_select_bg.setVisibility(View.VISIBLE);
            } else {
                rl_select_bg.setVisibility(View.GONE);
            }
            tv_child_name.setText(student.getStudentName());
            // The position is captured at bind time and stored as a tag, so it stays correct only
            // until the list changes without a rebind.
            setClick(iv_delete, getLayoutPosition());
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked row view and its current layout position; with no listener set,
            // the tap is ignored.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }

        /**
         * The holder is an inner class, so it reads the adapter's delete listener directly; when
         * none is set, the icon keeps whatever listener it already had.
         */
        private void setClick(ImageView imageView, int currentPosition) {//删除按钮
            if (onDeletePicClickListener != null) {
                imageView.setTag(R.id.tag_student_delete_position, currentPosition);
                imageView.setOnClickListener(onDeletePicClickListener);
            }
        }

    }


    public interface onAddPicClickListener {
        void onAddPicClick();
    }


}
