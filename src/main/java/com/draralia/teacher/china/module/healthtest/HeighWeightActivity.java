/*
 * Records height and weight for the students of one class in one test category. bindFinish reads
 * the category, project id and class id from the intent, sets up two four-column grids and loads
 * the student lists. The lists are split into completed and uncompleted students, and each list
 * object is shared with its adapter. Tapping a student fills the input form and sets
 * mCurrentStuId. The submit button posts both values. When the server returns status 1, a handler
 * message reloads the lists quietly and preselects the next uncompleted student.
 */
package com.draralia.teacher.china.module.healthtest;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.HealthProject;
import com.draralia.teacher.china.model.HeighetWeighetStu;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.healthtest.adapter.HeightWeightCompleteAdapter;
import com.draralia.teacher.china.module.healthtest.adapter.HeightWeightUnCompleteAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 身高 体重记录
 */

public class HeighWeightActivity extends BaseActivity {

    CustomerTextView text_title;
    RelativeLayout relative_prepare;
    ImageView iv_rotate;
    LinearLayout linear_input;
    CircleImageView iv_avator;
    CustomerTextView tv_name;
    EditText edt_weight;
    EditText edt_heigh;
    CustomerButton btn_start_time;

    //未完成
    RecyclerView rv_student_uncomplete;
    //已完成
    RecyclerView rv_student_complete;
    View line;
    RelativeLayout relative_uncomplete;
    RelativeLayout relative_complete;

    /**
     * Category from the body_data extra. It supplies the screen title and the category_id sent
     * when the lists are loaded.
     */
    private HealthProject.BodyListBean mData;
    /**
     * -1 when the extra is absent, and in that case getStudentListData returns before any request.
     */
    private int project_id;
    private int class_id;
    /**
     * Student whose values the submit button sends. It stays 0 until a tap or a quiet reload
     * selects someone.
     */
    private int mCurrentStuId;
    /**
     * The adapters below keep these exact list objects, so reloads clear and refill them in place.
     * Assigning new lists would leave the grids showing stale data.
     */
    private List<HeighetWeighetStu.CompleteStudentsBean> complete_students = new ArrayList<>();
    private List<HeighetWeighetStu.UncompleteStudentsBean> uncomplete_students = new ArrayList<>();
    private HeightWeightCompleteAdapter completeChildAdapter = new HeightWeightCompleteAdapter(complete_students);
    private HeightWeightUnCompleteAdapter unCompletechildAdapter = new HeightWeightUnCompleteAdapter(uncomplete_students);
    private static final int MSG_SEND_SUCCESS = 1022;
    /**
     * Created on the main thread during field initialisation, so the reload after a successful
     * save runs there. The reload uses isVisible false: no new loading dialog at its start, and
     * the first uncompleted student is preselected.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEND_SUCCESS:
                    getStudentListData(false);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_heigh_weight;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Read before initView, which dereferences mData for the title.
        mData = getIntent().getParcelableExtra("body_data");
        project_id = getIntent().getIntExtra("project_id", -1);
        class_id = getIntent().getIntExtra("class_id", 0);
        initView();
        // First load passes true, so a loading dialog is shown and the prepare panel appears if
        // students are pending.
        getStudentListData(true);
    }


    private void initView() {
        // The title is set twice: first from the resource, then overwritten with the category name
        // when that name is non-null.
        text_title.setText(getResources().getString(R.string.text_health_weight));
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.image_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // A linear interpolator keeps the rotation at constant speed instead of easing in and out
        // each cycle.
        operatingAnim.setInterpolator(linearInterpolator);
        iv_rotate.startAnimation(operatingAnim);
        if (mData.getName() != null) {
            text_title.setText(mData.getName());
        }
        rv_student_complete.setLayoutManager(new GridLayoutManager(act, 4));
        rv_student_complete.setAdapter(completeChildAdapter);
        rv_student_complete.setFocusable(false);

        rv_student_uncomplete.setLayoutManager(new GridLayoutManager(act, 4));
        rv_student_uncomplete.setAdapter(unCompletechildAdapter);
        rv_student_uncomplete.setFocusable(false);
        // Tapping a completed student hides the prepare and completed panels and opens the form
        // prefilled with the stored height and weight. Submitting then resends values for that
        // student.
        completeChildAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                relative_prepare.setVisibility(View.GONE);
                relative_complete.setVisibility(View.GONE);
                linear_input.setVisibility(View.VISIBLE);
                btn_start_time.setVisibility(View.VISIBLE);
                HeighetWeighetStu.CompleteStudentsBean student_info = complete_students.get(postion);
                BitmapUtils.loadAvatar(act, student_info.getStudent_avatar(), iv_avator, R.drawable.icon_avatar, R.drawable.icon_avatar);
                mCurrentStuId = student_info.getStudent_id();
                tv_name.setText(student_info.getStudent_name());
                edt_heigh.setText(student_info.getH_value());
                edt_weight.setText(student_info.getW_value());
            }
        });
        // Tapping an uncompleted student opens the form for that student with empty edit boxes.
        unCompletechildAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                relative_prepare.setVisibility(View.GONE);
                linear_input.setVisibility(View.VISIBLE);
                btn_start_time.setVisibility(View.VISIBLE);
                HeighetWeighetStu.UncompleteStudentsBean student_info = uncomplete_students.get(postion);
                mCurrentStuId = student_info.getStudent_id();
                BitmapUtils.loadAvatar(act, student_info.getStudent_avatar(), iv_avator, R.drawable.icon_avatar, R.drawable.icon_avatar);
                tv_name.setText(student_info.getStudent_name());
                edt_heigh.setText("");
                edt_weight.setText("");
            }
        });
    }

    /**
     * Invoked through the view binding for the back icon and the submit button.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.btn_start_time:
                sendGradeToServer();
                break;
        }
    }

    /**
     * isVisible matters in two places only. It decides whether onStart shows the loading dialog.
     * After success it decides between showing the prepare panel and preselecting the first
     * uncompleted student. Example: project_id 5 requests /api/physicaltest/5/categorys/students/
     * with category_id and class_id as parameters.
     */
    private void getStudentListData(final boolean isVisible) {
        if (project_id == -1) {
            return;
        }
        String url = String.format("/api/physicaltest/%1$d/categorys/students/", project_id);
        ArrayMap<String, String> maps = new ArrayMap<>();
        maps.put("category_id", String.valueOf(mData.getId()));
        maps.put("class_id", String.valueOf(class_id));
        HttpManager.get(url, maps, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                if (isVisible) {
                    showLoadDialog();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String rawJson) {
                super.onFailed(code, msg, rawJson);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String response) {
                // Stays -1 when the response has no status field. Both lists are then left
                // untouched, and onSuccess does nothing.
                int status = -1;
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(response).getAsJsonObject();
                if (json.has("status")) {
                    status = json.get("status").getAsInt();
                }
                if (status == 1 && json.has("complete_students")) {
                    JsonArray json_students = json.get("complete_students").getAsJsonArray();
                    HeighetWeighetStu.CompleteStudentsBean[] studentList = JsonUtils.fromJson(json_students, HeighetWeighetStu.CompleteStudentsBean[].class);
                    // Clearing first means a repeated load replaces the old entries instead of
                    // appending duplicates. A key missing from the response leaves that list as it
                    // was.
                    if (complete_students.size() > 0) {
                        complete_students.clear();
                    }
                    complete_students.addAll(Arrays.asList(studentList));
                }

                if (status == 1 && json.has("uncomplete_students")) {
                    JsonArray students = json.get("uncomplete_students").getAsJsonArray();
                    HeighetWeighetStu.UncompleteStudentsBean[] uncompleteList = JsonUtils.fromJson(students, HeighetWeighetStu.UncompleteStudentsBean[].class);
                    if (uncomplete_students.size() > 0) {
                        uncomplete_students.clear();
                    }
                    uncomplete_students.addAll(Arrays.asList(uncompleteList));
                }
                return status;
            }

            @Override
            public void onSuccess(Integer status) {
                if (status == 1) {
                    unCompletechildAdapter.notifyDataSetChanged();
                    completeChildAdapter.notifyDataSetChanged();
                    // Example: after the last pending student is saved, the uncompleted list is
                    // empty. The uncompleted section, divider, form and prepare panel are hidden,
                    // and only the completed panel is shown.
                    if (uncomplete_students.size() == 0) {
                        relative_uncomplete.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        relative_complete.setVisibility(View.VISIBLE);
                        linear_input.setVisibility(View.GONE);
                        relative_prepare.setVisibility(View.GONE);
                    }
                    if (isVisible && uncomplete_students.size() != 0) {
                        relative_prepare.setVisibility(View.VISIBLE);
                    }
                    // After a quiet reload the form moves to the first remaining uncompleted
                    // student and clears both boxes for the next entry.
                    if (!isVisible && uncomplete_students.size() > 0) {
                        HeighetWeighetStu.UncompleteStudentsBean student_info = uncomplete_students.get(0);
                        mCurrentStuId = student_info.getStudent_id();
                        BitmapUtils.loadAvatar(act, student_info.getStudent_avatar(), iv_avator, R.drawable.icon_avatar, R.drawable.icon_avatar);
                        tv_name.setText(student_info.getStudent_name());
                        edt_heigh.setText("");
                        edt_weight.setText("");

                    }
                }
            }
        });
    }

    /**
     * Builds a body with student_id and class_id, plus category_list holding category 1 for height
     * and category 2 for weight. Example: height "120.5" and weight "" send 120.5 and 0.0.
     */
    private void sendGradeToServer() {
        String url = String.format("/api/physicaltest/%1$s/categorys/create_wh_record/", project_id);
        JsonObject object = new JsonObject();
        object.addProperty("student_id", mCurrentStuId);
        object.addProperty("class_id", class_id);
        JsonArray array = new JsonArray();
        try {
            JsonObject category1 = new JsonObject();
            category1.addProperty("category_id", 1);
            // An empty box sends 0. Non-numeric text throws NumberFormatException, which is caught
            // below, and then nothing is sent.
            category1.addProperty("value", Float.parseFloat(TextUtils.isEmpty(edt_heigh.getText().toString()) ? "0" : edt_heigh.getText().toString()));
            array.add(category1);

            JsonObject category2 = new JsonObject();
            category2.addProperty("category_id", 2);
            category2.addProperty("value", Float.parseFloat(TextUtils.isEmpty(edt_weight.getText().toString()) ? "0" : edt_weight.getText().toString()));
            array.add(category2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        object.add("category_list", array);
        LogUtils.d("zkf params:" + object.toString());
        // onStart shows the loading dialog and onCompleted leaves it open. It is closed by
        // onFailed, by a non-1 status, or after success by the reload's own onCompleted.
        HttpManager.post(url, object, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String msg, String rawJson) {
                super.onFailed(code, msg, rawJson);
                cancelLoadDialog();
            }

            // Returns null when the response lacks a status. onSuccess checks for null before
            // comparing, so no unboxing error occurs.
            @Override
            public Integer analyseResult(String response) {
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(response).getAsJsonObject();
                if (json.has("status")) {
                    return json.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer status) {
                if (status != null && status == 1) {
                    // A successful save triggers the quiet reload through the handler instead of
                    // calling it directly.
                    mHandler.sendEmptyMessage(MSG_SEND_SUCCESS);
                } else {
                    cancelLoadDialog();
                }
            }
        });
    }
}
