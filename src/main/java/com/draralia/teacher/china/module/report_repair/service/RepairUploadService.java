/*
 * Takes repair media items from start intents and walks each through a chain of asynchronous
 * steps: get a batch id when needed, request a repair token or upload info, shrink the file,
 * upload it, then report. Three lists hold the shared queue state. photoList holds the pending
 * items, uuidList holds the uuids already accepted so repeated intents add nothing twice, and
 * uploadList holds the uuids already dispatched so startUpload sends none twice. The volatile
 * uploading flag decides whether a reconnect dispatches again, and it is also the cancel signal
 * that running Qiniu puts poll. The paths that end an item remove its uuid from the lists and post
 * a RepairUploadProgressEvent; once photoList is empty, stopUpload stops the service.
 */
package com.draralia.teacher.china.module.report_repair.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.RepairUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.model.report_repair.RepairGetQiNIuRsp;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.util.CompressImage;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.Utils;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Background upload queue for repair media. Each RecordUploadPhoto is keyed by uuid, gets an
 * upload token from the API, and has large images compressed or videos transcoded first. It is
 * then sent through the Qiniu UploadManager or an S3 form post, with progress and results posted
 * as RepairUploadProgressEvent. The service stops itself when the queue empties and pauses while
 * connectivity is lost.
 */
public class RepairUploadService extends Service implements OnConnectivityChangedListener {
    /**
     * Matches the connectivity-change broadcast. It is registered in onCreate and unregistered in
     * onDestroy, so the receiver lives exactly as long as the service.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Built with this service, which implements OnConnectivityChangedListener, so network changes
     * can reach onConnectivityChanged.
     */
    private NetworkReceiver receiver;
    /**
     * Pending items in arrival order. An item leaves this list only on success or final failure,
     * and the list becoming empty is what triggers stopUpload.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Uuids accepted into the queue, checked in onStartCommand to skip duplicates. Only the
     * failure paths remove a uuid, so an item that uploaded successfully stays here and a later
     * intent carrying it is ignored while the service lives.
     */
    private ArrayList<String> uuidList;
    /**
     * Uuids already handed to the token or upload-info request. A disconnect clears it, so the
     * next startUpload sends every item still in photoList again.
     */
    private ArrayList<String> uploadList;
    private UploadManager uploadManager;

    /**
     * Volatile because the Qiniu cancellation callback reads it off the main thread. Setting it to
     * false makes every running put report cancelled at its next check.
     */
    private volatile boolean uploading = false;

    /**
     * Set to the size of the latest incoming list, counted before duplicates are skipped.
     */
    private int uploadAllPhoto = -1;

    /**
     * Per-uuid retry counter shared by the Qiniu and S3 paths. It starts at 0 and a retry is
     * allowed while the count is 3 or less: counts 0, 1, 2, 3 each allow one more try, and count 4
     * gives up, so there are five attempts in all.
     */
    private Map<String, Integer> uploadRetryCount;

    /**
     * Public Downloads directory, where pressV writes the transcoded mp4 before uploading it.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Equals 0.8 × 1048576 bytes. Images larger than this are compressed before upload, and the
     * Qiniu path passes the same bound, truncated to 838860, to CompressImage.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 838860.8F;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service; they cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before the first onStartCommand, so the lists and the uploader exist
        // before any intent is read.
        uploadManager = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();
        receiver = new NetworkReceiver(this);
        // From this point connectivity changes can call startUpload, even before any item has
        // arrived; an empty queue just sets uploading to false.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregistered here because stopUpload ends in stopSelf, which leads to onDestroy.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service. In that case nothing is
        // queued and the lists start empty again.
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<RecordUploadPhoto> photoList = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            if (photoList != null) {
                // The local photoList hides the field, so every write to the queue below goes
                // through this.photoList.
                uploadAllPhoto = photoList.size();
                for (RecordUploadPhoto photo : photoList) {
                    String uuid = photo.getUuid();
                    // 一开始线程还没有结束的时候可能把已经上传完的加进来了 除非 传过来的是新的
                    if (uuidList.contains(uuid)) {
                        continue;
                    }
                    this.photoList.add(photo);
                    uuidList.add(uuid);
                }
                // Called even when every incoming uuid was a duplicate. Items already in
                // uploadList are skipped, so only new items are dispatched.
                startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Dispatches each queued item that is not yet in uploadList and returns as soon as the
     * requests are launched, without waiting for them. Being synchronized, it shares one lock with
     * the other synchronized steps that modify the lists.
     */
    public synchronized void startUpload() {
        Log.e("mcl", "开始上传");
        if (photoList != null && photoList.size() > 0) {
            // Set before any request starts, so the Qiniu cancellation signal does not cancel the
            // puts this call leads to.
            uploading = true;
            for (int i = 0; i < photoList.size(); i++) {
                final RecordUploadPhoto photo = photoList.get(i);
                String uuid = photo.getUuid();
                if (uploadList.contains(uuid)) {
                    continue;
                }
                // The item is marked as dispatched before its async chain begins, so a reconnect
                // that arrives meanwhile does not start it a second time.
                uploadList.add(uuid);
                long batchID = photo.getBatchId();
                List<Student> students = photo.getStudents();
                List<Integer> center_tag_ids = photo.getCenter_tag_ids();
                final String[] student_ids = new String[students.size()];
                // Sized to the tag list. toArray(tags_arrays) therefore fills this same array and
                // returns it, rather than allocating a new one.
                final Integer[] tags_arrays = new Integer[center_tag_ids.size()];
                for (int j = 0; j < students.size(); j++) {
                    student_ids[j] = String.valueOf(students.get(j).getStudentId());
                }
                // The name joins FileUtil's key time with the type of the photo URI. It is sent as
                // filename in the repair token request, or as qiniu_key in the upload-info
                // request.
                final String fileName = String.format("media_%d.%s", FileUtil.nextKeyTime(), FileUtil.getFileType(photo.getPhotoUri()));
                // 这个时不变的
                final int seq = i + 1;
                // An item with batch id -1 and a live network first gets a new batch id and then
                // goes to the upload-info path. Every other item goes to the repair token path,
                // including a -1 item while offline, which then sends application_id -1.
                if (batchID == -1 && Utils.isNetworkConnected()) {
                    String mURL = ConstantValues.API_HOST + "/api/photobatch/";
                    JsonObject json = new JsonObject();
                    json.addProperty("version", 6);


                    HttpManager.post(mURL, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                        @Override
                        public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                            return JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
                        }

                        @Override
                        public void onSuccess(NetworkBean.GetBatchIdRsp rsp) {
                            if (rsp != null) {
                                // The new batch id goes in as the back_date parameter, which
                                // postToGetUploadImgInfo sends as upload_flag.
                                postToGetUploadImgInfo(photo, rsp.id, fileName, student_ids, center_tag_ids.toArray(tags_arrays));
                                Log.e("mcl", "开始上传1");
                            } else {
                                // A null parse result counts as a failure, so the item is reported
                                // and dropped.
                                uploadFinished(photo.getUuid(), false);
                            }
                        }

                        @Override
                        public void onFailed(int code, String errorMsg, String errorCodeInfo) {
                            uploadFinished(photo.getUuid(), false);
                        }
                    });
                } else {
                    postToGetQiNiu(photo, seq, batchID, fileName, student_ids, center_tag_ids.toArray(tags_arrays));
                    Log.e("mcl", "开始上传七牛");
                }
            }
        } else {
            uploading = false;
        }
    }

    /**
     * Requests a Qiniu key and token for the repair application. On failure the item is reported
     * failed and dropped from the queues, so a later start can queue it again.
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int seq, long batchID, String fileName, final String[] student_ids, final Integer[] tags_arrays) {
        String mURL = ConstantValues.API_HOST + "/api/repair/uptoken/";
        JsonObject json = new JsonObject();
        json.addProperty("filename", fileName);
        json.addProperty("application_id", batchID);
        // seq tells the server the item's position in this dispatch.
        json.addProperty("seq", seq);
        Log.e("mcl", json.toString());
        HttpManager.post(mURL, json, this, new HttpManager.OnResponse<RepairGetQiNIuRsp>() {

            @Override
            public void onFailed(int code, String errorMsg, String errorCodeInfo) {
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public RepairGetQiNIuRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, RepairGetQiNIuRsp.class);
            }

            @Override
            public void onSuccess(final RepairGetQiNIuRsp rsp) {
                final String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);
                LogUtils.d("zkf photoUri :" + photoUri);
                LogUtils.out("uploadFile :" + uploadFile.length());
                // An image over the bound is compressed on a pool thread. A file whose extension
                // isImage does not recognise is treated as video and transcoded. A small image is
                // uploaded as it is.
                if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Named by the current millisecond, so separate compressions get
                            // separate output files.
                            File outFile = new File(ConstantValues.IMAGE_COMPRESS_PATH + System.currentTimeMillis() + ".jpg");
                            File bitmap = CompressImage.compressBitmap(uploadFile.getAbsolutePath(), 838860L, outFile);
                            if (bitmap != null && bitmap.exists()) {
                                // Replacing the URI means the upload and any of its retries send
                                // the compressed file, not the original.
                                photo.setPhotoUri(bitmap.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + bitmap.length());
                                uploadQiNiuPhoto(photo, seq, rsp);
                            } else {
                                // The failure is posted to the main looper, so uploadFinished
                                // changes the lists on the main thread, as the other completion
                                // callbacks do.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadFinished(photo.getUuid(), false);
                                    }
                                });
                            }
                        }
                    });
                } else if (!isImage(photoUri)) {
                    Log.e("mcl", "视频压缩");
                    // Uses the FFmpeg instance for this service's context. While that instance is
                    // busy, a second execute throws, which is handled in pressV.
                    FFmpeg ffmpeg = FFmpeg.getInstance(RepairUploadService.this);
                    pressV(ffmpeg, photoUri, photo, seq, rsp);
                } else {
                    LogUtils.out("zkf 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, seq, rsp);
                }
            }
        });
    }

    /**
     * Transcodes a video to mp4, then uploads the output through uploadQiNiuPhoto with the token
     * already obtained. A transcoding failure reports the item as failed.
     */
    private void pressV(FFmpeg ffmpeg, String filePath, final RecordUploadPhoto photo, final int seq, final RepairGetQiNIuRsp rsp) {
        // Named by the current millisecond in the Downloads directory. The -y flag in the
        // arguments overwrites any file that already has that name.
        final String outFile = outputDir + File.separator + System.currentTimeMillis() + ".mp4";
        // Runs on one thread and encodes video as H.264 at CRF 30 with the superfast preset. Audio
        // is re-encoded as MP3 into outFile.
        String[] mediaList = {"-threads", "1", "-i", filePath, "-c:v", "libx264", "-crf", "30", "-preset", "superfast", "-y", "-acodec", "libmp3lame", outFile};
        // Posted before transcoding starts. It has type 2 but no uuid or percent, so it marks only
        // that work has begun.
        RepairUploadProgressEvent event = new RepairUploadProgressEvent();
        event.setType(2);
        event.setFailed(false);
        EventBus.getDefault().post(event);
        try {
            ffmpeg.execute(mediaList, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // Pointing the item at the transcoded file means the upload and any of its
                    // retries send the mp4, not the source.
                    photo.setPhotoUri(outFile);
                    uploadQiNiuPhoto(photo, seq, rsp);
                    Log.e("mcl", "视频上传成功");

                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFailure(String s) {
                    uploadFinished(photo.getUuid(), false);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            uploadFinished(photo.getUuid(), false);
        }
    }

    /**
     * Puts the file through Qiniu with the key and token nested in the repair token response, and
     * reports progress, retries and the final result as RepairUploadProgressEvent.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int seq, final RepairGetQiNIuRsp rsp) {
        uploadManager.put(photo.getPhotoUri(), rsp.getData().getKey(), rsp.getData().getUptoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        String uuid = photo.getUuid();
                        // A cancelled put leaves the lists untouched. A disconnect has already
                        // cleared uploadList, so a reconnect sends the item again from the token
                        // request.
                        if (info.isCancelled()) {
                            return;
                        }

                        if (info.needRetry()) {
                            if (!uploadRetryCount.containsKey(uuid)) {
                                uploadRetryCount.put(uuid, 0);
                            }
                            int count = uploadRetryCount.get(uuid);

                            // Count 4 is the fifth failed attempt. Past that, the item is reported
                            // as failed and removed from all three lists, so a later intent can
                            // queue it again.
                            if (count > 3) {
                                RepairUploadProgressEvent event = new RepairUploadProgressEvent();
                                event.setUuid(uuid);
                                event.setType(3);
                                event.setFailed(true);
                                uuidList.remove(uuid);
                                uploadList.remove(uuid);
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    RecordUploadPhoto temp = photoList.get(i);
                                    if (temp.getUuid().equals(uuid)) {
                                        photoList.remove(i);
                                        break;
                                    }
                                }
                                EventBus.getDefault().post(event);
                                if (photoList.size() <= 0) {
                                    stopUpload();
                                }
                                return;
                            }
                            uploadRetryCount.put(uuid, count + 1);
                            // The retry reuses the same key and token with a new completion and
                            // progress handler. The level throttle therefore restarts at 0.
                            uploadQiNiuPhoto(photo, seq, rsp);
                        } else {
                            RepairUploadProgressEvent event = new RepairUploadProgressEvent();
                            event.setType(1);
                            event.setUuid(uuid);
                            event.setFailed(false);
                            // Qiniu uses status 579 when the file was stored but its callback
                            // failed, so it counts as success here. Any other final result
                            // reports the item failed and drops it from the queues.
                            event.setOk(info.isOK() || info.statusCode == 579);
                            if (event.isOk()) {
                                // 上传成功的从队列中删除掉
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    RecordUploadPhoto temp = photoList.get(i);
                                    if (temp.getUuid().equals(uuid)) {
                                        photoList.remove(i);
                                        uploadList.remove(uuid);
                                        break;
                                    }
                                }
                            } else {
                                uploadFinished(uuid, false);
                                return;
                            }
                            // Refresh is set only on the event for the item that empties the
                            // queue. Uploading is cleared there too, so nothing further is
                            // dispatched.
                            if (photoList.size() <= 0) {
                                event.setRefresh(true);
                                uploading = false;
                            } else {
                                event.setRefresh(false);
                            }
                            EventBus.getDefault().post(event);

                        }

                        // Reached after a success. The retry path leaves photoList unchanged, so
                        // it never stops the service here.
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    // Example: percent 0.37 gives alpha 37 and step 7. If level is 6, it posts 37
                    // and sets level to 7; a following 0.39 also gives step 7 and posts nothing.
                    int level = 0;

                    @Override
                    public void progress(String key, double percent) {
                        // 每超过10进位通知一次UI
                        final double alpha = percent * 100;
                        final int progress = (int) alpha;
                        // Throttled to one update per 5% step: level holds the last step posted,
                        // alpha / 5 rounded down. The final state comes from the completion event.
                        if ((int) (alpha / 5) <= level) {
                            return;
                        }
                        level = (int) (alpha / 5);
                        final String uuid = photo.getUuid();
                        RepairUploadProgressEvent event = new RepairUploadProgressEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        event.setPercent(progress);
                        EventBus.getDefault().post(event);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // A disconnect or a stopUpload on an empty queue cancels every put still
                        // running.
                        return !uploading;
                    }
                }));
    }

    /**
     * Same retry and completion logic as uploadQiNiuPhoto, but the key and token come from the
     * upload-info response (qiniu_key, uptoken). This path posts no progress events, only the
     * final result.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, UploadPhotoRsp rsp) {
        uploadManager.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        String uuid = photo.getUuid();
                        if (info.isCancelled()) {
                            return;
                        }

                        if (info.needRetry()) {
                            if (!uploadRetryCount.containsKey(uuid)) {
                                uploadRetryCount.put(uuid, 0);
                            }
                            int count = uploadRetryCount.get(uuid);

                            if (count > 3) {
                                RepairUploadProgressEvent event = new RepairUploadProgressEvent();
                                event.setUuid(uuid);
                                event.setType(3);
                                event.setFailed(true);
                                uuidList.remove(uuid);
                                uploadList.remove(uuid);
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    RecordUploadPhoto temp = photoList.get(i);
                                    if (temp.getUuid().equals(uuid)) {
                                        photoList.remove(i);
                                        break;
                                    }
                                }
                                EventBus.getDefault().post(event);
                                if (photoList.size() <= 0) {
                                    stopUpload();
                                }
                                return;
                            }
                            uploadRetryCount.put(uuid, count + 1);
                            // The retry reuses the same key and token with new handlers.
                            uploadPhoto(photo, rsp);
                        } else {
                            RepairUploadProgressEvent event = new RepairUploadProgressEvent();
                            event.setType(1);
                            event.setUuid(uuid);
                            event.setFailed(false);
                            event.setOk(info.isOK() || info.statusCode == 579);
                            if (event.isOk()) {
                                // 上传成功的从队列中删除掉
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    RecordUploadPhoto temp = photoList.get(i);
                                    if (temp.getUuid().equals(uuid)) {
                                        photoList.remove(i);
                                        uploadList.remove(uuid);
                                        break;
                                    }
                                }
                            } else {
                                uploadFinished(uuid, false);
                                return;
                            }
                            if (photoList.size() <= 0) {
                                event.setRefresh(true);
                                // Clearing the flag here also cancels any other put of this
                                // service that is still polling the cancellation signal.
                                uploading = false;
                            } else {
                                event.setRefresh(false);
                            }
                            EventBus.getDefault().post(event);

                            if (photoList.size() <= 0) {
                                stopUpload();
                            }
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    int level = 0;

                    @Override
                    public void progress(String key, double percent) {
                        double alpha = percent * 100;
                        if (alpha / 10 <= level) {
                            return;
                        }
                        level = (int) (alpha / 5);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return !uploading;
                    }
                }));
    }

    /**
     * Clears uploading so running puts cancel, asks HttpManager to cancel the requests made for
     * this service, and stops the service. onDestroy then unregisters the receiver.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }


    @Override
    public void onConnectivityChanged(boolean isConnected, int type) {
        // Only Wi-Fi or mobile restarts dispatch, and only when nothing is running. A disconnect
        // or any other network type pauses uploading until the network is back, keeping the
        // queue.
        if (isConnected && (type == ConnectivityManager.TYPE_WIFI
                || type == ConnectivityManager.TYPE_MOBILE)) {
            // Already dispatching: the items in uploadList are still in flight, so there is
            // nothing to restart.
            if (uploading) {
                return;
            }
            startUpload();
        } else {
            uploading = false;
            // Clearing this lets the next startUpload dispatch every remaining item again. Each
            // gets a new file name and a fresh token or upload-info request.
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * Case-insensitive extension check. For example, "IMG.JPG" counts as an image, while ".mp4" or
     * ".heic" do not and take the video branch on the Qiniu path.
     */
    private boolean isImage(String filePath) {

        return filePath.toLowerCase().endsWith(".jpeg")
                || filePath.toLowerCase().endsWith(".jpg")
                || filePath.toLowerCase().endsWith(".png");
    }

    /**
     * Registers the upload with the API and receives either Qiniu credentials or an aws3 form. The
     * response type then picks the S3 form post or uploadPhoto, after compressing large images
     * with Luban.
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, final long back_date, String qiniuKey, String[] student_ids, Integer[] tags_arrays) {
        String mURL = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject json = new JsonObject();

        json.addProperty("upload_flag", back_date);
        // Today's date as yyyy-MM-dd in the device's default time zone, sent as back_date.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // Single-space values fill in title, location and comments, since the request carries no
        // text for them.
        json.addProperty("title", " ");
        json.addProperty("back_date", currentDate);
        json.addProperty("location", " ");
        json.addProperty("comments_and_observations", " ");
        json.addProperty("qiniu_key", qiniuKey);
        json.addProperty("upload_type", "galleryv2");
        json.addProperty("center_tag_id", photo.getCenter_tag_id());
        json.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        json.addProperty("batch_number", photo.getBatch_number());

        JsonArray students = new JsonArray();
        for (String student : student_ids) {
            students.add(student);
        }
        json.add("students", students);

        //添加的中心课程
        JsonArray array = new JsonArray();
        for (Integer id : tags_arrays) {
            array.add(id);
        }
        json.add("tags_array", array);
        String photoUri = photo.getPhotoUri();
        // Measured before any compression, which happens only after the response arrives. This is
        // the size of the original file.
        long fileSize = new File(photoUri).length();
        json.addProperty("file_size", fileSize);
        System.out.println(json.toString());

        HttpManager.post(mURL, json, this, new HttpManager.OnResponse<UploadPhotoRsp>() {

            @Override
            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }

            @Override
            public void onFailed(int code, String errorMsg, String errorCodeInfo) {
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp rsp) {
                final String photoUri = photo.getPhotoUri();
                final File upload_File = new File(photoUri);
                // Only the exact type "aws3" selects the S3 form post; an empty, missing or
                // different type uploads through Qiniu.
                boolean aws3 = !TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3");
                //判断是否开启aws3模式
                if (aws3) {
                    if (isImage(photoUri) && upload_File.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The compression directory is created if it does not exist yet.
                                File file = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // Luban leaves files under 100 KB as they are. Compression runs
                                // asynchronously and reports through the listener.
                                Luban.with(getApplicationContext()).load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:" + file.length());
                                                uploadPhotoToS3(photo, rsp);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // If compression fails, the original file is
                                                // uploaded, so a Luban error does not fail the item.
                                                uploadPhotoToS3(photo, rsp);
                                            }
                                        }).launch();
                            }
                        });
                    } else {
                        uploadPhotoToS3(photo, rsp);
                    }

                } else {

                    File upload_File1 = new File(photoUri);
                    if (isImage(photoUri) && upload_File1.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File1.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // Loads upload_File, which has the same path as upload_File1.
                                Luban.with(getApplicationContext()).load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:" + file.length());
                                                uploadPhoto(photo, rsp);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                uploadPhoto(photo, rsp);
                                            }
                                        }).launch();
                            }
                        });
                    } else {
                        LogUtils.out("不需要压缩,文件大小:" + upload_File1.length());
                        uploadPhoto(photo, rsp);
                    }
                }

            }

        });
    }

    /**
     * Posts the file as a multipart form to the credentials' action URL. The result goes to
     * uploadFinished on the main thread, and a 204 answer triggers callBack. Each call builds a
     * new OkHttpClient.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder multipartbuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        String action = rsp.getCredentials().getAction();

        HashMap<String, String> hashMap = new HashMap<>();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean bean : rsp.getCredentials().getFields()) {
            hashMap.put(bean.getName(), bean.getValue());
        }
        File uploadFile = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();
        if (rsp != null) {
            final RequestBody fileBody;
            // The content type is video/mp4 for videos and image/png for every other file, JPEG
            // included.
            if (FileUtil.isVideo(uploadFile.getAbsolutePath())) {
                fileBody = RequestBody.create(MediaType.parse("video/mp4"), uploadFile);
            } else {
                fileBody = RequestBody.create(MediaType.parse("image/png"), uploadFile);
            }
            final String key = uploadFile.getName();
            // The credential fields are added before the file part, because S3 form posts read the
            // policy fields ahead of the file and ignore anything placed after it.
            for (UploadPhotoRsp.CredentialsBean.FieldsBean bean : rsp.getCredentials().getFields()) {
                multipartbuilder.addFormDataPart(bean.getName(), bean.getValue());
            }
            multipartbuilder.addFormDataPart("file", key, new ProgressRequestBody(fileBody, new ProgressRequestListener() {
                int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // done fires when the request body has been fully written, before S3 answers.
                    // The item is counted as uploaded, and the refresh broadcast sent, only once
                    // S3 has answered, in onResponse.
                    if (done) {
                        return;
                    } else {
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
                        df.setMaximumFractionDigits(R.attr.scale);//设置保留位数
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        // Percent of bytes written. For example, 512 of 1024 bytes gives
                        // Math.round(51200) / 1024 = 50.0.
                        double fraction = (double) Math.round(bytesWritten * 100) / contentLength;
                        if (fraction / 10 <= level) {
                            return;
                        }
                        level = (int) (fraction / 5);
                    }
                }
            }));
        }
        // Tagged with the application context; the client below sets a 15-second read timeout and
        // adds a Stetho network interceptor.
        Request request = new Request.Builder()
                .url(action)
                .post(multipartbuilder.build())
                .tag(this.getApplicationContext())
                .build();
        mOkHttpClient = mOkHttpClient.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
        // OkHttp runs these callbacks on its own threads, so both branches post to the main looper
        // before touching the lists.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // While the item is still pending, each I/O failure sends the whole form again
                // with the same credentials, at most four times, counted in uploadRetryCount as on
                // the Qiniu path; an item paused by a network loss is sent again on reconnect.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // An item no longer in uploadList was paused by a disconnect or has
                        // already finished, so it is not retried from here.
                        if (!uploadList.contains(uuid)) {
                            return;
                        }
                        Integer count = uploadRetryCount.get(uuid);
                        if (count == null) {
                            count = 0;
                        }
                        if (count > 3) {
                            uploadFinished(uuid, false);
                        } else {
                            uploadRetryCount.put(uuid, count + 1);
                            uploadPhotoToS3(photo, rsp);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed first; only the status line is read, through
                // Response.toString.
                response.body().close();
                String body = response.toString();
                // 响应码为 204 时回调服务端; any other status reports the item failed.
                boolean ok = false;
                if (!TextUtils.isEmpty(body) && body.contains("code")) {
                    int index = body.indexOf("code");
                    // Reads the four characters after "code=". For example, "code=204, message"
                    // gives "204,", which is a success, while a 200 answer gives "200,", which is
                    // not.
                    ok = body.substring(index + 5, index + 9).contains("204");
                }
                final boolean success = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs before callBack, so the item already counts as uploaded whatever
                        // the callback request returns.
                        uploadFinished(uuid, success);
                        if (success) {
                            callBack(rsp);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread once an S3 upload has ended: ok (S3 answered 204) takes the item
     * off the queues as uploaded; otherwise (another answer, a request that failed five times, no
     * upload info) it is reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        if (!ok) {
            RepairUploadProgressEvent event = new RepairUploadProgressEvent();
            event.setUuid(uuid);
            event.setType(3);
            event.setFailed(true);
            // Removing the uuid from uuidList lets a later intent queue the same item again.
            uuidList.remove(uuid);
            uploadList.remove(uuid);
            for (int i = photoList.size() - 1; i >= 0; i--) {
                RecordUploadPhoto temp = photoList.get(i);
                if (temp.getUuid().equals(uuid)) {
                    photoList.remove(i);
                    break;
                }
            }
            EventBus.getDefault().post(event);
            if (photoList.size() <= 0) {
                stopUpload();
            }
            return;
        }
        RepairUploadProgressEvent event = new RepairUploadProgressEvent();
        event.setType(1);
        event.setUuid(uuid);
        event.setFailed(false);
        event.setOk(true);
        if (event.isOk()) {
            // 上传成功的从队列中删除掉
            for (int i = photoList.size() - 1; i >= 0; i--) {
                RecordUploadPhoto temp = photoList.get(i);
                if (temp.getUuid().equals(uuid)) {
                    photoList.remove(i);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }
        // Only the event for the last item carries refresh true.
        if (photoList.size() <= 0) {
            event.setRefresh(true);
            uploading = false;
        } else {
            event.setRefresh(false);
        }
        EventBus.getDefault().post(event);

        if (photoList.size() <= 0) {
            stopUpload();
        }

        // Sent on every successful S3 upload, including after stopUpload on the last item. The
        // Qiniu paths send no broadcast.
        Intent intent = new Intent("com.draralia.teacher.refresh");
        sendBroadcast(intent);
    }


    /**
     * Tells the API that an S3 upload finished by posting callback_url_data to the callback URL
     * under API_HOST. Its response does not change any queue state.
     */
    private void callBack(UploadPhotoRsp rsp) {
        String mURL = ConstantValues.API_HOST + rsp.getCallback_url();
        JsonObject json = new JsonObject();
        json.addProperty("data", rsp.getCallback_url_data());
        HttpManager.post(mURL, json, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String s) {
                s.contains("id");
            }
        });
    }

}
