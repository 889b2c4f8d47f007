/*
 * Feeds an ExpandableListView with class groups whose children are students, each row carrying a
 * checkbox. Group rows show the class name, a checked/total tally recomputed from the children on
 * every bind, and a group checkbox. Clicking that checkbox calls changeChecked on the group and
 * then notifyDataSetChanged, so every visible row is rebound from the model. Child rows mirror
 * each student's checked flag and load an avatar with Glide. They also match the student id
 * against the optional selectStudentList, so listed students that are unchecked get a distinct
 * checkbox drawable. Both row types reuse recycled views through holder objects kept in the view
 * tag.
 */
package com.draralia.teacher.china.module.message.adapter;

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
import com.draralia.teacher.china.model.StudentGroup;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class ExpandableListAddAdapter extends BaseExpandableListAdapter {

    /**
     * Optional list of entries whose ids are compared with student ids in getChildView. When it is
     * null or empty, every child keeps the default checkbox drawable.
     */
    private List<StudentGroup> selectStudentList;
    private List<ClassChoose> groupList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * groups supplies both levels of the tree: getChildrenCount, getChild and getGroupView read
     * each ClassChoose's student list directly, so neither the groups nor their student lists may
     * be null.
     */
    public ExpandableListAddAdapter(Context mContext, List<ClassChoose> groups, List<StudentGroup> studentGroups) {
        this.mContext = mContext;
        this.groupList = groups;
        this.selectStudentList = studentGroups;
        mInflater = LayoutInflater.from(mContext);

    }

    public List<ClassChoose> getGroupList() {
        return groupList;
    }

    /**
     * Replaces the backing list without notifying anyone, so the list only redraws after
     * notifyDataSetChanged is called.
     */
    public void setGroupList(List<ClassChoose> groupList) {
        this.groupList = groupList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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

    /**
     * Ids are plain positions and hasStableIds returns false, so the list does not try to track
     * rows across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ClassChoose group = (ClassChoose) getGroup(groupPosition);
        GroupHolder holder;
        // Inflate only when no recycled view is offered; otherwise reuse the GroupHolder stored in
        // its tag to skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_class_list_item_select, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Counts checked students for the rate text: 3 checked out of 25 shows "3/25", and a class
        // with no students shows "0/0".
        int count = 0;
        StringBuffer stringBuffer = new StringBuffer();
        for (StudentChoose choose : group.getStudents()) {
            if (choose.isChecked()) {
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(choose.getFullName());
                } else {
                    stringBuffer.append(",");
                    stringBuffer.append(choose.getFullName());
                }
                count++;
            }
        }
        holder.groupText.setText(group.getName());
        holder.rateText.setText(count + "/" + group.getStudents().size());
        holder.groupCheckBox.setChecked(group.isChecked());
        // A fresh listener is attached on every bind because a recycled checkbox may now belong to
        // a different group. Notifying afterwards rebinds all rows so the tally and the child
        // checkboxes follow the change.
        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.changeChecked();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        StudentChoose childItem = (StudentChoose) getChild(groupPosition, childPosition);
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_student_list_item_select, null);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The enabled state and default drawable are reset on each bind because a recycled row may
        // still carry another student's icon_enable_false drawable.
        childHolder.childCheckBox.setEnabled(true);
        childHolder.childCheckBox.setChecked(childItem.isChecked());
        childHolder.childCheckBox.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.student_choose_checkbox));
        // A null or empty thumb loads the bundled avatar directly; otherwise the same avatar shows
        // while loading and on error. The application context ties the request to the application
        // rather than the activity.
        if (!TextUtils.isEmpty(childItem.getThumb())) {
            Glide.with(mContext.getApplicationContext())
                    .load(childItem.getThumb())
                    .apply(
                            new RequestOptions()
                                    .error(R.drawable.icon_avatar)
                                    .placeholder(R.drawable.icon_avatar))
                    .into(childHolder.imageView);
        } else {
            Glide.with(mContext.getApplicationContext())
                    .load(R.drawable.icon_avatar)
                    .into(childHolder.imageView);
        }
        childHolder.childText.setText(childItem.getFullName());
        // A student whose id appears in selectStudentList keeps the normal drawable when checked
        // and switches to icon_enable_false when unchecked. Students not in the list keep the
        // default set above.
        if (selectStudentList != null && selectStudentList.size() > 0) {
            for (StudentGroup studentGroup : selectStudentList) {
                if (childItem.getStudentId() == studentGroup.getId()) {
                    if (childItem.isChecked()) {
                        childHolder.childCheckBox.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.student_choose_checkbox));
                    } else {
                        childHolder.childCheckBox.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.icon_enable_false));
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class GroupHolder {
        private TextView groupText;
        private TextView rateText;
        private CheckBox groupCheckBox;

        public GroupHolder(View view) {
            rateText = (TextView) view.findViewById(R.id.tv_rate);
            groupText = (TextView) view.findViewById(R.id.class_name);
            groupCheckBox = (CheckBox) view.findViewById(R.id.class_checkbox);
        }
    }

    class ChildHolder {
        private TextView childText;
        private CheckBox childCheckBox;
        private CircleImageView imageView;

        public ChildHolder(View view) {
            imageView = (CircleImageView) view.findViewById(R.id.student_imageview);
            childText = (TextView) view.findViewById(R.id.student_name);
            childCheckBox = (CheckBox) view.findViewById(R.id.student_checkbox);
        }
    }
}
