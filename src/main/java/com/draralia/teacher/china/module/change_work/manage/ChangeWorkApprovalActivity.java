/*
 * Lists shift-change applications for review, filtered by a pending or handled tab and paged
 * through a pull-to-refresh layout. bindFinish seeds the month label, builds the adapter over
 * dataList, wires refresh and load-more, then fetches the first page. Each fetch sends status_name
 * and page, plus target_teacher=1 when the launching intent carries isSelf true. showData clears
 * the list on page 1, appends otherwise, and marks items self under the same intent flag. Agree
 * and refuse post to the review endpoint and, on a status of 1, call startRefresh so the list
 * reloads from page 1. The month picker only updates tvSelectDate, which no request reads.
 */
package com.draralia.teacher.china.module.change_work.manage;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.change_work.ChangeWorkDetailModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.change_work.adapter.ChangeWorkApprovalAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeWorkApprovalActivity extends BaseActivity {
    /**
     * The view fields from here through tvSelectDate are assigned by
     * ChangeWorkApprovalActivity_ViewBinding and nulled on unbind, so they are left non-private.
     */
    TitleBar titleBar;
    TextView tvPending;
    TextView tvProcessed;
    RecyclerView rvApproval;
    TwinklingRefreshLayout refreshLayout;
    TextView label01;
    RelativeLayout rl01;
    TextView label02;
    RelativeLayout rl02;
    LinearLayout rgMain;
    TextView tvSelectDate;
    /**
     * This list is handed to the adapter and rendered by it. showData is the only method here that
     * clears or appends to it, and item clicks index into it by position.
     */
    private List<ChangeWorkDetailModel.DataBean> dataList = new ArrayList<>();
    private ChangeWorkApprovalAdapter adapter;
    /**
     * This is sent as status_name and holds either pending or handled, switched by the two tabs.
     */
    private String is_purchased = "pending";
    /**
     * The page number is one-based. Load-more increments it before fetching, and onCompleted steps
     * it back when that fetch fails.
     */
    private int page = 1;

    /**
     * Formats a date as a four-digit year, a hyphen and a two-digit month, for both the initial
     * label and picker selections.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_work_approval;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields stay null until this bind runs, so any code that touches them must run
        // after it.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The label starts at the current month; the list request does not use it.
        tvSelectDate.setText(formatter.format(new Date()));
        initView();
        initListener();
        setDataList();
    }

    /**
     * 显示时间控件
     */
    private void showTimePicker() {
        // setType enables only the year and month columns. The selection is formatted with the
        // shared formatter, and the picker opens on the current time rather than on the label's
        // month.
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String format = formatter.format(date);
                tvSelectDate.setText(format);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private void initView() {
        titleBar.setTitle(R.string.change_work_apply);
        //设置适配器
        adapter = new ChangeWorkApprovalAdapter(R.layout.item_change_work_manage_record, dataList, act);
        rvApproval.setLayoutManager(new LinearLayoutManager(this));
        //设置不滑动
        rvApproval.setNestedScrollingEnabled(false);
        rvApproval.setAdapter(adapter);

        //点击item方法：点击去详情页面
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes dataList directly, which is the list given to this adapter.
                bundle.putInt("application_id", dataList.get(position).getId());
                //证明是老师自己进来的
                bundle.putBoolean("isSelf", getIntent().getBooleanExtra("isSelf", false));
                openActivity(ChangeWorkApprovalDetailActivity.class, bundle);
            }
        });

        //点击itemIcon
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChangeWorkDetailModel.DataBean dataBean =(ChangeWorkDetailModel.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    //点击同意
                    case R.id.tv_agree:
                        startAgree(dataBean, position);
                        break;
                    //点击拒绝
                    case R.id.tv_refuse:
                        showRefuseReason(dataBean, position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to page 1 makes showData replace the list instead of appending.
                page = 1;
                setDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is bumped before the request. If page 3 fails, onCompleted returns it
                // to 2, so the next load-more asks for page 3 again.
                page++;
                setDataList();
            }
        });
    }

    //点击类型
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pending:
                tvPending.setTextColor(getResources().getColor(R.color.color_262626));
                tvProcessed.setTextColor(getResources().getColor(R.color.color_595959));
                label01.setVisibility(View.VISIBLE);
                label02.setVisibility(View.INVISIBLE);
                // Changing the filter alone does nothing until startRefresh drives the listener's
                // onRefresh, which resets the page and refetches.
                is_purchased = "pending";
                refreshLayout.startRefresh();
                break;
            case R.id.tv_processed:
                tvProcessed.setTextColor(getResources().getColor(R.color.color_262626));
                tvPending.setTextColor(getResources().getColor(R.color.color_595959));
                label01.setVisibility(View.INVISIBLE);
                label02.setVisibility(View.VISIBLE);
                is_purchased = "handled";
                refreshLayout.startRefresh();
                break;
            case R.id.tv_select_date:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    /**
     * 获取申请记录的数据集合
     */

    private void setDataList() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("status_name", is_purchased);
        arrayMap.put("page", page + "");


        //跳转过来带有isSelf参数时，加上target_teacher参数
        boolean is_self = getIntent().getBooleanExtra("isSelf", false);
        if (is_self) {
            arrayMap.put("target_teacher", "1");
        }
        // The list path is passed relative, while the review posts below build an absolute URL
        // from API_HOST.
        HttpManager.get("/api/app/teacher_attendance/shift_application_list/", arrayMap, act, new HttpManager.OnResponse<ChangeWorkDetailModel>() {
            @Override
            public ChangeWorkDetailModel analyseResult(String json) {
                return JsonUtils.fromJson(json, ChangeWorkDetailModel.class);
            }

            @Override
            public void onSuccess(ChangeWorkDetailModel response) {
                // A null parse result leaves the list untouched, while onCompleted still stops the
                // spinners.
                if (response != null) {
                    showData(response);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // A failed fetch of a later page steps the counter back. Both finish calls run
                // whichever gesture started the request.
                if (!isSuccess() && page > 1) page--;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * 显示得到的数据返回值
     * dataList --》用来存放所有返回的数据、
     * results ---》用来存放这次的返回数据
     */
    private void showData(ChangeWorkDetailModel response) {
        // Page 1 replaces the list contents; later pages append to them.
        if (page == 1) dataList.clear();
        List<ChangeWorkDetailModel.DataBean> results = response.getData();
        if (results != null) {
            for (ChangeWorkDetailModel.DataBean item : results) {
                // Items are forced to self only when the intent flag is true; otherwise the parsed
                // value stays.
                if (getIntent().getBooleanExtra("isSelf", false)) {
                    item.setSelf(true);
                }
            }
            dataList.addAll(results);
        }
        // This branch only runs if no adapter exists yet; it installs a layout manager that always
        // reports it can scroll vertically.
        if (adapter == null) {
            adapter = new ChangeWorkApprovalAdapter(R.layout.item_change_work_manage_record, dataList, act);
            rvApproval.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            rvApproval.setNestedScrollingEnabled(false);
            rvApproval.setFocusable(false);
            rvApproval.setAdapter(adapter);
        } else {
            rvApproval.setNestedScrollingEnabled(false);
            // The same list is handed back and a full notify rebinds every row, including ones
            // appended by load-more.
            adapter.setNewData(dataList);
            adapter.notifyDataSetChanged();
        }

        // An empty view is attached only when page 1 comes back with no items. It stays set on the
        // adapter for later loads.
        if (page == 1) {
            if (dataList != null && dataList.isEmpty()) {
                adapter.setEmptyView(getEmptyView());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取空布局
     */
    private View getEmptyView() {
        // The layout is inflated with no parent, so its root layout params are dropped, and its
        // tv_empty text is hidden.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tvEMpty = view.findViewById(R.id.tv_empty);
        tvEMpty.setVisibility(View.GONE);
        return view;
    }

    /**
     * Any PurchaseEvent delivered on the main thread triggers a full refresh from page 1, since it
     * only calls startRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent response) {
        //更新列表
        refreshLayout.startRefresh();
    }

    /**
     * 页面状态变成同意
     * action_type = approve
     */
    private void startAgree(ChangeWorkDetailModel.DataBean resultsBean, int position) {
        // The body carries the application id, action_type approve and an empty cancel_reason. The
        // position argument is not read.
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/review_shift_application/";
        JsonObject param = new JsonObject();
        param.addProperty("id", resultsBean.getId());
        param.addProperty("action_type", "approve");
        param.addProperty("cancel_reason", "");
        HttpManager.post(url, param, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String msg, String respond) {
                super.onFailed(code, msg, respond);
            }

            @Override
            public Integer analyseResult(String jsonStr) {
                // The response maps to 1 only when it is a JSON object whose status is the integer
                // 1; any other object gives -1, and non-object JSON makes getAsJsonObject throw.
                JsonParser parser = new JsonParser();

                JsonObject jsonObj = parser.parse(jsonStr).getAsJsonObject();
                if (jsonObj.has("status") && jsonObj.get("status").getAsInt() == 1) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public void onSuccess(Integer flag) {
                // Only a status of 1 reloads the list; a -1 result leaves it as it was, with no
                // message from this callback.
                if (flag == 1) {
                    //点完同意后，刷新一下
                    refreshLayout.startRefresh();
                }
            }
        });
    }

    /**
     * 展示弹窗，点击原因，发送原因
     */
    private void showRefuseReason(ChangeWorkDetailModel.DataBean resultsBean, int position) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("").setImageResId(-1).setTitle(act.getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(act.getResources().getString(R.string.cancel))
                .setPositive(act.getResources().getString(R.string.purchase_confirm))
                .setSingle(false).setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // The typed reason is read before the dialog is dismissed and is sent as is,
                // including when empty.
                startRefuse(resultsBean, dialog.getEditReason());
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 提交拒绝
     * action_type = reject
     */
    private void startRefuse(ChangeWorkDetailModel.DataBean resultsBean, String cancelReason) {
        // This posts to the same review endpoint as startAgree, differing only in action_type
        // reject and the reason text.
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/review_shift_application/";
        JsonObject param = new JsonObject();
        param.addProperty("id", resultsBean.getId());
        param.addProperty("action_type", "reject");
        param.addProperty("cancel_reason", cancelReason);
        HttpManager.post(url, param, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String msg, String respond) {
                super.onFailed(code, msg, respond);
            }

            @Override
            public Integer analyseResult(String jsonStr) {
                JsonParser parser = new JsonParser();

                JsonObject jsonObj = parser.parse(jsonStr).getAsJsonObject();
                if (jsonObj.has("status") && jsonObj.get("status").getAsInt() == 1) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public void onSuccess(Integer flag) {
                // On success the list reloads from page 1, so a rejected item leaves the pending
                // tab if the server moved it.
                if (flag == 1) {
                    refreshLayout.startRefresh();
                }
            }
        });

    }
}
