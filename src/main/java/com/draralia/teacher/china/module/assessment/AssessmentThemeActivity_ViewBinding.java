/*
 * Finds the theme list screen's title bar, list, no-data text and refresh layout by id under a
 * root view, the decor view by default, and stores them in the activity's fields; a missing or
 * wrongly typed view makes the lookup throw. unbind clears the four fields and, by nulling target
 * first, makes any second call throw.
 */
package com.draralia.teacher.china.module.assessment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AssessmentThemeActivity_ViewBinding implements Unbinder {
  private AssessmentThemeActivity target;

  public AssessmentThemeActivity_ViewBinding(AssessmentThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssessmentThemeActivity_ViewBinding(AssessmentThemeActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_assessment_theme = Utils.findRequiredViewAsType(source, R.id.rv_assessment_theme, "field 'rv_assessment_theme'", RecyclerView.class);
    // The no-data field is filled from the tv_nodata id, so the field name and the layout id
    // differ here.
    target.nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'nodata'", CustomerTextView.class);
    target.ref_refresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'ref_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AssessmentThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_assessment_theme = null;
    target.nodata = null;
    target.ref_refresh = null;
  }
}
