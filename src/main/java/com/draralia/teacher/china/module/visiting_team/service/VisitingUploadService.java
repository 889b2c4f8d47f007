/*
 * Takes media records from start intents and uploads each one along one of two chains. A record
 * with batch id -1 while online first gets a batch from the photobatch endpoint. It then registers
 * through image_upload_v2, whose answer picks either an S3 form post followed by a server
 * callback, or a Qiniu upload. A record that already has a batch asks patrol/upload_token for a
 * Qiniu token, compressing large images or transcoding other files first. The lists photoList,
 * uuidList and uploadList and the map uploadRetryCount carry each record's state between these
 * asynchronous callbacks. The uploading flag both gates restarts and acts as the cancellation
 * signal for Qiniu transfers.
 */
package com.draralia.teacher.china.module.visiting_team.service;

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
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.module.visiting_team.event.VisitingServiceEvent;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * Background service that queues photos and videos from start intents, deduplicated by uuid, and
 * uploads them to Qiniu or S3. It reports progress and results as VisitingServiceEvent on
 * EventBus. It pauses when connectivity is lost, resumes when Wi-Fi or mobile connectivity
 * returns, and stops itself when the queue empties.
 */
public class VisitingUploadService extends Service implements OnConnectivityChangedListener {

    /**
     * Matches the connectivity broadcast. The NetworkReceiver registered with it in onCreate is
     * handed this service, which implements OnConnectivityChangedListener.
     */
    private IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Volatile because the Qiniu cancellation signals read it from upload threads. Setting it
     * false makes every in-flight Qiniu transfer report itself cancelled.
     */
    private volatile boolean uploading = false;
    /**
     * Queue of records not yet finished. A record leaves it only on success or on final failure,
     * and stopUpload runs once it is empty.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Every uuid ever accepted by onStartCommand, used to drop duplicates. Only failure paths
     * remove an entry, so a uuid that uploaded successfully stays here and is skipped if it is
     * sent again.
     */
    private ArrayList<String> uuidList;
    /**
     * Uuids whose upload chain has already begun, so startUpload never starts one twice.
     * Connectivity loss clears it, which lets the next startUpload restart every queued record.
     */
    private ArrayList<String> uploadList;
    private UploadManager um;
    /**
     * Per-uuid retry counter, shared by the Qiniu and S3 paths and removed when a record fails for
     * good.
     */
    private Map<String, Integer> uploadRetryCount;
    private NetworkReceiver receiver;

    /**
     * Size threshold in bytes. An image must be strictly larger than this to be compressed before
     * upload.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 838860.8F;
    /**
     * Transcoded videos are written here. The path is read once, when the service object is
     * constructed.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    @Override
    public void onCreate() {
        super.onCreate();
        // Shared Qiniu upload manager. Every um.put in this class goes through it.
        um = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();

        // Must stay paired with the unregisterReceiver call in onDestroy. Unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        receiver = new NetworkReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is driven only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The intent can be null when the system restarts the service, and an intent without the
        // extra is ignored. In both cases nothing is queued.
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<RecordUploadPhoto> uploadRecordPhotoList = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            // Holds how many records the latest intent carried, duplicates included.
            uploadAllPhoto = uploadRecordPhotoList.size();
            if (uploadRecordPhotoList != null) {
                for (RecordUploadPhoto recordUploadPhoto : uploadRecordPhotoList) {
                    String uuid = recordUploadPhoto.getUuid();
                    // Example: the queue already holds uuid A, and an intent brings A and B. Only
                    // B is appended, and startUpload then walks the whole queue, skipping A
                    // because its chain has begun.
                    if (uuidList.contains(uuid)) {
                        continue;
                    }
                    photoList.add(recordUploadPhoto);
                    uuidList.add(uuid);
                }
                startUpload();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    // 这里必须是同步方法，避免多线程出现一个photo上传多次
    public synchronized void startUpload() {
        // With an empty queue there is nothing to do, so uploading is cleared.
        if (photoList != null && photoList.size() > 0) {
            // Set before any transfer starts, so the cancellation signals of uploads launched in
            // this pass read "not cancelled".
            uploading = true;
            // Walks the entire queue on every call. Records already in uploadList are skipped, so
            // only new or restarted ones get a chain.
            for (int i = 0; i < photoList.size(); i++) {
                final RecordUploadPhoto photo = photoList.get(i);
                final String uuid = photo.getUuid();
                //如果已上传，跳过
                if (uploadList.contains(uuid)) {
                    continue;
                }
                // Marked before any network call. A second startUpload, for example from a
                // connectivity change while requests are pending, will not start this record
                // again.
                uploadList.add(uuid);
                // One-based queue position at the time of this pass. It is carried through the
                // Qiniu chain.
                final int current = i + 1;
                long batchId = photo.getBatchId();
                List<Student> students = photo.getStudents();
                List<Integer> center_tag_ids = photo.getCenter_tag_ids();

                final String[] studentIds = new String[students.size()];
                // Left empty here. toArray fills it when the chain continues.
                final Integer[] center_tag_id_array = new Integer[center_tag_ids.size()];
                for (int j = 0; j < students.size(); j++) {
                    studentIds[j] = String.valueOf(students.get(j).getStudentId());
                }
                // If nextKeyTime returned 42 and getFileType returned jpg, the name would be
                // media_42.jpg. It serves as the file name on the token path and as the qiniu_key
                // on the registration path.
                final String fileName = String.format("media_%d.%s", FileUtil.nextKeyTime(), FileUtil.getFileType(photo.getPhotoUri()));
                // Batch id -1 marks a record without a batch. Only when the network is up is a
                // batch requested; offline, such a record falls to the token request below with
                // batch -1.
                if (batchId == -1 && Utils.isNetworkConnected()) {
                    //获取batch id
                    String url = ConstantValues.API_HOST + "/api/photobatch/";
                    JsonObject params = new JsonObject();
                    params.addProperty("version", 6);
                    HttpManager.post(url, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {

                        @Override
                        public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                            return JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
                        }

                        @Override
                        public void onSuccess(NetworkBean.GetBatchIdRsp data) {
                            if (data == null) {
                                uploadFinished(uuid, false);
                                return;
                            }
                            // The new batch id becomes the upload flag of the registration
                            // request, and the generated name becomes its Qiniu key.
                            postToGetUploadImgInfo(photo, data.id, fileName, studentIds, center_tag_ids.toArray(center_tag_id_array));
                            Log.e("uploader", "开始上传1");
                        }

                        @Override
                        public void onFailed(int httpCode, String status, String message) {
                            uploadFinished(uuid, false);
                        }
                    });
                } else {
                    // A record with a batch goes straight to the token request.
                    postToGetQiNiu(photo, current, batchId, fileName, studentIds, center_tag_ids.toArray(center_tag_id_array));
                    Log.e("uploader", "开始上传七牛");
                }
            }
        } else {
            uploading = false;
        }
    }

    private int uploadAllPhoto=-1;
    /**
     * Asks the server for a Qiniu key and token for this file. The request body uses the record's
     * own batch id and getCalssId value.
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int current, final long batchId, final String fileName, final String[] studentIds, final Integer[] center_tag_id_array) {
        final String url = ConstantValues.API_HOST + "/api/patrol/upload_token/";
        JsonObject obj = new JsonObject();
        obj.addProperty("file_name", fileName);
        obj.addProperty("batch_id", photo.getBatchId());
        obj.addProperty("patrol_id", photo.getCalssId());

        HttpManager.post(url, obj, this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {

            @Override
            public void onFailed(int httpCode, String status, String message) {
                //网络异常
                // The photo leaves all three lists, so a later start command can queue it again.
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public NetworkBean.PostToGetQiNiuRsp analyseResult(String result) {
                // Only a body whose status field is 1 yields a token object. Any other status
                // returns null, and onSuccess then reports the record failed. For example,
                // {"status":0} ends as a type 3 event.
                JsonElement element = new JsonParser().parse(result);
                JsonObject obj = element.getAsJsonObject();
                int status = obj.get("status").getAsInt();
                if (status == 1) {
                    return JsonUtils.fromJson(obj.getAsJsonObject("data"), NetworkBean.PostToGetQiNiuRsp.class);
                }
                return null;
            }

            @Override
            public void onSuccess(final NetworkBean.PostToGetQiNiuRsp data) {
                if (data == null) {
                    uploadFinished(photo.getUuid(), false);
                    return;
                }
                String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);
                LogUtils.d("tracer photoUri :" + photoUri);
                LogUtils.out("uploadFile :" + uploadFile.length());
                // Only .jpeg, .jpg and .png files strictly larger than UPLOAD_FILE_MAX_SIZE bytes
                // are compressed, and the target passed to compressBitmap is truncated to 838860.
                // If compression returns null or no file, the photo is reported failed.
                if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    // Compression runs on the pool thread. On success the upload is also started
                    // from that thread, while failure is handed back to the main looper.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh timestamped .jpg in the compress path, so consecutive
                            // compressions do not overwrite each other.
                            File file = new File(ConstantValues.IMAGE_COMPRESS_PATH + System.currentTimeMillis() + ".jpg");
                            File result = CompressImage.compressBitmap(uploadFile.getAbsolutePath(), (long) UPLOAD_FILE_MAX_SIZE, file);
                            if (result != null && result.exists()) {
                                // The record now points at the compressed copy, so any retry
                                // re-sends the smaller file.
                                photo.setPhotoUri(result.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + result.length());
                                uploadQiNiuPhoto(photo, current, data);
                            } else {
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
                    // Any path not ending in .jpeg, .jpg or .png is treated as video and goes
                    // through ffmpeg, whatever its size.
                    Log.e("uploader", "视频压缩");
                    final FFmpeg ffmpeg = FFmpeg.getInstance(VisitingUploadService.this);
                    pressV(ffmpeg, photoUri, photo, current, data);
                } else {
                    LogUtils.out("tracer 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, current, data);
                }
            }
        });
    }

    /**
     * Re-encodes to libx264 (crf 30, superfast preset, one thread) with libmp3lame audio into the
     * public Downloads folder, then uploads the new file. An ffmpeg failure, or an ffmpeg run
     * already in progress, reports the photo failed.
     */
    private void pressV(FFmpeg ffmpeg, String photoUri, RecordUploadPhoto photo, int current, NetworkBean.PostToGetQiNiuRsp data) {
        // Millisecond timestamp names keep outputs apart. The -y flag in the command overwrites a
        // file that already has the name.
        final String newVideo = outputDir + File.separator + System.currentTimeMillis() + ".mp4";

        String[] ffmpegCommands = {"-threads", "1", "-i", photoUri, "-c:v", "libx264",
                "-crf", "30", "-preset", "superfast", "-y", "-acodec", "libmp3lame", newVideo};

        // Posts a type 2 event with no uuid or percent before transcoding starts, so listeners
        // learn that work is under way.
        VisitingServiceEvent serviceEvent = new VisitingServiceEvent();
        serviceEvent.setType(2);
        serviceEvent.setFailed(false);
        EventBus.getDefault().post(serviceEvent);

        try {
            // execute returns at once, and the result arrives through the handler callbacks.
            ffmpeg.execute(ffmpegCommands, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    // The record now points at the transcoded file, and the Qiniu upload sends
                    // that file instead of the source.
                    photo.setPhotoUri(newVideo);
                    uploadQiNiuPhoto(photo, current, data);
                    Log.e("uploader", "视频上传成功");
                }

                @Override
                public void onProgress(String message) {
                }

                @Override
                public void onFailure(String message) {
                    uploadFinished(photo.getUuid(), false);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            uploadFinished(photo.getUuid(), false);
        }
    }

    /**
     * Sends the record's current file under the key and token from the token response. The
     * completion handler settles the record, the progress handler posts percent events, and the
     * cancellation signal follows the uploading flag.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int current, final NetworkBean.PostToGetQiNiuRsp data) {
        um.put(photo.getPhotoUri(), data.qiniu_key, data.uptoken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                String uuid = photo.getUuid();
                // A cancelled transfer leaves the record queued and in uploadList. After a
                // connectivity loss, uploadList is cleared, so the next startUpload runs the
                // record's whole chain again.
                if (info.isCancelled()) {
                    return;
                }
                if (info.needRetry()) {
                    if (!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid, 0);
                    }
                    // The first retryable failure stores 0 and reads it back, so retries happen at
                    // counts 0, 1, 2 and 3.
                    int times = uploadRetryCount.get(uuid);
                    // The count starts at 0 and rises once per retryable failure, so the fifth
                    // retryable failure (count 4) ends the retries: one first try plus four
                    // retries. On giving up, the uuid leaves all three lists and its count is
                    // cleared, so a later start command can queue it again afresh.
                    if (times > 3) {
                        //上传失败
                        VisitingServiceEvent serviceEvent = new VisitingServiceEvent();
                        serviceEvent.setUuid(uuid);
                        serviceEvent.setType(3);
                        serviceEvent.setFailed(true);

                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        uploadRetryCount.remove(uuid);
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                            if (recordUploadPhoto.getUuid().equals(uuid)) {
                                photoList.remove(i);
                                break;
                            }
                        }
                        EventBus.getDefault().post(serviceEvent);
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                        return;
                    }
                    //重试
                    uploadRetryCount.put(uuid, times + 1);
                    // The retry reuses the same key and token, and it builds a new progress
                    // handler whose level starts again at 0.
                    uploadQiNiuPhoto(photo, current, data);
                } else {
                    //上传完成
                    //通知
                    VisitingServiceEvent serviceEvent = new VisitingServiceEvent();
                    // In this class, type 1 marks a completion, type 2 progress and type 3 a
                    // failure.
                    serviceEvent.setType(1);
                    serviceEvent.setUuid(uuid);
                    serviceEvent.setFailed(false);
                    // Besides isOK(), status codes 579 and 201 also count as success. Any other
                    // result reports the photo failed and drops it from the queues.
                    serviceEvent.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);

                    if (serviceEvent.isOk()) {
                        // The uuid stays in uuidList on success, so the same record sent again
                        // later is dropped as a duplicate.
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                            if (recordUploadPhoto.getUuid().equals(uuid)) {
                                photoList.remove(i);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    } else {
                        uploadFinished(uuid, false);
                        return;
                    }

                    // The refresh flag is set only by the completion that empties the queue.
                    // Clearing uploading at that point lets a later connectivity change start work
                    // again.
                    if (photoList.size() <= 0) {
                        serviceEvent.setRefresh(true);
                        uploading = false;
                    } else {
                        serviceEvent.setRefresh(false);
                    }

                    EventBus.getDefault().post(serviceEvent);
                }
                // This check follows both branches. stopUpload cancels pending requests tied to
                // this service and stops it.
                if (photoList.size() <= 0) {
                    stopUpload();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            // Each put call gets its own handler, so the threshold restarts from zero for every
            // attempt.
            int level = 0;

            @Override
            public void progress(String key, double percent) {
                //防止带小数点的float导致一直无法在包含
                int tempPercent = (int) (percent * 100 / 5);
                // percent runs from 0 to 1. An event posts once per 5% step: level holds the last
                // step posted, so an update at 0.11 sets level to 2 and the next event needs 0.15.
                if (tempPercent <= level) {
                    return;
                }

                level = (int) (percent * 100 / 5);
                String uuid = photo.getUuid();
                VisitingServiceEvent serviceEvent = new VisitingServiceEvent();
                serviceEvent.setType(2);
                serviceEvent.setUuid(uuid);
                serviceEvent.setFailed(false);
                // Percent is whole numbers truncated from the fraction. For example, 0.537 posts
                // 53.
                serviceEvent.setPercent((int) (percent * 100));
                EventBus.getDefault().post(serviceEvent);
            }
        }, new UpCancellationSignal() {

            @Override
            public boolean isCancelled() {
                // Polled by the upload manager during the transfer. A false uploading ends it with
                // a cancelled result.
                return !uploading;
            }
        }));
    }


    /**
     * Follows the same completion rules as uploadQiNiuPhoto, but takes its key and token from the
     * image_upload_v2 answer and retries through itself.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, final UploadPhotoRsp result) {
        um.put(photo.getPhotoUri(), result.getQiniu_key(), result.getUptoken(), new UpCompletionHandler() {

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
                    int times = uploadRetryCount.get(uuid);
                    // Fifth retryable failure: the count read is 4, which is greater than 3, so
                    // the record is dropped and reported with type 3.
                    if (times > 3) {
                        //上传失败
                        VisitingServiceEvent serviceEvent = new VisitingServiceEvent();
                        serviceEvent.setUuid(uuid);
                        serviceEvent.setType(3);
                        serviceEvent.setFailed(true);

                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        uploadRetryCount.remove(uuid);
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                            if (recordUploadPhoto.getUuid().equals(uuid)) {
                                photoList.remove(i);
                                break;
                            }
                        }
                        EventBus.getDefault().post(serviceEvent);
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                        return;
                    }
                    //重试
                    uploadRetryCount.put(uuid, times + 1);
                    // The retry sends the record's current file again with the same key and token.
                    uploadPhoto(photo, result);
                } else {
                    //上传完成
                    //通知
                    VisitingServiceEvent serviceEvent = new VisitingServiceEvent();
                    serviceEvent.setType(1);
                    serviceEvent.setUuid(uuid);
                    serviceEvent.setFailed(false);
                    // As on the token path, isOK(), 579 and 201 all count as success.
                    serviceEvent.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);

                    if (serviceEvent.isOk()) {
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                            if (recordUploadPhoto.getUuid().equals(uuid)) {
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
                        serviceEvent.setRefresh(true);
                        uploading = false;
                    } else {
                        serviceEvent.setRefresh(false);
                    }

                    EventBus.getDefault().post(serviceEvent);

                    // Here the stop check is inside the completion branch, so a retry never stops
                    // the service.
                    if (photoList.size() <= 0) {
                        stopUpload();
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            // This handler only tracks level and posts no event, so uploads on this path report no
            // progress percentages.
            int level = 0;

            @Override
            public void progress(String key, double percent) {
                //防止带小数点的float导致一直无法在包含
                double tempPercent = percent * 100 / 10;
                if (tempPercent <= level) {
                    return;
                }
                level = (int) (percent * 100 / 5);
            }
        }, new UpCancellationSignal() {

            @Override
            public boolean isCancelled() {
                return !uploading;
            }
        }));
    }


    /**
     * Clearing uploading cancels Qiniu transfers. The HttpManager call receives this service, the
     * same object passed to every HttpManager.post in this class. stopSelf then leads to onDestroy
     * and unregistration of the receiver.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean connected, int type) {
        // Only Wi-Fi and mobile count as connected. Any other connection type takes the loss
        // branch below.
        if (connected && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)) {
            // When work is already running, nothing is restarted. This avoids duplicate chains for
            // records that have already started.
            if (uploading) {
                return;
            }
            startUpload();
        } else {
            // Clearing uploading cancels Qiniu transfers. Emptying uploadList lets the next
            // startUpload restart every record still queued.
            uploading = false;
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    private boolean isImage(String photoUri) {
        // The extension check is case-insensitive. For example, IMG_1.JPG counts as an image,
        // while clip.heic does not and takes the video branch on the token path.
        return photoUri.toLowerCase().endsWith(".jpeg") || photoUri.toLowerCase().endsWith(".jpg") || photoUri.toLowerCase().endsWith(".png") ? true : false;
    }

    /**
     * Registers the file with the server before upload. The answer either names S3 and carries
     * form credentials, or carries a Qiniu key and token.
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, final long batchId, final String qiNiuKey, final String[] studentIds, final Integer[] center_tag_id_array) {
        final String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject params = new JsonObject();
        // The batch id obtained in startUpload is sent as upload_flag.
        params.addProperty("upload_flag", batchId);
        long currentTimeMillis = System.currentTimeMillis();
        // The date uses the device's default time zone, so near midnight it can differ from the
        // server's date.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(currentTimeMillis));
        // Title, location and comments are sent as a single space each rather than left out.
        params.addProperty("title", " ");
        params.addProperty("back_date", date);
        params.addProperty("location", " ");
        params.addProperty("comments_and_observations", " ");
        params.addProperty("qiniu_key", qiNiuKey);
        params.addProperty("upload_type", "galleryv2");
        params.addProperty("center_tag_id", photo.getCenter_tag_id());
        params.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        params.addProperty("batch_number", photo.getBatch_number());


        JsonArray studentsArray = new JsonArray();
        for (String studentId : studentIds) {
            // Student ids go out as JSON strings, converted in startUpload.
            studentsArray.add(studentId);
        }
        params.add("students", studentsArray);

        JsonArray center_tag_ids = new JsonArray();
        for (Integer center_tag_id : center_tag_id_array) {
            center_tag_ids.add(center_tag_id);
        }

        params.add("tags_array", center_tag_ids);

        String photoUri = photo.getPhotoUri();
        File uploadFile = new File(photoUri);

        //文件大小
        params.addProperty("file_size", uploadFile.length());

        System.out.println(params.toString());

        HttpManager.post(url, params, this, new HttpManager.OnResponse<UploadPhotoRsp>() {

            @Override
            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp data) {
                final String uploadUri = photo.getPhotoUri();
                final File uploadFile = new File(uploadUri);

                // TextUtils.isEmpty guards against a null type. Any type other than aws3,
                // including none, falls to the Qiniu branch.
                if (!TextUtils.isEmpty(data.getType()) && data.getType().equals("aws3")) {
                    // The same strict size threshold as on the token path decides whether the
                    // image is compressed.
                    if (isImage(uploadUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Creates the compress directory if it is absent.
                                File file = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }

                                // A failed Luban run uploads the original file.
                                Luban.with(VisitingUploadService.this.getApplicationContext())
                                        .load(uploadFile)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                // The record now points at Luban's output, so
                                                // retries upload the compressed file.
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:" + file.length());
                                                uploadPhotoToS3(photo, data);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                uploadPhotoToS3(photo, data);
                                            }
                                        }).launch();
                            }
                        });
                    } else {
                        uploadPhotoToS3(photo, data);
                    }
                } else {
                    // The non-S3 answer carries the Qiniu key and token that uploadPhoto reads.
                    String photoUri = photo.getPhotoUri();
                    File photoFile = new File(photoUri);
                    if (isImage(photoUri) && photoFile.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + photoFile.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }

                                // As in the S3 branch, a Luban error falls back to uploading the
                                // original file, here through uploadPhoto.
                                Luban.with(VisitingUploadService.this.getApplicationContext())
                                        .load(uploadFile)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:" + file.length());
                                                uploadPhoto(photo, data);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                uploadPhoto(photo, data);
                                            }
                                        }).launch();
                            }
                        });
                    } else {
                        LogUtils.out("不需要压缩,文件大小:" + photoFile.length());
                        uploadPhoto(photo, data);
                    }
                }
            }

            @Override
            public void onFailed(int httpCode, String status, String message) {
                // A failed registration drops the record and posts a type 3 event.
                uploadFinished(photo.getUuid(), false);
            }
        });
    }

    /**
     * Posts the file as a multipart form to the action URL from the credentials. A 204 answer
     * finishes the record and triggers the server callback, while transport failures re-send the
     * form.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp data) {
        // A new client is built for each attempt, including retries.
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

        String url = data.getCredentials().getAction();
        Map<String, String> params = new HashMap<>();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean field : data.getCredentials().getFields()) {
            params.put(field.getName(), field.getValue());
        }
        File photoFile = new File(photo.getPhotoUri());

        final String uuid = photo.getUuid();
        if (data != null) {
            // Files that FileUtil.isVideo does not recognise are sent as image/png, whatever their
            // actual format.
            MediaType mediaType = MediaType.parse("image/png");

            RequestBody uploadFileRe = null;
            if (FileUtil.isVideo(photoFile.getAbsolutePath())) {
                uploadFileRe = RequestBody.create(MediaType.parse("video/mp4"), photoFile);
            } else {
                uploadFileRe = RequestBody.create(mediaType, photoFile);
            }
            final String filename = photoFile.getName();

            // Credential fields are added before the file part because S3 form posts ignore fields
            // that come after the file.
            for (UploadPhotoRsp.CredentialsBean.FieldsBean field : data.getCredentials().getFields()) {
                requestBody.addFormDataPart(field.getName(), field.getValue());
            }

            // ProgressRequestBody wraps the file body and reports bytes as the request is written.
            requestBody.addFormDataPart("file", filename, new ProgressRequestBody(uploadFileRe, new ProgressRequestListener() {

                int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // done means the request body has been fully written, not that S3 accepted it.
                    // The success event, the removal from the lists and the refresh broadcast
                    // happen only once S3 has answered, in onResponse.
                    if (done) {
                        return;
                    } else {
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
                        df.setMaximumFractionDigits(R.attr.scale);
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        // For example, 250 of 1000 bytes gives 25000 / 1000 = 25.0 percent. Only
                        // level is updated, and no event is posted from this listener.
                        long bytesWrittenTemp = bytesWritten * 100;
                        double percent = (double) Math.round(bytesWrittenTemp) / (double) contentLength;
                        if (percent / (double) 10 <= level) {
                            return;
                        }
                        level = (int) (percent / 5);
                    }
                }

            }));
        }

        // The request is tagged with the application context.
        Request request = new Request.Builder().url(url).post(requestBody.build()).tag(getApplicationContext()).build();
        // newBuilder shares the fresh client's connection pool. It adds the Stetho network
        // interceptor and a 15-second read timeout.
        okHttpClient.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure re-sends the whole form with the same credentials,
                        // at most four times, counted in uploadRetryCount as on the Qiniu path.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // If the uuid has left uploadList, because connectivity was lost
                                // or the record already ended, the retry is dropped.
                                if (!uploadList.contains(uuid)) {
                                    return;
                                }
                                // Counts 0 to 3 lead to a retry. On the fifth transport failure
                                // the count is 4 and the record is reported failed.
                                Integer count = uploadRetryCount.get(uuid);
                                if (count == null) {
                                    count = 0;
                                }
                                if (count > 3) {
                                    uploadFinished(uuid, false);
                                } else {
                                    uploadRetryCount.put(uuid, count + 1);
                                    uploadPhotoToS3(photo, data);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only the status matters, so the body is closed at once to free the
                        // connection.
                        response.body().close();
                        // 响应描述中 code 为 204 时通知服务器上传完成
                        String res = response.toString();
                        boolean ok = false;
                        if (!TextUtils.isEmpty(res) && res.contains("code")) {
                            int index = res.indexOf("code");
                            // OkHttp's Response.toString() reads like "Response{protocol=...,
                            // code=204, message=...}". Skipping the five characters of "code="
                            // leaves a four-character window such as "204,", and only a 204 there
                            // triggers the server callback; any other status reports the photo
                            // failed.
                            ok = res.substring(index + 5, index + 9).contains("204");
                        }
                        final boolean success = ok;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The record is settled before the callback is sent, and the
                                // callback runs only after a 204.
                                uploadFinished(uuid, success);
                                if (success) {
                                    callBack(data);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Runs on the main thread once an upload has ended: ok (S3 answered 204) takes the photo off
     * the queues as uploaded; otherwise (another answer, a request that failed five times, no
     * batch, token or upload info, a failed compression or transcode, a refused Qiniu upload) it
     * is reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        if (!ok) {
            //上传失败
            VisitingServiceEvent serviceEvent = new VisitingServiceEvent();
            serviceEvent.setUuid(uuid);
            serviceEvent.setType(3);
            serviceEvent.setFailed(true);

            // Removing the uuid from uuidList as well means a later start intent can queue the
            // same record again.
            uuidList.remove(uuid);
            uploadList.remove(uuid);
            uploadRetryCount.remove(uuid);
            for (int i = photoList.size() - 1; i >= 0; i--) {
                RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                if (recordUploadPhoto.getUuid().equals(uuid)) {
                    photoList.remove(i);
                    break;
                }
            }
            EventBus.getDefault().post(serviceEvent);
            if (photoList.size() <= 0) {
                stopUpload();
            }
            return;
        }
        // The success branch posts a type 1 event with ok set, so the removal below always runs.
        VisitingServiceEvent serviceEvent = new VisitingServiceEvent();
        serviceEvent.setType(1);
        serviceEvent.setUuid(uuid);
        serviceEvent.setFailed(false);
        serviceEvent.setOk(true);

        if (serviceEvent.isOk()) {
            for (int i = photoList.size() - 1; i >= 0; i--) {
                RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                if (recordUploadPhoto.getUuid().equals(uuid)) {
                    photoList.remove(i);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }

        // The refresh flag is true only when this success empties the queue.
        if (photoList.size() <= 0) {
            serviceEvent.setRefresh(true);
            uploading = false;
        } else {
            serviceEvent.setRefresh(false);
        }

        EventBus.getDefault().post(serviceEvent);

        if (photoList.size() <= 0) {
            stopUpload();
        }

        // The refresh broadcast goes out after every successful S3 upload, even when other records
        // are still queued.
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }

    private void callBack(UploadPhotoRsp uploadPhotoRsp) {
        // The callback path and its data both come from the registration answer, and the path is
        // joined onto API_HOST.
        String url = ConstantValues.API_HOST + uploadPhotoRsp.getCallback_url();
        JsonObject params = new JsonObject();
        params.addProperty("data", uploadPhotoRsp.getCallback_url_data());
        HttpManager.post(url, params, this, new HttpManager.OnResponse<String>() {

            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String data) {
                // The reply is only checked for an id. The record has already been reported
                // finished by this point.
                if (data.contains("id")) {
                    //上传结束
                }
            }
        });
    }
}
