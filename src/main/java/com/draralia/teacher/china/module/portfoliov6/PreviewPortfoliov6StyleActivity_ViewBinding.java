/*
 * Finds the title bar and the page list by id, either in the activity's window or in a given root
 * view, and assigns them to the activity's fields; unbind sets both fields back to null.
 * findRequiredViewAsType fails with a message naming the field if a view is missing or has the
 * wrong type.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PreviewPortfoliov6StyleActivity_ViewBinding implements Unbinder {
  private PreviewPortfoliov6StyleActivity target;

  @UiThread
  public PreviewPortfoliov6StyleActivity_ViewBinding(PreviewPortfoliov6StyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewPortfoliov6StyleActivity_ViewBinding(PreviewPortfoliov6StyleActivity target,
      View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PreviewPortfoliov6StyleActivity target = this.target;
    // A binding can be unbound once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_data = null;
  }
}
