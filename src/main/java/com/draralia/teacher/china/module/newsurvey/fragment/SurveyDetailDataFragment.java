/*
 * Shows a paged list of guardian survey submissions for the survey whose id comes from the hosting
 * NewSurveyResultActivity, optionally narrowed to one class picked from a bottom picker.
 * onBindFinish wires the list and refresh layout first, then starts the class-option request and
 * the first page request side by side. Pull-to-refresh and picking a class both reset page to 1
 * and replace the rows, while load-more bumps page, appends, and rolls the page back if the
 * request fails. dataList is the very list the adapter renders, so every response edits it in
 * place and then notifies the adapter. Tapping a row opens NewSurveyTeacherDetailActivity with
 * that row's survey id, student id, title and description.
 */
package com.draralia.teacher.china.module.newsurvey.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.newsurvey.ResultDetailBean;
import com.draralia.teacher.china.model.newsurvey.SurveyClassBean;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.newsurvey.NewSurveyResultActivity;
import com.draralia.teacher.china.module.newsurvey.NewSurveyTeacherDetailActivity;
import com.draralia.teacher.china.module.newsurvey.adapter.SurveyDetailDataAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SurveyDetailDataFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Assigned by the generated binding and set back to null by unbind.
     */
    RecyclerView rvData;
    TwinklingRefreshLayout refRefresh;
    private View emptyView;
    /**
     * Last parsed response from getData; null when that response had no "data" key, which also
     * blocks load-more until a refresh succeeds.
     */
    private ResultDetailBean approveListParentModel;
    private SurveyDetailDataAdapter waitApproveAdapter;
    /**
     * The adapter keeps this exact instance, so after initRecycle it must only be cleared and
     * filled, never reassigned.
     */
    private ArrayList<ResultDetailBean.DataBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as "page"; onRefresh and class selection reset it to 1.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Stays 0 until a class is picked, and is still sent as klass_id while 0.
     */
    private int classId = 0;
    /**
     * -1 means no schedule filter; only 0 or 1 are sent, both coming from the picked class.
     */
    private int klass_schedule = -1;
    /**
     * Parallel to locationItemsData: index i holds the name of the class at index i, so one picker
     * index selects from both lists.
     */
    private List<String> locationItems = new ArrayList<>();
    private List<SurveyClassBean.DataBean> locationItemsData = new ArrayList<>();
    TextView tvClass;

    @Override
    protected int getLayoutId() {
        return R.layout.survey_fragment_recycleview;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Inflated once and reused for every empty state.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        // initRecycle must run before getData, because getData's callbacks use waitApproveAdapter
        // and refRefresh.
        initRecycle();
        getOptionData();
        getData(true);
    }

    /**
     * Invoked by the generated binding when tv_class is tapped.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_class:
                initOptionPicker();
                break;
        }
    }

    private void initRecycle() {
        // A fresh list is created before the adapter so that the adapter and this field share the
        // same instance.
        dataList = new ArrayList<ResultDetailBean.DataBean>();
        waitApproveAdapter = new SurveyDetailDataAdapter(R.layout.item_survey_detail_data, dataList, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rvData.setLayoutManager(linearLayoutManager);
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(waitApproveAdapter);
        waitApproveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PurchaseHistoryModel.ResultsBean data = (PurchaseHistoryModel.ResultsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_agree:
                        data.isHas_multiple_items();
                        break;
                    case R.id.tv_refuse:
                        data.isHas_multiple_items();
                        break;
                }
            }
        });
        waitApproveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, NewSurveyTeacherDetailActivity.class);
                // The row id is a string parsed with Integer.parseInt, so a non-numeric id throws
                // NumberFormatException here.
                intent.putExtra("surveyId", Integer.parseInt(dataList.get(position).getId()));
                intent.putExtra("student_id", dataList.get(position).getStudent_id());
                intent.putExtra("isFromParent", true);
                intent.putExtra("surveyTitle", dataList.get(position).getTitle());
                intent.putExtra("surveyDescription", dataList.get(position).getDescription());
                intent.putExtra("surveyFill", true);
                startActivity(intent);
            }
        });

        refRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always starts again from the first page; getData(true) then replaces
                // the rows on success.
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // A null last response means the server sent no "data", so the load-more indicator
                // is just closed.
                if (approveListParentModel != null) {
                    // The page is raised before the request; onFailed lowers it again so a later
                    // load-more retries the same page.
                    page++;
                    getData(false);
                } else {
                    refRefresh.finishLoadmore();
                }
            }
        });
    }

    private void getOptionData() {
        // Requires the fragment to be hosted by NewSurveyResultActivity; the id is boxed as Long
        // to match the %d format.
        String url = String.format("/api/surveys/%1$d/klasses/", Long.valueOf(((NewSurveyResultActivity) getActivity()).getId()));
        ArrayMap<String, String> map = new ArrayMap<>();
        HttpManager.get(url, map, act, new HttpManager.OnResponse<SurveyClassBean>() {
            @Override
            public SurveyClassBean analyseResult(String result) {
                // A body without a "data" key yields null, which onSuccess then ignores; a body
                // that is not a JSON object throws from getAsJsonObject.
                if (new JsonParser().parse(result).getAsJsonObject().has("data")) {
                    return JsonUtils.fromJson(result, SurveyClassBean.class);
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is shown here and closed by either onFailed or onCompleted.
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String errMsg, String source) {
                super.onFailed(code, errMsg, source);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(SurveyClassBean response) {
                if (response != null) {
                    ArrayList<SurveyClassBean.DataBean> arrayList = (ArrayList<SurveyClassBean.DataBean>) response.getData();
                    // A null or empty class list leaves the earlier options in place.
                    if (arrayList != null && !arrayList.isEmpty()) {
                        locationItemsData.clear();
                        locationItems.clear();
                        locationItemsData.addAll(arrayList);
                        // This loops over all of locationItemsData, not just the new batch. Names
                        // stay index-aligned because both lists are cleared first.
                        for (SurveyClassBean.DataBean bean :
                                locationItemsData) {
                            locationItems.add(bean.getName());
                        }
                    }
                }
            }
        });
    }

    /**
     * A new picker is built on every tap from the current locationItems, so it is empty if the
     * class options have not arrived yet.
     */
    private void initOptionPicker() {//条件选择器初始化
        OptionsPickerView pvLocationOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column is used; options1 indexes both parallel lists.
                tvClass.setText(locationItems.get(options1));
                classId = locationItemsData.get(options1).getId();
                klass_schedule = locationItemsData.get(options1).getKlass_schedule();
                // A new class filter restarts paging, so the list is replaced rather than
                // appended.
                page = 1;
                getData(true);
            }
        }).setContentTextSize(20).setSelectOptions(0).setTitleBgColor(Color.WHITE).setCancelColor(Color.BLACK).setSubmitColor(getResources().getColor(R.color.infant_food)).setTextColorCenter(Color.BLACK).isCenterLabel(false).build();
        pvLocationOptions.setPicker(locationItems);
        pvLocationOptions.show();
    }

    private void getData(final boolean isRefresh) {
        // Unlike the class-list path, this URL is built absolute with API_HOST.
        String httpUrl = ConstantValues.API_HOST + "/api/new_app_survey/view_guardian_submits/";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("page_size", String.valueOf(page_size));
        map.put("survey", String.valueOf(((NewSurveyResultActivity) getActivity()).getId()));
        map.put("klass_id", String.valueOf(classId));
        // klass_schedule is only sent once a class has been picked
        if (klass_schedule == 1) {
            map.put("klass_schedule", String.valueOf(1));
        } else if (klass_schedule == 0) {
            map.put("klass_schedule", String.valueOf(0));
        }
        ArrayMap<String, String> header = new ArrayMap<>();
        // If building the cookie throws, the exception is printed and the request goes out without
        // a Cookie header.
        try {
            header.put("Cookie", HttpManager.cookieHeader(act, httpUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(httpUrl, header, map, act, new HttpManager.OnResponse<ResultDetailBean>() {
            @Override
            public ResultDetailBean analyseResult(String result) {
                if (new JsonParser().parse(result).getAsJsonObject().has("data")) {
                    return JsonUtils.fromJson(result, ResultDetailBean.class);
                }
                return null;
            }

            @Override
            public void onFailed(int code, String errMsg, String source) {
                super.onFailed(code, errMsg, source);
                // On a failed load-more the page goes back down, for example from 3 to 2 after a
                // failed attempt at page 3.
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    page--;
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes whichever indicator this request opened, even though onSuccess may
                // already have closed it.
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(ResultDetailBean response) {
                // Stored even when null, which is what gates onLoadMore.
                approveListParentModel = response;
                if (approveListParentModel != null) {
                    if (isRefresh) {
                        refRefresh.finishRefreshing();
                        // A refresh replaces the rows, so ten rows shown before become only the
                        // rows of page 1.
                        dataList.clear();
                        if (response.getData() != null) {
                            dataList.addAll(response.getData());
                        }
                        // The empty view is set only when a refresh produces zero rows.
                        if (dataList.size() <= 0) {
                            waitApproveAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        // Load-more appends; an empty page adds nothing and leaves page at its
                        // raised value.
                        if (response.getData() != null) {
                            dataList.addAll(response.getData());
                        }
                        refRefresh.finishLoadmore();
                    }
                    waitApproveAdapter.notifyDataSetChanged();
                } else {
                    // A response without data clears all rows and shows the empty view, for
                    // refresh and load-more alike.
                    dataList.clear();
                    waitApproveAdapter.setEmptyView(emptyView);
                    waitApproveAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The generated binding fills rvData, refRefresh and tvClass on this fragment; the
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields and removes the click listener; a second call
        // throws IllegalStateException.
        unbinder.unbind();
    }
}
