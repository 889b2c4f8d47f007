/*
 * Links the account-deletion activity's text, confirmation image and button fields to views found
 * by id under a root view. Butter Knife's required-view lookup fails if any view is absent or of
 * the wrong type. unbind nulls those fields and can be called only once.
 */
package com.draralia.teacher.china.module.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
    private DeleteAccountActivity target;

    /**
     * Uses the window's decor view as the root by default.
     */
    public DeleteAccountActivity_ViewBinding(DeleteAccountActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target, View view) {
        this.target = target;

        target.txtDeleteAccountText = Utils.findRequiredViewAsType(view, R.id.txt_delete_account_text, "field 'txtDeleteAccountText'", TextView.class);
        target.ivRecentIsolate = Utils.findRequiredViewAsType(view, R.id.iv_recent_isolate, "field 'ivRecentIsolate'", ImageView.class);
        target.feedback = Utils.findRequiredViewAsType(view, R.id.feedback, "field 'feedback'", Button.class);
    }

    @Override
    public void unbind() {
        DeleteAccountActivity target = this.target;
        // Clearing the target first makes a repeated unbind throw rather than null the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDeleteAccountText = null;
        target.ivRecentIsolate = null;
        target.feedback = null;

    }
}
