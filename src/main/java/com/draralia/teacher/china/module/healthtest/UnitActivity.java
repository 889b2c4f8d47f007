/*
 * Shows the students of one class for one physical test category in two grids, those still without
 * a result and those already scored, and lets the teacher enter and submit a score for the
 * selected student. bindFinish reads the category, project id and class id from the Intent, sets
 * up both grids, then loads both student lists from the server. The lists handed to the adapters
 * are refilled in place and the adapters are then notified. Tapping a student in either grid fills
 * the input panel and stores that student's id in mCurrentStuId, which the submit button posts
 * with the typed value. After a successful post a Handler message triggers a quiet reload that
 * moves the input panel to the next unscored student.
 */
package com.draralia.teacher.china.module.healthtest;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.HealthProject;
import com.draralia.teacher.china.model.HealthStudent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.healthtest.adapter.StudentCompleteAdapter;
import com.draralia.teacher.china.module.healthtest.adapter.StudentUnCompleteAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnitActivity extends BaseActivity {

    @BindView(R.id.iv_rotate)
    ImageView iv_rotate;
    @BindView(R.id.text_title)
    CustomerTextView text_title;//标题
    @BindView(R.id.relative_uncomplete)
    RelativeLayout relative_uncomplete;//未完成的学生layout
    @BindView(R.id.view_line)
    View line;
    @BindView(R.id.relative_complete)
    RelativeLayout relative_complete;//已完成的学生layout
    @BindView(R.id.relative_prepare)
    RelativeLayout relative_prepare;
    @BindView(R.id.linear_input)
    LinearLayout linear_input;
    @BindView(R.id.iv_avator)
    ImageView iv_avator;
    @BindView(R.id.tv_name)
    CustomerTextView tv_name;//当前的学生姓名
    @BindView(R.id.tv_unit)
    CustomerTextView tv_unit;//单位
    @BindView(R.id.edt_score)
    EditText edt_score;
    @BindView(R.id.btn_start_time)
    CustomerButton btn_start_time;

    @BindView(R.id.rv_student_uncomplete)
    RecyclerView rv_student_uncomplete;
    @BindView(R.id.rv_student_complete)
    RecyclerView rv_student_complete;
    /**
     * Message code that mHandler checks before reloading the student lists after a score is saved.
     */
    private static final int MSG_SEND_SUCCESS = 1022;
    /**
     * Student id sent with the next score. It is set by tapping a student in either grid or by the
     * auto-selection after a quiet reload, and stays 0 if neither has happened yet.
     */
    private int mCurrentStuId;//当前的学生
    /**
     * Read from the "sports_data" extra in bindFinish. initView and both requests read its id,
     * name or measure, so it has to be set before they run.
     */
    private HealthProject.SportsListBean mData;
    /**
     * Both ids are -1 when their extra is missing. A project_id of -1 makes getStudentListData
     * return without sending any request.
     */
    private int project_id;
    private int class_id;
    /**
     * Both adapters are built around these same list objects, so the lists are cleared and
     * refilled rather than replaced, and each refill is followed by notifyDataSetChanged.
     */
    private List<HealthStudent.CompleteStudentsBean> complete_students = new ArrayList<>();
    private List<HealthStudent.UncompleteStudentsBean> uncomplete_students = new ArrayList<>();
    private StudentCompleteAdapter completeChildAdapter = new StudentCompleteAdapter(complete_students);
    private StudentUnCompleteAdapter unCompletechildAdapter = new StudentUnCompleteAdapter(uncomplete_students);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_unit;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        mData = getIntent().getParcelableExtra("sports_data");
        project_id = getIntent().getIntExtra("project_id", -1);
        class_id = getIntent().getIntExtra("class_id", -1);
        initView();
        // Passing true makes the first load show the loading dialog and reveal the prepare panel,
        // rather than picking a student automatically.
        getStudentListData(true);
    }

    private void getStudentListData(final boolean showLoading) {
        if (project_id == -1) return;
        // For example, project_id 12 gives "/api/physicaltest/12/categorys/students/"; the
        // category and class go in the query map.
        String url = String.format("/api/physicaltest/%1$d/categorys/students/", project_id);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("category_id", String.valueOf(mData.getId()));
        map.put("class_id", String.valueOf(class_id));
        HttpManager.get(url, map, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                if(showLoading)showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errCode, String msg, String data) {
                super.onFailed(errCode, msg, data);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                JsonParser jp = new JsonParser();
                JsonObject jsonObj = jp.parse(result).getAsJsonObject();
                int status = -1;
                if (jsonObj.has("status")) {
                    status = jsonObj.get("status").getAsInt();
                    if (status == 1 && jsonObj.has("complete_students")) {
                        HealthStudent.CompleteStudentsBean[] entity = JsonUtils.fromJson(jsonObj.get("complete_students").getAsJsonArray(), HealthStudent.CompleteStudentsBean[].class);
                        if (complete_students.size() > 0) {
                            complete_students.clear();
                        }
                        complete_students.addAll(Arrays.asList(entity));
                    }
                    if (status == 1 && jsonObj.has("uncomplete_students")) {
                        HealthStudent.UncompleteStudentsBean[] entity = JsonUtils.fromJson(jsonObj.get("uncomplete_students").getAsJsonArray(), HealthStudent.UncompleteStudentsBean[].class);
                        if (uncomplete_students.size() > 0) {
                            uncomplete_students.clear();
                        }
                        uncomplete_students.addAll(Arrays.asList(entity));
                    }
                }
                return status;
            }

            @Override
            public void onSuccess(Integer status) {
                // Any status other than 1, including -1, leaves every view unchanged.
                if(status == 1){
                    //说明数据获取成功了
                    unCompletechildAdapter.notifyDataSetChanged();
                    completeChildAdapter.notifyDataSetChanged();
                    // On a quiet reload after a save, the first unscored student goes into the
                    // input panel so the next score can be typed straight away. tv_unit keeps the
                    // text set by the earlier tap.
                    if(!showLoading && uncomplete_students.size() > 0){
                        HealthStudent.UncompleteStudentsBean entity = uncomplete_students.get(0);
                        mCurrentStuId = entity.getStudent_id();
                        BitmapUtils.loadAvatar(act, entity.getStudent_avatar(), iv_avator, R.drawable.icon_avatar,R.drawable.icon_avatar);
                        tv_name.setText(entity.getStudent_name());
                        edt_score.setText("");
                    }
                    // When everyone has a result, only the completed grid stays visible.
                    if(uncomplete_students.size() == 0){
                        relative_uncomplete.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        relative_complete.setVisibility(View.VISIBLE);
                        linear_input.setVisibility(View.GONE);
                        relative_prepare.setVisibility(View.GONE);
                    }
                    // The prepare panel appears only on the first load, and only while someone
                    // still needs a score.
                    if(showLoading && uncomplete_students.size() != 0){
                        relative_prepare.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Needs mData already set, because it reads the category name and measure unit.
     */
    private void initView() {
        //初始化view
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.image_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_rotate.startAnimation(operatingAnim);
        if (mData.getName() != null) {
            text_title.setText(mData.getName());
        }
        // Both grids use four columns and are made non-focusable.
        rv_student_complete.setLayoutManager(new GridLayoutManager(act, 4));
        rv_student_complete.setAdapter(completeChildAdapter);
        rv_student_complete.setFocusable(false);
        rv_student_uncomplete.setLayoutManager(new GridLayoutManager(act, 4));
        rv_student_uncomplete.setAdapter(unCompletechildAdapter);
        rv_student_uncomplete.setFocusable(false);

        completeChildAdapter.setMeasure(mData.getMeasure());
        // Tapping a scored student hides the completed grid and opens the input prefilled with the
        // stored value, so it can be edited and resent. The position indexes complete_students
        // directly.
        completeChildAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                relative_prepare.setVisibility(View.GONE);
                relative_complete.setVisibility(View.GONE);
                linear_input.setVisibility(View.VISIBLE);
                tv_unit.setText(mData.getMeasure());  //单位名称
                HealthStudent.CompleteStudentsBean entity = complete_students.get(position);
                BitmapUtils.loadAvatar(act, entity.getStudent_avatar(), iv_avator, R.drawable.icon_avatar,R.drawable.icon_avatar);
                mCurrentStuId = entity.getStudent_id();
                edt_score.setText(entity.getValue()); //成绩
                tv_name.setText(entity.getStudent_name());//学生名字
            }
        });
        // Tapping an unscored student opens an empty input. Unlike the completed handler, this one
        // leaves the completed grid's visibility as it is.
        unCompletechildAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                relative_prepare.setVisibility(View.GONE);
                linear_input.setVisibility(View.VISIBLE);
                tv_unit.setText(mData.getMeasure());  //单位名称
                HealthStudent.UncompleteStudentsBean entity = uncomplete_students.get(position);
                mCurrentStuId = entity.getStudent_id();
                BitmapUtils.loadAvatar(act, entity.getStudent_avatar(), iv_avator, R.drawable.icon_avatar,R.drawable.icon_avatar);
                tv_name.setText(entity.getStudent_name());  //学生名称
                edt_score.setText("");
            }
        });
    }

    /**
     * The back icon closes the screen and btn_start_time submits the current score.
     */
    @OnClick({R.id.img_left_icon, R.id.btn_start_time})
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
     * Posts mCurrentStuId, the category id, the class id and the typed text as "value". The value
     * goes out as a string and is empty when nothing was typed.
     */
    private void sendGradeToServer() {
        if(edt_score.getText() == null) return;
        // %1$s writes project_id as decimal text, so this path has the same shape as the GET path.
        String url = String.format("/api/physicaltest/%1$s/categorys/create_sports_record/", project_id);
        JsonObject json = new JsonObject();
        json.addProperty("student_id", mCurrentStuId);
        json.addProperty("category_id", mData.getId());
        json.addProperty("class_id", class_id);
        json.addProperty("value", edt_score.getText().toString());
        HttpManager.post(url, json, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            // The loading dialog stays open here. On status 1 it remains up through the reload and
            // is closed by that request's onCompleted or onFailed. Any other status closes it in
            // onSuccess.
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errCode, String msg, String data) {
                super.onFailed(errCode, msg, data);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                JsonParser jp = new JsonParser();
                JsonObject jsonObj = jp.parse(result).getAsJsonObject();
                Integer status = null;
                if (jsonObj.has("status")) {
                    status = jsonObj.get("status").getAsInt();
                }

                return status;
            }

            @Override
            public void onSuccess(Integer status) {
                if (status != null && status == 1) {
                    // 重新获取数据
                    mHandler.sendEmptyMessage(MSG_SEND_SUCCESS);
                } else {
                    cancelLoadDialog();
                }
            }
        });

    }

    /**
     * Reacts only to MSG_SEND_SUCCESS and ignores every other message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SEND_SUCCESS) {
                // Passing false shows no second dialog and auto-selects the first unscored student
                // once the lists arrive.
                getStudentListData(false);
            }
        }
    };


}
