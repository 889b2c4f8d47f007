/*
 * Lists the vehicles available for a time span and lets the user pick one. The start and end times
 * arrive as intent extras and are posted to the vehicle list endpoint. The parsed list replaces
 * the contents shared with CarListAdapter and updates the count line. Tapping a vehicle whose
 * status is not 2 posts it as an event and closes the screen. bindFinish builds the adapter before
 * it starts the request, so the response finds the adapter ready.
 */
package com.draralia.teacher.china.module.office_car;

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
import com.draralia.teacher.china.model.office_car.CarModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.office_car.adapter.CarListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车辆列表
 */
public class CarListActivity extends BaseActivity {

    /**
     * CarListActivity_ViewBinding fills these three views when ButterKnife.bind runs in onCreate.
     */
    TitleBar titleBar;
    RecyclerView rvList;
    TextView tvCount;

    /**
     * The adapter gets this same list object, which onSuccess refills, so the adapter sees each
     * new result.
     */
    private List<CarModel> lessonList = new ArrayList<>();
    private CarListAdapter lessonAdapter;

    @Override
    protected void bindFinish() {
        super.bindFinish();

        initView();
        getData();
    }

    private void getData() {
        JsonObject jsonObject = new JsonObject();
        // Missing extras give null values, which Gson adds as JSON nulls.
        jsonObject.addProperty("start_time", getIntent().getStringExtra("startTime"));
        jsonObject.addProperty("end_time", getIntent().getStringExtra("endTime"));

        HttpManager.post("/api/vehiclevenue/vehicle_application/vehicle_list/", jsonObject, this, new HttpManager.OnResponse<List<CarModel>>() {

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
            public void onFailed(int errCode, String errMsg, String method) {
                super.onFailed(errCode, errMsg, method);
                cancelLoadDialog();
            }

            @Override
            public List<CarModel> analyseResult(String result) {
                // Builds a new list, separate from the field, so the shown data changes only when
                // onSuccess runs.
                List<CarModel> lessonList = new ArrayList<>();
                JsonParser jsonParser = new JsonParser();
                final JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();

                if (jsonObject.has("data")) {
                    lessonList.addAll(Arrays.asList(JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), CarModel[].class)));
                } else {
                    // A response without "data" yields null. onSuccess skips null, so the current
                    // list and count stay as they were.
                    return null;
                }
                return lessonList;
            }

            @Override
            public void onSuccess(List<CarModel> s) {

                if (s != null) {
                    lessonList.clear();
                    lessonList.addAll(s);
                    // For example, three vehicles put 3 into the car_num format string.
                    tvCount.setText(String.format(getResources().getString(R.string.car_num), lessonList.size()));
                    lessonAdapter.setNewData(lessonList);
                }

                // An empty result clears the list and also sets an empty view whose tv_empty text
                // is hidden.
                if (s != null && s.isEmpty()) {
                    lessonAdapter.setEmptyView(getEmptyView());
                    lessonAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private View getEmptyView() {
        View empty = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tvEmpty = empty.findViewById(R.id.tv_empty);
        // Only the text is hidden; the rest of the empty layout stays visible.
        tvEmpty.setVisibility(View.GONE);
        return empty;
    }


    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        lessonAdapter = new CarListAdapter(R.layout.item_car, lessonList, act, false);

        rvList.setLayoutManager(manager);
        rvList.setAdapter(lessonAdapter);

        lessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarModel carModel = (CarModel) adapter.getItem(position);
                // Taps on status 2 rows are ignored; a row with any other status is handed back
                // through postEvent before finish().
                if (carModel.getStatus() != 2) {
                    postEvent(carModel);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_list;
    }


}
