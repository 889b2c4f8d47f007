/*
 * Wires MarkStudentListActivity to its layout. The constructor looks up the title bar, the student
 * RecyclerView and the confirm text view, stores them in the activity's fields, and sends confirm
 * taps to onClick. unbind later clears those fields and removes the listener.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class MarkStudentListActivity_ViewBinding implements Unbinder {
  private MarkStudentListActivity target;

  private View view2131299290;

  public MarkStudentListActivity_ViewBinding(MarkStudentListActivity target) {
    // Searches the window's decor view, so this must run after the activity's content view is set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MarkStudentListActivity_ViewBinding(final MarkStudentListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", CustomerTextView.class);
    // Kept here because unbind needs this view to remove the listener after the activity's field
    // has been set to null.
    view2131299290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MarkStudentListActivity target = this.target;
    // A second call to unbind stops here, before it would reach the view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv_student = null;
    target.tv_confirm = null;

    view2131299290.setOnClickListener(null);
    view2131299290 = null;
  }
}
