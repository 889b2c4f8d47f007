/*
 * Binds WorkExchangeApproveActivity's indicator, pager and title bar fields to views under a root
 * view, with no click handlers. A missing or wrongly typed view throws in the constructor, and
 * unbind clears the three fields once, throwing on a second call.
 */
package com.draralia.teacher.china.module.workExchange;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Class that creates the binding for
 * {@link WorkExchangeApproveActivity}.
 *
 */
public class WorkExchangeApproveActivity_ViewBinding implements Unbinder {
    private WorkExchangeApproveActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set.
     */
    public WorkExchangeApproveActivity_ViewBinding(WorkExchangeApproveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkExchangeApproveActivity_ViewBinding(WorkExchangeApproveActivity target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        WorkExchangeApproveActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.magicIndicator = null;
        target.mViewPager = null;
        target.title_bar = null;
    }
}
