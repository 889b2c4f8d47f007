/*
 * Connects MomentCountActivity's view fields to views found under a root view, and routes clicks
 * on both arrows and the date label to target.click through debouncing listeners. unbind reverses
 * this: it nulls the fields and detaches the three listeners, and a second call throws.
 */
package com.draralia.teacher.china.module.moment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MomentCountActivity_ViewBinding implements Unbinder {
  private MomentCountActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields have been nulled.
   */
  private View view2131297078;

  private View view2131297080;

  private View view2131299792;

  public MomentCountActivity_ViewBinding(MomentCountActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MomentCountActivity_ViewBinding(final MomentCountActivity target, View source) {
    this.target = target;

    View view;
    target.elvMomentCount = Utils.findRequiredViewAsType(source, R.id.elv_moment_count, "field 'elvMomentCount'", ExpandableListView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrFrameLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.img_right_icon = Utils.findRequiredViewAsType(source, R.id.img_right_icon, "field 'img_right_icon'", ImageView.class);
    // findRequiredView fails with an error naming this field and method if the id is missing.
    // DebouncingOnClickListener drops clicks that arrive immediately after one is handled, so a
    // double tap does not move the range twice.
    view = Utils.findRequiredView(source, R.id.img_select_left, "field 'img_select_left' and method 'click'");
    target.img_select_left = Utils.castView(view, R.id.img_select_left, "field 'img_select_left'", ImageView.class);
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_right, "field 'img_select_right' and method 'click'");
    target.img_select_right = Utils.castView(view, R.id.img_select_right, "field 'img_select_right'", ImageView.class);
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'click'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
    view2131299792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    MomentCountActivity target = this.target;
    // target is set to null below, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvMomentCount = null;
    target.ptrFrame = null;
    target.titleBar = null;
    target.img_right_icon = null;
    target.img_select_left = null;
    target.img_select_right = null;
    target.tv_select_date = null;

    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
    view2131299792.setOnClickListener(null);
    view2131299792 = null;
  }
}
