/*
 * Binds ManageGroupActivity's view fields to views found under a root view. It also gives seven
 * views a debounced click listener that calls onViewClicked with the tapped view. The one-argument
 * constructor uses the window's decor view as the root. unbind nulls the fields, detaches the
 * listeners through clickViews, and may run only once for each binding.
 */
package com.draralia.teacher.china.module.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

/**
 * Fills ManageGroupActivity's view fields from activity_manage_group and routes the taps its
 * onViewClicked switch handles.
 */
public class ManageGroupActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks a binding that has already been released.
     */
    private ManageGroupActivity target;
    /**
     * The views that got a click listener, in the order of ids, kept so unbind can detach them.
     */
    private View[] clickViews;

    public ManageGroupActivity_ViewBinding(ManageGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ManageGroupActivity_ViewBinding(final ManageGroupActivity target, View source) {
        this.target = target;
        // Each lookup throws when the id is absent from the layout or belongs to a view of another
        // type, so a layout edit fails at bind time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlGroupNumber = Utils.findRequiredViewAsType(source, R.id.rl_group_number, "field 'rlGroupNumber'", RelativeLayout.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.rvGroupNumber = Utils.findRequiredViewAsType(source, R.id.rv_group_number, "field 'rvGroupNumber'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rlNameEdit = Utils.findRequiredViewAsType(source, R.id.rl_name_edit, "field 'rlNameEdit'", RelativeLayout.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        target.ivForbid = Utils.findRequiredViewAsType(source, R.id.iv_forbid, "field 'ivForbid'", ImageView.class);
        target.tvForbid = Utils.findRequiredViewAsType(source, R.id.tv_forbid, "field 'tvForbid'", TextView.class);
        target.llForbid = Utils.findRequiredViewAsType(source, R.id.ll_forbid, "field 'llForbid'", LinearLayout.class);
        target.ivUnforbid = Utils.findRequiredViewAsType(source, R.id.iv_unforbid, "field 'ivUnforbid'", ImageView.class);
        target.tvUnforbid = Utils.findRequiredViewAsType(source, R.id.tv_unforbid, "field 'tvUnforbid'", TextView.class);
        target.llUnforbid = Utils.findRequiredViewAsType(source, R.id.ll_unforbid, "field 'llUnforbid'", LinearLayout.class);
        target.groupCheckbox = Utils.findRequiredViewAsType(source, R.id.group_checkbox, "field 'groupCheckbox'", CheckBox.class);
        target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
        target.checkNotification = Utils.findRequiredViewAsType(source, R.id.cb_notification, "field 'checkNotification'", CheckBox.class);
        // These ids are looked up a second time for clicks. Six of them are views already stored
        // in fields above, while rl_complaint is bound only for its click and has no field. Any id
        // added here makes onViewClicked receive that view as well.
        int[] ids = {R.id.rl_name_edit, R.id.ll_delete, R.id.ll_add, R.id.ll_forbid, R.id.ll_unforbid,
                R.id.group_checkbox, R.id.rl_complaint};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            // Each view gets its own listener instance, but every one of them forwards to the same
            // onViewClicked along with the tapped view.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }
    }

    @Override
    public void unbind() {
        ManageGroupActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once the fields are nulled, the activity holds no references to its views after unbind.
        target.titleBar = null;
        target.tvTitle = null;
        target.rlGroupNumber = null;
        target.tvNumber = null;
        target.rvGroupNumber = null;
        target.tvName = null;
        target.rlNameEdit = null;
        target.ivDelete = null;
        target.tvDelete = null;
        target.llDelete = null;
        target.ivAdd = null;
        target.tvAdd = null;
        target.llAdd = null;
        target.ivForbid = null;
        target.tvForbid = null;
        target.llForbid = null;
        target.ivUnforbid = null;
        target.tvUnforbid = null;
        target.llUnforbid = null;
        target.groupCheckbox = null;
        target.llTools = null;
        target.checkNotification = null;
        // Removes the listeners, whose anonymous classes hold the activity, before the array
        // itself is dropped.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
