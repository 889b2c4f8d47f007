/*
 * Binds the add-leave screen's views onto fields of AddLeaveActivity and routes clicks on nine of
 * them to one method, target.onClick(View). The two-argument constructor looks up each view by id
 * inside the given root. Utils throws if a required view is missing or has the wrong type, so a
 * layout change shows up as an immediate failure and not a later null. Each clickable view is also
 * kept in a private field so that unbind can detach its listener. unbind may run once; afterwards
 * the activity's view fields are null.
 */
package com.draralia.teacher.china.module.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AddLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and a second unbind call detects
   * that.
   */
  private AddLeaveActivity target;

  /**
   * Each view2131… field holds one clickable view assigned in the constructor, only so unbind can
   * remove its listener.
   */
  private View view2131298201;

  private View view2131298178;

  private View view2131298162;

  private View view2131298161;

  private View view2131298176;

  private View view2131297536;

  private View view2131296463;

  private View view2131296427;

  private View view2131297155;

  @UiThread
  public AddLeaveActivity_ViewBinding(AddLeaveActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLeaveActivity_ViewBinding(final AddLeaveActivity target, View source) {
    this.target = target;

    View view;
    // The title bar gets no click handler, so its lookup and cast happen in one call and it is not
    // kept for unbinding. Its id, title_add_application, does not match the field name.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_add_application, "field 'title_bar'", TitleBar.class);
    // For clickable views the lookup and the cast are split so that the same View instance can be
    // stored in view2131298201 and given a listener. The description names both the field and the
    // method, so a failure message covers either use.
    view = Utils.findRequiredView(source, R.id.relative_start_time, "field 'relative_start_time' and method 'onClick'");
    target.relative_start_time = Utils.castView(view, R.id.relative_start_time, "field 'relative_start_time'", RelativeLayout.class);
    view2131298201 = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same target.onClick and passes itself, so the
        // activity must tell the sources apart by the view or its id.
        target.onClick(p0);
      }
    });
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_end_time, "field 'relative_end_time' and method 'onClick'");
    target.relative_end_time = Utils.castView(view, R.id.relative_end_time, "field 'relative_end_time'", RelativeLayout.class);
    view2131298178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_apply, "field 'relative_apply' and method 'onClick'");
    target.relative_apply = Utils.castView(view, R.id.relative_apply, "field 'relative_apply'", RelativeLayout.class);
    view2131298162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_type_choose = Utils.findRequiredViewAsType(source, R.id.tv_type_choose, "field 'tv_type_choose'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_application_type, "field 'relative_application_type' and method 'onClick'");
    target.relative_application_type = Utils.castView(view, R.id.relative_application_type, "field 'relative_application_type'", RelativeLayout.class);
    view2131298161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_apply_choose = Utils.findRequiredViewAsType(source, R.id.tv_apply_choose, "field 'tv_apply_choose'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_date_type, "field 'relative_date_type' and method 'onClick'");
    target.relative_date_type = Utils.castView(view, R.id.relative_date_type, "field 'relative_date_type'", RelativeLayout.class);
    view2131298176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_date_choose = Utils.findRequiredViewAsType(source, R.id.tv_date_choose, "field 'tv_date_choose'", CustomerTextView.class);
    // The other-info row is a LinearLayout and not a RelativeLayout like the rows above, so the
    // cast type differs here.
    view = Utils.findRequiredView(source, R.id.linear_other_info, "field 'linear_other_info' and method 'onClick'");
    target.linear_other_info = Utils.castView(view, R.id.linear_other_info, "field 'linear_other_info'", LinearLayout.class);
    view2131297536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_other_info_desc = Utils.findRequiredViewAsType(source, R.id.tv_other_info_desc, "field 'tv_other_info_desc'", CustomerTextView.class);
    // The add button is stored in view2131296463 and, like the rows, reports to onClick.
    view = Utils.findRequiredView(source, R.id.btn_leave_add, "field 'btn_leave_add' and method 'onClick'");
    target.btn_leave_add = Utils.castView(view, R.id.btn_leave_add, "field 'btn_leave_add'", CustomerButton.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_teachers and rv_leave_teachers are only bound; no listener is attached to either
    // here.
    target.layout_teachers = Utils.findRequiredViewAsType(source, R.id.layout_teachers, "field 'layout_teachers'", LinearLayout.class);
    target.rv_leave_teachers = Utils.findRequiredViewAsType(source, R.id.rv_leave_teachers, "field 'rv_leave_teachers'", RecyclerView.class);
    // bt_del is a CustomerButton kept in view2131296427 for unbinding.
    view = Utils.findRequiredView(source, R.id.bt_del, "field 'bt_del' and method 'onClick'");
    target.bt_del = Utils.castView(view, R.id.bt_del, "field 'bt_del'", CustomerButton.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The photo ImageView is the last clickable view; its listener is removed through
    // view2131297155.
    view = Utils.findRequiredView(source, R.id.iv_add_leave_photo, "field 'iv_add_leave_photo' and method 'onClick'");
    target.iv_add_leave_photo = Utils.castView(view, R.id.iv_add_leave_photo, "field 'iv_add_leave_photo'", ImageView.class);
    view2131297155 = view;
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
    // Reads target into a local before clearing the field, so the rest of the method can still
    // reach the activity's fields.
    AddLeaveActivity target = this.target;
    // A second call throws because this.target is already null, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to a view tree that is being torn down.
    target.title_bar = null;
    target.relative_start_time = null;
    target.tv_start_time = null;
    target.relative_end_time = null;
    target.tv_end_time = null;
    target.relative_apply = null;
    target.tv_type_choose = null;
    target.relative_application_type = null;
    target.tv_apply_choose = null;
    target.relative_date_type = null;
    target.tv_date_choose = null;
    target.linear_other_info = null;
    target.tv_other_info_desc = null;
    target.btn_leave_add = null;
    target.layout_teachers = null;
    target.rv_leave_teachers = null;
    target.bt_del = null;
    target.iv_add_leave_photo = null;

    // Listeners are removed before the stored references are dropped. Each listener holds the
    // activity as target, so a view still wearing one would keep the activity reachable.
    view2131298201.setOnClickListener(null);
    view2131298201 = null;
    view2131298178.setOnClickListener(null);
    view2131298178 = null;
    view2131298162.setOnClickListener(null);
    view2131298162 = null;
    view2131298161.setOnClickListener(null);
    view2131298161 = null;
    view2131298176.setOnClickListener(null);
    view2131298176 = null;
    view2131297536.setOnClickListener(null);
    view2131297536 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
  }
}
