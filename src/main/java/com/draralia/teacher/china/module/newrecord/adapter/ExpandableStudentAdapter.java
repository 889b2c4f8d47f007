/*
 * Feeds an expandable list with classes as groups and each class's students as children. Group
 * rows show the class name. Child rows show the student's avatar, full name and a checkbox that
 * mirrors the student's checked flag. Both row kinds reuse recycled views through a holder kept in
 * the view's tag. The adapter reads the shared groupList directly on every call, so changes to it
 * show up only when rows are bound again.
 */
package com.draralia.teacher.china.module.newrecord.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class ExpandableStudentAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ClassChoose> groupList;

    private LayoutInflater mInflater;

    public ExpandableStudentAdapter(Context mContext, List<ClassChoose> groupList) {
        this.mContext = mContext;
        this.groupList = groupList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every class must return a non-null student list, because its size is read without a
        // check.
        return groupList.get(groupPosition).getStudents().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getStudents().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift when the list changes; hasStableIds returning
        // false tells the list not to rely on them.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first student of every class has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        ClassChoose classChoose = (ClassChoose) getGroup(groupPosition);
        // A recycled view already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            // Inflated with no parent, so the layout's root layout parameters are not applied
            // against the list.
            convertView = mInflater.inflate(R.layout.choose_class_record_student_select, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Joins the full names of checked students with commas and no leading separator. For
        // example, if students A, B and C have only A and C checked, the result is "A,C".
        StringBuffer stringBuffer = new StringBuffer();
        for (StudentChoose studentChoose : classChoose.getStudents()) {
            if (studentChoose.isChecked()) {
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(studentChoose.getFullName());
                } else {
                    stringBuffer.append(",");
                    stringBuffer.append(studentChoose.getFullName());
                }
            }
        }

        holder.groupText.setText(classChoose.getName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder cHolder = null;
        StudentChoose student = (StudentChoose) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_student_list_item_select, null);
            cHolder = new ChildHolder(convertView);
            convertView.setTag(cHolder);
        } else {
            cHolder = (ChildHolder) convertView.getTag();
        }
        // Enabled and checked state are set again on every bind because a recycled row may still
        // show another student's state.
        cHolder.childCheckBox.setEnabled(true);
        cHolder.childCheckBox.setChecked(student.isChecked());
        cHolder.childCheckBox.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.student_choose_checkbox));
        // A null or empty thumb loads the bundled avatar icon directly. Otherwise the URL loads
        // with that icon as placeholder and error image. The application context ties these
        // requests to the app's lifecycle rather than a screen's.
        if (!TextUtils.isEmpty(student.getThumb())) {
            Glide.with(mContext.getApplicationContext()).load(student.getThumb()).apply(new RequestOptions().error(R.drawable.icon_avatar).placeholder(R.drawable.icon_avatar)).into(cHolder.imageView);
        } else {
            Glide.with(mContext.getApplicationContext()).load(R.drawable.icon_avatar).into(cHolder.imageView);
        }
        cHolder.childText.setText(student.getFullName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the class-name view of a group row.
     */
    class GroupHolder {
        private TextView groupText;

        public GroupHolder(View view) {
            groupText = (TextView) view.findViewById(R.id.class_name);
        }
    }

    /**
     * Caches the avatar, name and checkbox views of a student row so rebinding skips view lookups.
     */
    class ChildHolder {
        private CircleImageView imageView;
        private TextView childText;
        private CheckBox childCheckBox;

        public ChildHolder(View view) {
            imageView = (CircleImageView) view.findViewById(R.id.student_imageview);
            childText = (TextView) view.findViewById(R.id.student_name);
            childCheckBox = (CheckBox) view.findViewById(R.id.student_checkbox);
        }
    }

}
