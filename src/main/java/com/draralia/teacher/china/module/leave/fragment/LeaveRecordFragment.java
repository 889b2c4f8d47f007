/*
 * Shows a teacher's list of student leave records for one month, filtered by class and student,
 * with pull-to-refresh and paged loading. After binding, initView shows the current month, copies
 * the user's classes and builds the student choices for the first class, then page 0 is requested.
 * Each picker writes the shared filter fields (currentYear, currentMonth, classId, studentId),
 * resets page to 0 and reloads, while onLoadMore increments page and appends. getLeaveRecord sends
 * these fields as query parameters, and its callback either replaces or extends historyList, which
 * the adapter displays.
 */
package com.draralia.teacher.china.module.leave.fragment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaveApply;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.leave.StudentLeaveContentActivity;
import com.draralia.teacher.china.module.leave.adapter.LeaveHistoryAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.recyclerview.LoadMoreFooterView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * desc   : 请假记录
 */
public class LeaveRecordFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Assigned by LeaveRecordFragment_ViewBinding, which also routes clicks on the three text
     * views to onClick.
     */
    CustomerTextView tv_select_date;
    CustomerTextView tv_class_name;
    CustomerTextView tv_child_name;
    IRecyclerView recycler_apply;
    ImageView iv_no_data;
    //下拉刷新加载更多控件
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Position i in classNameList names classList entry i, so a class picker index can be used
     * directly on classList.
     */
    private List<ClassBean> classList = new ArrayList<>();
    private List<String> classNameList = new ArrayList<>();
    /**
     * Kept in step with studentList: index 0 is the "all" entry with id 0, then the students of
     * the selected class in order.
     */
    private List<String> studentNameList = new ArrayList<>();
    private List<LeaveApply.DataBean> historyList = new ArrayList<>();
    /**
     * The adapter is given this same list instance, so clearing or adding to historyList and then
     * calling notifyDataSetChanged updates what is shown.
     */
    private LeaveHistoryAdapter leaveApplyAdapter = new LeaveHistoryAdapter(historyList);
    private OptionsPickerView pvCustomOptions;
    private List<Student> studentList = new ArrayList<>();
    /**
     * A studentId of 0 selects the "all" entry. classId stays 0 when the user has no named first
     * class.
     */
    private int classId;
    private long studentId;
    /**
     * currentYear holds the four-digit year text. currentMonth holds the month as 1 to 12.
     */
    private String currentYear;
    private int currentMonth;
    /**
     * Zero-based page sent to the server. It is reset to 0 on every new filter or refresh.
     */
    private int page;
    /**
     * Set true before each fresh load and back to false when the request completes or fails.
     */
    private boolean refreshing;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_record;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
        // First load: page is still 0 and isMore is false, so the result replaces the empty list.
        this.refreshing = true;
        getLeaveRecord(false);
    }

    private void initView() {
        loadMoreFooterView = (LoadMoreFooterView) recycler_apply.getLoadMoreFooterView();
        recycler_apply.setOnLoadMoreListener(this);
        recycler_apply.setOnRefreshListener(this);
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String dateStr = format.format(date);
        tv_select_date.setText(dateStr);
        // Date.getMonth counts from 0, so the third month gives 2 here and currentMonth becomes 3.
        currentMonth = date.getMonth() + 1;
        // The first four characters of the yyyy-MM text are the year.
        currentYear = dateStr.substring(0, 4);

        // Guards against a missing or empty class list on the current user.
        if (null != GlobalParams.currentUser.getClasses() && GlobalParams.currentUser.getClasses().size() > 0) {
            classList.addAll(GlobalParams.currentUser.getClasses());
        }

        // Student choices are built only when the first class has a name. Otherwise classId stays
        // 0 and the student picker has no entries.
        if (!classList.isEmpty() && !TextUtils.isEmpty(classList.get(0).getName())) {
            tv_class_name.setText(classList.get(0).getName());
            classId = classList.get(0).getClassId();
            Student student = new Student();
            student.setStudentId(0L);
            student.setStudentName(getResources().getString(R.string.txt_infant_food_choice_all));
            studentList.add(student);
            studentNameList.add(student.getStudentName());
            studentId = 0;
            for (StudentBean bean : classList.get(0).getStudents()) {
                Student student2 = new Student();
                student2.setStudentId(bean.getStudentId());
                student2.setStudentName(bean.getFullName());
                studentNameList.add(bean.getFullName());
                studentList.add(student2);
            }
        }
        // The student label starts at "all", matching studentId 0.
        tv_child_name.setText(getResources().getString(R.string.txt_infant_food_choice_all));
        for (ClassBean classBean : classList) {
            classNameList.add(classBean.getName());
        }

        recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        recycler_apply.setIAdapter(leaveApplyAdapter);
        recycler_apply.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL));
        leaveApplyAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A negative position is ignored.
                if (position < 0)
                    return;
                Intent intent = new Intent(act, StudentLeaveContentActivity.class);
                // The click position is offset by two from historyList, so position 2 reads the
                // first record. The record id is passed to the detail screen.
                intent.putExtra("leave_id", historyList.get(position - 2).getId());
                startActivity(intent);
            }
        });
    }


    /**
     * Clicks from any other view id do nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_date:
                showTimePicker();
                break;
            case R.id.tv_class_name:
                showClassPicker();
                break;
            case R.id.tv_child_name:
                showStudentPicker();
                break;
        }
    }

    private void showTimePicker() {
        // Only the year and month columns are shown. Choosing a month updates the label and the
        // year and month filters, then reloads from page 0.
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                String dateStr = format.format(date);

                tv_select_date.setText(dateStr);
                currentMonth = date.getMonth() + 1;
                currentYear = dateStr.substring(0, 4);
                page = 0;
                refreshing = true;
                getLeaveRecord(false);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // The picker opens on the current time, within the start and end range given by DateUtil.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private void showClassPicker() {
        // Choosing a class rebuilds the student choices for that class and resets the student
        // filter to "all" before reloading from page 0.
        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_class_name.setText(classNameList.get(options1));
                classId = classList.get(options1).getClassId();
                //默认学生类别
                studentList.clear();
                studentNameList.clear();
                Student student = new Student();
                student.setStudentId(0L);
                student.setStudentName(getResources().getString(R.string.txt_infant_food_choice_all));
                studentList.add(student);
                studentId = 0;
                studentNameList.add(student.getStudentName());
                tv_child_name.setText(student.getStudentName());
                for (StudentBean bean : classList.get(options1).getStudents()) {
                    Student student2 = new Student();
                    student2.setStudentId(bean.getStudentId());
                    student2.setStudentName(bean.getFullName());
                    studentNameList.add(bean.getFullName());
                    studentList.add(student2);
                }
                page = 0;
                refreshing = true;
                getLeaveRecord(false);
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout's buttons replace the picker's defaults.
                        final Button btnYes = (Button) v.findViewById(R.id.btnSubmit);
                        btnYes.setText(getResources().getString(R.string.yes));
                        Button btnNo = (Button) v.findViewById(R.id.btnCancel);
                        btnYes.setTextColor(getResources().getColor(R.color.theme_color));
                        btnNo.setTextColor(getResources().getColor(R.color.gray));
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the selected index to onOptionsSelect, and
                                // only then does the dialog close. Cancel just closes it, leaving
                                // the filters unchanged.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .build();
        // Options come from classNameList, so the selected index also indexes classList.
        pvCustomOptions.setPicker(classNameList);
        pvCustomOptions.show();
    }

    /**
     * When isMore is true the next page is appended to historyList. When it is false the result
     * replaces the list and updates the empty-state view.
     */
    private void getLeaveRecord(final boolean isMore) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // All filter fields are sent as strings, with the month as 1 to 12 and the student as 0
        // for all.
        map.put("year", currentYear);
        map.put("month", String.valueOf(currentMonth));
        map.put("class_id", String.valueOf(classId));
        map.put("page", String.valueOf(page));
        map.put("student", String.valueOf(studentId));
        HttpManager.get("/api/student_leave/leave_records/", map, this, new HttpManager.OnResponse<List<LeaveApply.DataBean>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops the pull-to-refresh spinner and hides the load-more footer when a request
                // finishes.
                recycler_apply.setRefreshing(false);
                refreshing = false;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }

            @Override
            public void onFailed(int status, String message, String json) {
                super.onFailed(status, message, json);
                // Rolls back the increment done in onLoadMore, so a failed request for page 3
                // leaves page at 2 and the next load-more asks for page 3 again.
                if (isMore) page--;
                recycler_apply.setRefreshing(false);
                refreshing = false;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }

            @Override
            public List<LeaveApply.DataBean> analyseResult(String json) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                // Records are parsed only when status is 1. Any other status yields null, which
                // onSuccess treats like an empty page.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return Arrays.asList(JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), LeaveApply.DataBean[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<LeaveApply.DataBean> dataBeanList) {
                // A page with fewer than 10 records, or none, marks the footer as the end. For
                // example, 7 records means no further page is requested.
                if (dataBeanList == null || dataBeanList.size() < 10)
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    LogUtils.d("zkf size:" + dataBeanList.size());
                    // Earlier records are kept when appending and dropped on a fresh load.
                    if (!isMore)
                        historyList.clear();
                    iv_no_data.setVisibility(View.GONE);
                    recycler_apply.setVisibility(View.VISIBLE);
                    historyList.addAll(dataBeanList);
                    leaveApplyAdapter.notifyDataSetChanged();
                } else {
                    // An empty load-more page leaves the current list on screen. Only an empty
                    // fresh load shows the no-data image.
                    if (!isMore) {
                        iv_no_data.setVisibility(View.VISIBLE);
                        recycler_apply.setVisibility(View.GONE);
                        // When the language is English, the no-data image is switched to the
                        // English drawable.
                        if (Utils.getCurrentLanguage().equals("en")) {
                            iv_no_data.setBackgroundResource(R.drawable.ic_no_data_en);
                        }
                    }
                }
            }
        });
    }

    /**
     * Picker index i maps to studentList entry i, so index 0 sets studentId to 0 (all) and any
     * other index filters to one student. It then reloads from page 0.
     */
    private void showStudentPicker() {
        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_child_name.setText(studentNameList.get(options1));
                studentId = studentList.get(options1).getStudentId();
                page = 0;
                refreshing = true;
                getLeaveRecord(false);
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button btnYes = (Button) v.findViewById(R.id.btnSubmit);
                        btnYes.setText(getResources().getString(R.string.yes));
                        Button btnNo = (Button) v.findViewById(R.id.btnCancel);
                        btnYes.setTextColor(getResources().getColor(R.color.theme_color));
                        btnNo.setTextColor(getResources().getColor(R.color.gray));
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .build();
        pvCustomOptions.setPicker(studentNameList);
        pvCustomOptions.show();
    }

    @Override
    public void onLoadMore() {
        // Only loads more when the footer allows it and the list already has items, so it does not
        // page past the end or before the first load.
        if (loadMoreFooterView.canLoadMore() && leaveApplyAdapter.getItemCount() > 0) {
            //加载数据
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            // page is increased before the request. onFailed decreases it again if the request
            // fails.
            page++;
            getLeaveRecord(true);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh clears any end or error footer state and reloads from the first page.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        page = 0;
        refreshing = true;
        getLeaveRecord(false);
    }
}
