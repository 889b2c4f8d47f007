/*
 * Shows a read-only list of approval comments passed in by the caller. After the base class's bind
 * step, initView copies the parcelable list from the intent into dataList and hands that same list
 * to an AllSuggestionAdapter in a vertical RecyclerView. It also switches off both pull-to-refresh
 * and load-more, so the content does not change while the screen is open.
 */
package com.draralia.teacher.china.module.newrecord;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.NewRecordResponse;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.adapter.AllSuggestionAdapter;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

import butterknife.BindView;

public class AllSuggestionActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private AllSuggestionAdapter allSuggestionAdapter;

    /**
     * Backing list shared with the adapter by reference; it is filled once in initView.
     */
    ArrayList<NewRecordResponse.ResultsBean.ApprovalCommentsBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_suggestion;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Clearing first keeps entries from doubling if initView ever runs again on this instance.
        dataList.clear();
        // The caller must put a parcelable ArrayList under the key "dataList"; if the extras or
        // that key are absent, a null reaches this line and a NullPointerException is thrown.
        dataList.addAll(intent.getExtras().getParcelableArrayList("dataList"));
        titleBar.setTitle(R.string.string_record_suggestion);
        allSuggestionAdapter = new AllSuggestionAdapter(R.layout.item_suggestion_new, dataList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(allSuggestionAdapter);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);

    }
}
