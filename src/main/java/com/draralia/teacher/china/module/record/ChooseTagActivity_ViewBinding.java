/*
 * Connects ChooseTagActivity's annotated view fields and its add-tag click handler to views in a
 * given view tree, and undoes that in unbind. The one-argument constructor searches the activity's
 * window decor view; the two-argument one fills title_bar, edt_add_tag, rv_tag and ref_refresh,
 * then routes clicks on iv_add_tag to target.onClick.
 */
package com.draralia.teacher.china.module.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ChooseTagActivity_ViewBinding implements Unbinder {
    private ChooseTagActivity target;

    /**
     * Holds the add-tag icon view so that unbind can detach the click listener set on it.
     */
    private View view2131297162;

    @UiThread
    public ChooseTagActivity_ViewBinding(ChooseTagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseTagActivity_ViewBinding(final ChooseTagActivity target, View source) {
        this.target = target;

        View view;
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.edt_add_tag = Utils.findRequiredViewAsType(source, R.id.edt_add_tag, "field 'edt_add_tag'", EditText.class);
        target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
        target.ref_refresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'ref_refresh'", SwipeRefreshLayout.class);
        // findRequiredView fails at bind time if the layout lacks this id, instead of leaving the
        // click unwired.
        view = Utils.findRequiredView(source, R.id.iv_add_tag, "method 'onClick'");
        view2131297162 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two
        // add requests through onClick.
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
        ChooseTagActivity target = this.target;
        // A second unbind throws here, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.edt_add_tag = null;
        target.rv_tag = null;
        target.ref_refresh = null;

        view2131297162.setOnClickListener(null);
        view2131297162 = null;
    }
}
