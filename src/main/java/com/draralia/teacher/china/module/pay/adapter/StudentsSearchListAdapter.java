/*
 * Shows student search results in a RecyclerView, one row per ClassOrStudentCheckBox with a
 * circular avatar, a name and a checkbox. The name gains a formatted guardian suffix when
 * guardians are present. The checkbox only mirrors the bean's checked flag, and no click handling
 * is set up here.
 */
package com.draralia.teacher.china.module.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ClassOrStudentCheckBox;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.ArrayList;

/**
 * 搜索孩子列表适配器
 */
public class StudentsSearchListAdapter extends RecyclerView.Adapter<StudentsSearchListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ClassOrStudentCheckBox> mList = new ArrayList<>();

    public StudentsSearchListAdapter(Context context, ArrayList<ClassOrStudentCheckBox> list) {
        mContext = context;
        // A null list becomes an empty one; a non-null list is kept as given.
        mList = (list == null) ? new ArrayList<ClassOrStudentCheckBox>() : list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public StudentsSearchListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but false applies RecyclerView's layout params without
        // attaching the view.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_student, viewGroup, false);
        return new StudentsSearchListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final StudentsSearchListAdapter.ViewHolder holder, final int position) {

        ClassOrStudentCheckBox items = mList.get(position);
        // A non-empty thumb goes to BitmapUtils.loadCircleBitmap, with the default avatar passed
        // for both drawable arguments. Otherwise the default is set directly, so a reused row
        // never keeps the previous student's avatar.
        if (items.getThumb() != null && !"".equals(items.getThumb())) {      //头像
            BitmapUtils.loadCircleBitmap(
                    mContext.getApplicationContext(),
                    items.getThumb(),
                    holder.imageView,
                    R.drawable.icon_avatar,
                    R.drawable.icon_avatar);
        } else {
            ImageView img = holder.imageView;
            img.setImageResource(R.drawable.icon_avatar);
        }
        TextView childText = holder.childText;
        String name = items.getFullName();
        // With non-empty guardians, the text_guadians template filled with them is appended to the
        // full name; otherwise the plain full name is shown.
        if (items.getGuadians() != null && !"".equals(items.getGuadians())) {
            name = items.getFullName() + String.format(mContext.getString(R.string.text_guadians), items.getGuadians());
        }
        childText.setText(name);    //姓名
        // Set on every bind so a reused row does not keep the previous item's state.
        holder.childCheckBox.setChecked(items.isChecked());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox childCheckBox;
        private TextView childText;
        private ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.student_imageview);
            childText = (TextView) v.findViewById(R.id.student_name);
            childCheckBox = (CheckBox) v.findViewById(R.id.student_checkbox);
        }
    }
}
