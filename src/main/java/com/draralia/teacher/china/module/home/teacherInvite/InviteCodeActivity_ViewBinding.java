/*
 * Connects an InviteCodeActivity to its layout. The constructor looks up the invite-code EditText
 * and the next Button in a source view and stores them in the activity's fields. It then routes
 * debounced clicks on the button to the activity's onClick, and unbind reverses all of this.
 */
package com.draralia.teacher.china.module.home.teacherInvite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
    private InviteCodeActivity target;

    /**
     * Holds the button view so unbind can still remove its click listener after the activity's
     * btnNext field has been cleared.
     */
    private View view2131296472;

    public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
        // With no explicit source, the window's decor view is searched, so the activity's content
        // view must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
        this.target = target;

        View view;
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131296472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        InviteCodeActivity target = this.target;
        // A second unbind call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInviteCode = null;
        target.btnNext = null;

        view2131296472.setOnClickListener(null);
        view2131296472 = null;
    }
}
