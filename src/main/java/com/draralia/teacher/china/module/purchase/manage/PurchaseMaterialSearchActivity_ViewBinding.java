/*
 * Wires PurchaseMaterialSearchActivity to its layout by assigning the keyword field and result
 * list found under a source view and sending debounced tv_search clicks to onViewClicked(View)
 * with the clicked view, whose id the activity then switches on. unbind clears these references
 * once, and a second call throws.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PurchaseMaterialSearchActivity_ViewBinding implements Unbinder {
  private PurchaseMaterialSearchActivity target;

  private View tvSearchView;

  public PurchaseMaterialSearchActivity_ViewBinding(
      PurchaseMaterialSearchActivity activity) {
    // The decor view serves as the root, so lookups cover the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  public PurchaseMaterialSearchActivity_ViewBinding(
      final PurchaseMaterialSearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the lookup fail, naming the field in its message.
    target.editKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'editKeyword'", EditText.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can match it by id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseMaterialSearchActivity target = this.target;
    // A cleared target means unbind has already run, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editKeyword = null;
    target.rvResult = null;

    // The click listener is detached so the button no longer refers to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
