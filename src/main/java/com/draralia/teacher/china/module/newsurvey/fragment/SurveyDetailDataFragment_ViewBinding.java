/*
 * Connects a SurveyDetailDataFragment to its inflated layout: the constructor looks up the list,
 * the refresh layout and the class label, stores them in the fragment's fields, and sends label
 * clicks to the fragment's click method. unbind reverses each step and can run only once.
 */
package com.draralia.teacher.china.module.newsurvey.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SurveyDetailDataFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private SurveyDetailDataFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View tvClassView;

  public SurveyDetailDataFragment_ViewBinding(final SurveyDetailDataFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if the view is missing or has the wrong
    // type.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refRefresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'refRefresh'", TwinklingRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'click'");
    target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
    tvClassView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so click runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SurveyDetailDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refRefresh = null;
    target.tvClass = null;

    // Clearing the listener stops the view from keeping a reference to the fragment.
    tvClassView.setOnClickListener(null);
    tvClassView = null;
  }
}
