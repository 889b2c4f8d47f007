/*
 * Shows the physical test records of one of the current user's classes in a swipe-menu list, and
 * lets the teacher switch class and create, rename, delete or open a test. Classes are read from
 * GlobalParams.currentUser during view setup, and the first one becomes currentClass; a drop-down
 * popup can replace it. Each list load goes through getListData, which fetches the selected
 * class's records from the server. A pull-to-refresh, a class change and each successful create,
 * rename or delete post REFRESH_LIST_DATA to mHandler, which marks the load as a refresh so it
 * replaces the rows instead of appending them. mRecordList is shared with HealthRecordAdapter, so
 * it is changed in place and the adapter is then notified.
 */
package com.draralia.teacher.china.module.healthtest;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.HealthRecord;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.module.assessment.adapter.ClassSelectorAdapter;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.CreateHealthtestDialog;
import com.draralia.teacher.china.view.Dialog.DeleteProjectDialog;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.swiprecycler.SwipeMenuRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HealthTestActivity extends BaseActivity {

  public static final String EXTRA_HEALTH_TEST_NAME = "health_test_name";

  @BindView(R.id.title_bar)
  TitleBar title_bar;
  @BindView(R.id.iv_bottom_pic)
  ImageView iv_bottom_pic;
  @BindView(R.id.iv_add_health)
  ImageView iv_add_health;
  @BindView(R.id.rv_healthdata)
  SwipeMenuRecyclerView rv_healthdata;
  @BindView(R.id.ref_refresh)
  SwipeRefreshLayout ref_refresh;
  private PopupWindow popWindow;
  private ClassSelectorAdapter adapter;
  /**
   * Built from the user's ClassBean list in queryAllClass and also the backing list of the class
   * selector popup, so a popup position indexes it directly.
   */
  private List<com.draralia.teacher.china.model.Class> classList = new ArrayList<>();
  /**
   * Class whose tests are listed; it stays null when the user has no classes, and then loading and
   * creating do nothing.
   */
  private com.draralia.teacher.china.model.Class currentClass;

  private HealthRecordAdapter mAdapter;
  /**
   * Held by mAdapter by reference, so it is only changed in place with clear and addAll, never
   * reassigned.
   */
  private List<HealthRecord.ReportlistBean> mRecordList = new ArrayList<>();

  /**
   * True while a load started by REFRESH_LIST_DATA runs: the swipe spinner shows instead of the
   * loading dialog, and onSuccess replaces rows rather than appending them; completion and failure
   * reset it.
   */
  private boolean isRefesh;

  private static final int REFRESH_LIST_DATA = 1011;
  /**
   * Every reload request passes through here: each REFRESH_LIST_DATA message shows the spinner,
   * marks the load as a refresh and refetches.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case REFRESH_LIST_DATA:
          ref_refresh.setRefreshing(true);
          isRefesh = true;
          getListData();
          break;
      }
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.activity_health_test;
  }

  @Override
  protected void bindFinish() {
    super.bindFinish();
    initView();
    // Runs after initView so currentClass is already chosen; isRefesh is still false, so this
    // first load shows the loading dialog.
    getListData();
  }

  private void getListData() {
    // With no class there is nothing to query, and clearing the flag and the spinner here stops a
    // pull-to-refresh from spinning on.
    if (currentClass == null) {
      isRefesh = false;
      ref_refresh.setRefreshing(false);
      return;
    }
    // Fetches the current class's tests; analyseResult turns the body into a list, which is then
    // passed to onSuccess.
    HttpManager.get("/api/physicaltest/test/?class_id=" + currentClass.getId(), null, this,
        new HttpManager.OnResponse<List<HealthRecord.ReportlistBean>>() {
          @Override
          public void onStart() {
            super.onStart();
            if (!isRefesh) {
              showLoadDialog();
            }
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
            isRefesh = false;
            cancelLoadDialog();
            ref_refresh.setRefreshing(false);
          }

          @Override
          public void onFailed(int error_id, String error_message, String status_code) {
            super.onFailed(error_id, error_message, status_code);
            isRefesh = false;
            cancelLoadDialog();
            ref_refresh.setRefreshing(false);
          }

          @Override
          public List<HealthRecord.ReportlistBean> analyseResult(String content) {
            // The body must be a JSON object whose rows sit under "reportlist"; without that key
            // the result is null, which onSuccess ignores, so the shown rows stay.
            JsonObject response = new JsonParser().parse(content).getAsJsonObject();
            if (response.has("reportlist")) {
              JsonArray entries = response.getAsJsonArray("reportlist");
              HealthRecord.ReportlistBean[] data = JsonUtils.fromJson(entries,
                  HealthRecord.ReportlistBean[].class);
              // Arrays.asList gives a fixed-size view, but it is only copied by addAll and never
              // stored.
              return Arrays.asList(data);
            }
            return null;
          }

          @Override
          public void onSuccess(List<HealthRecord.ReportlistBean> data) {
            // Rows are replaced by a refresh that returns a list, even an empty one; a non-refresh
            // load appends.
            if (data != null) {
              if (mRecordList.size() > 0 && isRefesh) {
                mRecordList.clear();
              }
              mRecordList.addAll(data);
              mAdapter.notifyDataSetChanged();
            }
          }
        });
  }

  private void initView() {
    // Order matters: queryAllClass fills classList and sets currentClass before the popup adapter
    // wraps classList and before setParams receives currentClass.
    queryAllClass();
    initChildSelectPopWindow();
    title_bar.setRightDrawable(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Notifying first makes the popup reflect classList as it is when it opens.
        if (popWindow != null && !popWindow.isShowing()) {
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          popWindow.showAsDropDown(v);
        }
      }
    });

    ref_refresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
    ref_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Posting the message instead of calling getListData directly makes a swipe take the same
        // path as the reloads after edits.
        mHandler.sendEmptyMessage(REFRESH_LIST_DATA);
      }
    });

    // post defers the work until layout, when the image has a height; for example, a 120 px image
    // gives the add button 60 px of bottom padding.
    iv_bottom_pic.post(new Runnable() {
      @Override
      public void run() {
        iv_add_health.setPadding(0,0,0,iv_bottom_pic.getHeight()/2);
      }
    });

    mAdapter = new HealthRecordAdapter(mRecordList, mItemTouchListener);
    LinearLayoutManager manager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
    rv_healthdata.setLayoutManager(manager);
    rv_healthdata.setAdapter(mAdapter);
    mAdapter.setParams(currentClass);
  }

  private void queryAllClass() {
    List<ClassBean> classBeansForeignCollection =
        GlobalParams.currentUser.getClasses();
    // Each ClassBean becomes a Class carrying only its id and name; a null or empty list leaves
    // classList empty and currentClass null.
    if (classBeansForeignCollection != null && classBeansForeignCollection.size() > 0) {
      Iterator<ClassBean> iterator = classBeansForeignCollection.iterator();
      while (iterator.hasNext()) {
        ClassBean bean = iterator.next();
        com.draralia.teacher.china.model.Class mClass =
            new com.draralia.teacher.china.model.Class();
        mClass.setId(bean.getClassId());
        mClass.setName(bean.getName());
        classList.add(mClass);
      }
      if (classList.size() > 0 && classList != null) {
        // The first class is selected by default and shown as the title.
        title_bar.setTitle(classList.get(0).getName());
        currentClass = classList.get(0);
      }
    }
  }

  /**
   * Row callbacks from HealthRecordAdapter; each position indexes mRecordList.
   */
  ItemTouchListener mItemTouchListener = new ItemTouchListener() {
    @Override public void onItemClick(int position) {
      Intent intent = new Intent(act, HealthProjectActivity.class);
      // The record is cast to Parcelable to go into the intent, so the cast throws at run time if
      // ReportlistBean does not implement it.
      intent.putExtra("healthtest", (Parcelable) mRecordList.get(position));
      intent.putExtra("currentClass", currentClass);
      startActivity(intent);
    }

    @Override public void onLeftMenuClick(int position, int direction) {
      // Direction 0 asks for confirmation before deleting the record, and 1 opens the rename
      // dialog filled with its title; other values do nothing.
      switch (direction) {
        case 0:
          showDeleteConfirm(mRecordList.get(position).getId(),mRecordList.get(position).getTitle());
          break;
        case 1:
          showCreateOrChangeDialog(true,mRecordList.get(position).getTitle(),mRecordList.get(position).getId());
          break;
      }
    }

    @Override public void onRightMenuClick(int position) {
      // Right-menu clicks are only logged.
      LogUtils.d("zkf onLeftMenuClick str:" + position);
    }
  };

  private void initChildSelectPopWindow() {
    View contentView = LayoutInflater.from(act).inflate(R.layout.layout_class_selector, null);
    // Full-width popup whose height wraps the class list; the background drawable and the
    // outside-touchable setting let a touch outside close it.
    popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // PopupWindow浮动下拉框布局
    popWindow.setOutsideTouchable(true);
    popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
    popWindow.setFocusable(true);
    popWindow.setTouchable(true);
    popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);

    ListView classListView = (ListView) contentView.findViewById(R.id.rv_class_select);
    classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 && position > classList.size() - 1) {
          return;
        }
        // Switching class updates the title and currentClass, then posts a refresh so the new
        // class's rows replace the old ones.
        title_bar.setTitle(classList.get(position).getName());
        currentClass = classList.get(position);
        mHandler.sendEmptyMessage(REFRESH_LIST_DATA);
        popWindow.dismiss();
      }
    });
    // The adapter holds classList itself, so later changes to the list show after
    // notifyDataSetChanged.
    adapter = new ClassSelectorAdapter(classList);
    classListView.setAdapter(adapter);
  }

  @OnClick(R.id.iv_add_health) void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_add_health:
        // false, an empty title and -1 select create mode, so the dialog opens empty and a
        // confirmed name goes to createTest.
        showCreateOrChangeDialog(false,"",-1);
        break;
    }
  }

  //删除体测
  private void showDeleteConfirm(final int id, String title) {
    // A record without a title gets no delete dialog.
    if (TextUtils.isEmpty(title)) {
      return;
    }
    DeleteProjectDialog.Builder builder = new DeleteProjectDialog.Builder(act);
    builder.setTitle(title);
    builder.setPositiveButton(new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The delete request is sent only after the user confirms.
        deleteTest(id);
      }
    });
    builder.setNegativeButton(new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  //创建或重命名体测
  private void showCreateOrChangeDialog(final boolean isChange,String content,final int test_id) {
    CreateHealthtestDialog.Builder builder = new CreateHealthtestDialog.Builder(act);
    // The old title fills the dialog only when renaming a test with a positive id.
    if (isChange && !TextUtils.isEmpty(content) && test_id > 0) {
      builder.setContent(content);
    }
    builder.setPositiveButton(new DialogClickListener() {
      @Override public void onClick(Dialog dialog, String name) {
        // An empty name leaves the dialog open, because dismiss is reached only after a create or
        // rename call.
        if (name != null && !TextUtils.isEmpty(name)) {
          if (!isChange) {
            createTest(name);
          } else {
            renameTest(name,test_id);
          }
          dialog.dismiss();
        }
      }
    });
    builder.setNegativeButton(new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  private void renameTest(String name, int test_id) {
    if (TextUtils.isEmpty(name)) {
      return;
    }

    // The test id goes into the path, e.g. id 42 gives /api/physicaltest/test/42/, and the new
    // title goes in the PUT body.
    String api = String.format("/api/physicaltest/test/%1$s/", test_id);
    JsonObject content = new JsonObject();
    content.addProperty("title", name);
    HttpManager.put(api, content, this, new HttpManager.OnResponse<Integer>(){
      @Override public void onStart() {
        super.onStart();
        showLoadDialog();
      }

      @Override public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }

      @Override public void onFailed(int error_id, String error_message, String status_code) {
        super.onFailed(error_id, error_message, status_code);
        cancelLoadDialog();
      }

      // A status_code of 1 in the body counts as success; a missing key gives null, which shows
      // the error toast.
      @Override public Integer analyseResult(String content) {
        JsonObject response = new JsonParser().parse(content).getAsJsonObject();
        if (response.has("status_code")) {
          return response.get("status_code").getAsInt();
        }
        return null;
      }

      @Override public void onSuccess(Integer status_code) {
        if (status_code != null && status_code == 1) {
          mHandler.sendEmptyMessage(REFRESH_LIST_DATA);
        } else {
          showToast(getResources().getString(R.string.loading_error));
        }
      }
    });
  }

  private void createTest(String name) {
    // A selected class is required because the new test is attached to it through classid.
    if (TextUtils.isEmpty(name) || currentClass == null) {
      return;
    }

    JsonObject content = new JsonObject();
    content.addProperty("classid", currentClass.getId());
    content.addProperty("title", name);
    // When the body reports status_code 1, the list is reloaded as a refresh, so the new test
    // appears with the rows replaced.
    HttpManager.post("/api/physicaltest/test/", content, this,new HttpManager.OnResponse<Integer>(){
      @Override public void onStart() {
        super.onStart();
        showLoadDialog();
      }

      @Override public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }

      @Override public void onFailed(int error_id, String error_message, String status_code) {
        super.onFailed(error_id, error_message, status_code);
        cancelLoadDialog();
      }

      @Override public Integer analyseResult(String content) {
        JsonObject response = new JsonParser().parse(content).getAsJsonObject();
        if (response.has("status_code")) {
          return response.get("status_code").getAsInt();
        }
        return null;
      }

      @Override public void onSuccess(Integer status_code) {
        if (status_code != null && status_code == 1) {
          mHandler.sendEmptyMessage(REFRESH_LIST_DATA);
        } else {
          showToast(getResources().getString(R.string.loading_error));
        }
      }
    });
  }

  private void deleteTest(int id) {
    // DELETE on the same per-test path that rename uses; success likewise triggers a refresh.
    String api = String.format("/api/physicaltest/test/%1$s/", id);
    HttpManager.delete(api, this, new HttpManager.OnResponse<Integer>(){
      @Override public void onStart() {
        super.onStart();
        showLoadDialog();
      }

      @Override public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }

      @Override public void onFailed(int error_id, String error_message, String status_code) {
        super.onFailed(error_id, error_message, status_code);
        cancelLoadDialog();
      }

      @Override public Integer analyseResult(String content) {
        JsonObject response = new JsonParser().parse(content).getAsJsonObject();
        if (response.has("status_code")) {
          return response.get("status_code").getAsInt();
        }
        return null;
      }

      @Override public void onSuccess(Integer status_code) {
        if (status_code != null && status_code == 1) {
          mHandler.sendEmptyMessage(REFRESH_LIST_DATA);
        } else {
          showToast(getResources().getString(R.string.loading_error));
        }
      }
    });
  }
}
