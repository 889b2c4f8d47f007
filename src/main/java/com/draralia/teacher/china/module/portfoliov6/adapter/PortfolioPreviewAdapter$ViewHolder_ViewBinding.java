/*
 * Finds the row's iv_pic view in the inflated item layout, checks that it is a ResizableImageView
 * and stores it on the PortfolioPreviewAdapter view holder. unbind clears that reference, and a
 * second call throws.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.ResizableImageView;

public class PortfolioPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PortfolioPreviewAdapter.ViewHolder target;

    public PortfolioPreviewAdapter$ViewHolder_ViewBinding(PortfolioPreviewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ResizableImageView.class);
    }

    @Override
    public void unbind() {
        PortfolioPreviewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_pic = null;
    }
}
