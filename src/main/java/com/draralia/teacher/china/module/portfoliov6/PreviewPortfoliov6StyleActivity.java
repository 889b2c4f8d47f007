/*
 * Shows a vertical list of page images for the template rule passed in the launching Intent.
 * bindFinish reads the parcelable rule, connects the list to an adapter that shares the
 * mPortfolioPages list, then asks the server for that rule's pages and sets up the title bar. The
 * response is parsed from its "pages" array into TemplateRulePage objects. onSuccess refills the
 * shared list in place and notifies the adapter, so the adapter shows the new rows without being
 * rebuilt. A loading dialog appears when the request starts and is dismissed when it completes.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.portfoliov6.TemplateRuleBean;
import com.draralia.teacher.china.model.portfoliov6.TemplateRulePage;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfoliov6.adapter.PortfolioPreviewAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * portfoliov6预览页
 */
public class PreviewPortfoliov6StyleActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;
    /**
     * Rule read from the Intent extras under the key "templateRuleBean"; its id is the only
     * parameter sent with the page request.
     */
    private TemplateRuleBean templateRuleBean;
    /**
     * The adapter holds this same list instance, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<TemplateRulePage> mPortfolioPages = new ArrayList<>();
    private PortfolioPreviewAdapter portfolioPreviewAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_portfolio;
    }

    @Override
    protected void bindFinish() {
        // getIntentData has to run first because getTemplatePage reads templateRuleBean's id.
        // initRecycle has to run before the request so that portfolioPreviewAdapter exists when
        // onSuccess notifies it.
        getIntentData();
        initRecycle();
        getTemplatePage();
        title_bar.setRightTextGone();
        title_bar.setTitle(R.string.txt_portfoliov6_preview);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        templateRuleBean = bundle.getParcelable("templateRuleBean");
    }

    private void initRecycle() {
        portfolioPreviewAdapter = new PortfolioPreviewAdapter(act, mPortfolioPages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_data.setLayoutManager(layoutManager);
        rv_data.setAdapter(portfolioPreviewAdapter);
    }

    private void getTemplatePage() {
        String url = ConstantValues.API_HOST + "/api/portfoliov6/student_rules/template_rule_pages/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("template_rule_id", String.valueOf(templateRuleBean.getId()));
        HttpManager.get(url, params, act, new HttpManager.OnResponse<List<TemplateRulePage>>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public List<TemplateRulePage> analyseResult(String result) {
                // Returns null when the response object has no "pages" key; onSuccess treats null
                // the same as an empty list.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("pages")) {
                    return Arrays.asList(JsonUtils.fromJson(jsonObject.get("pages").getAsJsonArray(), TemplateRulePage[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<TemplateRulePage> result) {
                // Clearing first means a response with no pages empties the preview instead of
                // leaving the earlier rows.
                mPortfolioPages.clear();
                if (result != null && result.size() > 0) {
                    mPortfolioPages.addAll(result);
                }
                portfolioPreviewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

}
