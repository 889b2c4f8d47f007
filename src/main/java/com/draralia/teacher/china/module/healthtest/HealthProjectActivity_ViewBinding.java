/*
 * Connects the six view fields of HealthProjectActivity to views in its layout and sets them back
 * to null on unbind.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class HealthProjectActivity_ViewBinding implements Unbinder {
    private HealthProjectActivity target;

    @UiThread
    public HealthProjectActivity_ViewBinding(HealthProjectActivity target) {
        // The one-argument form searches the activity's whole window, starting from its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthProjectActivity_ViewBinding(HealthProjectActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. A missing view throws
        // with the quoted field name in the message, so the layout must contain all six ids.
        target.tab_strip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tab_strip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.tv_health_name = Utils.findRequiredViewAsType(source, R.id.tv_health_name, "field 'tv_health_name'", CustomerTextView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.linear_release = Utils.findRequiredViewAsType(source, R.id.linear_release, "field 'linear_release'", LinearLayout.class);
        target.tv_release = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tv_release'", CustomerTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthProjectActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so afterwards the binding no longer refers to
        // the activity.
        this.target = null;

        target.tab_strip = null;
        target.mViewPager = null;
        target.tv_health_name = null;
        target.title_bar = null;
        target.linear_release = null;
        target.tv_release = null;
    }
}
