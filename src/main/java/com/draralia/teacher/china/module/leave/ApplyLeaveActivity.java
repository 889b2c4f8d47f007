/*
 * Shows a paged list of leave requests in a pull-to-refresh RecyclerView and opens the detail
 * screen or the add screen from it. bindFinish sets up the views and loads page 1. Later loads
 * come from a swipe refresh, from scrolling down to the last row while the server reports a next
 * page, and from a child screen that returns isneedrefresh. getLeaveData fetches the page held in
 * pageNum. onSuccess replaces the list for page 1 or appends to it for later pages, and keeps
 * preListSize equal to the list size so adapter notifications use the right ranges.
 */
package com.draralia.teacher.china.module.leave;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Leave;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.adapter.LeaveListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApplyLeaveActivity extends BaseActivity implements MyItemClickListener {
    /**
     * Request code for both the add screen and the detail screen; onActivityResult reloads from
     * page 1 when either returns isneedrefresh set to true.
     */
    private static final int REQUEST_CODE_REFRESH = 1;

    TitleBar title_bar;

    SwipeRefreshLayout ref_application_refresh;//刷新

    RecyclerView rv_appliaction;//recyclerView

    /**
     * 1-based index of the last requested page. Refresh sets it to 1, scrolling to the end
     * increments it, and a failed later page rolls it back.
     */
    private int pageNum = 1;

    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Armed when a downward scroll reaches the last row and consumed when scrolling stops, so one
     * gesture triggers at most one page load.
     */
    private boolean scrollDown = false;
    /**
     * Rewritten from the server's data.next each time a response is parsed.
     */
    private boolean hasNext = false;//是否还有下一页

    /**
     * Handed to the adapter at construction. onSuccess edits it in place and then sends range
     * notifications that match each change.
     */
    private List<Leave.DataBean.ResultsBean> mLeaveList = new ArrayList<>();

    /**
     * True until the first request completes or fails; only that request shows the blocking load
     * dialog.
     */
    private boolean isFirstIn = true;
    private LeaveListAdapter leaveAdapter = new LeaveListAdapter(act, mLeaveList);
    /**
     * Row count the adapter was last told about. It is the insert position when appending and the
     * number of rows to remove on a page-1 reload.
     */
    private int preListSize;


    @Override
    protected void bindFinish() {
        super.bindFinish();

        // The view fields are bound by the time this runs, so initView can use them before the
        // first load.
        initView();

        getLeaveData();
    }

    private void initView(){

        title_bar.setTitle(R.string.txt_apply_application);

        // Principal accounts get no add button. Any other type string, compared exactly, gets one.
        if (!GlobalParams.currentUser.getType().equals("Principal")){

            title_bar.setRightText(R.string.txt_food_add_food, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到添加请假申请页面
                    Intent intent = new Intent(act, AddLeaveActivity.class);
                    // Started for a result so that a returned isneedrefresh flag can reload the
                    // list.
                    startActivityForResult(intent ,REQUEST_CODE_REFRESH);
                }
            });
        }
        //刷新
        ref_application_refresh.setColorSchemeColors(this.getResources().getColor(R.color.theme_color));
        ref_application_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts from page 1, which makes onSuccess replace the
                // rows instead of appending.
                pageNum = 1;
                getLeaveData();
            }
        });

        linearLayoutManager = new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL,false);
        rv_appliaction.setLayoutManager(linearLayoutManager);
        rv_appliaction.setAdapter(leaveAdapter);
        rv_appliaction.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL, 45));

        //上拉加载
        rv_appliaction.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Loads only once the scroll settles after a downward scroll reached the last row.
                // When hasNext is false, paging stops but the flag is still reset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDown) {
                    // 加载更多
                    if (hasNext) {
                        pageNum++;
                        getLeaveData();

                    }
                    // 本次处理完毕，重置 scrollDown 为 false
                    scrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 limits this to downward movement, so resting on the last row while
                // scrolling up does not arm a load. Example: with 20 rows, last visible position
                // 19 equals 20 - 1.
                if (linearLayoutManager.findLastVisibleItemPosition()
                        == linearLayoutManager.getItemCount() - 1 && dy > 0) {
                    // 加载更多的条件
                    scrollDown = true;
                }
            }
        });
        leaveAdapter.setOnItemClickListener(this);
    }

    /**
     * 获取申请list
     */
    private void getLeaveData(){

        // Captures the page this request is for, so the callbacks can tell whether pageNum moved
        // on before the response arrived.
        final int requestPage = pageNum;
        // pageNum is appended as the query value; for example, page 3 requests …/leaves/?page=3.
        HttpManager.get(ConstantValues.API_HOST + "/api/teacher_leave/leaves/?page=" + pageNum, this, new HttpManager.OnResponse<List<Leave.DataBean.ResultsBean>>() {

            @Override
            public void onStart() {
                super.onStart();
                if (isFirstIn){
                    showLoadDialog();
                }
            }

            @Override
            public List<Leave.DataBean.ResultsBean> analyseResult(String result) {

                List<Leave.DataBean.ResultsBean> leaveList = null;
                // Expects a JSON object with rows under data.results and a data.next field. With
                // no data key it returns null, and onSuccess ignores null.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("data")){
                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                    JsonArray parking = data.get("results").getAsJsonArray();

                    // Any non-null next value counts as another page, whatever it holds.
                    if (!data.get("next").isJsonNull()){
                        hasNext = true;
                    }else {
                        hasNext = false;
                    }

                    // Arrays.asList gives a fixed-size list; onSuccess only reads it through
                    // addAll.
                    leaveList = Arrays.asList(JsonUtils.fromJson(parking, Leave.DataBean.ResultsBean[].class));
                }

                return leaveList;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops the spinner that a swipe or REFRESH_LIST started.
                ref_application_refresh.setRefreshing(false);

                if (isFirstIn){
                    cancelLoadDialog();
                    isFirstIn = false;
                }
            }

            @Override
            public void onFailed(int errorCode, String entireUrl, String result) {
                super.onFailed(errorCode, entireUrl, result);
                ref_application_refresh.setRefreshing(false);
                // Rolls the counter back so the next scroll asks for the same page again. Example:
                // page 3 fails, pageNum returns to 2, and the next load requests 3 again. Page 1
                // is never decremented, and a failure for a page that pageNum has already left
                // changes nothing.
                if (requestPage > 1 && requestPage == pageNum){
                    pageNum--;
                }

                // The first request's dialog is also dismissed on failure, so it cannot stay on
                // screen.
                if (isFirstIn){
                    cancelLoadDialog();
                    isFirstIn = false;
                }
            }

            @Override
            public boolean isSuccess() {
                return super.isSuccess();
            }

            @Override
            public void onSuccess(List<Leave.DataBean.ResultsBean> list) {

                // Drops a response for a page that no longer matches pageNum, for example page 2
                // arriving after a refresh has reset pageNum to 1.
                if (requestPage != pageNum){
                    return;
                }
                // A null page changes nothing, and an empty page changes nothing unless it is a
                // page-1 reload, which clears the rows shown before.
                if (list != null && (list.size() >0 || pageNum == 1)){

                    // Appending inserts at the old end. Example: preListSize 20 and 10 new rows
                    // give an insert at positions 20 to 29, then preListSize becomes 30.
                    if (pageNum > 1){
                        mLeaveList.addAll(list);
                        leaveAdapter.notifyItemRangeInserted(preListSize , list.size());
                        preListSize = mLeaveList.size();

                    }else {
                        //否则都要先把数据源清空，再添加数据源
                        mLeaveList.clear();
                        // The removal is announced before the insert, so the adapter's count goes
                        // from the old size to 0 and then to the new size. It is skipped on the
                        // first load, when nothing was shown.
                        if (preListSize != 0){
                            leaveAdapter.notifyItemRangeRemoved(0,preListSize);
                        }

                        mLeaveList.addAll(list);
                        leaveAdapter.notifyItemRangeInserted(0 , mLeaveList.size());
                        preListSize = mLeaveList.size();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View v, int pos) {
        //点击进入请假详情页面
        Intent intent = new Intent(act, LeaveContentActivity.class);
        Bundle bundle = new Bundle();
        // pos is used directly as an index into mLeaveList, so it must be a position within the
        // current list.
        bundle.putParcelable("leave_content" ,mLeaveList.get(pos));
        intent.putExtras(bundle);
        startActivityForResult(intent ,REQUEST_CODE_REFRESH);
    }

    /**
     * Message code that mHandlder turns into a page-1 reload.
     */
    private static final int REFRESH_LIST = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that returns no data, or no isneedrefresh flag, leaves the list unchanged.
        if(requestCode == REQUEST_CODE_REFRESH && data != null) {
            if (Boolean.valueOf(data.getBooleanExtra("isneedrefresh", false))) {
                // The reload is posted to the handler instead of running here, so it happens on a
                // later pass of the main looper.
                mHandlder.sendEmptyMessage(REFRESH_LIST);
            }
        }
    }

    private Handler mHandlder = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REFRESH_LIST:
                    pageNum = 1;
                    // The spinner is shown by hand because setRefreshing(true) does not call the
                    // refresh listener; onCompleted or onFailed hides it again.
                    ref_application_refresh.setRefreshing(true);
                    getLeaveData();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_application;
    }
}
