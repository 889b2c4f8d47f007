/*
 * Shows a paged list of the teacher's handled leave requests with pull-to-refresh and load-more,
 * and opens a detail screen when a row is tapped. Each load goes through getTeacherLeaveApply,
 * which sends page and optional leave_status, parses the reply, then appends to or replaces
 * applyList, which the adapter displays. Both loading modes, the list-refresh event and the
 * type-filter event all change page and call the same loader, so the page counter and currentType
 * are state they all share.
 */
package com.draralia.teacher.china.module.leave.fragment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.LeaveLeftEvent;
import com.draralia.teacher.china.event.LeaveListRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.TeacherLeaveApply;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.leave.NewLeaveContent2Activity;
import com.draralia.teacher.china.module.leave.adapter.NewLeaveHistoryTeacherAdapter;
import com.draralia.teacher.china.module.leave.event.LeaveRefreshEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyFinishedFragment extends BaseFragment {

    @BindView(R.id.recycler_apply)
    RecyclerView recycler_apply;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;


    /**
     * Zero-based page to request; set to 0 before each refresh and raised by one for each
     * load-more.
     */
    private int page = 0;
    /**
     * Overwritten on every tap from the tapped row, so it only carries a value into the Intent
     * built there.
     */
    private boolean isApproveLeave = true;
    private NewLeaveHistoryTeacherAdapter leaveApplyAdapter;
    private List<TeacherLeaveApply.DataBean> applyList = new ArrayList<>();

    /**
     * newInstance keeps the last fragment it created here, so it points only to the newest
     * instance.
     */
    public static ApplyFinishedFragment fragment = null;

    private static final String LEAVE_OPERATION_APPROVE = "approve";
    private static final String LEAVE_OPERATION_REJECT = "reject";

    /**
     * -1 means no filter; refreshList replaces it with the chosen type id, and later refreshes and
     * load-mores reuse it.
     */
    private int currentType = -1;//当前选择的事假类型

    public static ApplyFinishedFragment newInstance() {
        fragment = new ApplyFinishedFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_apply_new;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
        // The first load runs only after the views are bound, because the callback writes to the
        // adapter and refreshLayout.
        getTeacherLeaveApply(true,currentType);
    }

    private void initView() {
        //设置下拉刷新和上拉加载
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting here makes the refresh ask for page 0 and replace the list rather than
                // append to it.
                page = 0;
                getTeacherLeaveApply(true,currentType);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getTeacherLeaveApply(false,currentType);//加载更多
            }
        });

        leaveApplyAdapter = new NewLeaveHistoryTeacherAdapter(R.layout.item_leave_record_new, applyList,act);
        recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        recycler_apply.setAdapter(leaveApplyAdapter);
        recycler_apply.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL, 20, R.color.color_F8F8F8));
        leaveApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A negative position has no row in applyList, so get() would throw.
                if (position < 0) {
                    return;
                }

                Intent intent = new Intent(act, NewLeaveContent2Activity.class);
                intent.putExtra("leave_id", applyList.get(position).getId());
                // Only an approve_negative_leave value of exactly 1 opens the detail in approve
                // mode; any other value passes false.
                if (applyList.get(position).getApprove_negative_leave() == 1) {
                    isApproveLeave = true;
                } else {
                    isApproveLeave = false;
                }
                intent.putExtra("isApproveLeave", isApproveLeave);
                intent.putExtra("isFromFinish", true);

                startActivity(intent);
            }
        });
    }

    private void getTeacherLeaveApply(boolean isOnRefresh,int leaveStatus) {
        showLoadDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "" + page);
        // For example, currentType 3 sends page and leave_status=3, while -1 sends only page.
        if (leaveStatus!=-1){
            params.put("leave_status", "" + leaveStatus);//允许为空，-1 的时候表示不需要带这个参数
        }
        HttpManager.get("/api/teacher_leave/handled_leaves/", params, this, new HttpManager.OnResponse<List<TeacherLeaveApply.DataBean>>() {
            // Set in onSuccess and read in onCompleted, so it relies on onSuccess running before
            // onCompleted when both are called.
            private boolean loaded = false;

            @Override
            public List<TeacherLeaveApply.DataBean> analyseResult(String source) {
                JsonObject object = new JsonParser().parse(source).getAsJsonObject();
                // A missing status or any status other than 1 yields null, which onSuccess treats
                // as no data.
                if (!object.has("status") || object.get("status").getAsInt() != 1) {
                    return null;
                }
                TeacherLeaveApply.DataBean[] array = JsonUtils.fromJson(object.get("data").getAsJsonArray(), TeacherLeaveApply.DataBean[].class);
                return Arrays.asList(array);
            }

            @Override
            public void onSuccess(List<TeacherLeaveApply.DataBean> list) {
                // An empty but non-null list still counts as loaded, so a load-more at page 2 that
                // returns nothing keeps page at 2.
                loaded = list != null;
                if (isOnRefresh) {//刷新时清空
                    // Cleared even when the reply was null, so a failed refresh leaves an empty
                    // list and then shows the empty view.
                    applyList.clear();
                }
                if (list != null && list.size() > 0) {
                    applyList.addAll(list);
                    // Posts the new total, not the count just added; nothing is posted when the
                    // page brought no rows.
                    postEvent(new LeaveLeftEvent(applyList.size()));
                }
                // The empty view is set only on a refresh, so a load-more that adds nothing keeps
                // the rows already shown.
                if (isOnRefresh && applyList.size() <= 0) {
                    leaveApplyAdapter.setEmptyView(getEmptyView());
                }
                leaveApplyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // A failed load-more (no answer, or a status other than 1) steps the page back so
                // the same page is asked for again.
                if (!loaded && !isOnRefresh) page--;
                cancelLoadDialog();
                // Both are called whatever mode was used, so whichever spinner is running stops.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Inflated without a parent, so its root layout parameters are ignored until the adapter
     * attaches it.
     */
    private View getEmptyView() {
        //初始化空数据提示界面
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_application_leave, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTitle(LeaveListRefreshEvent leaveListRefreshEvent) {
        // A false flag leaves both the list and the page untouched.
        if (leaveListRefreshEvent.isRefresh()) {
            //重新获取列表数据
            page = 0;
            getTeacherLeaveApply(true,currentType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(LeaveRefreshEvent leaveRefreshEvent) {
        // A null event or model is ignored, so the current filter and list stay as they were.
        if (leaveRefreshEvent==null || leaveRefreshEvent.getChildTypeModel()==null){
            return;
        }
        currentType = leaveRefreshEvent.getChildTypeModel().getId();
        page = 0;
        getTeacherLeaveApply(true,currentType);
    }
}
