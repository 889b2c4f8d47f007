/*
 * Fragment page that reuses the base page layout and adds nothing beyond the inherited bind-finish
 * handling.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio.fragment;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseFragment;

public class PageOtherFragment extends BaseFragment {


    @Override
    protected void onBindFinish() {
        super.onBindFinish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_base;
    }
}
