/*
 * Feeds an ExpandableListView with classes as groups and, under each class, the medicine requests
 * for its children. Group rows show only the class name. Child rows show the child's avatar, name
 * and medicine name, plus a completed/total count whose colour depends on whether the two counts
 * are equal. Row views are recycled through holders kept under the tag_holder view tag. Child rows
 * report as selectable, so taps on them reach the list's child-click handling.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.MedicineListRsp;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MedicineChildSelectAdapter extends BaseExpandableListAdapter {
    /**
     * The constructor replaces this list with the caller's, which may be null; getGroupCount then
     * reports zero groups.
     */
    private List<MedicineListRsp.KlassListBean> klassList = new ArrayList<>();
    private int[] selectedItem = new int[]{-1, -1};
    private View.OnClickListener childOrGroupImageClickListener;

    public MedicineChildSelectAdapter(List<MedicineListRsp.KlassListBean> klassList) {
        this.klassList = klassList;
    }

    /**
     * 设置子组项中的图片以及组别中全选按钮的监听器
     *
     * @param childOrGroupImageClickListener
     */
    public void setChildOrGroupImageClickListener(View.OnClickListener childOrGroupImageClickListener) {
        this.childOrGroupImageClickListener = childOrGroupImageClickListener;
    }

    @Override
    public int getGroupCount() {
        if (klassList == null) {
            return 0;
        }
        return klassList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Reads each class's request list directly, so that list must be non-null for every class.
        return klassList.get(i).getRequest_list().size();
    }

    @Override
    public MedicineListRsp.KlassListBean getGroup(int i) {
        return klassList.get(i);
    }

    @Override
    public MedicineListRsp.KlassListBean.RequestListBean getChild(int groupPosition, int childPosition) {
        return klassList.get(groupPosition).getRequest_list().get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        // The group position serves as the id; with hasStableIds false, ids need not survive data
        // changes.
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
        // under tag_holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_medicine_group, parent, false);
            holder = new GroupHolder();
            holder.textClassName = view.findViewById(R.id.img_child_select_group_class_name);
            view.setTag(R.id.tag_holder, holder);
        } else {
            holder = (GroupHolder) view.getTag(R.id.tag_holder);
        }

        MedicineListRsp.KlassListBean classItem = getGroup(groupPosition);
        holder.textClassName.setText(classItem.getKlass_name());

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildHolder holder;
        Context context = parent.getContext();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_medicine_child, parent, false);
            holder = new ChildHolder();
            holder.imgChildAvatar = view.findViewById(R.id.img_child_select_item_avatar);
            holder.textChildName = view.findViewById(R.id.text_child_select_item_name);
            holder.tv_count = view.findViewById(R.id.tv_count);
            holder.tv_medicine_name = view.findViewById(R.id.tv_medicine_name);
            view.setTag(R.id.tag_holder, holder);
        } else {
            holder = (ChildHolder) view.getTag(R.id.tag_holder);
        }

        MedicineListRsp.KlassListBean.RequestListBean mChild = getChild(groupPosition, childPosition);
        String avatarUrl = mChild.getAvatar();
        // A null or empty URL shows the default avatar, which also replaces an avatar left on a
        // recycled row.
        if (TextUtils.isEmpty(avatarUrl)) {
            holder.imgChildAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(context, avatarUrl, holder.imgChildAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
        }
        holder.textChildName.setText(mChild.getChild_name());

        // One colour is used when completed equals total and another otherwise; for example, 3 of
        // 3 takes the first colour and 2 of 3 takes the second.
        if (mChild.getComplete_times() == mChild.getTotal_times()) {
            holder.tv_count.setTextColor(Color.parseColor("#30c422"));
        } else {
            holder.tv_count.setTextColor(Color.parseColor("#ff1717"));
        }

        // Written as completed, a slash, then total, for example "2/3".
        holder.tv_count.setText(mChild.getComplete_times() + "/" + mChild.getTotal_times());
        // An empty name is cleared explicitly so a recycled row does not keep the previous child's
        // medicine name.
        if (!TextUtils.isEmpty(mChild.getMedicine_name())) {
            holder.tv_medicine_name.setText(mChild.getMedicine_name());
        } else {
            holder.tv_medicine_name.setText("");
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int titlePosition1, int titlePosition2) {
        // Returning true lets taps on child rows be reported as child clicks.
        return true;
    }

    /**
     * 组别
     */
    static class GroupHolder {
        TextView textClassName;
    }

    /**
     * 子项
     */
    static class ChildHolder {
        ImageView imgChildAvatar;
        TextView textChildName;
        TextView tv_count;
        TextView tv_medicine_name;
    }
}
