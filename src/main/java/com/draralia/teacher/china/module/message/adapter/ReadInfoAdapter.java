/*
 * Feeds an ExpandableListView with one group per class and one child per student the item was sent
 * to. Group rows show the class name and a read/sent count. Child rows show the student's name and
 * circular avatar, with the name colored by whether that student has read the item. Both row types
 * reuse their inflated views through holders stored as view tags.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.HappeningReadInfo;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.module.base.App;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.ArrayList;

public class ReadInfoAdapter extends BaseExpandableListAdapter {

    private ArrayList<HappeningReadInfo> list;
    /**
     * Both colors are read once from the application's resources when the adapter is built, and
     * are not read again on each bind.
     */
    private final int colorRead;
    private final int colorUnRead;

    public ReadInfoAdapter(ArrayList<HappeningReadInfo> list) {
        this.colorRead = App.getInstance().getResources().getColor(R.color.theme_color);
        this.colorUnRead = App.getInstance().getResources().getColor(android.R.color.darker_gray);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null sent list counts as zero children. The list view then never asks for children of
        // that group, so getChild and getChildView do not reach the null list.
        if (list.get(groupPosition).getStudentSendInfo() == null) {
            return 0;
        }
        return list.get(groupPosition).getStudentSendInfo().size();
    }

    @Override
    public HappeningReadInfo getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Student getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getStudentSendInfo().get(childPosition);
    }

    /**
     * Ids are plain positions, and hasStableIds returns false, so the list view does not rely on
     * an id staying with an item when the data changes.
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
        // Inflates and caches the two TextViews only when there is no view to reuse. Otherwise it
        // takes the GroupHolder stored in the recycled view's tag.
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_info_group, parent, false);
            holder = new GroupHolder();
            holder.textCount = (TextView) convertView.findViewById(R.id.text_read_count);
            holder.textClassName = (TextView) convertView.findViewById(R.id.text_class_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        HappeningReadInfo groupItem = getGroup(groupPosition);
        holder.textClassName.setText(groupItem.getClassX());
        // Shows "read/sent", for example "3/10". Both lists are null when the user has no classes,
        // and a null list counts as zero.
        holder.textCount.setText((groupItem.getStudentReadInfo() == null ? 0 : groupItem.getStudentReadInfo().size()) + "/" + getChildrenCount(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_info_child, parent, false);
            holder = new ChildHolder();
            holder.imgAvatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.textStudentName = (TextView) convertView.findViewById(R.id.text_student_name);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        HappeningReadInfo groupItem = getGroup(groupPosition);
        // childPosition indexes the sent list, and the same index is passed to hasRead below, so
        // read status is looked up by position in that list.
        Student child = groupItem.getStudentSendInfo().get(childPosition);
        holder.textStudentName.setText(child.getStudentName());
        // Loads the avatar as a circle, passing the default avatar icon as both fallback
        // drawables.
        BitmapUtils.loadCircleBitmap(
               parent.getContext(),
                child.getAvatar(), holder.imgAvatar,
                R.drawable.icon_avatar, R.drawable.icon_avatar);

        // Colors the name with the theme color when that student has read the item, and dark gray
        // when not.
        holder.textStudentName.setTextColor(groupItem.hasRead(childPosition) ? colorRead : colorUnRead);

        return convertView;
    }

    /**
     * Returning false makes child rows unselectable, so tapping a student does not fire a child
     * click.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static final class GroupHolder {
        TextView textClassName;
        TextView textCount;
    }

    static final class ChildHolder {
        TextView textStudentName;
        ImageView imgAvatar;
    }
}
