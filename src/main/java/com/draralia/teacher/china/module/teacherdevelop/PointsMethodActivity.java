/*
 * Shows the ways to earn reward points and reloads them each time the screen resumes. onResume
 * drops the adapter and requests the settings with is_app set; a successful response first posts a
 * RefreshPointsEvent with the total, then showData copies the settings into detailList and builds
 * or updates the adapter. Child clicks on a row leave for another screen chosen by the row's
 * action_type.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.PointsBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.PointsAdapter;
import com.draralia.teacher.china.module.teacherdevelop.event.RefreshPointsEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PointsMethodActivity extends BaseActivity {


    RecyclerView rvList;

    TitleBar titleBar;

    @Override
    protected void bindFinish() {
        // Data is not loaded here; onResume runs on first display as well as on each return, and
        // loads it there.
        super.bindFinish();
    }

    private List<PointsBean.SettingsBean> detailList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_method;
    }


    private void getDataList() {

        ArrayMap<String, String> parameterMap = new ArrayMap<>();
        parameterMap.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/reward_point_setting/", parameterMap, act, new HttpManager.OnResponse<PointsBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public PointsBean analyseResult(String result) {
                return JsonUtils.fromJson(result, PointsBean.class);
            }

            @Override
            public void onSuccess(PointsBean bean) {
                if (bean != null) {
                    refreshPoints(bean);
                    showData(bean);
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                super.onFailed(errorCode, errorMessage, errorDetail);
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
     * Publishes the server's total before the list is rebuilt; which screens react depends on who
     * subscribes to RefreshPointsEvent.
     */
    private void refreshPoints(PointsBean bean) {
        postEvent(new RefreshPointsEvent(bean.getTotal()));
    }

    private PointsAdapter lessonListAdapter;

    private void showData(PointsBean dataBean) {
        detailList.clear();
        List<PointsBean.SettingsBean> list = dataBean.getSettings();
        // A response without settings leaves detailList empty, which leads to the empty view
        // below.
        if (list != null) {
            detailList.addAll(list);
        }
        // Null after every onResume, so the first response after each resume builds a new adapter,
        // layout manager and listeners; the else branch is reached only by a later response within
        // the same resume.
        if (lessonListAdapter == null) {
            lessonListAdapter = new PointsAdapter(R.layout.my_points_list_item, detailList, this);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;

                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            lessonListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int  position) {
                    PointsBean.SettingsBean item = (PointsBean.SettingsBean) adapter.getItem(position);
                    // Type 1 opens MyNewHomeWorkActivity and keeps this screen; types 2 and 3 open
                    // ParentCenterActivity with fromPoints and isBackPoints set and finish this
                    // screen; other types do nothing.
                    if (item.getAction_type() == 1) {
                        Intent intent = new Intent(act, MyNewHomeWorkActivity.class);
                        startActivity(intent);
                    } else if (item.getAction_type() == 2 || item.getAction_type() == 3) {
                        Intent intent = new Intent(act, ParentCenterActivity.class);
                        intent.putExtra("fromPoints", true);
                        intent.putExtra("isBackPoints", true);
                        startActivity(intent);
                        PointsMethodActivity.this.finish();
                    }
                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            // Hands the adapter the same detailList it already holds, then redraws.
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // Shown only when the settings list came back empty or missing.
        if (detailList != null && detailList.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Dropping the adapter makes the next showData build a fresh one instead of updating the
        // old one.
        lessonListAdapter = null;
        getDataList();
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(R.string.point_action));
        return view;
    }
}
