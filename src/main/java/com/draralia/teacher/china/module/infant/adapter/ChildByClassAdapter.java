/*
 * Feeds an ExpandableListView with classes as groups and each class's students as children. Both
 * row kinds show a checked or unchecked image drawn from the model's isSelect flag. Rows are
 * recycled through a holder kept under the tag_holder view tag. When a click listener is set,
 * every check image is tagged with a type (0 for a class, 1 for a student) and its positions, so
 * one shared listener can tell which row was tapped. The adapter never changes selection state
 * itself; it only draws what the models hold.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

/**
 * @ 功能描述 : 按班级查看宝宝List adapter
 */
public class ChildByClassAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference as passed to the constructor, so changes the caller makes to this list
     * show once the list is redrawn.
     */
    private List<Class> classList;
    private int[] selectedItem = new int[]{-1, -1};
    private View.OnClickListener childOrGroupImageClickListener;

    /**
     * A null list is accepted; getGroupCount then reports zero groups.
     */
    public ChildByClassAdapter(List<Class> classList) {
        this.classList = classList;
    }

    /**
     * 设置子组项中的图片以及组别中全选按钮的监听器
     *
     * @param childOrGroupImageClickListener
     */
    public void setChildOrGroupImageClickListener(View.OnClickListener childOrGroupImageClickListener) {
        // Only rows bound after this call get the tags and listener; rows bound while it is null
        // get neither.
        this.childOrGroupImageClickListener = childOrGroupImageClickListener;
    }

    @Override
    public int getGroupCount() {
        if (classList == null) {
            return 0;
        }
        return classList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Reads the class's student list directly, so every class must carry a non-null student
        // list.
        return classList.get(i).getStudentList().size();
    }

    @Override
    public Class getGroup(int i) {
        return classList.get(i);
    }

    @Override
    public Student getChild(int groupPosition, int childPosition) {
        return classList.get(groupPosition).getStudentList().get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        // The group position serves as the id; hasStableIds returns false, so ids are not expected
        // to survive data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Every child reports id 0, which is tolerated because hasStableIds returns false.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupHolder holder;
        Context context = parent.getContext();
        // Only a new row is inflated and given a holder; a recycled row reuses the holder stored
        // on it, which always matches this layout.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_child_select_group, parent, false);
            holder = new GroupHolder();
            holder.imgSelectAll = view.findViewById(R.id.img_child_select_group_select_all);
            holder.textClassName = view.findViewById(R.id.img_child_select_group_class_name);
            // Storing the holder under a resource-id key leaves the view's plain tag free.
            view.setTag(R.id.tag_holder, holder);
        } else {
            holder = (GroupHolder) view.getTag(R.id.tag_holder);
        }

        Class classItem = getGroup(groupPosition);
        holder.textClassName.setText(classItem.getName());
        // Set on every bind because a recycled row would otherwise keep the previous class's check
        // image.
        holder.imgSelectAll.setImageResource(classItem.isSelect() ? R.drawable.list_select_s : R.drawable.list_select_n);

        // The tags are rewritten on every bind because a recycled image still carries the
        // positions of the row it showed before.
        if (childOrGroupImageClickListener != null) {
            // 设置按钮类型，班级按钮对应0，孩子按钮对应1
            holder.imgSelectAll.setTag(R.id.tag_tag_type, 0);
            // 设置按钮所在班级group_position
            holder.imgSelectAll.setTag(R.id.tag_group_position, groupPosition);
            holder.imgSelectAll.setOnClickListener(childOrGroupImageClickListener);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildHolder holder;
        Context context = parent.getContext();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_child_select_item, parent, false);
            holder = new ChildHolder();
            holder.imgChildAvatar = view.findViewById(R.id.img_child_select_item_avatar);
            holder.textChildName = view.findViewById(R.id.text_child_select_item_name);
            holder.imgSelect = view.findViewById(R.id.img_child_select_item_select);
            view.setTag(R.id.tag_holder, holder);
        } else {
            holder = (ChildHolder) view.getTag(R.id.tag_holder);
        }

        Student child = getChild(groupPosition, childPosition);
        String avatarUrl = child.getAvatar();
        // A null or empty URL shows the default avatar, which also replaces an avatar left on a
        // recycled row.
        if (TextUtils.isEmpty(avatarUrl)) {
            holder.imgChildAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(context, avatarUrl, holder.imgChildAvatar);
        }

        // Drawn on every bind for the same reason as the group image, so recycled rows never show
        // a stale check state.
        holder.imgSelect.setImageResource(child.isSelect() ? R.drawable.list_select_s : R.drawable.list_select_n);
        holder.textChildName.setText(child.getStudentName());

        // For example, the third student of the first class is tagged type 1, group 0, child 2.
        if (childOrGroupImageClickListener != null) {
            // 设置按钮类型，班级按钮对应0，孩子按钮对应1
            holder.imgSelect.setTag(R.id.tag_tag_type, 1);
            // 设置按钮所在班级group_position
            holder.imgSelect.setTag(R.id.tag_group_position, groupPosition);
            // 设置按钮所在孩子child_position
            holder.imgSelect.setTag(R.id.tag_child_position, childPosition);
            holder.imgSelect.setOnClickListener(childOrGroupImageClickListener);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int titlePosition1, int titlePosition2) {
        // Child rows do not report as selectable; choosing a student goes through the check
        // image's click listener instead.
        return false;
    }

    /**
     * 组别
     */
    static class GroupHolder {
        ImageView imgSelectAll;
        TextView textClassName;
    }

    /**
     * 子项
     */
    static class ChildHolder {
        ImageView imgChildAvatar;
        TextView textChildName;
        ImageView imgSelect;
    }
}
