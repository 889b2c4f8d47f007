/*
 * Lists the medicine requests the teacher must handle, grouped by class, in an expandable list
 * where every group is shown expanded. The request list is fetched again on each resume. The
 * response replaces the shared klassList, which the adapter reads directly, and the list is
 * refreshed through notifyDataSetChanged. Tapping a child row opens MedicationActivity for that
 * one request.
 */
package com.draralia.teacher.china.module.infant;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.MedicineListRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.adapter.MedicineChildSelectAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedicineChildSelectActivity extends BaseActivity {

  /**
   * Intent extra keys that callers use to pass a select option, a selected id and a list of
   * selected children to this screen.
   */
  public static final String OPTION_SELECT_CHILD = "option_shelect";
  public static final String OPTION_SELECT_ID = "option_shelect_id";
  public static final String EXTRA_SELECT_CHILD_LIST = "extraSelectChildList";

  TitleBar titleBar;
  ExpandableListView exLvChild;
  View emptyView;

  private MedicineChildSelectAdapter classAdapter;
  private String options;
  private int selectId;
  private boolean isSelectListFunc = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_child_select;
  }

  /**
   * The same list instance is given to the adapter in bindFinish, so it must be changed in place
   * (clear or addAll) and never reassigned.
   */
  private List<MedicineListRsp.KlassListBean> klassList = new ArrayList<>();


  @Override
  protected void bindFinish() {
    // A missing id extra defaults to 0 and a missing "select_child_fun" flag defaults to false.
    Intent intent = getIntent();
    options = intent.getStringExtra(OPTION_SELECT_CHILD);
    selectId = intent.getIntExtra(OPTION_SELECT_ID, 0);
    isSelectListFunc = intent.getBooleanExtra("select_child_fun", false);
    classAdapter = new MedicineChildSelectAdapter(klassList);

    exLvChild.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group position picks the class and the child position picks the request in it. Its
        // id, total times and child id are passed to the detail screen.
        Intent intent = new Intent(act, MedicationActivity.class);
        intent.putExtra("id", klassList.get(groupPosition).getRequest_list().get(childPosition).getId());
        intent.putExtra("times", klassList.get(groupPosition).getRequest_list().get(childPosition).getTotal_times());
        intent.putExtra("studentId", klassList.get(groupPosition).getRequest_list().get(childPosition).getChild_id());
        startActivity(intent);
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
      }
    });
    // Removes both group and child dividers, so the adapter's rows control all spacing.
    exLvChild.setChildDivider(null);
    exLvChild.setDividerHeight(0);
    exLvChild.setAdapter(classAdapter);
    titleBar.setTitle(R.string.string_medicine_title);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refetching on every resume shows changes made on the detail screen when the user comes back.
    getStudentMedicineList();
  }

  //初始化展开组
  private void initGroupCount() {
    if (classAdapter == null) {
      return;
    }
    // getCount is the list's flat item count, so the loop expands positions 0 to count-1. It stops
    // right away when the list is empty.
    int count = exLvChild.getCount();
    if (count == 0) {
      return;
    }
    for (int i = 0; i < count; i++) {
      exLvChild.expandGroup(i);
    }
  }

  //初始化折叠组
  private void initCollapse() {
    // Groups are collapsed before the backing list is cleared, so no expanded state is left
    // pointing at groups that are being removed.
    if (classAdapter == null) {
      return;
    }
    int count = exLvChild.getCount();
    if (count == 0) {
      return;
    }
    for (int i = 0; i < count; i++) {
      exLvChild.collapseGroup(i);
    }
  }

  /**
   * 获取学生吃药申请列表
   */
  private void getStudentMedicineList() {
    HttpManager.get("/api/medication/medication_request/teacher_show_requests/", this, new HttpManager.OnResponse<List<MedicineListRsp.KlassListBean>>() {
      @Override
      public void onStart() {
        super.onStart();
        showLoadDialog();
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }

      @Override
      public List<MedicineListRsp.KlassListBean> analyseResult(String result) {
        JsonObject object = new JsonParser().parse(result).getAsJsonObject();
        // Only status 1 yields the parsed "klass_list" array. Any other status returns null, which
        // onSuccess treats the same as an empty result.
        if (object.has("status") && object.get("status").getAsInt() == 1) {
          MedicineListRsp.KlassListBean[] array = JsonUtils.fromJson(object.get("klass_list").getAsJsonArray(), MedicineListRsp.KlassListBean[].class);
          return Arrays.asList(array);
        } else {
          return null;
        }
      }

      @Override
      public void onSuccess(List<MedicineListRsp.KlassListBean> data) {
        if (data != null && data.size() > 0) {
          // A non-empty result replaces the old data: for example, 3 old classes and 2 new ones
          // leave exactly 2.
          if (klassList.size() > 0) {
            initCollapse();
            klassList.clear();
          }
          klassList.addAll(data);
          if(klassList == null || klassList.size()<=0){
            exLvChild.setEmptyView(emptyView);
          }
          classAdapter.notifyDataSetChanged();
          initGroupCount();
        } else {
          if (klassList.size() > 0) {
            initCollapse();
            klassList.clear();
          }
          // With no data, the empty view is attached and the list is cleared, so stale requests
          // from an earlier load do not stay on screen.
          exLvChild.setEmptyView(emptyView);
          classAdapter.notifyDataSetChanged();
        }
      }
    });
  }
}
