/*
 * Shows pending seal applications as a paged, pull-to-refresh list and lets the user approve or
 * reject each one. After binding, onBindFinish wires the adapter and listeners and loads page 1.
 * Pull-down reloads from page 1 and pull-up appends the next page, both through getSealApply,
 * which also posts a TitleEvent with the server's total count. Approve and reject go through
 * startCheckSeal, which reads the shared action_type field, so each caller sets that field just
 * before the call. A successful decision posts a SealRefreshEvent, and this class's handler for
 * that event starts a refresh so the list reloads.
 */
package com.draralia.teacher.china.module.applySeal.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.seal.SealApplyRecordModel;
import com.draralia.teacher.china.module.applySeal.SealApplyDetailActivity;
import com.draralia.teacher.china.module.applySeal.adapter.SealHistoryApproveAdapter;
import com.draralia.teacher.china.module.applySeal.event.SealRefreshEvent;
import com.draralia.teacher.china.module.applySeal.event.TitleEvent;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.RefuseLeaveDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyWaitFragment extends BaseFragment {

    @BindView(R.id.recycler_apply)
    RecyclerView recycler_apply;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Shared instance handed out by newInstance.
     */
    public static ApplyWaitFragment fragment;

    /**
     * Calls return the same shared instance until it is destroyed; the second null check under the
     * class lock keeps two threads from each creating one.
     */
    public static ApplyWaitFragment newInstance(){
        if (fragment == null){
            synchronized (ApplyWaitFragment.class){
                if (fragment == null){
                    fragment = new ApplyWaitFragment();
                }
            }
        }

        return fragment;
    }

    /**
     * Total count of pending records from the last list response; written in analyseResult and
     * read in onSuccess for the TitleEvent, so it keeps its old value when a response has no count
     * field.
     */
    private int allCount = 0;

    private List<SealApplyRecordModel> applyList = new ArrayList<>();

    /**
     * Backed directly by applyList, so changes to that list show only after notifyDataSetChanged.
     */
    private SealHistoryApproveAdapter leaveApplyAdapter;

    /**
     * One-based page last loaded; refresh resets it to 1, and load-more advances it only after the
     * next page arrives.
     */
    private int page = 1;

    /**
     * Passed to the adapter at creation and never changed in this class.
     */
    private boolean isWait = true;

    /**
     * Decision that startCheckSeal sends, either approve or reject; each click handler sets it
     * right before calling startCheckSeal.
     */
    private String action_type = "approve";

    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        initView();
        // The first load is a refresh, with page still at 1.
        getSealApply(true);

    }

    private void initView(){

        leaveApplyAdapter = new SealHistoryApproveAdapter(R.layout.item_seal_history_approve, applyList,
                isWait, act);
        recycler_apply.setLayoutManager(new LinearLayoutManager(act, RecyclerView.VERTICAL, false));
        recycler_apply.setAdapter(leaveApplyAdapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting page before the call makes the refresh ask for page 1, so later
                // load-more calls continue from page 2.
                page = 1;
                getSealApply(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Passing false makes getSealApply request page + 1; page itself moves only after
                // that page succeeds.
                getSealApply(false);
            }
        });

        leaveApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast requires the record model to implement Parcelable; both origin flags
                // are false for this pending list.
                bundle.putParcelable("data", (Parcelable) applyList.get(position));
                bundle.putBoolean("isFromHistory", false);
                bundle.putBoolean("isFromFinish", false);
                openActivity(SealApplyDetailActivity.class, bundle);
            }
        });

        // Child clicks come from the agree and refuse views in each row; any other child id falls
        // through the switch and does nothing.
        leaveApplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_agree:
                        action_type = "approve";
                        // Approval carries no reason, and the empty string keeps cancel_reason out
                        // of the request.
                        startCheckSeal(applyList.get(position), "");
                        break;
                    case R.id.tv_refuse:

                        // Rejection waits for the dialog: nothing is sent if the user cancels, and
                        // the typed reason is sent on confirm.
                        RefuseLeaveDialog.Builder builder = new RefuseLeaveDialog.Builder(act);
                        builder.setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setPositiveButton(new DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, String reason) {

                                //提交拒绝
                                action_type = "reject";
                                startCheckSeal(applyList.get(position), reason);

                                dialog.dismiss();

                            }
                        });
                        builder.create().show();
                        break;
                }
            }
        });

    }

    /**
     * Posts the decision in action_type for one application. The response body is not parsed, and
     * on success a SealRefreshEvent is posted so that getClassData reloads the list.
     */
    private void startCheckSeal(SealApplyRecordModel applyModel, String reason){
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/seal_application/application_operation/";
        JsonObject params = new JsonObject();
        params.addProperty("id", applyModel.getId());
        params.addProperty("action_type", action_type);
        // For example, a reject with reason "" sends only id and action_type.
        if (action_type.equals("reject") && !TextUtils.isEmpty(reason)){
            params.addProperty("cancel_reason", reason);
        }

        HttpManager.post(url, params, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The load dialog shown here is dismissed in onCompleted.
                showLoadDialog();
            }

            @Override
            public Object analyseResult(String result) {
                // The response body is not used, so onSuccess receives null.
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                postEvent(new SealRefreshEvent());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });

    }

    /**
     * When isRefresh is true, the result replaces the list. When false, the page after the
     * current page value is appended.
     */
    private void getSealApply(boolean isRefresh){
        // With page at 1, a refresh requests page 1 and a load-more requests page 2; page becomes
        // 2 only after that load-more succeeds.
        final int requestPage = isRefresh ? page : page + 1;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(requestPage));
        params.put("status_name", "pending");

        HttpManager.get("/api/vehiclevenue/seal_application/pending_handled_applications/", params, this, new HttpManager.OnResponse<List<SealApplyRecordModel>>() {
            @Override
            public List<SealApplyRecordModel> analyseResult(String result) {
                List<SealApplyRecordModel> list = new ArrayList<>();
                // The response must be a JSON object. count updates allCount, and data is mapped
                // to an array of records; a missing data field gives an empty list, not null.
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (object.has("count")){
                    allCount = object.get("count").getAsInt();
                }
                if (object.has("data")){
                    list.addAll(Arrays.asList(JsonUtils.fromJson(
                            object.get("data").getAsJsonArray(),
                            SealApplyRecordModel[].class)));
                }

                return list;
            }

            @Override
            public void onSuccess(List<SealApplyRecordModel> sealApplyRecordModels) {
                // The count is posted before the list changes, so the title updates even when the
                // page is empty.
                TitleEvent event = new TitleEvent();
                event.setCount(allCount);
                postEvent(event);

                if (sealApplyRecordModels != null){
                    if (isRefresh){
                        refreshLayout.finishRefreshing();
                        applyList.clear();
                        if (sealApplyRecordModels != null){
                            applyList.addAll(sealApplyRecordModels);
                        }

                        // Only an empty refresh result installs the empty view; appends never do.
                        if (applyList.size() <= 0){
                            leaveApplyAdapter.setEmptyView(getEmptyView());
                        }

                    }else{
                        // The page moves only here, after a load-more succeeds, so a load-more
                        // that does not succeed asks for the same page next time.
                        page = requestPage;
                        if (sealApplyRecordModels != null){
                            applyList.addAll(sealApplyRecordModels);
                        }
                        refreshLayout.finishLoadmore();
                    }
                    leaveApplyAdapter.notifyDataSetChanged();
                }else{
                    // A null result clears every row and shows the empty view.
                    applyList.clear();
                    leaveApplyAdapter.setEmptyView(getEmptyView());
                    leaveApplyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops the refresh or load-more indicator that matches the request type.
                if (isRefresh){
                    refreshLayout.finishRefreshing();
                }else{
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    private View getEmptyView(){
        // Inflated without a parent, and its tv_empty text is hidden so only the rest of the
        // layout shows.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);

        return view;
    }

    /**
     * Runs on the main thread for each SealRefreshEvent, including the one startCheckSeal posts.
     * The refresh it starts goes through the onRefresh listener, which resets page and reloads
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(SealRefreshEvent event){
        refreshLayout.startRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_wait;
    }

    @Override
    public void onDestroy() {
        // The identity check keeps a newer shared instance from being cleared when an older one is
        // destroyed.
        if (fragment == this){
            fragment = null;
        }
        super.onDestroy();
    }
}
