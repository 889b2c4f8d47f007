/*
 * Looks up the photo screen's pager, title text and delete button in a RecordPhotoActivity's view
 * tree and stores them in its fields. It also routes clicks on the delete button and on the back
 * icon to the activity's onClick. The constructor does every lookup at once, and unbind reverses
 * it by clearing the fields and listeners.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class RecordPhotoActivity_ViewBinding implements Unbinder {
  private RecordPhotoActivity target;

  /**
   * Kept only so unbind can detach the click listeners from the delete button and the back icon.
   */
  private View viewTextDelete;

  private View viewPhotoBack;

  /**
   * With no source view given, the window's decor view is searched, so the activity's content must
   * already be set.
   */
  public RecordPhotoActivity_ViewBinding(RecordPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordPhotoActivity_ViewBinding(final RecordPhotoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_photoTitle, "field 'photoTitle'");
    target.photoTitle = Utils.castView(view, R.id.tv_photoTitle, "field 'photoTitle'", TextView.class);
    // The description names both the field and the handler, so a missing view reports which member
    // needed it; findRequiredView throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.text_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.text_delete, "field 'tvDelete'", TextView.class);
    viewTextDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back icon is bound only for clicks, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_photoBack, "method 'onClick'");
    viewPhotoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RecordPhotoActivity target = this.target;
    // A second unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.photoTitle = null;
    target.tvDelete = null;

    viewTextDelete.setOnClickListener(null);
    viewTextDelete = null;
    viewPhotoBack.setOnClickListener(null);
    viewPhotoBack = null;
  }
}
