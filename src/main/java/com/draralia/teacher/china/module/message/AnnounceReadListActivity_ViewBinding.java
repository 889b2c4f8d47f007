/*
 * Butter Knife binding for AnnounceReadListActivity. The constructor finds the expandable list and
 * the title bar in the source view and stores them in the activity's fields. It fails if either
 * view is missing or has the wrong type. unbind clears both fields and may run only once.
 */
package com.draralia.teacher.china.module.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class AnnounceReadListActivity_ViewBinding implements Unbinder {
    private AnnounceReadListActivity target;

    @UiThread
    public AnnounceReadListActivity_ViewBinding(AnnounceReadListActivity target) {
        // With no view given, the lookup searches the activity's whole window through its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnnounceReadListActivity_ViewBinding(AnnounceReadListActivity target, View source) {
        this.target = target;

        target.exLvChild = Utils.findRequiredViewAsType(source, R.id.ex_lv_child, "field 'exLvChild'", ExpandableListView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnnounceReadListActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exLvChild = null;
        target.titleBar = null;
    }
}
