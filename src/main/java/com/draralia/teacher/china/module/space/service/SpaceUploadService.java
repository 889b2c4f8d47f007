/*
 * Queues photos and videos handed in through start intents and uploads each one, reporting
 * progress and results as SpaceServiceEvent posts on EventBus. onStartCommand merges new items
 * into photoList by uuid and calls startUpload, which marks each unstarted item in uploadList.
 * Each item then takes one of two paths. An item without a batch gets a batch id and upload info
 * from the server, followed by a Qiniu put or an S3 form post. Any other item gets a Qiniu key and
 * token directly. Large images are compressed first, and on the direct path videos are re-encoded
 * with FFmpeg. Finished or failed items leave the queues, the service stops itself when photoList
 * empties, and a connectivity receiver pauses the queue on network loss and restarts it on Wi-Fi
 * or mobile data.
 */
package com.draralia.teacher.china.module.space.service;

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
import com.draralia.teacher.china.module.space.event.SpaceServiceEvent;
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
 * A started-only service whose queue state lives in the three lists and the retry map below. Those
 * fields are shared by the network callbacks, the compression threads and the main thread.
 */
public class SpaceUploadService extends Service implements OnConnectivityChangedListener {
    /**
     * Takes this service as its listener, so connectivity changes arrive in onConnectivityChanged.
     * It is registered in onCreate and unregistered in onDestroy.
     */
    private NetworkReceiver receiver;
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Qiniu upload manager taken from HttpManager. Both Qiniu put paths use it.
     */
    private UploadManager um;
    /**
     * Items still waiting for an upload result, in arrival order. An item leaves when its upload
     * ends, and an empty list leads to stopUpload.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Uuids accepted by onStartCommand, used to drop duplicates from later intents. Only the
     * failure paths remove a uuid, so resending one that already uploaded is ignored for the life
     * of this instance.
     */
    private ArrayList<String> uuidList;
    /**
     * Uuids whose upload chain has already started, so a repeated startUpload skips them. A
     * network loss clears it, so every remaining item starts over on reconnect.
     */
    private ArrayList<String> uploadList;
    /**
     * Retry count per uuid, shared by the Qiniu and S3 paths. A missing entry counts as 0, and a
     * uuid fails once its stored count is above 3.
     */
    private Map<String, Integer> uploadRetryCount;
    /**
     * Volatile because upload threads read it through the cancellation signals while the main
     * thread changes it. Setting it to false cancels every running Qiniu put.
     */
    private volatile boolean uploading = false;
    /**
     * Size of the most recent incoming list, duplicates included; -1 until the first list arrives.
     */
    private int uploadAllPhoto = -1;

    /**
     * Public Downloads directory where re-encoded videos are written, one file per encode, named
     * by the current time in milliseconds.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Byte threshold compared with File.length(). Only images strictly larger than this are
     * compressed before upload.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 838860.8F;


    /**
     * Sets up the queues and the upload manager before any start command can call startUpload. It
     * then starts listening for connectivity broadcasts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        um = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();
        receiver = new NetworkReceiver(this);
        registerReceiver(receiver, filter);
    }

    /**
     * Binding is not supported, so clients talk to the service only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Unregisters the receiver registered in onCreate. Running uploads are not touched here;
     * stopUpload clears the flag first.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Accepts a parcelable list under "uploadRecordPhotoList". Intents without it are ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A system restart of a sticky service delivers a null intent, which leaves the queue
        // unchanged.
        if (intent != null) {
            if (intent.hasExtra("uploadRecordPhotoList")) {
                ArrayList<RecordUploadPhoto> temp = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
                if (temp != null) {
                    // Example: a list of 3 in which one uuid is already queued sets this to 3 but
                    // appends only 2 items.
                    uploadAllPhoto = temp.size();
                    for (RecordUploadPhoto photo : temp) {
                        String uuid = photo.getUuid();
                        if (uuidList.contains(uuid)) {
                            continue;
                        }
                        photoList.add(photo);
                        uuidList.add(uuid);
                    }
                    // Called even when every item was a duplicate. Items already started are
                    // skipped through uploadList, so only the new ones begin.
                    startUpload();
                }
            }
        }
        // Keeps the default Service start mode, which is why a null intent has to be handled
        // above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs through the whole photoList on every call and starts one asynchronous chain per item
     * not yet in uploadList. It returns before any upload ends, and later callbacks change the
     * lists outside this lock.
     */
    public synchronized void startUpload() {
        Log.e("mcl", "开始上传");
        // An empty queue only clears the flag, so a later reconnect finds nothing to start.
        if (photoList != null && photoList.size() > 0) {
            uploading = true;
            for (int i = 0; i < photoList.size(); i++) {
                final RecordUploadPhoto photo = photoList.get(i);
                String uuid = photo.getUuid();
                // Skipping started uuids keeps a repeated call, from a new intent or a reconnect,
                // from uploading an item twice.
                if (uploadList.contains(uuid)) {
                    continue;
                }
                uploadList.add(uuid);
                final long batchId = photo.getBatchId();
                List<Student> students2 = photo.getStudents();
                List<Integer> recordTagIds = photo.getCenter_tag_ids();
                // Student ids are sent as strings. The tag array is sized to the tag list so
                // toArray fills it in place.
                final String[] students = new String[students2.size()];
                final Integer[] recordTagId = new Integer[recordTagIds.size()];
                for (int j = 0; j < students2.size(); j++) {
                    students[j] = students2.get(j).getStudentId() + "";
                }

                // Index sent to the server is the item's 1-based position in photoList at this
                // call; the third item gets 3.
                final int finalI = i;
                // Name is "media_" plus FileUtil.nextKeyTime(), a dot and the photo's file type.
                // It becomes the filename on the Qiniu path and the qiniu_key on the batch path.
                final String fileName = String.format("media_%d.%s", FileUtil.nextKeyTime(), FileUtil.getFileType(photo.getPhotoUri()));
                // A batch id of -1 while connected asks the server for a new batch first. Any
                // other case, including -1 while offline, takes the direct Qiniu path.
                if (batchId == -1 && Utils.isNetworkConnected()) {
                    String url = ConstantValues.API_HOST + "/api/photobatch/";
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("version", 6);
                    HttpManager.post(url, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                        @Override
                        public NetworkBean.GetBatchIdRsp analyseResult(String body) {
                            return JsonUtils.fromJson(body, NetworkBean.GetBatchIdRsp.class);
                        }

                        @Override
                        public void onSuccess(NetworkBean.GetBatchIdRsp result) {
                            if (result != null) {
                                // The new batch id is sent as upload_flag, and the generated file
                                // name as qiniu_key.
                                postToGetUploadImgInfo(photo, result.id, fileName, students, recordTagIds.toArray(recordTagId));
                                Log.e("mcl", "开始上传1");
                            } else {
                                // A response that could not be parsed counts as a failed upload
                                // and removes the item from all queues.
                                uploadFinished(photo.getUuid(), false);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg, String body) {
                            uploadFinished(photo.getUuid(), false);
                        }
                    });
                } else {
                    // Logs after the request is only queued, since postToGetQiNiu is asynchronous.
                    postToGetQiNiu(photo, finalI + 1, batchId, fileName, students, recordTagIds.toArray(recordTagId));
                    Log.e("mcl", "开始上传七牛");
                }
            }
        }else {
            uploading  = false;
        }
    }

    /**
     * Asks the server for a Qiniu key and token. On success it compresses the file if needed and
     * hands it to uploadQiNiuPhoto. On failure the photo is reported failed and dropped from the
     * queues.
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int index, final long batchId, final String fileName, final String[] students, final Integer[] tags) {
        // The body carries the file name, the photo's batch id, the 1-based index and a fixed type
        // of 2. The server replies with qiniu_key and uptoken.
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/app/upload_file/";
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("filename", fileName);
        jsonObject1.addProperty("id", photo.getBatchId());
        jsonObject1.addProperty("index", index);
        jsonObject1.addProperty("type", 2);
        HttpManager.post(url, jsonObject1, this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {
            @Override
            public NetworkBean.PostToGetQiNiuRsp analyseResult(String body) {
                return JsonUtils.fromJson(body, NetworkBean.PostToGetQiNiuRsp.class);
            }

            @Override
            public void onSuccess(final NetworkBean.PostToGetQiNiuRsp result) {

                // The path is read here, not earlier, because compression or encoding replaces it
                // on the photo object.
                final String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);

                LogUtils.d("zkf photoUri :" + photoUri);
                LogUtils.out("uploadFile :" + uploadFile.length());

                // Compressed, encoded or sent as is. Anything whose path does not end in .jpg,
                // .jpeg or .png (any case) is treated as a video and goes to FFmpeg.
                if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Output goes to IMAGE_COMPRESS_PATH under a time-based .jpg name, so
                            // repeated compressions do not overwrite each other.
                            File file = new File(ConstantValues.IMAGE_COMPRESS_PATH + System.currentTimeMillis() + ".jpg");
                            // The size target passed to CompressImage is the same byte threshold,
                            // rounded down to a whole number.
                            File compressFile = CompressImage.compressBitmap(uploadFile.getAbsolutePath(), 838860L, file);
                            if (compressFile != null && compressFile.exists()) {
                                // The photo's path is replaced, so the upload and all its retries
                                // read the compressed file. If compression returns null, the
                                // photo is reported failed.
                                photo.setPhotoUri(compressFile.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + compressFile.length());
                                uploadQiNiuPhoto(photo, index, result);
                            } else {
                                // The failure is posted to the main looper, so the queue update
                                // runs on the main thread rather than the pool thread.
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
                    // Every file that fails isImage ends up here, before the Qiniu put.
                    Log.e("mcl","视频压缩");
                    FFmpeg ffmpeg = FFmpeg.getInstance(SpaceUploadService.this);
                    pressV(ffmpeg,photoUri,photo,index,result);
                } else {
                    // Images at or below the threshold upload straight away on the thread that
                    // delivered the response.
                    LogUtils.out("zkf 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, index, result);
                }
            }

            @Override
            public void onFailed(final int code, final String msg, String body) {
                // A failed request or a server error drops the item with a failure event. It is
                // not retried.
                uploadFinished(photo.getUuid(), false);
            }
        });
    }

    /**
     * Re-encodes the file to H.264 video at CRF 30 with the superfast preset and MP3 audio, on one
     * thread, writing outFile with overwrite. The encoded file is then uploaded with the same key
     * and token.
     */
    private void pressV(FFmpeg ffmpeg, String path, RecordUploadPhoto photo, final int index,final NetworkBean.PostToGetQiNiuRsp result) {
        final String outFile = outputDir +File.separator+ System.currentTimeMillis() + ".mp4";
        String[] command = new String[]{"-threads", "1", "-i",  path, "-c:v", "libx264", "-crf", "30", "-preset", "superfast",  "-y", "-acodec", "libmp3lame", outFile};

        // This type 2 event carries no uuid or percent. It tells listeners only that work on a
        // video has begun.
        final SpaceServiceEvent event = new SpaceServiceEvent();
        event.setType(2);
        event.setFailed(false);
        EventBus.getDefault().post(event);
        try {
            // FFmpeg runs asynchronously, so this method returns before encoding ends. Success or
            // failure arrives through the handler.
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {

                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    // Replacing the path means the put and any retries read the encoded file, not
                    // the original.
                    photo.setPhotoUri(outFile);
                    uploadQiNiuPhoto(photo, index, result);
                    Log.e("mcl","视频上传成功");
                }

                @Override
                public void onProgress(String message) {
                }

                @Override
                public void onFailure(String message) {
                    // An encoder failure drops the item with a failure event.
                    uploadFinished(photo.getUuid(), false);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // When another FFmpeg command is already running, the item fails at once rather than
            // waiting for it.
            e.printStackTrace();
            uploadFinished(photo.getUuid(), false);
        }

    }

    /**
     * Uploads the current file to Qiniu under the key and token from the server. The completion
     * handler sorts the result into cancelled, retried, succeeded or failed.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int index, final NetworkBean.PostToGetQiNiuRsp result) {

        um.put(photo.getPhotoUri(), result.qiniu_key, result.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                String uuid = photo.getUuid();
                // A cancelled put, caused by the flag turning false, leaves the item in photoList.
                // After a network loss cleared uploadList, the next startUpload uploads it again.
                if (info.isCancelled()) {
                    return;
                }
                // Retry trace: counts 0, 1, 2 and 3 each allow one more put and raise the count.
                // The fifth put that still needs a retry sees 4 and fails the item, so a uuid gets
                // at most four retries.
                if (info.needRetry()) {
                    if (!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid, 0);
                    }
                    int retryCount = uploadRetryCount.get(uuid);
                    // This block matches the failure branch of uploadFinished: every list drops
                    // the uuid, a type 3 failure event is posted, and the service stops when the
                    // queue is empty.
                    if (retryCount > 3) {
                        SpaceServiceEvent event = new SpaceServiceEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                            if (recordUploadPhoto.getUuid().equals(uuid)) {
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
                    uploadRetryCount.put(uuid, retryCount + 1);
                    // The retry uses the same key, token and index, started from inside the
                    // completion callback.
                    uploadQiNiuPhoto(photo, index, result);
                } else {
                    SpaceServiceEvent event = new SpaceServiceEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // Status codes 579 and 201 also count as success. A photo that fails without a
                    // retry is reported failed and dropped from the queues.
                    event.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);
                    // Success removes the item from photoList and uploadList but keeps it in
                    // uuidList, so a resent copy is ignored.
                    if (event.isOk()) {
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
                    // Refresh is true only on the last item, telling listeners the whole queue is
                    // done. Clearing the flag there also stops the cancellation signal from
                    // letting puts run on.
                    if (photoList.size() <= 0) {
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        event.setRefresh(false);
                    }
                    EventBus.getDefault().post(event);
                }
                // The retry branch reaches this check too. While that item's retry is pending it
                // stays in photoList, so the check does not fire.
                if (photoList.size() <= 0) {
                    stopUpload();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    // Each put creates a fresh handler, so a retry starts counting progress from 0
                    // again. Example: 0.37 becomes 37, 37 / 5 = 7 > 0, so percent 37 is posted and
                    // level becomes 7. Then 0.39 gives 7 again and is skipped.
                    int level = 0;

                    @Override
                    public void progress(String key, double percent) {
                        percent = percent * 100;
                        // An event is posted only when percent / 5, rounded down, exceeds level,
                        // and level then becomes that step, so events come once per 5%.
                        if ((int) (percent / 5) <= level) {
                            return;
                        }
                        level = (int) (percent / 5);
                        String uuid = photo.getUuid();
                        SpaceServiceEvent event = new SpaceServiceEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        event.setPercent((int) percent);
                        EventBus.getDefault().post(event);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Any put still running is cancelled once stopUpload, a network loss or
                        // the last completion clears the flag.
                        return !uploading;
                    }
                })
        );
    }

    /**
     * Qiniu put for the upload info returned by image_upload_v2. Its retry, success and failure
     * handling match uploadQiNiuPhoto, and retries reuse the same response.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {

        um.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                String uuid = photo.getUuid();
                // As above, a cancelled put leaves the item queued.
                if (info.isCancelled()) {
                    return;
                }
                if (info.needRetry()) {
                    if (!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid, 0);
                    }
                    int retryCount = uploadRetryCount.get(uuid);
                    if (retryCount > 3) {
                        SpaceServiceEvent event = new SpaceServiceEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                            if (recordUploadPhoto.getUuid().equals(uuid)) {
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
                    uploadRetryCount.put(uuid, retryCount + 1);
                    // The retry reuses the same response, so the key and token are not requested
                    // again.
                    uploadPhoto(photo, rsp);
                } else {
                    SpaceServiceEvent event = new SpaceServiceEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // Same rule as the other Qiniu path: an OK status, 579 or 201 counts as
                    // uploaded.
                    event.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);
                    if (event.isOk()) {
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
                    // The last success clears the flag, sets refresh and stops the service after
                    // the event is posted.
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
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    // Progress here only updates level. No event is posted from this handler.
                    int level = 0;

                    @Override
                    public void progress(String key, double percent) {
                        percent = percent * 100;
                        if (percent / 10 <= level) {
                            return;
                        }
                        level = (int) (percent / 5);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return !uploading;
                    }
                })
        );
    }

    /**
     * Clearing the flag first makes every Qiniu put report cancelled. HttpManager is then asked to
     * cancel requests made with this service, and stopSelf leads to onDestroy.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    /**
     * The flag decides what a reconnect does: while uploads are running it is ignored, otherwise
     * startUpload restarts every item not in uploadList.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected, int type) {
        // Network types other than Wi-Fi and mobile are treated as disconnected and pause
        // uploading until the network is back, keeping the queue.
        if (isConnected && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)) {
            // Reconnecting while the flag is still set does nothing, which avoids starting a
            // second chain for items already in flight.
            if (uploading)
                return;
            startUpload();
        } else {
            // Clearing uploadList keeps the items in photoList, so the next startUpload treats
            // each of them as unstarted.
            uploading = false;
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * Decides by file extension only, after lowercasing; "IMG.PNG" counts as an image. A null path
     * throws NullPointerException.
     */
    private boolean isImage(String photoUri) {
        return photoUri.toLowerCase().endsWith(".jpeg") || photoUri.toLowerCase().endsWith(".jpg") || photoUri.toLowerCase().endsWith(".png");
    }

    /**
     * @param photo     需要上传的图片
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, long uploadFlag, String qiniu_key, String[] students, Integer[] tags) {

        // Registers the photo with the server. The response says whether the file goes to Qiniu or
        // to S3 and carries the key, token or form credentials.
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";

        JsonObject params = new JsonObject();

        // upload_flag is the batch id the server assigned in startUpload. Title, location and
        // comments are sent as a single space.
        params.addProperty("upload_flag", uploadFlag);
        params.addProperty("title", " ");

        // back_date is today's date in the device's default time zone, formatted as
        // year-month-day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String back_date = formatter.format(new Date(System.currentTimeMillis()));


        params.addProperty("back_date", back_date);
        params.addProperty("location", " ");
        params.addProperty("comments_and_observations", " ");
        params.addProperty("qiniu_key", qiniu_key);
        params.addProperty("upload_type", "galleryv2");

        // The photo's single center tag, subject and batch number are sent in addition to the
        // students and tags_array.
        params.addProperty("center_tag_id", photo.getCenter_tag_id());
        params.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        params.addProperty("batch_number", photo.getBatch_number());
        JsonArray a = new JsonArray();
        for (String item : students) {
            a.add(item);
        }
        params.add("students", a);

        JsonArray b = new JsonArray();
        for (Integer item : tags) {
            b.add(item);
        }
        params.add("tags_array", b);

        String photoUri = photo.getPhotoUri();
        File uploadFile = new File(photoUri);

        // file_size is the length of the file before any compression, because compression happens
        // only after this request returns.
        params.addProperty("file_size", uploadFile.length());

        System.out.println(params.toString());
        HttpManager.post(url, params, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            // On failure the photo is reported failed and dropped from the queues.
            @Override
            public void onFailed(final int code, final String msg, String body) {
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public UploadPhotoRsp analyseResult(String body) {
                return JsonUtils.fromJson(body, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp result) {
                final String photoUri = photo.getPhotoUri();
                final File upload_File = new File(photoUri);
                // Any type other than "aws3", including an empty one, goes through Qiniu with
                // uploadPhoto. "aws3" goes to the S3 form post.
                if (TextUtils.isEmpty(result.getType()) || !result.getType().equals("aws3")) {

                    // Same path as photoUri above. Nothing changes the photo between the two
                    // reads.
                    final String photoUri2 = photo.getPhotoUri();
                    final File uploadFile = new File(photoUri2);
                    // Large images are compressed on a ThreadPool thread with Luban; smaller ones
                    // and non-images are uploaded straight away.
                    if (isImage(photoUri2) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The compression directory is created on first use before Luban
                                // writes into it.
                                File tempFiles = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!tempFiles.exists()) {
                                    tempFiles.mkdirs();
                                }
                                // ignoreBy(100) leaves files under 100 KB uncompressed. If
                                // compression fails, the original file is uploaded.
                                Luban.with(getApplicationContext())
                                        .load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File compressFile) {
                                                // The compressed file replaces the photo's path, so
                                                // the put and every retry read it.
                                                photo.setPhotoUri(compressFile.getPath());
                                                LogUtils.d("压缩后大小:" + compressFile.length());
                                                uploadPhoto(photo, result);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A compression error still uploads, using the
                                                // uncompressed original.
                                                uploadPhoto(photo, result);
                                            }
                                        }).launch();
                            }
                        });
                    } else {
                        LogUtils.out("不需要压缩,文件大小:" + uploadFile.length());
                        uploadPhoto(photo, result);
                    }
                } else {


                    // The S3 branch uses the same size rule and fallback as the Qiniu branch
                    // above.
                    if (isImage(photoUri) && upload_File.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File tempFiles = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!tempFiles.exists()) {
                                    tempFiles.mkdirs();
                                }

                                // ignoreBy(100) leaves files under 100 KB as they are, as in the
                                // Qiniu branch.
                                Luban.with(getApplicationContext())
                                        .load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File compressFile) {
                                                photo.setPhotoUri(compressFile.getPath());
                                                LogUtils.d("压缩后大小:" + compressFile.length());
                                                // S3 credentials in the response are used as is, so
                                                // the post follows compression directly.
                                                uploadPhotoToS3(photo, result);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // As on the Qiniu branch, a compression error
                                                // uploads the original file.
                                                uploadPhotoToS3(photo, result);
                                            }
                                        }).launch();
                            }
                        });
                    } else {
                        // Small images and every video go to S3 uncompressed on this path.
                        uploadPhotoToS3(photo, result);
                    }

                }
            }
        });
    }

    /**
     * Builds a multipart form from the credential fields plus the file and posts it to the
     * credentials' action URL. The outcome is handed to uploadFinished on the main thread, and the
     * server callback is made only after a 204.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        // A new client is built for each call and then rebuilt with an interceptor and a timeout
        // below.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder mBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        String action = rsp.getCredentials().getAction();
        Map<String, String> fields = new HashMap<>();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean fieldsbean : rsp.getCredentials().getFields()) {
            fields.put(fieldsbean.getName(), fieldsbean.getValue());
        }


        // The file is read from the photo's current path, which may already point at a compressed
        // copy.
        File file = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();
        if (rsp == null) {
            return;
        }

        RequestBody fileBody = null;
        // The part's media type comes from FileUtil.isVideo: video/mp4 for videos, image/png for
        // everything else.
        if (FileUtil.isVideo(file.getAbsolutePath())) {
            fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        }else {
            fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        }
        String filename = file.getName();

        // S3 POST form uploads ignore fields that come after the file, so the credential fields
        // are added before the "file" part.
        for (UploadPhotoRsp.CredentialsBean.FieldsBean fieldsbean : rsp.getCredentials().getFields()) {
            mBuilder.addFormDataPart(fieldsbean.getName(), fieldsbean.getValue());
        }
        // The file part is sent under the field name "file" with the file's own name.
        // ProgressRequestBody reports bytes written while the body streams.
        mBuilder.addFormDataPart("file", filename, new ProgressRequestBody(fileBody, new ProgressRequestListener() {

            // 进度档位（百分比 / 5）
            int level = 0;

            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // done fires when the request body has been fully written, before the server
                // answers. Queue removal and the success event happen once S3 has answered, in
                // onResponse.
                if (done) {
                    return;
                } else {
                    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
                    df.setMaximumFractionDigits(R.attr.scale);
                    df.setRoundingMode(RoundingMode.HALF_UP);
                    //计算百分比
                    double percent = (double) Math.round(bytesWritten * 100) / contentLength;
                    if (percent / 10 <= level) {
                        return;
                    }
                    level = (int) (percent / 5);
                }
            }
        }));
        // The request is tagged with the application context, not with this service.
        Request request = new Request.Builder()
                .url(action)
                .post(mBuilder.build())
                .tag(getApplicationContext())
                .build();

        // Adds a Stetho network interceptor and a 15-second read timeout. newBuilder keeps the
        // original client's settings apart from these.
        client = client
                .newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build();

        // The call is asynchronous and its callbacks run on an OkHttp worker thread. Each outcome
        // is therefore posted to the main looper before the queues are touched.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
              // While the photo is still pending, retries with the same response, at most four
              // times, counted in uploadRetryCount as on the Qiniu path; a photo paused by a
              // network loss is sent again on reconnect.
              new Handler(Looper.getMainLooper()).post(new Runnable() {
                  @Override
                  public void run() {
                      // A missing uuid means the item was dropped or a network loss cleared
                      // uploadList. A reconnect restarts the whole chain for it, so no retry is
                      // made here.
                      if (!uploadList.contains(uuid)) {
                          return;
                      }
                      // A missing entry counts as 0. Counts 0 to 3 each allow one more post, and 4
                      // fails the item.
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
                // The body is closed at once because only the status line, read through toString,
                // decides the outcome.
                response.body().close();
                String result = response.toString();
                boolean ok = false;
                if (!TextUtils.isEmpty(result) && result.contains("code")) {
                    int position_code = result.indexOf("code");
                    // Response.toString() contains text like "code=204, message=...". Starting at
                    // the index of "code", position + 5 to position + 9 gives "204,", which
                    // matches. Any other status reports the photo failed.
                    String code = result.substring(position_code + 5, position_code + 9);
                    ok = code.contains(204 + "");
                }
                // The result is copied into a final local so the main-thread runnable can use it.
                final boolean success = ok;
                // Posting to the main looper keeps queue changes and EventBus posts off the OkHttp
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
                            // The server callback runs after the queues are updated, and only for
                            // an accepted upload.
                            callBack(rsp);
                        }
                    }
                });
            }
        });

    }

    /**
     * Runs on the main thread once an S3 upload has ended: ok (S3 answered 204) takes the photo
     * off the queues as uploaded; otherwise (another answer, a request that failed five times, no
     * upload info) it is reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        // Failure removes the uuid from all three lists, including uuidList, so a later intent can
        // queue the same item again.
        if (!ok) {
            SpaceServiceEvent event = new SpaceServiceEvent();
            event.setUuid(uuid);
            event.setType(3);
            event.setFailed(true);
            // Removing the uuid from uploadList also makes a pending S3 retry for it return
            // without posting.
            uuidList.remove(uuid);
            uploadList.remove(uuid);
            for (int i = photoList.size() - 1; i >= 0; i--) {
                RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                if (recordUploadPhoto.getUuid().equals(uuid)) {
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
        // Success keeps the uuid in uuidList, so later intents that carry it again are ignored.
        final SpaceServiceEvent event = new SpaceServiceEvent();
        event.setType(1);
        event.setUuid(uuid);
        event.setFailed(false);
        event.setOk(true);
        if (event.isOk()) {
            for (int i = photoList.size() - 1; i >= 0; i--) {
                RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                if (recordUploadPhoto.getUuid().equals(uuid)) {
                    photoList.remove(i);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }
        // As on the Qiniu paths, the last item sets refresh, clears the flag and leads to
        // stopUpload after the event.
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
        // Sent after every accepted S3 upload, not only the last one.
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }


    /**
     * Reports a finished S3 upload to the server. It posts the response's callback data under
     * "data" to the callback path appended to API_HOST.
     */
    private void callBack(UploadPhotoRsp rsp) {
        String callback_url = ConstantValues.API_HOST + rsp.getCallback_url();

        JsonObject data = new JsonObject();
        // The callback data is passed back as the value of a "data" field.
        data.addProperty("data", rsp.getCallback_url_data());
        HttpManager.post(callback_url, data, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String body) {
                return body;
            }

            @Override
            public void onSuccess(String body) {
                // The response is handled as raw text, and only whether it contains "id" is
                // checked.
                if (body.contains("id")) {

                }
            }
        });
    }
}
