/*
 * Connects a PortfolioAssessmentSelectActivity to its layout through ButterKnife: the constructor
 * looks up the title bar and the RecyclerView by id and assigns them to the activity's fields, and
 * unbind clears them again.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PortfolioAssessmentSelectActivity_ViewBinding implements Unbinder {
  private PortfolioAssessmentSelectActivity target;

  public PortfolioAssessmentSelectActivity_ViewBinding(PortfolioAssessmentSelectActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PortfolioAssessmentSelectActivity_ViewBinding(
      PortfolioAssessmentSelectActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PortfolioAssessmentSelectActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
