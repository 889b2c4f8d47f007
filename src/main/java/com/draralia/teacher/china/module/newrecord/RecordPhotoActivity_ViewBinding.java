/*
 * Wires RecordPhotoActivity's pager, title and delete text to their views, and routes clicks on
 * the delete text and the back icon to the activity's single onClick, which tells them apart by
 * view id; unbind nulls the fields and detaches both listeners.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.annotation.UiThread;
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
   * Held only so unbind can remove the click listeners.
   */
  private View viewTextDelete;
  private View viewIvPhotoBack;

  @UiThread
  public RecordPhotoActivity_ViewBinding(RecordPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordPhotoActivity_ViewBinding(final RecordPhotoActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.photoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photoTitle, "field 'photoTitle'", TextView.class);
    View view;
    // One lookup feeds both the tvDelete field and the delete click handler.
    view = Utils.findRequiredView(source, R.id.text_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.text_delete, "field 'tvDelete'", TextView.class);
    viewTextDelete = view;
    // ButterKnife's debouncing listener ignores clicks on debounced views until a posted reset
    // runs on the main thread, so taps landing in that window are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photoBack, "method 'onClick'");
    viewIvPhotoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.photoTitle = null;
    target.tvDelete = null;

    // Detaching the listeners drops their references to the activity after unbinding.
    viewTextDelete.setOnClickListener(null);
    viewTextDelete = null;
    viewIvPhotoBack.setOnClickListener(null);
    viewIvPhotoBack = null;
  }
}
