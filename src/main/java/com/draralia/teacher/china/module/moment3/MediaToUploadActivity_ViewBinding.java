/*
 * Binds the activity's annotated view fields to views found under a root view and routes clicks on
 * the three tab containers to the activity's onClick. Each required lookup fails if its view is
 * missing or has the wrong type. unbind reverses all of this by clearing every bound field and
 * click listener, and it can run only once.
 */
package com.draralia.teacher.china.module.moment3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class MediaToUploadActivity_ViewBinding implements Unbinder {
  private MediaToUploadActivity target;

  /**
   * Kept so unbind can detach the click listener from each tab container.
   */
  private View cameraTabView;

  private View recordTabView;

  private View localTabView;

  public MediaToUploadActivity_ViewBinding(MediaToUploadActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MediaToUploadActivity_ViewBinding(final MediaToUploadActivity target, View source) {
    this.target = target;

    target.mTabCameraIb = Utils.findRequiredViewAsType(source, R.id.ib_tab_camera, "field 'mTabCameraIb'", ImageButton.class);
    target.mTabRecordIb = Utils.findRequiredViewAsType(source, R.id.ib_tab_record, "field 'mTabRecordIb'", ImageButton.class);
    target.mTabLocalIb = Utils.findRequiredViewAsType(source, R.id.ib_tab_local, "field 'mTabLocalIb'", ImageButton.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvVideo'", TextView.class);
    target.rlFootBar = Utils.findRequiredViewAsType(source, R.id.rl_foot_bar, "field 'rlFootBar'", RelativeLayout.class);
    target.rlFootPreview = Utils.findRequiredViewAsType(source, R.id.rl_foot_preview, "field 'rlFootPreview'", RelativeLayout.class);
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_tab_camera, "method 'onClick'");
    cameraTabView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables on the main thread, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_record, "method 'onClick'");
    recordTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_local, "method 'onClick'");
    localTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MediaToUploadActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabCameraIb = null;
    target.mTabRecordIb = null;
    target.mTabLocalIb = null;
    target.tvLocal = null;
    target.tvCamera = null;
    target.tvVideo = null;
    target.rlFootBar = null;
    target.rlFootPreview = null;
    target.llFinish = null;
    target.tvPreview = null;
    target.tvFinish = null;
    target.tvNumber = null;
    target.contentFrame = null;

    // Listeners are removed so the tab views no longer refer back to the activity.
    cameraTabView.setOnClickListener(null);
    cameraTabView = null;
    recordTabView.setOnClickListener(null);
    recordTabView = null;
    localTabView.setOnClickListener(null);
    localTabView = null;
  }
}
