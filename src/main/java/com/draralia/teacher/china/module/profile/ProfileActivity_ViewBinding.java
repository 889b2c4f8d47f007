/*
 * Binds the profile screen's views into ProfileActivity fields by resource id, and routes clicks
 * on nine rows to the activity's single onClick handler through ButterKnife's debouncing listener.
 * The constructor does all lookups and listener wiring at once, keeping each clickable row in a
 * private field of its own. unbind reverses this: it nulls the activity's view fields, detaches
 * every listener and marks the binding cleared. It must run at most once per instance, after
 * construction.
 */
package com.draralia.teacher.china.module.profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings were
   * already cleared.
   */
  private ProfileActivity target;

  /**
   * Clickable rows are held here so unbind can detach their listeners; the avatar, email,
   * last-name and first-name rows have no field on the activity, so these references are the only
   * way back to them.
   */
  private View rlFaceView;
  private View rlModifyPasswordView;
  private View rlAttendanceView;
  private View rlNicknameView;
  private View rlBindingPhoneView;
  private View rlAvatarView;
  private View rlEmailView;
  private View rlLastNameView;
  private View rlFirstNameView;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Searches from the window's decor view, so the lookup covers the whole activity layout; the
    // content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error raised when the id is missing or the view
    // has the wrong type, naming the field that failed to bind.
    target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.textEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'textEmail'", TextView.class);
    target.textLastName = Utils.findRequiredViewAsType(source, R.id.text_last_name, "field 'textLastName'", TextView.class);
    target.textFirstName = Utils.findRequiredViewAsType(source, R.id.text_first_name, "field 'textFirstName'", TextView.class);
    target.iv_oc_code = Utils.findRequiredViewAsType(source, R.id.iv_oc_code, "field 'iv_oc_code'", ImageView.class);
    target.text_face = Utils.findRequiredViewAsType(source, R.id.text_face, "field 'text_face'", CustomerTextView.class);
    // One lookup serves both the field and the click binding, so the stored RelativeLayout and the
    // clicked view are the same object.
    view = Utils.findRequiredView(source, R.id.rl_face, "field 'rl_face' and method 'onClick'");
    target.rl_face = Utils.castView(view, R.id.rl_face, "field 'rl_face'", RelativeLayout.class);
    rlFaceView = view;
    // The debouncing listener drops clicks that arrive again before it re-enables, so a fast
    // double tap on a row calls onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same method and passes the clicked view, so ProfileActivity.onClick
        // has to tell the rows apart by p0, for example by its id.
        target.onClick(p0);
      }
    });
    target.textModifyPassword = Utils.findRequiredViewAsType(source, R.id.text_modify_password, "field 'textModifyPassword'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_modify_password, "field 'rlModifyPassword' and method 'onClick'");
    target.rlModifyPassword = Utils.castView(view, R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
    rlModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_attendance, "field 'rlAttendance' and method 'onClick'");
    target.rlAttendance = Utils.castView(view, R.id.rl_attendance, "field 'rlAttendance'", RelativeLayout.class);
    rlAttendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgAttendanceAvatar = Utils.findRequiredViewAsType(source, R.id.img_attendance_avatar, "field 'imgAttendanceAvatar'", ImageView.class);
    target.textMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'textMsg'", TextView.class);
    target.textNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'textNickname'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onClick'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_binding_phone, "field 'rl_binding_phone' and method 'onClick'");
    target.rl_binding_phone = Utils.castView(view, R.id.rl_binding_phone, "field 'rl_binding_phone'", RelativeLayout.class);
    rlBindingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_mobile_phone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'tv_mobile_phone'", CustomerTextView.class);
    target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", TextView.class);
    target.checkNotification = Utils.findRequiredViewAsType(source, R.id.cb_notification, "field 'checkNotification'", CheckBox.class);
    // From here on the views are bound for clicks only: no activity field is set, and rlAvatarView
    // is the one reference kept.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
    rlAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'onClick'");
    rlEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_last_name, "method 'onClick'");
    rlLastNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_first_name, "method 'onClick'");
    rlFirstNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind reaches this line with target already null and throws, instead of nulling
    // fields twice or calling setOnClickListener on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point activity code that reads these fields gets null, so any use of the views
    // after unbind must check for it.
    target.textUsername = null;
    target.imgAvatar = null;
    target.textEmail = null;
    target.textLastName = null;
    target.textFirstName = null;
    target.iv_oc_code = null;
    target.text_face = null;
    target.rl_face = null;
    target.textModifyPassword = null;
    target.rlModifyPassword = null;
    target.rlAttendance = null;
    target.imgAttendanceAvatar = null;
    target.textMsg = null;
    target.textNickname = null;
    target.rlNickname = null;
    target.rl_binding_phone = null;
    target.tv_mobile_phone = null;
    target.btn_bind = null;
    target.checkNotification = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // views that outlive it no longer keep it reachable; the local view fields are then nulled as
    // well.
    rlFaceView.setOnClickListener(null);
    rlFaceView = null;
    rlModifyPasswordView.setOnClickListener(null);
    rlModifyPasswordView = null;
    rlAttendanceView.setOnClickListener(null);
    rlAttendanceView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlBindingPhoneView.setOnClickListener(null);
    rlBindingPhoneView = null;
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlEmailView.setOnClickListener(null);
    rlEmailView = null;
    rlLastNameView.setOnClickListener(null);
    rlLastNameView = null;
    // The last row is cleared the same way, so after unbind this binding holds no view and no
    // activity reference.
    rlFirstNameView.setOnClickListener(null);
    rlFirstNameView = null;
  }
}
