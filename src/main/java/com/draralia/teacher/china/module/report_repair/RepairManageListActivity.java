/*
 * Shows the repair applications this user handles, in a pending tab ("0") and a processed tab
 * ("1"), loaded page by page from the server with pull-to-refresh and load-more. The fields page,
 * isRefresh, pending and level are shared request state: each control that changes the tab or
 * priority filter sets page to 1 and isRefresh to true before calling getData. The callbacks then
 * read isRefresh to decide whether to replace or append to dataList, which the adapter displays. A
 * separate request writes the pending count into the pending tab label. The operate button on a
 * row opens a picker over the repairer list loaded at start, and a choice posts the assignment and
 * relabels that row in place.
 */
package com.draralia.teacher.china.module.report_repair;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.report_repair.RepairApplyHistoryResult;
import com.draralia.teacher.china.model.report_repair.RepairManageEvent;
import com.draralia.teacher.china.model.report_repair.RepairManageListResponse;
import com.draralia.teacher.china.model.report_repair.RepairPersonResponse;
import com.draralia.teacher.china.model.report_repair.ResponseStatus;
import com.draralia.teacher.china.model.report_repair.pendingCountResponse;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.report_repair.adapter.RepairManageAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairManageListActivity extends BaseActivity {
    TitleBar titleBar;
    TextView tvPending;
    TextView tvProcessed;
    TextView tvPriority;
    LinearLayout llPriority;
    RecyclerView rvRepair;
    TwinklingRefreshLayout refreshLayout;
    private RepairManageAdapter adapter;
    /**
     * 1-based page number sent with each list request; load-more raises it before the request and
     * a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * True when the next response should replace the list, false when it should be appended;
     * getData's callbacks read it when they run, so it must be set before each getData call.
     */
    private boolean isRefresh = true;
    /**
     * Tab filter sent as a string: "0" for the pending tab, "1" for the processed tab; it is also
     * passed to the adapter and to the detail screen.
     */
    private String pending = "0";
    /**
     * Priority filter set by the popup: empty for all, "0" low, "1" medium, "2" high.
     */
    private String level = "";
    /**
     * The same list instance is handed to the adapter in initView, then changed in place with a
     * notify call after each change.
     */
    private List<RepairApplyHistoryResult> dataList = new ArrayList<>();
    private CommonPopupWindow window;
    private TextView tv_all, tv_low, tv_medium, tv_high;
    private OptionsPickerView pvCustomOptions;
    /**
     * nameList and personList are rebuilt together, so nameList[i] is the name of personList[i]
     * and a picker index picks the matching repairer.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<RepairPersonResponse.DataBean.ManagerBean> personList = new ArrayList<>();
    /**
     * Both start as the current user's id and name and are overwritten by each picker choice;
     * setRepairPerson's success handler writes repairPersonName into the row.
     */
    private int repairPersonId;
    private String repairPersonName;
    /**
     * Updated from each successful list response and forwarded to the detail screen.
     */
    private boolean isManager = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_manage_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initListener();
        initPopupListener();
        getData();
        getPendingCount();
        getRepairPerson();
    }

    private void initView() {
        titleBar.setTitle(R.string.repair);
        repairPersonId = GlobalParams.currentUser.getUserId();
        repairPersonName = GlobalParams.currentUser.getFullName();
        tvProcessed.setText(R.string.repair_processed);
        // The pending tab starts highlighted, matching the initial pending value "0".
        tvPending.setSelected(true);
        adapter = new RepairManageAdapter(R.layout.item_repair_apply_history_operate, dataList, act);
        rvRepair.setLayoutManager(new LinearLayoutManager(act));
        rvRepair.setAdapter(adapter);

        //优先级
        window = new CommonPopupWindow(act, R.layout.popup_repair_manage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            protected void initView() {
                View view = getContentView();
                tv_all = (TextView) view.findViewById(R.id.tv_all);
                tv_low = (TextView) view.findViewById(R.id.tv_low);
                tv_medium = (TextView) view.findViewById(R.id.tv_medium);
                tv_high = (TextView) view.findViewById(R.id.tv_high);
            }

            @Override
            protected void initEvent() {

            }
        };
    }


    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                isRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                isRefresh = false;
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter, which shares dataList; the detail screen
                // receives the tab, the application id and the manager flag.
                RepairApplyHistoryResult repairApplyHistoryResult = (RepairApplyHistoryResult) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("pending", pending);
                bundle.putInt("id", repairApplyHistoryResult.getId());
                bundle.putBoolean("isManager", isManager);
                openActivity(RepairManageDetailActivity.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // A new picker is built on every tap so that its selection callback holds this
                    // row's application and position.
                    case R.id.tv_operate:
                        initApplyPicker(dataList.get(position), position);
                        pvCustomOptions.show();
                        break;
                }
            }
        });
    }

    private void initPopupListener() {
        // Each priority option resets paging, sets level, and reloads the list. The count is
        // refreshed only on the pending tab because the count is shown in that tab's label. For
        // example, tapping medium requests page=1 with level=1.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPriority.setText(R.string.all_priority);
                page = 1;
                isRefresh = true;
                level = "";
                getData();
                if (pending.equals("0")) {
                    getPendingCount();
                }
                window.disMiss();
            }
        });
        tv_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPriority.setText(R.string.low_priority);
                page = 1;
                isRefresh = true;
                level = "0";
                getData();
                if (pending.equals("0")) {
                    getPendingCount();
                }
                window.disMiss();
            }
        });
        tv_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPriority.setText(R.string.medium_priority);
                page = 1;
                isRefresh = true;
                level = "1";
                getData();
                if (pending.equals("0")) {
                    getPendingCount();
                }
                window.disMiss();
            }
        });
        tv_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPriority.setText(R.string.high_priority);
                page = 1;
                isRefresh = true;
                level = "2";
                getData();
                if (pending.equals("0")) {
                    getPendingCount();
                }
                window.disMiss();
            }
        });
    }

    /**
     * Sends page, pending and level as query parameters, for example page=2, pending=0, level=""
     * during a load-more on the pending tab with all priorities.
     */
    private void getData() {
        showLoadDialog();
        ArrayMap<String,String> params=new ArrayMap<>();
        params.put("page",page+"");
        params.put("pending",pending+"");
        params.put("level",level+"");
        HttpManager.get("/api/repair/application/handler/", params, this, new HttpManager.OnResponse<RepairManageListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onFailed(int err, String errstr, String response) {
                super.onFailed(err, errstr, response);
                cancelLoadDialog();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    // Undoes the page++ from onLoadMore.
                    page--;
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public RepairManageListResponse analyseResult(String s) {
                return JsonUtils.fromJson(s, RepairManageListResponse.class);
            }

            @Override
            public void onSuccess(RepairManageListResponse data) {
                // A refresh replaces the whole list and shows the empty view when no rows come
                // back.
                if (isRefresh) {
                    if (data != null && data.getData() != null) {
                        dataList.clear();
                        dataList.addAll(data.getData().getResults());
                        if (dataList.size() <= 0) {
                            adapter.setEmptyView(getEmptyView());
                        }
                        isManager=data.isIs_manager();
                        adapter.setManager(data.isIs_manager());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A load-more with no rows turns load-more off; the next completed refresh
                    // turns it back on.
                    if (data != null && data.getData() != null && data.getData().getResults() != null && data.getData().getResults().size() > 0) {
                        dataList.addAll(data.getData().getResults());
                        isManager=data.isIs_manager();
                        adapter.setManager(data.isIs_manager());
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                }

            }
        });
    }
    /**
     * Uses the same pending and level filters as the list, so the count follows the chosen
     * priority; the number is formatted into the repair_pending string.
     */
    private void getPendingCount() {
        ArrayMap<String,String> params=new ArrayMap<>();
        params.put("pending",pending+"");
        params.put("level",level+"");
        HttpManager.get("/api/repair/application/num/", params, this, new HttpManager.OnResponse<pendingCountResponse>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int err, String errstr, String response) {
                super.onFailed(err, errstr, response);
            }

            @Override
            public pendingCountResponse analyseResult(String s) {
                return JsonUtils.fromJson(s, pendingCountResponse.class);
            }

            @Override
            public void onSuccess(pendingCountResponse data) {
                String noProcessedNum = String.format(getString(R.string.repair_pending), data.getData().getNum());
                tvPending.setText(noProcessedNum);
            }
        });
    }
    /**
     * Runs once from bindFinish. Both lists are cleared before the refill, so a response with no
     * repairers leaves both empty.
     */
    private void getRepairPerson() {
        HttpManager.get("/api/repair/repairman/repairer_list/", this, new HttpManager.OnResponse<RepairPersonResponse>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int err, String errstr, String response) {
                super.onFailed(err, errstr, response);
            }

            @Override
            public RepairPersonResponse analyseResult(String s) {
                return JsonUtils.fromJson(s, RepairPersonResponse.class);
            }

            @Override
            public void onSuccess(RepairPersonResponse data) {
                personList.clear();
                nameList.clear();
                if (data != null && data.getData() != null&&data.getData().getRepairer()!=null)
                    personList.addAll(data.getData().getRepairer());
                for (RepairPersonResponse.DataBean.ManagerBean manager : personList) {
                    nameList.add(manager.getName());
                }
            }
        });
    }
    /**
     * The picker shows nameList as it is when the picker is built. The selection's first-level
     * index is mapped back into personList, and any index outside personList is ignored.
     */
    private void initApplyPicker(final RepairApplyHistoryResult repairApplyHistoryResult, final int position) {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= personList.size()) return;
                // The choice is stored in fields because setRepairPerson's success handler reads
                // repairPersonName when the response arrives.
                repairPersonId = personList.get(options1).getId();
                repairPersonName = personList.get(options1).getName();
                setRepairPerson(repairPersonId, repairApplyHistoryResult.getId(), position);
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // The custom layout has its own confirm and cancel buttons; confirm calls
                // returnData so the selection reaches onOptionsSelect, then closes the picker.
                final Button tvSubmit = (Button) v.findViewById(R.id.btnSubmit);
                tvSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                tvSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                ivCancel.setTextColor(getResources().getColor(R.color.theme_color));
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //返回数据
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .build();
        pvCustomOptions.setPicker(nameList);
    }
    /**
     * Posts the JSON body {"id": application id, "repairer": repairer id}. The Cookie header is
     * built for the endpoint's full URL; if building it throws, the request is sent without that
     * header.
     */
    private void setRepairPerson(int repairPersonId, final int repairApplyId, final int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", repairApplyId);
        jsonObject.addProperty("repairer", repairPersonId);
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            String cookie = HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/repair/repairman/distribute_repairer/");
            headers.put("Cookie", cookie);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/repair/repairman/distribute_repairer/", headers, jsonObject, act, new HttpManager.OnResponse<ResponseStatus>() {
            @Override
            public ResponseStatus analyseResult(String s) {
                return JsonUtils.fromJson(s, ResponseStatus.class);
            }

            @Override
            public void onSuccess(ResponseStatus data) {
                // Status 1 means accepted. Only the application's row, found by its id, is
                // relabelled locally and no reload happens.
                if (data.getStatus() == 1) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getId() == repairApplyId) {
                            dataList.get(i).setRepairer_name(repairPersonName);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } else {
                    if (!StringUtil.isEmpty(data.getMsg()))
                        showToast(data.getMsg());
                }
            }
        });
    }

    /**
     * Handles clicks on both tab labels and on the priority bar. Switching tabs clears the
     * priority filter, resets paging and tells the adapter which tab is active. Only the pending
     * tab shows the priority bar and requests the count.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pending:
                cancelSelect();
                tvPending.setSelected(true);
                llPriority.setVisibility(View.VISIBLE);
                page = 1;
                isRefresh = true;
                pending = "0";
                level = "";
                tvPriority.setText(R.string.all_priority);
                adapter.setPending(pending);
                getData();
                getPendingCount();
                window.disMiss();
                break;
            case R.id.tv_processed:
                cancelSelect();
                llPriority.setVisibility(View.GONE);
                tvProcessed.setSelected(true);
                page = 1;
                isRefresh = true;
                pending = "1";
                level = "";
                tvPriority.setText(R.string.all_priority);
                adapter.setPending(pending);
                getData();
                window.disMiss();
                break;
            case R.id.ll_priority:
                // Opens the priority popup under the bar; initPopupListener sets the option
                // handlers.
                window.showAsDropDown(llPriority);
                break;
        }
    }

    /**
     * Clears both tab highlights so only the tab the caller then selects is highlighted.
     */
    private void cancelSelect() {
        tvPending.setSelected(false);
        tvProcessed.setSelected(false);
    }

    private View getEmptyView() {
        // Inflated without a parent, so layout params on the layout's root are not applied.
        return LayoutInflater.from(act).inflate(R.layout.layout_repair_empty, null);
    }

    //    刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RepairManageEvent repairManageEvent) {
        page = 1;
        isRefresh = true;
        level = "";
        tvPriority.setText(R.string.all_priority);
        getData();
        getPendingCount();
    }
}
