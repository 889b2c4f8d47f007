/*
 * Shows a two-column grid of one student's portfolios that are finished but not yet approved. The
 * student arrives in the launching intent as a serialized StudentChoose. bindFinish sets the
 * title, wires the adapter and its click handler, then calls getPortfolios, which fetches the list
 * and replaces mPortfolios with the parsed result. mFirstRequestDone is shared by the delayed
 * spinner task and the request's onCompleted, so the spinner is not switched on after the first
 * response has already arrived. Tapping a cell opens PortfolioGalleryActivity with that portfolio
 * and its bottom layout hidden.
 */
package com.draralia.teacher.china.module.portfolio;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.bean.portfolio.Portfolio;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.SwipeRefreshActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioCompletedAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 档案已完成记录列表界面
 */

public class PortfolioCompletedActivity extends SwipeRefreshActivity {

    /**
     * Package-private so PortfolioCompletedActivity_ViewBinding can assign it before it is used
     * here.
     */
    GRecyclerView mRecyclerView;

    private StudentChoose studentBean;

    /**
     * The click handler indexes this list by adapter position, so it must hold exactly what the
     * adapter shows; onSuccess keeps them in step.
     */
    private ArrayList<Portfolio> mPortfolios = new ArrayList<>();

    private PortfolioCompletedAdapter mAdapter;
    /**
     * Written only in the request's onCompleted and read by the delayed task in bindFinish.
     */
    private boolean mFirstRequestDone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_completed;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // Turns the refresh indicator on 100 ms later instead of setting it directly, unless the
        // request below has already completed. onCompleted of the request turns it off again.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFirstRequestDone) {
                    setRequestDataRefresh(true);
                }
            }
        }, 100);

        // The launching intent must carry a StudentChoose under this key; studentBean is read
        // again by getPortfolios for the student id.
        studentBean = (StudentChoose) getIntent().getExtras().getSerializable("BaseChooseStudentBean");
        String studentName = studentBean.getFullName();

        titleBar.setTitleTxt(studentName);

        mAdapter = new PortfolioCompletedAdapter(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle args = new Bundle();
                args.putSerializable("portfolio",mPortfolios.get(position));
                args.putSerializable("hide_bottom_layout",true);
                openActivity(PortfolioGalleryActivity.class,args);
            }
        });

        getPortfolios();
    }

    public void getPortfolios() {
        ArrayMap<String,String> params = new ArrayMap<>();
        // Appending an empty string turns the id into text whatever its numeric type.
        params.put("student_id",studentBean.getStudentId()+"");
        // Together with is_approve=0, this asks for finished records that have not been approved.
        params.put("is_finish","1");
        params.put("is_approve","0");
        HttpManager.get(ConstantValues.API_HOST + "/api/ngportfolios/",params,this, new HttpManager.OnResponse<ArrayList<Portfolio>>() {
            @Override
            public ArrayList<Portfolio> analyseResult(String result) {
                return JsonUtils.fromJson(result,new TypeToken<ArrayList<Portfolio>>(){}.getType());
            }

            @Override
            public void onSuccess(ArrayList<Portfolio> response) {
                // Clearing before adding makes a repeated call replace the list instead of
                // appending duplicates.
                mPortfolios.clear();
                mPortfolios.addAll(response);
                mAdapter.setList(mPortfolios);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                mFirstRequestDone = true;
                setRequestDataRefresh(false);
            }
        });
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();

        // Switches the indicator off straight after super; this override starts no request of its
        // own, so the list is loaded only from bindFinish.
        setRequestDataRefresh(false);
    }
}
