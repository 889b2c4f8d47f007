/*
 * Connects HomeWorkActivity's annotated view fields to the views with matching ids and routes
 * clicks on the submit button to onViewClicked; unbind reverses both. Each lookup is required, so
 * a missing id or a view of the wrong type fails with the quoted field description.
 */
package com.draralia.teacher.china.module.teacherdevelop;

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

public class HomeWorkActivity_ViewBinding implements Unbinder {
  private HomeWorkActivity target;

  private View tvButtonView;

  @UiThread
  public HomeWorkActivity_ViewBinding(HomeWorkActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkActivity_ViewBinding(final HomeWorkActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvLessonRequire = Utils.findRequiredViewAsType(source, R.id.tv_lesson_require, "field 'tvLessonRequire'", TextView.class);
    target.tvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'tvRequire'", TextView.class);
    target.etHomework = Utils.findRequiredViewAsType(source, R.id.et_homework, "field 'etHomework'", EditText.class);
    target.rvAddPicture = Utils.findRequiredViewAsType(source, R.id.rv_add_picture, "field 'rvAddPicture'", RecyclerView.class);
    // The button is looked up once as a plain View and kept in tvButtonView, so unbind can detach
    // its listener after the target's fields are cleared.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    // The debouncing listener drops a second click arriving in quick succession, so a fast double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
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

    // Removing the click listener drops the view's last reference to the activity held through
    // this binding.
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
