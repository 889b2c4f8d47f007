/*
 * Shows a training-course PDF, opening a copy already at pdfPath or first downloading it on a
 * worker thread, and reports reading time to the server. bindFinish reads the content model from
 * the intent. It starts a lesson-length countdown that offers to add the course, and can show a
 * scrolling watermark that a Timer moves. Once the PDF is opened, a TimeThread posts a tick every
 * 5 s to mHandlerSaveProgress, which sends elapsed seconds plus the stored max length to
 * saveProgress. onPause sends one more save and onResume restarts timing; a save reply can stop
 * the ticks and open an exam or reward dialog.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.dalong.marqueeview.MarqueeView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.ContentDetailModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.event.MaxLengthEvent;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.TestExamActivity;
import com.draralia.teacher.china.util.FileDownloader;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.view.Dialog.TeacherExamDialog;
import com.draralia.teacher.china.view.Dialog.TeacherStudyDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 课件pdf
 */
public class PdfLessonActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {


    /**
     * These three fields are set by PdfLessonActivity_ViewBinding from the layout ids and set back
     * to null by its unbind.
     */
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.mMarqueeView)
    MarqueeView mMarqueeView;

    public static final String PDF_FILE_PATH = "PortfolioUrl";
    private ContentDetailModel contentDetailModel;
    private String pdfUrl;
    /**
     * pdfDir is joined to pdfName with no separator added, so it must end with a path separator
     * for the file to land inside the directory.
     */
    private String pdfDir = ConstantValues.PDF_DOWNLOAD_PATH;
    private String pdfName;
    private String pdfPath;
    private File file;
    private boolean isDownloadFinish;
    /**
     * Message codes for both mHandler (download result) and mHandlerSaveProgress; TimeThread sends
     * the literal 1, which equals SEND_MSG_SUCCESS.
     */
    private static final int SEND_MSG_SUCCESS = 1;
    private static final int SEND_MSG_FAILED = 2;
    private CountDownTimer playTime;
    /**
     * A value of 0 means no course id, and addStudy and saveProgress then leave course_id out of
     * the request body.
     */
    private int lessonId = 0;
    private AlertDialog addCourseDialog;
    /**
     * Wall-clock milliseconds when the current reading span began; 0 means no span is open, and
     * the 5 s ticks then skip saving.
     */
    private long begin = 0;
    /**
     * Set only when onPause has saved a span, so onResume restarts timing only in that case.
     */
    private boolean isReRead = false;

    /**
     * Non-null once the reward dialog is built, which lets showCompleteDialog build it only once.
     */
    private TeacherStudyDialog dialog;
    /**
     * Starts from the intent extra and may be replaced by the addStudy reply; the completion
     * dialog shows this value.
     */
    private int reward_point = 0;
    /**
     * Cleared in onPause and set again in onResume; TimeThread ends its loop after a tick while it
     * is false.
     */
    private boolean flag = true;
    private Timer timer;
    /**
     * Volatile because TimeThread reads it on its own thread to check that it is still current;
     * setting it to null or to a new thread ends the old loop after its tick.
     */
    private volatile TimeThread timeThread;
    private boolean examDialogShown = false;
    /**
     * Three vertical placements for the watermark; mLocationHandler picks one by index 0, 1 or 2.
     */
    int[] randomLocation = {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_TOP};

    @SuppressLint("HandlerLeak")
    private Handler mLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Math.random() is below 1, so the product truncates to 0, 1 or 2; for example 0.7
                // gives 2, which is ALIGN_PARENT_TOP.
                int i = (int) (Math.random() * 3);
                if (mMarqueeView != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMarqueeView.getLayoutParams();
                    // All three rules are removed first so that only the chosen placement applies
                    // and none from an earlier move stays in effect.
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(randomLocation[i]);
                    mMarqueeView.setLayoutParams(layoutParams);
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandlerSaveProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_MSG_SUCCESS:
                    // Each tick also closes the loading dialog that openPdf shows.
                    cancelLoadDialog();
                    // Example: begin 5 s ago and max_length 100 give timeSpan 5 and location 105,
                    // with from 1 marking a periodic save. Resetting begin makes the next tick
                    // count only its own 5 s; max_length itself moves to 105 only when the reply
                    // confirms it.
                    if (begin > 0 && contentDetailModel != null && !contentDetailModel.isIs_finished()) {
                        long endtime = System.currentTimeMillis();
                        long timeSpan = (endtime - begin) / 1000;
                        saveProgress(timeSpan + contentDetailModel.getMax_length(), 1);
                        begin = System.currentTimeMillis();
                    }
                    break;
            }
        }
    };

    /**
     * Posts one save tick every 5 s. The flag is checked after each post, so at least one tick is
     * always sent; a thread that has been replaced stops after its tick. An interrupt is logged
     * and the loop goes on.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_layout_course;
    }

    @Override
    protected void bindFinish() {
        // The dialog is built first so the countdown's onFinish has something to show.
        initAddCourseDialog();
        Intent intent = getIntent();
        contentDetailModel = intent.getExtras().getParcelable("contentDetail");
        lessonId = intent.getExtras().getInt("Course_id", 0);
        reward_point = intent.getExtras().getInt("reward_point", 0);
        // Without the contentDetail extra nothing else is set up: no countdown, PDF or watermark,
        // and pdfPath stays null.
        if (contentDetailModel == null) {
            return;
        }

        // getLesson_time() is taken as seconds, so 300 gives a 300000 ms countdown; its 1 s ticks
        // do nothing, and at the end the add-course dialog appears.
        playTime = new CountDownTimer(contentDetailModel.getLesson_time() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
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
        // The countdown runs only when getIs_mine() is not 1.
        if (contentDetailModel.getIs_mine() != 1) {
            playTime.start();
        }
        titleBar.setTitle(contentDetailModel.getName());
        pdfUrl = contentDetailModel.getUrl();
        // Example: name "Unit.1" and id 42 give "1-42.pdf"; a name with no dot such as "Intro"
        // gives "Intro-42.pdf".
        pdfName = getFileName(contentDetailModel.getName()) + "-" + contentDetailModel.getId() + ".pdf";
        pdfPath = pdfDir + pdfName;
        file = new File(pdfPath);
        // A file already at pdfPath opens at once; otherwise the download runs and mHandler opens
        // the file when it completes.
        if (file.exists() && pdfPath.contains("pdf")) {
            openPdf(pdfPath);
        } else {
            startDownloadPdf();
        }

        /*** 水印 ***/
        if (GlobalParams.currentUser == null) {
            return;
        }
        // The watermark text is the full name, the stored username and a localized suffix.
        String StrWater = GlobalParams.currentUser.getFullName() + " " + SharePrefUtils.getString("Properties_Username")
                + act.getResources().getString(R.string.this_is_mine);
        mMarqueeView.setText(StrWater);

        // Without this preference the text is set but the view's visibility is left as it was and
        // it is never moved.
        if (SharePrefUtils.getBoolean("showwatermarker")) {
            mMarqueeView.setVisibility(View.VISIBLE);
            mMarqueeView.startScroll();
            // The first move happens at once, then every 60 * 3000 = 180000 ms (3 minutes); the
            // Timer thread only sends a message, and the layout changes on the main thread.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    mLocationHandler.sendMessage(message);
                }
            }, 0, 60 * 3000);
        }

    }

    private void initAddCourseDialog() {
        // The dialog cannot be cancelled from outside; only the positive button calls addStudy,
        // and the negative one just closes it.
        addCourseDialog = new AlertDialog.Builder(this).setMessage(R.string.add_course).setNegativeButton(R.string.txt_hint_cancel, null).setPositiveButton(R.string.txt_hint_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addStudy();
            }
        }).setCancelable(false).create();
    }


    public static String getFileName(String fileName) {
        // Keeps the text after the last dot, for example "a.b.c" gives "c"; with no dot the whole
        // name is returned, and a null name throws NullPointerException.
        int index = fileName.lastIndexOf(".");
        if (index != -1)
            fileName = fileName.substring(index + 1);
        return fileName;
    }


    private void showShareMenu1(File file) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".avatar.provider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/*");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.string_share)));
    }


    private void startDownloadPdf() {
        final ProgressDialog mDownloadPD;
        // The progress dialog is passed to FileDownloader and dismissed in the finally block,
        // whether the download succeeds or throws.
        mDownloadPD = new ProgressDialog(act);
        mDownloadPD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadPD.setCanceledOnTouchOutside(false);
        mDownloadPD.show();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {


                    FileDownloader.downLoad(pdfUrl, pdfDir, pdfName, mDownloadPD, new FileDownloader.OnDownloadCompleteCallback() {
                        @Override
                        public void onDownloadComplete(File file) {
                            // The PDF is opened only when this completion callback runs; the
                            // result reaches the main thread through mHandler.
                            mHandler.sendEmptyMessage(SEND_MSG_SUCCESS);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // On any exception mHandler deletes whatever was written at pdfPath and shows
                    // an error toast.
                    mHandler.sendEmptyMessage(SEND_MSG_FAILED);
                    e.printStackTrace();
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(SEND_MSG_FAILED);
                    e.printStackTrace();
                } finally {
                    mDownloadPD.dismiss();
                }
            }
        });
    }

    private void openPdf(String pdfPath) {
        // Nothing in this method closes the loading dialog; loadComplete, a save tick or onPause
        // does. If the file is missing no timing starts.
        showLoadDialog();
        File pdfFile = new File(pdfPath);

        if (pdfPath != null) {
            File file = new File(pdfPath);
            if (file.exists()) {
                pdfView.fromFile(file)
                        .defaultPage(0)
                        .onPageChange(this)
                        .onLoad(this)
                        .onDraw(this)
                        .enableSwipe(true)
                        .load();
                // Each successful open starts a new span and a new TimeThread, which replaces
                // timeThread so any earlier thread stops after its next tick.
                begin = System.currentTimeMillis();
                timeThread = new TimeThread();
                timeThread.start();
            }
        }
    }


    /**
     * 加载完成
     *
     * @param nbPages
     */
    @Override
    public void loadComplete(int nbPages) {
        // Closes the dialog openPdf showed once the viewer has loaded the document.
        cancelLoadDialog();
    }

    /**
     * 页面切换
     * @param page 当前第几页
     * @param pageCount 总页数
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelLoadDialog();
        // Makes the running TimeThread leave its loop after its current tick.
        flag = false;
        // Example: 30 s since begin and max_length 100 send location 130 with from 0, so the reply
        // cannot open a dialog. Setting begin to 0 keeps a tick that is still pending from saving
        // the same span again.
        if (begin > 0 && contentDetailModel != null && !contentDetailModel.isIs_finished()) {
            isReRead = true;
            long endtime = System.currentTimeMillis();
            long timeSpan = (endtime - begin) / 1000;
            saveProgress(timeSpan + contentDetailModel.getMax_length(), 0);
            begin = 0;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        flag = true;
        // Restarts the clock only if onPause counted the elapsed time, and starts a new
        // TimeThread that replaces any earlier one; finished content has none to restart.
        if (isReRead) {
            begin = System.currentTimeMillis();
            if (timeThread != null) {
                timeThread = new TimeThread();
                timeThread.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posts content_watched for this course and content; a reward_point in the reply replaces the
     * value the completion dialog shows. Failure shows the add-fail toast, and success shows no
     * toast.
     */
    private void addStudy() {
        JsonObject body = new JsonObject();
        if (lessonId != 0) {
            body.addProperty("course_id", lessonId);
        }
        if (contentDetailModel != null) {
            body.addProperty("content_id", contentDetailModel.getId());
        }

        HttpManager.post("/api/staffdevelopment/traincourse/content_watched/", body, this, new HttpManager.OnResponse<String>() {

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
            public void onFailed(int errorCode, String errorMsg, String failureMsg) {
                toastPostStatus(false);
            }

            @Override
            public String analyseResult(String result) {
                // Both branches return the text unchanged, so every reply reaches onSuccess, which
                // parses it as a JSON object.
                if (result.contains("\"status\": 1")) {
                    return result;
                } else {
                    return result;
                }
            }

            @Override
            public void onSuccess(String string) {
                JsonObject jsonObject = new JsonParser().parse(string).getAsJsonObject();
                if (jsonObject.has("reward_point"))
                    reward_point = jsonObject.get("reward_point").getAsInt();
                return;
            }

        });

    }

    private void toastPostStatus(final boolean flag) {
        // Posting to the UI thread lets this be called from any thread; true shows add_success and
        // false shows add_fail.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tempStr = getString(R.string.add_success);
                if (!flag) {
                    tempStr = getString(R.string.add_fail);
                }
                Toast.makeText(PdfLessonActivity.this, tempStr, Toast.LENGTH_SHORT).show();
            }
        });


    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_MSG_SUCCESS:
                    isDownloadFinish = true;
                    if (pdfPath.contains("pdf")) {
                        openPdf(pdfPath);
                    }
                    break;
                case SEND_MSG_FAILED:
                    // Removes a partial file so the exists check in bindFinish does not open it on
                    // a later visit.
                    new File(pdfPath).delete();
                    showToast("error");
                    break;
            }

        }
    };

    /**
     * location is the total seconds read so far; from is 1 for a periodic tick and 0 for the save
     * in onPause. The reply is matched as plain text, so each key must appear with exactly one
     * space after its colon.
     */
    private void saveProgress(final long location, final int from) {
        JsonObject body = new JsonObject();
        if (lessonId != 0) {
            body.addProperty("course_id", lessonId);
        }
        if (contentDetailModel != null) {
            body.addProperty("content_id", contentDetailModel.getId());
        }
        body.addProperty("location", location);

        HttpManager.post("/api/staffdevelopment/traincourse/content_progress/", body, this, new HttpManager.OnResponse<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String failureMsg) {
                super.onFailed(errorCode, errorMsg, failureMsg);
            }

            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String string) {
                if (string != null && string.contains("\"status\": 1")) {
                    // The confirmed total becomes the base that the next tick adds its elapsed
                    // seconds to.
                    contentDetailModel.setMax_length((int) location);
                    MaxLengthEvent maxLengthEvent = new MaxLengthEvent();
                    maxLengthEvent.setMaxLength((int) location);
                    // Clearing timeThread ends the tick loop, and onResume then starts no new
                    // thread.
                    if (string.contains("\"is_finished\": true")) {
                        timeThread = null;
                        maxLengthEvent.setFinish(true);
                    }
                    if (string.contains("\"have_exams\": true")) {
                        // 如果有考试
                        if (string.contains("\"course_finished\": true") && from == 1) {
                            timeThread = null;
                            showExamDialog();
                        }
                    } else {
                        // 没有考试
                        if (string.contains("\"course_finished\": true") && from == 1) {
                            timeThread = null;
                            showCompleteDialog();
                        }
                    }

                    // The event is posted for every reply with status 1, carrying the new length
                    // and, when set, the finished flag.
                    postEvent(maxLengthEvent);
                }
            }

        });
    }


    private void showExamDialog() {
        // Shows the exam dialog at most once per activity instance.
        if (examDialogShown) return;
        examDialogShown = true;
        final TeacherExamDialog dialog = new TeacherExamDialog(act);
        dialog.setMessage(getResources().getString(R.string.exam_pre_study))
                .setImageResId(R.drawable.reward_points).setTitle(getResources().getString(R.string.teacher_point_complete))
                .setNative("").setPositive(getResources().getString(R.string.pre_go_exam))
                .setSingle(false).setOnClickBottomListener(new TeacherExamDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(act, TestExamActivity.class);
                // The exam id comes from the launching intent and is 0 when the extra is absent.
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
        // Shows the reward dialog at most once per activity instance.
        if (dialog != null) {
            return;
        }
        dialog = new TeacherStudyDialog(act);
        dialog.setMessage(String.format(getResources().getString(R.string.teacher_point_get_num), reward_point))
                .setImageResId(R.drawable.reward_points)
                .setTitle(getResources().getString(R.string.teacher_point_complete)).setNative("")
                .setPositive(getResources().getString(R.string.teacher_point_get)).setSingle(false)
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers keeps the add-course dialog and the watermark moves from firing
        // after destroy.
        if (playTime != null) {
            playTime.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // pdfPath 在没有课件数据时未设置
        if (pdfPath != null) {
            // Deleting the PDF here means a later visit finds no file at pdfPath and downloads it
            // again.
            File f = new File(pdfPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }


}
