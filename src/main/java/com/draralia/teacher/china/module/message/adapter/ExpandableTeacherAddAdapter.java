/*
 * Feeds an ExpandableListView with class groups of teachers, following the same pattern as the
 * student chooser. Group rows show the class name, a checked/total tally recomputed on each bind,
 * and a group checkbox. Clicking that checkbox calls changeChecked on the TeacherGroup and then
 * notifyDataSetChanged, so every visible row is rebound. Child rows mirror each teacher's checked
 * flag, load the avatar with Glide, and compare teacher ids with the optional selectTeacherList to
 * pick a special drawable for listed teachers who are unchecked. Row views are recycled through
 * GroupHolder and ChildHolder objects stored in each view's tag.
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
import com.draralia.teacher.china.model.StudentGroup;
import com.draralia.teacher.china.model.TeacherBean;
import com.draralia.teacher.china.model.TeacherGroup;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class ExpandableTeacherAddAdapter extends BaseExpandableListAdapter {

    private List<TeacherGroup> groupList;
    /**
     * Optional list of entries whose ids are matched against teacher ids in getChildView. A null
     * or empty list means no teacher gets the special drawable.
     */
    private List<StudentGroup> selectTeacherList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * groups supplies both levels: every count and lookup reads a TeacherGroup's teacher list
     * directly, so neither the groups nor those lists may be null.
     */
    public ExpandableTeacherAddAdapter(Context mContext, List<TeacherGroup> groups, List<StudentGroup> selectTeacherList) {
        this.mContext = mContext;
        this.groupList = groups;
        this.selectTeacherList = selectTeacherList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getTeacherList().size();
    }

    /**
     * Covariant return types let getGroupView and getChildView use groups and teachers without
     * casting.
     */
    @Override
    public TeacherGroup getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public TeacherBean getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getTeacherList().get(childPosition);
    }

    /**
     * Positions double as ids and hasStableIds returns false, so ids are not expected to survive
     * data changes.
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
        final TeacherGroup group = getGroup(groupPosition);
        GroupHolder holder;
        // Inflate only when no recycled view is offered; otherwise the holder saved in the tag
        // gives direct access to the row's widgets.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_class_list_item_select, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Number of checked teachers for the rate text: 2 of 6 checked shows "2/6", and an empty
        // teacher list shows "0/0".
        int count = 0;
        StringBuffer stringBuffer = new StringBuffer();
        for (TeacherBean bean : group.getTeacherList()) {
            if (bean.isChecked()) {
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(bean.getTeacher_name());
                } else {
                    stringBuffer.append(",");
                    stringBuffer.append(bean.getTeacher_name());
                }
                count++;
            }
        }
        holder.groupText.setText(group.getClassName());
        holder.rateText.setText(count + "/" + group.getTeacherList().size());
        holder.groupCheckBox.setChecked(group.isChecked());
        // The listener is replaced on every bind because a recycled checkbox may now show a
        // different group. Notifying afterwards rebinds all rows so the tally and the child states
        // follow the change.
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
        TeacherBean childItem = getChild(groupPosition, childPosition);
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_student_list_item_select, null);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Enabled state and drawable are reset first, because a recycled row may still hold the
        // icon_enable_false drawable from another teacher.
        childHolder.childCheckBox.setEnabled(true);
        childHolder.childCheckBox.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.student_choose_checkbox));
        childHolder.childCheckBox.setChecked(childItem.isChecked());
        // A null or empty avatar URL loads the bundled avatar directly; otherwise the same image
        // is used while loading and on error.
        if (!TextUtils.isEmpty(childItem.getTeacher_avatar())) {
            Glide.with(mContext.getApplicationContext())
                    .load(childItem.getTeacher_avatar())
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

        childHolder.childText.setText(childItem.getTeacher_name());
        // A teacher whose id appears in selectTeacherList shows the normal drawable when checked
        // and icon_enable_false when unchecked. All other teachers keep the default set above.
        if (selectTeacherList != null && selectTeacherList.size() > 0) {
            for (StudentGroup studentGroup : selectTeacherList) {
                if (childItem.getTeacher_id() == studentGroup.getId()) {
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
