/*
 * Shows the venues that can be booked for a time window and lets the user pick one. After binding,
 * initView builds the list and its click handler, and then getData posts the start and end times
 * taken from the launching intent. The reply refills the shared lessonList and updates the count
 * label. Tapping a row whose status is not 2 passes that PlaceModel to postEvent and closes the
 * screen.
 */
package com.draralia.teacher.china.module.space;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.place.PlaceModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.space.adapter.SpaceListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:空间预订选择场地列表
 */
public class SpaceListActivity extends BaseActivity {

    TitleBar titleBar;//顶部栏
    RecyclerView rvList;
    TextView tvCount;
    private SpaceListAdapter lessonAdapter;
    /**
     * Backing list handed to the adapter when it is built; onSuccess clears and refills this same
     * instance and hands it back through setNewData.
     */
    private List<PlaceModel> lessonList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // initView must run first, because the response callback writes into lessonAdapter, which
        // would still be null if getData ran before it.
        initView();
        getData();
    }

    private void getData() {
        JsonObject object = new JsonObject();
        // A missing extra is sent as a JSON null, since getStringExtra returns null for an absent
        // key.
        object.addProperty("start_time", getIntent().getStringExtra("startTime"));
        object.addProperty("end_time", getIntent().getStringExtra("endTime"));
        HttpManager.post("/api/vehiclevenue/venue_application/venue_list/", object, this, new HttpManager.OnResponse<List<PlaceModel>>() {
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
            public void onFailed(int errorCode, String msg, String errorMsg) {
                super.onFailed(errorCode, msg, errorMsg);
                cancelLoadDialog();
            }

            @Override
            public List<PlaceModel> analyseResult(String result) {
                // This local list shadows the field. A data array of three places becomes a
                // three-item list, and a reply without a data member yields null, which onSuccess
                // skips so the previous rows stay on screen.
                List<PlaceModel> lessonList = new ArrayList<>();
                final JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("data")) {
                    PlaceModel[] modules = JsonUtils.fromJson(json.get("data").getAsJsonArray(), PlaceModel[].class);
                    lessonList.addAll(Arrays.asList(modules));
                } else {
                    return null;
                }
                return lessonList;
            }

            @Override
            public void onSuccess(List<PlaceModel> beans) {
                if (beans != null) {
                    lessonList.clear();
                    lessonList.addAll(beans);
                    // Fills the car_num format with the row count, for example 3 when three places
                    // arrived.
                    tvCount.setText(String.format(getResources().getString(R.string.car_num), lessonList.size()));
                    lessonAdapter.setNewData(lessonList);
                }
                // Only an empty but non-null reply installs the empty view; a null reply changes
                // nothing.
                if (beans != null && beans.isEmpty()) {
                    lessonAdapter.setEmptyView(getEmptyView());
                    lessonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private View getEmptyView() {
        // Inflates a fresh empty view on each call and hides its tv_empty text, so only the rest
        // of that layout shows.
        View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setVisibility(View.GONE);
        return emptyView;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        lessonAdapter = new SpaceListAdapter(R.layout.item_space, lessonList, act, false);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(lessonAdapter);
        lessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PlaceModel PlaceModel = (PlaceModel) adapter.getItem(position);
                // Rows with status 2 ignore taps; any other status, for example 1, posts the model
                // and finishes the activity.
                if (PlaceModel.getStatus() != 2) {
                    postEvent(PlaceModel);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定
        ButterKnife.bind(this);
    }

}
