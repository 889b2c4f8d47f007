/*
 * Connects HealthCheckActivity to its layout and clears that connection again. The constructor
 * looks up each required view by id and assigns it to the activity's field. The back, save and
 * remarks-label views get debouncing click listeners that forward to the activity's onClick, and
 * three string resources fill the group titles. The clicked views are kept in fields so unbind can
 * remove their listeners.
 */
package com.draralia.teacher.china.module.attendance;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class HealthCheckActivity_ViewBinding implements Unbinder {
  private HealthCheckActivity target;

  private View view2131624257;

  private View view2131624259;

  private View view2131624261;

  /**
   * Uses the window's decor view as the root in which all ids are searched.
   */
  public HealthCheckActivity_ViewBinding(HealthCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthCheckActivity_ViewBinding(final HealthCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or has the wrong view type,
    // so the layout must contain all of these views.
    target.spChickenPox = Utils.findRequiredViewAsType(source, R.id.spChickenPox, "field 'spChickenPox'", AppCompatSpinner.class);
    target.spHandFootMouth = Utils.findRequiredViewAsType(source, R.id.spHandFootMouth, "field 'spHandFootMouth'", AppCompatSpinner.class);
    target.elvDisease = Utils.findRequiredViewAsType(source, R.id.elvDisease, "field 'elvDisease'", ExpandableListView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131624257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvTitleSave, "field 'tvSave'", TextView.class);
    view2131624259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvHealthCheckDate, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvChildName, "field 'tvName'", TextView.class);
    // The remarks label gets only a click handler and no field of its own.
    view = Utils.findRequiredView(source, R.id.tvRemarks, "method 'onClick'");
    view2131624261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // These strings become the titles of groups 0, 1 and 2 in genTypeAndOthers.
    target.disease = res.getString(R.string.disease_type_disease);
    target.infectious = res.getString(R.string.disease_type_infectious);
    target.others = res.getString(R.string.disease_others);
  }

  @Override
  public void unbind() {
    HealthCheckActivity target = this.target;
    // Clearing target makes a second call fail right here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spChickenPox = null;
    target.spHandFootMouth = null;
    target.elvDisease = null;
    target.etRemarks = null;
    target.ivBack = null;
    target.tvSave = null;
    target.tvDate = null;
    target.tvName = null;

    // Removing the listeners stops the views from keeping references to the activity after unbind.
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
    view2131624259.setOnClickListener(null);
    view2131624259 = null;
    view2131624261.setOnClickListener(null);
    view2131624261 = null;
  }
}
