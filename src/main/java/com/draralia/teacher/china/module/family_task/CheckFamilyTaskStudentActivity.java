/*
 * Shows which students have and have not checked in for one family task, using status fetched from
 * the server. bindFinish first builds the list and selects the not-checked-in tab, then reads the
 * task id, kind and date from the intent and requests the status. The parsed response is kept in a
 * field. Tab taps in onViewClicked redraw the tab state and the list from that stored response
 * without a new request. An empty list hides the recycler and shows the empty view instead.
 */
package com.draralia.teacher.china.module.family_task;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.family_task.CheckStudentPunchResponse;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.family_task.adapter.CheckFamilyTaskStudentAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;

public class CheckFamilyTaskStudentActivity extends BaseActivity {

  TextView tvNoPunchCount;
  View viewNoPunch;
  TextView tvPunchedCount;
  View viewPunched;
  RecyclerView rcStudent;
  RelativeLayout relEmpty;
  TitleBar titleBar;
  private CheckFamilyTaskStudentAdapter adapter;
  private CheckStudentPunchResponse response;
  /**
   * Comes from the task_id extra; 0, the default when the extra is absent, means no request is
   * made.
   */
  private int batchId;
  /**
   * When 1, the date extra is sent as a date query parameter; any other value leaves it out.
   */
  private int kind = 0;
  private String day = "";

  @Override
  protected int getLayoutId() {
    return R.layout.activity_check_family_task_student;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void bindFinish() {
    super.bindFinish();
    // initView must come first because it creates the adapter that the response callback fills.
    initView();
    initData();
  }

  private void initData() {
    batchId = getIntent().getIntExtra("task_id", 0);
    kind = getIntent().getIntExtra("kind", 0);
    day = getIntent().getStringExtra("date");
    if (batchId != 0) {
      getData();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void getData() {
    showLoadDialog();
    // The task id fills the path: batchId 42 gives /api/familytask/task/42/status/ after API_HOST.
    String get_url = ConstantValues.API_HOST
        + String.format("/api/familytask/task/%1$d/status/", batchId);
    ArrayMap<String, String> map = new ArrayMap<>();
    if (kind == 1) {
      map.put("date", day);
    }
    HttpManager.get(get_url, map, this, new HttpManager.OnResponse<CheckStudentPunchResponse>() {

      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }

      @Override
      public void onFailed(int errorCode, String errorMsg, String exceptionMessage) {
        super.onFailed(errorCode, errorMsg, exceptionMessage);
        cancelLoadDialog();
      }

      @Override
      public CheckStudentPunchResponse analyseResult(String result) {
        // Parses the raw body into the response type before onSuccess receives it.
        return JsonUtils.fromJson(result, CheckStudentPunchResponse.class);
      }

      @Override
      public void onSuccess(CheckStudentPunchResponse response) {
        // Stored so that tab taps can switch lists later; while it stays null, onViewClicked
        // ignores taps.
        CheckFamilyTaskStudentActivity.this.response = response;
        if (CheckFamilyTaskStudentActivity.this.response != null) {
          tvNoPunchCount.setText(String.format(getResources().getString(R.string
              .family_task_no_punch_count), response.getNot_checkin_count()));
          tvPunchedCount.setText(String.format(getResources().getString(R.string
              .family_task_punched_count), response.getAlready_checkin_count()));
          // The not-checked-in tab is the one initView selects, so its list is shown first.
          if (response.getNot_checkin_list().size() > 0) {
            relEmpty.setVisibility(View.GONE);
            rcStudent.setVisibility(View.VISIBLE);
          } else {
            relEmpty.setVisibility(View.VISIBLE);
            rcStudent.setVisibility(View.GONE);
          }
          adapter.setDataList(response.getNot_checkin_list());
        }
      }
    });
  }

  private void initView() {
    titleBar.setTitle(R.string.family_task_check_student);
    changeTab(true);
    adapter = new CheckFamilyTaskStudentAdapter();
    rcStudent.setLayoutManager(new LinearLayoutManager(this));
    rcStudent.setAdapter(adapter);
  }

  public void onViewClicked(View view) {
    // Nothing to show until the status has been loaded
    if (response == null) {
      return;
    }
    // Each tab tap recomputes the empty state for its own list, so switching to an empty tab shows
    // relEmpty even if the other tab had rows.
    switch (view.getId()) {
      case R.id.ll_no_punch:
        changeTab(true);
        if (response.getNot_checkin_list().size() > 0) {
          relEmpty.setVisibility(View.GONE);
          rcStudent.setVisibility(View.VISIBLE);
        } else {
          relEmpty.setVisibility(View.VISIBLE);
          rcStudent.setVisibility(View.GONE);
        }
        adapter.notifySetChanged(response.getNot_checkin_list());
        break;
      case R.id.ll_punched:
        changeTab(false);
        if (response.getAlready_checkin_list().size() > 0) {
          relEmpty.setVisibility(View.GONE);
          rcStudent.setVisibility(View.VISIBLE);
        } else {
          relEmpty.setVisibility(View.VISIBLE);
          rcStudent.setVisibility(View.GONE);
        }
        adapter.notifySetChanged(response.getAlready_checkin_list());
        break;
    }
  }

  /**
   * Marks one count label as selected and shows only that tab's indicator view; true picks the
   * not-checked-in tab.
   */
  private void changeTab(boolean isNoPunch) {
    if (isNoPunch) {
      tvNoPunchCount.setSelected(true);
      tvPunchedCount.setSelected(false);
      viewNoPunch.setVisibility(View.VISIBLE);
      viewPunched.setVisibility(View.GONE);
    } else {
      tvNoPunchCount.setSelected(false);
      tvPunchedCount.setSelected(true);
      viewNoPunch.setVisibility(View.GONE);
      viewPunched.setVisibility(View.VISIBLE);
    }
  }
}
