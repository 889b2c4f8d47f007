/*
 * Times one student at a time on a sports item of a health test and uploads the result. On bind it
 * reads the item, project and class from the intent, sets up two four-column grids of completed
 * and uncompleted students, and fetches both lists. Tapping a student fills the selection panel.
 * The start button drives a tick loop through the static handler, which bumps startTime and
 * launches a ClockAsyncTask whose listener stores timeGrade. Confirm posts timeGrade to the
 * server, and a success message on the handler reloads the lists, which selects the next
 * uncompleted student and resets the clock.
 */
package com.draralia.teacher.china.module.healthtest;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.HealthProject;
import com.draralia.teacher.china.model.HealthStudent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.healthtest.adapter.StudentCompleteAdapter;
import com.draralia.teacher.china.module.healthtest.adapter.StudentUnCompleteAdapter;
import com.draralia.teacher.china.module.healthtest.helper.LoadDateRspListener;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.ClockAsyncTask;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimingActivity extends BaseActivity {
    /**
     * Codes the handler acts on: MSG_SEND_TIME runs one clock tick and MSG_SEND_SUCCESS reloads
     * the student lists after an upload. Any other what, such as the 0 sent when stopping, falls
     * through the switch.
     */
    private static final int MSG_SEND_TIME = 1;
    private static final int MSG_SEND_SUCCESS = 1022;
    /**
     * Static, so the handler and the tick count are shared by every instance and outlive the
     * activity. startTime counts MSG_SEND_TIME ticks and is reset to 0 on cancel or when the next
     * student is picked.
     */
    private static Handler mHandler;
    private static long startTime;
    /**
     * Text the clock view shows after a reset.
     */
    private static CharSequence mainText = "00:00:00";
    /**
     * -1 when the intent lacks project_id, in which case getStudentListData makes no request.
     */
    private int project_id;
    private int class_id;
    private HealthProject.SportsListBean mData;
    /**
     * Student the next upload is for, set by a grid tap or by auto-selecting the first uncompleted
     * student after an upload.
     */
    private int mCurrentStuId;
    private ClockAsyncTask asyncTask;
    /**
     * The adapters hold these same list objects, so the lists are cleared and refilled in place
     * rather than reassigned; a new list would leave the grids showing stale data.
     */
    private List<HealthStudent.CompleteStudentsBean> complete_students = new ArrayList<>();
    private List<HealthStudent.UncompleteStudentsBean> uncomplete_students = new ArrayList<>();
    private StudentCompleteAdapter completeChildAdapter = new StudentCompleteAdapter(complete_students);
    private StudentUnCompleteAdapter unCompletechildAdapter = new StudentUnCompleteAdapter(uncomplete_students);
    /**
     * Last value reported by a ClockAsyncTask, uploaded as timeGrade / 100.
     */
    private long timeGrade = 0;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // initView and getStudentListData both read mData, so it must be set before either runs.
        mData = (HealthProject.SportsListBean) getIntent().getParcelableExtra("sports_data");
        project_id = getIntent().getIntExtra("project_id", -1);
        class_id = getIntent().getIntExtra("class_id", 0);
        initView();
        getStudentListData(true);

        // Each newly bound activity replaces the static handler, so messages go to the most
        // recently bound instance.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SEND_TIME:
                        // One tick bumps the shared count, then starts a fresh ClockAsyncTask with
                        // the clock view, the new count and this handler; its listener copies each
                        // reported grade into timeGrade.
                        startTime++;
                        asyncTask = new ClockAsyncTask(tv_clock, startTime, mHandler, new LoadDateRspListener() {
                            @Override
                            public void loadDateTime(long timeGrade) {
                                TimingActivity.this.timeGrade = timeGrade;
                            }
                        });
                        // The serial executor runs tick tasks one after another instead of in
                        // parallel.
                        asyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Integer[0]);
                        break;
                    case MSG_SEND_SUCCESS:
                        // Reload without a dialog; showLoading false also makes onSuccess select
                        // the next student.
                        getStudentListData(false);
                        break;
                }
            }
        };
    }


    /**
     * Fetches the completed and uncompleted students for this item and class. showLoading is true
     * only for the first load, where it shows the dialog and reveals the prepare panel. When
     * false, after an upload, it instead selects the first uncompleted student and resets the
     * clock.
     */
    private void getStudentListData(final boolean showLoading) {
        if (project_id == -1) return;
        String url = String.format("/api/physicaltest/%1$d/categorys/students/", project_id);
        final ArrayMap<String, String> params = new ArrayMap<>();
        params.put("category_id", String.valueOf(mData.getId()));
        params.put("class_id", String.valueOf(class_id));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                if (showLoading) showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Also closes the dialog that sendGradeToServer leaves open when this reload
                // follows an upload.
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String source) {
                super.onFailed(code, message, source);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // Status stays -1 when the response has no status, and onSuccess then does
                // nothing.
                int status = -1;
                if (jsonObject.has("status")) {
                    status = jsonObject.get("status").getAsInt();

                    // A list is replaced only when status is 1 and its key is present; otherwise
                    // the old contents stay.
                    if (status == 1 && jsonObject.has("complete_students")) {
                        HealthStudent.CompleteStudentsBean[] complete_beans = JsonUtils.fromJson(jsonObject.get("complete_students").getAsJsonArray(), HealthStudent.CompleteStudentsBean[].class);
                        if (complete_students.size() > 0) {
                            complete_students.clear();
                        }
                        complete_students.addAll(Arrays.asList(complete_beans));
                    }
                    if (status == 1 && jsonObject.has("uncomplete_students")) {
                        HealthStudent.UncompleteStudentsBean[] uncomplete_beans = JsonUtils.fromJson(jsonObject.get("uncomplete_students").getAsJsonArray(), HealthStudent.UncompleteStudentsBean[].class);
                        if (uncomplete_students.size() > 0) {
                            uncomplete_students.clear();
                        }

                        uncomplete_students.addAll(Arrays.asList(uncomplete_beans));
                    }
                }
                return status;
            }

            @Override
            public void onSuccess(Integer status) {
                if (status == 1) {
                    unCompletechildAdapter.notifyDataSetChanged();
                    completeChildAdapter.notifyDataSetChanged();
                    // After an upload, move to the first uncompleted student and put the clock and
                    // buttons back to their start state, as the cancel button does.
                    if (!showLoading && uncomplete_students.size() > 0) {
                        HealthStudent.UncompleteStudentsBean studentsBean = uncomplete_students.get(0);
                        mCurrentStuId = studentsBean.getStudent_id();
                        BitmapUtils.loadAvatar(act, studentsBean.getStudent_avatar(), iv_avator, R.drawable
                                .icon_avatar, R.drawable.icon_avatar);
                        tv_name.setText(studentsBean.getStudent_name());
                        // Drops any pending tick so the loop does not carry over to the next
                        // student.
                        mHandler.removeMessages(MSG_SEND_TIME);
                        startTime = 0;
                        tv_clock.setText(mainText);
                        btn_start_time.setText(getResources().getString(R.string.text_health_start_time));
                        btn_start_cancel.setVisibility(View.GONE);
                        btn_start_confirm.setVisibility(View.GONE);
                        btn_start_time.setVisibility(View.VISIBLE);
                    }
                    // Everyone is done: hide the uncompleted grid, divider, selection and prepare
                    // panels and show only the completed section.
                    if (uncomplete_students.size() == 0) {
                        relative_uncomplete.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        linear_select.setVisibility(View.GONE);
                        relative_complete.setVisibility(View.VISIBLE);
                        relative_prepare.setVisibility(View.GONE);
                    }
                    if (showLoading && uncomplete_students.size() != 0) {
                        relative_prepare.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    private void initView() {
        // Rotates iv_rotate with a linear interpolator so the speed stays even throughout the
        // animation.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.image_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_rotate.startAnimation(operatingAnim);

        if (mData.getName() != null) {
            text_title.setText(mData.getName());
        }
        // Both grids use four columns and are not focusable.
        rv_student_complete.setLayoutManager(new GridLayoutManager(act, 4));
        rv_student_complete.setAdapter(completeChildAdapter);
        rv_student_complete.setFocusable(false);
        rv_student_uncomplete.setLayoutManager(new GridLayoutManager(act, 4));
        rv_student_uncomplete.setAdapter(unCompletechildAdapter);
        rv_student_uncomplete.setFocusable(false);
        completeChildAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a completed student also hides the completed section and shows the
                // selection panel for that student.
                relative_prepare.setVisibility(View.GONE);
                relative_complete.setVisibility(View.GONE);
                linear_select.setVisibility(View.VISIBLE);
                HealthStudent.CompleteStudentsBean studentsBean = complete_students.get(position);
                BitmapUtils.loadAvatar(act, studentsBean.getStudent_avatar(), iv_avator, R.drawable.icon_avatar, R
                        .drawable.icon_avatar);
                mCurrentStuId = studentsBean.getStudent_id();
                tv_name.setText(studentsBean.getStudent_name());
            }
        });
        unCompletechildAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                relative_prepare.setVisibility(View.GONE);
                linear_select.setVisibility(View.VISIBLE);
                HealthStudent.UncompleteStudentsBean studentsBean = uncomplete_students.get(position);
                mCurrentStuId = studentsBean.getStudent_id();
                BitmapUtils.loadAvatar(act, studentsBean.getStudent_avatar(), iv_avator, R.drawable
                        .icon_avatar, R.drawable.icon_avatar);
                tv_name.setText(studentsBean.getStudent_name());
            }
        });
    }

    /**
     * Click handler wired by TimingActivity_ViewBinding for the back icon and the three timing
     * buttons.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.btn_start_time:
                // startClock runs on every press, including a stop press. Because both run on the
                // main thread, the tick it queues has not run yet when the stop branch removes it
                // just below.
                startClock();
                // The button label holds the state. End-time text means timing is running, so this
                // press stops it and swaps in cancel and confirm; otherwise the press starts
                // timing and relabels the button.
                if (btn_start_time.getText().equals(getResources().getString(R.string.text_health_end_time))) {
                    btn_start_time.setVisibility(View.GONE);
                    btn_start_cancel.setVisibility(View.VISIBLE);
                    btn_start_confirm.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(MSG_SEND_TIME);
                    mHandler.sendEmptyMessage(0);
                } else
                    btn_start_time.setText(getResources().getString(R.string.text_health_end_time));
                break;
            case R.id.btn_start_cancel:
                // Cancel discards the reading: it stops ticks, zeroes the count and restores the
                // start button.
                mHandler.removeMessages(MSG_SEND_TIME);
                startTime = 0;
                tv_clock.setText(mainText);
                btn_start_time.setText(getResources().getString(R.string.text_health_start_time));
                btn_start_cancel.setVisibility(View.GONE);
                btn_start_confirm.setVisibility(View.GONE);
                btn_start_time.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_start_confirm:
                sendGradeToServer();
                break;
        }
    }


    private void startClock() {
        // Drops any queued tick before queuing one, so repeated presses do not stack ticks.
        mHandler.removeMessages(MSG_SEND_TIME);
        mHandler.sendEmptyMessage(MSG_SEND_TIME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_balancebean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is static and outlives this activity. Pending messages are cleared and the
        // clock task is cancelled so none fire after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Uploads timeGrade for mCurrentStuId as a JSON body. On status 1 it posts MSG_SEND_SUCCESS to
     * reload the lists and leaves the dialog for that reload to close. Any other status, a missing
     * status or a failure closes the dialog here.
     */
    private void sendGradeToServer() {
        DecimalFormat df = new DecimalFormat("0.00");
        String url = String.format("/api/physicaltest/%1$s/categorys/create_sports_record/", project_id);
        final JsonObject params = new JsonObject();
        params.addProperty("student_id", mCurrentStuId);
        params.addProperty("category_id", mData.getId());
        params.addProperty("class_id", class_id);
        // Divided as a float so the fraction survives: 1234 gives 12.34, where integer division
        // would give 12.
        params.addProperty("value", (float) timeGrade / 100);
        LogUtils.d("zkf params:" + params.toString());
        HttpManager.post(url, params, this, new HttpManager.OnResponse<Integer>() {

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
            public void onFailed(int code, String message, String source) {
                super.onFailed(code, message, source);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // null when the response has no status, and onSuccess treats that like a status
                // other than 1.
                Integer status = null;
                if (jsonObject.has("status")) {
                    status = jsonObject.get("status").getAsInt();
                }
                return status;
            }

            @Override
            public void onSuccess(Integer status) {
                if (status != null && status == 1) {
                    mHandler.sendEmptyMessage(MSG_SEND_SUCCESS);
                } else {
                    cancelLoadDialog();
                }
            }
        });
    }

    /**
     * These view fields are assigned by TimingActivity_ViewBinding and set back to null by its
     * unbind.
     */
    CustomerTextView text_title;
    CustomerTextView tv_select_child;
    ImageView iv_rotate;
    TextView tv_clock;
    CustomerButton btn_start_cancel;
    CustomerButton btn_start_confirm;
    CustomerButton btn_start_time;
    RelativeLayout relative_prepare;
    LinearLayout linear_select;
    CircleImageView iv_avator;
    CustomerTextView tv_name;
    RecyclerView rv_student_uncomplete;
    RecyclerView rv_student_complete;
    RelativeLayout relative_uncomplete;
    View line;
    RelativeLayout relative_complete;
}
