/*
 * Shows a paged list of parent surveys from one of two endpoints, picked by the survey type passed
 * in the fragment arguments. Pull-to-refresh restarts at page 0 with an empty list, and scrolling
 * down to the last row requests the next page. The refresh handler, the scroll listener and the
 * response callback share currentPage, hasNext and isQueryFromNet, and isQueryFromNet keeps a
 * second load from starting while one is running. Tapping a row opens one of two survey screens,
 * and a status sent back by that screen is written into the tapped item.
 */
package com.draralia.teacher.china.module.survey.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Survey;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.survey.SurveyDetailActivity;
import com.draralia.teacher.china.module.survey.SurveyPendingActivity;
import com.draralia.teacher.china.module.survey.adapter.SurveyListAdapter;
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

public class SurveyParentsFragment extends BaseFragment {

    /**
     * Matched in onActivityResult, so only results from the screens opened by a row tap are
     * applied.
     */
    private static final int REQUEST_OPEN_SURVEY_DETAIL = 1;
    public static final String EXTRA_SURVEY = "survey";

    public static final String EXTRA_HAS_PERMISSION = "hasPermission";
    RecyclerView rvSurvey;
    PtrFrameLayout ptrLayout;

    private ArrayList<Survey.SurveyItem> surveyList;
    private SurveyListAdapter surveyListAdapter;

    private boolean isQueryFromNet = false;
    /**
     * Id and list index of the last tapped row, both -1 until the first tap; onActivityResult uses
     * them to find the item to update.
     */
    private long currentSurveyId = -1;
    private int currentPosition = -1;

    /**
     * Set false by a page shorter than pageSize, which stops scroll loading until a full page
     * arrives again.
     */
    private boolean hasNext = true;
    private int currentPage = 0;
    private final int pageSize = 10;
    /**
     * Taken from the latest successful response and passed only to the pending-survey screen.
     */
    private boolean hasPermission = false;
    private int survey_type;

    /**
     * The type is stored under "param"; onBindFinish reads it back with 0 as the default.
     */
    public static SurveyParentsFragment newInstance(int survey_type) {
        SurveyParentsFragment fragment = new SurveyParentsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param", survey_type);
        fragment.setArguments(bundle);
        return fragment;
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
        surveyListAdapter = new SurveyListAdapter(surveyList);

        final RepeatAnimView headView = (RepeatAnimView) ViewUtils.getRepeatHead(getActivity());
        ptrLayout.setHeaderView(headView);
        ptrLayout.addPtrUIHandler(headView);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While a request runs, the refresh is ignored, and that request's onCompleted
                // ends the pull animation.
                if (isQueryFromNet) return;
                // The list is emptied before the request so the reply for page 0 replaces the old
                // rows instead of being appended to them.
                currentPage = 0;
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
                // Ignores touches that map to no list row, such as a position past the last item.
                if (position < 0 || position > surveyList.size() - 1) return;
                currentPosition = position;
                Survey.SurveyItem surveyItem = surveyList.get(position);
                currentSurveyId = surveyItem.getId();
                Intent targetIntent;
                // Status 3 opens the detail screen; any other status opens the pending screen,
                // which also gets the permission flag.
                if (surveyItem.getStatus() == 3) {
                    targetIntent = new Intent(act, SurveyDetailActivity.class);
                } else {
                    targetIntent = new Intent(act, SurveyPendingActivity.class);
                    targetIntent.putExtra(EXTRA_HAS_PERMISSION, hasPermission);
                }

                targetIntent.putExtra(EXTRA_SURVEY, surveyItem);
                startActivityForResult(targetIntent, REQUEST_OPEN_SURVEY_DETAIL);
            }
        }));

        rvSurvey.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // hasNext is made true again only by a full page arriving.
                if (!hasNext) return;

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // With 10 rows, a downward scroll (dy > 0) that shows row 9 satisfies 9 >= 10 - 1
                // and loads page currentPage + 1.
                if (dy > 0 && lastVisibleItem >= surveyList.size() - 1) {
                    if (isQueryFromNet) return;

                    // The page is advanced before the request; being offline, a failure or an
                    // empty page moves it back.
                    currentPage++;
                    queryDataFromServer();
                }
            }
        });

        queryDataFromServer();
    }

    private void queryDataFromServer() {
        // Without a network, no request is sent; the pull animation is stopped and any page
        // advance is undone.
        if (!Utils.isNetworkConnected()) {
            ptrLayout.refreshComplete();
            if (currentPage > 0) currentPage--;
            return;
        }

        // Type 1 uses the first path; every other type, including the default 0, uses the second.
        String api = ConstantValues.API_HOST + (survey_type == 1 ? "/api/surveys/" : "/api/new_app_survey/diishier_list/");
        ArrayMap<String, String> parmas = new ArrayMap<>();
        // Pages are zero-based and hold pageSize items.
        parmas.put("page", String.valueOf(currentPage));
        parmas.put("number", String.valueOf(pageSize));
        parmas.put("survey_type", String.valueOf(survey_type));
        HttpManager.get(api, parmas, this, new HttpManager.OnResponse<Survey>() {
            @Override
            public void onStart() {
                // Blocks refreshes and scroll loads until onCompleted clears the flag.
                isQueryFromNet = true;
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                isQueryFromNet = false;
                // A failed request undoes its page increment, so the next scroll asks for it again.
                if (!isSuccess() && currentPage > 0) currentPage--;
                ptrLayout.refreshComplete();
                cancelLoadDialog();
            }

            @Override
            public Survey analyseResult(String jsonStr) {
                LogUtils.d("surveyList=" + jsonStr);
                return JsonUtils.fromJson(jsonStr, Survey.class);
            }

            @Override
            public void onSuccess(Survey survey) {
                // A null reply or a null list leaves the list and hasNext unchanged.
                if (survey == null) return;
                hasPermission = survey.isHasPermission();

                List<Survey.SurveyItem> surveys = survey.getSurveyList();
                if (surveys == null) return;

                // Appended, because a refresh has already cleared the list before requesting page
                // 0.
                surveyList.addAll(surveys);
                surveyListAdapter.notifyDataSetChanged();

                // With pageSize 10, 10 items keep hasNext true and 4 items set it false; 0 items
                // for page 3 move currentPage back to 2, the last page that had data.
                if (surveys.size() < pageSize) {
                    hasNext = false;
                    if (surveys.size() == 0 && currentPage > 0) {
                        currentPage--;
                    }
                } else {
                    hasNext = true;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results from a row tap are handled.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_OPEN_SURVEY_DETAIL)
            return;

        // A missing "surveyStatus" extra gives -1, and the item is then left unchanged.
        int status = data.getIntExtra("surveyStatus", -1);
        Survey.SurveyItem item = getSurveyItemById(currentSurveyId);
        if (status >= 0 && item != null) {
            item.setStatus(status);
            // Only the tapped row is redrawn.
            surveyListAdapter.notifyItemChanged(currentPosition);
        }
    }

    /**
     * Checks the item at currentPosition first and falls back to scanning the whole list by id;
     * returns null on an empty list or when no id matches.
     */
    private Survey.SurveyItem getSurveyItemById(long id) {
        if (surveyList != null && surveyList.size() > 0) {
            Survey.SurveyItem currentSurvey = surveyList.get(currentPosition);
            if (currentSurvey.getId() == id) {
                return currentSurvey;
            } else {
                for (Survey.SurveyItem item : surveyList) {
                    if (item.getId() == id) {
                        return item;
                    }
                }
            }
        }
        return null;
    }
}
