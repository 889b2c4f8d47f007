/*
 * Shows one student's counts per day over a date range as a vertical list. bindFinish reads the
 * student name, id and start and end day from the launching intent, then sets up the title and
 * list. It then picks weekday labels by the current language and requests the counts. On success
 * each entry of the returned map becomes a row, labelled by its position, and is appended to the
 * list that the adapter shares. The labels must be set before the request, since onSuccess indexes
 * them.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CountData;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.CountStudentPicAdapter;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CountStudentActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_count)
    RecyclerView rv_count;
    //选中学生姓名
    private String stuName = "";
    /**
     * Stays -1 when the intent carries no "studentId" extra.
     */
    private long stuId = -1;
    private String start_time = "";
    private String end_time = "";
    private CountStudentPicAdapter countAdapter;
    /**
     * Seven weekday labels, Monday first; the i-th map entry gets label i.
     */
    private String[] dateValues;

    /**
     * The adapter holds this same list, so onSuccess only appends to it and then notifies.
     */
    private List<CountData.CountDataBean> countList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_count_student;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Intent intent = getIntent();
        stuName = intent.getStringExtra("studentName");
        stuId = intent.getLongExtra("studentId", -1);
        start_time = intent.getStringExtra("startTime");
        end_time = intent.getStringExtra("endTime");
        // Runs before the request so that countAdapter exists when onSuccess notifies it.
        initView();
        //处理数据
        if ("zh".equals(Utils.getCurrentLanguage())) {
            // Used only when getCurrentLanguage returns exactly "zh"; any other value gets the
            // English labels.
            dateValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        } else {
            dateValues = new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        }

        // Called after dateValues is filled, because onSuccess reads it.
        getWeekCountData();
    }

    private void initView() {
        if (titleBar != null) {
            titleBar.setTitle(stuName);
        }
        countAdapter = new CountStudentPicAdapter(act, countList);
        rv_count.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rv_count.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL));
        rv_count.setAdapter(countAdapter);
    }

    private void getWeekCountData() {
        // The path is built from the teacher id in shared preferences plus the student id and the
        // day range taken from the intent.
        String url = "/api/teacher/"+SharePrefUtils.getInt("teacher_id") +"/count_by_period_student/?studentid="+stuId +"&start_day="+start_time +"&end_day="+end_time;
        HttpManager.get(url, this, new HttpManager.OnResponse<CountData>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                // The load dialog is closed on both completion and failure.
                cancelLoadDialog();
            }

            @Override
            public CountData analyseResult(String json) {
                Gson gson = new Gson();
                return gson.fromJson(json, CountData.class);
            }

            @Override
            public void onSuccess(CountData result) {
                Map<String, Integer> map = result.getData();
                int i = 0;
                // The labels follow the map's iteration order, not the keys themselves: with three
                // entries, the rows read Mon, Tue and Wed in English.
                for (String date : map.keySet()) {
                    CountData.CountDataBean countDataBean = new CountData.CountDataBean();
                    countDataBean.setDate(dateValues[i]);
                    countDataBean.setCountData(map.get(date));
                    i++;
                    countList.add(countDataBean);
                }
                // A full refresh, since rows were only appended.
                countAdapter.notifyDataSetChanged();
            }
        });
    }
}
