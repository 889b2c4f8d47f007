/*
 * Looks up the five HasParentFragment views by id into its fields and clears them in unbind, which
 * throws if called twice. Every lookup is required, so both layouts chosen in getLayoutId must
 * contain all five ids, including rv_assessment_theme_parent, or construction fails.
 */
package com.draralia.teacher.china.module.assessment.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class HasParentFragment_ViewBinding implements Unbinder {
  private HasParentFragment target;

  public HasParentFragment_ViewBinding(HasParentFragment target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_assessment_theme = Utils.findRequiredViewAsType(source, R.id.rv_assessment_theme, "field 'rv_assessment_theme'", RecyclerView.class);
    target.rv_assessment_theme_parent = Utils.findRequiredViewAsType(source, R.id.rv_assessment_theme_parent, "field 'rv_assessment_theme_parent'", RecyclerView.class);
    target.linear_background = Utils.findRequiredViewAsType(source, R.id.linear_background, "field 'linear_background'", LinearLayout.class);
    target.ref_refresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'ref_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HasParentFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_assessment_theme = null;
    target.rv_assessment_theme_parent = null;
    target.linear_background = null;
    target.ref_refresh = null;
  }
}
