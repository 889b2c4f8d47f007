/*
 * Connects FaceRecogEditActivity's view fields to views in its layout and sends taps on the
 * select-all area and on the hint's close icon to the activity's onClick. The one-argument
 * constructor looks the views up in the activity's decor view. unbind clears the fields and
 * listeners and may run only once.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class FaceRecogEditActivity_ViewBinding implements Unbinder {
  private FaceRecogEditActivity target;

  /**
   * Holds the select-all area so that unbind can detach its click listener.
   */
  private View view2131298163;

  /**
   * Holds the hint's close icon for the same purpose.
   */
  private View view2131297209;

  @UiThread
  public FaceRecogEditActivity_ViewBinding(FaceRecogEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceRecogEditActivity_ViewBinding(final FaceRecogEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so each of these views must exist in the inflated layout.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
    target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
    target.relative_hint = Utils.findRequiredViewAsType(source, R.id.relative_hint, "field 'relative_hint'", RelativeLayout.class);
    target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", AppCompatCheckBox.class);
    // This view is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.relative_avatar, "method 'onClick'");
    view2131298163 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131297209 = view;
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
    FaceRecogEditActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_childrens = null;
    target.rv_imgs = null;
    target.relative_hint = null;
    target.select_all = null;

    // Listeners are removed so the views stop holding a reference to the activity.
    view2131298163.setOnClickListener(null);
    view2131298163 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
  }
}
