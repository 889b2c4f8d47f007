/*
 * Binds Portfoliov6CreateActivity's views with ButterKnife, looking up each id under the source
 * view and casting it onto the activity's fields. The two clickable layouts and the button all
 * forward taps to the single onViewClicked, which tells them apart by view id. unbind clears the
 * fields and detaches the listeners.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class Portfoliov6CreateActivity_ViewBinding implements Unbinder {
  private Portfoliov6CreateActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from these views.
   */
  private View llStudentOneView;
  private View llClassOneView;
  private View tvButtonView;

  public Portfoliov6CreateActivity_ViewBinding(Portfoliov6CreateActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public Portfoliov6CreateActivity_ViewBinding(final Portfoliov6CreateActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ivStudentSelect = Utils.findRequiredViewAsType(source, R.id.iv_student_select, "field 'ivStudentSelect'", ImageView.class);
    // findRequiredView throws with the given description if the id is missing, and castView checks
    // the type separately because this view also gets a listener.
    View view = Utils.findRequiredView(source, R.id.ll_student_one, "field 'llStudentOne' and method 'onViewClicked'");
    target.llStudentOne = Utils.castView(view, R.id.ll_student_one, "field 'llStudentOne'", LinearLayout.class);
    llStudentOneView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap does not start two template requests or two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivClassSelect = Utils.findRequiredViewAsType(source, R.id.iv_class_select, "field 'ivClassSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_class_one, "field 'llClassOne' and method 'onViewClicked'");
    target.llClassOne = Utils.castView(view, R.id.ll_class_one, "field 'llClassOne'", LinearLayout.class);
    llClassOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvStyleList = Utils.findRequiredViewAsType(source, R.id.rv_style_list, "field 'rvStyleList'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    // The button's listener leads to validation and then either the style screen or the save
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
  }

  @Override
  public void unbind() {
    Portfoliov6CreateActivity target = this.target;
    // Throws if the bindings were already cleared, so unbind works only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.ivStudentSelect = null;
    target.llStudentOne = null;
    target.ivClassSelect = null;
    target.llClassOne = null;
    target.rvStyleList = null;
    target.llContent = null;
    target.tvButton = null;
    target.tvClassName = null;

    // Removing the listeners drops their references to the activity, which the anonymous listeners
    // hold through target.
    llStudentOneView.setOnClickListener(null);
    llStudentOneView = null;
    llClassOneView.setOnClickListener(null);
    llClassOneView = null;
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
