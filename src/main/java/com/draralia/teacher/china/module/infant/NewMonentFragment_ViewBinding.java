/*
 * Binds the views of a NewMonentFragment from a given root view and forwards debounced clicks on
 * the choose-child button to the fragment's click method. Only a constructor that takes an
 * explicit source is offered, so the caller supplies the fragment's inflated view. unbind nulls
 * the five bound fields and detaches the button's listener, and it can run only once.
 */
package com.draralia.teacher.china.module.infant;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class NewMonentFragment_ViewBinding implements Unbinder {
  private NewMonentFragment target;

  /**
   * The btn_choose_child view, kept so unbind can remove its listener after the fragment's field
   * is nulled.
   */
  private View view7f0900bf;

  public NewMonentFragment_ViewBinding(final NewMonentFragment target, View source) {
    this.target = target;

    View view;
    target.rvUploadPhoto = Utils.findRequiredViewAsType(source, R.id.rv_upload_photo, "field 'rvUploadPhoto'", RecyclerView.class);
    target.spActivityType = Utils.findRequiredViewAsType(source, R.id.sp_activity_type, "field 'spActivityType'", AppCompatSpinner.class);
    // A required lookup, so a layout without btn_choose_child fails here with an exception naming
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_choose_child, "field 'btnChooseChild' and method 'click'");
    target.btnChooseChild = Utils.castView(view, R.id.btn_choose_child, "field 'btnChooseChild'", ImageView.class);
    view7f0900bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvActivityList = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'rvActivityList'", RecyclerView.class);
    // A SwipeRefreshLayout bound under the id ref_swiperefreshlayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ref_swiperefreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewMonentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUploadPhoto = null;
    target.spActivityType = null;
    target.btnChooseChild = null;
    target.rvActivityList = null;
    target.refreshLayout = null;

    // Removing the listener drops the view's reference to the fragment held by the anonymous
    // class.
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
  }
}
