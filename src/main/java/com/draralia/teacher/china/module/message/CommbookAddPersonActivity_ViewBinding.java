/*
 * Connects CommbookAddPersonActivity's title bar, tab indicator and view pager fields to their
 * views by id, and clears them again on unbind.
 */
package com.draralia.teacher.china.module.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.NoScrollViewPager;
import com.draralia.teacher.china.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommbookAddPersonActivity_ViewBinding implements Unbinder {
    private CommbookAddPersonActivity target;

    public CommbookAddPersonActivity_ViewBinding(CommbookAddPersonActivity target) {
        // Without an explicit source view, the views are looked up in the activity's window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public CommbookAddPersonActivity_ViewBinding(CommbookAddPersonActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with the given id and type; the quoted field name is used in
        // the error when the view is missing or has the wrong type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        CommbookAddPersonActivity target = this.target;
        // A second unbind fails, because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.magicIndicator = null;
        target.viewPager = null;
    }
}
