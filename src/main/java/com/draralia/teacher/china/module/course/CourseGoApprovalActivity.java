/*
 * Lets a reviewer type an audit opinion and then agree to or refuse a submission. The "kind"
 * intent extra picks the request: when it is 1, a PUT goes to the activity plan path for
 * "commit_id" with status 3 or 4; otherwise a POST goes to the approve_content endpoint with the
 * "id" and "last_commit_id" extras and is_pass 1 or 0. Both requests send the trimmed reason text
 * as audit_opinion. A response whose top-level "status" is 1 posts a RefreshEvent on the default
 * EventBus and closes the screen; any other response leaves the screen open.
 */
package com.draralia.teacher.china.module.course;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.course.event.RefreshEvent;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

public class CourseGoApprovalActivity extends BaseActivity {

    LinearLayout llContent;
    EditTextWithScrollView etInputReason;
    TitleBar titleBarAboutUs;
    TextView tvContentNum;
    TextView tvRefuseDetail;
    TextView tvAgree;
    LinearLayout rlAction;
    // 1 selects the activity plan approval endpoint
    private int kind = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_go_approval;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // A missing extra leaves kind at -1, which sends both buttons down the approve_content
        // path; this line and the watcher below use bound views and intent data, so they must run
        // after the views are bound.
        kind = getIntent().getIntExtra("kind", -1);
        etInputReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so surrounding spaces are ignored: "  ok " shows
                // "2/200". The counter only displays the count and does not limit input.
                int total = s.toString().trim().length();
                tvContentNum.setText(total + "" + "/" + "200");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Called with status 3 for agree and 4 for refuse. A missing "commit_id" extra is formatted as
     * -1, giving "/api/course/activity_plan/-1/".
     */
    private void approvalActivity(int status) {
        showLoadDialog();
        String url = String.format("/api/course/activity_plan/%1$d/", getIntent().getIntExtra("commit_id", -1));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("audit_opinion", etInputReason.getText().toString().trim());
        HttpManager.put(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int type, String errorMsg, String code) {
                super.onFailed(type, errorMsg, code);

            }

            @Override
            public Integer analyseResult(String data) {
                // Maps the body to 1 only when it has a top-level "status" equal to 1, and to -1
                // otherwise, so onSuccess acts on one outcome only.
                JsonObject obj = new JsonParser().parse(data).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                    return 1;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer arg) {
                // Posts the event so any RefreshEvent subscriber can reload, then finishes; with
                // -1 nothing happens and the user can retry.
                if (arg == 1) {
                    RefreshEvent refreshEvent = new RefreshEvent();
                    EventBus.getDefault().post(refreshEvent);
                    finish();
                }
            }
        });
    }

    /**
     * Called with is_pass 1 for agree and 0 for refuse. Missing "id" or "last_commit_id" extras
     * are sent as -1.
     */
    private void approval(int is_pass) {
        String url = ConstantValues.API_HOST + "/api/course/principal_course/approve_content/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", getIntent().getIntExtra("id", -1));
        jsonObject.addProperty("last_commit_id", getIntent().getIntExtra("last_commit_id", -1));
        jsonObject.addProperty("is_pass", is_pass);
        jsonObject.addProperty("audit_opinion", etInputReason.getText().toString().trim());
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int type, String errorMsg, String code) {
                super.onFailed(type, errorMsg, code);

            }

            @Override
            public Integer analyseResult(String data) {
                JsonObject obj = new JsonParser().parse(data).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                    return 1;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer arg) {
                if (arg == 1) {
                    RefreshEvent refreshEvent = new RefreshEvent();
                    EventBus.getDefault().post(refreshEvent);
                    finish();
                }
            }
        });
    }

    /**
     * Both buttons route through here, and kind decides which request and which status code is
     * sent.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse_detail:
                if (kind == 1) {
                    approvalActivity(4);
                } else {
                    approval(0);
                }
                break;
            case R.id.tv_agree:
                if (kind == 1) {
                    approvalActivity(3);
                } else {
                    approval(1);
                }
                break;
        }
    }
}
