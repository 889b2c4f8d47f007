/*
 * Butter Knife view binding for AddPageSelectActivity. The constructor finds the title bar, page
 * list and confirm text view in the source view, which defaults to the window's decor view, and
 * stores them on the activity. It routes confirm clicks through a debouncing listener to
 * onViewClicked. unbind clears those fields and detaches the listener, and it may run only once.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class AddPageSelectActivity_ViewBinding implements Unbinder {
    private AddPageSelectActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View tvSureView;

    @UiThread
    public AddPageSelectActivity_ViewBinding(AddPageSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPageSelectActivity_ViewBinding(final AddPageSelectActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rvPages = Utils.findRequiredViewAsType(source, R.id.rv_pages, "field 'rvPages'", RecyclerView.class);
        // Looked up as a plain View first, because the same view feeds both the field cast and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        // Butter Knife's debouncing listener ignores further clicks that arrive before the current
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPageSelectActivity target = this.target;
        // A second unbind throws because the first one already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvPages = null;
        target.tvSure = null;

        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
