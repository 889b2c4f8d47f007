/*
 * Records video with the legacy Camera and MediaRecorder APIs into one fixed file, and also builds
 * the list of students for the selected class. Each resume opens the camera and builds a recorder.
 * Each pause drops pending counter ticks, ends any recording and frees both, so the camera is held
 * from resume to pause. Touching the shutter toggles recording, and a Handler re-posts itself
 * every second to show the elapsed time. Students come first from the current user's classes and
 * then from a schedule request, and if the list is still empty a dialog ends the activity.
 */
package com.draralia.teacher.china.module.moment3.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InterestingClass;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment3.CameraPreviewActivity;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.photo.camera.Camera2Config;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.view.CameraSelectTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewRecord2Fragment extends BaseFragment
{
    /**
     * Upper bound, in seconds, for the on-screen counter; the Handler stops re-posting once its
     * count reaches it.
     */
    private static final long MAX_RECORDER_TIME = 180 ;
    /**
     * Single output path shared by every recording, so each new clip overwrites the last one
     * before the preview screen reads it.
     */
    private static final File videoFile = new File(Environment.getExternalStorageDirectory(), "/diilight/rec/rec.mp4");
    SurfaceView surfaceRecorder;
    TextView textRecordTime;
    ImageView iv_takePhoto;
    CameraSelectTitleBar titleBar;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Written from touch and lifecycle callbacks and read in the Handler; true from a press that
     * starts recording until the next stop, release or failed prepare.
     */
    private volatile boolean isRecording = false;
    /**
     * True once the recorder has been released or failed to prepare; onTouch then builds a new
     * recorder before preparing.
     */
    private volatile boolean recorderIsRelease = false;
    /**
     * Millisecond wall-clock times that checkRecorderTime compares to decide whether a clip is
     * long enough to stop and keep.
     */
    private long startTime = 0;
    private long stopTime = 0;
    private long albumId = 0;
    private String albumName = "";
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Students of the current class, rebuilt by queryAllClassWithChildren and extended by the
     * schedule response.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private ArrayList<UploadPhoto> list = new ArrayList<>();

    @Override
    protected void onBindFinish()
    {

        // Without arguments, albumId and albumName keep their defaults of 0 and an empty string.
        if (getArguments() != null) {
            albumId = getArguments().getLong("albumId");
            albumName = getArguments().getString("albumName");
        }
        // Makes sure the output folder and file exist before MediaRecorder is pointed at the path;
        // a failed createNewFile is only logged.
        if (!videoFile.exists()) {
            File parentFile = videoFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            try {
                videoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        titleBar.setTitleClicklistener(true);
        titleBar.setLeftText2(R.string.cancel, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });
        titleBar.setLeftIcon(0, null);
        titleBar.setBackGroundColor(R.color.color_bg);
        // The class shown in the title bar must be known before the student list is built below;
        // getClassData replaces it later.
        mCurrentClass = titleBar.getCurrentClass();
        queryAllClassWithChildren();
        // Launches from an album or another screen hide the class picker, so the class stays the
        // one read above.
        if (((MediaToUploadActivity) act).isFromAlbum() || ((MediaToUploadActivity) act).isFromOther()) {
            titleBar.setClassGone();
        }
        // Only registers the surface callback; the preview starts when the surface exists, using
        // the camera opened in onResume.
        initSurfaceView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The camera must be open and unlocked before initRecorder hands it to MediaRecorder
        // through setCamera.
        initCamera();
        initRecorder();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pending counter ticks are dropped first so the Handler cannot update the text after
        // recording ends; the recorder is released before the camera it uses.
        recorderHandler.removeCallbacksAndMessages(null);
        releaseRecorder();
        releaseCamera();
    }

    /**
     * Leaving the page mid-recording also opens the preview, unless the recording lasted 1.5 s or
     * less. The recorder is always released, and recorderIsRelease tells onTouch to build a new
     * one before the next start.
     */
    private void releaseRecorder()
    {
        if (recorder != null && isRecording) {
            stopTime = System.currentTimeMillis();
            // Example: a start at 10 000 ms and a stop at 11 200 ms give 1 200, which is not over
            // 1 500, so stop() is skipped and only reset and release run.
            boolean isNormalRecord = checkRecorderTime();

            if (isNormalRecord) {
                recorder.stop();
            }
            recorder.reset();
            recorder.release();
            isRecording = false;
            recorderIsRelease = true;
            if (!isNormalRecord) {
                return;
            }
            Intent intent = new Intent(getActivity(), CameraPreviewActivity.class);
            intent.putExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO, videoFile.getAbsolutePath());
            intent.putExtra("class", mCurrentClass);
            intent.putExtra("isFromOther", ((MediaToUploadActivity) act).isFromOther());
            intent.putExtra("isFromAlbum", ((MediaToUploadActivity) act).isFromAlbum());
            intent.putExtra("album", ((MediaToUploadActivity) act).getAlbumModel());
            intent.putParcelableArrayListExtra("student", ((MediaToUploadActivity) act).getFromStudentList());
            getActivity().startActivity(intent);
        } else if (recorder != null && !recorderIsRelease) {
            recorder.release();
            recorderIsRelease = true;
        }
    }

    private void releaseCamera()
    {
        if (camera != null) {

            // The preview is stopped before release, and unlock failures are only logged so
            // release still runs.
            camera.stopPreview();
            try {
                camera.unlock();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.release();
        }
    }

    private void initSurfaceView()
    {
        surfaceRecorder.setKeepScreenOn(true);
        surfaceRecorder.getHolder().addCallback(new SurfaceHolder.Callback()
        {
            @Override
            public void surfaceCreated(SurfaceHolder holder)
            {
                try {
                    // Binds the preview to the new surface and gives the recorder the same
                    // surface, then lock reclaims the camera that initCamera unlocked so this
                    // process can run the preview.
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (recorder != null) {
                    recorder.setPreviewDisplay(holder.getSurface());
                }
                camera.lock();
                camera.startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {
                // A changed surface needs the preview stopped, rebound and restarted; a missing
                // surface is ignored.
                if (holder.getSurface() == null)
                    return;
                camera.stopPreview();
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (recorder != null)
                    recorder.setPreviewDisplay(holder.getSurface());
                camera.startPreview();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder)
            {
            }
        });
    }

    private void initCamera()
    {
        camera = Camera.open();
        Camera.Parameters cameraParameters = camera.getParameters();
        List<String> focusModes = cameraParameters.getSupportedFocusModes();
        // Continuous video autofocus is used only when the device lists it; otherwise the default
        // focus mode stays.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            cameraParameters
                    .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
        if (previewSizes != null && previewSizes.size() > 0) {
            /*****
             * 略过最高的1/5的分辨率
             */

            Collections.sort(previewSizes, comparator);
            // Sizes are sorted widest first. With 10 sizes the index is 10 / 5 = 2, the third
            // widest, and with fewer than 5 sizes it is 0, the widest.
            Camera.Size selectedPreviewSize = previewSizes.get(Math.max(0, previewSizes.size() / 5));
            surfaceRecorder.getHolder().setFixedSize(selectedPreviewSize.width, selectedPreviewSize.height);
        }
        // Portrait display rotation; setOrientationHint(90) in initRecorder tags the file the same
        // way.
        camera.setDisplayOrientation(90);
        camera.setParameters(cameraParameters);
        // Unlocking hands the camera to the MediaRecorder created next.
        camera.unlock();
    }

    Comparator<Camera.Size> comparator = new Comparator<Camera.Size>()
    {
        @Override
        public int compare(Camera.Size o1, Camera.Size o2)
        {
            // Descending by width: comparing 1920 with 1280 gives 1280 - 1920 = -640, so 1920
            // sorts first. Heights are not compared.
            return o2.width - o1.width;
        }
    };

    private void initRecorder()
    {
        // Each new recorder starts the counter text from zero.
        textRecordTime.setText("00:00:00");
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // 录制出错时重置recorder
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener()
        {
            @Override
            public void onError(MediaRecorder mr, int what, int extra)
            {
                if (mr != null) {
                    mr.reset();
                }
            }
        });

        recorder.setOrientationHint(90);
        // MediaRecorder needs this order: sources first, then the output format, then encoders,
        // bit rates and size, then the output file, all before prepare in onTouch.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncodingBitRate(44100);
        recorder.setAudioSamplingRate(16000);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoEncodingBitRate(3000000);
        recorder.setVideoSize(1280, 720);
        recorder.setVideoFrameRate(30);
        recorder.setOutputFile(videoFile.getAbsolutePath());
        // Marks this recorder as live, so onTouch reuses it instead of building another.
        recorderIsRelease = false;
    }

    /*****
     * 模拟点按一下录制
     */
    boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_DOWN is handled, so each press toggles between starting and stopping, and
        // returning true keeps the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isRecording) {
                iv_takePhoto.setBackground(getResources().getDrawable(R.drawable.ic_start_take_photo));
                stopRecorder();
                isRecording = false;
            } else {
                MobclickAgentHelper.takeVideo();
                iv_takePhoto.setBackground(getResources().getDrawable(R.drawable.ic_start_record));
                isRecording = true;
                if (recorderIsRelease) {
                    initRecorder();
                }
                try {
                    // Lock then unlock hands the camera back to MediaRecorder right before
                    // prepare, after the surface callbacks locked it for the preview.
                    camera.lock();
                    camera.unlock();
                    recorder.prepare();
                } catch (IOException e) {
                    // A failed prepare releases the recorder, clears the recording flag and
                    // restores the idle icon, so the next press starts over with a new recorder.
                    e.printStackTrace();
                    recorder.release();
                    recorderIsRelease = true;
                    isRecording = false;
                    iv_takePhoto.setBackground(getResources().getDrawable(R.drawable.ic_start_take_photo));
                    return true;
                }
                // startTime is taken just before the counter's first tick at 0 s and the recorder
                // start.
                startTime = System.currentTimeMillis();
                recorderHandler.sendEmptyMessage(0);
                recorder.start();
            }
        }
        return true;
    }

    private void stopRecorder()
    {
        // stopTime is set before releaseRecorder, where checkRecorderTime decides whether stop()
        // is called.
        stopTime = System.currentTimeMillis();
        releaseRecorder();
        checkRecorderTime();
    }

    private boolean checkRecorderTime()
    {
        // Strictly more than 1 500 ms, so a clip of exactly 1 500 ms counts as too short.
        return (stopTime - startTime > 1500);
    }

    private Handler recorderHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Ticks that arrive after recording ended are dropped, which also ends the re-post
            // chain.
            if (!isRecording) {
                return;
            }
            // msg.what is the elapsed seconds. Example: 75 gives minute 1 and seconds 15, shown as
            // 00:01:15, and 7 is shown as 00:00:07.
            if (msg.what < 60) {
                if (msg.what > 9) {
                    textRecordTime.setText("00:00:" + msg.what);
                } else {
                    textRecordTime.setText("00:00:0" + msg.what);
                }
            } else {
                if (msg.what == 60) {
                    textRecordTime.setText("00:01:00");

                } else {
                    int seconds = msg.what % 60;
                    int minute = msg.what / 60;
                    if (seconds > 9) {
                        textRecordTime.setText("00:0" + minute + ":" + seconds);
                    } else {
                        textRecordTime.setText("00:0" + minute + ":0" + seconds);
                    }

                }
            }
            // Each tick posts the next second after 1 000 ms; at 180 the text shows 00:03:00 and
            // no further tick is posted.
            if (msg.what < MAX_RECORDER_TIME) {
                sendEmptyMessageDelayed(++msg.what, 1000);// 1s为单位，即每次显示的时间间隔为1s
            }
        }
    };

    @Subscribe
    public void switchPageEvent(SwitchPageEvent event)
    {
        String targetPage = event.getTargetPage();
        // Returning to the record page resets the counter text.
        if (targetPage.equals("recordPage")) {
            textRecordTime.setText("00:00:00");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class aClass)
    {
        // A null event keeps the previous class, but the list is still rebuilt.
        if (aClass != null) {
            mCurrentClass = aClass;
        }

        queryAllClassWithChildren();
    }

    private void queryAllClassWithChildren()
    {
        // Cleared first so that repeated calls, such as after a class change, don't accumulate
        // students.
        if (studentList.size() > 0)
            studentList.clear();
        for (ClassBean classBean : GlobalParams.currentUser.getClasses()
                ) {
            // Only the class whose id matches the current class contributes students, each tagged
            // with that class's name.
            if (classBean.getClassId() == mCurrentClass.getId()) {
                for (StudentBean studentBean : classBean.getStudents()
                        ) {
                    Student student = new Student();
                    student.setStudentId(studentBean.getStudentId());
                    student.setClassName(classBean.getName());
                    student.setAvatar(studentBean.getAvatar());
                    student.setStudentName(studentBean.getFullName());
                    studentList.add(student);
                }
            }
        }
        //获取当前时间所在的兴趣班
        getInterestClass();
    }

    private void getInterestClass()
    {
        HttpManager.get(ConstantValues.API_HOST + "/api/accounts/teacher/klass_schedule/", this, new HttpManager.OnResponse<InterestingClass>()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onCompleted()
            {
                // If no student has been collected, the dialog's only button closes the activity.
                if (studentList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getActivity().getResources().getString(R.string.text_class_is_null));

                    builder.setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
                    builder.create().show();//show()方法包含了create(),所以这个可以不写
                }
            }

            @Override
            public void onFailed(int code, String message, String url)
            {
                super.onFailed(code, message, url);
            }

            @Override
            public InterestingClass analyseResult(String result)
            {

                // Parses the raw response body into InterestingClass for onSuccess.
                return JsonUtils.fromJson(result, InterestingClass.class);

            }

            @Override
            public void onSuccess(InterestingClass interestingClass)
            {

                // Schedule entries whose class_id matches the current class add their students
                // after those from the user's classes; a null response, data list or student list
                // adds nothing.
                if (interestingClass != null) {
                    if (interestingClass.getData() != null) {
                        for (InterestingClass.DataBean dataBean :
                                interestingClass.getData()) {
                            if (dataBean.getClass_id() == mCurrentClass.getId()) {
                                if (dataBean.getStudents() != null) {
                                    ArrayList<Student> tempList = new ArrayList<>();
                                    for (InterestingClass.DataBean.StudentsBean studentsBean :
                                            dataBean.getStudents()) {
                                        Student stu = new Student();
                                        stu.setStudentId(studentsBean.getId());
                                        stu.setClassName(dataBean.getClass_name());
                                        stu.setAvatar(studentsBean.getAvatar());
                                        stu.setStudentName(studentsBean.getFullname());
                                        tempList.add(stu);
                                    }
                                    studentList.addAll(tempList);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_record_fragment2;
    }

}
