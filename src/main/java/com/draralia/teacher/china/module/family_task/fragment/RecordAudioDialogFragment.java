/*
 * Shows a dialog whose record button toggles between starting and stopping a microphone recording
 * into an AAC file in a SoundRecorder folder on external storage. mStartRecording decides what the
 * next click does and is flipped after each click. Stopping releases the recorder, stores the file
 * path and elapsed milliseconds in the "sp_name_audio" preferences, and calls the cancel listener.
 * When the host is AddFamilyTaskActivity, it then calls setRecordFile. onDestroy runs the same
 * stop steps if a recording was started, and setOnCancelListener must be called before the close
 * icon is tapped or any recording is stopped.
 */
package com.draralia.teacher.china.module.family_task.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.family_task.AddFamilyTaskActivity;

import java.io.File;
import java.io.IOException;
import java.util.TimerTask;

public class RecordAudioDialogFragment extends DialogFragment {
    private static final String TAG = "RecordAudioDialogFragme";

    private Chronometer mChronometerTime;
    private ImageView mFabRecord;
    private ImageView mIvClose;

    private int mRecordPromptCount = 0;

    /**
     * True means the next click starts a recording. onDestroy reads false as a recording having
     * been started.
     */
    private boolean mStartRecording = true;
    private boolean mPauseRecording = true;

    long timeWhenPaused = 0;

    /**
     * Called without a null check by the close icon and at the end of stopRecording.
     */
    private OnAudioCancelListener mListener = null;

    //Recording controls

    private MediaRecorder mRecorder = null;

    /**
     * Wall-clock start time, used only to compute the elapsed time saved in preferences.
     */
    private long mStartingTimeMillis = 0;

    private String mFileName = null;
    private String mFilePath = null;

    private TimerTask mIncrementTimerTask = null;

    public RecordAudioDialogFragment() {
    }

    public interface OnAudioCancelListener {
        void onCancel();
    }

    public static RecordAudioDialogFragment newInstance() {
        RecordAudioDialogFragment frag = new RecordAudioDialogFragment();
        frag.setArguments(new Bundle());
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_record_audio, null);
        initView(view);
        mFabRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onRecord gets the current flag, and only then is the flag flipped. If
                // startRecording failed, the next click takes the stop branch, which skips
                // stopRecording because mRecorder is null.
                onRecord(mStartRecording);
                mStartRecording = !mStartRecording;
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onCancel();
            }
        });
        // Both the builder and the fragment are made non-cancelable, so back or an outside tap
        // does not dismiss the dialog. It goes away only through the listener.
        builder.setCancelable(false);
        setCancelable(false);
        builder.setView(view);
        return builder.create();
    }

    private void initView(View view) {
        mChronometerTime = view.findViewById(R.id.record_audio_chronometer_time);
        mFabRecord = view.findViewById(R.id.record_audio_fab_record);
        mIvClose = view.findViewById(R.id.record_audio_iv_close);
    }

    private void onRecord(boolean start) {

        if (start) {
            // start recording
            mFabRecord.setImageResource(R.drawable.ic_input_photo_voice);
            // mkdir creates only this last folder level, and its result is ignored.
            File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if (!folder.exists()) {
                //folder /SoundRecorder doesn't exist, create the folder
                folder.mkdir();
            }

            startRecording();

        } else {
            //stop recording
            mFabRecord.setImageResource(R.drawable.ic_input_photo_voice);
            mChronometerTime.stop();
            timeWhenPaused = 0;


            if (mRecorder != null) {

                stopRecording();
            }
            // Clears keep-screen-on, which no line here sets.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Runs after stopRecording has applied the preferences, so the activity can read the
            // new path.
            if( getActivity() instanceof AddFamilyTaskActivity){
                ((AddFamilyTaskActivity) getActivity()).setRecordFile();
            }
        }

    }

    public void setOnCancelListener(OnAudioCancelListener listener) {
        mListener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both of the first two results must be granted. It then repeats the pending action chosen
        // by mStartRecording without flipping the flag.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                onRecord(mStartRecording);
            }
        }
    }

    public void startRecording(){

        setFileNameAndPath();

        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, all before prepare.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 44100 Hz sampling at 96000 bit/s. The maximum duration is 5 * 60 * 1000 = 300000 ms,
        // which is five minutes.
        mRecorder.setAudioSamplingRate(44100);
        mRecorder.setAudioEncodingBitRate(96000);
        mRecorder.setMaxDuration(5 * 60 * 1000);

        try {
            mRecorder.prepare();
            mRecorder.start();
            // Setting the base to now makes the chronometer count up from zero.
            mChronometerTime.setBase(SystemClock.elapsedRealtime());
            mChronometerTime.start();
            mStartingTimeMillis = System.currentTimeMillis();
        } catch (IOException e) {
            // A failed prepare leaves no recorder, and the stop path checks for that.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /*
    * Sets current path: file name and path according to current time stamp
    * */

    public void setFileNameAndPath() {
        File f;

        // The name is "My Recording_<millis>.aac". The loop repeats while a regular file with that
        // name exists, so a retry takes a later millisecond.
        do {
            mFileName = "My Recording_"
                    + (System.currentTimeMillis())
                    + ".aac";
            mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mFilePath += "/SoundRecorder/" + mFileName;
            f = new File(mFilePath);
        } while (f.exists() && !f.isDirectory());
    }

    public void stopRecording() {
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no valid audio data was received; the recorder is still released below.
        }
        // A start at 1000 and a stop at 6500 give 5500 ms.
        long mElpased = System.currentTimeMillis() - mStartingTimeMillis;
        mRecorder.release();

        /**把数据存储在本地*/
        SharedPreferences sp = getActivity().getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE);
        //getSharedPreferences 两个参数 1.存储文件的名称 2.读写方式设置为私有默认方式
        sp.edit().putString("audio_path", mFilePath) //存字符串
                .putLong("elpased",mElpased)
                .apply();//确定输入

        if (mIncrementTimerTask != null) {
            mIncrementTimerTask.cancel();
            mIncrementTimerTask = null;
        }
        // The recorder is nulled before the listener runs, so a second stop skips stopRecording.
        mRecorder = null;
        mListener.onCancel();
    }

    @Override
    public void onDestroy() {

        // False means a recording was started, so it is finalized and saved before the fragment
        // goes away.
        if (!mStartRecording) {
            //stop recording
            mFabRecord.setImageResource(R.drawable.ic_input_photo_voice);
            mChronometerTime.stop();
            timeWhenPaused = 0;


            if (mRecorder != null) {
                stopRecording();
            }
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if( getActivity() instanceof AddFamilyTaskActivity){
                ((AddFamilyTaskActivity) getActivity()).setRecordFile();
            }
        }
        super.onDestroy();
    }
}
