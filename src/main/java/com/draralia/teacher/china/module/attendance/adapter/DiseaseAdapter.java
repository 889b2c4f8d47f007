/*
 * Renders disease categories as an expandable list. Each group header shows the category name and,
 * while collapsed, a row of chips for its selected details; each child row shows one detail with a
 * selected or unselected icon. Detail names found in `ids` are shown as localized string
 * resources, and any other name is shown as given. The adapter reads selection state from the
 * `DiseaseDetail` objects on every bind and never changes it, so whoever toggles a detail must
 * refresh the list to update headers and icons.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DiseaseDetail;
import com.draralia.teacher.china.bean.DiseaseType;
import com.draralia.teacher.china.view.HealthCheckItem;

import java.util.ArrayList;
import java.util.HashMap;

public class DiseaseAdapter extends BaseExpandableListAdapter {
    private ArrayList<DiseaseType> diseaseList;
    /**
     * Maps detail names, exactly as they arrive, to string resource ids for display. The lookup is
     * case-sensitive: "fever" would miss the "Fever" key and be shown verbatim.
     */
    private final HashMap<String, Integer> ids = new HashMap<>();

    public DiseaseAdapter(ArrayList<DiseaseType> list) {
        // Keeps the caller's list itself rather than a copy, so the counts and rows below always
        // reflect its current contents.
        diseaseList = list;
        ids.put("Fever", R.string.disease_fever);
        ids.put("Cold", R.string.disease_cold);
        ids.put("Cough", R.string.disease_cough);
        ids.put("Vomit", R.string.disease_vomit);
        ids.put("Rashes", R.string.disease_rashes);
        ids.put("Ulcers", R.string.disease_ulcers);
        ids.put("Running Nose", R.string.disease_running_nose);
        ids.put("Stomach Flu", R.string.disease_stomach_flu);
        ids.put("Insect Bites", R.string.disease_insect_bites);
        ids.put("Scratches", R.string.disease_scratches);
        ids.put("Bruises", R.string.disease_bruises);
        ids.put("Cuts", R.string.disease_cuts);
        ids.put("Angina Parotidea", R.string.disease_angina_parotidea);
        ids.put("Scarlet Fever", R.string.disease_scarlet_fever);
        ids.put("Acute Hemorrhagic Conjunctivitis", R.string.disease_acute_hemorrhagic_conjunctivitis);
        ids.put("Dysentery", R.string.disease_dysentery);
        ids.put("Measles", R.string.disease_measles);
        ids.put("Rubella", R.string.disease_rubella);
        ids.put("Botkin's Disease", R.string.disease_botkins_disease);
        ids.put("Others", R.string.disease_others);
        ids.put("With Family", R.string.disease_others_family);
        ids.put("Holiday", R.string.disease_others_holiday);
    }

    @Override
    public int getGroupCount() {
        return diseaseList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A category whose details list is empty reports zero children and expands to nothing.
        return diseaseList.get(groupPosition).getDetails().size();
    }

    @Override
    public DiseaseType getGroup(int groupPosition) {
        return diseaseList.get(groupPosition);
    }

    @Override
    public DiseaseDetail getChild(int groupPosition, int childPosition) {
        return diseaseList.get(groupPosition).getDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Because `hasStableIds` returns false, the list view does not
        // expect these to identify the same item after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the index within its group, so two groups share child ids; that is
        // tolerated because ids are declared unstable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Views are inflated and their holder is built only once; recycled headers reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_disease_title, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivIndicator = (ImageView) convertView.findViewById(R.id.ivCheck);
            holder.rlDiseaseRoot = (RelativeLayout) convertView.findViewById(R.id.rlDiseaseRoot);
            holder.llSelectItem
                    = (LinearLayout) convertView.findViewById(R.id.llSelectItem);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        DiseaseType group = getGroup(groupPosition);
        // A recycled header still holds the chips of whichever group it showed last, so they are
        // cleared before rebuilding.
        holder.llSelectItem.removeAllViews();
        // One `HealthCheckItem` chip is added per selected detail. For example, with "Fever" and
        // "Cough" selected out of five details, two chips are added, each titled from its string
        // resource.
        for (DiseaseDetail d : group.getDetails()) {
            if (d.isSelect()) {
                HealthCheckItem item = new HealthCheckItem(parent.getContext());
                // Unknown names go through the text overload, and known names go through the
                // resource-id overload.
                if (!ids.containsKey(d.getName())) {
                    item.setTitle(d.getName());
                } else {
                    item.setTitle(ids.get(d.getName()));
                }
                holder.llSelectItem.addView(item);
            }
        }
        // The chip row is hidden while expanded, because the children already show the checks. It
        // is also hidden when collapsed with no selections, and shown only when collapsed with at
        // least one chip.
        if (isExpanded){
            holder.llSelectItem.setVisibility(View.GONE);
        } else if (holder.llSelectItem.getChildCount() <= 0) {
            holder.llSelectItem.setVisibility(View.GONE);
        } else {
            holder.llSelectItem.setVisibility(View.VISIBLE);
        }
        // Expanded headers get the theme background with white title text and an up arrow;
        // collapsed headers get a white background with black text and a drop arrow.
        holder.rlDiseaseRoot.setBackgroundColor(
                isExpanded ? parent.getContext().getResources().getColor(R.color.theme_color) : Color.WHITE);
        holder.tvTitle.setText(group.getName());
        holder.ivIndicator.setImageResource(isExpanded ? R.drawable.ic_action_up
                                                     : R.drawable.ic_action_drop);
        holder.tvTitle.setTextColor(isExpanded ? Color.WHITE : Color.BLACK);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_disease_child, parent, false);
            holder = new ChildViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivSelect);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        DiseaseDetail disease = getChild(groupPosition, childPosition);
        // Uses the same name-to-resource lookup as the header chips, so a name shows identically
        // in both places.
        if (ids.containsKey(disease.getName())) {
            holder.tvName.setText(ids.get(disease.getName()));
        } else {
            holder.tvName.setText(disease.getName());
        }
        // The icon mirrors `isSelect()` at bind time only; toggling the flag needs a refresh
        // before it shows here.
        holder.ivCheck.setImageResource(disease.isSelect() ? R.drawable.ic_selected
                                                        : R.drawable.ic_unselect);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupViewHolder {
        TextView tvTitle;
        ImageView ivIndicator;
        RelativeLayout rlDiseaseRoot;
        LinearLayout llSelectItem;
    }

    private static class ChildViewHolder {
        TextView tvName;
        ImageView ivCheck;
    }
}
