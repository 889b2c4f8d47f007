/*
 * Connects PhotosOfPendingActivity to its layout. It looks up each required view by id, stores the
 * views in the activity's fields, and attaches click listeners that all call the activity's
 * onClick, which picks the action by view id. The four View fields keep the clickable views so
 * unbind can remove their listeners. unbind clears the activity's fields and those listeners, and
 * can run only once.
 */
package com.draralia.teacher.china.module.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PhotosOfPendingActivity_ViewBinding implements Unbinder {
  private PhotosOfPendingActivity target;

  /**
   * These four fields hold the views that got click listeners. unbind needs them because the
   * activity keeps no field for the delete view.
   */
  private View view2131296943;

  private View view2131296381;

  private View view2131299768;

  private View view2131297033;

  @UiThread
  public PhotosOfPendingActivity_ViewBinding(PhotosOfPendingActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotosOfPendingActivity_ViewBinding(final PhotosOfPendingActivity target, View source) {
    this.target = target;

    View view;
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    // findRequiredView throws, with this description in the message, if the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.b_back, "field 'imgBtnBack' and method 'onClick'");
    target.imgBtnBack = Utils.castView(view, R.id.b_back, "field 'imgBtnBack'", ImageButton.class);
    view2131296381 = view;
    // DebouncingOnClickListener drops rapid repeated clicks and passes each accepted click to
    // onClick, which acts on view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_approve, "field 'imgBtnApprove' and method 'onClick'");
    target.imgBtnApprove = Utils.castView(view, R.id.ib_approve, "field 'imgBtnApprove'", ImageButton.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_func, "field 'textRightFunc' and method 'onClick'");
    target.textRightFunc = Utils.castView(view, R.id.tv_right_func, "field 'textRightFunc'", TextView.class);
    view2131299768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPullToRefreshFrame'", PtrFrameLayout.class);
    target.mPhotosRV = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mPhotosRV'", RecyclerView.class);
    // The delete view gets a click listener but no field on the activity. Only this class keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.img_delete, "method 'onClick'");
    view2131297033 = view;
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
    PhotosOfPendingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTitle = null;
    target.imgBtnBack = null;
    target.imgBtnApprove = null;
    target.textRightFunc = null;
    target.mPullToRefreshFrame = null;
    target.mPhotosRV = null;

    // Removing the listeners means the views no longer refer to this binding or, through it, to
    // the activity.
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131299768.setOnClickListener(null);
    view2131299768 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
  }
}
