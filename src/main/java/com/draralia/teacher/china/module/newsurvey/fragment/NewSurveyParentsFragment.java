/*
 * Shows a paged list of surveys of one type, fetched from the server ten at a time, with
 * pull-to-refresh and load-more on scroll. onBindFinish reads the type, sets up the adapter,
 * refresh header, row taps and scroll listener, then requests page 1. queryDataFromServer and its
 * callbacks share currentPage, hasNext and isQueryFromNet. A refresh restarts at page 1 with an
 * empty list, scrolling to the end asks for the next page, and a failed load-more steps the page
 * back. Tapping a row opens NewSurveyResultActivity with that survey's id.
 */
package com.draralia.teacher.china.module.newsurvey.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Survey;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.newsurvey.NewSurveyResultActivity;
import com.draralia.teacher.china.module.newsurvey.adapter.NewSurveyParentAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.RepeatAnimView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NewSurveyParentsFragment extends BaseFragment {

    /**
     * Sent as survey_type with every request; taken from the "param" argument, 0 when absent.
     */
    private int survey_type;

    public static final String EXTRA_SURVEY = "survey";
    private static final int REQUEST_OPEN_SURVEY_DETAIL = 1;
    @BindView(R.id.rv_survey)
    RecyclerView rvSurvey;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;

    private ArrayList<Survey.SurveyItem> surveyList;
    private NewSurveyParentAdapter surveyListAdapter;

    /**
     * True from a request's onStart until its onCompleted; refresh and load-more both return early
     * while it is set.
     */
    private boolean isQueryFromNet = false;
    /**
     * Id and list index of the last tapped survey, -1 until the first tap.
     */
    private long currentSurveyId = -1;
    private int currentPosition = -1;

    /**
     * Set false when a page returns fewer than pageSize items, which stops load-more until a full
     * page sets it true again.
     */
    private boolean hasNext = true;
    private int currentPage = 1;
    private final int pageSize = 10;

    public static final String EXTRA_HAS_PERMISSION = "hasPermission";
    private boolean hasPermission = false;

    /**
     * The int is stored as "param" and read back in onBindFinish as the survey type.
     */
    public static NewSurveyParentsFragment newInstance(int param) {
        NewSurveyParentsFragment newSurveyFragment = new NewSurveyParentsFragment();
        Bundle args = new Bundle();
        args.putInt("param", param);
        newSurveyFragment.setArguments(args);
        return newSurveyFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_list;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        survey_type = getArguments().getInt("param", 0);
        surveyList = new ArrayList<>();

        surveyListAdapter = new NewSurveyParentAdapter(surveyList);
        final RepeatAnimView repeatHead = (RepeatAnimView) ViewUtils.getRepeatHead(getActivity());
        ptrLayout.setHeaderView(repeatHead);
        ptrLayout.addPtrUIHandler(repeatHead);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh while a request runs is ignored; that request's onCompleted closes the
                // header.
                if(isQueryFromNet){
                    return;
                }
                // The list is emptied before fetching so page 1 replaces the old rows instead of
                // being appended to them.
                currentPage = 1;
                surveyList.clear();
                surveyListAdapter.notifyDataSetChanged();
                queryDataFromServer();
            }
        });
        rvSurvey.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSurvey.setAdapter(surveyListAdapter);
        rvSurvey.addOnItemTouchListener(new RecyclerOnItemTouchListener(rvSurvey, new RecyclerOnItemTouchListener.OnTouchListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against taps that map to no list entry, such as a -1 position.
                if (position >= 0 && position <= surveyList.size() - 1) {
                    currentPosition = position;
                    Survey.SurveyItem surveyItem = surveyList.get(position);
                    currentSurveyId = surveyItem.getId();

                    Intent intent = new Intent(act, NewSurveyResultActivity.class);
                    intent.putExtra("id", currentSurveyId);
                    act.startActivity(intent);
                }
            }
        }));

        rvSurvey.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(!hasNext){
                    return;
                }

                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                // Triggers only when scrolling down with the last item visible. Example: with 10
                // rows loaded, a downward scroll showing index 9 requests page 2.
                if (dy > 0 && lastVisibleItem >= surveyList.size() - 1) {
                    //加载更多
                    if (isQueryFromNet) {
                        // 如果当前正在进行网络查询操作，就不要执行更新Recycler View
                        return;
                    }
                    // The page is advanced before the request; the no-network path and onFailed
                    // step it back.
                    currentPage++;
                    queryDataFromServer();
                }
            }
        });

        queryDataFromServer();
    }

    private void queryDataFromServer() {
        // With no network, the pull-to-refresh header is closed without sending a request, and a
        // load-more steps the page back so the next scroll asks for it again.
        if (!Utils.isNetworkConnected()) {
            ptrLayout.refreshComplete();
            if (currentPage > 1) {
                currentPage--;
            }
            return;
        }
        // Page number, page size and survey type go as query parameters.
        String url = ConstantValues.API_HOST + "/api/new_app_survey/diishier_list/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(currentPage));
        params.put("number", String.valueOf(pageSize));
        params.put("survey_type", String.valueOf(survey_type));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<Survey>() {
            @Override
            public void onStart() {
                isQueryFromNet = true;
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                isQueryFromNet = false;
                ptrLayout.refreshComplete();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String error) {
                super.onFailed(code, message, error);
                // A failed load-more steps the page back so the next scroll asks for it again.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public Survey analyseResult(String data) {
                LogUtils.d("surveyList=" + data);
                return JsonUtils.fromJson(data, Survey.class);
            }

            @Override
            public void onSuccess(Survey result) {
                // A null result or null list returns early, leaving the list, hasNext and
                // currentPage as they were.
                if (null == result) {
                    return;
                }
                hasPermission = result.isHasPermission();
                List<Survey.SurveyItem> tempList = result.getSurveyList();
                if (null == tempList) {
                    return;
                }
                surveyList.addAll(tempList);
                surveyListAdapter.notifyDataSetChanged();
                // Example with pageSize 10: 7 items set hasNext false. An empty page also undoes
                // the increment, so an empty page 3 leaves currentPage at 2.
                if (tempList.size() < pageSize) {
                    hasNext = false;
                    if (tempList.size() == 0 && currentPage > 0) {
                        currentPage--;
                    }
                } else {
                    hasNext = true;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for REQUEST_OPEN_SURVEY_DETAIL with a non-negative surveyStatus,
        // then redraws just the row at currentPosition.
        if ((Activity.RESULT_OK == resultCode) && (REQUEST_OPEN_SURVEY_DETAIL == requestCode)) {
            int status = data.getIntExtra("surveyStatus", -1);
            Survey.SurveyItem surveyItem = getSurveyItemById(currentSurveyId);
            if (status >= 0 && null != surveyItem) {
                surveyItem.setStatus(status);
                surveyListAdapter.notifyItemChanged(currentPosition);
            }
        }
    }

    /**
     * Tries the item at currentPosition first, so currentPosition must be a valid index when the
     * list is not empty. It then scans the whole list and returns null when no id matches or the
     * list is empty.
     */
    private Survey.SurveyItem getSurveyItemById(long id) {
        if (null == surveyList || surveyList.size() <= 0) {
            return null;
        }
        Survey.SurveyItem item = surveyList.get(currentPosition);
        if (item.getId() == id) {
            return item;
        }
        for (Survey.SurveyItem item2 : surveyList) {
            if (item2.getId() == id) {
                return item2;
            }
        }
        return null;
    }
}
