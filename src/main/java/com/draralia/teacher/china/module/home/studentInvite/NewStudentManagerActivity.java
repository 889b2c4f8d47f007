/*
 * Shows a teacher's pending applications in up to three tabs (student, guardian and pickup), each
 * backed by one list endpoint held in urlAddress. On start, a permission request decides which tab
 * headers become visible and which list loads first. getData pages through the current endpoint
 * into teacherArrayList, which is the adapter's backing list, and tags each row with a kind so
 * that clicks can route correctly. Agree and refuse buttons post an audit request chosen by that
 * kind, then restart a pull-to-refresh that reloads page 1. The shared state is urlAddress, page
 * and approveStatus, which tab clicks, the refresh layout callbacks and async responses all read
 * and write.
 */
package com.draralia.teacher.china.module.home.studentInvite;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ManageStudentBean;
import com.draralia.teacher.china.model.StudentParentReceiveApprovalBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.studentInvite.adapter.StudentManageListAdapter;
import com.draralia.teacher.china.module.home.studentInvite.event.ApplicationEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewStudentManagerActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_student_status)
    TextView tvStudentStatus;
    @BindView(R.id.ll_student)
    RelativeLayout llStudent;
    @BindView(R.id.tv_parent)
    TextView tvParent;
    @BindView(R.id.tv_parent_status)
    TextView tvParentStatus;
    @BindView(R.id.ll_parent)
    RelativeLayout llParent;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    @BindView(R.id.tv_receive_status)
    TextView tvReceiveStatus;
    @BindView(R.id.ll_receive)
    RelativeLayout llReceive;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Built over teacherArrayList, so rows are changed by mutating that list in place and calling
     * notifyDataSetChanged, never by handing the adapter a new list.
     */
    private StudentManageListAdapter studentManageListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page index sent as the "page" query value; each tab switch or refresh resets it to
     * 1 and each load-more raises it by one.
     */
    private int page = 1;
    /**
     * Fixed page length sent as "page_size"; a load-more that returns zero rows is what disables
     * further loading, not a short page.
     */
    private int page_size = 15;
    /**
     * Holds only rows from the current endpoint, because every refresh clears it before adding the
     * new page.
     */
    private ArrayList<ManageStudentBean> teacherArrayList = new ArrayList<>();
    /**
     * Inflated without a parent and attached to the adapter only when a refresh yields zero rows.
     */
    private View emptyView;
    /**
     * Read later by the success callbacks of both approval requests to choose the toast text and
     * icon.
     */
    private int approveStatus = 1; // 1是同意，0是拒绝
    /**
     * Doubles as the identity of the active tab: getData compares it against the endpoint literals
     * to set each row's kind and to discard stale responses.
     */
    private String urlAddress = "/api/guardians/application/student/list/";
    /**
     * When the launching intent sets this flag, the pickup tab is preferred both here and in
     * getCanShow.
     */
    private boolean isFromAnnounce = false;

    /**
     * Runs the setup in order: read the intent flag, wire the list, prepare the empty view, then
     * ask for permissions; getCanShow must come after initRecycle because its callback calls
     * getData, which uses the adapter.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        isFromAnnounce = getIntent().getBooleanExtra("isFromAnnounce", false);
        if (isFromAnnounce) {
            // Preselects the pickup endpoint so a load started before the permission reply already
            // targets the pickup list.
            urlAddress = "/api/guardians/pickup/guardian/list/";
        }
        initRecycle();
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_teacher, null, false);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(R.string.text_empty));
        // No list is fetched directly here; the first getData call happens only inside the
        // permission callback.
        getCanShow();

    }

    /**
     * Wires pull-to-refresh and load-more to getData, creates the adapter over the shared list,
     * and routes row and button clicks by each row's kind.
     */
    private void initRecycle() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh starts again from page 1 and re-enables load-more, which an earlier
                // empty page may have switched off.
                page = 1;
                refreshLayout.setEnableLoadmore(true);
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raised before the request; if the load-more fails, onCompleted in getData lowers
                // it again so the same page is retried next time.
                page++;
                getData(false);
            }
        });
        // recyclerview设置
        studentManageListAdapter = new StudentManageListAdapter(R.layout.layout_item_manage_student, teacherArrayList, act);
        linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(studentManageListAdapter);
        rvList.addItemDecoration(new DividerItemDecoration(act, 1, 2, R.color.divider_color));
        // Both buttons send the same request and differ only in approveStatus; a kind of -1
        // (pickup rows) uses the pickup endpoint, and kinds 0 and 1 use the shared guardian audit
        // endpoint.
        studentManageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is read from the adapter, while the request uses
                // teacherArrayList.get(position); these match because the adapter wraps that same
                // list.
                ManageStudentBean bean = (ManageStudentBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_agree:
                        approveStatus = 1;
                        //同意
                        if (bean.getKind() == -1) {
                            // 接送
                            commitReceiveApprove(teacherArrayList.get(position));
                        } else {
                            // 家长、学生通过的接口
                            commitApprove(teacherArrayList.get(position));
                        }

                        break;
                    case R.id.tv_refuse:
                        approveStatus = 0;
                        if (bean.getKind() == -1) {
                            // 接送
                            commitReceiveApprove(teacherArrayList.get(position));
                        } else {
                            // 家长、学生通过的接口
                            commitApprove(teacherArrayList.get(position));
                        }
                        break;
                }
            }
        });
        // Opens a detail screen with the row id as "applicationId"; pickup rows (kind -1) open
        // ReceiveDetailActivity, and all other kinds open StudentManagerDetailActivity.
        studentManageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ManageStudentBean bean = (ManageStudentBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("applicationId", bean.getId());
                if (bean.getKind() == -1) {
                    openActivity(ReceiveDetailActivity.class, bundle);
                } else {
                    openActivity(StudentManagerDetailActivity.class, bundle);
                }

            }
        });
    }

    /**
     * 审批邀请
     */
    private void commitApprove(ManageStudentBean bean) {
        // Posts application_id with the current approveStatus; the response body is ignored
        // because analyseResult returns null, so success depends only on HttpManager calling
        // onSuccess.
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("application_id", bean.getId());
        jsonObject.addProperty("status", approveStatus);
        HttpManager.post("/api/guardians/applications/audit/", jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                String toastStr;
                int img = 0;
                if (approveStatus == 1) {
                    toastStr = getResources().getString(R.string.text_teacher_hasagree);
                    img = R.drawable.icon_teacher_agree;
                } else {
                    toastStr = getResources().getString(R.string.text_teacher_hasrefuse);
                    img = R.drawable.icon_teacher_refuse;
                }
                ToastUtils.ShowImageToast(act, toastStr, img);
                // Triggers the refresh listener, which resets page to 1 and reloads the current
                // tab so the handled application's new state appears.
                refreshLayout.startRefresh();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs on success and on failure, so the loading dialog opened at the start is
                // always dismissed.
                cancelLoadDialog();
            }
        });
    }

    /**
     * 接送人通过申请
     */
    private void commitReceiveApprove(ManageStudentBean bean) {
        // Same flow as commitApprove, but it sends pickup_id to the pickup accept endpoint; the
        // shown code calls it only for rows whose kind is -1.
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pickup_id", bean.getId());
        jsonObject.addProperty("status", approveStatus);
        HttpManager.post("/api/guardians/pickup/accept/", jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                String toastStr;
                int img = 0;
                if (approveStatus == 1) {
                    toastStr = getResources().getString(R.string.text_teacher_hasagree);
                    img = R.drawable.icon_teacher_agree;
                } else {
                    toastStr = getResources().getString(R.string.text_teacher_hasrefuse);
                    img = R.drawable.icon_teacher_refuse;
                }
                ToastUtils.ShowImageToast(act, toastStr, img);
                refreshLayout.startRefresh();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Loads one page of the current endpoint; isRefresh true replaces the list, and false appends
     * to it. The result is applied only if the tab has not changed while the request was in
     * flight.
     */
    private void getData(final boolean isRefresh) {
        // The endpoint is captured at request time so that the callbacks can tell whether
        // urlAddress has been switched since the request was sent.
        final String url = urlAddress;
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("page", "" + page);
        data.put("page_size", "" + page_size);
        HttpManager.get(url, data, act, new HttpManager.OnResponse<List<ManageStudentBean>>() {
            @Override
            public List<ManageStudentBean> analyseResult(String json) {
                // Reads the "results" array of the response; a body without that key gives null,
                // which leaves the list untouched for both refresh and load-more.
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                if (jsonObject.has("results")) {
                    List<ManageStudentBean> manageStudentBeanList = Arrays.asList(JsonUtils.fromJson(jsonObject.get("results").getAsJsonArray(), ManageStudentBean[].class));
                    return new ArrayList<ManageStudentBean>(manageStudentBeanList);
                }
                return null;
            }

            @Override
            public void onSuccess(List<ManageStudentBean> manageStudentBeanList) {
                // Drops a response that belongs to a tab the user has already left. For example,
                // if a student page is in flight when the guardian tab is clicked, urlAddress no
                // longer equals url, so the late rows are never mixed into the guardian list.
                if (!url.equals(urlAddress)) {
                    return;
                }
                if (isRefresh) {
                    // A null result keeps the old rows on screen; an empty non-null result clears
                    // them and shows the empty view.
                    if (manageStudentBeanList != null) {
                        teacherArrayList.clear();
                        teacherArrayList.addAll(manageStudentBeanList);
                        // The kind is derived from the endpoint, not from the response: student
                        // list gives 0, guardian list gives 1, and pickup list gives -1. The click
                        // handlers rely on these values to pick the approval endpoint and the
                        // detail screen.
                        if ("/api/guardians/application/student/list/".equals(urlAddress)) {
                            for (ManageStudentBean bean : teacherArrayList) {
                                bean.setKind(0);
                            }
                        }
                        if ("/api/guardians/application/guardian/list/".equals(urlAddress)) {
                            for (ManageStudentBean bean : teacherArrayList) {
                                bean.setKind(1);
                            }
                        }
                        if ("/api/guardians/pickup/guardian/list/".equals(urlAddress)) {
                            for (ManageStudentBean bean : teacherArrayList) {
                                bean.setKind(-1);
                            }

                        }
                        // The empty view is set only here, after a refresh that returns no rows;
                        // the adapter decides when to display it.
                        if (teacherArrayList.size() <= 0) {
                            studentManageListAdapter.setEmptyView(emptyView);
                        }
                        studentManageListAdapter.notifyDataSetChanged();
                    }

                } else {
                    // Any non-empty page is appended, and the kind loop below re-tags the whole
                    // list, which is harmless because every row comes from the same endpoint.
                    if (manageStudentBeanList != null && manageStudentBeanList.size() > 0) {
                        teacherArrayList.addAll(manageStudentBeanList);
                        if ("/api/guardians/application/student/list/".equals(urlAddress)) {
                            for (ManageStudentBean bean : teacherArrayList) {
                                bean.setKind(0);
                            }
                        }
                        if ("/api/guardians/application/guardian/list/".equals(urlAddress)) {
                            for (ManageStudentBean bean : teacherArrayList) {
                                bean.setKind(1);
                            }
                        }
                        if ("/api/guardians/pickup/guardian/list/".equals(urlAddress)) {
                            for (ManageStudentBean bean : teacherArrayList) {
                                bean.setKind(-1);
                            }

                        }
                        studentManageListAdapter.notifyDataSetChanged();

                    } else {
                        // An empty or null page ends paging until the next refresh or tab switch.
                        // For example, with 31 rows, pages 1 to 3 return 15, 15 and 1 rows, and
                        // page 4 returns none and lands here.
                        refreshLayout.setEnableLoadmore(false);
                        Toast.makeText(act, R.string.text_no_more, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Each branch closes the spinner that started the request, whether or not the
                // result was used.
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    // Undoes the page++ from onLoadMore on failure, but only while the tab is
                    // unchanged; after a tab switch, page has already been reset to 1 and must not
                    // be lowered.
                    if (!isSuccess() && url.equals(urlAddress)) page--;
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    // 接送人数据

    private void getReceiveData(final boolean isRefresh) {
        String url = urlAddress;
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("page", "" + page);
        data.put("page_size", "" + page_size);
        HttpManager.get(url, data, act, new HttpManager.OnResponse<List<ManageStudentBean>>() {
            @Override
            public List<ManageStudentBean> analyseResult(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                if (jsonObject.has("results")) {
                    List<ManageStudentBean> manageStudentBeanList = Arrays.asList(JsonUtils.fromJson(jsonObject.get("results").getAsJsonArray(), ManageStudentBean[].class));
                    return new ArrayList<ManageStudentBean>(manageStudentBeanList);
                }
                return null;
            }

            @Override
            public void onSuccess(List<ManageStudentBean> manageStudentBeanList) {
                if (isRefresh) {
                    if (manageStudentBeanList != null) {
                        teacherArrayList.clear();
                        teacherArrayList.addAll(manageStudentBeanList);
                        if (teacherArrayList.size() <= 0) {
                            studentManageListAdapter.setEmptyView(emptyView);
                        }
                        studentManageListAdapter.notifyDataSetChanged();
                    }

                } else {
                    if (manageStudentBeanList != null && manageStudentBeanList.size() > 0) {
                        teacherArrayList.addAll(manageStudentBeanList);
                        studentManageListAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                        Toast.makeText(act, R.string.text_no_more, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * event消息监听
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppicationChange(ApplicationEvent event) {
        // Any ApplicationEvent, for example one posted from a detail screen, reloads page 1 of the
        // current tab on the main thread.
        refreshLayout.startRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers of this activity to the inflated
        // layout.
        ButterKnife.bind(this);
    }

    /**
     * Each header highlights itself with the theme colour and its status marker, greys the other
     * two, points urlAddress at its endpoint and reloads from page 1.
     */
    @OnClick({R.id.ll_student, R.id.ll_parent, R.id.ll_receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_student:
                tvStudent.setTextColor(getResources().getColor(R.color.theme_color));
                tvStudentStatus.setVisibility(View.VISIBLE);
                tvParent.setTextColor(getResources().getColor(R.color.color_333333));
                tvParentStatus.setVisibility(View.GONE);
                tvReceive.setTextColor(getResources().getColor(R.color.color_333333));
                tvReceiveStatus.setVisibility(View.GONE);
                urlAddress = "/api/guardians/application/student/list/";
                page = 1;
                // Load-more is re-enabled because the tab being left may have reached its last
                // page and switched it off.
                refreshLayout.setEnableLoadmore(true);
                getData(true);
                break;
            case R.id.ll_parent:
                tvStudent.setTextColor(getResources().getColor(R.color.color_333333));
                tvStudentStatus.setVisibility(View.GONE);
                tvParent.setTextColor(getResources().getColor(R.color.theme_color));
                tvParentStatus.setVisibility(View.VISIBLE);
                tvReceive.setTextColor(getResources().getColor(R.color.color_333333));
                tvReceiveStatus.setVisibility(View.GONE);
                urlAddress = "/api/guardians/application/guardian/list/";
                page = 1;
                refreshLayout.setEnableLoadmore(true);
                getData(true);
                break;
            case R.id.ll_receive:
                tvStudent.setTextColor(getResources().getColor(R.color.color_333333));
                tvStudentStatus.setVisibility(View.GONE);
                tvParent.setTextColor(getResources().getColor(R.color.color_333333));
                tvParentStatus.setVisibility(View.GONE);
                tvReceive.setTextColor(getResources().getColor(R.color.theme_color));
                tvReceiveStatus.setVisibility(View.VISIBLE);
                urlAddress = "/api/guardians/pickup/guardian/list/";
                page = 1;
                refreshLayout.setEnableLoadmore(true);
                getData(true);
                break;
        }
    }

    /**
     * Asks which application types this teacher may handle, reveals the matching tab headers, and
     * starts the first list load.
     */
    private void getCanShow() {
        HttpManager.get("/api/guardians/permission/", act, new HttpManager.OnResponse<StudentParentReceiveApprovalBean>() {
            @Override
            public StudentParentReceiveApprovalBean analyseResult(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                // A missing "status" or any value other than 1 gives null, so onSuccess does
                // nothing: no header is revealed and no list is loaded.
                if (!jsonObject.has("status")) {
                    return null;
                }
                int status = jsonObject.get("status").getAsInt();
                if (status != 1) {
                    return null;
                } else {
                    return JsonUtils.fromJson(jsonObject, StudentParentReceiveApprovalBean.class);
                }
            }

            @Override
            public void onSuccess(StudentParentReceiveApprovalBean studentParentReceiveApprovalBean) {
                if (studentParentReceiveApprovalBean != null) {
                    // Each permission flag equal to 1 makes its header visible; headers are never
                    // hidden here, so their layout visibility stays otherwise.
                    if (studentParentReceiveApprovalBean.getStudent_permission() == 1) {
                        llStudent.setVisibility(View.VISIBLE);
                    }
                    if (studentParentReceiveApprovalBean.getGuardian_permission() == 1) {
                        llParent.setVisibility(View.VISIBLE);
                    }
                    if (studentParentReceiveApprovalBean.getPickup_permission() == 1) {
                        llReceive.setVisibility(View.VISIBLE);
                    }
                    // Coming from the launching intent with pickup permission selects the pickup
                    // tab directly and skips the default order below.
                    if (isFromAnnounce && studentParentReceiveApprovalBean.getPickup_permission() == 1) {
                        tvStudent.setTextColor(getResources().getColor(R.color.color_333333));
                        tvStudentStatus.setVisibility(View.GONE);
                        tvParent.setTextColor(getResources().getColor(R.color.color_333333));
                        tvParentStatus.setVisibility(View.GONE);
                        tvReceive.setTextColor(getResources().getColor(R.color.theme_color));
                        tvReceiveStatus.setVisibility(View.VISIBLE);
                        urlAddress = "/api/guardians/pickup/guardian/list/";
                        page = 1;
                        getData(true);
                        return;
                    }
                    // The default tab is the first visible header in the order student, guardian,
                    // pickup. Visibility is read from the view, so a header that is visible by
                    // layout also counts; if none is visible, nothing loads.
                    if (llStudent.getVisibility() == View.VISIBLE) {
                        urlAddress = "/api/guardians/application/student/list/";
                        getData(true);
                    } else if (llParent.getVisibility() == View.VISIBLE) {
                        urlAddress = "/api/guardians/application/guardian/list/";
                        getData(true);
                    } else if (llReceive.getVisibility() == View.VISIBLE) {
                        urlAddress = "/api/guardians/pickup/guardian/list/";
                        getData(true);
                    }


                }
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_student_manager;
    }
}
