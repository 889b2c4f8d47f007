/*
 * Wires ActivitiesFragment to its layout by looking up the indicator, the pager and the title bar
 * by id. Each view is required and must have the expected type, so a missing or mistyped view
 * fails at bind time rather than later. unbind clears all three references and may run only once;
 * a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.newmoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.MomentsTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivitiesFragment_ViewBinding implements Unbinder {
    private ActivitiesFragment target;

    @UiThread
    public ActivitiesFragment_ViewBinding(ActivitiesFragment target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", MomentsTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.mViewPager = null;
        target.title_bar = null;
    }
}
