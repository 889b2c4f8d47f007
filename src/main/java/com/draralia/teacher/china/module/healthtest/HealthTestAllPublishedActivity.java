/*
 * Shows the published report for one physical test: the intent supplies the test and class ids,
 * the category list is fetched, and each selected category's detail and student grades are fetched
 * and drawn. Category results post MSG_REFRESH_CATEGORY, which builds the horizontal tab list and
 * requests data for the first category. Detail responses refill the shared record and student
 * lists inside analyseResult and post Handler messages that redraw the line-chart axis labels or
 * the pie chart, the analysis name and the student list. Tab taps switch between the value layout
 * (line chart plus grade ranking) and the body-shape layout (pie chart). The mGetDataSuccess flag
 * blocks further taps until the detail request finishes.
 */
package com.draralia.teacher.china.module.healthtest;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.GradeStuRsp;
import com.draralia.teacher.china.model.ReportGradeRsp;
import com.draralia.teacher.china.model.ReportProjectRsp;
import com.draralia.teacher.china.module.healthtest.adapter.GradeStuAdapter;
import com.draralia.teacher.china.module.healthtest.adapter.ReportStuAdapter;
import com.draralia.teacher.china.module.healthtest.adapter.TabAdapter;
import com.draralia.teacher.china.module.healthtest.helper.LineChartManager;
import com.draralia.teacher.china.module.healthtest.view.PieChart;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HealthTestAllPublishedActivity extends Activity implements View.OnClickListener,
        OnChartValueSelectedListener {
    private static final String TAG = "HealthTestPublishedActivity";

    /**
     * Each code selects one branch in mHandler; the values only need to differ from one another.
     */
    private static final int MSG_REFRESH_CATEGORY = 0x65; // 刷新测试项目
    private static final int MSG_REFRESH_CURVE = 0x66; // 刷新折线图
    private static final int MSG_REFRESH_STUDENT = 0x67; // 刷新学生列表
    private static final int MSG_REFRESH_ANALYSIS = 0x68; //刷新分析报告名称
    private static final int MSG_REFRESH_PIE = 0x69; //刷新饼图

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.lc_ht_published)
    LineChart lcHtPublished;
    @BindView(R.id.pc_ht_published)
    PieChart pcHtPublished;

    @BindView(R.id.tv_ht_unit)
    TextView tvHtUnit;
    @BindView(R.id.tv_ht_child)
    TextView tvHtChild;
    private String htPublishedId;
    private String htPublishedName;
    /**
     * Test id from the intent, defaulting to 0 when the extra is absent; every request URL embeds
     * it.
     */
    private int mPhysical_id;
    private String mAnalysis_name;
    /**
     * Class id from the intent, defaulting to 0; sent as class_id to the detail request and as
     * klass to the grade request.
     */
    private int mClass_id;
    @BindView(R.id.ll_ht_pie_label)
    LinearLayout llHtPieLabel;//右侧对应颜色标签
    @BindView(R.id.tv_analysis_name)
    TextView tv_analysis_name;

    // 测试项目列表
    private TabAdapter mTabAdapter;//测试项目列表适配器
    @BindView(R.id.rv_ht_test)
    RecyclerView rv_ht_test;
    /**
     * Id of the selected category as a string; getStudentGrade compares it with the literals "1"
     * to "8" to pick sort order and unit, so it must be set before that request returns.
     */
    private String mClickTestId;//点击进入获得的id用以显示下面报告
    private List<ReportProjectRsp.CategoryListBean> mCategory_list = new ArrayList<>(); //测试项目报告列表
    /**
     * Replaced on every detail response and read by both the line-chart axis code and the pie
     * chart, depending on isBodyShape.
     */
    private List<ReportGradeRsp.RecordListBean> mRecord_list = new ArrayList<>(); //上侧长方形单个项目信息
    private List<ReportGradeRsp.StudentListBean> mStudent_list = new ArrayList<>(); //下侧单个学生表现列表

    @BindView(R.id.rl_ht_published_barchart)
    RelativeLayout rlHtPublishedBarchart;
    @BindView(R.id.rl_ht_published_piechart)
    RelativeLayout rlHtPublishedPiechart;

    // 对应数据上方的标注
    @BindView(R.id.tv_ht_y_num0)
    TextView tv_ht_y_num0;
    @BindView(R.id.tv_ht_y_num1)
    TextView tv_ht_y_num1;
    @BindView(R.id.tv_ht_y_num2)
    TextView tv_ht_y_num2;
    @BindView(R.id.tv_ht_y_num3)
    TextView tv_ht_y_num3;
    @BindView(R.id.tv_ht_y_num4)
    TextView tv_ht_y_num4;
    @BindView(R.id.tv_ht_y_num5)
    TextView tv_ht_y_num5;

    private ReportStuAdapter mStuAdapter;
    @BindView(R.id.rv_student_grade)
    RecyclerView rv_student;
    /**
     * Holds a header row at index 0 followed by the sorted grades; rebuilt on each grade response.
     */
    private List<GradeStuRsp> student_list = new ArrayList<>();
    private GradeStuAdapter mGradeAdapter;
    @BindView(R.id.rv_all_grade)
    RecyclerView rv_grade;
    @BindView(R.id.linear_grade_bg)
    LinearLayout linear_grade_bg;
    @BindView(R.id.linear_grade)
    LinearLayout linear_grade;

    //是否是分侧身体，0是數值，1是體型
    private int isBodyShape;

    //防止快速网络请求
    private boolean mGetDataSuccess = true;

    // 处理子线程消息
    Handler mHandler = new Handler() {
        // Each message only triggers a view update from data already stored in fields, so the
        // fields must be written before the message is sent.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_CATEGORY:
                    initTestProjectView(isBodyShape);
                    break;
                case MSG_REFRESH_CURVE:
                    initOrdinate();
                    break;
                case MSG_REFRESH_STUDENT:
                    mStuAdapter.notifyDataSetChanged();
                    break;
                case MSG_REFRESH_ANALYSIS:
                    tv_analysis_name.setText(mAnalysis_name);
                    break;
                case MSG_REFRESH_PIE:
                    // A pie message is dropped if a value category was selected after the request
                    // was sent; initPieData repeats the same check.
                    if (isBodyShape == 1) {
                        initPieData();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters: views must be bound before initView uses them, initView must create
     * mStuAdapter before initData configures it, and the ids read in initData are needed by the
     * first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_test_all_published);
        ButterKnife.bind(this);
        initView();
        initData();
        getHealthProjectList();
    }

    /**
     * Both vertical lists get layout managers that refuse to scroll, so the enclosing scroll view
     * scrolls them as a whole; the horizontal tab list gets its adapter later in
     * initTestProjectView.
     */
    private void initView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //解决ScrollView里存在多个RecyclerView时滑动卡顿的问题
                //如果你的RecyclerView高度不是wrap_content,可以不用重写这个方法
                return false;
            }
        };
        rv_student.setLayoutManager(layoutManager);
        mStuAdapter = new ReportStuAdapter(mStudent_list);
        rv_student.setAdapter(mStuAdapter);
        rv_student.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //解决ScrollView里存在多个RecyclerView时滑动卡顿的问题
                //如果你的RecyclerView高度不是wrap_content,可以不用重写这个方法
                return false;
            }
        };
        rv_grade.setLayoutManager(layoutManager1);
        mGradeAdapter = new GradeStuAdapter(student_list);
        rv_grade.setAdapter(mGradeAdapter);
        rv_grade.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ht_test.setLayoutManager(linearLayoutManager); //设置为水平方向显示列表
    }

    private void initData() {
        // Missing extras give null strings and 0 ids, which would then be formatted into the
        // request URLs.
        htPublishedId = getIntent().getStringExtra("htPublishedId");
        htPublishedName = getIntent().getStringExtra("htPublishedName");
        mPhysical_id = getIntent().getIntExtra("physical_id", 0);
        mClass_id = getIntent().getIntExtra("class_id", 0);
        mStuAdapter.setPhysicalId(mPhysical_id);
        // The title and the student adapter's name are only set when the projectName extra is
        // non-empty; otherwise the title bar keeps its layout default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("projectName"))) {
            title_bar.setTitle(getIntent().getStringExtra("projectName"));
            mStuAdapter.setPhysicalName(getIntent().getStringExtra("projectName"));
        }
    }

    /***
     * @Description 初始化测试项目列表
     */
    private void initTestProjectView(final int isBodyShape) {
        // On the first call the adapter is created and data for item 0 is requested;
        // getHealthProjectList only posts this message for a non-empty list, so get(0) is valid.
        // Later calls only move the highlight, and the listener is attached once. The parameter
        // hides the field of the same name.
        if (mTabAdapter == null) {
            mTabAdapter = new TabAdapter(mCategory_list, mClickTestId, isBodyShape);
            rv_ht_test.setAdapter(mTabAdapter);
            // Value categories are shown first by default, so the unit labels start as people and
            // points.
            tvHtUnit.setText(getResources().getString(R.string.txt_people));//默认查数值，单位为人数
            tvHtChild.setText(getResources().getString(R.string.txt_point));
            //获得数据显示报告、
            getDataDetail(mCategory_list.get(0).getId(), mCategory_list.get(0).getIs_body_shape());
            getStudentGrade(mCategory_list.get(0).getId(), mCategory_list.get(0).getIs_body_shape());
            initListener();
        } else {
            mTabAdapter.updateScreenView(mClickTestId, isBodyShape);
        }

    }

    /***
     * @Description 设置Y轴的坐标
     */
    private void initOrdinate() {
        // Builds the curve points from the record counts while tracking the largest count.
        List<Float> datas = new ArrayList<>(mRecord_list.size());
        //找到最大值
        int maxRecord = 0;
        for (ReportGradeRsp.RecordListBean record : mRecord_list) {
            datas.add((float) record.getCount());
            maxRecord = record.getCount() > maxRecord ? record.getCount() : maxRecord;
        }
        // A trailing 0 is appended, so the curve has one more point than there are records.
        datas.add(0f);
        // Rounds up to the next multiple of 6 strictly above the maximum, e.g. 13 becomes 13 + 6 -
        // 1 = 18, 12 becomes 18 and 0 becomes 6; this keeps maxRecord / 6 exact.
        maxRecord = maxRecord + 6 - (maxRecord % 6);
        tv_ht_y_num0.setText(String.valueOf(maxRecord));
        // Labels step down evenly from the top; with maxRecord 18 the six labels read 18, 15, 12,
        // 9, 6, 3.
        tv_ht_y_num1.setText(String.valueOf(0 + maxRecord / 6 * 5));
        tv_ht_y_num2.setText(String.valueOf(0 + maxRecord / 6 * 4));
        tv_ht_y_num3.setText(String.valueOf(0 + maxRecord / 6 * 3));
        tv_ht_y_num4.setText(String.valueOf(0 + maxRecord / 6 * 2));
        tv_ht_y_num5.setText(String.valueOf(0 + maxRecord / 6));
        // The chart gets the same rounded maximum, so its scale matches the text labels.
        initCurveData(maxRecord, datas);
    }


    /***
     * @Description 设置饼图
     */
    private void initPieData() {
        // Returns early for value categories, whose records are drawn on the line chart instead.
        if (isBodyShape == 0) {
            return;
        }
        // The pie reads the same record list as the legend built by initPieLabel.
        pcHtPublished.setDataList(mRecord_list);
        // The listener ignores slice taps.
        pcHtPublished.setOnItemPieClickListener(new PieChart.OnItemPieClickListener() {
            @Override
            public void onClick(int which) {
            }
        });
        pcHtPublished.startAnimation(2000);
        initPieLabel();
    }

    /***
     * @Description 设置饼图的标签
     *
     */
    private void initPieLabel() {
        // Old legend rows are cleared first, so repeated detail responses do not stack duplicate
        // labels.
        llHtPieLabel.removeAllViews();
        for (ReportGradeRsp.RecordListBean record : mRecord_list) {
            // A record with an empty color or name ends the whole loop, leaving only the rows
            // built before it.
            if (TextUtils.isEmpty(record.getColor())) {
                return;
            }
            if (TextUtils.isEmpty(record.getName())) {
                return;
            }
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView tv_color = new TextView(this);
            // Color.parseColor needs a string such as "#RRGGBB" or a recognised color name.
            tv_color.setBackgroundColor(Color.parseColor(record.getColor()));
            tv_color.setTextSize(5);
            // The blank text at size 5 only gives the swatch its width and height; the background
            // supplies the color.
            tv_color.setText("                      ");
            linearLayout.addView(tv_color);
            TextView tv_text = new TextView(this);
            tv_text.setPadding(8, 0, 0, 0);
            tv_text.setTextColor(Color.parseColor("#000000"));
            tv_text.setTextSize(12);
            tv_text.setText(record.getName());
            linearLayout.addView(tv_text);
            llHtPieLabel.addView(linearLayout);
        }
    }

    /***
     * @Description 设置曲线的数据
     */
    private void initCurveData(int maxRecord, List<Float> datas) {
        // The x axis is always 1 to 6, whatever the number of records.
        ArrayList<Float> xValues = new ArrayList<>();//设置折线图的X轴
        float x = 1;
        while (x <= 6) {
            xValues.add(x);
            x++;
        }
        LineChartManager lineChartManager = new LineChartManager(lcHtPublished, this);
        lineChartManager.showLineChart(xValues, datas, "", Color.parseColor("#FD7751"));
        lineChartManager.setDescription("");
        // Passes the rounded maximum, 0 and 6, matching the six equal steps of the text labels.
        lineChartManager.setYAxis(maxRecord, 0f, 6);
    }

    /***
     * @Description 初始化点击监听器
     */
    private void initListener() {
        mTabAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored while a detail request is outstanding; getDataDetail's
                // onCompleted or onFailed sets the flag back to true.
                if (!mGetDataSuccess) {
                    return;
                }
                mGetDataSuccess = false;
                //将点击的报告赋值
                mClickTestId = String.valueOf(mCategory_list.get(position).getId());
                // Set before getDataDetail because its analyseResult reads this field, not its
                // argument, to choose between the curve and pie messages.
                isBodyShape = mCategory_list.get(position).getIs_body_shape();
                if (isBodyShape == 0) {
                    rlHtPublishedPiechart.setVisibility(View.GONE);
                    rlHtPublishedBarchart.setVisibility(View.VISIBLE);
                    linear_grade.setVisibility(View.VISIBLE);
                    linear_grade_bg.setVisibility(View.VISIBLE);
                    // Grades are only requested for value categories; the body-shape layout hides
                    // the grade list.
                    getStudentGrade(mCategory_list.get(position).getId(), mCategory_list.get(position).getIs_body_shape());

                } else {
                    rlHtPublishedBarchart.setVisibility(View.GONE);
                    rlHtPublishedPiechart.setVisibility(View.VISIBLE);
                    pcHtPublished.setDataList(null);
                    linear_grade.setVisibility(View.GONE);
                    linear_grade_bg.setVisibility(View.GONE);
                }
                if (mTabAdapter != null) {
                    mTabAdapter.updateScreenView(mClickTestId, isBodyShape);
                }
                // Detail is requested for both kinds; the current isBodyShape decides which chart
                // it updates.
                getDataDetail(mCategory_list.get(position).getId(), mCategory_list.get(position).getIs_body_shape());
            }
        });
        rlHtPublishedBarchart.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 获取测试项目列表
     */
    private void getHealthProjectList() {
        // analyseResult returns the category list only when status is 1 and otherwise null, which
        // onSuccess ignores.
        HttpManager.get(String.format("/api/physicaltest/%1$d/published-categorys/", mPhysical_id), null, this,
                new HttpManager.OnResponse<List<ReportProjectRsp.CategoryListBean>>() {
                    @Override
                    public List<ReportProjectRsp.CategoryListBean> analyseResult(String result) {
                        JsonParser parser = new JsonParser();
                        JsonObject obj = parser.parse(result).getAsJsonObject();
                        if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                            JsonArray array = obj.get("category_list").getAsJsonArray();
                            ReportProjectRsp.CategoryListBean[] beans = JsonUtils.fromJson(array, ReportProjectRsp.CategoryListBean[].class);
                            return Arrays.asList(beans);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onSuccess(List<ReportProjectRsp.CategoryListBean> result) {
                        // The size check guarantees that initTestProjectView can use element 0.
                        if (result != null && result.size() > 0) {
                            // Appends rather than replaces; this request is made only from
                            // onCreate.
                            mCategory_list.addAll(result);
                            mClickTestId = String.valueOf(mCategory_list.get(0).getId());
                            isBodyShape =mCategory_list.get(0).getIs_body_shape();
                            // Tab setup and the first data requests start through the Handler once
                            // the id and kind are stored.
                            mHandler.sendEmptyMessage(MSG_REFRESH_CATEGORY);
                        }
                    }
                });
    }

    private void getDataDetail(int category_id, int is_body_shape) {
        // Example: test 12, category 3, class 5 and kind 0 give
        // "/api/physicaltest/12/published-categorys/3/detail/?class_id=5&is_body_shape=0".
        HttpManager.get(String.format("/api/physicaltest/%1$d/published-categorys/%2$d/detail/?class_id=%3$d&is_body_shape=%4$d",
                mPhysical_id, category_id, mClass_id, is_body_shape), null, this,
                new HttpManager.OnResponse<Object>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Re-enables tab taps once the request ends.
                        mGetDataSuccess = true;
                    }

                    @Override
                    public void onFailed(int code, String message, String error) {
                        super.onFailed(code, message, error);
                        // Failure also re-enables taps, so a failed request does not lock the tab
                        // list.
                        mGetDataSuccess = true;
                    }

                    @Override
                    public Object analyseResult(String result) {
                        JsonParser parser = new JsonParser();
                        JsonObject obj = parser.parse(result).getAsJsonObject();
                        // Each of the three keys is handled independently, so a response may
                        // update any subset of the views.
                        if (obj.has("record_list")) {
                            JsonArray array = obj.getAsJsonArray("record_list");
                            ReportGradeRsp.RecordListBean[] beans = JsonUtils.fromJson(array, ReportGradeRsp.RecordListBean[].class);
                            // Cleared and refilled before the message is sent, so the chart code
                            // reads only the new records.
                            mRecord_list.clear();
                            mRecord_list.addAll(Arrays.asList(beans)); //先清空列表，然后重新赋值
                            if (isBodyShape == 0) {
                                mHandler.sendEmptyMessage(MSG_REFRESH_CURVE);
                            } else {
                                mHandler.sendEmptyMessage(MSG_REFRESH_PIE);
                            }
                        }
                        if (obj.has("analysis_name")) {
                            mAnalysis_name = obj.get("analysis_name").getAsString();
                            mHandler.sendEmptyMessage(MSG_REFRESH_ANALYSIS);
                        }
                        if (obj.has("student_list")) {
                            JsonArray array = obj.getAsJsonArray("student_list");
                            ReportGradeRsp.StudentListBean[] student_list = JsonUtils.fromJson(array, ReportGradeRsp.StudentListBean[].class);
                            if (mStudent_list.size() > 0) {
                                mStudent_list.clear();
                            }
                            List<ReportGradeRsp.StudentListBean> students = Arrays.asList(student_list);
                            // Arrays.asList returns a fixed-size list whose remove throws, so a
                            // resizable copy is filtered instead; groups with no students are
                            // dropped.
                            List<ReportGradeRsp.StudentListBean> studentsNoNull = new ArrayList<>(students);
                            for (ReportGradeRsp.StudentListBean s : students) {
                                if (s.getStudents().size() == 0) {
                                    studentsNoNull.remove(s);
                                }
                            }
                            mStudent_list.addAll(studentsNoNull);
                            mHandler.sendEmptyMessage(MSG_REFRESH_STUDENT);
                        }
                        // All results are stored and posted here, so the returned value is unused
                        // and onSuccess has nothing to do.
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {

                    }
                });
    }

    /**
     * 获取学生成绩列表
     */
    private void getStudentGrade(int category_id, final int is_body_shape) {
        // The kind flag is sent as is_desc; e.g. category 3, kind 0, class 5, test 12 give
        // "...category_score/?category=3&is_desc=0&klass=5&physical=12".
        HttpManager.get(String.format("/api/physicaltest/category_score/?category=%1$d&is_desc=%2$d&klass=%3$d&physical=%4$d",
                category_id, is_body_shape, mClass_id, mPhysical_id), this,
                new HttpManager.OnResponse<List<GradeStuRsp>>() {

                    @Override
                    public List<GradeStuRsp> analyseResult(String result) {
                        // The whole response body is read as a JSON array of grades.
                        GradeStuRsp[] beans = JsonUtils.fromJson(result, GradeStuRsp[].class);
                        return Arrays.asList(beans);
                    }

                    @Override
                    public void onSuccess(final List<GradeStuRsp> datas) {
                        if (student_list != null && student_list.size() > 0) {
                            student_list.clear();
                        }
                        if (datas != null) {
                            // The header row is added before the sorted data, so it stays at
                            // position 0.
                            student_list.add(new GradeStuRsp(getResources().getString(R.string.txt_name), getResources().getString(R.string.txt_grade)));
                            // Orders by the numeric value, highest first, except categories 5, 7
                            // and 8, which are lowest first; e.g. values 12.5 and 9.8 list 12.5
                            // first for category "1" but 9.8 first for "5". Each value must parse
                            // as a double.
                            Collections.sort(datas, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    if (Double.parseDouble(((GradeStuRsp) o1).getValue()) > Double.parseDouble(((GradeStuRsp) o2).getValue())) {
                                        //项目5、7、8按升序排列，其余按降序
                                        if (mClickTestId.equals("5") || mClickTestId.equals("7") || mClickTestId.equals("8")) {
                                            return 1;
                                        }
                                        return -1;
                                    } else if (Double.parseDouble(((GradeStuRsp) o1).getValue()) == Double.parseDouble(((GradeStuRsp) o2).getValue())) {
                                        return 0;
                                    } else {
                                        //项目5、7、8按升序排列，其余按降序
                                        if (mClickTestId.equals("5") || mClickTestId.equals("7") || mClickTestId.equals("8")) {
                                            return -1;
                                        }
                                        return 1;
                                    }
                                }
                            });
                            student_list.addAll(datas);
                        }
                        // The unit also follows the category id: 1, 3 and 6 use cm, 4 uses m, 2
                        // uses kg and every other id uses s.
                        if (mClickTestId.equals("3") || mClickTestId.equals("6") || mClickTestId.equals("1")) {
                            mGradeAdapter.setUnit("cm");
                        } else if (mClickTestId.equals("4")) {
                            mGradeAdapter.setUnit("m");
                        } else if (mClickTestId.equals("2")) {
                            mGradeAdapter.setUnit("kg");
                        } else {
                            mGradeAdapter.setUnit("s");
                        }
                        // Refreshes the list after both the rows and the unit have been set.
                        mGradeAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Required by OnChartValueSelectedListener; selecting a chart point has no effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    /**
     * Also required by the listener interface; clearing the selection has no effect.
     */
    @Override
    public void onNothingSelected() {
    }
}
