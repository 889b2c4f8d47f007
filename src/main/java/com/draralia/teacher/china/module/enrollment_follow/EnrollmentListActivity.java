/*
 * Shows a paged list of enrollment enquiries that can be filtered by month, intention and
 * follow-up status, and opens detail, add-follow-up or dialer screens from each row. After
 * binding, the activity loads both option lists and the first page. Every filter change, each
 * EnrollmentEvent and the announce preset call refreshLayout.startRefresh, which drives the
 * onRefresh listener: it resets page to 1 and calls getData. getData builds its query from the
 * shared filter fields dateString, currentIntention and currentFollow, and showData either
 * replaces or extends dataList depending on page. Load-more advances page first, and onCompleted
 * rolls it back when that request yields no data.
 */
package com.draralia.teacher.china.module.enrollment_follow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.enrollment.EnrollmentModel;
import com.draralia.teacher.china.model.enrollment.IntentionModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.enrollment_follow.adapter.EnrollmentListAdapter;
import com.draralia.teacher.china.module.enrollment_follow.event.EnrollmentEvent;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnrollmentListActivity extends BaseActivity {

    /**
     * Picker modes: they pick which name list showSelectPicker shows and which filter field
     * onOptionsSelect writes.
     */
    private static final int TYPE_SELECT_INTENTION = 1;
    private static final int TYPE_SELECT_FOLLOW = 2;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_yixiang)
    TextView tvYixiang;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private TimePickerView pvTime;
    private OptionsPickerView pvCustomOptions;

    /**
     * Kept parallel to intentionNames: index i of the names list is the label of index i here, so
     * a picker index selects the model directly.
     */
    private ArrayList<IntentionModel> intentionModels = new ArrayList<>();
    private ArrayList<String> intentionNames = new ArrayList<>();

    /**
     * Parallel to followNames in the same way; the first two entries are always the synthetic ones
     * added in getFollow.
     */
    private ArrayList<IntentionModel> followModels = new ArrayList<>();
    private ArrayList<String> followNames = new ArrayList<>();

    /**
     * Null until the user picks an option; null or the id -50 entry both mean no intention filter
     * in getData.
     */
    private IntentionModel currentIntention;
    private IntentionModel currentFollow;

    /**
     * Empty means no month filter; otherwise holds a yyyy-MM string taken from the time picker.
     */
    private String dateString = "";

    private EnrollmentListAdapter adapter;
    private ArrayList<EnrollmentModel> dataList = new ArrayList<>();
    /**
     * One-based page for the list request; page 1 makes showData clear dataList before adding
     * results.
     */
    private int page = 1;

    private boolean isFromAnnounce = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enrollment_list;
    }


    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Read once at start; only getFollow's response consults it.
        isFromAnnounce = getIntent().getBooleanExtra("isFromAnnounce", false);
        initView();
        initRecycleView();
        getIntention();
        getFollow();
        // Runs with the default filters (no month, intention or status), since none have been
        // chosen yet.
        getData();


    }

    /**
     * Loads intention options. analyseResult returns the data array only when the response has
     * status 1, and returns null otherwise.
     */
    private void getIntention() {
        HttpManager.get("/api/enquiry/intention/", act, new HttpManager.OnResponse<List<IntentionModel>>() {


            @Override
            public List<IntentionModel> analyseResult(String str) {
                JsonParser parse = new JsonParser();
                JsonObject jsonObj = parse.parse(str).getAsJsonObject();
                if (jsonObj.has("status") && jsonObj.get("status").getAsInt() == 1) {
                    JsonArray dataArray = jsonObj.get("data").getAsJsonArray();
                    IntentionModel[] dataModel = JsonUtils.fromJson(dataArray, IntentionModel[].class);
                    return Arrays.asList(dataModel);
                }
                return null;
            }

            @Override
            public void onSuccess(List<IntentionModel> data) {
                // Both lists are cleared together so they stay index-aligned on a reload.
                intentionModels.clear();
                intentionNames.clear();

                // Synthetic "all" entry at index 0 with id -50; getData skips the intention param
                // for this id, so choosing it clears the filter.
                IntentionModel all = new IntentionModel();
                all.setId(-50);
                all.setName(getResources().getString(R.string.string_follow_all));
                intentionModels.add(all);

                // A null result leaves only the "all" entry, so the picker still has one option.
                if (data != null) {
                    intentionModels.addAll(data);
                }

                if (intentionModels.size() > 0) {
                    for (IntentionModel intentionModel : intentionModels) {
                        intentionNames.add(intentionModel.getName());
                    }
                }
            }
        });
    }

    /**
     * Loads follow-up status options; unlike intentions, their labels come from desc, not name.
     */
    private void getFollow() {
        HttpManager.get("/api/enquiry/followup-status/", act, new HttpManager.OnResponse<List<IntentionModel>>() {

            @Override
            public List<IntentionModel> analyseResult(String str) {
                JsonParser parse = new JsonParser();
                JsonObject jsonObj = parse.parse(str).getAsJsonObject();
                if (jsonObj.has("status") && jsonObj.get("status").getAsInt() == 1) {
                    JsonArray dataArray = jsonObj.get("data").getAsJsonArray();
                    IntentionModel[] dataModel = JsonUtils.fromJson(dataArray, IntentionModel[].class);
                    return Arrays.asList(dataModel);
                }
                return null;
            }

            @Override
            public void onSuccess(List<IntentionModel> data) {
                followModels.clear();
                followNames.clear();

                // Index 0 is "all" with id -60, which getData treats as no status filter.
                IntentionModel all = new IntentionModel();
                all.setId(-60);
                all.setDesc(getResources().getString(R.string.string_follow_all));
                followModels.add(all);

                // Index 1 is a synthetic id-0 entry; it is sent as status=0, unlike the "all"
                // entry, which sends nothing.
                IntentionModel newFollow = new IntentionModel();
                newFollow.setId(0);
                newFollow.setDesc(getResources().getString(R.string.string_follow_new));
                followModels.add(newFollow);

                if (data != null) {
                    followModels.addAll(data);
                }

                if (followModels.size() > 0) {
                    for (IntentionModel followModel : followModels) {
                        followNames.add(followModel.getDesc());
                    }
                }

                // Presets the status filter to index 1, the id-0 entry, and reloads page 1 so the
                // list shows status=0 records only.
                if (isFromAnnounce) {
                    currentFollow = followModels.get(1);
                    tvStatus.setText(currentFollow.getDesc());
                    refreshLayout.startRefresh();
                }

            }
        });
    }

    /**
     * Requests one page of enquiries with the current filters; results flow to showData, and the
     * refresh spinners stop in onCompleted.
     */
    private void getData() {

        // Built as a full URL because the same string is needed to look up cookies below.
        String url = ConstantValues.API_HOST + "/api/enquiry/list/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", page + "");
        // Each filter is added only when set, so with nothing chosen the query carries just page.
        if (!StringUtil.isEmpty(dateString)) {
            params.put("enquiry_date", dateString);
        }
        if (currentIntention != null && currentIntention.getId() != -50) {
            params.put("intention", currentIntention.getId() + "");
        }

        if (currentFollow != null && currentFollow.getId() != -60) {
            params.put("status", currentFollow.getId() + "");
        }

        ArrayMap<String, String> headers = new ArrayMap<>();
        // If the cookie lookup throws, no Cookie header is added and the request still goes out.
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Snapshot of the page this request asked for, compared against page when the request
        // completes.
        final int requestedPage = page;
        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<List<EnrollmentModel>>() {

            // Per-request flag, set only when onSuccess runs.
            private boolean loaded = false;

            @Override
            public List<EnrollmentModel> analyseResult(String str) {
                JsonParser parse = new JsonParser();
                JsonObject jsonObj = parse.parse(str).getAsJsonObject();
                // Expects a wrapper whose data object holds the rows under results.
                if (jsonObj.has("status") && jsonObj.get("status").getAsInt() == 1) {
                    JsonObject jsonObjectData = jsonObj.get("data").getAsJsonObject();
                    JsonArray dataArray = jsonObjectData.get("results").getAsJsonArray();
                    EnrollmentModel[] models = JsonUtils.fromJson(dataArray, EnrollmentModel[].class);
                    return Arrays.asList(models);
                }
                return null;
            }

            @Override
            public void onSuccess(List<EnrollmentModel> data) {
                loaded = true;
                showData(data);


            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Example: load-more moves page from 2 to 3; if that request fails, loaded stays
                // false and page still equals 3, so page returns to 2 and the next load-more asks
                // for 3 again. Page 1 is never decremented, and a newer refresh that changed page
                // blocks the rollback.
                if (!loaded && page == requestedPage && page > 1) {
                    page--;
                }
                // Both are ended because either a refresh or a load-more may have started this
                // request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Page 1 replaces the list, later pages append; a null result adds nothing but still notifies
     * the adapter.
     */
    private void showData(List<EnrollmentModel> datas) {
        if (page == 1) {
            dataList.clear();
        }
        if (datas != null) {
            dataList.addAll(datas);
        }

        // The empty view is set only when no rows exist after the merge.
        if (dataList.size() == 0) {
            View emptyView = getEmptyView();
            adapter.setEmptyView(emptyView);
        }

        adapter.notifyDataSetChanged();
    }

    private View getEmptyView() {
        // Inflated without a parent; the tv_empty text is then hidden, so the rest of the empty
        // layout shows without that text.
        View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setVisibility(View.GONE);
        return emptyView;
    }


    private void initView() {
        titleBar.setTitle(R.string.string_title_enrollment);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to 1 makes showData clear old rows instead of appending.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page is advanced before the request; onCompleted undoes it if no data arrives.
                page++;
                getData();
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        adapter = new EnrollmentListAdapter(R.layout.item_enrollment_list, dataList, act);
        rvList.setAdapter(adapter);

        // 点击事件监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                // Position i indexes dataList, the same list passed to the adapter.
                bundle.putInt("enrollment_id", dataList.get(i).getId());
                openActivity(EnrollmentDetailActivity.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_phone:
                        // Each link from child to relation to adult is null-checked; if any is
                        // missing the tap does nothing.
                        if (dataList.get(i).getChild() != null && dataList.get(i).getChild().getRelation() != null && dataList.get(i).getChild().getRelation().getAdult() != null) {
                            callPhone(dataList.get(i).getChild().getRelation().getAdult().getTelephone());
                        }
                        break;
                    case R.id.tv_detail: {
                        Bundle bundle = new Bundle();
                        bundle.putInt("enrollment_id", dataList.get(i).getId());
                        openActivity(EnrollmentDetailActivity.class, bundle);
                        break;
                    }
                    case R.id.tv_add_follow: {
                        Bundle bundle = new Bundle();
                        // The add-follow screen reads a different extra key than the detail
                        // screen.
                        bundle.putInt("enrollment_form_id", dataList.get(i).getId());
                        openActivity(EnrollmentFollowAddActivity.class, bundle);
                        break;
                    }
                }
            }
        });
    }

    // for phone 
    public void callPhone(String num) {
        // A null or empty number does nothing. ACTION_DIAL only opens the dialer with the number
        // filled in; it does not place the call.
        if (StringUtil.isEmpty(num)) return;
        //拨号调到拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + num);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * One handler for the three filter rows, switching on the clicked view's id.
     */
    @OnClick({R.id.rl_time, R.id.rl_yixiang, R.id.rl_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_time:
                showTimePicker();
                break;
            case R.id.rl_yixiang:
                showSelectPicker(TYPE_SELECT_INTENTION);
                break;
            case R.id.rl_status:
                showSelectPicker(TYPE_SELECT_FOLLOW);
                break;
        }
    }

    /**
     * Builds a new month picker on each open; choosing a month or clearing it both trigger a
     * page-1 reload.
     */
    private void showTimePicker() {
        pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                String format = df.format(date);
                // The pattern puts year and month in the first seven characters, so the substring
                // keeps yyyy-MM and drops day and time.
                dateString = format.substring(0, 7);
                tvDate.setText(dateString);
                refreshLayout.startRefresh();
            }
        })
                .setLayoutRes(R.layout.pickerview_time_new, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        TextView btnClear = (TextView) v.findViewById(R.id.btnClear);
                        btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        btnCancel.setTextColor(getResources().getColor(R.color.theme_color));
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel's current date to onTimeSelect
                                // before the dialog closes.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                        // The clear button removes the month filter, restores the all-time label
                        // and reloads.
                        btnClear.setOnClickListener(view -> {
                            dateString = "";
                            tvDate.setText(R.string.string_follow_all_time);
                            pvTime.dismiss();
                            refreshLayout.startRefresh();
                        });
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // The picker opens at the current time.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Builds a fresh options picker per call; type is captured by the listener to decide which
     * filter to update.
     */
    private void showSelectPicker(int type) {
        //条件选择器
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == TYPE_SELECT_INTENTION) {
                    // options1 indexes the model list because the names were built from it in the
                    // same order.
                    currentIntention = intentionModels.get(options1);
                    tvYixiang.setText(currentIntention.getName());
                } else if (type == TYPE_SELECT_FOLLOW) {
                    currentFollow = followModels.get(options1);
                    tvStatus.setText(currentFollow.getDesc());
                }
                // Any selection reloads from page 1, even if the same option was chosen again.
                refreshLayout.startRefresh();
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        btnCancel.setTextColor(getResources().getColor(R.color.theme_color));
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();
        // The name list must be set before show; if a list has not loaded yet, the picker has no
        // options.
        if (type == TYPE_SELECT_INTENTION) {
            pvCustomOptions.setPicker(intentionNames);
        } else if (type == TYPE_SELECT_FOLLOW) {
            pvCustomOptions.setPicker(followNames);
        }
        pvCustomOptions.show();
    }

    //接收通知事件


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChanged(EnrollmentEvent event) {
        refreshLayout.startRefresh();
    }


}
