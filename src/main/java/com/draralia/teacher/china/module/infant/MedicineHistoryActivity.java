/*
 * Shows the medicine request history for the class chosen in the title bar, one page at a time, in
 * a RecyclerView backed by klassList. A refresh resets page to 1 and refetches; a class-change
 * event switches mCurrentClass and starts a refresh. Tapping a batch's status opens a dialog to
 * enter a reason for denying the whole batch, and that reason is posted to the server, followed by
 * a refresh. Tapping any other part of a row opens NewMedicationActivity for that request. The
 * same list is also fetched on each resume using the current page and class.
 */
package com.draralia.teacher.china.module.infant;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.NewMedicineListRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.adapter.NewMedicineRecordHistoryAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.RefuseLeaveDialog;
import com.draralia.teacher.china.view.MedicineSelectTitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineHistoryActivity extends BaseActivity {


  TwinklingRefreshLayout refreshLayout;
  MedicineSelectTitleBar title_bar;
  RecyclerView rvList;

  private NewMedicineRecordHistoryAdapter classAdapter;
  private ArrayList<NewMedicineListRsp.KlassListBean> klassList = new ArrayList<>();

  /**
   * Taken from the title bar in bindFinish and replaced whenever a class-change event arrives;
   * getStudentMedicineList reads its id, so it must not be null when a fetch starts.
   */
  private com.draralia.teacher.china.model.Class mCurrentClass;
  /**
   * One-based page number for the history request; page 1 replaces the list, and later pages
   * append to it.
   */
  private int page = 1;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_medicine_history;
  }


  @Override
  protected void bindFinish() {
    mCurrentClass = title_bar.getCurrentClass();
    // Load-more is disabled, so the gesture does not trigger onLoadMore and only the refresh path
    // normally sets the page.
    refreshLayout.setEnableLoadmore(false);
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        page = 1;
        getStudentMedicineList();
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        page++;
        getStudentMedicineList();
      }
    });

    title_bar.setTitle(R.string.string_medicine_history);
    title_bar.setTitleClicklistener(true);

    LinearLayoutManager layoutManager = new LinearLayoutManager(act);
    rvList.setLayoutManager(layoutManager);
    classAdapter = new NewMedicineRecordHistoryAdapter(klassList);
    rvList.setAdapter(classAdapter);
    classAdapter.setMyItemClickListener(new NewMedicineRecordHistoryAdapter.ListItemClickListener() {
      @Override
      public void onItemClick(View v, int parentPosition, int childPosition) {
        // Only the status view opens the deny dialog; every other tap on a row goes to the request
        // detail.
        if (v.getId() == R.id.tv_status) {
          RefuseLeaveDialog.Builder builder = new RefuseLeaveDialog.Builder(act);

          builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
          builder.setPositiveButton(new DialogClickListener() {

            @Override
            public void onClick(Dialog dialog, String info) {
              // The reason typed in the dialog is sent for the whole batch at parentPosition, not
              // for a single child request.
              applyOperation(klassList.get(parentPosition), info);
              dialog.dismiss();
            }
          });
          builder.create().show();
        } else {
          Intent intent = new Intent(act, NewMedicationActivity.class);
          intent.putExtra("id", klassList.get(parentPosition).getRequests().get(childPosition).getId());
          intent.putExtra("times", klassList.get(parentPosition).getRequests().get(childPosition).getTotal_times());
          intent.putExtra("studentId", klassList.get(parentPosition).getRequests().get(childPosition).getStudent_id());
          // The detail screen is told the batch is refused when its status equals 1.
          intent.putExtra("isRefuse", klassList.get(parentPosition).getStatus() == 1);
          intent.putExtra("isFromHistory", true);
          startActivity(intent);
        }
      }
    });
  }


  private void applyOperation(NewMedicineListRsp.KlassListBean note, String deny_reason) {
    showLoadDialog();
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("batch_id", note.getBatch_id());
    jsonObject.addProperty("deny_reason", deny_reason);

    // Posts batch_id and deny_reason. The load dialog shown above is closed in onCompleted whether
    // or not the call succeeds.
    HttpManager.post("/api/medication/medication_request/teahcer_deny_requests/", jsonObject, act, new HttpManager.OnResponse<Integer>() {
      @Override
      public Integer analyseResult(String result) {
        JsonObject object = new JsonParser().parse(result).getAsJsonObject();
        return null;
      }

      @Override
      public void onSuccess(Integer data) {
        // startRefresh triggers onRefresh, which resets page to 1 and reloads, so the denied batch
        // shows its new state.
        refreshLayout.startRefresh();
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Fetches with the current page and class values, so returning from the detail screen reloads
    // that same page.
    getStudentMedicineList();
  }

  /**
   * 获取学生吃药申请列表
   */
  private void getStudentMedicineList() {
    ArrayMap<String, String> map = new ArrayMap<>();
    // Both parameters are sent as strings; the class id comes from mCurrentClass.
    map.put("klass_id", mCurrentClass.getId() + "");
    map.put("page", page + "");
    HttpManager.get("/api/medication/medication_request/teacher_batch_show_history/", map, this, new HttpManager.OnResponse<List<NewMedicineListRsp.KlassListBean>>() {
      @Override
      public void onStart() {
        super.onStart();
        showLoadDialog();
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        // A failed page after the first is rolled back: if page 3 fails, page returns to 2, so the
        // next load-more asks for 3 again. Both refresh and load-more spinners are stopped either
        // way.
        if (!isSuccess() && page > 1) page--;
        cancelLoadDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
      }

      @Override
      public List<NewMedicineListRsp.KlassListBean> analyseResult(String result) {
        JsonObject object = new JsonParser().parse(result).getAsJsonObject();
        if (object.has("status") && object.get("status").getAsInt() == 1) {
          NewMedicineListRsp.KlassListBean[] array = JsonUtils.fromJson(object.get("klass_list").getAsJsonArray(), NewMedicineListRsp.KlassListBean[].class);
          return Arrays.asList(array);
        } else {
          return null;
        }
      }

      @Override
      public void onSuccess(List<NewMedicineListRsp.KlassListBean> data) {
        // Clearing on page 1 only means a refresh replaces the list, while later pages keep
        // earlier rows; a null or empty page adds nothing but still notifies the adapter.
        if (page == 1) {
          klassList.clear();
        }
        if (data != null && data.size() > 0) {
          klassList.addAll(data);
        }
        classAdapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * EventBus delivers class-change events on the main thread, so touching refreshLayout here is
   * allowed. A null class is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getClassData(com.draralia.teacher.china.model.Class currentClass) {
    if (currentClass != null) {
      mCurrentClass = currentClass;
      refreshLayout.startRefresh();
    }
  }
}
