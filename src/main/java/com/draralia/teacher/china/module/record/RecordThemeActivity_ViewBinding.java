/*
 * Binds RecordThemeActivity's view fields from a root view and routes the create button's clicks
 * to the activity's onClick; unbind later clears the fields and the listener, and may be called
 * only once.
 */
package com.draralia.teacher.china.module.record;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.SelectTitleBar;

public class RecordThemeActivity_ViewBinding implements Unbinder {
    private RecordThemeActivity target;

    private View btnCreateThemeView;

    /**
     * Without an explicit root, the lookup covers the activity window's whole decor view.
     */
    public RecordThemeActivity_ViewBinding(RecordThemeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecordThemeActivity_ViewBinding(final RecordThemeActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or wrong type raises an error that names the
        // quoted field.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", SelectTitleBar.class);
        target.rv_record_theme = Utils.findRequiredViewAsType(source, R.id.rv_record_theme, "field 'rv_record_theme'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.linear_nodata = Utils.findRequiredViewAsType(source, R.id.linear_nodata, "field 'linear_nodata'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_create_theme, "field 'btn_create_theme' and method 'onClick'");
        target.btn_create_theme = Utils.castView(view, R.id.btn_create_theme, "field 'btn_create_theme'", CustomerButton.class);
        // The raw view is kept so unbind can remove its listener after the activity's field has
        // been nulled.
        btnCreateThemeView = view;
        // The debouncing listener drops rapid repeat taps, so one burst opens a single create
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecordThemeActivity target = this.target;
        // A second unbind throws, because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.rv_record_theme = null;
        target.refresh = null;
        target.linear_nodata = null;
        target.btn_create_theme = null;

        btnCreateThemeView.setOnClickListener(null);
        btnCreateThemeView = null;
    }
}
