/*
 * Fills each enrollment enquiry card with status, date, child, parent and intention, using "--"
 * wherever a nested object is absent. It also registers the card's action views so their taps
 * reach the owning screen's child-click listener, which uses the view id to choose dialing,
 * opening details or adding a follow-up.
 */
package com.draralia.teacher.china.module.enrollment_follow.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.enrollment.EnrollmentModel;

import java.util.List;

public class EnrollmentListAdapter extends BaseQuickAdapter<EnrollmentModel, BaseViewHolder> {

    private Context context;

    public EnrollmentListAdapter(int layoutResId, List<EnrollmentModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, EnrollmentModel item) {
        // Without these registrations the child views would not report taps to
        // OnItemChildClickListener; their ids are what the listener switches on.
        holder.addOnClickListener(R.id.iv_phone);
        holder.addOnClickListener(R.id.tv_detail);
        holder.addOnClickListener(R.id.tv_add_follow);
        holder.addOnClickListener(R.id.tv_invite);

        holder.setText(R.id.tv_status, item.getStatus_desc());
        holder.setText(R.id.tv_time, item.getEnquiry_date());
        // Child fields are read only when a child exists; otherwise both child texts show "--".
        if (item.getChild() != null) {
            holder.setText(R.id.tv_child_name, item.getChild().getFirst_name());
            holder.setText(R.id.tv_child_birth, item.getChild().getDate_of_birth());
        } else {
            holder.setText(R.id.tv_child_name, "--");
            holder.setText(R.id.tv_child_birth, "--");
        }
        // Parent name and contact need the whole child, relation and adult chain, the same check
        // the activity makes before dialing. If any link is missing, both fields show "--".
        if (item.getChild() != null && item.getChild().getRelation() != null
                && item.getChild().getRelation().getAdult() != null) {
            // The format string receives two values in order: the adult's first name, then the
            // relationship.
            holder.setText(R.id.tv_parent_name, String.format(context.getResources().getString(R.string.string_follow_parent_format),item.getChild().getRelation().getAdult().getFirst_name(),item.getChild().getRelation().getRelationship()));
            holder.setText(R.id.tv_parent_contact, item.getChild().getRelation().getAdult().getTelephone());
        } else {
            holder.setText(R.id.tv_parent_name, "--");
            holder.setText(R.id.tv_parent_contact, "--");
        }
        // Shows the intention's name, or "--" when no intention is set.
        if (item.getIntention() != null) {
            holder.setText(R.id.tv_enrollment_arrow, item.getIntention().getName());
        } else {
            holder.setText(R.id.tv_enrollment_arrow, "--");
        }
    }
}
