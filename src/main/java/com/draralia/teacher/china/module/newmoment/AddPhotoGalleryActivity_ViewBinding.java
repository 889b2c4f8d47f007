/*
 * ButterKnife binding that finds the four annotated views in the activity's layout, assigns them
 * to its fields, and wires the finish view to onViewClicked through a debouncing click listener.
 * unbind reverses every assignment and detaches the listener.
 */
package com.draralia.teacher.china.module.newmoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class AddPhotoGalleryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which later marks the binding as released.
   */
  private AddPhotoGalleryActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View tvFinishView;

  @UiThread
  public AddPhotoGalleryActivity_ViewBinding(AddPhotoGalleryActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPhotoGalleryActivity_ViewBinding(final AddPhotoGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    // tv_finish is fetched as a plain View first, so that the same instance is cast for the field
    // and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhotoGalleryActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.rvType = null;
    target.tvFinish = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
