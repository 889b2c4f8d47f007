/*
 * Lets the user pick a page-style template for a portfolio being created, then opens a preview of
 * the choice. The creation settings arrive in the launch extras and are kept in fields. They are
 * forwarded unchanged, together with the chosen template's pages and id. Templates are fetched for
 * the given rule only when rule is present; otherwise the grid stays empty. A
 * CreatePortfoliov6Event closes this screen.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.portfoliov6.PortfolioV6EmptyBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfoliov6.adapter.StyleListEmptyAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.CreatePortfoliov6Event;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Portfoliov6SelectStyleActivity extends BaseActivity {

    TitleBar titleBar;
    RecyclerView rvStyleList;
    private ArrayList<PortfolioV6EmptyBean> list = new ArrayList<>();
    private PortfolioV6EmptyBean templateRuleBean;
    private StyleListEmptyAdapter styleListAdapter;
    /**
     * -1 means no rule was passed, in which case getIntentData loads no templates.
     */
    private int rule = -1;
    private String name;
    private com.draralia.teacher.china.model.Class currentClass;
    private int template_rule_id;
    private int can_pre_sale;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfoliov6_select_style;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        getIntentData();

        titleBar.setTitle(R.string.txt_portfoliov6_select_page_style);

        styleListAdapter = new StyleListEmptyAdapter(R.layout.item_style_empty_list, list, act);
        GridLayoutManager layoutManager = new GridLayoutManager(act, 2);
        rvStyleList.setLayoutManager(layoutManager);
        rvStyleList.setAdapter(styleListAdapter);

        styleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped template ends up selected, so the adapter highlights one at a
                // time; the preview then opens straight away.
                for (PortfolioV6EmptyBean portfolioV6EmptyBean : list) {
                    portfolioV6EmptyBean.setSelect(false);
                }
                templateRuleBean = list.get(position);
                list.get(position).setSelect(true);
                styleListAdapter.notifyDataSetChanged();

                // This local raw list shadows the field. It copies the template's page_info so the
                // pages can go into the bundle as a parcelable ArrayList.
                ArrayList list = new ArrayList<>();
                list.addAll(templateRuleBean.getPage_info());

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", list);
                bundle.putInt("rule",rule);
                bundle.putString("name",name);
                bundle.putParcelable("klass", currentClass);
                bundle.putInt("template_rule_id", template_rule_id);
                bundle.putInt("template_id", templateRuleBean.getId());
                bundle.putInt("can_pre_sale", can_pre_sale);
                openActivity(PreviewPortfoliov6EmptyStyleActivity.class, bundle);
            }
        });
    }

    /**
     * Expects launch extras to be present. rule and can_pre_sale default to -1 when absent, and
     * template_rule_id defaults to 0.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        rule = bundle.getInt("rule", -1);
        name = bundle.getString("name");
        currentClass = bundle.getParcelable("klass");
        template_rule_id = bundle.getInt("template_rule_id");
        can_pre_sale = bundle.getInt("can_pre_sale", -1);
        if (rule != -1) {
            getTemplate();
        }
    }

    /**
     * Loads the templates for rule. A loading dialog is shown in onStart and cancelled in
     * onCompleted.
     */
    private void getTemplate() {
        String url = ConstantValues.API_HOST + "/api/portfoliov6/template/page/select/";

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("rule", String.valueOf(rule));
        HttpManager.get(url, params, act, new HttpManager.OnResponse<List<PortfolioV6EmptyBean>>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public List<PortfolioV6EmptyBean> analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                // A body with no template_info key yields null, which leaves the grid empty.
                if (jsonObject.has("template_info")) {
                    PortfolioV6EmptyBean[] template_info = JsonUtils.fromJson(
                            jsonObject.get("template_info").getAsJsonArray(), PortfolioV6EmptyBean[].class);
                    return Arrays.asList(template_info);
                }
                return null;
            }

            @Override
            public void onSuccess(List<PortfolioV6EmptyBean> portfoliov6Beans) {
                // The list is cleared before adding, so a result replaces earlier templates rather
                // than appending to them.
                list.clear();
                if (portfoliov6Beans != null && portfoliov6Beans.size() > 0) {
                    list.addAll(portfoliov6Beans);
                }
                styleListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(CreatePortfoliov6Event event) {
        // Closes this screen once a portfolio has been created.
        this.finish();
    }
}
