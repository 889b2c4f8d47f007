/*
 * Shows the current user's teacher surveys in a paged list with pull-to-refresh and load-more on
 * scroll, and opens a detail screen for a tapped survey. Every request goes through getSurveyData,
 * which sends page and number, sets loading, and in onSuccess either replaces the list (page 0) or
 * appends to it, keeping preListSize in step with what the adapter was told. The refresh handler
 * and the scroll listener both check loading, so neither starts a request while one is pending.
 * The scroll listener moves to the next page only when the last reply set hasNext. When the detail
 * screen returns RESULT_OK, the row stored in clickPosition is marked filled.
 */
package com.draralia.teacher.china.module.newsurvey.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.TeacherSurvey;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.newsurvey.NewSurveyTeacherDetailActivity;
import com.draralia.teacher.china.module.newsurvey.adapter.NewSurveyTeacherAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/** 教师问卷 */
public class NewSurveyTeachersFragment extends BaseFragment {

    /** 下拉刷新 */
    @BindView(R.id.ptr_layout_teacher) PtrFrameLayout ptr_layout_teacher;
    @BindView(R.id.rv_survey_teacher) RecyclerView rv_survey_teacher;


    //数据列表区
    private ArrayList<TeacherSurvey> surveyList = new ArrayList<>();
    // 加载更多模式
    private int             currentPage   = 0;     //翻页
    /**
     * Page size sent as number; onSuccess also compares each reply's length with it to decide
     * hasNext.
     */
    private int             currentPageNum = 5;                        //每次请求的条数
    private WrapContentLinearLayoutManager linearLayoutManager;// 封装了的LinearLayoutManager
    /**
     * Set by onScrolled when the last row is visible during a downward scroll, and cleared once
     * scrolling stops, so each scroll that reaches the end and settles triggers at most one page
     * request.
     */
    private boolean         scrollDown    = false;
    /**
     * Set only in onSuccess: true after a full page, false after a short, empty or null reply.
     */
    private boolean         hasNext       = false; // 标记有没有下一页
    /** True from a request until its reply; no refresh or next page starts meanwhile. */
    private boolean         loading       = false;

    /**
     * Row count the adapter was last notified of; it is the start position for appended rows and
     * the range removed before a refresh repopulates the list.
     */
    private int preListSize = 0;

    private NewSurveyTeacherAdapter surveyListAdapter;

    //跳转到问卷详情
    public static final String EXTRA_SURVEY_ID = "surveyId";
    public static final String EXTRA_SURVEY_TITLE = "surveyTitle"; //标题
    public static final String EXTRA_SURVEY_DESCRIPTION = "surveyDescription"; //说明
    public static final String EXTRA_SURVEY_FILL = "surveyFill"; //是否已填写（或不可填写）
    public static final String EXTRA_SURVEY_IS_MANDATORY = "survey_is_mandatory"; //是否是必答问卷
    public static final String EXTRA_SURVEY_STUDENT_ID = "survey_student_id"; //学生ID


    public static final int REQUEST_CODE_SURVEY_DETAIL = 1; //跳到详情页面
    private int clickPosition = -1; //刚刚点击的条目 返回结果时用于更新列表 标记完成状态


    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_teachers_survey;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
        getSurveyData(true);
    }


    /** 初始化UI */
    private void initView(){
        //设置适配器
        surveyListAdapter = new NewSurveyTeacherAdapter(surveyList);
        // 使用自己的RepeatAnimView 的下拉刷新header
        RepeatAnimView repeatHead = (RepeatAnimView) ViewUtils.getRepeatHead(getActivity());
        // The same RepeatAnimView serves as header and as UI handler, so it animates with the pull
        // state.
        ptr_layout_teacher.setHeaderView(repeatHead);
        ptr_layout_teacher.addPtrUIHandler(repeatHead);
        ptr_layout_teacher.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts at page 0, so onSuccess replaces the list instead of
                // appending. The refresh header shows progress, so no dialog is shown. The pending
                // request's onCompleted ends a refresh pulled meanwhile.
                if (loading) return;
                currentPage = 0;
                getSurveyData(false);
            }
        });

        linearLayoutManager = new WrapContentLinearLayoutManager(act,
                LinearLayoutManager.VERTICAL, false);
        rv_survey_teacher.setLayoutManager(linearLayoutManager);
        rv_survey_teacher.setAdapter(surveyListAdapter);

        //滚动监听，当滚动条到达底部时，触发回调
        rv_survey_teacher.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDown) {
                    // The page index is raised before the request; if that request fails, onFailed
                    // steps it back.
                    if (hasNext && !loading) {
                        currentPage++;
                        getSurveyData(true);
                    }
                    scrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll (dy > 0) with the final adapter position visible counts;
                // upward scrolls at the end do not arm load-more.
                if (linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1
                        && dy > 0) {
                    scrollDown = true;
                }
            }
        });

        surveyListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Remembered so onActivityResult can update this row when the detail screen
                // reports success.
                clickPosition = position;
                TeacherSurvey survey = surveyList.get(position);
                Intent intent = new Intent(act, NewSurveyTeacherDetailActivity.class);
                intent.putExtra(EXTRA_SURVEY_ID, survey.getId());
                intent.putExtra(EXTRA_SURVEY_TITLE, survey.getTitle());
                intent.putExtra(EXTRA_SURVEY_DESCRIPTION, survey.getDescription());
                if (survey.isExpire()) { //如果已过期，不可填写
                    intent.putExtra(EXTRA_SURVEY_FILL, true);
                } else {
                    intent.putExtra(EXTRA_SURVEY_FILL, survey.isFilled());
                }

                startActivityForResult(intent, REQUEST_CODE_SURVEY_DETAIL);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //从问卷详情返回 标记为已填写
        if (resultCode == Activity.RESULT_OK) {
            // Uses the position stored at tap time; the row is changed in place and only that item
            // is redrawn, with no new request.
            TeacherSurvey teacherSurvey = surveyList.get(clickPosition);
            teacherSurvey.setFilled(true);
            surveyListAdapter.notifyItemChanged(clickPosition);
        }
    }


    /**
     * 获取教师问卷数据
     */
    private void getSurveyData(final boolean isShowDialog) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(currentPage));
        map.put("number", String.valueOf(currentPageNum));
        // Captured so onFailed can tell whether currentPage still points at the page this request
        // asked for.
        final int requestedPage = currentPage;
        // Set before the request is sent, so a pull or scroll during it is ignored until
        // onCompleted clears it.
        loading = true;
        String url = String.format("/api/student/%1$s/surveys/",
                GlobalParams.currentUser.getUserId());
        HttpManager.get(url, map, this, new HttpManager.OnResponse<ArrayList<TeacherSurvey>>() {
            @Override
            public void onStart() {
                if (isShowDialog) {
                    showLoadDialog();
                }
            }

            @Override
            public void onCompleted() {
                // Clears whichever indicator was shown; refreshComplete also ends a pull that
                // arrived while this request was pending.
                loading = false;
                cancelLoadDialog();
                ptr_layout_teacher.refreshComplete();
            }

            @Override
            public void onFailed(int code, String message, String result) {
                super.onFailed(code, message, result);
                // A failed load-more steps the page back so the next scroll asks for it again.
                if (requestedPage > 0 && currentPage == requestedPage) {
                    currentPage--;
                }
                cancelLoadDialog();
                ptr_layout_teacher.refreshComplete();
            }

            @Override
            public ArrayList<TeacherSurvey> analyseResult(String result) {
                // A reply that is a JSON object rather than an array yields null, which onSuccess
                // treats like an empty page.
                if (result.startsWith("{")){
                    return null;
                }
                return JsonUtils.fromJson(result,new TypeToken<ArrayList<TeacherSurvey>>(){}.getType());
            }

            @Override
            public void onSuccess(ArrayList<TeacherSurvey> list) {
                if(list != null && list.size() > 0){
                    // E.g. with 5 per page, a reply of 3 rows ends load-more, while a reply of
                    // exactly 5 allows one more request even if nothing follows.
                    if(list.size() < currentPageNum){
                        hasNext = false;
                    }else{
                       hasNext = true;
                    }

                    // currentPage decides append versus replace; page 0 comes from the first load
                    // or a pull-to-refresh.
                    if (currentPage > 0) {
                        // 加载更多
                        surveyList.addAll(list);
                        // E.g. with 5 rows shown and 5 more arriving, positions 5 to 9 are
                        // inserted and preListSize becomes 10.
                        surveyListAdapter.notifyItemRangeInserted(preListSize,list.size());
                        preListSize = surveyList.size();

                    } else {
                        surveyList.clear();
                        // Removal is announced before the new rows are inserted, so the adapter's
                        // count matches surveyList at each step; e.g. 10 old rows are removed,
                        // then the new page is inserted at 0.
                        if(preListSize != 0){
                            surveyListAdapter.notifyItemRangeRemoved(0,preListSize);
                        }
                        surveyList.addAll(list);
                        surveyListAdapter.notifyItemRangeInserted(0,surveyList.size());
                        preListSize = surveyList.size();
                    }

                }else{
                    // An empty or null reply stops load-more but leaves the shown rows as they
                    // are, even on a refresh.
                    hasNext = false;
                }
            }
        });
    }
}
