/*
 * Shows a teacher's leave records for one class and one month in a paged list that supports
 * pull-to-refresh and load-more. The filter state (year, month, class id, student id and page)
 * lives in fields that the month, class and student pickers change. Each change resets page to 0
 * and calls getLeaveRecord(false), which replaces the list. Scrolling to the end calls
 * getLeaveRecord(true), which appends the next page. Class and student choices come from the
 * current user's classes, and an "all" student entry with id 0 is put first. Tapping a record
 * opens its detail screen by leave id.
 */
package com.draralia.teacher.china.module.leave.fragment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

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
import com.draralia.teacher.china.model.TeacherLeaveApply;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.leave.NewLeaveContentActivity;
import com.draralia.teacher.china.module.leave.adapter.LeaveHistoryTeacherAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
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
 * Implements the list's load-more and refresh callbacks, which initView registers on
 * recycler_apply.
 */
public class LeaveRecordTeacherFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.tv_select_date)
    CustomerTextView tv_select_date;

    @BindView(R.id.tv_class_name)
    CustomerTextView tv_class_name;

    @BindView(R.id.tv_child_name)
    CustomerTextView tv_child_name;

    @BindView(R.id.recycler_apply)
    IRecyclerView recycler_apply;

    @BindView(R.id.linear_select_child)
    LinearLayout linear_select_child;

    @BindView(R.id.linear_select_month)
    LinearLayout linear_select_month;

    @BindView(R.id.tv_select_month)
    CustomerTextView tv_select_month;
        private OptionsPickerView pvCustomOptions;
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Zero-based page index sent with each request. Every filter change and refresh resets it to
     * 0, onLoadMore increments it, and a failed load-more steps it back.
     */
    private int page;
    private boolean refreshing;

    private int classId;
    /**
     * classNameList holds classList's names in the same order, so one picker index selects both
     * the shown name and the class id.
     */
    private List<ClassBean> classList = new ArrayList<>();
    private List<String> classNameList = new ArrayList<>();
    /**
     * studentNameList and studentList are parallel, so picker index i names studentList.get(i).
     */
    private List<String> studentNameList = new ArrayList<>();

    private List<TeacherLeaveApply.DataBean> historyList = new ArrayList<>();
    /**
     * The adapter is built on historyList itself, so clearing or adding to historyList and then
     * calling notifyDataSetChanged updates the shown rows.
     */
    private LeaveHistoryTeacherAdapter leaveApplyAdapter = new LeaveHistoryTeacherAdapter(historyList);

    private List<Student> studentList = new ArrayList<>();
    /**
     * 0 matches the "all" entry; otherwise it holds the chosen student's id, sent as the student
     * parameter.
     */
    private long studentId;

    /**
     * currentYear holds the four-character year text and currentMonth holds 1 to 12; both are sent
     * with every request.
     */
    private String currentYear;
    private int currentMonth;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_record_new;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
        refreshing = true;
        getLeaveRecord(false);
    }

    private void initView() {
        loadMoreFooterView = (LoadMoreFooterView) recycler_apply.getLoadMoreFooterView();
        recycler_apply.setOnLoadMoreListener(this);
        recycler_apply.setOnRefreshListener(this);
        Date currentDate = new Date();
        String year_month = new SimpleDateFormat("yyyy-MM").format(currentDate);
        tv_select_month.setText(year_month);
        // Date.getMonth counts from 0, so adding 1 gives 1 to 12; for March, getMonth returns 2
        // and currentMonth becomes 3.
        currentMonth = currentDate.getMonth() + 1;
        // The yyyy-MM text starts with the four year digits, so substring(0,4) keeps only the
        // year.
        currentYear = year_month.substring(0,4);
        if (GlobalParams.currentUser.getClasses() != null && GlobalParams.currentUser.getClasses().size() > 0){
            classList.addAll(GlobalParams.currentUser.getClasses());
        }
        // Only when the first class has a name are that class and its students preselected.
        // Otherwise classId stays 0 and both student lists stay empty.
        if (classList != null && classList.size() > 0 && !TextUtils.isEmpty(classList.get(0).getName())) {
            tv_class_name.setText(classList.get(0).getName());
            classId = classList.get(0).getClassId();

            // The "all" entry with id 0 goes in at index 0, so picking the first row clears the
            // student filter.
            Student student = new Student();
            student.setStudentId(0L);
            student.setStudentName(getResources().getString(R.string.txt_infant_food_choice_all));
            studentList.add(student);
            studentNameList.add(student.getStudentName());
            studentId = 0;

            for (StudentBean studentBean : classList.get(0).getStudents()) {
                Student student1 = new Student();
                student1.setStudentId(studentBean.getStudentId());
                student1.setStudentName(studentBean.getFullName());
                studentNameList.add(studentBean.getFullName());
                studentList.add(student1);
            }
        }

        tv_child_name.setText(getResources().getString(R.string.txt_infant_food_choice_all));

        // Runs after classList is filled, so the names line up index for index with the classes.
        for (ClassBean classBean : classList) {
            classNameList.add(classBean.getName());
        }
        recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        recycler_apply.setIAdapter(leaveApplyAdapter);

        //添加RecyclerView的线
        recycler_apply.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL));

        leaveApplyAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A negative position is ignored.
                if(postion<0){
                    return;
                }
                Intent intent = new Intent(act, NewLeaveContentActivity.class);
                // The click position is two ahead of the record's index in historyList, so
                // position 2 opens the first record.
                intent.putExtra("leave_id", historyList.get(postion - 2).getId());
                startActivity(intent);
            }
        });
        // The child row is hidden and the month row is shown, so only the class and month filters
        // are visible here.
        linear_select_child.setVisibility(View.GONE);
        linear_select_month.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the generated binding for the four bound text views; the month and date views both
     * open the same month picker.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_class_name:
                showClassPicker();
                break;
            case R.id.tv_child_name:
                showStudentPicker();
                break;
            case R.id.tv_select_month:
            case R.id.tv_select_date:
                showTimePicker();
                break;
        }
    }

    private void showTimePicker() {
        // The type flags enable only the year and month columns, and the selectable range comes
        // from the "start" and "end" entries of DateUtil.getRangDate.
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is formatted and split the same way as in initView, and page is
                // reset so the new month is read from its first page.
                String year_month = new SimpleDateFormat("yyyy-MM").format(date);
                tv_select_month.setText(year_month);
                currentMonth = date.getMonth() + 1;
                page = 0;
                currentYear = year_month.substring(0,4);
                refreshing = true;
                getLeaveRecord(false);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(getResources().getColor(R.color.gray)).setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end")).build();
        // The picker always opens on today's date, not on the month chosen last.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    private void showClassPicker() {
        //条件选择器
        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes classNameList and classList together because both lists share
                // one order.
                tv_class_name.setText(classNameList.get(options1));
                classId = classList.get(options1).getClassId();
                //更换班级，重置子女数组
                studentList.clear();
                studentNameList.clear();

                // The student lists are rebuilt for the new class with "all" first, and studentId
                // is reset to 0 so a student from the previous class is not sent.
                Student student = new Student();
                student.setStudentId(0);
                student.setStudentName(getResources().getString(R.string.txt_infant_food_choice_all));
                studentList.add(student);
                studentId = 0;
                studentNameList.add(student.getStudentName());
                tv_child_name.setText(student.getStudentName());

                for (StudentBean studentBean : classList.get(options1).getStudents()) {
                    Student student1 = new Student();
                    student1.setStudentId(studentBean.getStudentId());
                    student1.setStudentName(studentBean.getFullName());
                    studentNameList.add(studentBean.getFullName());
                    studentList.add(student1);
                }
                // A new class starts again at page 0 and replaces the list.
                page = 0;
                refreshing = true;
                getLeaveRecord(false);
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own buttons. Submit calls returnData, which
                // delivers the current selection to onOptionsSelect, and then closes the picker.
                // Cancel only closes it.
                final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                btnSubmit.setText(getResources().getString(R.string.yes));
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                btnCancel.setTextColor(getResources().getColor(R.color.gray));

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
        }).isDialog(false).build();

        // The picker shows classNameList, so the chosen index maps back through classList.
        pvCustomOptions.setPicker(classNameList);
        pvCustomOptions.show();
    }

    /**
     * Builds the query from the filter fields. isLoadMore decides whether results are appended or
     * replace the list, and whether a failure rolls page back.
     */
    private void getLeaveRecord(boolean isLoadMore) {
        ArrayMap<String, String> params = new ArrayMap();
        params.put("year", currentYear);
        params.put("month", String.valueOf(currentMonth));
        params.put("class_id", String.valueOf(classId));
        params.put("page", String.valueOf(page));
        params.put("student", String.valueOf(studentId));
        // The fragment is passed to HttpManager along with a callback that parses and applies the
        // result.
        HttpManager.get("/api/teacher_leave/leave_records/", params, LeaveRecordTeacherFragment.this, new HttpManager.OnResponse<List<TeacherLeaveApply.DataBean>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Clears the pull-to-refresh spinner and hides the footer once the request ends.
                recycler_apply.setRefreshing(false);
                refreshing = false;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }

            @Override
            public void onFailed(int errno, String strMsg, String responseBody) {
                super.onFailed(errno, strMsg, responseBody);
                // Undoes onLoadMore's page++ so the next load-more asks for the same page again.
                if (isLoadMore) page--;
                recycler_apply.setRefreshing(false);
                refreshing = false;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }

            @Override
            public List<TeacherLeaveApply.DataBean> analyseResult(String jsonElement) {
                JsonParser parser = new JsonParser();
                JsonObject root = parser.parse(jsonElement).getAsJsonObject();
                // A list is built from the "data" array only when "status" is present and equals
                // 1. Any other response gives null, which onSuccess leaves unapplied.
                if (root.has("status") && root.get("status").getAsInt() == 1) {
                    return Arrays.asList(JsonUtils.fromJson(root.get("data").getAsJsonArray(), TeacherLeaveApply.DataBean[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<TeacherLeaveApply.DataBean> leaveApplyList) {
                // A page with fewer than 10 records marks the end. For example, 7 records set
                // THE_END, while 10 leave load-more open.
                if (leaveApplyList != null && leaveApplyList.size() < 10) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                if (leaveApplyList != null && leaveApplyList.size() > 0) {
                    // A refresh or filter change clears the old rows first; a load-more keeps them
                    // and appends.
                    if(!isLoadMore){
                        historyList.clear();
                    }
                    recycler_apply.setVisibility(View.VISIBLE);
                    historyList.addAll(leaveApplyList);
                    leaveApplyAdapter.notifyDataSetChanged();
                } else {
                   // An empty first page hides the list, while an empty later page keeps the rows
                   // already shown.
                   if(!isLoadMore){
                       recycler_apply.setVisibility(View.GONE);
                   }
                }
            }
        });
    }

    private void showStudentPicker() {
        //条件选择器
        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes studentNameList and studentList together, and index 0 is the
                // "all" entry with id 0.
                tv_child_name.setText(studentNameList.get(options1));
                studentId = studentList.get(options1).getStudentId();
                page = 0;
                refreshing = true;
                getLeaveRecord(false);
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                btnSubmit.setText(getResources().getString(R.string.yes));
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                btnCancel.setTextColor(getResources().getColor(R.color.gray));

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
        }).isDialog(false).build();

        // The picker shows studentNameList as last built by initView or a class change.
        pvCustomOptions.setPicker(studentNameList);
        pvCustomOptions.show();
    }

    @Override
    public void onLoadMore() {
        // The footer's status decides whether more can load, so after THE_END or while LOADING no
        // further request starts. An empty list never pages.
        if (loadMoreFooterView.canLoadMore() && leaveApplyAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            page++;
            getLeaveRecord(true);
        }
    }

    @Override
    public void onRefresh() {
        // Resets the footer before the refresh so a previous THE_END or ERROR does not block
        // load-more on the new first page.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        page = 0;
        refreshing = true;
        getLeaveRecord(false);
    }
}
