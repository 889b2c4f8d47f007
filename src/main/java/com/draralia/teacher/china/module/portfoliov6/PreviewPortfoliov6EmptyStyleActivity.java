/*
 * Shows a preview of empty portfolio pages passed in by the caller and, when the use button is
 * clicked, saves a portfolio rule for the class. The extras supply the name, class, rule, template
 * ids, pre-sale flag and page list. createPortfolio sends these values to the server and keeps a
 * loading dialog up while the request runs. On success it posts CreatePortfoliov6Event and closes.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.portfoliov6.PortfolioV6EmptyBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfoliov6.adapter.PortfolioPreviewEmptyAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.CreatePortfoliov6Event;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class PreviewPortfoliov6EmptyStyleActivity extends BaseActivity {
    TitleBar title_bar;
    RecyclerView rv_data;
    TextView tvUse;
    /**
     * rule and can_pre_sale fall back to -1 when the extras lack them; the two template ids fall
     * back to 0.
     */
    private int rule = -1, template_rule_id, template_id, can_pre_sale;
    private com.draralia.teacher.china.model.Class currentClass;
    private String name;
    private PortfolioPreviewEmptyAdapter portfolioPreviewAdapter;
    /**
     * Pages shown in the preview, filled once from the "list" extra and shared with the adapter.
     */
    ArrayList<PortfolioV6EmptyBean.PageInfoBean> pageInfoBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_portfolio_style;
    }

    @Override
    protected void bindFinish() {
        // getIntentData fills pageInfoBeans before initRecycle builds the adapter over that list.
        getIntentData();
        initRecycle();
        title_bar.setRightTextGone();
        title_bar.setTitle(R.string.txt_portfoliov6_preview);
    }


    private void getIntentData() {
        // Extras are required here; these reads are unchecked, so a missing bundle or a missing
        // "list" entry throws.
        Bundle bundle = getIntent().getExtras();
        rule = bundle.getInt("rule", -1);
        name = bundle.getString("name");
        currentClass = bundle.getParcelable("klass");
        template_rule_id = bundle.getInt("template_rule_id");
        template_id = bundle.getInt("template_id");
        can_pre_sale = bundle.getInt("can_pre_sale", -1);
        pageInfoBeans.addAll(bundle.getParcelableArrayList("list"));
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecycle() {
        portfolioPreviewAdapter = new PortfolioPreviewEmptyAdapter(act, pageInfoBeans);
        LinearLayoutManager manager = new LinearLayoutManager(act);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_data.setLayoutManager(manager);
        rv_data.setAdapter(portfolioPreviewAdapter);
        portfolioPreviewAdapter.notifyDataSetChanged();
    }


    /**
     * Called by the binding class for clicks on the use button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_use:
                createPortfolio();
                break;
        }
    }

    private void createPortfolio() {
        // Sends every value read from the extras, with the class id taken from the passed class.
        String url = ConstantValues.API_HOST + "/api/portfoliov6/rule/save/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("klass_id", currentClass.getId());
        jsonObject.addProperty("rule", rule);
        jsonObject.addProperty("template_rule_id", template_rule_id);
        jsonObject.addProperty("template_id", template_id);
        jsonObject.addProperty("can_pre_sale", can_pre_sale);
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Object>() {


            @Override
            public Object analyseResult(String result) {
                // The response body is not used; a successful reply alone triggers onSuccess.
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onCompleted.
                showLoadDialog();
            }

            @Override
            public void onSuccess(Object data) {
                // Listeners of CreatePortfoliov6Event are told about the new portfolio before this
                // screen closes.
                postEvent(new CreatePortfoliov6Event());
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }
}
