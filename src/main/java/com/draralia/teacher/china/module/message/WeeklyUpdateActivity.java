/*
 * Shows a paged list of weekly updates fetched from /api/weeklyupdates/. Pull-to-refresh reloads
 * page one, and scrolling past the last row loads the next page. getDataFromServer sends the
 * request with currentPage, and handleWeeklyUpdateRsp turns the response into WeeklyUpdate rows in
 * weeklyUpdateList, the same list the adapter displays. The refresh handler, the scroll listener
 * and the request callbacks share the querying, refreshing, hasNext and currentPage fields to keep
 * one load in flight and to track the next page. A permission check runs on resume, and tapping a
 * row opens WeeklyUpdateDetailActivity with request code 4, whose returned status is written back
 * into the clicked row.
 */
package com.draralia.teacher.china.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.WeeklyUpdate;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.WeeklyUpdateAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class WeeklyUpdateActivity extends BaseActivity implements MyItemClickListener {

    /**
     * Extra keys shared with WeeklyUpdateDetailActivity, which reads the update id and the
     * permission flag under these names.
     */
    public static final String WEEKLY_UPDATE_ID = "weeklyUpdateId";
    public static final String EXTRA_HAS_PERMISSION = "hasPermission";

    RecyclerView mRecyclerView;

    PtrFrameLayout mPullToRefreshFrame;

    TextView mServiceTitle;

    private LinearLayoutManager layoutManager;
    private WeeklyUpdateAdapter weeklyUpdateAdapter;
    /**
     * Set by onScrolled when the last row is visible during a downward scroll, then consumed and
     * cleared when the list next goes idle.
     */
    private boolean scrollDown = false;
    /**
     * True from the start of a page request until its onCompleted callback; the refresh handler
     * and the scroll listener both skip loading while it is set.
     */
    private boolean querying = false;
    /**
     * Marks a load started by pull-to-refresh, so onCompleted knows it must close the refresh
     * header.
     */
    private boolean refreshing = false;
    /**
     * Mirrors whether the last response carried a next link; scrolling to the end fetches another
     * page only when it is true.
     */
    private boolean hasNext = false;
    private ArrayList<WeeklyUpdate> weeklyUpdateList = new ArrayList<>();
    /**
     * Result of the permissions request, passed to the detail screen to enable or hide its action
     * menu.
     */
    private boolean hasPermission = false;
    /**
     * Stays false until a permissions response containing a status arrives, so onResume repeats
     * the check on every resume until then.
     */
    private boolean checkPermissionSuccess = false;

    /**
     * Page number sent with the next request; pull-to-refresh resets it to 1, and it goes up by
     * one each time a response has a next link.
     */
    private int currentPage = 1;
    private int currentPosition = -1; //当前点击的条目
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weekly_update;
    }

    /**
     * The view binding wires this to the back button; any other id is ignored.
     */
    void click(View view) {
        if (view.getId() == R.id.b_back) {
            finish();
        }
    }

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageWeeklyUpdate();
        // Widgets are set up before the first load because handleWeeklyUpdateRsp notifies the
        // adapter created in initWidgetProperty.
        initWidgetProperty();
        getDataFromServer(true);
    }

    protected void initWidgetProperty() {
        mServiceTitle.setText(R.string.title_weekly_update);

        RepeatAnimView repeatHead = (RepeatAnimView) ViewUtils.getRepeatHead(act);
                mPullToRefreshFrame.setHeaderView(repeatHead);
        mPullToRefreshFrame.addPtrUIHandler(repeatHead);
        mPullToRefreshFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                if (querying) {
                    // A load is already running; close the header instead of leaving it open.
                    frame.refreshComplete();
                    return;
                }
                // Without a network the header is closed at once; otherwise page 1 is reloaded,
                // and refreshing tells onCompleted to close the header.
                if (Utils.isNetworkConnected()) {
                    refreshing = true;
                    currentPage = 1;
                    getDataFromServer(true);
                } else {
                    showToast(R.string.open_network);
                    frame.refreshComplete();
                }
            }
        });

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(act);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act, 1));
        mRecyclerView.setLayoutManager(layoutManager);

        weeklyUpdateAdapter = new WeeklyUpdateAdapter(act, weeklyUpdateList);
        mRecyclerView.setAdapter(weeklyUpdateAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading waits for the scroll to settle, so one fling past the end requests at
                // most one page; the flag is cleared even when no load starts, so a later page
                // needs a fresh downward scroll to the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDown) {
                    if (!querying && hasNext) {
                        getDataFromServer(false);
                    }
                    scrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 limits this to downward scrolls; with 20 rows the trigger is the row at
                // index 19 becoming visible.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 && dy > 0) {
                    scrollDown = true;
                }
            }
        });

        weeklyUpdateAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (! checkPermissionSuccess) {
            fetchPermission();
        }
    }

    private void fetchPermission() {
        // Asks about the manage permission for weeklyupdatev2, which gives the path
        // /api/app/permissions/weeklyupdatev2/manage/.
        HttpManager.get(String.format("/api/app/permissions/%s/%s/", "weeklyupdatev2", "manage"), this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(final String return_data) {
                return new JsonParser().parse(return_data).getAsJsonObject();
            }

            @Override
            public void onSuccess(final JsonObject response) {
                // A status of 1 grants permission and any other number denies it; a response
                // without status leaves both flags unchanged, so the check is repeated on the next
                // resume.
                if (response != null && response.has("status")) {
                    checkPermissionSuccess = true;
                    hasPermission = response.get("status").getAsInt() == 1;
                }
            }
        });
    }


    private void getDataFromServer(final boolean isRefresh) {
        // With no network nothing is sent and querying keeps its current value.
        if (!Utils.isNetworkConnected()) return;
        final String url = ConstantValues.API_HOST + "/api/weeklyupdates/";
        final ArrayMap<String, String> params = new ArrayMap<>();
        // The page number is read when the request is built; the increment for the following page
        // happens in handleWeeklyUpdateRsp.
        params.put("page", currentPage + "");
        querying = true;

        HttpManager.get(url, params, this, new HttpManager.OnResponse<NetworkBean.GetWeeklyUpdateRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                // Clearing querying here lets the refresh handler and the scroll listener start
                // loads again.
                querying = false;
                if (refreshing) {
                    refreshing = false;
                    mPullToRefreshFrame.refreshComplete();
                }
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.GetWeeklyUpdateRsp analyseResult(final String return_data) {
                return JsonUtils.fromJson(return_data, NetworkBean.GetWeeklyUpdateRsp.class);
            }

            @Override
            public void onSuccess(final NetworkBean.GetWeeklyUpdateRsp rsp) {
                handleWeeklyUpdateRsp(rsp, isRefresh);
            }
        });
    }

    /**
     * Builds rows from one response page: a refresh replaces the list, and any other load appends
     * after the rows already shown.
     */
    private void handleWeeklyUpdateRsp(final NetworkBean.GetWeeklyUpdateRsp rsp, final boolean isRefresh) {

        if (isRefresh) {
            weeklyUpdateList.clear();
        }

        // A null next link means this page was the last one.
        if (rsp.next == null) {
            hasNext = false;
        } else {
            hasNext = true;
            currentPage += 1;
        }

        int size = rsp.results.length;

        for (int i = 0; i < size; i++) {
            NetworkBean.WeeklyUpdate entity = rsp.results[i];
            if (entity == null) {
                continue;
            }
            WeeklyUpdate weeklyUpdate = new WeeklyUpdate();
            weeklyUpdate.setId(entity.id);
            weeklyUpdate.setTitle(entity.title);
            weeklyUpdate.setDate(entity.last_update);
            weeklyUpdate.setStatus(entity.status);

            final NetworkBean.WeeklyUpdateCreatedBy createdBy = entity.created_by;

            // Entries without created_by are not added to the list at all.
            if (createdBy != null) {
                weeklyUpdate.setAvatarUrl(createdBy.avatar);

                String[] classesNameList = entity.classes_name_list;
                String shareClassName = "";
                // Joins class names with commas: for A and B the builder holds A,B, and dropping
                // the final character gives A,B; an empty array leaves an empty string.
                if (classesNameList.length > 0) {
                    StringBuilder classBuilder = new StringBuilder();
                    for (int index = 0; index < classesNameList.length; index++) {
                        classBuilder.append(classesNameList[index]).append(",");
                    }
                    shareClassName = classBuilder.substring(0, classBuilder.length() - 1);
                }
                weeklyUpdate.setShare_class(shareClassName);
                final String imageUrls = entity.image_list;
                // image_list arrives as one string: its quotes and spaces are removed, then its
                // first and last characters, so ["a.jpg", "b.jpg"] becomes a.jpg,b.jpg before it
                // is split on commas.
                if (! TextUtils.isEmpty(imageUrls)) {
                    String realImgUrls = imageUrls.replace("\"", "").replace(" ", "");
                    realImgUrls = realImgUrls.substring(1, realImgUrls.length() - 1);
                    final String[] urls = realImgUrls.split(",");
                    weeklyUpdate.setImageUrls(urls);
                    weeklyUpdate.setFirstImageUrl(urls[0]);
                }
                weeklyUpdateList.add(weeklyUpdate);
            }
        }
        // One full adapter refresh covers both the replaced and the appended cases.
        weeklyUpdateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // Remembered so onActivityResult can update the status of this row.
        currentPosition = position;
        final Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_HAS_PERMISSION, hasPermission);
        bundle.putLong(WEEKLY_UPDATE_ID, weeklyUpdateList.get(position).getId());
        // Request code 4 is the one onActivityResult checks for.
        openActivity(WeeklyUpdateDetailActivity.class, bundle, true, 4, false);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode != 4) {
            return;
        }

        // The detail screen sends isDataChanged and updateStatus; the new status is applied to the
        // row recorded in currentPosition.
        final Bundle bundle = resultData.getExtras();
        if (bundle != null) {
            boolean isDataChanged = bundle.getBoolean("isDataChanged");
            String updateStatus = bundle.getString("updateStatus");

            if (isDataChanged) {
                weeklyUpdateList.get(currentPosition).setStatus(updateStatus);
                weeklyUpdateAdapter.notifyDataSetChanged();
            }
        }
    }
}
