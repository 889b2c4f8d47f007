/*
 * Binds the student picker's title bar, tip text, student grid and confirm view to the activity's
 * fields, and sends confirm clicks to onViewClicked. unbind clears those fields, detaches the
 * confirm listener and throws if it is called a second time.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PortFolioSelectStudentActivity_ViewBinding implements Unbinder {
  private PortFolioSelectStudentActivity target;

  private View view2131299883;

  /**
   * The lookup uses the window's decor view, so the activity's layout must be set before this
   * binding is created.
   */
  public PortFolioSelectStudentActivity_ViewBinding(PortFolioSelectStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PortFolioSelectStudentActivity_ViewBinding(final PortFolioSelectStudentActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    // A missing tv_sure view makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131299883 = view;
    // Debounced, so a quick double tap on confirm opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PortFolioSelectStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTip = null;
    target.rvStudent = null;
    target.tvSure = null;

    // The listener is detached so the confirm view no longer references the activity through the
    // anonymous listener.
    view2131299883.setOnClickListener(null);
    view2131299883 = null;
  }
}
