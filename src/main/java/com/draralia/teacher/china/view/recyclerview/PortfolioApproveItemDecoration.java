package com.draralia.teacher.china.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The portfolio approval grid's gaps: those of Portfolio2ItemDecoration.
 */
public class PortfolioApproveItemDecoration extends Portfolio2ItemDecoration {

    public PortfolioApproveItemDecoration(Context context, GridLayoutManager layoutManager) {
        super(context, layoutManager);
    }
}
