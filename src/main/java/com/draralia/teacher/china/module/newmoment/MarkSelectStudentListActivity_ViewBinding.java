/*
 * Binds the title bar, student list and confirm button of MarkSelectStudentListActivity to its
 * fields and sends debounced confirm clicks to the activity's onClick. unbind nulls the three
 * fields, removes that listener and throws if called a second time.
 */
package com.draralia.teacher.china.module.newmoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class MarkSelectStudentListActivity_ViewBinding implements Unbinder {
  private MarkSelectStudentListActivity target;

  /**
   * The confirm view, kept so unbind can detach its listener after the activity's fields are
   * nulled.
   */
  private View view2131299290;

  @UiThread
  public MarkSelectStudentListActivity_ViewBinding(MarkSelectStudentListActivity target) {
    // Searches the window's decor view, so the ids must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkSelectStudentListActivity_ViewBinding(final MarkSelectStudentListActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
    // The confirm button is both a field and the only click target, so the activity's onClick
    // handles just this id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", CustomerTextView.class);
    view2131299290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkSelectStudentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv_student = null;
    target.tv_confirm = null;

    view2131299290.setOnClickListener(null);
    view2131299290 = null;
  }
}
