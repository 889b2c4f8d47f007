/*
 * Lists the current teacher's point exchange applications. bindFinish sets up the RecyclerView and
 * adapter before requesting data, because showData needs lessonListAdapter. The response's "data"
 * array is parsed into DataBean objects and copied into detailList, the same list the adapter
 * holds, and the adapter is then notified; an empty result shows a "no record" view. The load
 * dialog opens when the request starts and closes on failure or completion.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.PointExchangeBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.PointsChangeListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PointsChangeListActivity extends BaseActivity {


    RecyclerView rvList;

    TitleBar titleBar;


    @Override
    protected void bindFinish() {
        super.bindFinish();
        initRecycle();
        getDataList();
    }

    private List<PointExchangeBean.DataBean> detailList = new ArrayList<>();
    private PointsChangeListAdapter lessonListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_change_list;
    }


    private void initRecycle() {
        // The adapter keeps this detailList instance, so showData must refill it in place rather
        // than assign a new list.
        lessonListAdapter = new PointsChangeListAdapter(R.layout.item_change_list, detailList, this);
        rvList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        rvList.setNestedScrollingEnabled(false);
        rvList.setFocusable(false);
        rvList.setAdapter(lessonListAdapter);

        rvList.addItemDecoration(new DividerItemDecoration(act,
                1, 1));

    }

    private void getDataList() {
        HttpManager.get("/api/staffdevelopment/teacher_exchange_application/my_application_list/", act, new HttpManager.OnResponse<List<PointExchangeBean.DataBean>>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public List<PointExchangeBean.DataBean> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // A body without "data" yields null, which onSuccess skips, so the list keeps its
                // old rows.
                if (jsonObject.has("data")) {
                    // Arrays.asList gives a fixed-size view of the parsed array; showData copies
                    // its items rather than keeping it.
                    return Arrays.asList(JsonUtils.fromJson(jsonObject.get("data"), PointExchangeBean.DataBean[].class));
                }

                return null;
            }

            @Override
            public void onSuccess(List<PointExchangeBean.DataBean> detailListBean) {
                if (detailListBean != null) {
                    showData(detailListBean);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                super.onFailed(errorCode, errorMessage, errorDetail);
                // Only the dialog is closed here; the rows shown stay as they were.
                cancelLoadDialog();
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private void showData(List<PointExchangeBean.DataBean> list) {
        // Clearing and refilling replaces all rows with the latest response.
        detailList.clear();
        if (list != null) {
            detailList.addAll(list);
        }
        // The empty view is attached only when the response had no rows.
        if (detailList != null && detailList.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());
        }
        lessonListAdapter.notifyDataSetChanged();
    }
    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(R.string.no_record));
        return view;
    }
}
