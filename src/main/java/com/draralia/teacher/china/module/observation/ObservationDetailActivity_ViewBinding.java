/*
 * Connects the observation detail screen's fields to views found in a layout tree, and routes two
 * clickable views to the activity's onClick handler. Construction looks up every required view by
 * resource id, casts it to the field's declared type, attaches debounced click listeners to the
 * open/close text and the back button, and stores one dimension in pixels. The two clicked views
 * are also kept here so that unbind can later detach their listeners after it nulls the activity's
 * view fields. unbind may run only once per binding.
 */
package com.draralia.teacher.china.module.observation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ObservationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ObservationDetailActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View tvOpenCloseView;
  private View backView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set before
   * this runs or the required lookups fail.
   */
  public ObservationDetailActivity_ViewBinding(ObservationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ObservationDetailActivity_ViewBinding(ObservationDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent from source
    // or the view has another type, so a layout change that drops or retypes one of these views
    // breaks construction.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", CircleImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textSharedStatus = Utils.findRequiredViewAsType(source, R.id.text_shared_status, "field 'textSharedStatus'", CustomerTextView.class);
    target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tvThemeName'", CustomerTextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", LinearLayout.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.rvAbility = Utils.findRequiredViewAsType(source, R.id.rv_ability, "field 'rvAbility'", RecyclerView.class);
    target.tvSuport = Utils.findRequiredViewAsType(source, R.id.tv_suport, "field 'tvSuport'", TextView.class);
    target.tvPSuport = Utils.findRequiredViewAsType(source, R.id.tv_p_suport, "field 'tvPSuport'", TextView.class);
    target.tvTBack = Utils.findRequiredViewAsType(source, R.id.tv_t_back, "field 'tvTBack'", TextView.class);
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.tvStudentOpen = Utils.findRequiredViewAsType(source, R.id.tv_student_open, "field 'tvStudentOpen'", TextView.class);
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    target.look_location = Utils.findRequiredViewAsType(source, R.id.look_location, "field 'look_location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_close, "field 'tv_open_close' and method 'onClick'");
    target.tv_open_close = Utils.castView(view, R.id.tv_open_close, "field 'tv_open_close'", TextView.class);
    tvOpenCloseView = view;
    // Both listeners forward to the same activity onClick, so that method must tell the open/close
    // text and the back button apart by the clicked view; the debouncing base class drops repeat
    // clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parent_back = Utils.findRequiredViewAsType(source, R.id.parent_back, "field 'parent_back'", RecyclerView.class);
    target.mEditIB = Utils.findRequiredViewAsType(source, R.id.ib_right_func, "field 'mEditIB'", ImageButton.class);
    // The back button is not stored on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resolved once to whole pixels for the current density; as a primitive it is left as is by
    // unbind.
    target.itemDecoration = source.getContext().getResources().getDimensionPixelSize(R.dimen.dp3);
  }

  @Override
  public void unbind() {
    ObservationDetailActivity target = this.target;
    // Clearing target first makes any later call fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.textSharedStatus = null;
    target.tvThemeName = null;
    target.textDesc = null;
    target.rv_pic = null;
    target.rvAbility = null;
    target.tvSuport = null;
    target.tvPSuport = null;
    target.tvTBack = null;
    target.rvStudent = null;
    target.tvStudentOpen = null;
    target.mServiceTitle = null;
    target.look_location = null;
    target.tv_open_close = null;
    target.parent_back = null;
    target.mEditIB = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    tvOpenCloseView.setOnClickListener(null);
    tvOpenCloseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
