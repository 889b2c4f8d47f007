/*
 * Shows a teacher's leave records as a paged, refreshable list, filtered by year-month, class and
 * student. After binding, initView fills the class list from the current user and seeds the
 * student list for the first class with an "all" entry. It also sets the month to the current one
 * and wires up the list and the refresh layout, and then the first page is requested. Each picker
 * selection updates classId, studentId, currentYear or currentMonth and reloads from page zero.
 * Pull-to-refresh and load-more go through the same getLeaveRecord, which builds its query from
 * those fields.
 */
package com.draralia.teacher.china.module.leave;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.LeaveListRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.TeacherLeaveApply;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.adapter.NewLeaveHistoryTeacherAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;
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

public class NewTeacherLeaveActivity extends BaseActivity {

  TitleBar titleBar;
  CustomerTextView tv_select_date, tv_select_month;
  CustomerTextView tv_child_name, tv_class_name;
  LinearLayout linear_select_child, linear_select_month;
  /**
   * classNameList mirrors this list index for index, so one picker index selects both the name
   * shown and the class id.
   */
  private List<ClassBean> classList = new ArrayList<>();
  private List<String> classNameList = new ArrayList<>();
  /**
   * studentNameList and studentList are kept parallel. Index 0 of each is the "all" entry with id
   * 0, followed by the selected class's students in order.
   */
  private List<String> studentNameList = new ArrayList<>();
  private List<TeacherLeaveApply.DataBean> historyList = new ArrayList<>();
  private List<Student> studentList = new ArrayList<>();
  private OptionsPickerView pvCustomOptions;
  /**
   * Zero means all students. It is sent as the "student" query value.
   */
  private long studentId;
  private int classId;
  /**
   * Zero-based page number sent with each request. It is reset to 0 on a fresh load and advanced
   * by load-more.
   */
  private int page;
  /**
   * Ranges from 1 to 12. It is Date.getMonth plus one because that method counts months from zero,
   * so a zero-based 2 is sent as "3".
   */
  private int currentMonth;
  /**
   * The first four characters of the "yyyy-MM" text, which are the year digits.
   */
  private String currentYear;

  RecyclerView recycler_apply;
  TwinklingRefreshLayout refreshLayout;
  private NewLeaveHistoryTeacherAdapter leaveApplyAdapter;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_leave_record_new;
  }


  @Override
  protected void bindFinish() {
    super.bindFinish();
    initView();
    // Runs after initView so that the year, month and classId are already set. With no classes,
    // classId stays 0.
    getLeaveRecord(false);
  }

  private void initView() {
    titleBar.setTitle(R.string.leave_history);
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    tv_select_month.setText(sdf.format(date));
    currentMonth = date.getMonth() + 1;
    currentYear = sdf.format(date).substring(0, 4);

    if (GlobalParams.currentUser.getClasses() != null && GlobalParams.currentUser.getClasses().size() > 0) {
      classList.addAll(GlobalParams.currentUser.getClasses());
    }
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // getLeaveRecord(false) also resets the page, so this is set to zero on both paths.
        page = 0;
        getLeaveRecord(false);
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Advanced before the request. onFailed steps it back so a failed load-more retries the
        // same page: for example, page 2 becomes 3, the request fails, and it returns to 2.
        page++;
        getLeaveRecord(true);
      }
    });

    // classId and the student list are seeded only when the first class has a name. Otherwise the
    // student lists stay empty and classId keeps 0.
    if (classList != null && classList.size() > 0 && !TextUtils.isEmpty(classList.get(0).getName())) {
      tv_class_name.setText(classList.get(0).getName());
      classId = classList.get(0).getClassId();

      //默认宝宝列表添加 全部宝宝选项
      Student student = new Student();
      student.setStudentId(0L);
      student.setStudentName(getResources().getString(R.string.txt_infant_food_choice_all));
      studentList.add(student);
      studentNameList.add(student.getStudentName());
      studentId = 0L;

      for (StudentBean studentBean : classList.get(0).getStudents()) {
        Student student1 = new Student();
        student1.setStudentId(studentBean.getStudentId());
        student1.setStudentName(studentBean.getFullName());
        studentNameList.add(studentBean.getFullName());
        studentList.add(student1);
      }
    }

    // Set unconditionally, so the label reads "all" even when no student list was built.
    tv_child_name.setText(getResources().getString(R.string.txt_infant_food_choice_all));



    for (ClassBean classBean : classList) {
      classNameList.add(classBean.getName());
    }
    // The adapter is handed historyList, and row positions are looked up in historyList below, so
    // the rows must stay in that list's order.
    leaveApplyAdapter = new NewLeaveHistoryTeacherAdapter(R.layout.item_leave_record_new, historyList, act);
    recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
    recycler_apply.setAdapter(leaveApplyAdapter);
    recycler_apply.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL,
      20, R.color.color_F8F8F8));
    leaveApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(act, NewLeaveContent2Activity.class);
        intent.putExtra("leave_id", historyList.get(position).getId());
        startActivity(intent);
      }
    });

    // The student selector row is hidden here, while the month selector row is shown.
    linear_select_child.setVisibility(View.GONE);
    linear_select_month.setVisibility(View.VISIBLE);

  }

  //选择宝宝，日期
  void onClick(View view) {
    // Both date text views open the same year-month picker.
    switch (view.getId()) {
      case R.id.tv_class_name:
        //选择班级
        showClassPicker();
        break;
      case R.id.tv_child_name:
        //选择宝宝
        showStudentPicker();
        break;
      case R.id.tv_select_month:
      case R.id.tv_select_date:
        //选择日期
        showTimePicker();
        break;
    }
  }

  private void showTimePicker() {
    TimePickerView timePickerView = new TimePickerBuilder(act, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        tv_select_month.setText(sdf.format(date));
        currentMonth = date.getMonth() + 1;
        currentYear = sdf.format(date).substring(0, 4);
        getLeaveRecord(false);
      }
    }).setType(new boolean[]{true, true, false, false, false, false})
      .setCancelColor(getResources().getColor(R.color.gray))
      .setSubmitColor(getResources().getColor(R.color.theme_color))
      .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
      .build();
    // Opens at today's date regardless of the month currently shown in tv_select_month. The
    // columns are limited to year and month, within the start and end DateUtil supplies.
    timePickerView.setDate(Calendar.getInstance());
    timePickerView.show();
  }


  /**
   * 选择班级弹框
   */
  private void showClassPicker() {
    pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        tv_class_name.setText(classNameList.get(options1));
        classId = classList.get(options1).getClassId();
        // Both lists are rebuilt for the chosen class with "all" first. studentId goes back to 0,
        // so a student from the previous class is not sent with the new class id.
        studentList.clear();
        studentNameList.clear();
        //默认宝宝列表添加 全部宝宝选项
        Student student = new Student();
        student.setStudentId(0L);
        student.setStudentName(getResources().getString(R.string.txt_infant_food_choice_all));
        studentList.add(student);
        studentId = 0L;
        studentNameList.add(student.getStudentName());
        tv_child_name.setText(student.getStudentName());
        for (StudentBean studentBean : classList.get(options1).getStudents()) {
          Student student1 = new Student();
          student1.setStudentId(studentBean.getStudentId());
          student1.setStudentName(studentBean.getFullName());
          studentNameList.add(studentBean.getFullName());
          studentList.add(student1);
        }
        getLeaveRecord(false);
      }
    }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
      @Override
      public void customLayout(View v) {
        Button btnSubmit = v.findViewById(R.id.btnSubmit);
        btnSubmit.setText(getResources().getString(R.string.yes));
        Button btnCancel = v.findViewById(R.id.btnCancel);
        btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
        btnCancel.setTextColor(getResources().getColor(R.color.gray));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // returnData passes the picker's current index to the select listener above before the
            // dialog closes. Cancel only dismisses, so nothing changes.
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
    }).isDialog(false)
      .build();
    // pvCustomOptions is shared with the student picker, so the buttons act on whichever picker
    // was built last.
    pvCustomOptions.setPicker(classNameList);
    pvCustomOptions.show();
  }

  /**
   * 获取申请历史
   */
  private void getLeaveRecord(final boolean isLoadMore) {
    // a fresh load always starts from the first page
    if (!isLoadMore) {
      page = 0;
    }
    // The year, month, class, page and student values are read from the fields at call time, so
    // any filter change made before the call is included.
    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("year", currentYear);
    map.put("month", String.valueOf(currentMonth));
    map.put("class_id", String.valueOf(classId));
    map.put("page", String.valueOf(page));
    map.put("student", String.valueOf(studentId));
    // onCompleted ends both the refresh and the load-more indicators, whichever kind of load this
    // was.
    HttpManager.get("/api/teacher_leave/leave_records/", map, this, new HttpManager.OnResponse<List<TeacherLeaveApply.DataBean>>() {
      @Override
      public void onCompleted() {
        super.onCompleted();
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
      }

      @Override
      public void onFailed(int code, String error, String message) {
        super.onFailed(code, error, message);
        // Undoes the increment made by onLoadMore, so the page number matches the pages actually
        // loaded.
        if (isLoadMore) page--;
      }

      @Override
      public List<TeacherLeaveApply.DataBean> analyseResult(String json) {
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(json).getAsJsonObject();
        // A response without a status, or with a status other than 1, yields null, which onSuccess
        // treats as no new rows.
        if (!jsonObject.has("status"))
          return null;
        int status = jsonObject.get("status").getAsInt();
        if (status == 1) {
          JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
          TeacherLeaveApply.DataBean[] dataBeans = JsonUtils.fromJson(jsonArray, TeacherLeaveApply.DataBean[].class);
          return Arrays.asList(dataBeans);
        }
        return null;
      }


      @Override
      public void onSuccess(List<TeacherLeaveApply.DataBean> dataBeans) {
        // A fresh load replaces the list, while a load-more appends to it.
        if (!isLoadMore) {
          historyList.clear();
        }
        if (dataBeans != null && dataBeans.size() > 0) {
          historyList.addAll(dataBeans);
        }
        if (!isLoadMore) {
          // The empty view is set only after a fresh load that leaves no rows. A load-more that
          // returns nothing keeps the current rows.
          if (historyList.size() <= 0) {
            leaveApplyAdapter.setEmptyView(getEmptyView());
          }
        }
        leaveApplyAdapter.notifyDataSetChanged();
      }
    });
  }

  private View getEmptyView() {
    return LayoutInflater.from(act).inflate(R.layout.layout_empty_application_leave, null);
  }


  /**
   * 选择宝宝
   */

  private void showStudentPicker() {
    pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        tv_child_name.setText(studentNameList.get(options1));
        // Index 0 gives id 0, which is the "all" choice.
        studentId = studentList.get(options1).getStudentId();
        getLeaveRecord(false);
      }
    }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
      @Override
      public void customLayout(View v) {
        Button btnSubmit = v.findViewById(R.id.btnSubmit);
        btnSubmit.setText(getResources().getString(R.string.yes));
        Button btnCancel = v.findViewById(R.id.btnCancel);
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
    }).isDialog(false)
      .build();
    pvCustomOptions.setPicker(studentNameList);
    pvCustomOptions.show();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshTitle(LeaveListRefreshEvent refreshEvent) {
    if (refreshEvent.isRefresh()) {
      // startRefresh drives the refresh listener set in initView, which resets the page and
      // reloads with the current filters.
      refreshLayout.startRefresh();
    }
  }
}
