/*
 * Binds a SettingActivity in two steps. The constructor stores twenty-one required views in the
 * activity's fields and puts a debounced listener on twelve row views that forwards to onClick;
 * unbind clears both. The tapped rows are kept in clickViews, so unbind can remove their listeners
 * without looking views up again, and the source root need not be held. unbind is single-use and
 * throws IllegalStateException on a second call.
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

/**
 * Fills SettingActivity's view fields from activity_setting (the same ids ProfileActivity binds)
 * and routes the rows' taps to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    /**
     * Filled in the same order as ids in the constructor and read by unbind to drop the listeners.
     */
    private View[] clickViews;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException if the id is absent or the view is of another
        // class. A layout that lacks one of these views therefore fails at once during binding.
        target.aboutAppName = Utils.findRequiredViewAsType(source, R.id.about_app_name, "field 'aboutAppName'", CustomerTextView.class);
        target.aboutAppVersion = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'aboutAppVersion'", CustomerTextView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.imgAttendanceAvatar = Utils.findRequiredViewAsType(source, R.id.img_attendance_avatar, "field 'imgAttendanceAvatar'", ImageView.class);
        target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
        target.textEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'textEmail'", TextView.class);
        target.textFirstName = Utils.findRequiredViewAsType(source, R.id.text_first_name, "field 'textFirstName'", TextView.class);
        target.textLastName = Utils.findRequiredViewAsType(source, R.id.text_last_name, "field 'textLastName'", TextView.class);
        target.textMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'textMsg'", TextView.class);
        target.rlAttendance = Utils.findRequiredViewAsType(source, R.id.rl_attendance, "field 'rlAttendance'", RelativeLayout.class);
        target.rl_face = Utils.findRequiredViewAsType(source, R.id.rl_face, "field 'rl_face'", RelativeLayout.class);
        target.rlModifyPassword = Utils.findRequiredViewAsType(source, R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
        target.textModifyPassword = Utils.findRequiredViewAsType(source, R.id.text_modify_password, "field 'textModifyPassword'", CustomerTextView.class);
        target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
        target.textNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'textNickname'", CustomerTextView.class);
        target.checkNotification = Utils.findRequiredViewAsType(source, R.id.cb_notification, "field 'checkNotification'", CheckBox.class);
        target.iv_oc_code = Utils.findRequiredViewAsType(source, R.id.iv_oc_code, "field 'iv_oc_code'", ImageView.class);
        target.tv_mobile_phone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'tv_mobile_phone'", CustomerTextView.class);
        target.rl_binding_phone = Utils.findRequiredViewAsType(source, R.id.rl_binding_phone, "field 'rl_binding_phone'", RelativeLayout.class);
        target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", TextView.class);
        target.text_face = Utils.findRequiredViewAsType(source, R.id.text_face, "field 'text_face'", CustomerTextView.class);
        // Rows routed to onClick. rl_nickname, rl_modify_password, rl_face, rl_attendance and
        // rl_binding_phone are also bound as fields, and both refer to the same view object.
        int[] ids = {R.id.rl_avatar, R.id.rl_last_name, R.id.rl_first_name, R.id.rl_nickname,
                R.id.rl_email, R.id.rl_modify_password, R.id.rl_account_kill, R.id.rl_txt_privacy_policy,
                R.id.rl_txt_use_agreement, R.id.rl_face, R.id.rl_attendance, R.id.rl_binding_phone};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
            // The debounced listener ignores a tap that arrives before an earlier tap's re-enable
            // has run, so a quick double tap on a row calls onClick once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Read into a local and cleared before any other work, so a second unbind finds null and
        // throws instead of clearing twice.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutAppName = null;
        target.aboutAppVersion = null;
        target.imgAvatar = null;
        target.imgAttendanceAvatar = null;
        target.textUsername = null;
        target.textEmail = null;
        target.textFirstName = null;
        target.textLastName = null;
        target.textMsg = null;
        target.rlAttendance = null;
        target.rl_face = null;
        target.rlModifyPassword = null;
        target.textModifyPassword = null;
        target.rlNickname = null;
        target.textNickname = null;
        target.checkNotification = null;
        target.iv_oc_code = null;
        target.tv_mobile_phone = null;
        target.rl_binding_phone = null;
        target.btn_bind = null;
        target.text_face = null;
        // The listeners are removed from the views saved by the constructor, and clickViews is
        // then released as well.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
