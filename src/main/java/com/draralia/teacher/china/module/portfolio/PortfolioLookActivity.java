/*
 * Lists every page of one student's portfolio in a vertical RecyclerView. The StudentPortfolio
 * comes from the intent and is used to title the screen and to build the request. The server
 * response is split into regular pages and free pages, which are joined and then sorted by page
 * number. The sorted list is the same list object the adapter was built with, so a refresh only
 * needs notifyDataSetChanged.
 */
package com.draralia.teacher.china.module.portfolio;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.PortfolioLook;
import com.draralia.teacher.china.model.StudentPortfolio;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioLookAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PortfolioLookActivity extends BaseActivity {

    @BindView(R.id.title_add_application)
    TitleBar titleAddApplication;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;

    /**
     * Shared with the adapter; it is always cleared and refilled in place, never replaced, so the
     * adapter keeps seeing current data.
     */
    private List<PortfolioLook> portfolioLookList = new ArrayList<>();
    private PortfolioLookAdapter portfolioLookAdapter;
    private StudentPortfolio studentPortfolio;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_look;
    }

    /**
     * initIntent must run first, since initView reads studentPortfolio for the title, and the
     * adapter must exist before initData's callback notifies it.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, studentPortfolio stays null and initData makes no request.
            studentPortfolio = bundle.getParcelable("StudentPortfolio");
        }
    }

    private void initView() {
        titleAddApplication.setTitle(studentPortfolio.getStudent__fullname());
        portfolioLookAdapter = new PortfolioLookAdapter(R.layout.item_portfolio_look, portfolioLookList, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rvPicture.setLayoutManager(linearLayoutManager);
        rvPicture.setAdapter(portfolioLookAdapter);
    }

    private void initData() {
        if (studentPortfolio == null) {
            return;
        }
        String url = ConstantValues.API_HOST + "/api/portfoliov4/student_page/";
        ArrayMap<String, String> params = new ArrayMap<>();
        // The portfolio id is sent as the string value of getId() under student_portfoliov4_id.
        params.put("student_portfoliov4_id", String.valueOf(studentPortfolio.getId()));

        HttpManager.get(url, params, act, new HttpManager.OnResponse<List<PortfolioLook>>() {
            @Override
            public List<PortfolioLook> analyseResult(String result) {
                JsonObject paramsJson = new JsonParser().parse(result).getAsJsonObject();
                if (!paramsJson.has("pages") || !paramsJson.has("free_pages")) {
                    return null;
                }

                PortfolioLook[] pages = JsonUtils.fromJson(paramsJson.get("pages").getAsJsonArray(), PortfolioLook[].class);
                PortfolioLook[] freePages = JsonUtils.fromJson(paramsJson.get("free_pages").getAsJsonArray(), PortfolioLook[].class);
                List<PortfolioLook> freePageList = Arrays.asList(freePages);
                List<PortfolioLook> pageList = Arrays.asList(pages);
                List<PortfolioLook> totalList = new ArrayList<>(pageList);
                totalList.addAll(new ArrayList<PortfolioLook>(freePageList));
                return totalList;
            }

            @Override
            public void onSuccess(List<PortfolioLook> accounts) {
                // Null or empty results still clear the list and refresh the view, so stale pages
                // are not left on screen.
                if (accounts == null || accounts.size() <= 0) {
                    portfolioLookList.clear();
                    portfolioLookAdapter.notifyDataSetChanged();
                    return;
                }
                portfolioLookList.clear();
                portfolioLookList.addAll(accounts);
                sortList();
            }
        });
    }

    /**
     * Sorts by ascending page_num using comparisons, not subtraction, so large values cannot
     * overflow. Collections.sort is stable, so items with equal page numbers keep their order,
     * with regular pages ahead of free pages.
     */
    private void sortList() {

        Collections.sort(portfolioLookList, new Comparator<PortfolioLook>() {
            @Override
            public int compare(PortfolioLook o1, PortfolioLook o2) {
                return (o1.getPage_num() > o2.getPage_num()) ? 1 : ((o1.getPage_num() < o2.getPage_num()) ? -1 : 0);
            }
        });
        portfolioLookAdapter.notifyDataSetChanged();

    }
}
