/*
 * Shows a lesson's text and images in a list and saves watch progress to the server every few
 * seconds while the screen is visible. bindFinish reads the lesson from the intent and fills the
 * list. It then starts a countdown that offers to add the course when the lesson time runs out,
 * and starts TimeThread, whose messages drive mHandlerSaveProgress to post the elapsed seconds
 * plus the stored max length. onPause saves once and stops timing, and onResume starts a new
 * interval. A save reply can end timing and open an exam or completion dialog. When enabled, a
 * scrolling watermark with the user's name moves to a random position every three minutes.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalong.marqueeview.MarqueeView;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.ContentDetailModel;
import com.draralia.teacher.china.model.teacherdevelop.DetailDescriptionModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.DetailDescriptionAdapter;
import com.draralia.teacher.china.module.teacherdevelop.event.MaxLengthEvent;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.TestExamActivity;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.Dialog.TeacherExamDialog;
import com.draralia.teacher.china.view.Dialog.TeacherStudyDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LessonLookActivity extends BaseActivity {

    TitleBar titleBar;
    RecyclerView rvList;
    private List<DetailDescriptionModel> descriptionModels = new ArrayList<>();
    private DetailDescriptionAdapter descriptionAdapter;
    private AlertDialog addCourseDialog;
    /**
     * 0 means no course id, and requests then leave out course_id.
     */
    private int lessonId = 0;
    /**
     * Start of the current timing interval in milliseconds; 0 means not timing, and both save
     * paths check for this before posting.
     */
    private long begin = 0;
    /**
     * Set when the screen is paused while timing, so onResume knows to start a new interval;
     * nothing resets it to false.
     */
    private boolean isReRead = false;
    private ContentDetailModel contentDetailModel;
    private CountDownTimer playTime;
    private TeacherStudyDialog dialog;
    /**
     * Points shown in the completion dialog; taken first from the intent extra and replaced by the
     * value in a successful addStudy reply.
     */
    private int reward_point = 0;

    MarqueeView mMarqueeView;
    /**
     * Cleared in onPause and set in onResume; TimeThread keeps looping only while this is true.
     */
    private boolean flag = true;
    private Timer timer;
    /**
     * The current timing thread. A TimeThread exits once this no longer refers to it, so setting
     * it to null or to a new thread ends the old loop. It is volatile because the thread reads it
     * in its loop condition.
     */
    private volatile TimeThread timeThread;
    /**
     * Limits showExamDialog to one dialog per activity instance.
     */
    private boolean examDialogShown = false;

    /**
     * The three vertical positions the watermark can take; the handler picks one at random.
     */
    int[] randomLocation = new int[]{
            RelativeLayout.ALIGN_PARENT_BOTTOM,
            RelativeLayout.CENTER_VERTICAL,
            RelativeLayout.ALIGN_PARENT_TOP
    };

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Math.random() returns a value in [0, 1), so this yields 0, 1 or 2. For example,
                // 0.7 * 3 = 2.1 gives 2, which is ALIGN_PARENT_TOP.
                int location = (int) (Math.random() * 3);
                if (mMarqueeView != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMarqueeView.getLayoutParams();
                    // All three rules are removed before one is added, so the view never carries
                    // two conflicting vertical alignments.
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(randomLocation[location]);
                    mMarqueeView.setLayoutParams(layoutParams);
                }
            }

        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_look;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Built before the countdown is created so that the countdown's onFinish can show it.
        initAddCourseDialog();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            contentDetailModel = bundle.getParcelable("contentDetail");
            lessonId = bundle.getInt("Course_id", 0);
            reward_point = bundle.getInt("reward_point", 0);
        }

        if (contentDetailModel != null) {
            // lesson_time is in seconds: a value of 300 gives 300000 ms, so the add-course prompt
            // appears after five minutes on this screen. The one-second ticks do nothing.
            playTime = new CountDownTimer(contentDetailModel.getLesson_time() * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    Log.v("", "");
                }

                @Override
                public void onFinish() {
                    if (addCourseDialog != null) {
                        addCourseDialog.show();
                    }
                    cancel();
                }
            };
            // Lessons the user already owns (is_mine 1) skip the add-course prompt.
            if (contentDetailModel.getIs_mine() != 1) {
                playTime.start();
            }
            // initView creates descriptionAdapter, so it must run before notifyDataSetChanged
            // below. When no lesson is passed in, the adapter is never created.
            initView();
            // The list holds one text row (type 1) followed by one image row (type 2) per image,
            // so two images give three rows.
            DetailDescriptionModel descriptionModel = new DetailDescriptionModel(1);
            descriptionModel.setContent(contentDetailModel.getText());
            descriptionModels.clear();
            descriptionModels.add(descriptionModel);
            if (contentDetailModel.getImges() != null && contentDetailModel.getImges().size() > 0) {
                for (String img : contentDetailModel.getImges()) {
                    DetailDescriptionModel model = new DetailDescriptionModel(2);
                    model.setImg(img);
                    descriptionModels.add(model);
                }
            }
            descriptionAdapter.notifyDataSetChanged();
            // Timing starts only when a lesson was passed in; otherwise begin stays 0 and neither
            // save path posts.
            begin = System.currentTimeMillis();
            timeThread = new TimeThread();
            timeThread.start();
        }

        // Without a signed-in user, the watermark text is not set and no repositioning timer
        // starts.
        if (GlobalParams.currentUser == null) return;
        String text = GlobalParams.currentUser.getFullName() + " " + SharePrefUtils.getString("Properties_Username") + act.getResources().getString(R.string.this_is_mine);
        mMarqueeView.setText(text);

        if (SharePrefUtils.getBoolean("showwatermarker")){
            mMarqueeView.setVisibility(View.VISIBLE);

            mMarqueeView.startScroll();
            timer = new Timer();
            // Timer runs on its own thread, so it only sends a message, and mHandler, created with
            // the activity, moves the view. The first run is immediate, then one every 180000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }, 0, 3 * 60 * 1000);
        }
    }

    private void initAddCourseDialog() {
        addCourseDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.add_course)
                .setNegativeButton(R.string.txt_hint_cancel, null)
                .setPositiveButton(R.string.txt_hint_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        addStudy();
                    }
                })
                .setCancelable(false)
                .create();
    }

    private void initView() {
        titleBar.setTitle(contentDetailModel.getName());
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        rvList.setLayoutManager(layoutManager);
        descriptionAdapter = new DetailDescriptionAdapter(descriptionModels, act);
        rvList.setAdapter(descriptionAdapter);
    }

    /**
     * Tells the server the content was watched. course_id is sent only when non-zero, and
     * content_id only when the lesson is known. A successful reply only updates reward_point for
     * the completion dialog; a failure shows the failure toast.
     */
    private void addStudy() {

        JsonObject object = new JsonObject();
        if (lessonId != 0) {
            object.addProperty("course_id", lessonId);
        }

        if (contentDetailModel != null) {
            object.addProperty("content_id", contentDetailModel.getId());
        }
        HttpManager.post("/api/staffdevelopment/traincourse/content_watched/", object, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int status, String msg, String originJsonStr) {
                toastPostStatus(false);
            }

            @Override
            public String analyseResult(String s) {
                if (s.contains("\"status\": 1")) {
                }
                return s;
            }

            @Override
            public void onSuccess(String result) {
                JsonParser parse = new JsonParser();
                // The whole reply must parse as a JSON object; reward_point is read as an int only
                // when it is present.
                JsonObject jsonObject = parse.parse(result).getAsJsonObject();
                if (jsonObject.has("reward_point")) {
                    reward_point = jsonObject.get("reward_point").getAsInt();
                }
            }
        });
    }

    /**
     * 提示
     */
    private void toastPostStatus(final boolean isSuc) {
        // Wrapping the toast in runOnUiThread lets this method be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = getString(R.string.add_success);
                if (!isSuc) {
                    text = getString(R.string.add_fail);
                }
                Toast.makeText(LessonLookActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the watermark timer so that neither fires after the screen is
        // gone.
        if (playTime != null) {
            playTime.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag lets TimeThread stop after its current sleep. That last round may
        // still send a message, which finds begin at 0 and saves nothing if it arrives before
        // onResume.
        flag = false;
        if (begin > 0 && contentDetailModel != null && !contentDetailModel.isIs_finished()) {
            isReRead = true;
            // The saved position is this interval's seconds plus the last stored max length: an
            // interval begun 42 s ago with max_length 100 saves 142. Type 0 means the reply never
            // opens the exam or completion dialog. Resetting begin to 0 stops the periodic path
            // from counting the same time again.
            saveProgress((System.currentTimeMillis() - begin) / 1000 + contentDetailModel.getMax_length(), 0);
            begin = 0;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        flag = true;
        if (isReRead) {
            // A new interval starts from now; time spent paused is not counted, because onPause
            // already saved up to the pause.
            begin = System.currentTimeMillis();
            // The pause ended TimeThread; a finished lesson has none to restart.
            if (timeThread != null) {
                timeThread = new TimeThread();
                timeThread.start();
            }
        }
    }

    /**
     * Handles each TimeThread tick (what 1) and saves progress for the time since the last save.
     */
    private Handler mHandlerSaveProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                cancelLoadDialog();
                if (begin > 0 && contentDetailModel != null && !contentDetailModel.isIs_finished()) {
                    // Same formula as onPause: with max_length 100 and 5 s since begin, ss is 105.
                    // begin then moves to now, so the next tick sends 110 once a successful save
                    // has set max_length to 105.
                    long ss = (System.currentTimeMillis() - begin) / 1000 + contentDetailModel.getMax_length();
                    saveProgress(ss, 1);
                    begin = System.currentTimeMillis();
                }
            }
        }
    };

    /**
     * Posts ss as the location. type 1 comes from the periodic save and type 0 from onPause, and
     * only type 1 can open a dialog. The reply is matched as plain text, so each check needs the
     * exact spacing shown, such as a space after the colon.
     */
    private void saveProgress(final long ss, final int type) {
        JsonObject object = new JsonObject();
        if (lessonId != 0) {
            object.addProperty("course_id", lessonId);
        }
        if (contentDetailModel != null) {
            object.addProperty("content_id", contentDetailModel.getId());
        }
        object.addProperty("location", ss);
        HttpManager.post("/api/staffdevelopment/traincourse/content_progress/", object, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int status, String msg, String originJsonStr) {
                super.onFailed(status, msg, originJsonStr);
            }

            @Override
            public String analyseResult(String s) {
                return s;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.contains("\"status\": 1")) {
                    // Storing the saved value as max_length makes it the base for the next
                    // interval's total; the long is cast to int for the model and the event.
                    contentDetailModel.setMax_length((int) ss);
                    MaxLengthEvent event = new MaxLengthEvent();
                    event.setMaxLength((int) ss);
                    if (result.contains("\"is_finished\": true")) {//课程学完了
                        // Clearing timeThread ends the running loop and also stops onResume from
                        // starting a new one.
                        timeThread = null;
                        event.setFinish(true);
                    }
                    // A finished course with exams offers the exam dialog, and one without exams
                    // shows the completion dialog; in both cases timing stops.
                    if (result.contains("\"have_exams\": true")) {//校验是否有考试
                        if (result.contains("\"course_finished\": true") && type == 1) {
                            timeThread = null;
                            showExamDialog();
                        }
                    } else {
                        if (result.contains("\"course_finished\": true") && type == 1) {
                            timeThread = null;
                            showCompleteDialog();
                        }
                    }
                    // The event is posted after every reply with status 1, carrying the new length
                    // and, when set, the finish flag.
                    postEvent(event);
                }
            }

        });
    }

    private void showExamDialog() {
        // The flag stops later ticks from stacking up more exam dialogs.
        if (examDialogShown) return;
        examDialogShown = true;
        final TeacherExamDialog dialog = new TeacherExamDialog(act);
        dialog.setMessage(getResources().getString(R.string.exam_pre_study))
                .setImageResId(R.drawable.reward_points)
                .setTitle(getResources().getString(R.string.teacher_point_complete))
                .setNative("")
                .setPositive(getResources().getString(R.string.pre_go_exam))
                .setSingle(false)
                .setOnClickBottomListener(new TeacherExamDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(act, TestExamActivity.class);
                        // examId comes from this activity's own intent extras, with 0 as the
                        // default.
                        intent.putExtra("examId", getIntent().getExtras().getInt("examId", 0));
                        act.startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showCompleteDialog() {
        // A non-null dialog means the completion dialog was already built, so it is shown at most
        // once per activity.
        if (dialog != null) return;
        dialog = new TeacherStudyDialog(act);
        // The message uses reward_point as it stands when the dialog is first built.
        dialog.setMessage(String.format(getResources().getString(R.string.teacher_point_get_num), reward_point))
                .setImageResId(R.drawable.reward_points)
                .setTitle(getResources().getString(R.string.teacher_point_complete))
                .setNative("")
                .setPositive(getResources().getString(R.string.teacher_point_get))
                .setSingle(false)
                .setOnClickBottomListener(new TeacherStudyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(act, MyPointsActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }

                }).show();
    }

    /**
     * The thread sleeps before each send, so the first save comes 5 s after start. flag and
     * timeThread are checked only after sending, so one more save may follow after either changes.
     * An interrupt skips that round's send.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(5000);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandlerSaveProgress.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (flag && timeThread == this);

        }
    }
}
