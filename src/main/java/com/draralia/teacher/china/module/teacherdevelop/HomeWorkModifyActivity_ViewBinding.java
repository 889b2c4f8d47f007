/*
 * Connects HomeWorkModifyActivity's view fields to the views in its layout, and routes clicks on
 * tv_button to the activity's onViewClicked. The constructor finds each view by id, casts it and
 * stores it on the target. For the button, it also keeps the view so unbind can detach the
 * listener. unbind() nulls the fields, removes that listener, and throws if called a second time.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class HomeWorkModifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the bindings as cleared.
   */
  private HomeWorkModifyActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's own field has been cleared.
   */
  private View tvButtonView;

  @UiThread
  public HomeWorkModifyActivity_ViewBinding(HomeWorkModifyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkModifyActivity_ViewBinding(final HomeWorkModifyActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvLessonRequire = Utils.findRequiredViewAsType(source, R.id.tv_lesson_require, "field 'tvLessonRequire'", TextView.class);
    target.tvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'tvRequire'", TextView.class);
    target.etHomework = Utils.findRequiredViewAsType(source, R.id.et_homework, "field 'etHomework'", EditText.class);
    target.rvAddPicture = Utils.findRequiredViewAsType(source, R.id.rv_add_picture, "field 'rvAddPicture'", RecyclerView.class);
    // The button is fetched once, then cast for the field and reused for the listener. A missing
    // view fails with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    // The debouncing listener filters rapid repeat clicks, so one tap triggers only one resubmit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.svLayout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'svLayout'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkModifyActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvLessonName = null;
    target.tvLessonRequire = null;
    target.tvRequire = null;
    target.etHomework = null;
    target.rvAddPicture = null;
    target.tvButton = null;
    target.tvStatus = null;
    target.svLayout = null;

    // Detaching the listener stops it from holding the activity through the button after
    // unbinding.
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
