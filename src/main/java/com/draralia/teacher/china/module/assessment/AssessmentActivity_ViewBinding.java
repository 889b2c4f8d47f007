/*
 * Connects AssessmentActivity's annotated fields to views in its layout and routes btn_language
 * clicks to the activity's onClick. The constructor finds each view by id in the given root and
 * casts it to the field's type. unbind then clears the same fields and detaches the click
 * listener, and it may run only once.
 */
package com.draralia.teacher.china.module.assessment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AssessmentActivity_ViewBinding implements Unbinder {
  private AssessmentActivity target;

  private View view7f0900ce;

  @UiThread
  public AssessmentActivity_ViewBinding(AssessmentActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessmentActivity_ViewBinding(final AssessmentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails at bind time instead of
    // leaving a null field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.title_add_application, "field 'titlebar'", TitleBar.class);
    target.rv_assessment_uncomplete = Utils.findRequiredViewAsType(source, R.id.rv_assessment_uncomplete, "field 'rv_assessment_uncomplete'", RecyclerView.class);
    target.rv_assessment_complete = Utils.findRequiredViewAsType(source, R.id.rv_assessment_complete, "field 'rv_assessment_complete'", RecyclerView.class);
    target.tv_assessment_time = Utils.findRequiredViewAsType(source, R.id.tv_assessment_time, "field 'tv_assessment_time'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.tv_evaluated = Utils.findRequiredViewAsType(source, R.id.tv_evaluated, "field 'tv_evaluated'", CustomerTextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_language, "field 'btn_language' and method 'onClick'");
    target.btn_language = Utils.castView(view, R.id.btn_language, "field 'btn_language'", CustomerButton.class);
    // Kept so unbind can remove the listener attached below.
    view7f0900ce = view;
    // The debouncing listener drops a rapid repeat click before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rv_assessment_uncomplete = null;
    target.rv_assessment_complete = null;
    target.tv_assessment_time = null;
    target.tv_theme_name = null;
    target.tv_evaluated = null;
    target.tv_complete = null;
    target.btn_language = null;

    // Removes the listener so the button no longer refers back to the activity.
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
  }
}
