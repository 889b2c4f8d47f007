/*
 * Finds the six text views of one training camp row and stores them in the ViewHolder's fields,
 * throwing if any id is missing or has another type. ButterKnife.bind in the ViewHolder
 * constructor creates it, and unbind resets the fields to null and may run only once.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TrainCampListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TrainCampListAdapter.ViewHolder target;

    public TrainCampListAdapter$ViewHolder_ViewBinding(TrainCampListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.num_05 = Utils.findRequiredViewAsType(source, R.id.num_05, "field 'num_05'", TextView.class);
        target.num_06 = Utils.findRequiredViewAsType(source, R.id.num_06, "field 'num_06'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    }

    @Override
    public void unbind() {
        TrainCampListAdapter.ViewHolder target = this.target;
        // Clearing target on the first unbind makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvTime = null;
        target.num_05 = null;
        target.num_06 = null;
        target.tv_type = null;
    }
}
