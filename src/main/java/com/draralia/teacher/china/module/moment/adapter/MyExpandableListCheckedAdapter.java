/*
 * Drives a two-level checkable list in which each group is a class (ClassChoose) and each child is
 * one of its students (StudentChoose). Group rows show the class name, a "checked/total" ratio and
 * the class checkbox. Tapping that checkbox calls changeChecked on the class and redraws the whole
 * list. Child rows show each student's checkbox state, thumbnail and full name, all re-applied on
 * every bind because convert views are reused. setGroupList swaps the data without notifying, so
 * the caller must refresh the list afterwards.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;

import java.util.List;

/**
 * A adapter class for expandableListView of choose students.
 */
public class MyExpandableListCheckedAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, so the checked state the rows show is read straight from the caller's
     * objects.
     */
    private List<ClassChoose> groupList;
    private LayoutInflater mInflater;
    private Context mContext;

    public MyExpandableListCheckedAdapter(Context context, List<ClassChoose> groupList) {
        this.mContext = context;
        this.groupList = groupList;
        mInflater = LayoutInflater.from(context);
    }


    public List<ClassChoose> getGroupList() {
        return groupList;
    }


    /**
     * Replaces the list but does not call notifyDataSetChanged; the caller has to trigger the
     * redraw.
     */
    public void setGroupList(List<ClassChoose> groupList) {
        this.groupList = groupList;
    }

    /**
     * 获取一级标签总数
     */
    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    /**
     * 获取一级标签下二级标签的总数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getStudents().size();
    }


    /**
     * 获取一级标签内容
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }


    /**
     * 获取一级标签下二级标签的内容
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getStudents().get(childPosition);
    }


    /**
     * 获取一级标签的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * 获取二级标签的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within a group, which is why hasStableIds returns false.
        return childPosition;

    }


    /**
     * 指定位置相应的组视图
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Declared final so the checkbox listener below can capture the class for this position.
        final ClassChoose classChoose = (ClassChoose) getGroup(groupPosition);

        GroupHolder groupHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_class_list_item, null);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // Counts the checked students for the ratio; for example, 2 checked of 5 students shows
        // "2/5".
        int count = 0;
        StringBuffer btnStr = new StringBuffer();

        for (StudentChoose studentChoose : classChoose.getStudents()) {
            if(studentChoose.isChecked()) {
                if(btnStr.length()==0) {
                    btnStr.append(studentChoose.getFullName());
                }
                else {
                    btnStr.append(",").append(studentChoose.getFullName());
                }
                count ++;
            }
        }
        groupHolder.groupText.setText(classChoose.getName());
        groupHolder.rateText.setText(count+"/"+classChoose.getStudents().size());
        // The class checkbox shows the class's own flag, which is read separately from the
        // per-student count above.
        groupHolder.groupCheckBox.setChecked(classChoose.isChecked());
        //点击一级标题里面的checkbox
        groupHolder.groupCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new listener is attached on every bind, so the captured class always matches
                // the row even on a recycled view. notifyDataSetChanged then redraws every group
                // and child row from the model.
                classChoose.changeChecked();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    /**
     * 指定位置相应的内容视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final StudentChoose studentChoose = (StudentChoose) getChild(groupPosition, childPosition);

        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_student_list_item, null);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Set on every bind because recycled rows keep the previous student's state. No click
        // listener is attached to this checkbox here.
        childHolder.childCheckBox.setChecked(studentChoose.isChecked());
        if (!TextUtils.isEmpty(studentChoose.getThumb())) {
            Glide.with(mContext.getApplicationContext())
                    .load(studentChoose.getThumb())
                    .apply(new RequestOptions().
                            error(R.drawable.icon_avatar).placeholder(R.drawable.icon_avatar))
            .into(childHolder.imageView);
        } else {
            // The default image is also loaded through Glide, which replaces any request still
            // pending on this recycled ImageView.
            Glide.with(mContext.getApplicationContext())
                    .load(R.drawable.icon_avatar)
                    .into(childHolder.imageView);
        }
        childHolder.childText.setText(studentChoose.getFullName());

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Returns false because getGroupId and getChildId return positions, which shift when the
        // list changes.
        return false;
    }

    /**
     * Holds a group row's views; built once per inflated view and stored as its tag.
     */
    class GroupHolder {
        private CheckBox groupCheckBox;
        private TextView groupText;
        private TextView rateText;

        public GroupHolder(View convertView) {
            rateText = (TextView) convertView.findViewById(R.id.tv_rate);
            groupText = (TextView) convertView.findViewById(R.id.class_name);
            groupCheckBox = (CheckBox) convertView.findViewById(R.id.class_checkbox);
        }
    }

    /**
     * Holds a child row's views; built once per inflated view and stored as its tag.
     */
    class ChildHolder {
        private ImageView imageView;
        private CheckBox childCheckBox;
        private TextView childText;

        public ChildHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.student_imageview);
            childText = (TextView) convertView.findViewById(R.id.student_name);
            childCheckBox = (CheckBox) convertView.findViewById(R.id.student_checkbox);
        }
    }
}
