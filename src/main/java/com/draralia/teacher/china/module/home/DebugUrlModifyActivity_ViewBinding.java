/*
 * Connects a debug URL-editing activity to its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields, routes clicks on the save button to the activity's
 * click method, and loads the theme color into its status bar color field. unbind reverses the
 * view and listener wiring and can run only once.
 */
package com.draralia.teacher.china.module.home;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class DebugUrlModifyActivity_ViewBinding implements Unbinder {
    private DebugUrlModifyActivity target;

    private View btnSaveUrlView;

    public DebugUrlModifyActivity_ViewBinding(DebugUrlModifyActivity activity) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // window content.
        this(activity, activity.getWindow().getDecorView());
    }

    public DebugUrlModifyActivity_ViewBinding(final DebugUrlModifyActivity target, View view) {
        this.target = target;

        target.editUrl = Utils.findRequiredViewAsType(view, R.id.edit_url, "field 'editUrl'",
                TextInputEditText.class);
        target.tilLayout = Utils.findRequiredViewAsType(view, R.id.til_layout, "field 'tilLayout'",
                TextInputLayout.class);
        target.radioItemHttp = Utils.findRequiredViewAsType(view, R.id.radio_item_http, "field 'radioItemHttp'",
                RadioButton.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Kept in a field only so that unbind can detach the listener later.
        View saveUrlView = Utils.findRequiredView(view, R.id.btn_save_url, "method 'click'");
        btnSaveUrlView = saveUrlView;
        // Butter Knife's debouncing listener drops rapid repeat clicks, so a quick double tap
        // reaches click once.
        saveUrlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });

        target.statusBarColor = ContextCompat.getColor(view.getContext(), R.color.theme_color);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second call finds null and throws instead
        // of touching the activity again.
        DebugUrlModifyActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editUrl = null;
        target.tilLayout = null;
        target.radioItemHttp = null;
        target.toolbar = null;

        btnSaveUrlView.setOnClickListener(null);
        btnSaveUrlView = null;
    }
}
