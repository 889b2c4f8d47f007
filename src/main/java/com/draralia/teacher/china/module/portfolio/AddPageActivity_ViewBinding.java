/*
 * Binds AddPageActivity's template RecyclerView on top of the views
 * SwipeRefreshActivity_ViewBinding binds, and clears it again on unbind.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.SwipeRefreshActivity_ViewBinding;

public class AddPageActivity_ViewBinding extends SwipeRefreshActivity_ViewBinding {
    private AddPageActivity target;

    public AddPageActivity_ViewBinding(AddPageActivity target) {
        // With no root view given, the view is looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddPageActivity_ViewBinding(AddPageActivity target, View source) {
        // The base views are bound first, so the subclass field is set after them.
        super(target, source);

        this.target = target;

        // Throws if the layout lacks R.id.rv_template or it is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddPageActivity target = this.target;
        // A second unbind call fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // The subclass field is cleared before the base class releases its own views.
        super.unbind();
    }
}
