/*
 * Wires AddMissionActivity's layout to its fields and its click handler. The two-argument
 * constructor finds each view by resource id inside source and stores it on a field of the target.
 * It gives eight views a debouncing listener that forwards the click to target.onViewClicked,
 * which must tell them apart by the View it receives. The one-argument constructor uses the
 * activity's window decor view as source. unbind() undoes all of this: it drops the target, nulls
 * every bound field and detaches each stored listener, and it works only once.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class AddMissionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value here means the bindings are
   * already gone.
   */
  private AddMissionActivity target;

  /**
   * Holds the release button so unbind() can detach its click listener; the next seven fields do
   * the same for the other clickable views.
   */
  private View view2131296479;

  private View view2131297079;

  private View view2131297081;

  private View view2131297756;

  private View view2131297370;

  private View view2131297082;

  private View view2131297758;

  private View view2131297754;

  public AddMissionActivity_ViewBinding(AddMissionActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddMissionActivity_ViewBinding(final AddMissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from source or the view is not of the given class. A layout change that drops or
    // retypes one of these views therefore fails here, at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tvEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'tvEditNum'", TextView.class);
    target.rvPictureList = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'rvPictureList'", RecyclerView.class);
    target.tvSelectObj = Utils.findRequiredViewAsType(source, R.id.tv_select_obj, "field 'tvSelectObj'", TextView.class);
    target.rcObject = Utils.findRequiredViewAsType(source, R.id.rc_object, "field 'rcObject'", RecyclerView.class);
    // The release button is both a field and a click target, so it is found untyped first and then
    // cast, and that same View is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onViewClicked'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
    view2131296479 = view;
    // DebouncingOnClickListener ignores further clicks until a task it posts to the view has run,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectSee = Utils.findRequiredViewAsType(source, R.id.cb_01, "field 'tvSelectSee'", CheckBox.class);
    target.tvSelectMore = Utils.findRequiredViewAsType(source, R.id.cb_02, "field 'tvSelectMore'", CheckBox.class);
    target.tvSelectStartTime = Utils.findRequiredViewAsType(source, R.id.tv_select_start_time, "field 'tvSelectStartTime'", TextView.class);
    target.tvSelectEndTime = Utils.findRequiredViewAsType(source, R.id.tv_select_end_time, "field 'tvSelectEndTime'", TextView.class);
    target.tvSelectDay = Utils.findRequiredViewAsType(source, R.id.tv_select_day, "field 'tvSelectDay'", TextView.class);
    target.llMoreView = Utils.findRequiredViewAsType(source, R.id.ll_more_view, "field 'llMoreView'", LinearLayout.class);
    // From here on the views are click targets only: the target gets no field for them, and only a
    // reference kept here lets unbind() reach them.
    view = Utils.findRequiredView(source, R.id.img_select_pic, "method 'onViewClicked'");
    view2131297079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_video, "method 'onViewClicked'");
    view2131297081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_obj, "method 'onViewClicked'");
    view2131297756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speech, "method 'onViewClicked'");
    view2131297370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_voice, "method 'onViewClicked'");
    view2131297082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_start_time, "method 'onViewClicked'");
    view2131297758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_end_time, "method 'onViewClicked'");
    view2131297754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMissionActivity target = this.target;
    // Guards against a second unbind(), since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.titleBar = null;
    target.editName = null;
    target.editContent = null;
    target.tvEditNum = null;
    target.rvPictureList = null;
    target.tvSelectObj = null;
    target.rcObject = null;
    target.btnRelease = null;
    target.tvSelectSee = null;
    target.tvSelectMore = null;
    target.tvSelectStartTime = null;
    target.tvSelectEndTime = null;
    target.tvSelectDay = null;
    target.llMoreView = null;

    // Each listener is removed before its reference is dropped, so later clicks on these views no
    // longer reach onViewClicked on the unbound activity.
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131297079.setOnClickListener(null);
    view2131297079 = null;
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131297756.setOnClickListener(null);
    view2131297756 = null;
    view2131297370.setOnClickListener(null);
    view2131297370 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
    view2131297758.setOnClickListener(null);
    view2131297758 = null;
    view2131297754.setOnClickListener(null);
    view2131297754 = null;
  }
}
