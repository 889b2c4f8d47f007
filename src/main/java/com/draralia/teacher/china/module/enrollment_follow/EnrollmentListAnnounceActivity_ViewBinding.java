/*
 * Looks up the title bar, list and refresh layout in the activity's view tree by id and assigns
 * them to its fields, then nulls them again on unbind.
 */
package com.draralia.teacher.china.module.enrollment_follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class EnrollmentListAnnounceActivity_ViewBinding implements Unbinder {
  private EnrollmentListAnnounceActivity target;

  public EnrollmentListAnnounceActivity_ViewBinding(EnrollmentListAnnounceActivity target) {
    // With no source view given, the lookup starts from the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public EnrollmentListAnnounceActivity_ViewBinding(EnrollmentListAnnounceActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EnrollmentListAnnounceActivity target = this.target;
    // A second unbind fails, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
