/*
 * Lets the user pick one assessment for a student and hand it back. bindFinish sets up the list
 * first, then loads the student's assessments from the server using the session, portfolio and
 * student extras of the launching intent. Assessments from every year are flattened into one list,
 * each stamped with its year and unselected. Tapping a row makes it the only selected one, and the
 * title bar's right text passes an AssessmentSelectEvent carrying it to postEvent and closes the
 * screen.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AssessmentModel;
import com.draralia.teacher.china.model.portfoliov6.StudentsBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfoliov6.adapter.AssessmentSelectAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.AssessmentSelectEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;

import butterknife.BindView;

public class PortfolioAssessmentSelectActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter is built on this same list, so adding to it and calling notifyDataSetChanged
     * shows the new rows.
     */
    private ArrayList<AssessmentModel.YearsBean.AssessmentsBean> dataList = new ArrayList<>();
    private AssessmentSelectAdapter assessmentSelectAdapter;
    /**
     * Null until a row is tapped; the confirm text does nothing while it is null.
     */
    private AssessmentModel.YearsBean.AssessmentsBean assessmentsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_assessment_select;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // initView must run first, because getData's response uses the adapter it creates.
        initView();
        getData();
    }

    private void initView() {
        titleBar.setRightText(R.string.sure_to_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (assessmentsBean == null) {
                    return;
                }
                AssessmentSelectEvent assessmentSelectEvent = new AssessmentSelectEvent();
                assessmentSelectEvent.setAssessmentsBean(assessmentsBean);
                postEvent(assessmentSelectEvent);
                finish();
            }
        });
        titleBar.setRightTextColor(getResources().getColor(R.color.theme_color));
        titleBar.setTitle(R.string.string_title_select_assessment);
        assessmentSelectAdapter = new AssessmentSelectAdapter(R.layout.item_assessment_portfolio, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act
                , LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setAdapter(assessmentSelectAdapter);

        assessmentSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clearing every flag before setting the tapped one keeps at most one row
                // selected.
                for (AssessmentModel.YearsBean.AssessmentsBean item : dataList) {
                    item.setSelect(false);
                }

                dataList.get(position).setSelect(true);

                assessmentsBean = dataList.get(position);

                assessmentSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {

        Bundle bundle = getIntent().getExtras();
        // Without extras or a student parcel nothing is requested, so the list stays empty and no
        // empty view is shown.
        if (bundle == null) {
            return;
        }

        StudentsBean studentsBean = bundle.getParcelable("student");

        if (studentsBean == null) {
            return;
        }


        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Bundle.getInt returns 0 for a missing key, so an absent session or portfolio is sent as
        // "0".
        arrayMap.put("session", bundle.getInt("session") + "");
        arrayMap.put("portfoliov6", bundle.getInt("portfolio") + "");
        arrayMap.put("student", studentsBean.getId() + "");


        showLoadDialog();
        HttpManager.get("/api/portfoliov6/student_assessments/", arrayMap, act, new HttpManager.OnResponse<AssessmentModel>() {
            @Override
            public AssessmentModel analyseResult(String rsp) {
                return JsonUtils.fromJson(rsp, AssessmentModel.class);
            }

            @Override
            public void onSuccess(AssessmentModel model) {

                if (model != null && model.getYears() != null) {
                    for (AssessmentModel.YearsBean yearsBean : model.getYears()) {
                        if (yearsBean == null) {
                            continue;
                        }

                        if (yearsBean.getAssessments() == null || yearsBean.getAssessments().size() <= 0) {
                            continue;
                        }

                        for (AssessmentModel.YearsBean.AssessmentsBean item : yearsBean.getAssessments()) {
                            item.setSelect(false);
                            // Each assessment keeps its year here, since the flat list loses the
                            // grouping by year.
                            item.setYear(yearsBean.getYear());
                            dataList.add(item);
                        }

                    }
                }

                if (dataList == null || dataList.size() <= 0) {
                    // The empty view appears only when no year contributed any assessment.
                    assessmentSelectAdapter.setEmptyView(getEmptyView());
                }

                assessmentSelectAdapter.notifyDataSetChanged();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * 获取emptyView
     *
     * @return
     */
    private View getEmptyView() {
        View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        // The shared empty layout is reused with its tv_empty text hidden.
        textView.setVisibility(View.GONE);

        return emptyView;
    }
}
