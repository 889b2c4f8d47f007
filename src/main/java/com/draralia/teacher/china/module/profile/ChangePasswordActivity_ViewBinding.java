/*
 * Connects ChangePasswordActivity's annotated fields to the views in its layout and routes clicks
 * on the save control to the activity's onClick. The one-argument constructor uses the window's
 * decor view as the root for the lookups. Each lookup throws, with the field name in the message,
 * if the id is missing or the view has another type. unbind clears the fields and the listener and
 * may run only once, because a second call finds target null and throws.
 */
package com.draralia.teacher.china.module.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Kept only so unbind can detach the click listener installed in the constructor.
     */
    private View view7f090979;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", CommonTitleBar.class);
        target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPassword'", EditText.class);
        target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", EditText.class);
        target.tvConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'tvConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.save_commit, "field 'saveCommit' and method 'onClick'");
        target.saveCommit = Utils.castView(view, R.id.save_commit, "field 'saveCommit'", TextView.class);
        view7f090979 = view;
        // The debouncing listener drops rapid repeat clicks before forwarding one to onClick.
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
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw instead of touching the views again.
        this.target = null;

        target.titleLayout = null;
        target.tvOldPassword = null;
        target.tvNewPassword = null;
        target.tvConfirmPassword = null;
        target.saveCommit = null;

        view7f090979.setOnClickListener(null);
        view7f090979 = null;
    }
}
