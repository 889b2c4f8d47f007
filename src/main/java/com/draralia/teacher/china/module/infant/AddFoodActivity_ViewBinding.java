/*
 * Connects AddFoodActivity to its layout. The constructor looks up the name field and the add
 * button under the given root, stores them in the activity's fields and routes button clicks to
 * onViewClicked. unbind undoes all of it and may be called only once.
 */
package com.draralia.teacher.china.module.infant;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AddFoodActivity_ViewBinding implements Unbinder {
  private AddFoodActivity target;

  private View tvAddClickView;

  public AddFoodActivity_ViewBinding(AddFoodActivity target) {
    // With no root given, the window's decor view is where the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  public AddFoodActivity_ViewBinding(final AddFoodActivity target, View source) {
    this.target = target;

    // The required-view lookups fail with an error naming the field when the id is absent or the
    // view is of another type.
    target.editFoodName = Utils.findRequiredViewAsType(source, R.id.edit_food_name, "field 'editFoodName'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAddFood' and method 'onViewClicked'");
    target.tvAddFood = Utils.castView(view, R.id.tv_add, "field 'tvAddFood'", TextView.class);
    tvAddClickView = view;
    // The debouncing listener filters clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFoodActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFoodName = null;
    target.tvAddFood = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
  }
}
