/*
 * Feeds an ExpandableListView with one group per class and one child row per child, showing moment
 * statistics. Groups are MomentCount items and their children come from getChildVos. Group rows
 * show the class name and child count. Child rows show the avatar, name, a weekly-update check
 * mark, a photo-count sentence and a praise count. Both view getters reuse convertView through a
 * holder stored as its tag, so every field is reset on each bind.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.MomentCount;

import java.util.ArrayList;

public class MomentCountAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied. Every count and lookup reads it directly, so the caller's
     * changes appear after a notify.
     */
    private ArrayList<MomentCount> groups;
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildVos().get(childPosition);
    }

    public MomentCountAdapter(Context context, ArrayList<MomentCount> groups) {
        this.mContext = context;
        this.groups = groups;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its index within its group, so the same ids repeat in every group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildVos().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder = null;
        // A fresh view gets a ChildViewHolder as its tag. A recycled view reuses its holder and
        // skips the findViewById calls.
        if (view == null) {
            LayoutInflater mInflater= (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root layout's own layout params are not applied.
            view = mInflater.inflate(R.layout.item_moment_count_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.childAvatarIV = (ImageView) view.findViewById(R.id.img_avatar);
            childViewHolder.childNameTV = (TextView) view.findViewById(R.id.tv_child_name);
            childViewHolder.photoCountTV = (TextView) view.findViewById(R.id.tv_photo_count);
            childViewHolder.praiseCountTV = (TextView) view.findViewById(R.id.tv_praise_count);
            childViewHolder.img_select_right = (ImageView) view.findViewById(R.id.img_select_right);
            view.setTag(childViewHolder);
        }else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        MomentCount.MomentCountChildVo child = (MomentCount.MomentCountChildVo) getChild(groupPosition, childPosition);
        childViewHolder.childNameTV.setText(child.getChildName());
        String avatar = child.getAvatar();
        // An empty avatar sets the default image directly, so a recycled row does not keep another
        // child's picture.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(mContext.getApplicationContext())
                    .load(avatar)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.icon_avatar)
                            .error(R.drawable.icon_avatar))
                    .into(childViewHolder.childAvatarIV);
        } else {
            childViewHolder.childAvatarIV.setImageResource(R.drawable.icon_avatar);
        }
        if(child.isUpdateByWeek()){
            // The check mark is shown only when the child was updated this week, and it is hidden
            // otherwise because views are reused.
            childViewHolder.img_select_right.setVisibility(View.VISIBLE);
        }else{
            childViewHolder.img_select_right.setVisibility(View.GONE);
        }
        String text_photo;
        int photoCount= child.getPhotoCount();
        // A count of 0 or 1 uses the singular string and anything above 1 the plural. For 3,
        // text_photos_count is formatted with 3, so both strings need an integer placeholder.
        if(photoCount<=1){
            text_photo = mContext.getString(R.string.text_photo_count);
        }else{
            text_photo = mContext.getString(R.string.text_photos_count);
        }
        text_photo = String.format(text_photo,photoCount);
        childViewHolder.photoCountTV.setText(text_photo);
        // valueOf turns the number into text, so setText does not treat it as a resource id.
        childViewHolder.praiseCountTV.setText(String.valueOf(child.getPraiseCount()));
        return view;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder = null;
        if (view == null) {
            LayoutInflater mInflater= (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.item_moment_count_class, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.childCountTV = (TextView) view.findViewById(R.id.tv_child_count);
            groupViewHolder.classNameTV = (TextView) view.findViewById(R.id.tv_class_name);
            view.setTag(groupViewHolder);
        }else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        MomentCount group = groups.get(groupPosition);
        // The shown child count is the size of the child list, not a stored total.
        groupViewHolder.childCountTV.setText(String.valueOf(group.getChildVos().size()));
        groupViewHolder.classNameTV.setText(group.getClassName());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Caches a group row's views so recycled rows avoid repeated lookups.
     */
    class GroupViewHolder {
        TextView childCountTV;
        TextView classNameTV;
    }

    /**
     * Caches a child row's views; it is filled once per inflated view.
     */
    class ChildViewHolder {
        ImageView childAvatarIV;
        TextView childNameTV;
        TextView photoCountTV;
        TextView praiseCountTV;
        ImageView img_select_right;
    }
}
