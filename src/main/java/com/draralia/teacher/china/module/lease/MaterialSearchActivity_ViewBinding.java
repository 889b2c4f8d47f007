/*
 * Binds the search screen's keyword field and result list into the activity, and routes taps on
 * tv_search to onViewClicked through a debouncing listener that filters rapid repeat taps. The
 * tapped view is kept only so unbind can remove its listener. unbind nulls the fields, detaches
 * the listener, and throws if called a second time.
 */
package com.draralia.teacher.china.module.lease;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class MaterialSearchActivity_ViewBinding implements Unbinder {
  private MaterialSearchActivity target;

  private View tvSearch;

  public MaterialSearchActivity_ViewBinding(MaterialSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialSearchActivity_ViewBinding(final MaterialSearchActivity target, View source) {
    this.target = target;

    View view;
    target.editKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'editKeyword'", EditText.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MaterialSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editKeyword = null;
    target.rvResult = null;

    // Removing the listener drops its hold on the activity, which the anonymous listener reaches
    // through target.
    tvSearch.setOnClickListener(null);
    tvSearch = null;
  }
}
