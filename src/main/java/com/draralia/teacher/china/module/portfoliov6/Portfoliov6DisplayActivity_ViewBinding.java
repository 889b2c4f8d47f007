/*
 * Binds the title bar, list, two action texts and status image of Portfoliov6DisplayActivity's
 * layout to its fields. Clicks on both action texts go to onViewClicked, which switches on the
 * view id. The constructor does every lookup and listener setup. unbind nulls the fields, detaches
 * the two listeners and throws if called a second time.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class Portfoliov6DisplayActivity_ViewBinding implements Unbinder {

    private Portfoliov6DisplayActivity target;
    private View tvAction01View;
    private View tvAction02View;

    public Portfoliov6DisplayActivity_ViewBinding(Portfoliov6DisplayActivity target) {
        // Uses the decor view as the root, so the activity's content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public Portfoliov6DisplayActivity_ViewBinding(final Portfoliov6DisplayActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rvPortfolio = Utils.findRequiredViewAsType(source, R.id.rv_portfolio, "field 'rvPortfolio'", RecyclerView.class);
        // A required lookup: if tv_action_01 is not in the layout, binding fails with a message
        // naming tvAction01 and onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_action_01, "field 'tvAction01' and method 'onViewClicked'");
        target.tvAction01 = Utils.castView(view, R.id.tv_action_01, "field 'tvAction01'", TextView.class);
        tvAction01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Uses the same handler as tv_action_01; onViewClicked reads this view's label to choose
        // approve, send or cancel-send.
        view = Utils.findRequiredView(source, R.id.tv_action_02, "field 'tvAction02' and method 'onViewClicked'");
        target.tvAction02 = Utils.castView(view, R.id.tv_action_02, "field 'tvAction02'", TextView.class);
        tvAction02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivHoldModify = Utils.findRequiredViewAsType(source, R.id.iv_hold_modify, "field 'ivHoldModify'", ImageView.class);
    }

    @Override
    public void unbind() {
        Portfoliov6DisplayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvPortfolio = null;
        target.tvAction01 = null;
        target.tvAction02 = null;
        target.ivHoldModify = null;

        // The listeners are removed before the references are dropped, so the views no longer call
        // onViewClicked on the unbound activity.
        tvAction01View.setOnClickListener(null);
        tvAction01View = null;
        tvAction02View.setOnClickListener(null);
        tvAction02View = null;
    }
}
