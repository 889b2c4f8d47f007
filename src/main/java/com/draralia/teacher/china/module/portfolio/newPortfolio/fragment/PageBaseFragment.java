/*
 * Fragment page whose RecyclerView is filled in by its view binding; once binding finishes, it
 * reads the styles bean passed in its arguments under "styleBean".
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioStyles;
import com.draralia.teacher.china.module.base.BaseFragment;

public class PageBaseFragment extends BaseFragment {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    private PortfolioStyles.StylesBean stylesBean;


    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Arguments must be set before the fragment is attached, or getArguments() returns null
        // here.
        stylesBean = getArguments().getParcelable("styleBean");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_base;
    }


}
