/*
 * Binds the three tab ImageButtons of MediaToUploadActivity by id and sends clicks on any of them
 * to the activity's single onClick, which tells them apart by view id. Each button is found once,
 * cast into its field and kept in a private field so unbind can remove its listener. unbind clears
 * the fields and listeners once and throws if called again.
 */
package com.draralia.teacher.china.module.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class MediaToUploadActivity_ViewBinding implements Unbinder {
  private MediaToUploadActivity target;

  private View ibTabCameraView;

  private View ibTabRecordView;

  private View ibTabLocalView;

  @UiThread
  public MediaToUploadActivity_ViewBinding(MediaToUploadActivity target) {
    // Uses the window's decor view, so the three tab ids must be present in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaToUploadActivity_ViewBinding(final MediaToUploadActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.ib_tab_camera, "field 'mTabCameraIb' and method 'onClick'");
    // Fails with the field name if the found view is not an ImageButton.
    target.mTabCameraIb = Utils.castView(view, R.id.ib_tab_camera, "field 'mTabCameraIb'", ImageButton.class);
    ibTabCameraView = view;
    // The debouncing listener collapses rapid repeated taps into one onClick, and the activity's
    // repeat-tap check then guards against re-selecting the same tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_tab_record, "field 'mTabRecordIb' and method 'onClick'");
    target.mTabRecordIb = Utils.castView(view, R.id.ib_tab_record, "field 'mTabRecordIb'", ImageButton.class);
    ibTabRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_tab_local, "field 'mTabLocalIb' and method 'onClick'");
    target.mTabLocalIb = Utils.castView(view, R.id.ib_tab_local, "field 'mTabLocalIb'", ImageButton.class);
    ibTabLocalView = view;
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
    MediaToUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails at the check above instead of dereferencing nulled
    // views.
    this.target = null;

    target.mTabCameraIb = null;
    target.mTabRecordIb = null;
    target.mTabLocalIb = null;

    // Each listener is removed so the buttons no longer hold the activity through their click
    // callbacks.
    ibTabCameraView.setOnClickListener(null);
    ibTabCameraView = null;
    ibTabRecordView.setOnClickListener(null);
    ibTabRecordView = null;
    ibTabLocalView.setOnClickListener(null);
    ibTabLocalView = null;
  }
}
