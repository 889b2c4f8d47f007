/*
 * Connects AddFoodOptionActivity to its layout. The constructor finds the title bar and the chip
 * container, routes the OK and delete buttons to the same onViewClicked (which tells them apart by
 * view id) and fills addFoodStr from a string resource. unbind clears the fields and listeners and
 * throws if called twice.
 */
package com.draralia.teacher.china.module.infant;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

import org.apmem.tools.layouts.FlowLayout;

public class AddFoodOptionActivity_ViewBinding implements Unbinder {
  private AddFoodOptionActivity target;

  private View btnOkClickView;

  private View btnDeleteClickView;

  public AddFoodOptionActivity_ViewBinding(AddFoodOptionActivity target) {
    // With no root given, the window's decor view is where the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  public AddFoodOptionActivity_ViewBinding(final AddFoodOptionActivity target, View source) {
    this.target = target;

    // The lookups fail with an error naming the field when the id is missing or the view is of the
    // wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.flowFoodNameContainer = Utils.findRequiredViewAsType(source, R.id.flow_food_name_container, "field 'flowFoodNameContainer'", FlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_infant_food_add_food_ok, "method 'onViewClicked'");
    btnOkClickView = view;
    // The debounced listener filters taps in quick succession, so a double tap on OK or delete is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_infant_food_delete, "method 'onViewClicked'");
    btnDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The string is read through the resources of the root view's context.
    Context context = source.getContext();
    target.addFoodStr = context.getResources().getString(R.string.txt_food_add_food);
  }

  @Override
  public void unbind() {
    AddFoodOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.flowFoodNameContainer = null;

    // Removing the listeners releases the anonymous listeners' hold on the activity.
    btnOkClickView.setOnClickListener(null);
    btnOkClickView = null;
    btnDeleteClickView.setOnClickListener(null);
    btnDeleteClickView = null;
  }
}
