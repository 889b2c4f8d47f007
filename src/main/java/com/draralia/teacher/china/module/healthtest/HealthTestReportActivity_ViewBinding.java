/*
 * Binds HealthTestReportActivity's five view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches whatever root it is given. Each lookup throws when the id is missing or the view is
 * not of the field's type, so the layout must contain all five.
 */
package com.draralia.teacher.china.module.healthtest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class HealthTestReportActivity_ViewBinding implements Unbinder {
    private HealthTestReportActivity target;

    public HealthTestReportActivity_ViewBinding(HealthTestReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthTestReportActivity_ViewBinding(HealthTestReportActivity target, View source) {
        this.target = target;

        target.tvHtReportBoneage = Utils.findRequiredViewAsType(source, R.id.tv_ht_report_boneage, "field 'tvHtReportBoneage'", TextView.class);
        target.tvHtReportBonedensity = Utils.findRequiredViewAsType(source, R.id.tv_ht_report_bonedensity, "field 'tvHtReportBonedensity'", TextView.class);
        target.tvHtReportMicroelement = Utils.findRequiredViewAsType(source, R.id.tv_ht_report_microelement, "field 'tvHtReportMicroelement'", TextView.class);
        target.iv_ht_item_report = Utils.findRequiredViewAsType(source, R.id.iv_ht_item_report, "field 'iv_ht_item_report'", ImageView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        HealthTestReportActivity target = this.target;
        // A second unbind call throws instead of passing silently. The target reference is dropped
        // before its fields are nulled, so the binding keeps nothing afterward.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHtReportBoneage = null;
        target.tvHtReportBonedensity = null;
        target.tvHtReportMicroelement = null;
        target.iv_ht_item_report = null;
        target.title_bar = null;
    }
}
