/*
 * Binds views from a layout onto fields of NewAddLeave2Activity and sends taps on ten views to the
 * activity's onClick(View). Seven of the clickable views are also stored on the activity. Three
 * (relative_add_pic, img_left_icon, relative_history) only get a listener, so the private View
 * field here is the only reference kept to them. unbind() runs once: it nulls the twenty-three
 * activity fields, detaches all ten listeners and releases its own references; a second call
 * throws IllegalStateException.
 */
package com.draralia.teacher.china.module.leave;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class NewAddLeave2Activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private NewAddLeave2Activity target;

  /**
   * Held so unbind() can detach the listener on relative_start_time. Each View field after it
   * plays the same role for one clickable view, in the order the constructor binds them.
   */
  private View view2131298201;

  private View view2131298178;

  private View view2131298162;

  private View view2131298161;

  private View view2131298176;

  private View view2131296463;

  private View view2131296427;

  /**
   * This field and the two after it hold views bound only for clicks, with no activity field, so
   * they are unbind()'s only route to those listeners.
   */
  private View view2131298159;

  private View view2131297055;

  private View view2131298183;

  public NewAddLeave2Activity_ViewBinding(NewAddLeave2Activity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run, or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups are required. A missing id, or a view that is not an instance of the requested
   * class, makes ButterKnife throw IllegalStateException, with the description string naming the
   * field or method. A mismatched layout therefore fails during construction, not on first use.
   */
  public NewAddLeave2Activity_ViewBinding(final NewAddLeave2Activity target, View source) {
    this.target = target;

    // Reused for every clickable view, because each one is cast into a field and also given a
    // listener.
    View view;
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_start_time, "field 'relative_start_time' and method 'onClick'");
    target.relative_start_time = Utils.castView(view, R.id.relative_start_time, "field 'relative_start_time'", RelativeLayout.class);
    view2131298201 = view;
    // Captures the final constructor parameter rather than this.target, so taps still reach the
    // activity after unbind() clears the field unless the listener is removed. All ten listeners
    // forward to the one onClick, and the clicked view is its only way to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.linear_other_info = Utils.findRequiredViewAsType(source, R.id.linear_other_info, "field 'linear_other_info'", LinearLayout.class);
    target.edit_leave_reaseon = Utils.findRequiredViewAsType(source, R.id.edit_leave_reaseon, "field 'edit_leave_reaseon'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_leave_add, "field 'btn_leave_add' and method 'onClick'");
    target.btn_leave_add = Utils.castView(view, R.id.btn_leave_add, "field 'btn_leave_add'", CustomerButton.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_teachers = Utils.findRequiredViewAsType(source, R.id.layout_teachers, "field 'layout_teachers'", LinearLayout.class);
    target.rv_leave_teachers = Utils.findRequiredViewAsType(source, R.id.rv_leave_teachers, "field 'rv_leave_teachers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_del, "field 'bt_del' and method 'onClick'");
    target.bt_del = Utils.castView(view, R.id.bt_del, "field 'bt_del'", CustomerButton.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_add_leave_photo = Utils.findRequiredViewAsType(source, R.id.iv_add_leave_photo, "field 'iv_add_leave_photo'", ImageView.class);
    // Requested as CircleImageView, so the layout must inflate that class or a subclass for this
    // id, or the cast check throws here.
    target.iv_remind = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'iv_remind'", CircleImageView.class);
    target.text_right_action = Utils.findRequiredViewAsType(source, R.id.text_right_action, "field 'text_right_action'", CustomerTextView.class);
    target.iv_add_pic = Utils.findRequiredViewAsType(source, R.id.iv_add_pic, "field 'iv_add_pic'", ImageView.class);
    // Requested as plain TextView, unlike its neighbours; the requested class only needs to be a
    // supertype of the inflated view, so a CustomerTextView here would still bind.
    target.tv_leaves_day = Utils.findRequiredViewAsType(source, R.id.tv_leaves_day, "field 'tv_leaves_day'", TextView.class);
    target.rv_approve = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rv_approve'", RecyclerView.class);
    // With no field to fill, the description names only the method; the view must still exist, or
    // binding throws.
    view = Utils.findRequiredView(source, R.id.relative_add_pic, "method 'onClick'");
    view2131298159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_left_icon, "method 'onClick'");
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_history, "method 'onClick'");
    view2131298183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewAddLeave2Activity target = this.target;
    // The field is nulled right after this check and before any clearing, so a second call throws
    // instead of clearing already-released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so activity code that reads them after unbind()
    // sees null.
    target.text_title = null;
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
    target.edit_leave_reaseon = null;
    target.btn_leave_add = null;
    target.layout_teachers = null;
    target.rv_leave_teachers = null;
    target.bt_del = null;
    target.iv_add_leave_photo = null;
    target.iv_remind = null;
    target.text_right_action = null;
    target.iv_add_pic = null;
    target.tv_leaves_day = null;
    target.rv_approve = null;

    // Listeners come off through the held View fields. This is the only path to the three
    // method-only views, and each listener holds the activity, so leaving one set would keep the
    // activity reachable from its view.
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
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131298159.setOnClickListener(null);
    view2131298159 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131298183.setOnClickListener(null);
    view2131298183 = null;
  }
}
