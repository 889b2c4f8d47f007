/*
 * Shows one survey for review and lets the user move it to its next status. bindFinish reads the
 * survey from the launching intent and fills in the title and description. It then chooses which
 * action buttons to show from the status and a permission flag, and fetches the questions, adding
 * one view per question. Each action button asks for confirmation and then posts to the server. On
 * an accepted reply it sets RESULT_OK with the new status code under EXTRA_SURVEY_STATUS and
 * closes. Every request takes its id from the shared surveyItem.
 */
package com.draralia.teacher.china.module.survey;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Survey;
import com.draralia.teacher.china.model.SurveyDetail;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.SurveyMultiChoiceItem;
import com.draralia.teacher.china.view.SurveyQuestionItem;
import com.draralia.teacher.china.view.SurveySingleChoiceItem;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SurveyPendingActivity extends BaseActivity {
    /**
     * Result extra key for the survey's new status code: 1 after sending, 2 after rejecting, 3
     * after publishing.
     */
    public static final String EXTRA_SURVEY_STATUS = "surveyStatus";
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.text_survey_title)
    CustomerTextView textSurveyTitle;
    @BindView(R.id.text_survey_description)
    CustomerTextView textSurveyDescription;
    @BindView(R.id.ll_survey_detail)
    LinearLayout llSurveyDetail;
    @BindView(R.id.activity_survey_detail)
    RelativeLayout rlSurveyDetail;
    @BindView(R.id.scroll_question)
    ScrollView scrollQuestion;
    @BindView(R.id.ll_audit)
    LinearLayout llAudit;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_send)
    ImageView imgSend;
    @BindView(R.id.img_reject)
    ImageView imgReject;

    /**
     * The survey passed in under the "survey" extra; it is set once in bindFinish and read by
     * every request for its id.
     */
    private Survey.SurveyItem surveyItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_pending;
    }

    @Override
    protected void bindFinish() {
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header and the buttons come from the passed-in item alone; the question list is
        // fetched only when the item has a positive id.
        surveyItem = getIntent().getParcelableExtra("survey");
        setSurveyTitle();
        checkPermission();
        if (surveyItem != null && surveyItem.getId() > 0) {
            obtainDetail();
        }
    }

    private void setSurveyTitle() {
        textSurveyTitle.setText(surveyItem.getTitle());
        textSurveyDescription.setText(surveyItem.getDescription());
    }

    /**
     * Status 0 shows the bar with only the send button. Status 1 shows reject and publish
     * (imgShare) only when the "hasPermission" extra is true. Any other status, or status 1
     * without that extra, hides the whole bar.
     */
    private void checkPermission() {
        //0-待提交，1-待发放，2-驳回待修改，3-已发布
        if (surveyItem.getStatus() == 0) {
            llAudit.setVisibility(View.VISIBLE);
            imgReject.setVisibility(View.GONE);
            imgShare.setVisibility(View.GONE);
            imgSend.setVisibility(View.VISIBLE);
        } else if (surveyItem.getStatus() != 1) {
            llAudit.setVisibility(View.GONE);
        } else {
            if (getIntent().getBooleanExtra("hasPermission", false)) {
                llAudit.setVisibility(View.VISIBLE);
                imgReject.setVisibility(View.VISIBLE);
                imgShare.setVisibility(View.VISIBLE);
                imgSend.setVisibility(View.GONE);
            } else {
                llAudit.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Every button first asks for confirmation; only the dialog's OK button starts the request.
     */
    @OnClick({R.id.img_reject, R.id.img_share, R.id.img_send})
    void click(View view) {
        switch (view.getId()) {
            case R.id.img_reject:
                //驳回
                showDialogForConfirm(R.string.msg_reject_survey, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rejectSurvey();
                    }
                });
                break;
            case R.id.img_send:
                //发放
                showDialogForConfirm(R.string.msg_send_survey, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendSurvey();
                    }
                });
                break;
            case R.id.img_share:
                //发布
                showDialogForConfirm(R.string.msg_publish_survey, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        publishSurvey();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Accepted only when the reply has both keys, success equals 1 and status matches "Submitted"
     * ignoring case; the caller then receives status 1 and the screen closes.
     */
    private void sendSurvey() {
        // The id is a number, so %1$d formats it as plain digits, e.g. 42 gives
        // "/api/surveys/42/send/".
        String url = String.format("/api/surveys/%1$d/send/", surveyItem.getId());
        HttpManager.post(ConstantValues.API_HOST + url, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                // The flag is still set only if onSuccess did not mark the reply as failed, so a
                // refused action leaves the screen open.
                if (isSuccess()) {
                    finish();
                }
            }

            @Override
            public JsonObject analyseResult(String result) {
                LogUtils.d("send survey>" + result);
                JsonParser parser = new JsonParser();
                // Gson's getAsJsonObject throws IllegalStateException when the body is valid JSON
                // but not an object, for example an array.
                return parser.parse(result).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject data) {
                // A null reply returns without touching the success flag or the result.
                if (data == null) {
                    return;
                }
                // A reply missing either key marks the call as failed, so onCompleted keeps the
                // screen open.
                if (!data.has("success") || !data.has("status")) {
                    setSuccess(false);
                    return;
                }
                if (data.get("success").getAsInt() == 1 && "Submitted".equalsIgnoreCase(data.get("status").getAsString())) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SURVEY_STATUS, 1);
                    // The result is only stored here; the finish call in onCompleted is what
                    // delivers it to the caller.
                    setResult(RESULT_OK, intent);
                } else {
                    setSuccess(false);
                }
            }
        });
    }

    /**
     * Uses the system OK and Cancel labels. confirmClick runs only on OK; Cancel has no listener
     * and just dismisses the dialog.
     */
    private void showDialogForConfirm(int resId, DialogInterface.OnClickListener confirmClick) {
        new AlertDialog.Builder(this).setMessage(resId).setPositiveButton(android.R.string.ok, confirmClick).setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * Same flow as sendSurvey but against the reject endpoint; it is accepted when status is "to
     * be revised" and reports status 2.
     */
    private void rejectSurvey() {
        String url = String.format("/api/surveys/%1$s/reject/", surveyItem.getId());
        HttpManager.post(ConstantValues.API_HOST + url, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (isSuccess()) {
                    finish();
                }
            }

            @Override
            public JsonObject analyseResult(String result) {
                LogUtils.d("reject>" + result);
                JsonParser parser = new JsonParser();
                return parser.parse(result).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject data) {
                if (data == null) {
                    return;
                }
                if (!data.has("success") || !data.has("status")) {
                    setSuccess(false);
                    return;
                }
                if (data.get("success").getAsInt() == 1 && "to be revised".equalsIgnoreCase(data.get("status").getAsString())) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SURVEY_STATUS, 2);
                    setResult(RESULT_OK, intent);
                } else {
                    setSuccess(false);
                }
            }
        });
    }

    /**
     * Same flow against the publish endpoint and reached from imgShare; it is accepted when status
     * is "publish" and reports status 3.
     */
    private void publishSurvey() {
        String url = String.format("/api/surveys/%1$s/publish/", surveyItem.getId());
        HttpManager.post(ConstantValues.API_HOST + url, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (isSuccess()) {
                    finish();
                }
            }

            @Override
            public JsonObject analyseResult(String result) {
                LogUtils.d("publish>" + result);
                JsonParser parser = new JsonParser();
                return parser.parse(result).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject data) {
                if (data == null) {
                    return;
                }
                if (!data.has("success") || !data.has("status")) {
                    setSuccess(false);
                    return;
                }
                if (data.get("success").getAsInt() == 1 && "publish".equalsIgnoreCase(data.get("status").getAsString())) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SURVEY_STATUS, 3);
                    setResult(RESULT_OK, intent);
                } else {
                    setSuccess(false);
                }
            }
        });
    }

    /**
     * Loads the question list. With no network it returns before any loader appears, so the list
     * stays empty with no message. The id goes both into the path and into the "survey" query
     * parameter.
     */
    private void obtainDetail() {
        if (!Utils.isNetworkConnected()) {
            return;
        }
        String url = String.format("/api/surveys/%1$s/view/", surveyItem.getId());
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("survey", String.valueOf(surveyItem.getId()));
        HttpManager.get(ConstantValues.API_HOST + url, param, this, new HttpManager.OnResponse<ArrayList<SurveyDetail>>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public ArrayList<SurveyDetail> analyseResult(String result) {
                LogUtils.d("survey list=" + result);
                // The anonymous TypeToken carries the ArrayList<SurveyDetail> element type, which
                // a plain class literal cannot express.
                ArrayList<SurveyDetail> detailList = JsonUtils.fromJson(result, new TypeToken<ArrayList<SurveyDetail>>() {
                }.getType());
                return detailList;
            }

            @Override
            public void onSuccess(ArrayList<SurveyDetail> detailList) {
                if (detailList == null) {
                    return;
                }
                // Views are added in list order and each gets its list index. A type outside 0-2
                // is skipped but still uses up an index: types [0, 7, 2] give a single-choice item
                // at 0 and a question item at 2, with nothing for 1.
                for (int i = 0; i < detailList.size(); i++) {
                    SurveyDetail detail = detailList.get(i);
                    switch (detail.getType()) {
                        case 1:
                            addMultiChoiceItemToPage(i, detail);
                            break;
                        case 2:
                            addQuestionItemToPage(i, detail);
                            break;
                        case 0:
                            addSingleChoiceItemToPage(i, detail);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Each add method builds its item view, binds the question with its index, and appends it at
     * the bottom of llSurveyDetail.
     */
    private void addQuestionItemToPage(int position, SurveyDetail detail) {
        SurveyQuestionItem questionItem = new SurveyQuestionItem(this);
        questionItem.bindDetail(position, detail);
        llSurveyDetail.addView(questionItem);
    }

    private void addMultiChoiceItemToPage(int position, SurveyDetail detail) {
        SurveyMultiChoiceItem multiItem = new SurveyMultiChoiceItem(this);
        multiItem.bindDetail(position, detail);
        llSurveyDetail.addView(multiItem);
    }

    private void addSingleChoiceItemToPage(int position, SurveyDetail detail) {
        SurveySingleChoiceItem singleItem = new SurveySingleChoiceItem(this);
        singleItem.bindDetail(position, detail);
        llSurveyDetail.addView(singleItem);
    }
}
