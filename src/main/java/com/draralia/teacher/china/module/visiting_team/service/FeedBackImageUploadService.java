/*
 * Background service that takes a list of feedback photos and videos from an intent and uploads
 * each one, to Qiniu or to an S3 form endpoint, reporting each outcome on EventBus. onStartCommand
 * queues unseen uuids in photoList and calls startUpload, which either fetches a Qiniu token
 * (postToGetQiNiu, then compression or an ffmpeg transcode, then uploadQiNiuPhoto) or fetches a
 * batch id and upload info (postToGetUploadImgInfo, then uploadPhoto, or uploadPhotoToS3 followed
 * by callBack). Callbacks from the HTTP layers, the thread pool and ffmpeg all read and change the
 * same state: photoList, uuidList, uploadList, the per-uuid retry counts and the uploading flag.
 * When photoList empties the service stops itself. A lost network cancels running requests, and a
 * regained mobile or wifi link calls startUpload again.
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
import com.draralia.teacher.china.module.visiting_team.event.VisitingFeedBackImageEvent;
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
 * 反馈图片上传服务
 */
public class FeedBackImageUploadService extends Service implements OnConnectivityChangedListener {

    /**
     * Matches only the connectivity-change broadcast; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Built in onCreate with this service as its listener, so connectivity changes reach
     * onConnectivityChanged.
     */
    private NetworkReceiver receiver;
    /**
     * volatile because the Qiniu cancellation signals read it from the upload threads: setting it
     * false makes every running put report itself cancelled. onConnectivityChanged also reads it
     * to avoid restarting an active run.
     */
    private volatile boolean uploading = false;
    private int uploadAllPhoto = -1;//记录列表中全部图片数量
    /**
     * Transcoded videos are written here, in the public Downloads folder, one millis-named .mp4
     * per video.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Holds the uuids already dispatched, so startUpload never starts the same photo twice while
     * its requests are in flight. It is cleared when the network drops.
     */
    private ArrayList<String> uploadList;
    /**
     * Pending items. An item leaves this list only when its upload succeeds or is given up, and
     * the service stops once the list is empty.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Every uuid accepted by onStartCommand, used to drop duplicates from later intents. A
     * successful upload leaves its uuid here, so sending the same uuid again is ignored; only a
     * failure or a give-up removes it.
     */
    private ArrayList<String> uuidList;
    private UploadManager um;
    /**
     * Retry count per uuid, shared by the Qiniu re-puts and the S3 resends of the same item.
     */
    private Map<String, Integer> uploadRetryCount;
    /**
     * 1024 * 1024 * 0.8 = 838860.8 bytes. Images larger than this are compressed before upload,
     * and the Qiniu path passes 838860 bytes to the compressor, the same limit rounded down.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 1024 * 1024 * 0.8f;

    /**
     * Creates the empty queues and the upload manager, and starts listening for connectivity
     * changes before any intent arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // One upload manager serves every Qiniu put made by this service instance.
        um = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<String>();
        uploadRetryCount = new HashMap<>();
        receiver = new NetworkReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the list extra, starts nothing and only returns the
        // default result.
        if (intent == null || !intent.hasExtra("uploadRecordPhotoList")) {
            return super.onStartCommand(intent, flags, startId);
        }

        ArrayList<RecordUploadPhoto> recordUploadPhotoList = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
        if (recordUploadPhotoList == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        uploadAllPhoto = recordUploadPhotoList.size();

        // Items whose uuid was already accepted, in this intent or an earlier one, are skipped.
        // For example, lists [a, b] and then [b, c] queue a, b and c once each.
        for (RecordUploadPhoto photo : recordUploadPhotoList) {
            String currUuid = photo.getUuid();
            if (!uuidList.contains(currUuid)) {
                photoList.add(photo);
                uuidList.add(currUuid);
            }
        }

        // startUpload walks the whole queue, so items from earlier intents that were not yet
        // dispatched also start now.
        startUpload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only dispatches: each request it starts ends in an asynchronous callback, so the method
     * returns before any upload finishes. Items already in uploadList are skipped, so calling it
     * again only starts newly queued or reset items.
     */
    public synchronized void startUpload() {
        // An empty queue only clears the flag and starts nothing.
        if (photoList == null || photoList.size() <= 0) {
            uploading = false;
            return;
        }

        uploading = true;
        for (int i = 0; i < photoList.size(); i++) {

            final RecordUploadPhoto photo = photoList.get(i);
            String uuid = photo.getUuid();
            if (uploadList.contains(uuid)) {
                continue;
            }
            uploadList.add(uuid);

            long batchId = photo.getBatchId();
            List<Student> lists = photo.getStudents();
            final List<Integer> recordTagIdsLists = photo.getCenter_tag_ids();
            // One string per student id. tagIds is sized to the tag list, so toArray below fills
            // that same array in place.
            String[] studentIds = new String[lists.size()];
            Integer[] tagIds = new Integer[recordTagIdsLists.size()];

            for (int j = 0; j < lists.size(); j++) {
                studentIds[j] = String.valueOf(lists.get(j).getStudentId());
            }
            // The name is built from the current millis and the source file type, e.g. millis 123
            // and type "jpg" give "media_123.jpg"; photos started in the same millisecond get the
            // next millis.
            final String mediaName = String.format("media_%d.%s", FileUtil.nextKeyTime(), FileUtil.getFileType(photo.getPhotoUri()));
            // A photo whose batch id is not -1, or any photo when the network check fails, goes
            // straight to the Qiniu token request. Otherwise a new batch id is requested first,
            // and the photo then goes through postToGetUploadImgInfo.
            if (batchId != -1 || !Utils.isNetworkConnected()) {
                //step 1. 请求七牛的token
                final int finalI = i;
                final String finalMediaName1 = mediaName;
                final String[] finalStudentIds = studentIds;
                final Integer[] finalTagIds = tagIds;
                // currentIndex is the 1-based position in photoList; for example, the third item
                // is passed as 3.
                postToGetQiNiu(photo, finalI + 1, batchId,finalMediaName1, finalStudentIds, recordTagIdsLists.toArray(finalTagIds));
                Log.e("jdx","开始上传七牛");
            } else {
                //step 1. 请求批次id
                String url = ConstantValues.API_HOST + "/api/photobatch/";

                final JsonObject paramsObj = new JsonObject();
                paramsObj.addProperty("version", 6);

                final String[] finalStudentIds1 = studentIds;
                final Integer[] finalTagIds1 = tagIds;
                // The batch request sends only the version field. The id it returns becomes
                // upload_flag in the image_upload_v2 request.
                HttpManager.post(url, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {

                    public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                        return JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetBatchIdRsp resultObj) {

                        // A response that parses to null counts as a failure, like an HTTP
                        // failure.
                        if (resultObj != null) {
                            postToGetUploadImgInfo(photo, resultObj.id, mediaName, finalStudentIds1, recordTagIdsLists.toArray(finalTagIds1));
                            Log.e("jdx","开始上传1");
                        } else {
                            uploadFinished(photo.getUuid(), false);
                        }
                    }

                    @Override
                    public void onFailed(int code, String errMessage, String rawMsg) {
                        uploadFinished(photo.getUuid(), false);
                    }
                });
            }
        }
    }

    /**
     * Asks the API for a Qiniu token for mediaName. It then decides, from the file suffix and
     * size, whether the file goes to Qiniu as is, after image compression, or after an ffmpeg
     * transcode.
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int currentIndex, final long batchId, final String mediaName, final String[] studentIds, final Integer[] integers) {
        String url = ConstantValues.API_HOST + "/api/fileupload/qiniu-token/";

        final JsonObject paramsObj = new JsonObject();
        // The token request carries the generated media name and a fixed app name.
        paramsObj.addProperty("filename", mediaName);
        paramsObj.addProperty("app_name","patrol/feedback");

        HttpManager.post(url, paramsObj, this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {

            public NetworkBean.PostToGetQiNiuRsp analyseResult(String result) {
                return JsonUtils.fromJson(new JsonParser().parse(result).getAsJsonObject(), NetworkBean.PostToGetQiNiuRsp.class);
            }

            @Override
            public void onSuccess(final NetworkBean.PostToGetQiNiuRsp newResultObj) {
                final String photoUri = photo.getPhotoUri();
                // Setting file_name and id on the response lets uploadQiNiuPhoto put both into the
                // success event without reading the photo again.
                newResultObj.file_name = mediaName;
                newResultObj.id = photo.getCalssId();
                final File uploadFile = new File(photoUri);

                LogUtils.d("qwp photoUri :" + photoUri);
                LogUtils.out("uploadFile :" + uploadFile.length());

                // There are three routes. An image over the limit is compressed on the thread pool
                // first. Anything isImage rejects, videos and any other suffix, is transcoded by
                // ffmpeg. A small image goes straight to Qiniu. For example, a 2 MB .jpg is
                // compressed and a 500 KB .png is not.
                if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());

                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Each compressed copy gets its own millis-based .jpg name in the
                            // compression folder.
                            File compressOutDir = new File(ConstantValues.IMAGE_COMPRESS_PATH + System.currentTimeMillis() + ".jpg");
                            File compressedFile = CompressImage.compressBitmap(uploadFile.getAbsolutePath(),838860L, compressOutDir);
                            // When compression yields no file, the photo is reported failed.
                            if (compressedFile != null && compressedFile.exists()) {

                                // The photo's uri now points at the compressed copy, so the put
                                // reads that file instead of the original.
                                photo.setPhotoUri(compressedFile.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + compressedFile.length());
                                uploadQiNiuPhoto(photo, currentIndex, newResultObj);
                            } else {
                                // Posting to the main looper runs uploadFinished on the main
                                // thread instead of the pool worker.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadFinished(photo.getUuid(), false);
                                    }
                                });
                            }
                        }
                    });

                } else if(!isImage(photoUri)){
                    Log.e("jdx","视频压缩");
                    FFmpeg ffmpeg = FFmpeg.getInstance(FeedBackImageUploadService.this);
                    // The token response goes along with the file, so the transcoded file is
                    // uploaded with the token fetched for it.
                    pressV(ffmpeg,photoUri,photo,currentIndex, newResultObj);
                } else{
                    LogUtils.out("qwp 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, currentIndex, newResultObj);
                }
            }

            @Override
            public void onFailed(int code, String errMessage, String rawMsg) {
                uploadFinished(photo.getUuid(), false);
            }
        });
    }

    //视频压缩
    private void pressV(final FFmpeg ffmpeg, final String videoPath, final RecordUploadPhoto videoEvent, final int currentIndex, final NetworkBean.PostToGetQiNiuRsp newResultObj) {
        //压缩后的路径
        //***************************FFmpeg 执行过程***********************************//
        final String destPath = outputDir + File.separator + System.currentTimeMillis() + ".mp4";
        // The command uses one thread, re-encodes video with libx264 at CRF 30 and the superfast
        // preset, re-encodes audio as MP3, and -y overwrites an existing output file.
        String cmd[] = {
                "-threads",
                "1",
                "-i",
                videoPath,
                "-c:v",
                "libx264",
                "-crf",
                "30",
                "-preset",
                "superfast",
                "-y",
                "-acodec",
                "libmp3lame",
                destPath
        };
        //压缩开始
        VisitingServiceEvent event =new VisitingServiceEvent();
        // Subscribers get a type-2 event, not marked failed, before ffmpeg starts.
        event.setType(2);
        event.setFailed(false);
        EventBus.getDefault().post(event);
        try {
            // Only onSuccess leads on to the upload; a failure reports the video failed.
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    //压缩完 + 上传
                    videoEvent.setPhotoUri(destPath);
                    uploadQiNiuPhoto(videoEvent, currentIndex, newResultObj);
                    Log.e("jdx","视频上传成功");
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFailure(String s) {
                    uploadFinished(videoEvent.getUuid(), false);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If another ffmpeg command is already running, this video is reported failed.
            e.printStackTrace();
            uploadFinished(videoEvent.getUuid(), false);
        }
    }

    /**
     * Puts the file at the photo's current uri under the key and token from the token response.
     * The UploadOptions below tie cancellation to the uploading flag. Success posts a
     * VisitingFeedBackImageEvent; retriable errors are retried here; other errors go to
     * uploadFinished.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int currentIndex, final NetworkBean.PostToGetQiNiuRsp qiNiuRsp) {
        um.put(photo.getPhotoUri(), qiNiuRsp.key, qiNiuRsp.token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                String uuid = photo.getUuid();
                // A cancelled put, which happens once uploading is false, changes nothing, so the
                // item stays in photoList for the next startUpload.
                if (info.isCancelled()) {
                    return;
                }

                // Retriable errors put the same file again with the same key and token. The count
                // starts at 0 and another try is made while it is at most 3. Failures at counts 0,
                // 1, 2 and 3 each retry, so the fifth failure sees 4 > 3 and gives up, after five
                // attempts in all.
                if (info.needRetry()) {
                    if (!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid, 0);
                    }

                    int currTryCount = uploadRetryCount.get(uuid);
                    int maxTryCount = 3;//重试次数上限

                    if (currTryCount > maxTryCount) {
                        // Giving up removes the uuid from all three lists and clears its retry
                        // count, so a later intent with the same uuid is accepted afresh.
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        uploadRetryCount.remove(uuid);

                        // The scan runs from the end and stops at the first match; a uuid appears
                        // at most once in photoList because onStartCommand removes duplicates.
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto uploadPhoto = photoList.get(i);
                            String itemUID = uploadPhoto.getUuid();
                            if (itemUID.equals(uuid)) {
                                photoList.remove(i);
                                break;
                            }
                        }

                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                        return;
                    }

                    currTryCount++;
                    uploadRetryCount.put(uuid, currTryCount);
                    uploadQiNiuPhoto(photo, currentIndex, qiNiuRsp);
                } else {

                    // The success event carries the name, key and id set on the token response in
                    // postToGetQiNiu.
                    VisitingFeedBackImageEvent event = new VisitingFeedBackImageEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);

                    event.setName(qiNiuRsp.file_name);
                    event.setKey(qiNiuRsp.key);
                    event.setId(qiNiuRsp.id);
                    // Status codes 579 and 201 also count as OK, besides isOK().
                    event.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);

                    // A non-retriable failure reports the photo failed and drops it from the
                    // queues.
                    if (event.isOk()) {
                        // On success the item leaves photoList and uploadList but keeps its uuid
                        // in uuidList and its retry count.
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto uploadPhoto = photoList.get(i);
                            String itemUUID = uploadPhoto.getUuid();
                            if (itemUUID.equals(uuid)) {
                                photoList.remove(i);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    } else {
                        uploadFinished(uuid, false);
                        return;
                    }


                    // refresh is true only for the last pending item. Clearing uploading here lets
                    // a later connectivity change start a new run.
                    if (photoList.size() <= 0) {
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        event.setRefresh(false);
                    }

                    EventBus.getDefault().post(event);

                }

                // Runs after both branches. After a retry the item is still queued, so this does
                // not stop the service.
                if (photoList.size() <= 0) {
                    stopUpload();
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    int level = 0;
                    public void progress(String key, double percent) {
                        percent = percent * 100;
                        double currLevel = percent / (10);
                        if (currLevel <= level) {
                            return;
                        }
                        level = (int) (percent / 5);//step 5

                        photo.getUuid();
                    }
                }, new UpCancellationSignal() {
                    public boolean isCancelled() {
                        return !uploading;
                    }
                }));
    }

    /**
     * Same flow as uploadQiNiuPhoto, but the key and token come from the image_upload_v2 response,
     * and outcomes are posted as VisitingServiceEvent.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, final UploadPhotoRsp result) {
        um.put(photo.getPhotoUri(), result.getQiniu_key(), result.getUptoken(), new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                String uuid = photo.getUuid();
                if (info.isCancelled()) {
                    return;
                }

                if (info.needRetry()) {
                    if (!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid, 0);
                    }

                    int currTryCount = uploadRetryCount.get(uuid);
                    int maxTryCount = 3;//重试次数上限

                    // After the fifth failed attempt the item gets a type-3 failed event and
                    // leaves all three lists and the retry map, as in uploadFinished.
                    if (currTryCount > maxTryCount) {
                        VisitingServiceEvent event = new VisitingServiceEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);

                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        uploadRetryCount.remove(uuid);


                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto uploadPhoto = photoList.get(i);
                            String itemUID = uploadPhoto.getUuid();
                            if (itemUID.equals(uuid)) {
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

                    currTryCount++;
                    uploadRetryCount.put(uuid, currTryCount);
                    uploadPhoto(photo, result);
                } else {
                    VisitingServiceEvent event = new VisitingServiceEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // Status codes 579 and 201 also count as OK here.
                    event.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);

                    if (event.isOk()) {
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            RecordUploadPhoto uploadPhoto = photoList.get(i);
                            String itemUUID = uploadPhoto.getUuid();
                            if (itemUUID.equals(uuid)) {
                                photoList.remove(i);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    } else {
                        uploadFinished(uuid, false);
                        return;
                    }

                    // refresh marks the event for the last pending item; the service stops right
                    // after it is posted.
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
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    int level = 0;
                    public void progress(String key, double percent) {
                        percent = percent * 100;
                        double currLevel = percent / (10);
                        if (currLevel <= level) {
                            return;
                        }
                        level = (int) (percent / 5);//step 5
                    }
                }, new UpCancellationSignal() {
                    public boolean isCancelled() {
                        return !uploading;
                    }
                }));
    }

    /**
     * Clearing uploading first makes the Qiniu cancellation signals return true, so running puts
     * end as cancelled. HttpManager requests registered with this service are cancelled next, and
     * stopSelf then leads to onDestroy.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    /**
     * Returning null means the service cannot be bound; it is driven only by start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onConnectivityChanged(boolean isConnected, int type) {
        // Only a mobile or wifi connection restarts uploading. Any other change pauses it.
        if (isConnected && (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI)) {
            // A run already in progress is left alone, so repeated connect broadcasts do not
            // restart it.
            if (uploading) {
                return;
            }
            startUpload();
        } else {
            // The pending lists live in this instance, so uploading pauses and keeps them until
            // the network is back.
            uploading = false;
            // Clearing uploadList makes the next startUpload dispatch every queued item again from
            // its token or batch request. A pending S3 resend also stops, because its retry
            // handler returns once the uuid is no longer in uploadList.
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * A case-insensitive suffix check. For example, "IMG_1.JPG" matches ".jpg", while ".mp4" or
     * ".heic" return false, and on the Qiniu path those files go to ffmpeg.
     */
    private boolean isImage(String path) {
        String[] imageFormats = {".jpeg", ".jpg", ".png"};

        for (String str : imageFormats) {
            if (path.toLowerCase().endsWith(str)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Registers the photo with image_upload_v2, sending its batch id, students, tags and file
     * size. The response's type then picks between an S3 form upload and a Qiniu upload, with
     * compression first for images over the limit.
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, long batchId, final String mediaName, String[] studentIds, Integer[] tagIds) {
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";

        final JsonObject paramsObj = new JsonObject();
        // upload_flag carries the batch id returned by startUpload's batch request.
        paramsObj.addProperty("upload_flag", batchId);

        // back_date is today's date as yyyy-MM-dd in the device's default time zone.
        final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        paramsObj.addProperty("title", " ");
        paramsObj.addProperty("back_date", date);
        paramsObj.addProperty("location", " ");
        paramsObj.addProperty("comments_and_observations", " ");
        // The media name generated in startUpload is sent as the Qiniu key.
        paramsObj.addProperty("qiniu_key", mediaName);
        paramsObj.addProperty("upload_type", "galleryv2");

        paramsObj.addProperty("center_tag_id", photo.getCenter_tag_id());
        paramsObj.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        paramsObj.addProperty("batch_number", photo.getBatch_number());

        JsonArray student = new JsonArray();
        for (String studentId : studentIds) {
            student.add(studentId);
        }
        // Student ids are sent as JSON strings and tag ids as JSON numbers.
        paramsObj.add("students", student);

        JsonArray tagId = new JsonArray();
        for (Integer recordTagId : tagIds) {
            tagId.add(recordTagId);
        }
        paramsObj.add("tags_array", tagId);

        String photoUri = photo.getPhotoUri();
        File uploadFile = new File(photoUri);
        // file_size is the length of the file at the current uri, measured before any compression
        // below.
        paramsObj.addProperty("file_size", uploadFile.length());

        System.out.println(paramsObj.toString());
        HttpManager.post(url, paramsObj, this, new HttpManager.OnResponse<UploadPhotoRsp>() {

            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp resultObj) {

                String photoUri = photo.getPhotoUri();
                final File upload_File = new File(photoUri);
                // A response type of "aws3" selects the S3 form upload. Any other type, including
                // an empty one, uses the Qiniu upload with the returned key and token.
                if (!TextUtils.isEmpty(resultObj.getType()) && resultObj.getType().equals("aws3")) {
                    if (isImage(photoUri) && upload_File.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File imgDir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!imgDir.exists()) {
                                    imgDir.mkdirs();
                                }
                                // The compression folder is created first if missing. A
                                // compression error still uploads the original file, so only the
                                // upload itself decides failure.
                                Luban.with(FeedBackImageUploadService.this.getApplicationContext())
                                        .load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                // The item's uri is switched to the compressed file
                                                // before the S3 upload reads it.
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:" + file.length());

                                                uploadPhotoToS3(photo, resultObj);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                uploadPhotoToS3(photo, resultObj);
                                            }
                                        })
                                        .launch();
                            }
                        });

                    } else {
                        uploadPhotoToS3(photo, resultObj);
                    }
                } else {
                    String currPhotoUri = photo.getPhotoUri();
                    final File uploadFile = new File(currPhotoUri);

                    // The same size check as the S3 branch, made on the Qiniu branch.
                    if (isImage(currPhotoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile.length());

                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File imgDir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!imgDir.exists()) {
                                    imgDir.mkdirs();
                                }
                                Luban.with(FeedBackImageUploadService.this.getApplicationContext())
                                        .load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                // The item's uri now points at the compressed file,
                                                // and uploadPhoto puts that file.
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:" + file.length());
                                                uploadPhoto(photo, resultObj);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                uploadPhoto(photo, resultObj);
                                            }
                                        })
                                        .launch();
                            }
                        });

                    } else {
                        LogUtils.out("不需要压缩,文件大小:" + uploadFile.length());
                        uploadPhoto(photo, resultObj);
                    }
                }
            }

            @Override
            public void onFailed(int code, String errMessage, String rawMsg) {
                uploadFinished(photo.getUuid(), false);
            }
        });
    }

    /**
     * Posts a multipart form to the action URL from the response's credentials, resending on
     * transport failure. A 204 reply ends the item as uploaded and then notifies the server
     * through callBack.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp qiNiuRsp) {

        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // action is the form's target URL, taken from the credentials.
        String action = qiNiuRsp.getCredentials().getAction();
        Map<String, String> params = new HashMap<>();
        List<UploadPhotoRsp.CredentialsBean.FieldsBean> fields = qiNiuRsp.getCredentials().getFields();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean field : fields) {
            params.put(field.getName(), field.getValue());
        }

        File photoImg = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();

        if (qiNiuRsp != null) {
            RequestBody requestBody;
            // MediaType.parse() 里面是上传的文件类型。
            if (FileUtil.isVideo(photoImg.getAbsolutePath())) {
                // Files that FileUtil.isVideo accepts are sent as video/mp4. Everything else is
                // labelled image/png, JPEG files included.
                requestBody = RequestBody.create(MediaType.parse("video/mp4"), photoImg);
            } else {
                requestBody = RequestBody.create(MediaType.parse("image/png"), photoImg);
            }

            String filename = photoImg.getName();

            List<UploadPhotoRsp.CredentialsBean.FieldsBean> fileds = qiNiuRsp.getCredentials().getFields();

            for (UploadPhotoRsp.CredentialsBean.FieldsBean paramItem : fileds) {
                //这里的key 就是需要返回给服务器
                builder.addFormDataPart(paramItem.getName(), paramItem.getValue());
            }
            // The credential fields are added first and the file part last, because S3 POST
            // uploads ignore any field placed after the file.
            builder.addFormDataPart("file", filename, new ProgressRequestBody(requestBody, new ProgressRequestListener() {
                int level = 0;
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // Success is declared only once the server has answered, in onResponse, not
                    // when the request body has been fully written.
                    if (done) {
                        return;
                    } else {

                        DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
                        //可以设置精确几位小数
                        df.setMaximumFractionDigits(R.attr.scale);
                        //模式 例如四舍五入
                        df.setRoundingMode(RoundingMode.HALF_UP);

                        double percent = (double) Math.round(bytesWritten*100)/contentLength;

                        double currLevel = percent / (10);
                        if (currLevel <= level) {
                            return;
                        }
                        level = (int) (percent / 5);//step 5

                    }
                }
            }));
        }

        // The request is tagged with the application context.
        Request request = new Request.Builder()
                .url(action)
                .post(builder.build())
                .tag(getApplicationContext())
                .build();

        // The derived client adds the Stetho network interceptor and a 15-second read timeout.
        client.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure resends the whole form with the same credentials, at
                        // most four times, counted in uploadRetryCount as on the Qiniu path.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A uuid that is no longer in uploadList belongs to an item that
                                // was finished, given up or reset by a network loss, so no resend
                                // is made.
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
                                    uploadPhotoToS3(photo, qiNiuRsp);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is closed straight away; only the status line text is used
                        // below.
                        response.body().close();
                        // The status is read from the text of Response.toString(). The four
                        // characters after "code=" are checked, e.g. "...code=204, message=..."
                        // yields "204,". Only a 204 reply triggers the callback; any other reply
                        // reports the file failed.
                        String s = response.toString();
                        boolean ok = false;
                        if (!TextUtils.isEmpty(s) && s.contains("code")) {
                            int index = s.indexOf("code");
                            ok = s.substring(index + 5, index + 9).contains("204");
                        }
                        final boolean success = ok;
                        // Both outcomes go back to the main thread, because enqueue callbacks run
                        // on OkHttp worker threads.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                uploadFinished(uuid, success);
                                if (success) {
                                    //开始上传回调
                                    callBack(qiNiuRsp);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Runs on the main thread once an upload has ended: ok (S3 answered 204) takes the file off
     * the queues as uploaded; otherwise (another answer, a request that failed five times, no
     * batch, token or upload info, a failed compression or transcode, a refused Qiniu upload) it
     * is reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        // The failure path posts a type-3 failed event and removes the uuid from all three lists
        // and the retry map, so the same uuid can be queued again later.
        if (!ok) {
            VisitingServiceEvent event = new VisitingServiceEvent();
            event.setUuid(uuid);
            event.setType(3);
            event.setFailed(true);

            uuidList.remove(uuid);
            uploadList.remove(uuid);
            uploadRetryCount.remove(uuid);

            for (int i = photoList.size() - 1; i >= 0; i--) {
                RecordUploadPhoto uploadPhoto = photoList.get(i);
                String itemUID = uploadPhoto.getUuid();
                if (itemUID.equals(uuid)) {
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
        // The success path posts a type-1 event and takes the item out of photoList and
        // uploadList, leaving its uuid in uuidList.
        VisitingServiceEvent event = new VisitingServiceEvent();
        event.setType(1);
        event.setUuid(uuid);
        event.setFailed(false);
        event.setOk(true);

        if (event.isOk()) {
            for (int i = photoList.size() - 1; i >= 0; i--) {
                RecordUploadPhoto uploadPhoto = photoList.get(i);
                String itemUUID = uploadPhoto.getUuid();
                if (itemUUID.equals(uuid)) {
                    photoList.remove(i);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }

        // refresh is true only when this was the last pending item; the service then stops after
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
        // The refresh broadcast is sent only on the success path, once for each uploaded item,
        // after any stopUpload.
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }

    /**
     * Sends the server the callback data from the upload-info response after a successful S3
     * upload.
     */
    private void callBack(UploadPhotoRsp qiNiuRsp) {
        // The callback URL from the response is a path joined onto API_HOST.
        String url = ConstantValues.API_HOST + qiNiuRsp.getCallback_url();
        final JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("data", qiNiuRsp.getCallback_url_data());
        HttpManager.post(url, paramsObj, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String resultObj) {
                resultObj.contains("id");
            }
        });
    }
}
