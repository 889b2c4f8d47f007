/*
 * Shows a course's teaching plan as a horizontal strip of weeks above two vertical lists, one for
 * weekly nodes and one for daily nodes of the selected week. onBindFinish requests the plan from
 * the server. The success callback stores the response, marks the default week as chosen and
 * copies that week's nodes into the three backing lists the adapters were built on. Tapping a week
 * re-marks the choice and refills both node lists in place from the stored response, and tapping a
 * weekly node passes it to postEvent.
 */
package com.draralia.teacher.china.module.course.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.course.TeacherPlanBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.course.CourseDetailActivity;
import com.draralia.teacher.china.module.course.adapter.TeacherDayAdapter;
import com.draralia.teacher.china.module.course.adapter.TeacherDayUpAdapter;
import com.draralia.teacher.china.module.course.adapter.TeacherWeekAdapter;
import com.draralia.teacher.china.util.JsonUtils;

import java.util.ArrayList;

/**
 * 教学计划
 */
public class TheacherPlanFragment extends BaseFragment {

    /**
     * Set by TheacherPlanFragment_ViewBinding from rv_week, rv_day and rv_day_up, and set back to
     * null when unbinder.unbind() runs.
     */
    RecyclerView rvWeek;
    RecyclerView rvDay;
    RecyclerView rvDayUp;
    private TeacherWeekAdapter weekAdapter;

    private TeacherDayAdapter teacherDayAdapter;

    private TeacherDayUpAdapter teacherDayUpAdapter;
    /**
     * These three lists are the same objects handed to the adapters, so they are cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<TeacherPlanBean.DataBean.CategoryBean> weekResultsBeans = new ArrayList<>();//向服务器加载的周集合
    private ArrayList<TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean> WeeklyNodesBean = new ArrayList<>();
    private ArrayList<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean> dailyResultBean = new ArrayList<>();
    /**
     * Last non-null response; week taps read categories from it by position.
     */
    private TeacherPlanBean resultBean;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_plan;
    }

    @Override
    protected void onBindFinish() {
        // The request goes out first, but showData writes to the adapters built by the three init
        // calls below, so those adapters must exist before onSuccess runs.
        initData();
        initRecyclerView();
        initDayRecyclerView();
        initDayUpecyclerView();
    }

    private void initData() {
        // Requires the host activity to be a CourseDetailActivity, or this cast throws. With an id
        // of 42 the path becomes /api/course/app/course/42/teach_plan/.
        int value = ((CourseDetailActivity) getActivity()).getApplicationId();
        String url = String.format("/api/course/app/course/%1$d/teach_plan/",
                value);

        ArrayMap<String, String> params = new ArrayMap<>();//参数
        ArrayMap<String, String> heads = new ArrayMap<>();
        try {
            // The cookie lookup uses the full host plus path; if it throws, the trace is printed
            // and the request goes out with no Cookie header.
            heads.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, heads, params, act, new HttpManager.OnResponse<TeacherPlanBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public TeacherPlanBean analyseResult(String result) {
                return JsonUtils.fromJson(result, TeacherPlanBean.class);
            }

            @Override
            public void onSuccess(final TeacherPlanBean data) {
                // A null parse result leaves the lists and resultBean unchanged.
                if (data != null) {
                    resultBean = data;
                    showData(data);
                }
            }

            @Override
            public void onFailed(int errCode, String err, String detailErr) {
                super.onFailed(errCode, err, detailErr);
                // The dialog is closed both here and in onCompleted, so it goes away whichever of
                // the two the HTTP layer calls.
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private void showData(TeacherPlanBean data) {
        // With no data object nothing is shown and the lists keep whatever they held.
        if (data.getData() == null) {
            return;
        }
        ArrayList<TeacherPlanBean.DataBean.CategoryBean> results = (ArrayList<TeacherPlanBean.DataBean.CategoryBean>) data.getData().getCategory();
        // Marks only the category whose index equals default_week_index: with 5 weeks and index 2,
        // the third week is chosen, and an index outside 0..size-1 marks none.
        for (int i = 0; results != null && i < results.size(); i++) {
            if (i == data.getData().getDefault_week_index()) {
                results.get(i).setChoice(true);
            }
        }
        if (results != null) {
            // Appended to the list the week adapter already holds, so setNewData below passes that
            // same list back.
            weekResultsBeans.addAll(results);
        }
        rvWeek.setNestedScrollingEnabled(false);
        weekAdapter.setNewData(weekResultsBeans);
        weekAdapter.notifyDataSetChanged();

        // Scrolling and the weekly list share one try. A default index past the category list, or
        // a null category list, throws here, and the trace is printed. The daily block has its own
        // try, so a failure in one block does not skip the other.
        try {
            rvWeek.scrollToPosition(data.getData().getDefault_week_index());
            // Reads the nodes of the default week, the same index marked as chosen above.
            ArrayList<TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean> weeklyNodesBeen = (ArrayList<TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean>) data.getData().getCategory().get(data.getData().getDefault_week_index()).getWeekly_nodes();
            if (weeklyNodesBeen != null) {
                WeeklyNodesBean.addAll(weeklyNodesBeen);
            }
            rvDayUp.setNestedScrollingEnabled(false);
            teacherDayUpAdapter.setNewData(WeeklyNodesBean);
            teacherDayUpAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ArrayList<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean> dailyResultBeen = (ArrayList<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean>) data.getData().getCategory().get(data.getData().getDefault_week_index()).getDaily_nodes();
            if (dailyResultBeen != null) {
                dailyResultBean.addAll(dailyResultBeen);
            }
            rvDay.setNestedScrollingEnabled(false);
            teacherDayAdapter.setNewData(dailyResultBean);
            teacherDayAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWeek.setLayoutManager(layoutManager);
        rvWeek.setNestedScrollingEnabled(false);
        weekAdapter = new TeacherWeekAdapter(R.layout.teacher_plan_week_item, weekResultsBeans, act);
        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<TeacherPlanBean.DataBean.CategoryBean> allData = (ArrayList<TeacherPlanBean.DataBean.CategoryBean>) adapter.getData();
                // Only the tapped week ends up chosen, and every other flag is cleared so an
                // earlier choice does not linger.
                for (int i = 0; i < allData.size(); i++) {
                    if (i == position) {
                        allData.get(i).setChoice(true);
                    } else {
                        allData.get(i).setChoice(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Week items exist only after onSuccess has stored resultBean, so it is set here;
                // a missing data object stops before the node lists change.
                if (resultBean.getData() == null) {
                    return;
                }

                try {
                    // Cleared before refilling so the previous week's nodes are replaced, not
                    // appended. The tap position indexes the response's category list, which lines
                    // up with the week list because the week list was copied from it.
                    WeeklyNodesBean.clear();
                    ArrayList<TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean> WeeklyNodesBeen = (ArrayList<TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean>) resultBean.getData().getCategory().get(position).getWeekly_nodes();
                    if (WeeklyNodesBeen != null) {
                        WeeklyNodesBean.addAll(WeeklyNodesBeen);
                    }
                    rvDayUp.setNestedScrollingEnabled(false);
                    teacherDayUpAdapter.setNewData(WeeklyNodesBean);
                    teacherDayUpAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The daily list is cleared and refilled the same way, in its own try, so it
                    // still runs if the weekly block threw.
                    dailyResultBean.clear();
                    ArrayList<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean> dailyResultBeen = (ArrayList<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean>) resultBean.getData().getCategory().get(position).getDaily_nodes();

                    if (dailyResultBeen != null) {
                        dailyResultBean.addAll(dailyResultBeen);
                    }
                    rvDay.setNestedScrollingEnabled(false);
                    teacherDayAdapter.setNewData(dailyResultBean);
                    teacherDayAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        rvWeek.setAdapter(weekAdapter);
    }

    private void initDayUpecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDayUp.setLayoutManager(layoutManager);
        rvDayUp.setNestedScrollingEnabled(false);
        teacherDayUpAdapter = new TeacherDayUpAdapter(R.layout.teacher_plan_day_up_item, WeeklyNodesBean, act);
        teacherDayUpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped weekly node object itself to postEvent.
                TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean mBean = (TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean) adapter.getItem(position);
                postEvent(mBean);
            }
        });
        rvDayUp.setAdapter(teacherDayUpAdapter);

    }

    private void initDayRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDay.setLayoutManager(layoutManager);
        rvDay.setNestedScrollingEnabled(false);
        teacherDayAdapter = new TeacherDayAdapter(R.layout.teacher_plan_day_item, dailyResultBean, act);
        // Taps on daily nodes are accepted but do nothing.
        teacherDayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        rvDay.setAdapter(teacherDayAdapter);
    }

    @Override
    public void onResume() {//进入
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the three RecyclerView fields into the view returned by the base class, and keeps
        // the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three view fields; a second call throws IllegalStateException, as the
        // binding's unbind shows.
        unbinder.unbind();
    }

}
