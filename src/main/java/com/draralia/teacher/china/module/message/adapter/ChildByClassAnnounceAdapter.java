/*
 * Drives an expandable list of classes for an announcement, where each group row shows the class
 * name and a read/total count and each child row shows one student's avatar, name and read status.
 * Groups and children are read straight from the given list on each call, and row views are reused
 * through holders stored under the tag_holder key.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.AnnounceClass;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

public class ChildByClassAnnounceAdapter extends BaseExpandableListAdapter {
    private List<AnnounceClass> classList;

    public ChildByClassAnnounceAdapter(List<AnnounceClass> classList) {
        // Held by reference; a null list yields zero groups, but each class must return a non-null
        // student list once it is shown.
        this.classList = classList;
    }

    @Override
    public int getGroupCount() {
        return classList == null ? 0 : classList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return classList.get(groupPosition).getStudents().size();
    }

    @Override
    public AnnounceClass getGroup(int groupPosition) {
        return classList.get(groupPosition);
    }

    @Override
    public AnnounceClass.StudentsBean getChild(int groupPosition, int childPosition) {
        return classList.get(groupPosition).getStudents().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child gets id 0; with hasStableIds returning false the list does not treat these
        // ids as stable.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        GroupHolder groupHolder;
        // A new view is inflated and its child views looked up once; a reused view gives back its
        // holder from the tag, skipping the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_child_announce_group, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            groupHolder.textClassName = (TextView) convertView.findViewById(R.id.img_child_select_group_class_name);
            convertView.setTag(R.id.tag_holder, groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag(R.id.tag_holder);
        }

        AnnounceClass classes = getGroup(groupPosition);
        groupHolder.textClassName.setText(classes.getClass_name());
        // Builds the count as read over total, so for example 3 read of 10 shows 3/10.
        groupHolder.tvCount.setText(classes.getRead_num()+"/"+classes.getAll_num());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_child_announce_item, parent, false);
            childHolder = new ChildHolder();
            childHolder.imgChildAvatar = (ImageView) convertView.findViewById(R.id.img_child_select_item_avatar);
            childHolder.textChildName = (TextView) convertView.findViewById(R.id.text_child_select_item_name);
            childHolder.tvStatus = (TextView) convertView.findViewById(R.id.img_child_select_item_select);
            convertView.setTag(R.id.tag_holder, childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag(R.id.tag_holder);
        }

        AnnounceClass.StudentsBean child = getChild(groupPosition, childPosition);
        String avatarImg = child.getAvatar();
        // TextUtils.isEmpty also treats null as empty, so a missing avatar falls back to the
        // default picture instead of being loaded.
        if (TextUtils.isEmpty(avatarImg)) {
            childHolder.imgChildAvatar.setImageResource(R.drawable.choice_students_default);
        } else {
            BitmapUtils.loadAvatar(context, avatarImg, childHolder.imgChildAvatar);
        }
        // Only the value 1 counts as read, shown in the color_999999 resource; any other value,
        // such as 0, shows unread in the theme colour.
        if (child.getRead_ornot() == 1) {
            childHolder.tvStatus.setText(R.string.string_status_read);
            childHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else {
            childHolder.tvStatus.setText(R.string.string_status_unread);
            childHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.theme_color));
        }
        childHolder.textChildName.setText(child.getFullname());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report as not selectable, so the list does not treat taps on students as item
        // selections.
        return false;
    }

    /**
     * Holds the group row's views so getGroupView does not search the layout again when a view is
     * reused.
     */
    static class GroupHolder {
        TextView textClassName, tvCount;
    }

    static class ChildHolder {
        ImageView imgChildAvatar;
        TextView textChildName, tvStatus;
    }
}
