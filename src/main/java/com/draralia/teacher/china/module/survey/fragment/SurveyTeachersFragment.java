/*
 * Loads the current user's student surveys five at a time and shows them in a list with
 * pull-to-refresh. A refresh reloads page 0 and replaces every row, and a scroll that comes to
 * rest at the last row appends the next page. preListSize holds the row count last reported to the
 * adapter, so each reply can be sent to it as a ranged insert or removal. Tapping a row opens its
 * detail screen, and an OK result marks that row as filled.
 */
package com.draralia.teacher.china.module.survey.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.TeacherSurvey;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.survey.SurveyTeacherDetailActivity;
import com.draralia.teacher.china.module.survey.adapter.SurveyTeacherAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class SurveyTeachersFragment extends BaseFragment {

    PtrFrameLayout ptr_layout_teacher;
    RecyclerView rv_survey_teacher;

    /**
     * Passed to startActivityForResult when the detail screen is opened.
     */
    public static final int REQUEST_CODE_SURVEY_DETAIL = 1;

    public static final String EXTRA_SURVEY_STUDENT_ID = "survey_student_id";
    public static final String EXTRA_SURVEY_IS_MANDATORY = "survey_is_mandatory";

    /**
     * Keys of the extras that a row tap puts into the detail-screen intent.
     */
    public static final String EXTRA_SURVEY_ID = "surveyId";
    public static final String EXTRA_SURVEY_TITLE = "surveyTitle";
    public static final String EXTRA_SURVEY_DESCRIPTION = "surveyDescription";
    public static final String EXTRA_SURVEY_FILL = "surveyFill";

    /**
     * Row count last reported to the adapter; it is the start of the next inserted range and the
     * count removed on a refresh.
     */
    private int preListSize;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private SurveyTeacherAdapter surveyListAdapter;

    private ArrayList<TeacherSurvey> surveyList = new ArrayList<>();

    /**
     * Index of the last tapped row, which onActivityResult marks as filled.
     */
    private int clickPosition = -1;
    private int currentPage = 0;
    /**
     * Items per page; a reply with fewer marks the last page.
     */
    private int currentPageNum = 5;

    /**
     * Set when a downward scroll shows the last row; read and cleared once scrolling stops.
     */
    private boolean scrollDown = false;
    /**
     * True from a request until its reply. No refresh or next page starts meanwhile, so each reply
     * is handled against the page it asked for.
     */
    private boolean loading = false;
    private boolean hasNext = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_teachers_survey;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        initView();
        // The first load shows the dialog; a refresh passes false because the pull header already
        // shows progress.
        getSurveyData(true);
    }

    private void initView() {
        surveyListAdapter = new SurveyTeacherAdapter(surveyList);

        final RepeatAnimView headView = (RepeatAnimView) ViewUtils.getRepeatHead(getActivity());
        ptr_layout_teacher.setHeaderView(headView);
        ptr_layout_teacher.addPtrUIHandler(headView);
        ptr_layout_teacher.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pending request's onCompleted ends this refresh.
                if (loading) return;
                // The old rows stay visible until the page-0 reply replaces them in onSuccess.
                currentPage = 0;
                getSurveyData(false);
            }
        });

        linearLayoutManager = new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_survey_teacher.setLayoutManager(linearLayoutManager);
        rv_survey_teacher.setAdapter(surveyListAdapter);
        rv_survey_teacher.addItemDecoration(new DividerItemDecoration(act, 1, 20));
        rv_survey_teacher.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // load the next page once scrolling to the end has come to rest
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDown) {
                    if (hasNext && !loading) {
                        currentPage++;
                        getSurveyData(true);
                    }
                    // Cleared even when no load starts, so another scroll to the end is needed to
                    // try again.
                    scrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 10 rows, last visible index 9 equals 10 - 1, so a scroll with dy > 0 sets
                // the flag.
                if (linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1
                        && dy > 0) {
                    scrollDown = true;
                }
            }
        });


        surveyListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickPosition = position;
                TeacherSurvey entity = surveyList.get(position);
                Intent intent = new Intent(act, SurveyTeacherDetailActivity.class);
                intent.putExtra(EXTRA_SURVEY_ID, entity.getId());
                intent.putExtra(EXTRA_SURVEY_TITLE, entity.getTitle());
                intent.putExtra(EXTRA_SURVEY_DESCRIPTION, entity.getDescription());
                intent.putExtra(EXTRA_SURVEY_FILL, entity.isFilled());
                startActivityForResult(intent, REQUEST_CODE_SURVEY_DETAIL);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Marks the tapped survey as filled and redraws only that row.
            surveyList.get(clickPosition).setFilled(true);
            surveyListAdapter.notifyItemChanged(clickPosition);
        }
    }

    private void getSurveyData(final boolean isShowDialog) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(currentPage));
        params.put("number", String.valueOf(currentPageNum));
        // Set before the request and cleared in onCompleted.
        loading = true;
        // The user id is placed into the request path, and the page and size go as query
        // parameters.
        HttpManager.get(String.format("/api/student/%1$s/surveys/", GlobalParams.currentUser.getUserId()), params, this, new HttpManager.OnResponse<ArrayList<TeacherSurvey>>() {

            @Override
            public void onStart() {
                if (isShowDialog) showLoadDialog();
            }

            @Override
            public void onCompleted() {
                loading = false;
                cancelLoadDialog();
                ptr_layout_teacher.refreshComplete();
            }

            @Override
            public void onFailed(int code, String message, String result) {
                // Hides the dialog and stops the pull animation on a failure.
                super.onFailed(code, message, result);
                // A failed next page is stepped back, so the next scroll asks for it again.
                if (currentPage > 0) currentPage--;
                cancelLoadDialog();
                ptr_layout_teacher.refreshComplete();
            }

            @Override
            public ArrayList<TeacherSurvey> analyseResult(String jsonStr) {
                // A reply that starts with "{" is an object, not the expected array, so it counts
                // as no data: onSuccess gets null and sets hasNext false.
                if (jsonStr.startsWith("{")) {
                    return null;
                }
                return (ArrayList<TeacherSurvey>) JsonUtils.fromJson(jsonStr, new TypeToken<ArrayList<TeacherSurvey>>() {
                }.getType());

            }

            @Override
            public void onSuccess(ArrayList<TeacherSurvey> teacherSurveyList) {

                if (teacherSurveyList != null && teacherSurveyList.size() > 0) {
                    // With a page size of 5, 5 items keep hasNext true and 3 items set it false.
                    if (teacherSurveyList.size() < currentPageNum) {
                        hasNext = false;
                    } else {
                        hasNext = true;
                    }
                    // For a later page the new rows are reported as inserted after the old ones:
                    // with preListSize 5 and 5 new items, rows 5 to 9 are inserted and preListSize
                    // becomes 10.
                    if (currentPage > 0) {
                        surveyList.addAll(teacherSurveyList);
                        surveyListAdapter.notifyItemRangeInserted(preListSize, teacherSurveyList.size());
                        preListSize = surveyList.size();
                    } else {
                        // For page 0, the old rows are reported as removed before the new rows are
                        // inserted from 0, so the adapter's count stays correct.
                        surveyList.clear();
                        if (preListSize != 0)
                            surveyListAdapter.notifyItemRangeRemoved(0, preListSize);
                        surveyList.addAll(teacherSurveyList);
                        surveyListAdapter.notifyItemRangeInserted(0, surveyList.size());
                        preListSize = surveyList.size();
                    }
                } else {
                    // An empty or null reply stops paging and leaves the current rows as they are,
                    // even on a refresh.
                    hasNext = false;
                }
            }
        });
    }
}
