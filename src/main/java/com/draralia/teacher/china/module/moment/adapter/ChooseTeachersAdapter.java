/*
 * Feeds an ExpandableListView of teacher groups, each group with a checkbox and a "chosen/total"
 * count, and each teacher with an avatar, a name and a checkbox. Selection lives in the shared
 * model objects: TeacherGroupVo.isChecked and each Teacher's choose flag. Checkbox taps change
 * these objects in place and then call notifyDataSetChanged, which redraws every row from them.
 * Checking a group sets all its teachers to match. Toggling a teacher sets the group checked only
 * when all of its teachers end up chosen.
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

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Teacher;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseTeachersAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list, mutated in place by the choose methods, so selections can be read back
     * from it afterwards.
     */
    private List<TeacherGroupVo> mGroupList;

    private LayoutInflater mInflater;
    private Context mContext;

    public ChooseTeachersAdapter(Context mContext, List<TeacherGroupVo> mGroupList) {
        this.mContext = mContext;
        this.mGroupList = mGroupList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {                                  //获取组列表数量
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {              //获取指定组包含的子项的数量
        // A group with a null teacher list counts as having no children, so the list never asks
        // for its child views.
        if (mGroupList.get(groupPosition).getTeacherList() == null)
            return 0;
        return mGroupList.get(groupPosition).getTeacherList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {                   //获取指定组
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) { //获取指定位置子项的数据
        // Returns null for a null teacher list, which matches the zero child count above.
        if (mGroupList.get(groupPosition).getTeacherList() == null)
            return null;
        return mGroupList.get(groupPosition).getTeacherList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {         //获取指定组的ID
        // Ids are plain positions. They change whenever the list changes, which is why
        // hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {  //获取指定组中的指定子项ID
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) { //获取一个视图，显示给定组的数据
        final TeacherGroupVo group = (TeacherGroupVo) getGroup(groupPosition);
        GroupViewHolder holder = null;
        // Views are reused through the tag, so every bind below must set all the displayed state
        // again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_teacher_group_item, null);
            holder = new GroupViewHolder();
            holder.rateText = convertView.findViewById(R.id.tv_rate);
            holder.groupText = convertView.findViewById(R.id.tv_group_name);
            holder.groupCB = convertView.findViewById(R.id.cb_group_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        if (group.getTeacherList() != null) {
            StringBuffer rateStr = new StringBuffer();
            // Counts chosen teachers for the rate label. For example, 2 chosen out of 5 shows
            // "2/5".
            int num = 0;
            for (Teacher teacher : group.getTeacherList()) {
                if (teacher.isChoose())
                    num++;
            }

            holder.rateText.setText(num + "/" + group.getTeacherList().size());
        } else {
            holder.rateText.setText("0/0");
        }

        holder.groupText.setText(group.getGroupName());
        holder.groupCB.setChecked(group.isChecked());
        // The listener is reattached on every bind so that a reused view acts on the group it
        // currently shows, not the one it was first built for.
        holder.groupCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseGroupOrNot(group);
            }
        });
        return convertView;
    }

    class GroupViewHolder {
        TextView groupText;
        TextView rateText;
        CheckBox groupCB;
    }

    private void chooseGroupOrNot(TeacherGroupVo group) {
        // Toggles the group, then copies the new state to every teacher. Checking selects the
        // whole group, and unchecking clears it. notifyDataSetChanged then redraws the counts and
        // child boxes.
        group.setChecked(!group.isChecked);
        if (group.getTeacherList() != null) {
            for (Teacher teacher : group.getTeacherList()) {
                teacher.setIsChoose(group.isChecked);
            }
        }
        notifyDataSetChanged();

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {   //获取一个视图，显示给定分组中的指定子元素数据
        final Teacher teacher = (Teacher) getChild(groupPosition, childPosition);
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_teacher_list_item, null);
            holder = new ChildViewHolder();
            holder.teacherAvatarIV = convertView.findViewById(R.id.iv_teacher_avatar);
            holder.teacherNameTV = convertView.findViewById(R.id.tv_teacher_name);
            holder.childCB = convertView.findViewById(R.id.cb_child_check_box);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Set from the model on every bind, because reused views keep the previous teacher's
        // checkbox state.
        holder.childCB.setChecked(teacher.isChoose());

        // An empty or null avatar URL shows the default icon without a load, so a reused row never
        // keeps someone else's picture.
        if (!TextUtils.isEmpty(teacher.getAvatar()))
            BitmapUtils.loadCircleBitmap(mContext, teacher.getAvatar(), holder.teacherAvatarIV, R.drawable.icon_avatar, R.drawable.icon_avatar);
        else
            holder.teacherAvatarIV.setImageResource(R.drawable.icon_avatar);

        holder.teacherNameTV.setText(teacher.getName());
        holder.childCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseChildOrNot(teacher, groupPosition);
            }
        });
        return convertView;
    }

    class ChildViewHolder {
        CheckBox childCB;
        ImageView teacherAvatarIV;
        TextView teacherNameTV;
    }

    /**
     * Toggles one teacher and works out the group box again. Unchecking always clears the group
     * box. Checking sets it only if every teacher in the group is now chosen. For example, with 3
     * teachers and 2 already chosen, choosing the third checks the group. The teacher list is
     * non-null here, because a child row exists.
     */
    private void chooseChildOrNot(Teacher teacher, int groupPosition) {
        TeacherGroupVo group = (TeacherGroupVo) getGroup(groupPosition);
        teacher.setIsChoose(!teacher.isChoose());

        boolean isCheck = false;
        if (teacher.isChoose()) {

            isCheck = true;
            for (Teacher entry : group.getTeacherList()) {
                if (!entry.isChoose()) {
                    isCheck = false;
                    break;
                }
            }

        }
        group.setChecked(isCheck);
        notifyDataSetChanged();

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {    //判断指定的子项是否可以选择
        return true;
    }

    /**
     * Model for one group. isChecked is not derived from the teachers on its own; only the
     * adapter's two choose methods keep it in sync.
     */
    public static class TeacherGroupVo {
        private String groupName;
        private ArrayList<Teacher> teacherList;
        private boolean isChecked;          //是否选中

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public ArrayList<Teacher> getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(ArrayList<Teacher> teacherList) {
            this.teacherList = teacherList;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

    }
}
