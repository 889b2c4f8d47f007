/*
 * Binds the title bar and both radio buttons of ResultAndAnlayzActivity from the activity's window
 * and routes debounced clicks on the two buttons to onClick, which tells them apart by id. unbind
 * nulls the three fields, removes both listeners, and throws if called twice.
 */
package com.draralia.teacher.china.module.assessment.newassessment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ResultAndAnlayzActivity_ViewBinding implements Unbinder {


  private ResultAndAnlayzActivity target;


  /**
   * Kept so unbind can detach the click listeners after rb1 and rb2 have been nulled.
   */
  private View view2131298050;

  private View view2131298051;


  /**
   * The decor view is the root, so the content view must be set before binding.
   */
  public ResultAndAnlayzActivity_ViewBinding(ResultAndAnlayzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultAndAnlayzActivity_ViewBinding(final ResultAndAnlayzActivity target, View source) {
      this.target = target;

      View view;
      target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
      // A missing rb_1 throws here, with the message naming field rb1 and method onClick.
      view = Utils.findRequiredView(source, R.id.rb_1, "field 'rb1' and method 'onClick'");
      target.rb1 = Utils.castView(view, R.id.rb_1, "field 'rb1'", RadioButton.class);
      view2131298050 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      view = Utils.findRequiredView(source, R.id.rb_2, "field 'rb2' and method 'onClick'");
      target.rb2 = Utils.castView(view, R.id.rb_2, "field 'rb2'", RadioButton.class);
      view2131298051 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
  }

  @Override
  public void unbind() {
      ResultAndAnlayzActivity target = this.target;
      // The field is cleared first, so a repeated unbind throws IllegalStateException instead of
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;


      target.title_bar = null;
      target.rb1 = null;
      target.rb2 = null;

      // The listeners are removed through the stored views because the activity's fields are
      // already null here.
      view2131298050.setOnClickListener(null);
    view2131298050 = null;

      view2131298051.setOnClickListener(null);
    view2131298051 = null;


  }
}
