/*
 * Wires the leave-request form screen's views into the fields of its NewAddLeaveActivity and
 * routes their clicks to the activity, in the ButterKnife binding style. The constructor looks up
 * each view by resource id in a root view, casts it to the field's type and stores it on the
 * activity. Each clickable view also gets a debouncing listener that calls the activity's single
 * onClick(View). unbind() must be called at most once after construction: it clears every field it
 * set and detaches every listener, using this class's own saved view references.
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

/**
 * Holds the bound activity plus a private reference to each view that received a click listener,
 * so those listeners can be removed later.
 */
public class NewAddLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value is how unbind() detects a second call.
   */
  private NewAddLeaveActivity target;

  /**
   * These copies are needed because unbind() nulls the activity's fields before detaching
   * listeners. Three clickable views (add-pic, left icon, history) have no activity field at all,
   * so these are their only references.
   */
  private View relativeStartTimeView;
  private View relativeEndTimeView;
  private View relativeApplyView;
  private View relativeApplicationTypeView;
  private View relativeDateTypeView;
  private View btnLeaveAddView;
  private View btDelView;
  private View relativeAddPicView;
  private View imgLeftIconView;
  private View relativeHistoryView;

  public NewAddLeaveActivity_ViewBinding(NewAddLeaveActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set;
    // otherwise each required lookup below finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  public NewAddLeaveActivity_ViewBinding(final NewAddLeaveActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw when the id is absent from the layout or the view has
    // the wrong type. The quoted description names the field in that error message.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", CustomerTextView.class);
    View view;
    // Clickable views use a find-then-cast pair because the same view object is both stored on the
    // activity and given a listener. The description names the field and the method so a missing
    // view is reported against both.
    view = Utils.findRequiredView(source, R.id.relative_start_time, "field 'relative_start_time' and method 'onClick'");
    target.relative_start_time = Utils.castView(view, R.id.relative_start_time, "field 'relative_start_time'", RelativeLayout.class);
    relativeStartTimeView = view;
    // Every listener here forwards to the same target.onClick. That method therefore has to tell
    // the source apart itself, for example by the clicked view's id. The debouncing base filters
    // rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_end_time, "field 'relative_end_time' and method 'onClick'");
    target.relative_end_time = Utils.castView(view, R.id.relative_end_time, "field 'relative_end_time'", RelativeLayout.class);
    relativeEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_apply, "field 'relative_apply' and method 'onClick'");
    target.relative_apply = Utils.castView(view, R.id.relative_apply, "field 'relative_apply'", RelativeLayout.class);
    relativeApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_type_choose = Utils.findRequiredViewAsType(source, R.id.tv_type_choose, "field 'tv_type_choose'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_application_type, "field 'relative_application_type' and method 'onClick'");
    target.relative_application_type = Utils.castView(view, R.id.relative_application_type, "field 'relative_application_type'", RelativeLayout.class);
    relativeApplicationTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_apply_choose = Utils.findRequiredViewAsType(source, R.id.tv_apply_choose, "field 'tv_apply_choose'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_date_type, "field 'relative_date_type' and method 'onClick'");
    target.relative_date_type = Utils.castView(view, R.id.relative_date_type, "field 'relative_date_type'", RelativeLayout.class);
    relativeDateTypeView = view;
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
    btnLeaveAddView = view;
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
    btDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_add_leave_photo = Utils.findRequiredViewAsType(source, R.id.iv_add_leave_photo, "field 'iv_add_leave_photo'", ImageView.class);
    target.iv_remind = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'iv_remind'", CircleImageView.class);
    target.text_right_action = Utils.findRequiredViewAsType(source, R.id.text_right_action, "field 'text_right_action'", CustomerTextView.class);
    target.iv_add_pic = Utils.findRequiredViewAsType(source, R.id.iv_add_pic, "field 'iv_add_pic'", ImageView.class);
    target.tv_leaves_day = Utils.findRequiredViewAsType(source, R.id.tv_leaves_day, "field 'tv_leaves_day'", TextView.class);
    // Bound only for its click handler, with no activity field, so relativeAddPicView is the sole
    // reference unbind() can use to detach it.
    view = Utils.findRequiredView(source, R.id.relative_add_pic, "method 'onClick'");
    relativeAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_left_icon, "method 'onClick'");
    imgLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_history, "method 'onClick'");
    relativeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewAddLeaveActivity target = this.target;
    // Reading target into a local and then nulling the field makes any later call fail here
    // instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the activity's view references lets the view hierarchy be collected even if the
    // activity object lives on.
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

    // Detached through the private copies because the activity fields were nulled above. Each
    // anonymous listener captures the activity, so removing it also drops the views' path back to
    // the activity.
    relativeStartTimeView.setOnClickListener(null);
    relativeStartTimeView = null;
    relativeEndTimeView.setOnClickListener(null);
    relativeEndTimeView = null;
    relativeApplyView.setOnClickListener(null);
    relativeApplyView = null;
    relativeApplicationTypeView.setOnClickListener(null);
    relativeApplicationTypeView = null;
    relativeDateTypeView.setOnClickListener(null);
    relativeDateTypeView = null;
    btnLeaveAddView.setOnClickListener(null);
    btnLeaveAddView = null;
    btDelView.setOnClickListener(null);
    btDelView = null;
    relativeAddPicView.setOnClickListener(null);
    relativeAddPicView = null;
    imgLeftIconView.setOnClickListener(null);
    imgLeftIconView = null;
    relativeHistoryView.setOnClickListener(null);
    relativeHistoryView = null;
  }
}
