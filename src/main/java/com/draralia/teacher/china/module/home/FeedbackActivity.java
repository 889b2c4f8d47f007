/*
 * Collects feedback text and a contact number and posts them to the server when the send button is
 * pressed. Empty feedback text blocks the request and shakes the button; otherwise the request
 * goes out with a fixed app identifier. On success the button changes state, a confirmation toast
 * appears and the screen closes one second later.
 */
package com.draralia.teacher.china.module.home;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.SendButton;
import com.google.gson.JsonObject;

public class FeedbackActivity extends BaseActivity {

    /**
     * Assigned by FeedbackActivity_ViewBinding; the button is a custom SendButton with its own
     * click callback and state.
     */
    EditText content;
    EditText tel;
    SendButton feedbackBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void bindFinish() {
        // Validation runs on every press, so nothing is posted while the feedback text is empty.
        feedbackBtn.setOnSendClickListener(new SendButton.OnSendClickListener() {
            @Override
            public void onSendClickListener(View v) {
                if (validateComment()) {
                    postFeedback();
                }
            }
        });

    }

    private void postFeedback() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_name", 1); //教师App app_name传 1
        jsonObject.addProperty("content", content.getText().toString()); //反馈内容
        jsonObject.addProperty("contact_no", tel.getText().toString()); //联系方式
        // Only onSuccess and analyseResult are overridden here; the raw response text is passed
        // through unchanged and is not inspected.
        HttpManager.post("/api/feedback/", jsonObject, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String result) {
                feedbackBtn.setCurrentState(1);
                showToast(R.string.feedback_submitted);
                // Closing waits 1000 ms, so the state change and the toast are visible before the
                // screen goes away.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public String analyseResult(String result) {
                return result;
            }
        });
    }

    private boolean validateComment() {
        // TextUtils.isEmpty is true only for null or zero length, so whitespace-only text passes;
        // the contact field is not checked and may be sent empty.
        if (TextUtils.isEmpty(content.getText())) {
            feedbackBtn.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            return false;
        }
        return true;
    }

}
