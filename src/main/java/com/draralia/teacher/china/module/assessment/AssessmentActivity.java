/*
 * Shows the students of one assessment subject in two grids, pending and completed, and lets the
 * teacher open a student's assessment, open the teacher-language screen, or publish the results to
 * parents. The subject id comes in the launching intent. Each onResume fetches the subject from
 * the server; the response callback stores it in assessmentData and posts a message, and
 * mUpdateHandler then refills the two backing lists and refreshes both adapters and the count
 * labels. The adapters are built over the same list objects the handler clears and refills, so
 * those lists must be changed in place, never replaced. Publishing is allowed only when no student
 * is pending, and it goes through a confirm dialog before the POST.
 */
package com.draralia.teacher.china.module.assessment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AssessmentStudent;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.module.assessment.adapter.ChildAssessAdapter;
import com.draralia.teacher.china.module.assessment.adapter.ChildCompleteAssessAdapter;
import com.draralia.teacher.china.module.assessment.newassessment.AssessmentDetailActivity;
import com.draralia.teacher.china.module.assessment.newassessment.ResultAndAnlayzActivity;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.SendToParentSuccessDialog;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 评估项目详情界面
 */

public class AssessmentActivity extends BaseActivity {

    @BindView(R.id.title_add_application)
    TitleBar titlebar;
    @BindView(R.id.rv_assessment_uncomplete)
    RecyclerView rv_assessment_uncomplete;
    @BindView(R.id.rv_assessment_complete)
    RecyclerView rv_assessment_complete;
    @BindView(R.id.tv_assessment_time)
    CustomerTextView tv_assessment_time;
    @BindView(R.id.tv_theme_name)
    CustomerTextView tv_theme_name;
    @BindView(R.id.tv_evaluated)
    CustomerTextView tv_evaluated;
    @BindView(R.id.tv_complete)
    CustomerTextView tv_complete;
    @BindView(R.id.btn_language)
    CustomerButton btn_language;

    /**
     * Backing lists shared with the two adapters below. They are cleared and refilled on each
     * load, so assigning a new list object would leave the grids showing the old one.
     */
    private ArrayList<AssessmentStudent.DataBean.NotEvaluatedListBean> not_evaluated_list = new ArrayList<>();
    private ArrayList<AssessmentStudent.DataBean.EvaluatedListBean> evaluated_list = new ArrayList<>();

    private ChildCompleteAssessAdapter childAssessAdapter = new ChildCompleteAssessAdapter(evaluated_list);
    private ChildAssessAdapter unCompletechildAssessAdapter = new ChildAssessAdapter(not_evaluated_list);
    /**
     * Set from the first of the current user's classes in queryAllClass. It is static, so it
     * outlives this screen and other classes can read it.
     */
    public static Class currentClass;
    /**
     * Last server response. It is nulled at the start of each load and set only when parsing
     * succeeds, so the click handlers that read it assume a load has finished.
     */
    private AssessmentStudent.DataBean assessmentData;


    private List<Class> classList = new ArrayList<>();
    private int subject_id;


    /**
     * Message codes for mUpdateHandler: full data, no data or a failed load (shows a dialog that
     * closes the screen), and publish success (shows the countdown dialog).
     */
    private static final int MSG_UPDATE_FROM_DATA = 1012;
    private static final int MSG_UPDATE_NO_DATA = 1013;
    private static final int MSG_SEND_SUCCESS = 1014;

    private DiilightDialog logoutDialog;
    private CustomerTextView mOffTextView;
    /**
     * Countdown handler in which msg.what carries the seconds left. The timer task sends 4, 3, 2,
     * 1, 0, then -1. Values from 0 up redraw the text, and -1 stops the timer and closes the
     * screen, about six seconds after the dialog opens.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int i = msg.what;
            if (i < 0) {
                timer.cancel();
                finish();
            } else {
                mOffTextView.setText(String.format(getResources().getString(R.string.text_assessment_release_success_time), i));
            }
        }

    };

    /**
     * Handles load results on the looper that created it, which is the main thread because fields
     * are initialized when the activity is constructed, so view updates happen here rather than in
     * the network callback.
     */
    private Handler mUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {


                case MSG_UPDATE_FROM_DATA:

                    // The list field is never null, so this branch clears the previous load's rows
                    // and shows the button. The button is hidden again at the end if no pending
                    // rows arrive.
                    if (not_evaluated_list == null && not_evaluated_list.size() <= 0) {

                        btn_language.setVisibility(View.GONE);
                    } else {
                        not_evaluated_list.clear();
                        btn_language.setVisibility(View.VISIBLE);
                    }

                    if (evaluated_list == null && evaluated_list.size() <= 0) {

                    } else {
                        evaluated_list.clear();
                    }

                    // Turns the server's Y年M月D日 dates into Y/M/D and joins start and end with a
                    // dash.
                    tv_assessment_time.setText(assessmentData.getDate_from().replace("年", "/").replace("月", "/").replace("日", "") + "—" + assessmentData.getDate_to().replace("年", "/").replace("月", "/").replace("日", ""));

                    tv_theme_name.setText(assessmentData.getSubject_name());

                    // An empty or missing group hides its grid instead of showing an empty one.
                    if (assessmentData.getNot_evaluated_list() != null && assessmentData.getNot_evaluated_list().size() > 0) {
                        rv_assessment_uncomplete.setVisibility(View.VISIBLE);
                        not_evaluated_list.addAll(assessmentData.getNot_evaluated_list());
                        unCompletechildAssessAdapter.notifyDataSetChanged();
                    } else {
                        rv_assessment_uncomplete.setVisibility(View.GONE);
                    }


                    if (assessmentData.getEvaluated_list() != null && assessmentData.getEvaluated_list().size() > 0) {
                        rv_assessment_complete.setVisibility(View.VISIBLE);
                        evaluated_list.addAll(assessmentData.getEvaluated_list());
                        childAssessAdapter.notifyDataSetChanged();
                    } else {
                        rv_assessment_complete.setVisibility(View.GONE);
                    }

                    // Both labels share the same total. With 2 pending and 3 completed, the total
                    // is 5 and the labels are formatted with (2, 5) and (3, 5).
                    int totalStudent = evaluated_list.size() + not_evaluated_list.size();

                    tv_evaluated.setText(String.format(getResources().getString(R.string.text_assessment_uncomplete_num), not_evaluated_list.size(), totalStudent));
                    tv_complete.setText(String.format(getResources().getString(R.string.text_assessment_complete_num), evaluated_list.size(), totalStudent));

                    if (not_evaluated_list.size() <= 0 || not_evaluated_list == null) {
                        btn_language.setVisibility(View.GONE);
                    }
                    break;

                case MSG_UPDATE_NO_DATA:
                    btn_language.setVisibility(View.GONE);

                    // The dialog can't be cancelled, so the only way out is OK, which closes the
                    // screen; every failed or status-less load ends here.
                    new AlertDialog.Builder(act).setMessage(getResources().getText(R.string.text_assessment_no_theme))
                            .setPositiveButton(getResources().getText(R.string.txt_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setCancelable(false).create().show();
                    break;
                case MSG_SEND_SUCCESS:
                    showSendSuccess();
                    break;

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assessment;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        //获得subject_id
        subject_id = getIntent().getIntExtra("subject_id", -1);
        // subject_id is -1 when the launcher passes none, and that value is sent as-is in the
        // request. Views are wired here once, while loading waits for onResume.
        initView();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so changes made in the detail or
        // language screens appear here.
        getData();
    }

    /**
     * Single-button notice dialog whose button only dismisses it.
     */
    private void showDialog(String message, String positiveButtonText) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * GETs the pending-subject data for subject_id. A body with status 1 is parsed into a
     * DataBean. Any other status gives null, which onSuccess turns into MSG_UPDATE_NO_DATA, the
     * same message onFailed sends.
     */
    private void getData() {
        if (assessmentData != null) {
            assessmentData = null;
        }

        HttpManager.get(
                String.format("/api/assessmentsv2/pending_subject/?subject_id=%1$s", subject_id),
                this,
                new HttpManager.OnResponse<AssessmentStudent.DataBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String msg, String tips) {
                        super.onFailed(code, msg, tips);
                        cancelLoadDialog();
                        mUpdateHandler.sendEmptyMessage(MSG_UPDATE_NO_DATA);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }

                    @Override
                    public AssessmentStudent.DataBean analyseResult(String datas) {
                        // Expects a JSON object with an integer status field.
                        JsonObject jObject = new JsonParser().parse(datas).getAsJsonObject();
                        int status = jObject.get("status").getAsInt();
                        if (status == 1) {
                            JsonObject jObjectData = jObject.getAsJsonObject("data");
                            return JsonUtils.fromJson(jObjectData, AssessmentStudent.DataBean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(AssessmentStudent.DataBean data) {
                        if (data != null) {
                            assessmentData = data;
                            mUpdateHandler.sendEmptyMessage(MSG_UPDATE_FROM_DATA);
                        } else {
                            mUpdateHandler.sendEmptyMessage(MSG_UPDATE_NO_DATA);
                        }
                    }
                });
    }

    private void initView() {

        // Publishing is refused while any student is pending; otherwise a confirm dialog leads to
        // postToParent.
        titlebar.setRightText(R.string.text_send_msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (not_evaluated_list.size() > 0) {
                    showDialog(getResources().getString(R.string.text_assessment_has_not_complete), getResources().getString(R.string.yes));
                } else {
                    showLogoutDialog();
                }

            }
        });

        rv_assessment_complete.setLayoutManager(new GridLayoutManager(act, 4));
        rv_assessment_complete.setAdapter(childAssessAdapter);
        rv_assessment_complete.setFocusable(false);
        childAssessAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                // A completed student opens the detail screen in show_type 1, with the full
                // evaluated bean and its student_subject_id.
                Intent intent = new Intent();
                intent.setClass(act, AssessmentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("student_info",
                        evaluated_list.get(pos));
                intent.putExtra("student", bundle);
                intent.putExtra("show_type", 1);
                intent.putExtra("student_subject_id",
                         evaluated_list.get(pos).getStudent_subject_id());
                intent.putExtra("subject_id", assessmentData.getSubject_id());
                startActivity(intent);
            }
        });


        rv_assessment_uncomplete.setLayoutManager(new GridLayoutManager(act, 4));
        rv_assessment_uncomplete.setAdapter(unCompletechildAssessAdapter);
        rv_assessment_uncomplete.setFocusable(false);
        unCompletechildAssessAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                Intent intent = new Intent();
                intent.setClass(act, AssessmentDetailActivity.class);
                Bundle bundle = new Bundle();

                AssessmentStudent.DataBean.NotEvaluatedListBean notEvaluatedListBean = not_evaluated_list.get(pos);
                // A draft opens in show_type 2, with student_subject_id and a bean carrying only
                // the student id and name. A non-draft opens in show_type 0 with the pending bean
                // itself.
                if (not_evaluated_list.get(pos).getIs_draft() == 1) {
                    intent.putExtra("show_type", 2);
                    intent.putExtra("student_subject_id",  not_evaluated_list.get(pos).getStudent_subject_id());
                    AssessmentStudent.DataBean.EvaluatedListBean evaluatedListBean=new AssessmentStudent.DataBean.EvaluatedListBean();
                    evaluatedListBean.setStudent_id( not_evaluated_list.get(pos).getStudent_id());
                    evaluatedListBean.setStudent_name( not_evaluated_list.get(pos).getStudent_name());
                    bundle.putParcelable("student_info", evaluatedListBean);
                } else {
                    intent.putExtra("show_type", 0);
                    bundle.putParcelable("student_info", not_evaluated_list.get(pos));
                }

                intent.putExtra("student", bundle);
                intent.putExtra("subject_id", assessmentData.getSubject_id());
                startActivity(intent);
            }
        });
        // Sets the title bar from the user's first class.
        queryAllClass();
    }


    /**
     * Builds the confirm dialog once and reuses it; the isShowing check stops a second tap from
     * showing another copy.
     */
    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new DiilightDialog.Builder(act)
                    .setMessage(getResources().getString(R.string.assessment_pub_tips))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    logoutDialog.cancel();
                                    postToParent();
                                }
                            }).create();
        }
        if (logoutDialog.isShowing()) {
            return;
        }
        logoutDialog.show();
    }

    /**
     * 发送评估给家长
     */
    private void postToParent() {
        // The request body is {"id": subject id}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", assessmentData.getSubject_id());
        LogUtils.d("dev   params :" + jsonObject.toString());
        HttpManager.post("/api/assessmentsv2/assessments/publish_assessment/",
                jsonObject, this,
                new HttpManager.OnResponse<Integer>() {

                    @Override
                    public Integer analyseResult(String datas) {
                        JsonObject jObject = new JsonParser().parse(datas).getAsJsonObject();
                        // A missing success field gives null, and onSuccess then does nothing;
                        // only success == 1 opens the result screen.
                        if (jObject.has("success")) {
                            return jObject.get("success").getAsInt();
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        if (data != null && data == 1) {

                            Intent intent = new Intent();
                            intent.setClass(act, ResultAndAnlayzActivity.class);
                            intent.putExtra("subject_name", assessmentData.getSubject_name());
                            intent.putExtra("subject_id", assessmentData.getSubject_id());
                            // Passes on this screen's own Allow_guardian_submission extra, or -1
                            // when it is absent.
                            intent.putExtra("Allow_guardian_submission",
                                    getIntent().getIntExtra("Allow_guardian_submission",-1));
                            startActivity(intent);
                        }
                    }
                });
    }

    @OnClick(R.id.btn_language)
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_language:
                // Opens the language screen only when there are pending students and a loaded
                // subject. The pending list is handed over in a bundle under "lista_data".
                if (not_evaluated_list != null && not_evaluated_list.size() > 0 && assessmentData != null) {
                    Intent intent = new Intent(act, TeacherLanguageActivity.class);
                    intent.putExtra("subject_id", assessmentData.getSubject_id());
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("not_evaluated_list", not_evaluated_list);
                    intent.putExtra("lista_data", bundle);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Copies each ClassBean's id and name into a Class. With no classes it returns early and
     * leaves the title and currentClass unchanged. Entries are appended, so a second call would
     * add duplicates.
     */
    private void queryAllClass() {
        List<ClassBean> classes = GlobalParams.currentUser.getClasses();
        if (classes == null || classes.size() <= 0)
            return;
        for (ClassBean classBean : classes) {
            Class cl = new Class();
            cl.setId(classBean.getClassId());
            cl.setName(classBean.getName());
            classList.add(cl);
        }
        if (classList.size() > 0 && classList != null) {
            titlebar.setTitle(classList.get(0).getName());
            currentClass = classList.get(0);
        }

    }


    /**
     * Seconds left in the publish countdown. The timer task decrements it, and mHandler receives
     * each value as a message code.
     */
    int s = 5;
    Timer timer = new Timer();

    /**
     * Shows the success dialog with a 5-second label, then ticks once a second after a one-second
     * delay. Pressing the button closes this screen and opens AssessmentThemeActivity; otherwise
     * mHandler closes the screen when the count drops below zero.
     */
    private void showSendSuccess() {
        SendToParentSuccessDialog.Builder builder = new SendToParentSuccessDialog.Builder(act);
        mOffTextView = new CustomerTextView(this);
        builder.setContentView(mOffTextView);
        mOffTextView.setText(String.format(getResources().getString(R.string.text_assessment_release_success_time), 5));
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //finish当前界面
                AssessmentActivity.this.finish();
                openActivity(AssessmentThemeActivity.class);
            }
        });
        builder.create().show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Decremented inside runOnUiThread, so s is only changed on the UI thread.
                        s = s - 1;
                        mHandler.sendEmptyMessage(s);
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so mHandler does not act on a destroyed screen.
        timer.cancel();
        super.onDestroy();
    }
}
