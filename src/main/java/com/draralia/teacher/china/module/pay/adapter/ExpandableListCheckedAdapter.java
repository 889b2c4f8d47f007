/*
 * Backs an expandable list in which each group is a class (ClassChoose) and each child is a
 * student (StudentChoose), with a check state at both levels. Group rows show the class name, a
 * checked-over-total count such as "2/5" and an optional group checkbox. Child rows show the
 * student's avatar, name and checkbox. Checked state lives in the bean objects inside groupList
 * rather than in the views, so every bind reads it back from the beans. A group checkbox click
 * calls changeChecked on the group and then notifyDataSetChanged, which rebinds the visible rows
 * so counts and child boxes follow the beans.
 */
package com.draralia.teacher.china.module.pay.adapter;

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
 * 选择孩子下拉列表
 */
public class ExpandableListCheckedAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's own list instance; changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    private List<ClassChoose> groupList;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Defaults to true for the two-argument constructor; it is only read in getGroupView, so a
     * change through the setter shows once group rows are rebound.
     */
    private boolean showGroupCheck = true;

    public ExpandableListCheckedAdapter(Context context, List<ClassChoose> groupList) {
        this.mContext = context;
        this.groupList = groupList;
        this.mInflater = LayoutInflater.from(context);
    }

    public ExpandableListCheckedAdapter(Context context, List<ClassChoose> groupList, boolean showGroupCheck) {
        this.mContext = context;
        this.groupList = groupList;
        this.mInflater = LayoutInflater.from(context);
        this.showGroupCheck = showGroupCheck;
    }

    public boolean isShowGroupCheck() {
        return showGroupCheck;
    }

    public void setShowGroupCheck(boolean showGroupCheck) {
        this.showGroupCheck = showGroupCheck;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects getStudents() to be non-null for every group, since its size is taken directly.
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
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final ClassChoose group = (ClassChoose) getGroup(groupPosition);

        GroupHolder holder;
        // A row view is inflated only when none is offered for reuse, and the holder kept in its
        // tag spares repeated findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_class_list_item, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        StringBuffer sb = new StringBuffer();
        // Walks every student once to count the checked ones; with 2 of 5 checked the rate text
        // reads "2/5".
        int count = 0;
        for (StudentChoose studentChoose : group.getStudents()) {
            if (studentChoose.isChecked()) {
                if (sb.length() == 0) {
                    sb.append(studentChoose.getFullName());
                } else {
                    sb.append(",");
                    sb.append(studentChoose.getFullName());
                }
                count++;
            }
        }

        holder.groupText.setText(group.getName());
        holder.rateText.setText(count + "/" + group.getStudents().size());

        // GONE rather than INVISIBLE, so the hidden box takes no space in the row.
        if (showGroupCheck) {
            holder.groupCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.groupCheckBox.setVisibility(View.GONE);
        }

        // State and listener are reset on every bind because a reused row may still carry another
        // group's values; the listener captures this row's group.
        holder.groupCheckBox.setChecked(group.isChecked());
        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                group.changeChecked();
                // Redraws all rows so the count and the child checkboxes reflect whatever
                // changeChecked altered in the beans.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 内部类，该类是设置条目信息内容
     */
    class GroupHolder {
        private CheckBox groupCheckBox;
        private TextView rateText;
        private TextView groupText;

        /**
         * Looks up the three views once per inflated row; the ids must exist in
         * choose_class_list_item.
         */
        public GroupHolder(View view) {
            rateText = (TextView) view.findViewById(R.id.tv_rate);
            groupText = (TextView) view.findViewById(R.id.class_name);
            groupCheckBox = (CheckBox) view.findViewById(R.id.class_checkbox);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        StudentChoose child = (StudentChoose) getChild(groupPosition, childPosition);
        ChildHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_student_list_item, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // The child box is only set from the bean here and gets no listener in this adapter.
        holder.childCheckBox.setChecked(child.isChecked());
        // A null or empty thumb loads the default avatar directly; otherwise the URL is loaded
        // with the default avatar as placeholder and error image. The application context ties the
        // Glide request to the application's lifecycle rather than the screen's.
        if (!TextUtils.isEmpty(child.getThumb())) {
            Glide.with(mContext.getApplicationContext())
                    .load(child.getThumb())
                    .apply(new RequestOptions().error(R.drawable.icon_avatar)
                            .placeholder(R.drawable.icon_avatar))
                    .into(holder.imageView);
        } else {
            Glide.with(mContext.getApplicationContext())
                    .load(R.drawable.icon_avatar).into(holder.imageView);
        }
        holder.childText.setText(child.getFullName());

        return convertView;
    }

    /**
     * 内部类，该类是设置条目信息内容
     */
    class ChildHolder {
        private CheckBox childCheckBox;
        private TextView childText;
        private ImageView imageView;

        /**
         * The ids must exist in choose_student_list_item.
         */
        public ChildHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.student_imageview);
            childText = (TextView) view.findViewById(R.id.student_name);
            childCheckBox = (CheckBox) view.findViewById(R.id.student_checkbox);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events from the ExpandableListView.
        return true;
    }

}
