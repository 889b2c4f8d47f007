/*
 * Binds ChooseBackgroundActivity's color and image RecyclerViews after the base refresh views, and
 * clears them before the base unbind.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.SwipeRefreshActivity_ViewBinding;

public class ChooseBackgroundActivity_ViewBinding extends SwipeRefreshActivity_ViewBinding {
    private ChooseBackgroundActivity target;

    public ChooseBackgroundActivity_ViewBinding(ChooseBackgroundActivity target) {
        // Uses the decor view as the lookup root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseBackgroundActivity_ViewBinding(ChooseBackgroundActivity target, View source) {
        // Lets SwipeRefreshActivity_ViewBinding bind its views before the two grids are looked up.
        super(target, source);

        this.target = target;

        // Colors come from R.id.rv_background_color and images from R.id.rv_background_image. A
        // missing or wrongly typed view throws here.
        target.mColorRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_background_color, "field 'mColorRecyclerView'", RecyclerView.class);
        target.mImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_background_image, "field 'mImageRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseBackgroundActivity target = this.target;
        // A repeated unbind throws, since target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mColorRecyclerView = null;
        target.mImageRecyclerView = null;

        // The base class unbinds last, after this class has released its own two fields.
        super.unbind();
    }
}
