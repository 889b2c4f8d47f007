/*
 * Shows the outcome of one submitted exam. After views are bound, it requests the result for the
 * filled_exam_id intent extra, writes score, total and question count into the text views and the
 * circular progress, and hands per-question flags to a five-column grid. The clickable views close
 * the screen, start a new attempt for the same examId, reopen the exam screen with the filled
 * answers (isfill set), or open the attempt history for examId.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.TestExamResultModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.service.CircleProgressView;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.adapter.TestExamResultAdapter;
import com.draralia.teacher.china.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TestExamResultActivity extends BaseActivity {

    @BindView(R.id.iv_result_back)
    ImageView ivResultBack;
    @BindView(R.id.tv_get_point)
    TextView tvGetPoint;
    @BindView(R.id.tv_all_point)
    TextView tvAllPoint;
    @BindView(R.id.rl_profile_top)
    RelativeLayout rlProfileTop;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_items)
    TextView tvItems;
    @BindView(R.id.rv_month)
    RecyclerView rvMonth;
    @BindView(R.id.tv_again_test)
    TextView tvAgainTest;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.ll_action)
    LinearLayout llAction;
    @BindView(R.id.tasks_view)
    CircleProgressView tasksView;
    private TestExamResultAdapter testExamResultAdapter;
    /**
     * The adapter is built with this empty list; cells appear only once onSuccess passes the
     * server's question list to setNewData.
     */
    private List<Boolean> dataList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_exam_result;
    }

    /**
     * One handler serves all four ids; test_exam_history has no field here and is only clicked.
     * Missing intent extras are read as -1 and forwarded as is.
     */
    @OnClick({R.id.iv_result_back, R.id.tv_again_test, R.id.tv_look, R.id.test_exam_history})
    void click(View view) {

        switch (view.getId()) {
            case R.id.iv_result_back:
                finish();
                break;
            case R.id.tv_again_test:
                Intent intentAgainTest = new Intent(act, TestExamActivity.class);
                // A retake forwards only examId and finishes this screen, so going back from the
                // new attempt skips this result.
                intentAgainTest.putExtra("examId", getIntent().getIntExtra("examId", -1));
                act.startActivity(intentAgainTest);
                finish();
                break;
            case R.id.tv_look:
                Intent intentLook = new Intent(act, TestExamActivity.class);
                // Viewing answers keeps this screen open underneath, unlike a retake.
                intentLook.putExtra("filled_exam_id", getIntent().getIntExtra("filled_exam_id", -1));
                intentLook.putExtra("isfill", true);
                act.startActivity(intentLook);
                break;
            case R.id.test_exam_history:
                Intent intent = new Intent(act, TestExamHistoryActivity.class);
                intent.putExtra("examId", getIntent().getIntExtra("examId", -1));
                act.startActivity(intent);
                break;
            default:
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindFinish and the response callbacks use these fields, so they must be bound before
        // either runs.
        ButterKnife.bind(this);
    }


    @Override
    protected void bindFinish() {
        super.bindFinish();
        getResult();
        testExamResultAdapter = new TestExamResultAdapter(R.layout.test_exam_result_item, dataList, act);
        // Five cells per row: for example, 12 questions fill two full rows and two cells of a
        // third.
        rvMonth.setLayoutManager(new GridLayoutManager(act, 5));
        // Turning nested scrolling off keeps the grid from taking scroll gestures for itself.
        rvMonth.setNestedScrollingEnabled(false);
        rvMonth.setAdapter(testExamResultAdapter);
    }


    //获取考试结果
    private void getResult() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // If the extra is missing, the request is sent with "-1" as the id.
        map.put("filled_exam_id", String.valueOf(getIntent().getIntExtra("filled_exam_id", -1)));
        HttpManager.get("/api/staffdevelopment/lesson_exam/exam_result/", map, act, new HttpManager.OnResponse<TestExamResultModel>() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is closed in onCompleted.
                showLoadDialog();
            }

            @Override
            public TestExamResultModel analyseResult(String result) {
                // The raw response body is turned into the model here, and that model is what
                // onSuccess receives.
                return JsonUtils.fromJson(result, TestExamResultModel.class);
            }

            @Override
            public void onSuccess(TestExamResultModel object) {
                // A null model leaves every view as laid out.
                if (object != null) {
                    // Each value is inserted into a localized format string; the score, total and
                    // count come straight from the model.
                    tvGetPoint.setText(String.format(act.getResources().getString(R.string.exam_get_score), object.getScore()));
                    tvAllPoint.setText(String.format(act.getResources().getString(R.string.exam_total_score), object.getTotal_score()));
                    tvItems.setText(String.format(act.getResources().getString(R.string.exam_total_item), object.getCount()));
                    tasksView.setmTotalProgress(object.getTotal_score());
                    tasksView.setProgress(object.getScore());
                    // With no question list the grid stays empty; otherwise each Boolean becomes
                    // one numbered cell.
                    if (object.getQuestion_result() != null) {
                        testExamResultAdapter.setNewData(object.getQuestion_result());
                        testExamResultAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int code, String error, String message) {
                super.onFailed(code, error, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }
}
