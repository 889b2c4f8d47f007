/*
 * Fragment page that only supplies its activity layout and keeps the inherited bind-finish
 * handling as it is.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio.fragment;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseFragment;

public class PageActivityFragment extends BaseFragment {


    @Override
    protected void onBindFinish() {
        // Adds nothing beyond the base class behaviour.
        super.onBindFinish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_activity;
    }


}
