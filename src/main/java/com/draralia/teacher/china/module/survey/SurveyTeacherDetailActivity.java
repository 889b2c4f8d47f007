/*
 * Shows one survey's questions to a teacher and either displays them read-only or lets the teacher
 * answer and submit them. bindFinish reads the survey id, the student id and the mandatory and
 * filled flags from the Intent, then obtainDetail fetches the questions, and onSuccess sorts each
 * one by type into a row view, one of three lists and the llSurveyDetail container. A submit tap
 * checks every row, gathers the non-empty answers into a JSON body and posts it, and the reply's
 * status code decides whether the screen closes. For a mandatory survey, failed loads and saves
 * post UPDATE_LEFT_ICON so the title bar gets a back icon. The view fields are filled in by
 * SurveyTeacherDetailActivity_ViewBinding.
 */
package com.draralia.teacher.china.module.survey;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.SurveyWriteDetail;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.SurveyMultiChoiceItem;
import com.draralia.teacher.china.view.SurveyQuestionItem;
import com.draralia.teacher.china.view.SurveySingleChoiceItem;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.survey.WriteTeacherSurveyItem;
import com.draralia.teacher.china.view.survey.WriteTeacherSurveyMultiChoiceItem;
import com.draralia.teacher.china.view.survey.WriteTeacherSurveySingleChoiceItem;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SurveyTeacherDetailActivity extends BaseActivity {
    /**
     * Message code handled by mHandler; it is posted from the load and save failure paths, and
     * only when is_mandatory is true.
     */
    private static final int UPDATE_LEFT_ICON = 1012;
    TitleBar titleBar;
    CustomerTextView textSurveyTitle;
    CustomerTextView textSurveyDescription;
    LinearLayout llSurveyDetail;
    CheckBox checkAnonymity;
    CustomerTextView textSurveySubmit;
    RelativeLayout rlSurveySubmit;
    RelativeLayout rlSurveyDetail;
    ScrollView scrollQuestion;
    /**
     * Both default to -1 when the Intent lacks them. surveyId must be positive for anything to
     * load, and a positive Survey_studentId replaces the current user's id in both request URLs.
     */
    private int surveyId = -1;
    private int Survey_studentId = -1;

    /**
     * Row views per question type, each list in response order. submitSurveyAnswer and
     * hasFillSurvey read answers from these lists, not from the container.
     */
    private ArrayList<WriteTeacherSurveySingleChoiceItem> singleChoiceItemList=new ArrayList<>();
    private ArrayList<WriteTeacherSurveyMultiChoiceItem> multiChoiceItemList=new ArrayList<>();
    private ArrayList<WriteTeacherSurveyItem> questionItemList=new ArrayList<>();
    /**
     * When fill is true the submit bar stays hidden, no layout listener is added, and every row is
     * bound with this flag.
     */
    private boolean fill;
    private boolean is_mandatory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_survey_detail;
    }

    @Override
    protected void bindFinish() {
        titleBar.setTitle(R.string.title_survey_detail);
        titleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SurveyTeacherDetailActivity.this.finish();
            }
        });
        surveyId = getIntent().getIntExtra("surveyId", -1);
        Survey_studentId = getIntent().getIntExtra("survey_student_id", -1);
        is_mandatory = getIntent().getBooleanExtra("survey_is_mandatory", false);
        String title = getIntent().getStringExtra("surveyTitle");
        String description = getIntent().getStringExtra("surveyDescription");
        textSurveyTitle.setText(title);
        textSurveyDescription.setText(description);
        fill = getIntent().getBooleanExtra("surveyFill", false);
        // Only an unfilled survey can be submitted, so only then is the layout watched to toggle
        // the submit bar. onDestroy removes the listener under the same condition.
        if (fill) {
            rlSurveySubmit.setVisibility(View.GONE);
        }else {
            rlSurveyDetail.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
        // With the default id of -1 nothing is requested, and the page shows only the title and
        // description.
        if (surveyId > 0) {
            obtainDetail();
        }
    }
    // Hides the submit bar while the soft keyboard shrinks the layout
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener=new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Example: with heightPixels 1920 the threshold is 1536, so a layout height of 1800
            // shows the submit bar and a height of 1000 hides it.
            if (rlSurveyDetail.getHeight() > Resources.getSystem().getDisplayMetrics().heightPixels * 0.8F) {
                rlSurveySubmit.setVisibility(View.VISIBLE);
            }else {
                rlSurveySubmit.setVisibility(View.GONE);
            }
        }
    };
    private void obtainDetail() {
        // When offline no request is made and no rows appear, but a mandatory survey still gets
        // its back icon.
        if (!Utils.isNetworkConnected()) {
            if (is_mandatory) {
                mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
            }
            return;
        }
        String url;
        // The same rule picks the id in submitSurveyAnswer, so loading and saving use the same
        // student path.
        if (Survey_studentId > 0) {
            url = String.format("/api/student/%1$s/view_survey/", Survey_studentId);
        } else {
            url = String.format("/api/student/%1$s/view_survey/", GlobalParams.currentUser.getUserId());
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("survey", String.valueOf(surveyId));
        HttpManager.get(url, params, SurveyTeacherDetailActivity.this, new HttpManager.OnResponse<ArrayList<SurveyWriteDetail>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // onStart shows no dialog here, so this only dismisses one opened elsewhere.
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int httpCode, String msg, String result) {
                if (is_mandatory) {
                    mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
                }
            }

            @Override
            public ArrayList<SurveyWriteDetail> analyseResult(String result) {
                LogUtils.d("survey list=" + result);
                // Gson fills a list from the JSON array; the cast is unchecked.
                return (ArrayList<SurveyWriteDetail>) JsonUtils.fromJson(result, new TypeToken<ArrayList<SurveyWriteDetail>>() {
                }.getType());
            }

            @Override
            public void onSuccess(ArrayList<SurveyWriteDetail> result) {
                // A null or empty reply leaves the page without rows and shows no error.
                if (result == null||result.size() == 0) {
                   return;
                }
                for (int i = 0; i < result.size(); i++) {
                    SurveyWriteDetail detail = result.get(i);
                    // If any question is flagged real-name, the anonymity checkbox is hidden for
                    // the whole survey, and this loop never shows it again.
                    if (detail.isIs_realname()){
                        checkAnonymity.setVisibility(View.GONE);
                    }
                    // Type 0 is single choice, 1 is multiple choice and 2 is free text; any other
                    // type adds no row. The index i is the question's position in the reply.
                    switch (detail.getType()) {
                        case 0: {
                            addSingleChoiceItemToPage(i, detail);
                            break;
                        }
                        case 1: {
                            addMultiChoiceItemToPage(i, detail);
                            break;
                        }
                        case 2: {
                            addQuestionItemToPage(i, detail);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * The three add methods share one pattern: create a row, bind it with index, fill flag and
     * detail, keep it in its list and append it to the container.
     */
    private void addQuestionItemToPage(int i, SurveyWriteDetail detail) {
        WriteTeacherSurveyItem question = new WriteTeacherSurveyItem(this);
        question.bindDetail(i,fill, detail);
        questionItemList.add(question);
        llSurveyDetail.addView(question);
    }

    private void addMultiChoiceItemToPage(int i, SurveyWriteDetail detail) {
        WriteTeacherSurveyMultiChoiceItem multiItem = new WriteTeacherSurveyMultiChoiceItem(this);
        multiItem.bindDetail(i,fill, detail);
        multiChoiceItemList.add(multiItem);
        llSurveyDetail.addView(multiItem);
    }

    private void addSingleChoiceItemToPage(int i, SurveyWriteDetail detail) {
        WriteTeacherSurveySingleChoiceItem singleItem = new WriteTeacherSurveySingleChoiceItem(this);
        singleItem.bindDetail(i, fill,detail);
        singleChoiceItemList.add(singleItem);
        llSurveyDetail.addView(singleItem);
    }

    @Override
    protected void onDestroy() {
        // Matches the condition under which bindFinish added the listener.
        if (!fill){
            rlSurveyDetail.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
        super.onDestroy();
    }

    /**
     * Package-private so the binding class can call it; only the submit button is handled.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.text_survey_submit:
                submitSurveyAnswer();
                break;
        }
    }

    private void submitSurveyAnswer() {
        // At least one answered row is needed before any per-row check runs.
        if (!hasFillSurvey()){
            showToast(R.string.you_not_fill_survey);
            return;
        }

        // Walks the rows in on-screen order. The first row that fails its own check is scrolled
        // into view and warned, and nothing is sent.
        int count = llSurveyDetail.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = llSurveyDetail.getChildAt(i);
            if (child instanceof SurveySingleChoiceItem){
                WriteTeacherSurveySingleChoiceItem singleChoiceItem= (WriteTeacherSurveySingleChoiceItem) child;
                if (!singleChoiceItem.checkCanSubmit()){
                    scrollToView(singleChoiceItem);
                    singleChoiceItem.warn();
                    return;
                }
            }else if (child instanceof SurveyMultiChoiceItem){
                WriteTeacherSurveyMultiChoiceItem multiChoiceItem= (WriteTeacherSurveyMultiChoiceItem) child;
                if (!multiChoiceItem.checkCanSubmit()){
                    scrollToView(multiChoiceItem);
                    multiChoiceItem.warn();
                    return;
                }

            } else if (child instanceof SurveyQuestionItem){
                WriteTeacherSurveyItem questionItem= (WriteTeacherSurveyItem) child;
                if (!questionItem.checkCanSubmit()){
                    scrollToView(questionItem);
                    questionItem.warn();
                    return;
                }
            }
        }
        // Body shape: survey id, is_anonymous from the checkbox, and a questions array of id,
        // type, is_required and answer objects.
        final JsonObject params = new JsonObject();
        params.addProperty("survey", surveyId);
        params.addProperty("is_anonymous", checkAnonymity.isChecked());
        JsonArray questions = new JsonArray();
        for (WriteTeacherSurveySingleChoiceItem singleChoice : singleChoiceItemList) {
            JsonObject question = new JsonObject();
            SurveyWriteDetail detail = singleChoice.getDetail();
            // A single-choice row with a negative id has no answer and is left out instead of
            // being sent empty.
            if (singleChoice.getCheckedOptionId() < 0) {
                continue;
            }
            question.addProperty("answer", singleChoice.getCheckedOptionId());
            question.addProperty("id", detail.getId());
            question.addProperty("type", detail.getType());
            question.addProperty("is_required", detail.isRequired());
            questions.add(question);
        }
        for (WriteTeacherSurveyMultiChoiceItem multiChoice : multiChoiceItemList) {
            JsonObject question = new JsonObject();
            SurveyWriteDetail detail = multiChoice.getDetail();
            ArrayList<Integer> idList = multiChoice.getCheckedOptionIdList();
            if (idList.size() <= 0) {
                continue;
            }
            // Joins the chosen ids with commas; for example [3, 7, 12] becomes "3,7,12".
            StringBuilder stringBuilder = new StringBuilder();
            for (Integer id : idList) {
                if (stringBuilder.length() > 0)
                    stringBuilder.append(",");
                stringBuilder.append(id);
            }
            question.addProperty("answer", stringBuilder.toString());
            question.addProperty("id", detail.getId());
            question.addProperty("type", detail.getType());
            question.addProperty("is_required", detail.isRequired());
            questions.add(question);
        }
        // Text rows are checked again here. A failure returns before any post, even though choice
        // answers were already gathered.
        for (WriteTeacherSurveyItem questionItem : questionItemList) {
            if (!questionItem.checkCanSubmit()) {
                scrollToView(questionItem);
                questionItem.warn();
                return;
            }
            JsonObject question = new JsonObject();
            SurveyWriteDetail detail = questionItem.getDetail();
            // Whitespace-only answers are skipped, but any other answer is sent untrimmed.
            if (TextUtils.isEmpty(questionItem.getAnswer().trim())) {
                continue;
            }
            question.addProperty("id", detail.getId());
            question.addProperty("type", detail.getType());
            question.addProperty("is_required", detail.isRequired());
            question.addProperty("answer", questionItem.getAnswer());
            questions.add(question);
        }
        params.add("questions", questions);
        String url;
        if (Survey_studentId > 0) {
            url = String.format("/api/student/%1$s/save_survey/", Survey_studentId);
        } else {
            url = String.format("/api/student/%1$s/save_survey/", GlobalParams.currentUser.getUserId());
        }
        LogUtils.d(url + ">>" + params.toString());
        HttpManager.post(url, params, SurveyTeacherDetailActivity.this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                // onSuccess clears the success flag for status 2 and for every failure, so only
                // status 1 closes the screen here. Any other outcome gives a mandatory survey its
                // back icon.
                if (isSuccess()) {
                    finish();
                }else if (is_mandatory) {
                    mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
                }
            }

            @Override
            public void onFailed(int httpCode, String msg, String result) {
                if (is_mandatory) {
                    mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
                }
            }

            @Override
            public String analyseResult(String result) {
                LogUtils.d("submitSurveyAnswer>>" + result);
                return result;
            }

            @Override
            public void onSuccess(String result) {
                JsonParser parser = new JsonParser();
                JsonObject js = parser.parse(result).getAsJsonObject();
                // Status 1 means saved. Status 2 also sets RESULT_OK but keeps the screen open and
                // shows the already-filled toast. A missing or other status shows the save-failed
                // toast. A body that is not a JSON object makes getAsJsonObject throw.
                if (js.has("status")) {
                    int statusCode = js.get("status").getAsInt();
                    if (statusCode == 1) {
                        setResult(Activity.RESULT_OK);
                    }else if (statusCode == 2) {
                        setSuccess(false);
                        setResult(Activity.RESULT_OK);
                        showToast(R.string.survey_has_filled);
                    }
                    else {
                        setSuccess(false);
                        showToast(R.string.survey_save_failed);
                    }
                } else {
                    setSuccess(false);
                    showToast(R.string.survey_save_failed);
                }
            }
        });
    }

    /**
     * Returns true at the first answered row. A single-choice row counts only when its id is
     * greater than zero. A text row counts for any non-empty answer, whitespace included.
     */
    private boolean hasFillSurvey() {
        for (WriteTeacherSurveySingleChoiceItem singleChoice : singleChoiceItemList) {
            if (singleChoice.getCheckedOptionId() > 0) {
                return true;
            }
        }
        for (WriteTeacherSurveyMultiChoiceItem multiChoice : multiChoiceItemList) {
            ArrayList<Integer> idList = multiChoice.getCheckedOptionIdList();
            if (idList.size() > 0) {
                return true;
            }
        }
        for (WriteTeacherSurveyItem questionItem : questionItemList) {
            if (!TextUtils.isEmpty(questionItem.getAnswer())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: scrollY 400, row top 900 in the window and a title bar 100 high give 400 + 900 −
     * 110 = 1190, so the row stops just below the bar.
     */
    private void scrollToView(View view) {
        int[] location=new int[2];
         view.getLocationInWindow(location);
        float offset=scrollQuestion.getScrollY();
        scrollQuestion.smoothScrollTo(0, (int) (offset + location[1]-titleBar.getHeight()*1.1f));
    }

    /**
     * The no-argument Handler takes the looper of the thread that builds the activity, which is
     * the main thread. Title-bar changes therefore run on the UI thread whichever callback posts
     * them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_LEFT_ICON: {
                    titleBar.setLeftIcon(R.drawable.ic_action_back, null);
                }
                break;
            }
        }
    };
}
