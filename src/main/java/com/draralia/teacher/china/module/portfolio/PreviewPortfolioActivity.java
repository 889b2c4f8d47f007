/*
 * Shows the portfolio pages passed under the "data" extra as a vertical RecyclerView, with the
 * title bar's right text hidden.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioV4Data;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioPreviewAdapter;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class PreviewPortfolioActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;

    private List<PortfolioV4Data> mPortfolioPages = new ArrayList<>();
    private PortfolioPreviewAdapter portfolioPreviewAdapter;


    @Override
    protected void bindFinish() {
        // Replaces the empty initial list. It is null when the extra is missing.
        mPortfolioPages = getIntent().getParcelableArrayListExtra("data");
        title_bar.setRightTextGone();
        // The adapter and layout manager are set only when at least one page arrived; otherwise
        // the list has no adapter and shows nothing.
        if (mPortfolioPages != null && mPortfolioPages.size() > 0) {
            portfolioPreviewAdapter = new PortfolioPreviewAdapter(act, mPortfolioPages);
            LinearLayoutManager llm = new LinearLayoutManager(act);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rv_data.setLayoutManager(llm);
            rv_data.setAdapter(portfolioPreviewAdapter);
            // Refreshes the newly attached adapter so that every passed page is laid out.
            portfolioPreviewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_portfolio;
    }
}
