/*
 * Shows a paged list of enrollment enquiries waiting for follow-up, loaded from the server, with
 * pull-to-refresh and load-more. bindFinish sets up the title, the refresh callbacks and the list,
 * then requests the first page. getData sends the current page with a cookie header and parses the
 * reply into EnrollmentModel items. showData merges those items into dataList, the one list shared
 * with the adapter. Taps on a row or its child views open the detail screen, the add-follow-up
 * screen or the phone dialer, and an EnrollmentEvent reloads from page 1.
 */
package com.draralia.teacher.china.module.enrollment_follow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.enrollment.EnrollmentModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.enrollment_follow.adapter.EnrollmentListAdapter;
import com.draralia.teacher.china.module.enrollment_follow.event.EnrollmentEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 入学公告
 */
public class EnrollmentListAnnounceActivity extends BaseActivity {

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // The refresh listener and the adapter must both exist before getData, because its
        // callbacks call finishRefreshing and notifyDataSetChanged.
        initView();
        initRecycleView();

        getData();
    }

    private void initView() {
        titleBar.setTitle(R.string.string_title_enrollment);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh resets paging, so showData clears the old rows before adding page 1.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page is advanced before the request; onCompleted moves it back if that page did
                // not load.
                page++;
                getData();
            }
        });
    }

    private void getData() {
        String url = ConstantValues.API_HOST + "/api/enquiry/list/pending-followup/";

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "" + page);

        ArrayMap<String, String> head = new ArrayMap<>();
        try {
            // If building the cookie fails, the error is only printed and the request still goes
            // out with an empty header map.
            head.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Captures the page this request was made for, so onCompleted can tell whether a newer
        // refresh or load-more has changed page since.
        final int requestPage = page;
        HttpManager.get(url, head, params, act, new HttpManager.OnResponse<List<EnrollmentModel>>() {
            private boolean loaded;

            @Override
            public List<EnrollmentModel> analyseResult(String json) {
                JsonObject jonsObj = new JsonParser().parse(json).getAsJsonObject();
                // Any reply without status 1 yields null, which showData treats as no new rows and
                // onCompleted treats as a failed load.
                if (jonsObj.has("status") && jonsObj.get("status").getAsInt() == 1) {
                    JsonObject dataObj = jonsObj.get("data").getAsJsonObject();
                    JsonArray results = dataObj.get("results").getAsJsonArray();
                    return Arrays.asList(JsonUtils.fromJson(results, EnrollmentModel[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<EnrollmentModel> resp) {
                // loaded stays false unless a non-null list reaches here.
                loaded = resp != null;
                showData(resp);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Example: a load-more for page 3 fails while page is still 3, so page goes back
                // to 2 and the next load-more asks for page 3 again. Page 1 is never decremented,
                // and nothing is undone if another request has already changed page.
                if (!loaded && page == requestPage && page > 1) {
                    page--;
                }
                // The same getData serves both refresh and load-more, so both indicators are
                // stopped whichever one started it.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void showData(List<EnrollmentModel> resp) {
        // Page 1 replaces the list; any later page is appended. A null reply on page 1 therefore
        // leaves the list empty.
        if (page == 1) {
            dataList.clear();
        }
        if (resp != null) {
            dataList.addAll(resp);
        }

        if (dataList.size() == 0) {
            // The empty view is set only when no rows remain after the merge.
            adapter.setEmptyView(getEmptyView());
        }
        adapter.notifyDataSetChanged();
    }

    private View getEmptyView() {
        View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tvHint = emptyView.findViewById(R.id.tv_empty);
        // The hint text is hidden, so the empty state shows only the rest of the inflated layout.
        tvHint.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * These three views are package-visible so EnrollmentListAnnounceActivity_ViewBinding can
     * assign them by id.
     */
    TwinklingRefreshLayout refreshLayout;
    RecyclerView rvList;
    TitleBar titleBar;
    private EnrollmentListAdapter adapter;
    /**
     * The adapter is given this exact list instance, so it must be changed in place (clear,
     * addAll) and never reassigned, or the adapter would stop seeing updates.
     */
    private ArrayList<EnrollmentModel> dataList = new ArrayList<>();
    private int page = 1;

    private void initRecycleView() {
        //布置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        adapter = new EnrollmentListAdapter(R.layout.item_enrollment_list, dataList, act);
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Row positions index straight into dataList, which matches the adapter's data
                // because both are the same list.
                bundle.putInt("enrollment_id", dataList.get(position).getId());
                openActivity(EnrollmentDetailActivity.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_phone:
                        // The dialer opens only when child, relation and adult are all present;
                        // otherwise the tap does nothing.
                        if (dataList.get(position).getChild() != null && dataList.get(position).getChild().getRelation() != null
                                && dataList.get(position).getChild().getRelation().getAdult() != null) {
                            callPhone(dataList.get(position).getChild().getRelation().getAdult().getTelephone());
                        }
                        break;
                    case R.id.tv_add_follow:
                        Bundle bundle = new Bundle();
                        // The add-follow-up screen receives the same id as the detail screen,
                        // under a different key.
                        bundle.putInt("enrollment_form_id", dataList.get(position).getId());
                        openActivity(EnrollmentFollowAddActivity.class, bundle);
                        break;
                    case R.id.tv_detail:
                        bundle = new Bundle();
                        bundle.putInt("enrollment_id", dataList.get(position).getId());
                        openActivity(EnrollmentDetailActivity.class, bundle);
                        break;
                }
            }
        });
    }

    public void callPhone(String phone) {
        // An empty phone number opens nothing.
        if (StringUtil.isEmpty(phone)) {
            return;
        }

        // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChanged(EnrollmentEvent event) {
        // Starting the refresh programmatically runs onRefresh, which resets to page 1 and
        // reloads.
        refreshLayout.startRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enrollment_list_announce;
    }
}
