/*
 * Drives a two-level expandable list in which groups are ability categories and children are the
 * items under each, with each child row also listing which step options are currently selected.
 * Group rows are tinted in a repeating cycle of four colors, and child rows rebuild a small nested
 * list of selected options on every bind. Rendering a child whose step list is null or non-empty
 * also writes that child's selected flag from its options, so the model follows what is drawn.
 * Clicks on a child row go to one shared listener that reads the group and child positions from
 * tags on the row.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.observation.AnalysisBean;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class ObservationOptionsAdapter extends BaseExpandableListAdapter {
    /**
     * Read live. A null list shows no groups, but each group's sub list must be non-null because
     * getChildrenCount reads its size directly.
     */
    List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> abilityOptionList = new ArrayList<>();
    private View.OnClickListener childOrGroupImageClickListener;

    public ObservationOptionsAdapter(List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> abilityOptionList) {
        this.abilityOptionList = abilityOptionList;
    }

    /**
     * Must be set before child rows are bound; rows bound while it is null get no click listener.
     */
    public void setChildOrGroupImageClickListener(View.OnClickListener listener) {
        childOrGroupImageClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return null == abilityOptionList ? 0 : abilityOptionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return abilityOptionList.get(groupPosition).getSub().size();
    }

    @Override
    public AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX getGroup(int groupPosition) {
        return abilityOptionList.get(groupPosition);
    }

    @Override
    public AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean getChild(int groupPosition, int childPosition) {
        return abilityOptionList.get(groupPosition).getSub().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Every child id is zero and ids are declared unstable, so the list cannot rely on ids to
     * track children across data changes.
     */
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
        Context context = parent.getContext();
        GroupHolder holder;
        // The holder is stored under its own tag key, separate from the child holder's key, so the
        // two row types never read each other's holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_observation_parent_options, parent, false);
            holder = new GroupHolder();
            holder.rl_bg = convertView.findViewById(R.id.rl_bg);
            holder.tv_type_name = convertView.findViewById(R.id.tv_type_name);
            holder.tv_has_answer = convertView.findViewById(R.id.tv_has_answer);
            convertView.setTag(R.id.tag_ability_holder, holder);
        } else {
            holder = (GroupHolder) convertView.getTag(R.id.tag_ability_holder);
        }
        AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX data = getGroup(groupPosition);
        holder.tv_type_name.setText(data.getTitle());
        // The background shape depends on whether the group is expanded, and the color below is
        // applied after it so that the chosen shape is the one tinted.
        if (isExpanded) {
            holder.rl_bg.setBackgroundResource(R.drawable.bg_analysis_item);
        } else {
            holder.rl_bg.setBackgroundResource(R.drawable.bg_analysis_item_collect);
        }
        GradientDrawable gradientDrawable = (GradientDrawable) holder.rl_bg.getBackground();

        // The color cycles by position: group 5 gives 5 % 4 = 1 and takes the second color, the
        // same as group 1.
        int temp = groupPosition % 4;
        switch (temp) {
            case 0:
                gradientDrawable.setColor(Color.parseColor("#FFF7D4"));
                break;
            case 1:
                gradientDrawable.setColor(Color.parseColor("#F0E9FC"));
                break;
            case 2:
                gradientDrawable.setColor(Color.parseColor("#DBF6E7"));
                break;
            case 3:
                gradientDrawable.setColor(Color.parseColor("#DFEBFC"));
                break;
            default:
                gradientDrawable.setColor(Color.parseColor("#FFF7D4"));
                break;
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_observation_child_option, parent, false);
            holder = new ChildHolder();
            holder.textChildName = convertView.findViewById(R.id.text_child_select_item_name);
            holder.imgSelect = convertView.findViewById(R.id.img_child_select_item_select);
            holder.show_right_grey = convertView.findViewById(R.id.show_right_grey);
            holder.recyclerView = convertView.findViewById(R.id.rvr_type_select2);
            holder.linear_item = convertView.findViewById(R.id.linear_item);
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (ChildHolder) convertView.getTag(R.id.tag_holder);
        }

        AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean child = getChild(groupPosition, childPosition);
        holder.textChildName.setText(child.getTitle());

        // Flattens the selected options of all steps in order, so steps holding [A selected, B]
        // and [C selected] give [A, C]. Null steps and null option lists add nothing.
        List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX> madaperData = new ArrayList<>();
        if (child.getSteps() != null) {
            for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX item : child.getSteps()) {
                if (item.getOptions() != null) {
                    for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX options : item.getOptions()) {
                        if (options.isSelected()) {
                            madaperData.add(options);
                        }
                    }
                }
            }
        }
        // A new nested adapter is built on each bind, so the shown choices match the flags as they
        // are at bind time.
        LevelChoiceAdapter madapter = new LevelChoiceAdapter(R.layout.observation_level_item_choice, madaperData, context);

        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View v, int position) {

            }
        });

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setAdapter(madapter);

        // A child with an empty step list is a plain checkbox driven by its own selected flag and
        // hides the grey arrow. A child with steps, or with a null step list, shows the expand
        // icon and the arrow instead.
        if(child.getSteps() != null && child.getSteps().isEmpty()){
            if (child.isSelected()) {
                holder.imgSelect.setBackground(context.getResources().getDrawable(R.drawable.ic_select_more_select));
            } else {
                holder.imgSelect.setBackground(context.getResources().getDrawable(R.drawable.ic_select_more_default));
            }
            holder.show_right_grey.setVisibility(View.GONE);
        }else {

            holder.imgSelect.setBackground(context.getResources().getDrawable(R.drawable.analysis_show_up));
            holder.show_right_grey.setVisibility(View.VISIBLE);

            // Here the child's selected flag is derived, true when at least one of its options is
            // selected, so it is up to date only after the row has been bound.
            if (madaperData.size() > 0) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }

        }


        // Tag type 1 and both positions let the single shared listener find which child was
        // tapped; they are rewritten on each bind because the row view may be recycled for another
        // position.
        if (null != childOrGroupImageClickListener) {
            holder.linear_item.setTag(R.id.tag_tag_type, 1);
            holder.linear_item.setTag(R.id.tag_group_position, groupPosition);
            holder.linear_item.setTag(R.id.tag_child_position, childPosition);
            holder.linear_item.setOnClickListener(childOrGroupImageClickListener);
        }

        return convertView;
    }

    /**
     * Children are not selectable through the list itself, so taps reach only the row's own
     * listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static class GroupHolder {
        CustomerTextView tv_type_name;
        CustomerTextView tv_has_answer;
        RelativeLayout rl_bg;
    }

    static class ChildHolder {
        TextView textChildName;
        ImageView imgSelect, show_right_grey;
        RecyclerView recyclerView;
        LinearLayout linear_item;
    }

}
