/*
 * Binds views of Portfoliov6DetailActivity's layout to its fields and wires click handling through
 * ButterKnife's Utils and Unbinder. The constructor looks up each view under a source view and
 * assigns it to the activity. Clicks on the action text and on the all-choice row both go to the
 * one onViewClicked, which must tell them apart by view id. unbind later clears every field and
 * listener, and it may be called only once.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class Portfoliov6DetailActivity_ViewBinding implements Unbinder {

    private Portfoliov6DetailActivity target;

    /**
     * Kept only so unbind can detach the click listeners. llAllChoiceView has no matching activity
     * field, only a click handler.
     */
    private View tvActionView;
    private View llAllChoiceView;

    public Portfoliov6DetailActivity_ViewBinding(Portfoliov6DetailActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public Portfoliov6DetailActivity_ViewBinding(final Portfoliov6DetailActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'rvStatus'", RecyclerView.class);
        target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
        target.ivIsSelect = Utils.findRequiredViewAsType(source, R.id.iv_is_select, "field 'ivIsSelect'", ImageView.class);
        // The description names the field and the method, so a missing tv_action view raises an
        // error that says what needed it.
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
        target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
        tvActionView = view;
        // A debouncing listener drops a click that arrives too soon after another one, so a double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_all_choice, "method 'onViewClicked'");
        llAllChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Portfoliov6DetailActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvStatus = null;
        target.rvStudent = null;
        target.ivIsSelect = null;
        target.tvAction = null;
        target.rlAction = null;

        tvActionView.setOnClickListener(null);
        tvActionView = null;
        llAllChoiceView.setOnClickListener(null);
        llAllChoiceView = null;
    }
}
