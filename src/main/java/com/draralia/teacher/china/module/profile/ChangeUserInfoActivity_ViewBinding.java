/*
 * Binds ChangeUserInfoActivity's five view fields to its layout and routes clicks on the back and
 * confirm image buttons to the activity's onClick, which tells them apart by view id. Lookups
 * throw, with the field name in the message, when an id is missing or a view has the wrong type.
 * The text done control is bound as a field but gets no listener. unbind works once: it nulls
 * target first, clears the fields and detaches both listeners, and a second call throws.
 */
package com.draralia.teacher.china.module.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
    private ChangeUserInfoActivity target;

    /**
     * The two clickable views, kept only so unbind can remove their listeners.
     */
    private View view7f09007d;
    private View view7f0902c2;

    @UiThread
    public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeUserInfoActivity_ViewBinding(final ChangeUserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mProfileInfoEt = Utils.findRequiredViewAsType(source, R.id.et_profile_info, "field 'mProfileInfoEt'", EditText.class);
        // One lookup serves both the field and the click method, so the view is fetched untyped
        // first and then cast.
        view = Utils.findRequiredView(source, R.id.b_back, "field 'mBackIb' and method 'onClick'");
        target.mBackIb = Utils.castView(view, R.id.b_back, "field 'mBackIb'", ImageButton.class);
        view7f09007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mDoneTv = Utils.findRequiredViewAsType(source, R.id.tv_right_func, "field 'mDoneTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'mDoneIb' and method 'onClick'");
        target.mDoneIb = Utils.castView(view, R.id.ib_right_func, "field 'mDoneIb'", ImageButton.class);
        view7f0902c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProfileInfoEt = null;
        target.mBackIb = null;
        target.mDoneTv = null;
        target.mDoneIb = null;
        target.mServiceTitle = null;

        // Removing the listeners stops these views calling into the activity after unbind.
        view7f09007d.setOnClickListener(null);
        view7f09007d = null;
        view7f0902c2.setOnClickListener(null);
        view7f0902c2 = null;
    }
}
