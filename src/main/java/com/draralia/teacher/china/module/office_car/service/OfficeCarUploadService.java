/*
 * A background service that uploads a queue of photos and videos handed to it in start intents,
 * reporting progress, success and failure to the app as OfficeCarServiceEvent posts on EventBus.
 * Queue state is shared by three collections: photoList holds the photo objects, uuidList rejects
 * duplicates across intents, and uploadList marks uuids whose upload is in flight; the volatile
 * uploading flag gates restarts and serves as the Qiniu cancellation signal. startUpload walks
 * photoList: a photo with batch id -1 and a live network gets a batch id from the server and goes
 * through postToGetUploadImgInfo to Qiniu or an S3 form post, and any other photo goes through
 * postToGetQiNiu to Qiniu, with large images compressed and videos re-encoded first. Finished
 * uploads go through uploadFinished or the Qiniu completion handlers, which drop the uuid and call
 * stopUpload once photoList is empty, ending the service. A connectivity listener pauses the queue
 * on network loss and restarts it on reconnect.
 */
package com.draralia.teacher.china.module.office_car.service;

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
import com.draralia.teacher.china.module.office_car.event.OfficeCarServiceEvent;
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
 * 上传服务
 */
public class OfficeCarUploadService extends Service implements OnConnectivityChangedListener {
    /**
     * Registered in onCreate so that the NetworkReceiver hears connectivity broadcasts and calls
     * back into onConnectivityChanged.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private NetworkReceiver receiver;
    private UploadManager uploadManager;
    /**
     * Written by the connectivity callback, startUpload and stopUpload, and read by the Qiniu
     * cancellation signal, so it is volatile to make each write visible to the other threads.
     */
    private volatile boolean uploading = false;
    /**
     * Photos still waiting or in flight, in arrival order; a photo leaves it on success, on
     * failure and on giving up, but not on a network loss.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * 819.2 * 1024 = 838860.8 bytes; the long file length is widened to float for the compare, so
     * a 900000-byte JPEG is compressed and an 800000-byte one is uploaded as is.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 819.2f * 1024;//图片大于该大小时先压缩
    private int uploadAllPhoto = -1;
    /**
     * Re-encoded videos are written here, in the public Downloads directory, before upload.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Retries per uuid, shared by the Qiniu and S3 paths; entries are only raised, never removed,
     * in the code shown, so a uuid queued again later starts from its old count.
     */
    private Map<String, Integer> uploadRetryCount;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The Qiniu uploader is taken from HttpManager once and reused for every put.
        uploadManager = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();
        // The collections above are built before the receiver is registered, so a connectivity
        // callback that arrives at once already finds them.
        receiver = new NetworkReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate; stopUpload ends in stopSelf, which leads here.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Uuids accepted into the queue, used to drop repeats from later intents; a failed or
     * abandoned photo leaves it, but a successful one stays, so resending it to the same running
     * service is ignored.
     */
    private ArrayList<String> uuidList;
    /**
     * uploadList holds uuids whose upload has been started. Success, failure and giving up remove
     * the uuid, and a network loss removes them all.
     */
    private ArrayList<String> uploadList;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without the extra, including the null intent of a sticky restart, queues
        // nothing.
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<RecordUploadPhoto> photos = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            uploadAllPhoto = photos.size();
            if (photos != null) {
                for (RecordUploadPhoto photo : photos) {
                    String uuid = photo.getUuid();
                    // Deduplication is by uuid: sending [A, B] and then [B, C] queues A, B and C
                    // once each.
                    if (!uuidList.contains(uuid)) {
                        photoList.add(photo);
                        uuidList.add(uuid);
                    }
                }
                // Photos already in uploadList are skipped inside startUpload, so calling it again
                // only starts the newly queued ones.
                startUpload();
            }
        }
        // The default start mode from Service is kept, so the system may restart the service with
        // a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConnectivityChanged(boolean available, int type) {
        // Only Wi-Fi or mobile connections resume uploads. Any other change, including another
        // network type becoming available, pauses uploading until the network is back, keeping
        // the queue.
        if (available && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)) {
            // A reconnect while uploads run starts nothing more; in-flight work continues.
            if (uploading) {
                return;
            }
            startUpload();
        } else {
            uploading = false;
            // Clearing uploadList makes each queued photo eligible again, so the next startUpload
            // begins it from the start of its path, asking for a new batch id or upload token.
            uploadList.clear();
            // HttpManager.cancel receives this service, the same object passed to each
            // HttpManager.post here.
            HttpManager.cancel(this);
        }
    }

    /**
     * Synchronized with the other queue methods so a pass over photoList does not interleave with
     * a completion that removes from it.
     */
    public synchronized void startUpload() {
        Log.e("mcl", "开始上传");
        // An empty queue leaves uploading false and returns without stopping the service.
        if (photoList == null || photoList.size() <= 0) {
            uploading = false;
            return;
        }
        uploading = true;
        for (int i = 0; i < photoList.size(); i++) {
            final RecordUploadPhoto photo = photoList.get(i);
            String uuid = photo.getUuid();
            // Marking the uuid before any request is sent keeps a second pass from starting the
            // same photo twice.
            if (!uploadList.contains(uuid)) {
                uploadList.add(uuid);
                long batchId = photo.getBatchId();

                List<Student> students = photo.getStudents();
                final List<Integer> recordTags = photo.getCenter_tag_ids();
                // Student ids are sent as strings; tagArray only fixes the element type and size
                // for the later toArray calls.
                final String[] studentArray = new String[students.size()];
                final Integer[] tagArray = new Integer[recordTags.size()];
                for (int j = 0; j < students.size(); j++) {
                    studentArray[j] = String.valueOf(students.get(j).getStudentId());
                }

                // One-based position of the photo in photoList during this pass, sent as "index";
                // the third queued photo gets 3.
                final int current = i + 1;
                // Name under which the file is stored, "media_" plus FileUtil's next key time plus
                // the file type FileUtil reports for the photo's path; it is the filename on the
                // vehicle-venue path and the qiniu_key on the photo path.
                final String fileName = String.format("media_%d.%s", FileUtil.nextKeyTime(), FileUtil.getFileType(photo.getPhotoUri()));

                // A batch id of -1 means the photo has none yet; when offline such a photo takes
                // the else branch and is sent to postToGetQiNiu with that id.
                if (batchId == -1 && Utils.isNetworkConnected()) {
                    String urlPrepare = ConstantValues.API_HOST + "/api/photobatch/";
                    JsonObject object = new JsonObject();
                    object.addProperty("version", 6);
                    // The post sends no body object; the server's answer carries the new batch id.
                    HttpManager.post(urlPrepare, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                        @Override
                        public NetworkBean.GetBatchIdRsp analyseResult(String jsonString) {
                            return JsonUtils.fromJson(jsonString, NetworkBean.GetBatchIdRsp.class);
                        }

                        @Override
                        public void onSuccess(NetworkBean.GetBatchIdRsp getBatchIdRsp) {
                            if (getBatchIdRsp != null) {
                                // Only the returned id is used. Without a batch id the photo is
                                // reported failed.
                                postToGetUploadImgInfo(photo, getBatchIdRsp.id, fileName, studentArray, recordTags.toArray(tagArray));
                                Log.e("mcl", "开始上传1");
                            } else {
                                // A null parse result counts as failure, the same as an HTTP
                                // error.
                                uploadFinished(photo.getUuid(), false);
                            }
                        }

                        @Override
                        public void onFailed(int statusCode, String errorMsg, String response) {
                            uploadFinished(photo.getUuid(), false);
                        }
                    });
                } else {
                    // Photos that already have a batch id go straight to the vehicle-venue token
                    // request.
                    postToGetQiNiu(photo, current, batchId, fileName, studentArray, recordTags.toArray(tagArray));
                    Log.e("mcl", "开始上传七牛");
                }
            }
        }
    }

    /**
     * 获取七牛上传token
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int current, long batchId, final String fileName, final String[] studentArray, final Integer[] recordTagsArray) {
        // This is the vehicle-venue path. "id" is the photo's own batch id. A failure reports the
        // photo failed and drops it from the queues.
        String cloudApi = ConstantValues.API_HOST + "/api/vehiclevenue/app/upload_file/";
        // The body carries the generated file name, the batch id, the one-based index and a fixed
        // type of 1.
        JsonObject object = new JsonObject();
        object.addProperty("filename", fileName);
        object.addProperty("id", photo.getBatchId());
        object.addProperty("index", current);//index
        object.addProperty("type", 1);
        HttpManager.post(cloudApi, object, this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {
            @Override
            public void onFailed(int statusCode, String errorMsg, String response) {
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public NetworkBean.PostToGetQiNiuRsp analyseResult(String jsonString) {
                return JsonUtils.fromJson(jsonString, NetworkBean.PostToGetQiNiuRsp.class);
            }

            @Override
            public void onSuccess(final NetworkBean.PostToGetQiNiuRsp postToGetQiNiuRsp) {
                // The path is read on each success rather than earlier, so a retried photo uses
                // whatever file an earlier compression or encoding left in it.
                final String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);
                LogUtils.d("zkf photoUri :" + photoUri);
                LogUtils.out("uploadFile :" + uploadFile.length());
                /**
                 * 需要压缩第一步先压缩,第二步进行七牛上传
                 */
                if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The output name is the current time in milliseconds, so two
                            // compressions in the same millisecond would share a file.
                            File outCompressFile = new File(ConstantValues.IMAGE_COMPRESS_PATH + System.currentTimeMillis() + ".jpg");
                            // 838860 bytes is the size limit above with its fraction dropped,
                            // passed as the compression target.
                            File compressFile = CompressImage.compressBitmap(uploadFile.getAbsolutePath(), 838860L, outCompressFile);
                            if (compressFile != null && compressFile.exists()) {
                                // The queued photo is pointed at the compressed file, so the
                                // upload and any retry use it. If compression returns null,
                                // the photo is reported failed.
                                photo.setPhotoUri(compressFile.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + compressFile.length());
                                // The upload starts from the pool thread, not the main thread.
                                uploadQiNiuPhoto(photo, current, postToGetQiNiuRsp);
                            } else {
                                // The failure is moved to the main thread so uploadFinished
                                // touches the queues on the same thread as the other callbacks.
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
                    // FFmpeg.getInstance takes the service as its context; pressV runs the encode.
                    FFmpeg ffmpeg = FFmpeg.getInstance(OfficeCarUploadService.this);
                    pressV(ffmpeg, photoUri, photo, current, postToGetQiNiuRsp);
                } else {
                    LogUtils.out("zkf 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, current, postToGetQiNiuRsp);
                }
            }
        });
    }

    //进行视频压缩
    private void pressV(FFmpeg ffmpeg, String photoUri, RecordUploadPhoto photo, int current, NetworkBean.PostToGetQiNiuRsp postToGetQiNiuRsp) {
        // Named by the current time in milliseconds, so each encode gets a new file in the
        // Downloads directory.
        final String outpath = outputDir + File.separator + System.currentTimeMillis() + ".mp4";
        // One thread, H.264 at CRF 30 with the superfast preset, MP3 audio through libmp3lame, and
        // -y so an existing output file is overwritten.
        String[] command = {"-threads", "1", "-i", photoUri, "-c:v", "libx264", "-crf", "30", "-preset", "superfast", "-y", "-acodec", "libmp3lame", outpath};
        // A type 2 event with no uuid or percent tells listeners that an encode has begun.
        OfficeCarServiceEvent event = new OfficeCarServiceEvent();
        event.setType(2);
        event.setFailed(false);
        EventBus.getDefault().post(event);
        try {
            // The encode runs asynchronously; its result arrives in the handler below.
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // Pointing the photo at the encoded file makes Qiniu upload that file instead
                    // of the original.
                    photo.setPhotoUri(outpath);
                    uploadQiNiuPhoto(photo, current, postToGetQiNiuRsp);
                    Log.e("mcl", "视频上传成功");
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFailure(String s) {
                    // A failed encode is reported failed and dropped, without trying the original
                    // file.
                    uploadFinished(photo.getUuid(), false);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            uploadFinished(photo.getUuid(), false);
        }

    }

    /**
     * 七牛上传图片
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int current, final NetworkBean.PostToGetQiNiuRsp postToGetQiNiuRsp) {
        // Arguments are the local file path, the Qiniu key and token from the server, the
        // completion handler and the options with progress and cancellation.
        uploadManager.put(
                photo.getPhotoUri(),
                postToGetQiNiuRsp.qiniu_key,
                postToGetQiNiuRsp.uptoken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                        final String uuid = photo.getUuid();
                        // A cancelled upload leaves every collection as it is; after a network
                        // loss the photo is still in photoList and is started again by the next
                        // startUpload.
                        if (info.isCancelled()) {
                            return;
                        }
                        if (info.needRetry()) {//上传失败了要重试
                            // Trace of the limit: the first retryable failure finds 0 and retries
                            // with 1, the fourth finds 3 and retries with 4, and the fifth finds 4
                            // and gives up, so a photo gets five attempts.
                            if (!uploadRetryCount.containsKey(uuid)) {
                                uploadRetryCount.put(uuid, 0);
                            }
                            int count = uploadRetryCount.get(uuid);
                            if (count > 3) {//最多重试4次
                                // Giving up does the same work as uploadFinished(uuid, false): a
                                // type 3 failed event and removal from all three collections.
                                OfficeCarServiceEvent event = new OfficeCarServiceEvent();
                                event.setUuid(uuid);
                                event.setType(3);
                                event.setFailed(true);

                                uuidList.remove(uuid);
                                uploadList.remove(uuid);
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    if (photoList.get(i).getUuid().equals(uuid)) {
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

                            uploadRetryCount.put(uuid, ++count);

                            // The retry reuses the same key and token and starts at once, with no
                            // delay between attempts.
                            uploadQiNiuPhoto(photo, current, postToGetQiNiuRsp);
                        } else {
                            // Type 1 is the result event; ok marks whether the photo was accepted.
                            OfficeCarServiceEvent event = new OfficeCarServiceEvent();
                            event.setType(1);
                            event.setUuid(uuid);
                            event.setFailed(false);
                            // Status codes 579 and 201 count as success along with isOK(). Any
                            // other non-retryable result reports the photo failed and drops it
                            // from the queues.
                            event.setOk(info.isOK() || (info.statusCode == 579) || (info.statusCode == 201));
                            // Success removes the photo from photoList and uploadList but leaves
                            // its uuid in uuidList.
                            if (event.isOk()) {
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    if (photoList.get(i).getUuid().equals(uuid)) {
                                        photoList.remove(i);
                                        uploadList.remove(uuid);
                                        break;
                                    }
                                }
                            } else {
                                uploadFinished(uuid, false);
                                return;
                            }
                            // Refresh is set only on the event for the last photo, telling
                            // listeners the whole queue has finished.
                            if (photoList.size() <= 0) {
                                event.setRefresh(true);
                                uploading = false;
                            } else {
                                event.setRefresh(false);
                            }
                            EventBus.getDefault().post(event);
                        }
                        // Reached after a success; on a retry photoList still holds the photo, so
                        // the service keeps running.
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }

                    }
                },
                new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            // Each put gets a new handler, so a retry starts its throttling from
                            // zero.
                            int level = 0;

                            @Override
                            public void progress(String key, double percent) {
                                // Qiniu reports percent as a fraction from 0 to 1, scaled here to
                                // 0 to 100.
                                double p = 100 * percent;
                                // Progress is throttled to one post per 5% step: level holds the
                                // last step posted, so 5% posts and sets level 1, and the next
                                // post waits for 10%.
                                if ((int) (p / 5) <= level) {
                                    return;
                                }
                                level = (int) (p / 5);
                                final String uuid = photo.getUuid();
                                OfficeCarServiceEvent event = new OfficeCarServiceEvent();
                                event.setType(2);
                                event.setUuid(uuid);
                                event.setFailed(false);
                                // The posted percent is truncated: a fraction of 0.237 is posted
                                // as 23.
                                event.setPercent((int) p);
                                EventBus.getDefault().post(event);
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Any path that sets uploading to false, mainly stopUpload or a network
                        // loss, makes Qiniu cancel this transfer at its next check.
                        return !uploading;
                    }
                }
                )
        );
    }


    /**
     * Same completion rules as uploadQiNiuPhoto, for the photo path whose key and token come from
     * UploadPhotoRsp; its progress handler posts no events.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, final UploadPhotoRsp postToGetQiNiuRsp) {
        uploadManager.put(photo.getPhotoUri(), postToGetQiNiuRsp.getQiniu_key(), postToGetQiNiuRsp.getUptoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {

                        final String uuid = photo.getUuid();
                        if (info.isCancelled()) {
                            return;
                        }
                        // Five attempts at most, counted in uploadRetryCount exactly as on the
                        // vehicle-venue path.
                        if (info.needRetry()) {//上传失败了要重试
                            if (!uploadRetryCount.containsKey(uuid)) {
                                uploadRetryCount.put(uuid, 0);
                            }
                            int count = uploadRetryCount.get(uuid);
                            if (count > 3) {//最多重试4次
                                OfficeCarServiceEvent event = new OfficeCarServiceEvent();
                                event.setUuid(uuid);
                                event.setType(3);
                                event.setFailed(true);

                                uuidList.remove(uuid);
                                uploadList.remove(uuid);
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    if (photoList.get(i).getUuid().equals(uuid)) {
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

                            uploadRetryCount.put(uuid, ++count);

                            // Retries reuse the same response, and so the same key and token.
                            uploadPhoto(photo, postToGetQiNiuRsp);
                        } else {
                            OfficeCarServiceEvent event = new OfficeCarServiceEvent();
                            event.setType(1);
                            event.setUuid(uuid);
                            event.setFailed(false);
                            event.setOk(info.isOK() || (info.statusCode == 579) || (info.statusCode == 201));
                            // Success leaves the uuid in uuidList, as on the vehicle-venue path.
                            if (event.isOk()) {
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    if (photoList.get(i).getUuid().equals(uuid)) {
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
                },
                new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            // The level is updated but no progress event is posted from this path.
                            int level = 0;

                            @Override
                            public void progress(String key, double percent) {
                                double p = 100 * percent;
                                if (p / 10 <= level) {
                                    return;
                                }
                                level = (int) (p / 5);
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return !uploading;
                    }
                }
                )
        );
    }

    /**
     * Setting uploading false makes any Qiniu transfer still running cancel; stopSelf then ends
     * the service, and onDestroy unregisters the receiver.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    /**
     * Case-insensitive by extension: "IMG.JPG" and "a.png" count as images, while "clip.mp4" and
     * "a.gif" do not.
     */
    private boolean isImage(String path) {
        return path.toLowerCase().endsWith(".jpeg") ||
                path.toLowerCase().endsWith(".jpg") ||
                path.toLowerCase().endsWith(".png");
    }

    /**
     * 获取上传token
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, long batchId, final String fileName, final String[] studentArray, final Integer[] recordTagsArray) {
        String cloudApi = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject object = new JsonObject();
        // upload_flag carries the batch id returned by the photobatch request.
        object.addProperty("upload_flag", batchId);
        // Today's date in the device's default time zone, as yyyy-MM-dd, goes in back_date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(new Date(System.currentTimeMillis()));
        // Title, location and comments are sent as a single space.
        object.addProperty("title", " ");
        object.addProperty("back_date", dateString);
        object.addProperty("location", " ");
        object.addProperty("comments_and_observations", " ");
        // The generated file name doubles as the storage key the server is told to expect.
        object.addProperty("qiniu_key", fileName);
        object.addProperty("upload_type", "galleryv2");
        object.addProperty("center_tag_id", photo.getCenter_tag_id());
        object.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        object.addProperty("batch_number", photo.getBatch_number());
        JsonArray studentsJsonObject = new JsonArray();
        for (String aStudentArray : studentArray) {
            studentsJsonObject.add(aStudentArray);
        }
        object.add("students", studentsJsonObject);

        JsonArray tagsJsonObject = new JsonArray();
        for (Integer aRecordTagsArray : recordTagsArray) {
            tagsJsonObject.add(aRecordTagsArray);
        }
        object.add("tags_array", tagsJsonObject);

        String photoUri = photo.getPhotoUri();
        // The size is measured before any compression, from the file the photo points at now;
        // File.length gives 0 for a missing file.
        long length = new File(photoUri).length();
        object.addProperty("file_size", length);
        System.out.println(object.toString());
        HttpManager.post(cloudApi, object, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            // A failed request reports the photo failed and drops it from the queues.
            @Override
            public void onFailed(int statusCode, String errorMsg, String response) {
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public UploadPhotoRsp analyseResult(String jsonString) {
                return JsonUtils.fromJson(jsonString, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp postToGetQiNiuRsp) {
                final String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);
                // A response type of "aws3" sends the file to S3 by form post; an empty or any
                // other type sends it to Qiniu through uploadPhoto.
                if (!TextUtils.isEmpty(postToGetQiNiuRsp.getType()) && postToGetQiNiuRsp.getType().equals("aws3")) {
                    if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The compression directory is created if needed before Luban
                                // writes into it.
                                File outFile = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!outFile.exists()) outFile.mkdirs();

                                // Luban compresses asynchronously and reports through the
                                // listener; the service does not wait for it.
                                Luban.with(getApplicationContext())
                                        .load(uploadFile)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                // 压缩成功后调用，返回压缩后的图片文件
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:" + file.length());
                                                uploadPhotoToS3(photo, postToGetQiNiuRsp);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A failed compression uploads the original,
                                                // uncompressed file.
                                                uploadPhotoToS3(photo, postToGetQiNiuRsp);
                                            }
                                        }).launch();

                            }
                        });

                    } else {
                        // Images at or under the limit, and all videos, go to S3 without
                        // compression on this path.
                        uploadPhotoToS3(photo, postToGetQiNiuRsp);
                    }
                } else {
                    final String photoUri1 = photo.getPhotoUri();
                    final File uploadFile1 = new File(photoUri1);
                    if (isImage(photoUri1) && uploadFile1.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile1.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File outFile = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!outFile.exists()) outFile.mkdirs();

                                // uploadFile and uploadFile1 both point at the photo's current
                                // path, so either serves as Luban's input.
                                Luban.with(getApplicationContext())
                                        .load(uploadFile)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                // 压缩成功后调用，返回压缩后的图片文件
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:" + file.length());

                                                uploadPhoto(photo, postToGetQiNiuRsp);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // As on the S3 branch, a compression error falls
                                                // back to uploading the original file.
                                                uploadPhoto(photo, postToGetQiNiuRsp);
                                            }
                                        }).launch();

                            }
                        });

                    } else {
                        LogUtils.out("不需要压缩,文件大小:" + uploadFile1.length());
                        uploadPhoto(photo, postToGetQiNiuRsp);
                    }
                }
            }
        });
    }

    /**
     * Posts the file to S3 as a multipart form built from the credentials in uploadRsp, then on a
     * 204 answer tells the server through callBack.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, UploadPhotoRsp uploadRsp) {
        // A fresh client per call; newBuilder below adds the Stetho network interceptor and a
        // 15-second read timeout.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // The form's target URL comes from the credentials' action.
        String serviceAddress = uploadRsp.getCredentials().getAction(); //获取请求地址

        Map<String, Object> map = new HashMap<>();
        List<UploadPhotoRsp.CredentialsBean.FieldsBean> fields = uploadRsp.getCredentials().getFields();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean fieldsBean : fields) {
            map.put(fieldsBean.getName(), fieldsBean.getValue());
        }

        final File uploadFile = new File(photo.getPhotoUri());

        final String uuid = photo.getUuid();

        if (uploadRsp != null) {//表单上传
            RequestBody fileBody;
            String updateLoadFileType = uploadFile.getAbsolutePath();
            // FileUtil decides the content type: video/mp4 for a video, image/png for every other
            // file, JPEG included.
            if (FileUtil.isVideo(updateLoadFileType)) {
                fileBody = RequestBody.create(MediaType.parse("video/mp4"), uploadFile);//构建文件
            } else {
                fileBody = RequestBody.create(MediaType.parse("image/png"), uploadFile);//构建文件
            }

            String filename = uploadFile.getName();//构建名称
            List<UploadPhotoRsp.CredentialsBean.FieldsBean> fields1 = uploadRsp.getCredentials().getFields();
            // The policy fields are added before the file because an S3 form post takes the file
            // as its last field.
            for (UploadPhotoRsp.CredentialsBean.FieldsBean fieldsBean : fields1) {
                multipartBuilder.addFormDataPart(fieldsBean.getName(), fieldsBean.getValue());
            }
            // The file part is wrapped so that written bytes are reported to the listener below.
            multipartBuilder.addFormDataPart("file", filename, new ProgressRequestBody(fileBody, new ProgressRequestListener() {
                int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // "done" means the request body has been fully written, not that S3 has
                    // answered. The photo leaves the queue only once S3 has answered, in
                    // onResponse.
                    if (done) {//上传完毕了
                        return;
                    } else {
                        // The computed percentage only updates level; this path posts no progress
                        // events.
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
                        df.setMaximumFractionDigits(R.attr.scale);
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        double pg = (double) Math.round(bytesWritten * 100) / contentLength;
                        if (pg / 10 <= level) {
                            return;
                        }
                        level = (int) (pg / 5);
                    }
                }
            }));
        }
        // The request is tagged with the application context.
        Request request = new Request.Builder()
                .url(serviceAddress)
                .post(multipartBuilder.build())
                .tag(getApplicationContext())
                .build();
        client.newBuilder().addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15 * 1000, TimeUnit.MILLISECONDS).build()
                .newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // While the photo is still pending, a network failure restarts the whole form
                // upload with the same credentials, at most four times, counted in
                // uploadRetryCount as on the Qiniu path; a photo paused by a network loss is sent
                // again on reconnect.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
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
                            uploadPhotoToS3(photo, uploadRsp);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status is used, so the body is closed at once to release the
                // connection.
                response.body().close();
                // OkHttp's Response.toString() has the form "Response{protocol=..., code=204,
                // ...}". The four characters after "code=" are taken, so a 204 answer gives "204,"
                // and triggers the server callback. Any other status reports the photo failed.
                String str = response.toString();
                boolean ok = false;
                if (!TextUtils.isEmpty(str) && str.contains("code")) {
                    int start = str.indexOf("code");
                    String substring = str.substring(start + 5, start + 9);
                    ok = substring.contains("204");
                }
                final boolean success = ok;
                // The result is moved to the main thread so the queue collections are changed on
                // the same thread as the other callbacks.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
                            // The server is told of the stored file only after the queue has
                            // recorded the success.
                            callBack(uploadRsp);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread once an upload has ended: ok (S3 answered 204) takes the photo off
     * the queues as uploaded; otherwise (another answer, a request that failed five times, no batch
     * or upload info, a failed compression or video encoding, a refused Qiniu upload) it is
     * reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        // Failure: a type 3 event, removal from all three collections, and a stop once nothing is
        // left.
        if (!ok) {
            OfficeCarServiceEvent event = new OfficeCarServiceEvent();
            event.setUuid(uuid);
            event.setType(3);
            event.setFailed(true);
            uuidList.remove(uuid);
            uploadList.remove(uuid);
            for (int i = photoList.size() - 1; i >= 0; i--) {
                if (photoList.get(i).getUuid().equals(uuid)) {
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
        OfficeCarServiceEvent event = new OfficeCarServiceEvent();
        event.setType(1);
        event.setUuid(uuid);
        event.setFailed(false);
        event.setOk(true);
        // ok is always true here, so the photo is removed from photoList and uploadList; uuidList
        // keeps it.
        if (event.isOk()) {
            for (int i = photoList.size() - 1; i >= 0; i--) {
                if (photoList.get(i).getUuid().equals(uuid)) {
                    photoList.remove(i);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }
        // Refresh is true only on the event for the last photo, which also clears uploading before
        // the stop.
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

        // Broadcast after every accepted S3 upload, whether or not the queue is
        // empty.
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }

    /**
     * Posts callback_url_data to the server path named in the response; the answer changes no
     * queue state.
     */
    private void callBack(UploadPhotoRsp uploadPhotoRsp) {
        // callback_url is appended to API_HOST, so it is expected to be a path.
        String callBackFileAddress = ConstantValues.API_HOST + uploadPhotoRsp.getCallback_url();
        JsonObject object = new JsonObject();
        object.addProperty("data", uploadPhotoRsp.getCallback_url_data());
        HttpManager.post(callBackFileAddress, object, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String jsonString) {
                return jsonString;
            }

            @Override
            public void onSuccess(String s) {
                // Only a string response is parsed; nothing follows from its content.
                if (s.contains("id")) {

                }
            }
        });
    }
}
