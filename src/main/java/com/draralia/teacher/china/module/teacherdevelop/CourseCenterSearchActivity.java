/*
 * Provides course search backed by a per-user search history in a local DAO. An IME search or
 * enter key saves the term, reloads the history and asks the server for courses by name, adding
 * is_mine when the launching intent asks for it. Tapping a history entry puts it back in the box
 * and searches again. Tapping a result opens an offline or online detail screen depending on its
 * kind. History lives in rvList with SearchAdapter, and results live in resultList with their own
 * adapter and list.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Context;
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
import com.draralia.teacher.china.module.teacherdevelop.adapter.SearchAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TeacherDevelopCenterSearchListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CourseCenterSearchActivity extends BaseActivity {

    RelativeLayout historyRl;

    RecyclerView rvList;

    ImageView deleteSearchHistory;

    LinearLayout searchLine;

    RecyclerView resultList;

    TextView cancel;

    TitleBar titleBar;

    LinearLayout searchLl;

    EditText searchEt;

    /**
     * showData() replaces this list with the DAO result every time, which is why the adapter gets
     * the new list through setNewData.
     */
    private List<SearchBean> detailList = new ArrayList<>();
    private SearchAdapter lessonListAdapter;

    /**
     * The one list behind the results adapter. It is cleared on every search, so results never
     * pile up.
     */
    private List<LessonListBean.ResultBean> dataList = new ArrayList<>();
    private TeacherDevelopCenterSearchListAdapter dataListAdapter;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        showData();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden on any editor action, including those not treated as a
                // search.
                hideKeyboard(searchEt);
                // Matches the keyboard's search action, or a hardware enter key. The event is null
                // for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    SearchBean bean = new SearchBean();
                    // The entry is stored under the current user's id, which is the id showData
                    // queries by, so the new term shows up in the reload.
                    bean.setCenterId(GlobalParams.currentUser.getUserId());
                    bean.setName(v.getText().toString().trim());
                    // A failed save is only printed, and the history reload and server search
                    // still run.
                    try {
                        daoManager.addSearch(bean);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // The history is reloaded before the request so the new term appears right
                    // away.
                    showData();
                    getDataList();

                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Hides the soft keyboard for the window that holds v. If the system returns no input manager,
     * nothing happens.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Reloads the current user's history. If the query throws, detailList stays as the list just
     * cleared, so the history shows as empty.
     */
    private void showData() {
        detailList.clear();

        try {
            //查询自己的搜索记录
            detailList = daoManager.querySearchByUserId(GlobalParams.currentUser.getUserId());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The first call builds the adapter. Later calls show the history header again and hand
        // over the new list.
        if (lessonListAdapter == null) {
            lessonListAdapter = new SearchAdapter(R.layout.search_item, detailList, this);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    SearchBean bean = (SearchBean) adapter.getItem(position);

                    // The tapped name is put into the box because getDataList reads its query from
                    // searchEt. The term is not saved to history again.
                    searchEt.setText(bean.getName());
                    getDataList();

                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            historyRl.setVisibility(View.VISIBLE);
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // An empty history hides the header and shows the search_empty layout.
        if (detailList != null && detailList.isEmpty()) {
            historyRl.setVisibility(View.GONE);
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.search_empty, null);
    }

    /**
     * Cancel closes the screen. Delete history clears the DAO entries and reloads the list, which
     * then shows the empty state.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;

            case R.id.delete_search_history:
                try {
                    // A failed delete is only printed, and the list is reloaded anyway.
                    daoManager.deleteSearchDao();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                showData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lessons_search;
    }

    /**
     * Sends the trimmed search text as name, and sends is_mine=1 only when the launching intent's
     * "is_mine" extra is exactly "1".
     */
    private void getDataList() {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("name", searchEt.getText().toString().trim());
        if ("1".equals(getIntent().getStringExtra("is_mine"))) {
            params.put("is_mine", "1");
        }

        HttpManager.get("/api/staffdevelopment/traincourse/search_name/", params, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public LessonListBean analyseResult(String json) {
                return JsonUtils.fromJson(json, LessonListBean.class);
            }

            @Override
            public void onSuccess(LessonListBean mDatas) {
                if (mDatas != null) {
                    // The searchLine view is hidden as soon as a non-null response arrives.
                    searchLine.setVisibility(View.GONE);
                    showData(mDatas);
                }
            }

            @Override
            public void onFailed(int errorCode, String message, String jsonResult) {
                super.onFailed(errorCode, message, jsonResult);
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
     * Each response replaces dataList, with no paging. Every course gets its id from course_id and
     * its kind from course_kind, and the click handler below reads that kind.
     */
    private void showData(LessonListBean result) {

        dataList.clear();

        List<LessonListBean.ResultBean> bean = result.getCourse_list();

        if (bean != null) {
            for (LessonListBean.ResultBean bean1 : bean) {
                bean1.setId(bean1.getCourse_id());
                bean1.setKind(bean1.getCourse_kind());
            }
            dataList.addAll(bean);
        }

        if (dataListAdapter == null) {
            dataListAdapter = new TeacherDevelopCenterSearchListAdapter(R.layout.fragment_teacherdev_home_list_item, dataList, this);
            resultList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            dataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LessonListBean.ResultBean bean = (LessonListBean.ResultBean) adapter.getItem(position);
                    // Kind 3 opens LessonDetailOfflineActivity and kind 1 opens
                    // LessonDetail2Activity, each receiving the bean as the "lesson" extra. Any
                    // other kind does nothing.
                    if (bean.getKind() == 3) {
                        Intent intent = new Intent(CourseCenterSearchActivity.this, LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", bean);
                        startActivity(intent);
                    } else if (bean.getKind() == 1) {
                        Intent intent = new Intent(CourseCenterSearchActivity.this, LessonDetail2Activity.class);
                        intent.putExtra("lesson", bean);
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
        // A search with no courses shows the layout_empty_school empty view.
        if (dataList != null && dataList.isEmpty()) {
            dataListAdapter.setEmptyView(getSearchEmptyView());
            dataListAdapter.notifyDataSetChanged();
        }
    }

    private View getSearchEmptyView() {
        // The view is inflated with no parent, like the history empty view.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }
}
