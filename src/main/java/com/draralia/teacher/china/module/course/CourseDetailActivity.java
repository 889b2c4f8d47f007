/*
 * Shows one course's teaching material in a WebView, with a horizontal strip of related batch
 * courses and an approval bar below it. On start it fetches the teaching plan for applicationId.
 * From the default week it takes the first weekly node, or else the first node of the first daily
 * entry, to set id and kind. It then loads that node's detail: kind 1 uses the material endpoint
 * and any other kind uses the category endpoint. The detail response supplies the WebView URL, the
 * course strip and the approval bar state. Tapping another course in the strip reruns the whole
 * chain, while bus events pick a new id and kind and reload only the detail.
 */
package com.draralia.teacher.china.module.course;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.course.CourseDetailBean;
import com.draralia.teacher.china.model.course.TeacherPlanBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.course.adapter.DetailClassAdapter;
import com.draralia.teacher.china.module.course.event.RefreshEvent;
import com.draralia.teacher.china.module.course.treelist.TreePoint;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailActivity extends BaseActivity {


    /**
     * The non-private view fields are assigned by CourseDetailActivity_ViewBinding in the same
     * package, so they stay null until binding has run.
     */
    WebView mWebView;

    ImageView orderList;
    TextView tv1;
    LinearLayout llStudy;
    RelativeLayout rlTitleMain;
    /**
     * Set only when the study row is tapped; onDestroy uses it to tell the last shown dialog to
     * tear down.
     */
    private BottomDialogFragment editNameDialog;
    Button goApproval;
    RecyclerView rvClass;
    LinearLayout approveLl;
    ImageView ivEmpty;
    TextView tvEmpty;
    RelativeLayout emptyPage;

    private DetailClassAdapter detailClassAdapter;
    /**
     * This is the first backing list given to the adapter. Once a detail response arrives,
     * setNewData moves the adapter onto the server's list, so this one stays empty.
     */
    private List<CourseDetailBean.DataBean.BatchCoursesBean> dataList = new ArrayList<>();
    /**
     * Holds the last successful detail response. A status-0 response resets it to null, and the
     * approval button reads it to fill its extras.
     */
    private CourseDetailBean courseDetailBean;
    TitleBar titlebarAboutUs;
    /**
     * Course whose teaching plan initData fetches; it starts from the intent extra and changes
     * when another course is tapped in the strip.
     */
    private int applicationId = -1;
    /**
     * Node id placed in the detail URL; it is -1 until showData or a bus event sets it.
     */
    private int id = -1;
    /**
     * Chooses the detail endpoint: 1 loads from the material URL, and every other value, including
     * the default -1, loads from the category URL.
     */
    private int kind = -1;

    /**
     * Weekly and daily nodes of the default week from the latest plan; showData clears and refills
     * both on each response.
     */
    private ArrayList<TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean> WeeklyNodesBean = new ArrayList<>();
    private ArrayList<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean> dailyResultBean = new ArrayList<>();

    public int getApplicationId() {
        return applicationId;
    }

    /**
     * Only changes the id used by the next initData call; it does not trigger a reload by itself.
     */
    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Needs the views already bound, since it uses mWebView and rvClass at once. It reads the
     * course and kind extras, both -1 when absent, and sets up the WebView with JavaScript, DOM
     * storage, no cache and a single-column wide viewport. Then it builds the course strip and
     * starts the plan request.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        applicationId = getIntent().getIntExtra("applicationId", -1);
        // This kind survives only if the plan response yields no node; otherwise showData
        // overwrites it.
        kind = getIntent().getIntExtra("kind", -1);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode exists only from API 21, hence the version check; compatibility mode
        // lets an HTTPS page load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        //不显示webview滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //混合协议问题
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // initRecyclerView must come first, because the detail callbacks that follow initData call
        // detailClassAdapter, which would otherwise still be null.
        initRecyclerView();
        initData();
    }

    /**
     * Sets up a horizontal strip with nested scrolling off. Its tap handler makes the tapped
     * course the only chosen one and reloads the plan for it.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvClass.setLayoutManager(linearLayoutManager);
        rvClass.setNestedScrollingEnabled(false);
        detailClassAdapter = new DetailClassAdapter(R.layout.detail_class_item, dataList, act);
        detailClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<CourseDetailBean.DataBean.BatchCoursesBean> sources = (ArrayList<CourseDetailBean.DataBean.BatchCoursesBean>) adapter.getData();
                // Example: with four courses and a tap at position 2, items 0, 1 and 3 are
                // unchecked and item 2 is checked. applicationId becomes item 2's course_id, and
                // initData refetches the plan, which in turn reloads the detail.
                for (int i = 0; i < sources.size(); i++) {
                    if (i == position) {
                        sources.get(i).setChoice(true);
                    } else {
                        sources.get(i).setChoice(false);
                    }
                }
                adapter.notifyDataSetChanged();
                applicationId = sources.get(position).getCourse_id();
                initData();
            }
        });
        rvClass.setAdapter(detailClassAdapter);
    }

    /**
     * Tree-list event: it forces kind to 0, so this node is always loaded from the category
     * endpoint and never from the material one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(TreePoint msg) {
        kind = 0;
        id = msg.getDataId();
        detail();
    }

    /**
     * Weekly node picked in the plan dialog: its own kind and id pick the detail endpoint, using
     * the same rule as showData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogTeacherPlanDismiss(TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean msg) {
        this.kind = msg.getKind();
        id = msg.getId();
        if (this.kind == 1) {
            detailActivity();
        } else {
            detail();
        }
    }

    /**
     * Same as dialogTeacherPlanDismiss, but for a node inside a daily entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogTeacherDismiss(TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean.NodesBean msg) {
        this.kind = msg.getKind();
        id = msg.getId();
        if (this.kind == 1) {
            detailActivity();
        } else {
            detail();
        }
    }

    /**
     * Hides the approval bar first, then reloads the current id with the current kind. The bar
     * reappears only if the auditcourse flag and the reloaded state call for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBottomBtn(RefreshEvent bean) {
        approveLl.setVisibility(View.GONE);
        if (this.kind == 1) {
            detailActivity();
        } else {
            detail();
        }
    }

    /**
     * Click target for the study row and the approval button; the binding class wires both to this
     * method.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_study:
                FragmentManager fm = getSupportFragmentManager();
                // Opens the bottom dialog under a fixed tag and keeps the instance so onDestroy
                // can reach it.
                editNameDialog = BottomDialogFragment.getInstance();
                editNameDialog.show(fm, "fragment_bottom_dialog");
                break;
            case R.id.go_approval:
                // kind is always passed, but the content id and commit ids are added only while a
                // detail is loaded. After a status-0 response the next screen gets kind alone.
                // last_commit_id and commit_id both carry the detail's own id.
                Intent intent = new Intent(act, CourseGoApprovalActivity.class);
                intent.putExtra("kind", kind);
                if (courseDetailBean != null && courseDetailBean.getData() != null) {
                    intent.putExtra("id", courseDetailBean.getData().getContent_id());
                    intent.putExtra("last_commit_id", courseDetailBean.getData().getId());
                    intent.putExtra("commit_id", courseDetailBean.getData().getId());
                }
                act.startActivity(intent);
                break;
        }
    }

    /**
     * ButterKnife.bind finds CourseDetailActivity_ViewBinding and fills the view fields and click
     * listeners, using the window's decor view as the root.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setDestory is sent only if a dialog was shown at some point during this activity's life.
        if (editNameDialog != null) {
            editNameDialog.setDestory();
        }
    }

    /**
     * Loads a material node (kind 1); for id 57 the path is /api/course/app/material/57/commit/.
     * The loading dialog opens in onStart and is closed by both the failure and the completion
     * callbacks.
     */
    private void detailActivity() {
        HttpManager.OnResponse onResponse = new HttpManager.OnResponse<CourseDetailBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public CourseDetailBean analyseResult(String string) {
                return JsonUtils.fromJson(string, CourseDetailBean.class);
            }

            @Override
            public void onSuccess(CourseDetailBean courseDetailBean) {
                if (courseDetailBean != null) {
                    // Status 0 shows the empty page, drops the previously loaded detail and hides
                    // the approval bar.
                    if (courseDetailBean.getStatus() == 0) {
                        CourseDetailActivity.this.courseDetailBean = null;
                        approveLl.setVisibility(View.GONE);
                        emptyPage.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                        return;
                    }
                    CourseDetailActivity.this.courseDetailBean = courseDetailBean;

                    // If the status is not 0 but data is null, the stored bean is replaced while
                    // the WebView, strip and bars keep their previous state.
                    if (courseDetailBean.getData() != null) {
                        mWebView.loadUrl(courseDetailBean.getData().getH5_url());
                        List<CourseDetailBean.DataBean.BatchCoursesBean> batchCoursesBeanList = courseDetailBean.getData().getBatch_courses();
                        if (batchCoursesBeanList != null && !batchCoursesBeanList.isEmpty()) {
                            // Only the course matching applicationId gets marked. This list then
                            // becomes the adapter's data, so the tap handler later edits these
                            // same objects.
                            for (CourseDetailBean.DataBean.BatchCoursesBean batchCoursesBean : batchCoursesBeanList) {
                                if (applicationId == batchCoursesBean.getCourse_id()) {
                                    batchCoursesBean.setChoice(true);
                                }
                            }
                            rvClass.setNestedScrollingEnabled(false);
                            detailClassAdapter.setNewData(batchCoursesBeanList);
                            detailClassAdapter.notifyDataSetChanged();
                        }
                        // The bar changes only when the auditcourse preference is true. State 2
                        // shows the bar with the approve label, and states 0, 1 and 4 hide it,
                        // with 1 and 4 switching the label to view. Any other state leaves the bar
                        // as it was.
                        if (SharePrefUtils.getBoolean("auditcourse")) {
                            if (courseDetailBean.getData().getState() == 0) {
                                approveLl.setVisibility(View.GONE);
                            } else if (courseDetailBean.getData().getState() == 2) {
                                approveLl.setVisibility(View.VISIBLE);
                                goApproval.setText("去审批");
                            } else if (courseDetailBean.getData().getState() == 1) {
                                approveLl.setVisibility(View.GONE);
                                goApproval.setText("去查看");
                            } else if (courseDetailBean.getData().getState() == 4) {
                                approveLl.setVisibility(View.GONE);
                                goApproval.setText("去查看");
                            }
                        }
                        emptyPage.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String dataStr) {
                super.onFailed(errorCode, errorMsg, dataStr);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        };
        HttpManager.get(String.format("/api/course/app/material/%1$d/commit/", id), new ArrayMap<String, String>(), act, onResponse);
    }

    /**
     * Loads a category node, for any kind other than 1, using
     * /api/course/app/category/{id}/commit/. The flow matches detailActivity, but the approval bar
     * uses its own state mapping.
     */
    private void detail() {
        HttpManager.OnResponse onResponse = new HttpManager.OnResponse<CourseDetailBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public CourseDetailBean analyseResult(String string) {
                return JsonUtils.fromJson(string, CourseDetailBean.class);
            }

            @Override
            public void onSuccess(CourseDetailBean courseDetailBean) {
                if (courseDetailBean != null) {
                    // Status 0 empties the page in the same way as detailActivity.
                    if (courseDetailBean.getStatus() == 0) {
                        CourseDetailActivity.this.courseDetailBean = null;
                        approveLl.setVisibility(View.GONE);
                        emptyPage.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);

                        return;
                    }
                    CourseDetailActivity.this.courseDetailBean = courseDetailBean;

                    if (courseDetailBean.getData() != null) {
                        mWebView.loadUrl(courseDetailBean.getData().getH5_url());
                        List<CourseDetailBean.DataBean.BatchCoursesBean> batchCoursesBeanList = courseDetailBean.getData().getBatch_courses();
                        if (batchCoursesBeanList != null && !batchCoursesBeanList.isEmpty()) {
                            for (CourseDetailBean.DataBean.BatchCoursesBean batchCoursesBean : batchCoursesBeanList) {
                                if (applicationId == batchCoursesBean.getCourse_id()) {
                                    batchCoursesBean.setChoice(true);
                                }
                            }
                            rvClass.setNestedScrollingEnabled(false);
                            detailClassAdapter.setNewData(batchCoursesBeanList);
                            detailClassAdapter.notifyDataSetChanged();
                        }
                        // Unlike the material path, state 1 shows the bar with the approve label
                        // here. States 0, 2 and 3 hide it, with 2 and 3 switching the label to
                        // view.
                        if (SharePrefUtils.getBoolean("auditcourse")) {
                            if (courseDetailBean.getData().getState() == 0) {
                                approveLl.setVisibility(View.GONE);
                            } else if (courseDetailBean.getData().getState() == 1) {
                                approveLl.setVisibility(View.VISIBLE);
                                goApproval.setText("去审批");
                            } else if (courseDetailBean.getData().getState() == 2) {
                                approveLl.setVisibility(View.GONE);
                                goApproval.setText("去查看");
                            } else if (courseDetailBean.getData().getState() == 3) {
                                approveLl.setVisibility(View.GONE);
                                goApproval.setText("去查看");
                            }
                        }
                        emptyPage.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String dataStr) {
                super.onFailed(errorCode, errorMsg, dataStr);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        };
        HttpManager.get(String.format("/api/course/app/category/%1$d/commit/", id), new ArrayMap<String, String>(), act, onResponse);
    }


    /**
     * Fetches the teaching plan for applicationId; for example, 12 gives
     * /api/course/app/course/12/teach_plan/. A non-null result goes to showData, which then picks
     * and loads one detail.
     */
    private void initData() {
        HttpManager.OnResponse<TeacherPlanBean> onResponse = new HttpManager.OnResponse<TeacherPlanBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public TeacherPlanBean analyseResult(String string) {
                return JsonUtils.fromJson(string, TeacherPlanBean.class);
            }

            @Override
            public void onSuccess(TeacherPlanBean bean) {
                if (bean != null) {
                    showData(bean);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String dataStr) {
                super.onFailed(errorCode, errorMsg, dataStr);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        };
        HttpManager.get(String.format("/api/course/app/course/%1$d/teach_plan/", applicationId), new ArrayMap<String, String>(), act, onResponse);
    }

    /**
     * Picks the node to show from the default week. Example: with default_week_index 1 it reads
     * category[1] and uses id and kind from its first weekly node if it has any. Otherwise it uses
     * the first node of its first daily entry, and with neither, id and kind keep their earlier
     * values.
     */
    private void showData(TeacherPlanBean bean) {
        if (bean.getData() == null) {
            return;
        }


        try {
            // Clearing before the lookup means that a null category, an index out of range or a
            // failed cast leaves this list empty rather than holding the previous week's nodes;
            // the catch swallows those exceptions.
            WeeklyNodesBean.clear();
            ArrayList<TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean> weekly_nodes =
                    (ArrayList<TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean>)
                            bean.getData().getCategory().get(bean.getData().getDefault_week_index()).getWeekly_nodes();

            if (weekly_nodes != null) {
                WeeklyNodesBean.addAll(weekly_nodes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dailyResultBean.clear();
            ArrayList<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean> daily_nodes =
                    (ArrayList<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean>)
                            bean.getData().getCategory().get(bean.getData().getDefault_week_index()).getDaily_nodes();
            if (daily_nodes != null) {
                dailyResultBean.addAll(daily_nodes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Weekly nodes take priority over daily ones.
        if (!WeeklyNodesBean.isEmpty()) {
            id = WeeklyNodesBean.get(0).getId();
            this.kind = WeeklyNodesBean.get(0).getKind();
        } else {
            if (dailyResultBean.isEmpty() || dailyResultBean.get(0).getNodes().isEmpty()) {
            } else {
                id = dailyResultBean.get(0).getNodes().get(0).getId();
                kind = dailyResultBean.get(0).getNodes().get(0).getKind();
            }
        }

        // kind 1 goes to the material endpoint; 0, -1 and every other value go to the category
        // endpoint.
        if (kind == 1) {
            detailActivity();
        } else {
            detail();
        }
    }

    private void getDataFromServer() {
    }

    /**
     * Layout resource for this screen, returned to BaseActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }
}
