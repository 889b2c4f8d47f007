/*
 * Builds a survey screen that can be answered or only viewed, from extras in the launching intent.
 * When the survey has a positive id and is not in fill mode, getIsPop first asks the server
 * whether evaluation objects must be picked. If so, getIsPopList and showTeacherList present a
 * bottom dialog, and a confirmed choice goes out through setTeacherObject before the questions
 * load. Otherwise obtainDetail runs at once: it numbers the questions, builds one item view per
 * question in llSurveyDetail and keeps each view in one of six typed lists. submitSurveyAnswer
 * first validates the layout children in display order, then reads answers back from those lists
 * into one JSON payload, and mHandler restores the title-bar back icon after failures on mandatory
 * surveys.
 */
package com.draralia.teacher.china.module.newsurvey;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.SurveyWriteDetail;
import com.draralia.teacher.china.model.newsurvey.IsPopBean;
import com.draralia.teacher.china.model.newsurvey.IsPopListBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newsurvey.adapter.ListTeacherAdapter;
import com.draralia.teacher.china.module.newsurvey.widget.NewSurveyMultiChoiceItem;
import com.draralia.teacher.china.module.newsurvey.widget.NewSurveySingleChoiceItem;
import com.draralia.teacher.china.module.newsurvey.widget.NewWriteTeacherSurveyItem;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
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
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class NewSurveyTeacherDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.text_survey_title)
    CustomerTextView textSurveyTitle;
    @BindView(R.id.text_survey_description)
    CustomerTextView textSurveyDescription;
    @BindView(R.id.ll_survey_detail)
    LinearLayout llSurveyDetail;
    @BindView(R.id.text_survey_submit)
    CustomerTextView textSurveySubmit;
    @BindView(R.id.scroll_question)
    ScrollView scrollQuestion;
    @BindView(R.id.rl_survey_detail)
    RelativeLayout rlSurveyDetail;
    @BindView(R.id.rl_survey_submit)
    RelativeLayout rlSurveySubmit;
    /**
     * Its checked state is sent as is_anonymous on submit; obtainDetail hides it as soon as any
     * question is marked real-name.
     */
    CheckBox checkAnonymity;
    /**
     * Reassigned by every question in obtainDetail, so after loading it holds the need_sign value
     * of the last question in the list.
     */
    private boolean needSign;
    /**
     * When true, a failed load or submit posts UPDATE_LEFT_ICON so the title bar gets its back
     * icon.
     */
    private boolean is_mandatory;
    private boolean isSign;
    private String signPath = "";
    /**
     * Set only when the trailing signature block is added; Glide loads the first question's
     * signature image into it.
     */
    ImageView ivShow;
    /**
     * Defaults to -1 when the extra is missing; it is sent as "survey" in the pop check, the
     * object selection, the detail request and the submission.
     */
    private int surveyId = -1;
    private int Survey_studentId = -1;
    /**
     * Passed to every item's bindDetail; when true the submit bar stays hidden, the keyboard
     * listener is never attached and the pop check is skipped.
     */
    private boolean fill;
    /**
     * Items for questions without check_post, kept in creation order so submitSurveyAnswer and
     * hasFillSurvey can read their answers back.
     */
    private ArrayList<WriteTeacherSurveySingleChoiceItem> singleChoiceItemList = new ArrayList<>();
    private ArrayList<WriteTeacherSurveyMultiChoiceItem> multiChoiceItemList = new ArrayList<>();
    private ArrayList<WriteTeacherSurveyItem> questionItemList = new ArrayList<>();

    /**
     * Items for questions with check_post, whose answers are collected per entry of the question's
     * posts list, each entry becoming an evaluation_object in the payload.
     */
    private ArrayList<NewSurveySingleChoiceItem> singleMoreChoiceItemList = new ArrayList<>();
    private ArrayList<NewSurveyMultiChoiceItem> multiMoreChoiceItemList = new ArrayList<>();
    private ArrayList<NewWriteTeacherSurveyItem> questionMoreItemList = new ArrayList<>();
    /**
     * Message code handled by mHandler to put the back icon on the title bar.
     */
    private static final int UPDATE_LEFT_ICON = 1012;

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
                finish();
            }
        });
        surveyId = getIntent().getIntExtra("surveyId", -1);
        Survey_studentId = getIntent().getIntExtra("survey_student_id", -1);
        is_mandatory = getIntent().getBooleanExtra("survey_is_mandatory", false);
        String surveyTitle = getIntent().getStringExtra("surveyTitle");
        String surveyDescription = getIntent().getStringExtra("surveyDescription");
        textSurveyTitle.setText(surveyTitle);
        textSurveyDescription.setText(surveyDescription);
        fill = getIntent().getBooleanExtra("surveyFill", false);
        // In fill mode the submit bar is removed for good; otherwise its visibility is driven by
        // keyboardListener, and onDestroy removes the listener under the same condition.
        if (fill) {
            rlSurveySubmit.setVisibility(View.GONE);
        } else {
            rlSurveyDetail.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
        // Example: surveyId 12 with fill false goes to getIsPop; surveyId -1, or any id with fill
        // true, goes straight to obtainDetail.
        if (surveyId > 0 && !fill) {
            getIsPop();
        } else {
            obtainDetail();
        }
    }

    /**
     * Asks the server whether the survey needs evaluation objects chosen before it can be filled.
     * Unlike the other requests, which pass only a path, it builds its URL from API_HOST.
     */
    private void getIsPop() {
        String url = ConstantValues.API_HOST + "/api/new_app_survey/diishier_pop/";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("survey", String.valueOf(surveyId));
        HttpManager.get(url, map, act, new HttpManager.OnResponse<IsPopBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String message, String error) {
                super.onFailed(code, message, error);
                // Only failure closes the loading dialog here; onStart and onCompleted just defer
                // to the base callback.
                cancelLoadDialog();
            }

            @Override
            public IsPopBean analyseResult(String response) {
                return JsonUtils.fromJson(response, IsPopBean.class);
            }

            @Override
            public void onSuccess(IsPopBean isPopBean) {
                // A null bean takes neither branch, so no questions are requested at all.
                if (isPopBean != null) {
                    // When pop is true the detail is loaded only after the user confirms a
                    // selection in the dialog; when false it is loaded now.
                    if (isPopBean.isPop()) {
                        getIsPopList();
                    } else {
                        obtainDetail();
                    }
                }
            }
        });
    }

    /**
     * Fetches the candidate list with an empty parameter map; the dialog appears only when the
     * response status is 1.
     */
    private void getIsPopList() {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application" + "/principal_teacher_list/";
        ArrayMap<String, String> map = new ArrayMap<>();
        HttpManager.get(url, map, act, new HttpManager.OnResponse<IsPopListBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The loading dialog is closed on completion as well as on failure.
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String error) {
                super.onFailed(code, message, error);
                cancelLoadDialog();
            }

            @Override
            public IsPopListBean analyseResult(String response) {
                return JsonUtils.fromJson(response, IsPopListBean.class);
            }

            @Override
            public void onSuccess(IsPopListBean isPopBean) {
                if (isPopBean != null) {
                    // Any status other than 1 shows nothing, and since obtainDetail is reached
                    // only through the dialog's confirm, no questions load.
                    if (isPopBean.getStatus() == 1) {
                        showTeacherList(isPopBean);
                    }
                }
            }
        });
    }

    /**
     * Shows a bottom dialog listing the candidates as a multi-select list. Cancel leaves the
     * screen, and confirm needs at least one chosen entry before it sends the selection.
     */
    private void showTeacherList(IsPopListBean isPopBean) {
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.list_teacher_list, null);//获取自定义布局
        // A stored 0 means the width has not been cached yet; the first time, a quarter of the
        // screen width is saved under "phoneWidth", e.g. a 1080 px wide screen stores 270.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            ViewUtils.getScreenWidth(act);
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        RecyclerView rv = root.findViewById(R.id.recycler);
        LinearLayoutManager if_showManager = new LinearLayoutManager(act);
        if_showManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(if_showManager);
        rv.setNestedScrollingEnabled(false);
        // A local copy shared by the adapter and the confirm handler; the choice flags that item
        // clicks toggle live on these DataBean objects, so confirm reads them straight from
        // datas1.
        List<IsPopListBean.DataBean> datas1 = new ArrayList<>();
        if (isPopBean.getData() != null) {
            datas1.addAll(isPopBean.getData());
        }
        final ListTeacherAdapter bbListAdapter = new ListTeacherAdapter(R.layout.list_teacher_list_item, datas1, act);
        rv.setAdapter(bbListAdapter);
        bbListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped entry's choice flag, then redraws the whole list so its checked
                // state shows.
                IsPopListBean.DataBean item = (IsPopListBean.DataBean) adapter.getItem(position);
                if (item.isChoice()) {
                    item.setChoice(false);
                } else {
                    item.setChoice(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        TextView btn_cancle = root.findViewById(R.id.btn_cancle);
        TextView btn_confirm = root.findViewById(R.id.btn_confirm);

        // Widens the cancel button's touch area through the Utils helper so the small label is
        // easier to hit.
        Utils.expandViewTouchDelegate(btn_cancle, 10, 10, 50, 10);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
                // Cancelling closes the whole screen, so the survey cannot be reached without
                // choosing at least one entry.
                finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonArray eval = new JsonArray();

                // Collects the ids of chosen entries in list order; for entries with ids 5, 8 and
                // 9 where the last two are chosen, eval becomes [8, 9].
                for (IsPopListBean.DataBean item : datas1) {
                    if (item.isChoice()) {
                        eval.add(item.getId());
                    }
                }
                // With nothing chosen the tap is ignored and the dialog stays open.
                if (eval.size()==0){
                    return;
                }
                // The dialog is dismissed as soon as the request starts, whatever its result.
                setTeacherObject(eval);
                mEventDialog.dismiss();
            }
        });
        //获取并放到dialog中
        mEventDialog.setContentView(root);
        //窗口的宽度铺满屏幕了
        //其他通过Dialog对象设置窗体和内容
        Window dialogWindow = mEventDialog.getWindow();
        // Anchors the dialog window to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获取窗口对象
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The width is set to the full display width in pixels and the height is fixed at 1000
        // pixels.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        //计算内容高度，利用measure获取
        root.measure(0, 0);
        lp.height = 1000;
        lp.alpha = 9f; //设置窗口透明度
        //设置到窗口中
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * Posts the survey id with the chosen ids as evaluation_objects. Only a response whose status
     * is 1 leads on to obtainDetail; any other outcome loads no questions.
     */
    private void setTeacherObject(JsonArray eval) {
        JsonObject param = new JsonObject();
        param.addProperty("survey", surveyId);
        param.add("evaluation_objects", eval);
        String url = "/api/new_app_survey/diishier_set/";
        HttpManager.post(url, param, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public String analyseResult(String response) {
                LogUtils.d("submitSurveyAnswer>>" + response);
                return response;
            }

            @Override
            public void onSuccess(String response) {
                // The raw response is parsed as a JSON object, and a missing "status" key is
                // treated like any status other than 1.
                JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
                if (obj.has("status")) {
                    int status = obj.get("status").getAsInt();
                    if (status == 1) {
                        obtainDetail();
                    }
                }
            }

            @Override
            public void onFailed(int code, String message, String error) {
            }
        });
    }

    /**
     * Loads the survey questions and builds the page from them. With no network it returns without
     * a request, after restoring the back icon for a mandatory survey.
     */
    private void obtainDetail() {
        if (!Utils.isNetworkConnected()) {
            if (is_mandatory) {
                mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
            }
            return;
        }
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("survey", String.valueOf(surveyId));
        // Requests opened from the parent side also carry the student_id extra.
        if (getIntent().getBooleanExtra("isFromParent", false)) {
            param.put("student_id", getIntent().getStringExtra("student_id"));
        }
        String url = "/api/new_app_survey/view_survey/";
        HttpManager.get(url, param, this, new HttpManager.OnResponse<ArrayList<SurveyWriteDetail>>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String error) {
                if (is_mandatory) {
                    mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
                }
            }

            @Override
            public ArrayList<SurveyWriteDetail> analyseResult(String response) {
                LogUtils.d("survey list=" + response);
                ArrayList<SurveyWriteDetail> questions = JsonUtils.fromJson(response, new TypeToken<ArrayList<SurveyWriteDetail>>() {
                }.getType());
                return questions;
            }

            @Override
            public void onSuccess(ArrayList<SurveyWriteDetail> questions) {
                // A null or empty list leaves the page with only its title and description.
                if (questions == null || questions.size() == 0) {
                    return;
                }
                // 签名说明(type 3)不参与题号计数
                int i = 0;
                // Only types other than 3 get a number: for types [0, 3, 1, 2] the my_index values
                // are 0, unset, 1, 2, so the questions are numbered with no gap for the note.
                for (int j = 0; j < questions.size(); j++) {
                    SurveyWriteDetail question = questions.get(j);
                    if (question.getType() != 3) {
                        question.setMy_index(i);
                        i++;
                    }
                }
                for (int j = 0; j < questions.size(); j++) {
                    final SurveyWriteDetail question = questions.get(j);
                    // A single real-name question hides the anonymity box for the whole survey.
                    if (question.isIs_realname()) {
                        checkAnonymity.setVisibility(View.GONE);
                    }
                    needSign = question.isNeed_sign();
                    // The type picks the builder: 0 single choice, 1 multiple choice, 2 question
                    // item, 3 an inline signature note, and any other type adds nothing. Within
                    // types 0 to 2, check_post picks the per-evaluation-object variant.
                    switch (question.getType()) {
                        case 0:
                            if (question.isCheck_post()) {
                                addMoreSingleChoiceItemToPage(question.getMy_index(), question);
                            } else {
                                addSingleChoiceItemToPage(question.getMy_index(), question);
                            }
                            break;
                        case 1:
                            if (question.isCheck_post()) {
                                addMoreMultiChoiceItemToPage(question.getMy_index(), question);
                            } else {
                                addMultiChoiceItemToPage(question.getMy_index(), question);
                            }
                            break;
                        case 2:
                            if (question.isCheck_post()) {
                                addMoreQuestionItemToPage(question.getMy_index(), question);
                            } else {
                                addQuestionItemToPage(question.getMy_index(), question);
                            }
                            break;
                        case 3:
                            // The note reuses the signature layout but hides the signing area and
                            // the required marker, showing only the title. It goes into no list,
                            // so submission never reads it.
                            View signature = LayoutInflater.from(act).inflate(R.layout.activity_survey_signature, llSurveyDetail, false);
                            final TextView remark = signature.findViewById(R.id.iv_remark);
                            final TextView need_sign = signature.findViewById(R.id.text_require_indicator);
                            RelativeLayout sign_rl = signature.findViewById(R.id.sign_rl);
                            sign_rl.setVisibility(View.GONE);
                            need_sign.setVisibility(View.GONE);
                            remark.setText(question.getTitle());
                            llSurveyDetail.addView(signature);
                            break;
                        default:
                    }
                }

                // A trailing signature block is added only for the parent-side entry when the last
                // question's need_sign is true.
                if (getIntent().getBooleanExtra("isFromParent", false) && needSign) {
                    View signature = LayoutInflater.from(act).inflate(R.layout.activity_survey_signature, llSurveyDetail, false);
                    ivShow = signature.findViewById(R.id.iv_show);
                    TextView need_sign = signature.findViewById(R.id.text_require_indicator);
                    if (needSign) {
                        need_sign.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout sign_rl = signature.findViewById(R.id.sign_rl);
                    // An existing signature URL on the first question is shown in ivShow, and the
                    // signing area is disabled so it cannot be tapped.
                    if (!questions.isEmpty()) {
                        SurveyWriteDetail inviteInfoBean = questions.get(0);
                        if (!TextUtils.isEmpty(inviteInfoBean.getSignature())) {
                            Glide.with(act)
                                    .asBitmap()
                                    .load(inviteInfoBean.getSignature())
                                    .apply(new RequestOptions().fitCenter().dontAnimate())//可选：设置FitCenter 让图片完整显示
                                    .into(ivShow);
                            sign_rl.setEnabled(false);//不能点击
                        }
                    }
                    // Appended after every question, so it becomes the last child of
                    // llSurveyDetail.
                    llSurveyDetail.addView(signature);
                }
            }

        });
    }

    /**
     * Each builder binds the view with its display number and the fill flag, keeps it in its own
     * list and appends it to llSurveyDetail, so list order and child order both follow question
     * order.
     */
    private void addQuestionItemToPage(int otherNum, SurveyWriteDetail question) {
        WriteTeacherSurveyItem item = new WriteTeacherSurveyItem(this);
        item.bindDetail(otherNum, fill, question);
        questionItemList.add(item);
        llSurveyDetail.addView(item);
    }

    private void addMultiChoiceItemToPage(int otherNum, SurveyWriteDetail question) {
        WriteTeacherSurveyMultiChoiceItem item = new WriteTeacherSurveyMultiChoiceItem(this);
        item.bindDetail(otherNum, fill, question);
        multiChoiceItemList.add(item);
        llSurveyDetail.addView(item);
    }

    private void addSingleChoiceItemToPage(int otherNum, SurveyWriteDetail question) {
        WriteTeacherSurveySingleChoiceItem item = new WriteTeacherSurveySingleChoiceItem(this);
        item.bindDetail(otherNum, fill, question);
        singleChoiceItemList.add(item);
        llSurveyDetail.addView(item);
    }

    /**
     * Builders for check_post questions; the submit code later walks each question's posts, which
     * the bound view is expected to have tied to its RadioGroup, CheckBox group or text content.
     */
    private void addMoreSingleChoiceItemToPage(int otherNum, SurveyWriteDetail question) {
        //新的单选题
        NewSurveySingleChoiceItem item = new NewSurveySingleChoiceItem(this);
        item.bindDetail(otherNum, fill, question);
        singleMoreChoiceItemList.add(item);
        llSurveyDetail.addView(item);
    }

    private void addMoreMultiChoiceItemToPage(int otherNum, SurveyWriteDetail question) {
        //新的多选题
        NewSurveyMultiChoiceItem item = new NewSurveyMultiChoiceItem(this);
        item.bindDetail(otherNum, fill, question);
        multiMoreChoiceItemList.add(item);
        llSurveyDetail.addView(item);
    }

    private void addMoreQuestionItemToPage(int otherNum, SurveyWriteDetail question) {
        //新的简答题
        NewWriteTeacherSurveyItem item = new NewWriteTeacherSurveyItem(this);
        item.bindDetail(otherNum, fill, question);
        questionMoreItemList.add(item);
        llSurveyDetail.addView(item);
    }

    @OnClick({R.id.text_survey_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.text_survey_submit:
                submitSurveyAnswer();
                break;
        }
    }

    // 获取答案并组装提交数据
    private void submitSurveyAnswer() {

        // The first pass walks the layout children in display order and stops the whole submission
        // at the first item that fails checkCanSubmit, scrolling to it and warning. Views of other
        // classes, such as the signature layouts, match no branch and are skipped.
        for (int i = 0, childCount = llSurveyDetail.getChildCount(); i < childCount; i++) {
            View view = llSurveyDetail.getChildAt(i);

            if (view instanceof WriteTeacherSurveySingleChoiceItem) {
                WriteTeacherSurveySingleChoiceItem item = (WriteTeacherSurveySingleChoiceItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }
            } else if (view instanceof NewSurveySingleChoiceItem) {
                NewSurveySingleChoiceItem item = (NewSurveySingleChoiceItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }

            } else if (view instanceof NewSurveyMultiChoiceItem) {
                NewSurveyMultiChoiceItem item = (NewSurveyMultiChoiceItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }

            } else if (view instanceof WriteTeacherSurveyMultiChoiceItem) {
                WriteTeacherSurveyMultiChoiceItem item = (WriteTeacherSurveyMultiChoiceItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }
            } else if (view instanceof WriteTeacherSurveyItem) {
                WriteTeacherSurveyItem item = (WriteTeacherSurveyItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }
            } else if (view instanceof NewWriteTeacherSurveyItem) {
                NewWriteTeacherSurveyItem item = (NewWriteTeacherSurveyItem) view;
                if (!item.checkCanSubmit()) {
                    scrollToView(item);
                    item.warn();
                    return;
                }
            }
        }

        // Payload shape: survey id, is_anonymous flag and a questions array built from the six
        // lists below, grouped by list rather than in display order.
        JsonObject surveyJson = new JsonObject();
        surveyJson.addProperty("survey", surveyId);
        surveyJson.addProperty("is_anonymous", checkAnonymity.isChecked());

        JsonArray questionArr = new JsonArray();

        // For single-choice questions with check_post, a negative getIsOneNoChoice skips the
        // question. Each post's RadioGroup is scanned and the index of a checked RadioButton
        // selects the option at the same index in getOptions(), so the group's children must line
        // up one to one with the options.
        for (int i = 0; i < singleMoreChoiceItemList.size(); i++) {
            NewSurveySingleChoiceItem item = singleMoreChoiceItemList.get(i);
            JsonObject question = new JsonObject();
            SurveyWriteDetail writeQuestion = item.getDetail();
            int checkId = item.getIsOneNoChoice();
            if ((checkId) < 0) continue;

            question.addProperty("id", writeQuestion.getId());
            question.addProperty("type", writeQuestion.getType());
            question.addProperty("is_required", writeQuestion.isRequired());
            JsonArray post_answers = new JsonArray();
            //遍历所有的老师
            for (SurveyWriteDetail.Option option : writeQuestion.getPosts()) {
                // Example: options with ids [31, 32, 33] and post 7 with its third button checked
                // give {option_id: 33, post: 0, evaluation_object: 7, option_answer_remark: ...};
                // a post with nothing checked adds nothing.
                JsonObject option_answers = new JsonObject();
                for (int j = 0; j < (option.getRadioGroup()).getChildCount(); j++) {
                    View radioGroup1 = (option.getRadioGroup()).getChildAt(j);
                    if (radioGroup1 instanceof RadioButton) {
                        if (((RadioButton) radioGroup1).isChecked()) {
                            option_answers.addProperty("option_id", writeQuestion.getOptions().get(j).getId());
                            option_answers.addProperty("post", 0);
                            option_answers.addProperty("evaluation_object", option.getId());
                            option_answers.addProperty("option_answer_remark", option.getOption_answer_remark());
                            post_answers.add(option_answers);
                        }
                    }
                }
            }
            question.add("post_answers", post_answers);
            questionArr.add(question);
        }
        // Questions with a negative checked id are left out. answer carries the chosen option id.
        for (int i = 0; i < singleChoiceItemList.size(); i++) {
            WriteTeacherSurveySingleChoiceItem item = singleChoiceItemList.get(i);
            JsonObject question = new JsonObject();
            SurveyWriteDetail writeQuestion = item.getDetail();
            int checkId = item.getCheckedOptionId();
            if ((checkId) < 0) continue;
            question.addProperty("answer", item.getCheckedOptionId());
            question.addProperty("id", writeQuestion.getId());
            question.addProperty("type", writeQuestion.getType());
            question.addProperty("is_required", writeQuestion.isRequired());
            List<SurveyWriteDetail.Option> options = writeQuestion.getOptions();
            // Each non-empty remark overwrites the previous one, so the remark of the last option
            // that has one is sent; for remarks [empty, "a", "b"] the value is "b".
            for (int j = 0, size = options.size(); j < size; j++) {
                SurveyWriteDetail.Option option = options.get(j);

                if (!TextUtils.isEmpty(option.getOption_answer_remark())) {
                    question.addProperty("option_answer_remark", option.getOption_answer_remark());
                }
            }
            questionArr.add(question);
        }
        //新的多选题
        for (int i = 0; i < multiMoreChoiceItemList.size(); i++) {
            // A negative getIsOneNoChoice skips the question. For each post, the indices of
            // checked boxes map to option ids at the same index and are joined with commas, e.g.
            // options [31, 32, 33] with the first and third boxes checked give "31,33".
            NewSurveyMultiChoiceItem item = multiMoreChoiceItemList.get(i);
            JsonObject question = new JsonObject();
            SurveyWriteDetail writeQuestion = item.getDetail();
            int checkId = item.getIsOneNoChoice();
            if ((checkId) < 0) continue;

            question.addProperty("id", writeQuestion.getId());
            question.addProperty("type", writeQuestion.getType());
            question.addProperty("is_required", writeQuestion.isRequired());
            JsonArray post_answers = new JsonArray();
            //遍历所有的老师
            for (SurveyWriteDetail.Option option : writeQuestion.getPosts()) {
                JsonObject option_answers = new JsonObject();
                StringBuilder names = new StringBuilder();
                for (int j = 0; j < option.getMuiti().getChildCount(); j++) {
                    View radioGroup1 = option.getMuiti().getChildAt(j);
                    if (radioGroup1 instanceof CheckBox) {
                        if (((CheckBox) radioGroup1).isChecked()) {
                            if (names.length() > 0) {
                                names.append(",");
                            }
                            names.append(writeQuestion.getOptions().get(j).getId());
                        }
                    }
                }
                // Posts with no box checked are left out of post_answers, but the question itself
                // is still added, even with an empty array.
                if (!TextUtils.isEmpty(names.toString())) {
                    option_answers.addProperty("option_id", names.toString());
                    option_answers.addProperty("post", 0);
                    option_answers.addProperty("evaluation_object", option.getId());
                    post_answers.add(option_answers);
                }
            }
            question.add("post_answers", post_answers);
            questionArr.add(question);
        }
        // Questions with no checked options are skipped; the ids are joined in list order, e.g.
        // [4, 9] becomes "4,9".
        for (int i = 0; i < multiChoiceItemList.size(); i++) {
            WriteTeacherSurveyMultiChoiceItem item = multiChoiceItemList.get(i);
            JsonObject question = new JsonObject();
            SurveyWriteDetail writeQuestion = item.getDetail();

            ArrayList<Integer> checkIdList = item.getCheckedOptionIdList();
            if (checkIdList.size() <= 0) continue;
            StringBuilder answer = new StringBuilder();
            for (Integer optionId : checkIdList) {
                if (answer.length() > 0) {
                    answer.append(",");
                }
                answer.append(optionId);
            }
            question.addProperty("answer", answer.toString());

            question.addProperty("id", writeQuestion.getId());
            question.addProperty("type", writeQuestion.getType());
            question.addProperty("is_required", writeQuestion.isRequired());

            questionArr.add(question);
        }
        // checkCanSubmit runs again here, and a failure returns from submit partway through
        // building, so nothing is posted. When getIsOneNoFill is false the question is skipped.
        for (int i = 0; i < questionMoreItemList.size(); i++) {
            NewWriteTeacherSurveyItem item = questionMoreItemList.get(i);
            if (!item.checkCanSubmit()) {
                scrollToView(item);
                item.warn();
                return;
            }
            JsonObject question = new JsonObject();
            SurveyWriteDetail writeQuestion = item.getDetail();
            boolean needToSubmit = item.getIsOneNoFill();
            if (!needToSubmit) continue;
            question.addProperty("id", writeQuestion.getId());
            question.addProperty("type", writeQuestion.getType());
            question.addProperty("is_required", writeQuestion.isRequired());
            JsonArray post_answers = new JsonArray();
                //针对多个老师进行统计以后提交
                for (SurveyWriteDetail.Option option : writeQuestion.getPosts()) {
                    JsonObject option_answers = new JsonObject();
                    if (!TextUtils.isEmpty(option.getContent())) {
                        option_answers.addProperty("content", option.getContent() == null ? "" : option.getContent());
                        option_answers.addProperty("post", 0);
                        option_answers.addProperty("evaluation_object", option.getId());
                        post_answers.add(option_answers);
                    }
                }

            question.add("post_answers", post_answers);
            questionArr.add(question);
        }
        // Text answers are validated once more in the same way as the check_post ones.
        for (int i = 0; i < questionItemList.size(); i++) {
            WriteTeacherSurveyItem item = questionItemList.get(i);
            if (!item.checkCanSubmit()) {
                scrollToView(item);
                item.warn();
                return;
            }
            JsonObject question = new JsonObject();
            SurveyWriteDetail writeQuestion = item.getDetail();
            // An answer that is blank after trimming is left out, but a non-blank one is sent
            // untrimmed.
            if (TextUtils.isEmpty(item.getAnswer().trim())) continue;
            question.addProperty("id", writeQuestion.getId());
            question.addProperty("type", writeQuestion.getType());
            question.addProperty("is_required", writeQuestion.isRequired());
            question.addProperty("answer", item.getAnswer());

            questionArr.add(question);
        }

        surveyJson.add("questions", questionArr);
        LogUtils.d("/api/new_app_survey/submit_survey/>>" + surveyJson.toString());
        String url = "/api/new_app_survey/submit_survey/";
        // The payload is posted once every list has been converted.
        HttpManager.post(url, surveyJson, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            // The success flag read here is cleared by onSuccess for every status other than 1;
            // without success the screen stays open, and a mandatory survey gets its back icon.
            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (isSuccess()) {
                    finish();
                } else {
                    if (is_mandatory) {
                        mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message, String error) {
                if (is_mandatory) {
                    mHandler.sendEmptyMessage(UPDATE_LEFT_ICON);
                }
            }

            @Override
            public String analyseResult(String response) {
                LogUtils.d("submitSurveyAnswer>>" + response);
                return response;
            }

            @Override
            public void onSuccess(String response) {
                // Status 1 only sets RESULT_OK. Status 2 means the survey was already filled: it
                // still sets RESULT_OK but clears success and shows a toast. Any other status, or
                // a missing one, clears success and shows the save-failed toast.
                JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
                if (obj.has("status")) {
                    int status = obj.get("status").getAsInt();
                    if (status == 1) {
                        setResult(RESULT_OK);
                    } else if (status == 2) {
                        setSuccess(false);
                        setResult(RESULT_OK);
                        showToast(R.string.survey_has_filled);
                    } else {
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
     * 判断是否已经填写或选择内容
     *
     * @return 若已经填写或选择内容返回true, 未填写或选择内容返回false
     */
    private boolean hasFillSurvey() {
        // Returns true at the first answered item among the three lists without check_post: a
        // single choice with an id above 0, a multi choice with any option, or non-empty text. The
        // check_post lists are not looked at.
        for (WriteTeacherSurveySingleChoiceItem item : singleChoiceItemList) {
            if (item.getCheckedOptionId() > 0) {
                return true;
            }
        }
        for (WriteTeacherSurveyMultiChoiceItem item : multiChoiceItemList) {
            if (item.getCheckedOptionIdList().size() > 0) {
                return true;
            }
        }
        for (WriteTeacherSurveyItem item : questionItemList) {
            if (!TextUtils.isEmpty(item.getAnswer())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 由于有时页面内容太多, 会滚动显示问卷, 这时在出现错误, 如: 有必选题未选时, 需要滚动屏幕到相应题目提示错误.
     *
     * @param view 一个item的控件
     */
    private void scrollToView(View view) {
        // The target is the current scroll plus the item's y position in the window, minus 1.1
        // times the title bar height, e.g. scrollY 400, y 900 and a title bar 100 px high give 400
        // + 900 - 110 = 1190.
        final int[] position = new int[2];
        view.getLocationInWindow(position);
        float scrollY = scrollQuestion.getScrollY();
        scrollQuestion.smoothScrollTo(0, (int) (scrollY + position[1] - titleBar.getHeight() * 1.1f));
    }

    // 根据布局高度判断键盘是否显示, 键盘弹出时隐藏提交栏
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The submit bar shows only while the content area is taller than 80% of the display
            // height; on a 2000 px display the threshold is 1600, so 1700 shows the bar and 1100,
            // when the keyboard takes space, hides it.
            float actualScreen = rlSurveyDetail.getHeight();
            if (actualScreen > Resources.getSystem().getDisplayMetrics().heightPixels * 0.8f) {
                rlSurveySubmit.setVisibility(View.VISIBLE);
            } else {
                rlSurveySubmit.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 在问卷Activity的onDestroy中移除视图树的监听, 以防泄露
     */
    @Override
    protected void onDestroy() {
        // The listener was added only when fill is false, so it is removed under the same
        // condition.
        if (!fill) {
            rlSurveyDetail.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs there and may touch titleBar.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LEFT_ICON:
                    // Restores the back arrow on the title bar; every sender posts this only for
                    // mandatory surveys after a load or submit fails or is skipped.
                    titleBar.setLeftIcon(R.drawable.ic_action_back, null);
                    break;
            }
        }
    };
}
