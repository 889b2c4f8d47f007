/*
 * Feeds a two-level expandable list of ability options: each SubBeanX is a group row, and its own
 * sub list supplies the child rows. Group rows get a background colour from their position and a
 * marker when the option has an answer. Child rows show a title and a selected or unselected check
 * image. The adapter does not react to taps itself. It tags each child row with a type, its group
 * position and its child position, then attaches the listener from
 * setChildOrGroupImageClickListener, which can read those tags back to find the item. Rows drawn
 * while that listener is unset get no click handler.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ObserveEvaluate;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class AbilityOptionsAdapter extends BaseExpandableListAdapter {
    List<ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX> abilityOptionList = new ArrayList<>();
    private View.OnClickListener childOrGroupImageClickListener;

    public AbilityOptionsAdapter(List<ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX> abilityOptions){
        abilityOptionList = abilityOptions;
    }

    public void setChildOrGroupImageClickListener(View.OnClickListener listener){
        childOrGroupImageClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, so the list asks for no group or child rows.
        if(abilityOptionList == null){
            return 0;
        }
        return abilityOptionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its own sub list; a group with an empty sub list
        // expands to nothing.
        return abilityOptionList.get(groupPosition).getSub().size();
    }

    @Override
    public ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX getGroup(int groupPosition) {
        return abilityOptionList.get(groupPosition);
    }

    @Override
    public ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean getChild(int groupPosition, int childPosition) {
        return abilityOptionList.get(groupPosition).getSub().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context mContext = parent.getContext();
        GroupHolder holder ;
        // A fresh row is inflated and its views are looked up once, then the holder is stored as a
        // keyed tag; a recycled row reuses that holder.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ability_parent_options,parent,false);
            holder = new GroupHolder();
            holder.rl_bg = (RelativeLayout)convertView.findViewById(R.id.rl_bg);
            holder.tv_type_name = (CustomerTextView) convertView.findViewById(R.id.tv_type_name);
            holder.tv_has_answer = (CustomerTextView)convertView.findViewById(R.id.tv_has_answer);

            // The group holder uses the key R.id.tag_ability_holder and child rows use
            // R.id.tag_holder, so the two holder kinds are stored under different keys.
            convertView.setTag(R.id.tag_ability_holder,holder);
        }else{
            holder = (GroupHolder)convertView.getTag(R.id.tag_ability_holder);
        }
        final ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX abilityOption = getGroup(groupPosition);

        holder.tv_type_name.setText(abilityOption.getTitle());
        // background colour cycles through eight entries by group position
        int numTypeInt = groupPosition % 8;
        // Positions 2 and 5 share one colour, and 1 and 7 share another. Example: group 10 gives
        // 10 % 8 = 2 and gets the same colour as group 2.
        if(numTypeInt == 0){
            holder.rl_bg.setBackgroundColor(Color.parseColor("#FFAA90"));
        }else if(numTypeInt == 1){
            holder.rl_bg.setBackgroundColor(Color.parseColor("#A3C8F8"));
        }else if(numTypeInt == 2){
            holder.rl_bg.setBackgroundColor(Color.parseColor("#FAD97F"));
        }else if(numTypeInt == 3){
            holder.rl_bg.setBackgroundColor(Color.parseColor("#85DEA9"));
        }else if(numTypeInt == 4){
            holder.rl_bg.setBackgroundColor(Color.parseColor("#FEA5A5"));
        }else if(numTypeInt == 5){
            holder.rl_bg.setBackgroundColor(Color.parseColor("#FAD97F"));
        }else if(numTypeInt == 6){
            holder.rl_bg.setBackgroundColor(Color.parseColor("#DFA0E5"));
        } else {
            holder.rl_bg.setBackgroundColor(Color.parseColor("#A3C8F8"));
        }

        // The marker follows the group's own answer text and shows only when it is non-empty. Both
        // branches set visibility because a recycled row may carry the previous group's state.
        if(TextUtils.isEmpty(abilityOption.getAnswer())){
            holder.tv_has_answer.setVisibility(View.GONE);
        }else{
            holder.tv_has_answer.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context mContext = parent.getContext();
        ChildHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ability_child_option,parent,false);
            holder = new ChildHolder();
            holder.textChildName = (TextView) convertView.findViewById(R.id.text_child_select_item_name);
            holder.imgSelect = (ImageView) convertView.findViewById(R.id.img_child_select_item_select);
            holder.linear_item = (LinearLayout)convertView.findViewById(R.id.linear_item);
            // The tag key differs from the group's, as noted in getGroupView.
            convertView.setTag(R.id.tag_holder,holder);
        }else{
            holder = (ChildHolder)convertView.getTag(R.id.tag_holder);
        }

        final ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean item = getChild(groupPosition,childPosition);
        // Both branches set the image, so a recycled row never keeps the previous child's check
        // state.
        if (item.isSelected()) {
            holder.imgSelect.setBackground(mContext.getResources().getDrawable(R.drawable.list_select_s));
        } else {
            holder.imgSelect.setBackground(mContext.getResources().getDrawable(R.drawable.list_select_n));
        }
        holder.textChildName.setText(item.getTitle());
        if(childOrGroupImageClickListener != null){
            // The tags are rewritten on every bind, so a recycled row reports its new positions;
            // type 1 marks the click as coming from a child row.
            holder.linear_item.setTag(R.id.tag_tag_type, 1);
            holder.linear_item.setTag(R.id.tag_group_position,groupPosition);
            holder.linear_item.setTag(R.id.tag_child_position,childPosition);
            holder.linear_item.setOnClickListener(childOrGroupImageClickListener);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list itself does not treat children as selectable; taps on them reach the code only
        // through the row listener attached in getChildView.
        return false;
    }


    static class GroupHolder {
        RelativeLayout rl_bg;
        CustomerTextView tv_type_name;
        CustomerTextView tv_has_answer;
    }

    static class ChildHolder {
        TextView textChildName;
        ImageView imgSelect;
        LinearLayout linear_item;
    }
}
