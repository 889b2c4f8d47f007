/*
 * Binds ChooseTemplateActivity's views: after the base binding, the constructor looks up
 * rv_template in the given root, which is the window's decor view by default, and assigns it to
 * mRecyclerView as a GRecyclerView. unbind clears that field before the base unbind.
 */
package com.draralia.teacher.china.module.portfolio;

import android.view.View;

import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.SwipeRefreshActivity_ViewBinding;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;

public class ChooseTemplateActivity_ViewBinding extends SwipeRefreshActivity_ViewBinding {
    private ChooseTemplateActivity target;

    public ChooseTemplateActivity_ViewBinding(ChooseTemplateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseTemplateActivity_ViewBinding(ChooseTemplateActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'mRecyclerView'", GRecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseTemplateActivity target = this.target;
        // A second unbind finds target already null and throws instead of unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
