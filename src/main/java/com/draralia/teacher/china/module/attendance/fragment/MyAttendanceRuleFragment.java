/*
 * Shows a teacher's monthly attendance statistics: a horizontal strip of twelve months, six
 * summary counters, an attended/required ratio and a list of categories that have entries. After
 * the view is bound, onBindFinish builds both lists and fetches the current month; tapping a past
 * or current month stores it in searthMonth and fetches again. Each fetch sends the month as
 * MM-year with a cookie header and parses the JSON into AttenanceRuleModel. When status is 1, it
 * rebuilds attenanceRuleListModels, which the adapter shares. Bindings are made in onCreateView
 * and released in onDestroyView.
 */
package com.draralia.teacher.china.module.attendance.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryModel;
import com.draralia.teacher.china.model.time_card.AttenanceRuleListModel;
import com.draralia.teacher.china.model.time_card.AttenanceRuleModel;
import com.draralia.teacher.china.model.time_card.MonthModel;
import com.draralia.teacher.china.module.attendance.adapter.MyAttenanceRuleAdapter;
import com.draralia.teacher.china.module.attendance.adapter.MyAttenanceRuleMonthAdapter;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyAttendanceRuleFragment extends BaseFragment {

    Unbinder unbinder;
    RecyclerView rvMonth;

    private View emptyView;
    private ArrayList<PurchaseHistoryModel.ResultsBean> dataList = new ArrayList<>();
    private MyAttenanceRuleAdapter hasApproveAdapter;
    private int page = 1;
    private int page_size = 10;

    private int num_of_pending_review = 0;
    private int num_of_reviewed_by_myselfa = 0;
    private AttenanceRuleModel approveListParentModel;
    /**
     * Filled by the ButterKnife binding. In onSuccess these show, in order, the totals for late,
     * leave early, no attendance, leave, overtime claim and overtime.
     */
    TextView num01;
    TextView num02;
    TextView num03;
    TextView num04;
    TextView num05;
    TextView num06;
    RecyclerView rvData;
    /**
     * Short month labels loaded from calendar_month_cut. initRecycle indexes this array from 0 to
     * 11, so it needs at least twelve entries.
     */
    private String[] monthEn = new String[]{};

    /**
     * Month (1 to 12) sent with the next request. It starts at -1 and is set to the current month
     * in initRecycle, before the first fetch.
     */
    private int searthMonth = -1;
    /**
     * The current month, 1-based. Months after it cannot be selected, and year stays the current
     * year, so only months of this year are ever queried.
     */
    private int month;
    private int year;
    TextView numAndNum;

    /**
     * Backing list shared with hasApproveAdapter. onSuccess clears and refills it in place, so the
     * adapter and this fragment always refer to the same rows.
     */
    private ArrayList<AttenanceRuleListModel> attenanceRuleListModels = new ArrayList<>();




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_rule;
    }

    /**
     * Runs once the views are bound, which must already have happened because initRecycle
     * dereferences rvData and rvMonth. The month labels are loaded before initRecycle, since it
     * reads them.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        monthEn = getResources().getStringArray(R.array.calendar_month_cut);
        initRecycle();
        getData(true);

    }



    private void initRecycle() {

        dataList = new ArrayList();
        hasApproveAdapter = new MyAttenanceRuleAdapter(R.layout.item_myattenance_rule, attenanceRuleListModels, act);
        LinearLayoutManager mManager = new LinearLayoutManager(act);
        rvData.setLayoutManager(mManager);
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(hasApproveAdapter);
        // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December,
        // matching the 1-based MonthModel values below.
        Calendar instance = Calendar.getInstance();
        //当前月份==月
        month = instance.get(Calendar.MONTH) + 1;
        searthMonth = month;
        year = instance.get(Calendar.YEAR);

        List<MonthModel> monthList = new ArrayList<>();

        // Builds one MonthModel per month, with position i-1 holding month i and only the current
        // month marked as chosen. For example, in month 5, position 4 starts selected, and the
        // later scroll uses the same month-1 position.
        for (int i = 1; i <=12; i++) {
            if (i == month) {
                monthList.add(new MonthModel(true, i, monthEn[i - 1], month));
            } else {
                monthList.add(new MonthModel(false, i, monthEn[i - 1], month));
            }

        }
        MyAttenanceRuleMonthAdapter monthAdapter = new MyAttenanceRuleMonthAdapter(R.layout.item_attenance_month, monthList, act);
        LinearLayoutManager m = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rvMonth.setLayoutManager(m);
        rvMonth.setNestedScrollingEnabled(false);
        rvMonth.setAdapter(monthAdapter);

        //设置选中某月
        rvMonth.scrollToPosition(month - 1);


        monthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MonthModel item = (MonthModel) adapter.getItem(position);
                // Months after the current one are ignored. With month 5, tapping position 6
                // (month 7) returns here without changing the selection or fetching.
                if (item.getZhName() > month) {
                    return;
                }
                //初始化选中月份的状态
                for (MonthModel model : monthList) {
                    // monthList is the same list the adapter displays, so clearing every flag and
                    // then setting the tapped item leaves exactly one month chosen.
                    model.setChoice(false);
                }
                searthMonth = item.getZhName();
                item.setChoice(true);
                adapter.notifyDataSetChanged();


                //获取选中月的数据
                getData(true);
            }
        });


    }

    /**
     * Opens the loading dialog, which onCompleted closes, and requests statistics for searthMonth
     * of year. The month is zero-padded to two digits: searthMonth 3 gives "03-" followed by the
     * year, and 11 gives "11-" followed by the year.
     */
    private void getData(boolean isResh) {
        showLoadDialog();

        if (isResh) {
            getCount();
        }

        String urlKey = "/api/app/teacher_attendance/teacher_attendance_statistics/";
      String  url = ConstantValues.API_HOST + urlKey;
        StringBuffer month = new StringBuffer();
        String s = String.valueOf(searthMonth);
        month.append(s.length() == 1 ? "0" + s : s)
                .append("-")
                .append(year);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("month", month.toString());

        ArrayMap<String, String> hp = new ArrayMap<>();
        // If building the cookie header throws, the error is only printed and the request goes out
        // without a Cookie header.
        try {
            hp.put("Cookie", HttpManager.cookieHeader(act,url));
        } catch (Exception e) {
            e.printStackTrace();
        }



        HttpManager.get(url, hp, params, act, new HttpManager.OnResponse<AttenanceRuleModel>() {
            // Returns a model only when the top-level JSON object has a status key; otherwise it
            // returns null, which onSuccess skips. JSON that is not an object makes
            // getAsJsonObject throw.
            @Override
            public AttenanceRuleModel analyseResult(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                if (jsonObject.has("status")) {
                    return JsonUtils.fromJson(json, AttenanceRuleModel.class);
                } else {

                    return null;
                }

            }

            @Override
            public void onFailed(int statusCode, String errMsg, String errDetail) {
                super.onFailed(statusCode, errMsg, errDetail);
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();

            }

            @Override
            public void onSuccess(AttenanceRuleModel result) {
                approveListParentModel = result;
                // numAndNum is nulled by unbind in onDestroyView, together with the counters, so
                // this check skips UI updates when the response arrives after the view is gone.
                // The ratio reads attendance days over required days; for example, 18 and 22
                // display as 18/22.
                if (approveListParentModel != null && numAndNum != null) {
                    numAndNum.setText(approveListParentModel.getAttendance_days()+ "/" + approveListParentModel.getShould_attendance());
                    num01.setText(String.valueOf(approveListParentModel.getTotal_late()));
                    num02.setText(String.valueOf(approveListParentModel.getTotal_leave_early()));
                    num03.setText(String.valueOf(approveListParentModel.getTotal_no_attendance()));
                    num04.setText(String.valueOf(approveListParentModel.getTotal_leave()));
                    num05.setText(String.valueOf(approveListParentModel.getTotal_overtime_claim()));
                    num06.setText(String.valueOf(approveListParentModel.getTotal_overtime()));

                    // Only status 1 refreshes the list. Any other status shows the server message
                    // and leaves the previous rows on screen.
                    if(approveListParentModel.getStatus()==1){


                        // Categories are added only when they have entries, in the fixed order
                        // late, leave early, leave, no attendance. The list can therefore hold
                        // anywhere from zero to four rows.
                        attenanceRuleListModels.clear();
                        if(approveListParentModel.getData()!=null){

                            if(!approveListParentModel.getData().getLate().isEmpty()){
                                attenanceRuleListModels.add(new AttenanceRuleListModel(getResources().getString(R.string.attendance_later),approveListParentModel.getData().getLate()));

                            }
                            if(!approveListParentModel.getData().getLeave_early().isEmpty()){
                                attenanceRuleListModels.add(new AttenanceRuleListModel(getResources().getString(R.string.attendance_pre_back),approveListParentModel.getData().getLeave_early()));

                            }
                            if(!approveListParentModel.getData().getLeave().isEmpty()){
                                attenanceRuleListModels.add(new AttenanceRuleListModel(getResources().getString(R.string.txt_attendance_lease),approveListParentModel.getData().getLeave()));

                            }
                            if(!approveListParentModel.getData().getNo_attendance().isEmpty()){
                                attenanceRuleListModels.add(new AttenanceRuleListModel(getResources().getString(R.string.attendance_not_work),approveListParentModel.getData().getNo_attendance()));

                            }

                            hasApproveAdapter.setNewData(attenanceRuleListModels);
                            hasApproveAdapter.notifyDataSetChanged();

                        } else {
                            // With no data the list stays cleared, and this refresh empties the
                            // displayed rows.
                            hasApproveAdapter.notifyDataSetChanged();
                        }




                    }else {
                        showToast(approveListParentModel.getMsg());

                    }

                }
            }
        });
    }


    private void getCount() {
    }


    /**
     * Binds the fields after the base class has produced the view. ButterKnife locates
     * MyAttendanceRuleFragment_ViewBinding by class name, and the returned Unbinder is kept for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;

    }

    /**
     * Releases the bindings, nulling the view fields. The binding throws if unbind runs a second
     * time for the same instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
