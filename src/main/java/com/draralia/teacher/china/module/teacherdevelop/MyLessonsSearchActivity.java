/*
 * Keeps a per-user search history in a local store through daoManager and runs course-name
 * searches against the server. A keyboard search action saves the trimmed field text as a history
 * entry, reloads the history list with showData(), then calls getDataList(). Tapping a history
 * entry copies its name into the field and searches again. getDataList() hands the parsed
 * LessonListBean to showData(LessonListBean), which fills resultList; tapping a result opens a
 * detail screen chosen by its kind. Each showData overload builds its adapter on the first call
 * and afterwards only swaps in new data.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.SearchBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.LessonSearchAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.SearchAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MyLessonsSearchActivity extends BaseActivity {

    /**
     * These view fields are assigned by MyLessonsSearchActivity_ViewBinding from the layout ids
     * and set back to null by its unbind().
     */
    RecyclerView rvList;
    TitleBar titleBar;
    EditText searchEt;
    LinearLayout searchLl;
    TextView cancel;
    ImageView deleteSearchHistory;
    RelativeLayout historyRl;
    LinearLayout searchLine;
    RecyclerView resultList;
    /**
     * Adapter for the history list, created on the first showData() call and reused after that.
     */
    private SearchAdapter lessonListAdapter;
    /**
     * History rows for the current user; showData() replaces this reference with the list returned
     * by querySearchByUserId, so the adapter only sees the new list after setNewData.
     */
    private List<SearchBean> detailList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lessons_search;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Loads the history before the listener is attached, so saved searches are visible as soon
        // as the screen opens.
        showData();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden on every editor action, including ones that are not
                // treated as a search and return false.
                hideKeyboard(searchEt);
                // event can be null for IME actions, so it is null-checked before reading its key
                // code; either a search action or an Enter key counts as a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    SearchBean SearchBean = new SearchBean();
                    // The entry is keyed by the current user's id, which is what
                    // querySearchByUserId filters on; GlobalParams.currentUser must be set.
                    SearchBean.setCenterId(GlobalParams.currentUser.getUserId());
                    SearchBean.setName(v.getText().toString().trim());
                    // A failed insert only prints the stack trace; the history reload and the
                    // network search still run.
                    try {
                        daoManager.addSearch(SearchBean);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    showData();
                    getDataList();
                    // Returning true consumes the action; false leaves other actions to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });

    }

    public static void hideKeyboard(View v) {
        // The input method service is looked up through the view's context, and the hide call is
        // skipped if the service is null.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void showData() {
        detailList.clear();
        try {
            detailList = daoManager.querySearchByUserId(GlobalParams.currentUser.getUserId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Only the first call creates the adapter, layout manager and click listener; later calls
        // replace the data and show historyRl again.
        if (lessonListAdapter == null) {
            lessonListAdapter = new SearchAdapter(R.layout.search_item, detailList, MyLessonsSearchActivity.this);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking a history entry searches with its text but does not call addSearch,
                    // so no duplicate history row is written.
                    SearchBean detail = (SearchBean) adapter.getItem(position);
                    searchEt.setText(detail.getName());
                    getDataList();
                }
            });


            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            // historyRl is shown again here because an earlier empty history hid it.
            historyRl.setVisibility(View.VISIBLE);
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }

        // An empty history hides the history header and shows the search_empty layout; if the
        // query returned null, this block is skipped.
        if (detailList != null && detailList.isEmpty()) {
            historyRl.setVisibility(View.GONE);
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }


    }

    private View getEmptyView() {
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        return LayoutInflater.from(act).inflate(R.layout.search_empty, null);
    }

    /**
     * Bound to the cancel and delete-history views; deleting calls deleteSearchDao, then
     * showData(), which finds an empty list and hides historyRl.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.delete_search_history:
                try {
                    daoManager.deleteSearchDao();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                showData();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getDataList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The trimmed field text is always sent as "name", even when it is empty.
        params.put("name", searchEt.getText().toString().trim());
        // "1".equals(...) is used so a missing extra (null) simply leaves is_mine out.
        if ("1".equals(getIntent().getStringExtra("is_mine"))) {
            params.put("is_mine", "1");
        }
        HttpManager.get("/api/staffdevelopment/traincourse/search_name/", params, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog shown here is closed in onCompleted and in onFailed.
                showLoadDialog();
            }

            @Override
            public LessonListBean analyseResult(String result) {
                return JsonUtils.fromJson(result, LessonListBean.class);
            }

            @Override
            public void onSuccess(LessonListBean response) {
                // A null parse result leaves the current results and searchLine as they were.
                if (response != null) {
                    searchLine.setVisibility(View.GONE);
                    showData(response);
                }
            }

            @Override
            public void onFailed(int code, String e, String s) {
                super.onFailed(code, e, s);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();

            }
        });

    }


    /**
     * Current search results; the same list object is handed to dataListAdapter and refilled on
     * each response.
     */
    private List<LessonListBean.ResultBean> dataList = new ArrayList<>();
    private LessonSearchAdapter dataListAdapter;

    private void showData(LessonListBean response) {
        detailList.clear();
        dataList.clear();

        List<LessonListBean.ResultBean> course_list = response.getCourse_list();
        if (course_list != null) {
            // Copies course_id into id and course_kind into kind, so the click handler can branch
            // on getKind() and the detail screens receive the bean with those fields set.
            for (LessonListBean.ResultBean resultBean : course_list) {
                resultBean.setId(resultBean.getCourse_id());
                resultBean.setKind(resultBean.getCourse_kind());
            }
            dataList.addAll(course_list);
        }
        if (dataListAdapter == null) {
            dataListAdapter = new LessonSearchAdapter(R.layout.fragment_teacherdev_home_list_item, dataList, MyLessonsSearchActivity.this);
            resultList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            dataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LessonListBean.ResultBean detail = (LessonListBean.ResultBean) adapter.getItem(position);
                    // Kind 3 opens LessonDetailOfflineActivity and kind 1 opens
                    // LessonDetail2Activity, each with the bean as the "lesson" extra; any other
                    // kind does nothing.
                    if (detail.getKind() == 3) {
                        Intent intent = new Intent(MyLessonsSearchActivity.this, LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", detail);
                        startActivity(intent);
                    } else if (detail.getKind() == 1) {
                        Intent intent = new Intent(MyLessonsSearchActivity.this, LessonDetail2Activity.class);
                        intent.putExtra("lesson", detail);
                        startActivity(intent);
                    }
                }
            });


            resultList.setNestedScrollingEnabled(false);
            resultList.setFocusable(false);
            resultList.setAdapter(dataListAdapter);
        } else {
            dataListAdapter.setNewData(dataList);
            dataListAdapter.notifyDataSetChanged();
        }

        // An empty result shows the layout_empty_school view in the result list.
        if (dataList != null && dataList.isEmpty()) {
            dataListAdapter.setEmptyView(getSearchEmptyView());
            dataListAdapter.notifyDataSetChanged();
        }


    }

    private View getSearchEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }
}
