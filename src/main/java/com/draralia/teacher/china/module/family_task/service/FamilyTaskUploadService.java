/*
 * Uploads photo, audio and video records received through start intents and reports progress as
 * FamilyTashProgressEvent posts on EventBus. A record with batch id -1 while the network is up
 * first creates a photo batch, then calls the image-upload endpoint, which returns Qiniu or S3
 * credentials; any other record asks the family-task endpoint for Qiniu credentials. Oversized
 * images are compressed, and on the family-task path files that are neither image nor audio are
 * transcoded with FFmpeg first. The queue lists and retry counts are shared by the callbacks,
 * connectivity changes pause and resume work, and the service stops itself once photoList empties.
 */
package com.draralia.teacher.china.module.family_task.service;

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
import com.draralia.teacher.china.event.FamilyTashProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.module.teacherdevelop.event.LessonRefreshEvent;
import com.draralia.teacher.china.util.CompressImage;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ImageUtils;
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

public class FamilyTaskUploadService extends Service implements OnConnectivityChangedListener {
    /**
     * Bytes above which an image is compressed before upload: 0.8 × 1024 × 1024 = 838860.8.
     * File.length() is promoted to float for the comparison, so an 838860-byte file is sent as is
     * and an 838861-byte one is compressed. Only names ending in .jpg, .jpeg or .png are tested
     * against it.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 0.8f * 1024 * 1024; //上传图片的大小大于这个值就压缩
    /**
     * Registered in onCreate with a NetworkReceiver that is given this service as its listener,
     * and unregistered in onDestroy; the pair must stay balanced, since unregisterReceiver throws
     * for a receiver that is not registered.
     */
    private IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    private NetworkReceiver receiver;
    /**
     * Run flag read by the Qiniu cancellation signals, which is why it is volatile: while it is
     * false, every in-flight Qiniu put reports itself cancelled. startUpload sets it, and it is
     * cleared when the queue empties, on connectivity loss and in stopUpload.
     */
    private volatile boolean uploading = false;
    /**
     * Uuids accepted from intents, used to drop duplicates. Failures remove their uuid so the
     * record can be sent again, while successful uploads leave it here, so a later intent with the
     * same uuid is ignored for the life of this instance.
     */
    private ArrayList<String> uuidList;
    /**
     * Records still waiting for a result. Each success or failure removes its record, and an empty
     * list is what ends the service.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Uuids whose chain has been started. startUpload skips these so a repeated call does not
     * start a second chain for the same record; clearing it on connectivity loss lets every
     * pending record start over.
     */
    private ArrayList<String> uploadList;
    private UploadManager uploadManager;
    /**
     * Retries per uuid, shared by the Qiniu and S3 attempts and never reset on success; the count
     * > 3 checks below set the limit.
     */
    private Map<String, Integer> uploadRetryCount;
    private int uploadAllPhoto = -1;
    /**
     * Runnables posted here run on the main looper. Failure handling and the S3 result handling go
     * through it, so those list changes happen on one thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * pressV writes transcoded videos here, naming each by the current time in milliseconds.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();//压缩视频输出目录
    public FamilyTaskUploadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so work arrives only through onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadManager = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();
        // The receiver stays registered for the connectivity filter for the whole life of the
        // service; onDestroy undoes this.
        receiver = new NetworkReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the extra, including the null intent the system passes when it restarts
        // the service, only fall through. The value returned from super is START_STICKY for a
        // plain Service, which is what allows such a restart.
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<RecordUploadPhoto> list = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            if (list != null) {
                uploadAllPhoto = list.size();
                for (RecordUploadPhoto recordUploadPhoto : list) {
                    String uuid = recordUploadPhoto.getUuid();
                    // Deduplication is by uuid across all intents: after an intent with A,B and
                    // then one with A,C, photoList holds A,B,C, and A is not queued twice.
                    if (uuidList.contains(uuid)) {
                        continue;
                    } else {
                        photoList.add(recordUploadPhoto);
                        uuidList.add(uuid);
                    }
                }
                // Called even when nothing new was added; startUpload only starts records whose
                // uuid is not in uploadList.
                startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Walks photoList and launches one asynchronous chain for each record not yet in uploadList,
     * then returns without waiting; the chains finish in network, compression and upload
     * callbacks. An empty list only clears uploading.
     */
    public synchronized void startUpload() {
        if (photoList != null && photoList.size() > 0) {
            // Set before any chain starts so the Qiniu cancellation signals let the puts run.
            uploading = true;
            for (int i = 0; i < photoList.size(); i++) {
                final RecordUploadPhoto photo = photoList.get(i);
                final String uuid = photo.getUuid();
                // The uuid is marked before its chain starts, so another call while the chain is
                // running skips this record.
                if (!uploadList.contains(uuid)) {
                    uploadList.add(uuid);
                    final long batchId = photo.getBatchId();
                    final String photoTitle = photo.getTitle();
                    final String photoTakenDate = photo.getTakenDate();
                    final String photoLoaction = photo.getLocation();
                    final String photoIntroduction = photo.getDesc();
                    String fileName;
                    final int albumId = photo.getAlbumId();
                    final int classId = photo.getCalssId();
                    final List<Student> studentVos = photo.getStudents();
                    // students and center tag ids are dereferenced here and below, so each record
                    // must carry non-null lists.
                    LogUtils.d("zkf studentVos size:" + studentVos.size());
                    final List<Integer> center_tag_ids = photo.getCenter_tag_ids();

                    final String[] studentIds = new String[studentVos.size()];
                    final Integer[] center_tag_ids_array = new Integer[center_tag_ids.size()];


                    for (int j = 0; j < studentVos.size(); j++) {
                        studentIds[j] = String.valueOf( studentVos.get(j).getStudentId());
                    }
                    // 1-based position of the record in photoList during this pass, sent as the
                    // order field; the third element gives 3.
                    final int current = i + 1;
                    // For files FileUtil reports as images, a copy built from the picture's degree
                    // and bitmap is saved as a timestamped .jpg under GPU_IMAGE_PATH. The record
                    // switches to that copy only if the file exists; otherwise its original path
                    // is kept.
                    if (FileUtil.isFileImage(photo.getPhotoUri())) {
                        //判断是否进行矫正
                        String path = ConstantValues.GPU_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
                        ImageUtils.saveBitmapFile(ImageUtils.rotaingImageView(ImageUtils.readPictureDegree(photo.getPhotoUri()), ImageUtils.returnBitmap(photo.getPhotoUri())), path);

                        File file = new File(path);
                        if(file.exists()){
                           photo.setPhotoUri(path);
                        }
                    }
                    // Built after the possible switch, so the extension follows the file actually
                    // sent; for a switched image it comes from the .jpg copy. It is sent as
                    // filename in the credential request, or as qiniu_key in the image-upload
                    // request.
                    fileName = String.format("media_%d.%s", FileUtil.nextKeyTime(), FileUtil.getFileType(photo.getPhotoUri()));

                    // Only a record with batch id -1 and a live network takes the batch-creation
                    // path; every other record goes to the family-task credential request.
                    if ((batchId == -1) && Utils.isNetworkConnected()) {
                        // The new batch's id becomes upload_flag in the image-upload request.
                        // Center tag ids, album id and class id are not sent on this path.
                        HttpManager.post(ConstantValues.API_HOST + "/api/photobatch/", FamilyTaskUploadService.this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                            @Override
                            public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                                return JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
                            }

                            @Override
                            public void onSuccess(NetworkBean.GetBatchIdRsp result) {
                                if (result != null) {
                                    postToGetUploadImgInfo(photo, result.id, photoLoaction, photoIntroduction,
                                            photoTakenDate, photoTitle, fileName, studentIds);
                                } else {
                                    // A null parsed response fails the record the same way as a
                                    // request error.
                                    failUpload(photo.getUuid());
                                }
                            }

                            @Override
                            public void onFailed(int code, String message, String result) {
                                failUpload(photo.getUuid());
                            }
                        });
                    } else {
                        // center_tag_ids.toArray fills the pre-sized array and returns it.
                        postToGetQiNiu(photo, current, batchId, photoLoaction, photoIntroduction, photoTakenDate,
                                photoTitle, fileName, studentIds, center_tag_ids.toArray(center_tag_ids_array), albumId, classId);
                    }
                }
            }
        } else {
            uploading = false;
        }
    }

    /**
     * Requests upload credentials for the task given by batchId, sending the file name and order.
     * On success it chooses how to prepare the file from its extension and then calls
     * uploadQiNiuPhoto; a request failure fails the record.
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int current, long batchId, final String photoLoaction, final String photoIntroduction, final String photoTakenDate,
                                             final String photoTitle, String fileName, final String[] studentIds, final Integer[] integers, final int albumId, final int classId) {
        // The batch id is formatted as a decimal, so 42 gives
        // /api/familytask/task/42/qiniu-credentials/.
        String url = ConstantValues.API_HOST + String.format("/api/familytask/task/%1$d/qiniu-credentials/", batchId);
        final JsonObject params = new JsonObject();
        params.addProperty("filename", fileName);
        params.addProperty("order", current);
        HttpManager.post(url, params, FamilyTaskUploadService.this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {
            @Override
            public NetworkBean.PostToGetQiNiuRsp analyseResult(String result) {
                LogUtils.out("Moment Upload 2 >" + result);
                return JsonUtils.fromJson(result, NetworkBean.PostToGetQiNiuRsp.class);
            }

            @Override
            public void onFailed(int code, String message, String result) {
                failUpload(photo.getUuid());
            }

            @Override
            public void onSuccess(final NetworkBean.PostToGetQiNiuRsp data) {
                // The path is read when the credentials arrive, so it may already point at the
                // rotated copy made in startUpload.
                final String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);
                LogUtils.d("zkf photoUri :"+photoUri);
                LogUtils.out("uploadFile :"+uploadFile.length());
                // Branch order matters: an oversized .jpg, .jpeg or .png is compressed, .aac or
                // .mp3 is sent as is, any other non-image extension is transcoded, and a small
                // image is sent as is. A 2 MB .jpg compresses, a 500 KB .png is sent directly and
                // a .mp4 goes through FFmpeg.
                if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The compressed copy is named by the current time under
                            // IMAGE_COMPRESS_PATH. The target size passed to compressBitmap,
                            // 838860 bytes, is UPLOAD_FILE_MAX_SIZE truncated to whole bytes.
                            File file = new File(ConstantValues.IMAGE_COMPRESS_PATH + System.currentTimeMillis() + ".jpg");//压缩文件
                            // This runs on ThreadPool. The upload starts only when a compressed
                            // file was produced; otherwise the photo is reported as failed.
                            File compressFile = CompressImage.compressBitmap(uploadFile.getAbsolutePath(), 838860L, file);//压缩到的文件大小
                            if (compressFile != null && compressFile.exists()) {
                                // The record now points at the compressed copy, so the upload
                                // sends that copy instead of the original.
                                photo.setPhotoUri(compressFile.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + compressFile.length());
                                uploadQiNiuPhoto(photo, current, data);
                            } else {
                                failUpload(photo.getUuid());
                            }
                        }
                    });
                } else if (isAudio(photoUri)) {
                    //语音上传跳过压缩
                    uploadQiNiuPhoto(photo, current, data);
                } else if (!isImage(photoUri)) {//视频压缩

                    Log.e("mcl", "视频压缩");
                    FFmpeg ffmpeg = FFmpeg.getInstance(FamilyTaskUploadService.this);
                    //直接视频转码
                    pressV(ffmpeg, photoUri, photo, current, data);
                    String path = outputDir + File.separator + System.currentTimeMillis() + ".mp4";
                } else {
                    LogUtils.out("zkf 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, current, data);
                }
            }
        });
    }

    /*根据码率判断是否需要压缩视频*/
    private void compressVideo1(final FFmpeg ffmpeg, final String path, final RecordUploadPhoto photo, final int current, final NetworkBean.PostToGetQiNiuRsp data) {
        // Runs ffmpeg with only an input, which makes it print the input's stream details. The
        // choice to transcode or upload is made from those lines in onProgress, and the result
        // callbacks only log.
        String[] cmd = new String[]{"-i", path};
        try {
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(String message) {
                    Log.e("dml", "onProgress: message is " + message);

                    // Parses the bitrate from the first stream line. With the sample below, the
                    // text before kb/s ends in ", 1129 ", the part after the last comma trims to
                    // 1129, and 1129 > 1024 sends the file to pressV.
                    if (message.contains("Stream #0:0")) {
                        //Stream #0:0(eng): Video: h264 (Constrained Baseline) (avc1 / 0x31637661), yuv420p, 720x404, 1129 kb/s, 29.97 fps, 29.97 tbr, 30k tbn, 59.94 tbc
                        String str = message.substring(0, message.indexOf("kb/s"));
                        int position = str.lastIndexOf(",");//倒数第一个，
                        if (position != -1) {
                            String result = str.substring(position + 1, str.length()).trim();//  1129
                            try {
                                Integer bitrate = Integer.valueOf(Integer.parseInt(result));
                                // The threshold is in kb/s, and a bitrate of 1024 or less uploads
                                // the file unchanged. A value that does not parse as an integer is
                                // swallowed, and nothing happens for that line.
                                if (bitrate > 1024) {
                                    Log.e("mcl", "视频压缩大于1024");
                                    pressV(ffmpeg, path, photo, current, data);

                                } else {
                                    Log.e("mcl", "视频压缩小于1024");
                                    uploadQiNiuPhoto(photo, current, data);
                                }

                            } catch (Exception e) {
                            }
                        }


                    }
                }

                @Override
                public void onFailure(String message) {
                    Log.e("dml", "onFailure: message is " + message);
                }

                @Override
                public void onSuccess(String message) {
                    Log.e("dml", "onSuccess: message is " + message);
                }

                @Override
                public void onFinish() {
                    Log.e("dml", "onFinish: ");
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-encodes the video to a new mp4 in outputDir with x264 at CRF 30 and the superfast preset
     * on one thread, trading size and quality for speed. It then uploads the output with the
     * credentials fetched earlier. A type-2 event with no uuid or percent is posted before the
     * command starts.
     */
    private void pressV(final FFmpeg ffmpeg, final String path, final RecordUploadPhoto photo, final int current, final NetworkBean.PostToGetQiNiuRsp data) {
        final String outPutFile = outputDir + File.separator + System.currentTimeMillis() + ".mp4";
        String[] cmd = new String[]{"-threads", "1", "-i", path, "-c:v", "libx264", "-crf", "30", "-preset", "superfast", outPutFile};
        FamilyTashProgressEvent event = new FamilyTashProgressEvent();
        event.setType(2);
        event.setFailed(false);
        EventBus.getDefault().post(event);
        try {
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String message) {
                    LogUtils.d("zkf message:" + message);
                }

                @Override
                public void onSuccess(String message) {
                    // The record now points at the transcoded file, so the upload sends it, and
                    // any later restart of the chain starts from it.
                    super.onSuccess(message);
                    photo.setPhotoUri(outPutFile);
                    uploadQiNiuPhoto(photo, current, data);
                    Log.e("mcl", "视频上传成功");
                }

                @Override
                public void onFailure(String message) {
                    failUpload(photo.getUuid());
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // This is thrown while another command is running on this FFmpeg instance. The photo
            // is then neither transcoded nor uploaded, and is reported as failed.
            e.printStackTrace();
            failUpload(photo.getUuid());
        }

    }

    /**
     * Puts the record's current file under qiniu_key with the uptoken from the credential
     * response. The completion handler ignores cancellation and re-puts on retryable results
     * within the retry limit. Otherwise it removes the record as a success or a failure and stops
     * the service once photoList empties.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int current, final NetworkBean.PostToGetQiNiuRsp postInfoData) {
        uploadManager.put(photo.getPhotoUri(), postInfoData.qiniu_key, postInfoData.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                String uuid = photo.getUuid();
                // Cancellation comes from uploading being false and leaves the record in photoList
                // and uploadList. The connectivity handler clears uploadList, so the next
                // startUpload restarts the record from the credential request.
                if (info.isCancelled()) {
                    return;
                }
                // The first retryable result stores 0 and re-puts with the count at 1. The count
                // then goes 2, 3, 4, so four re-puts follow the first attempt, and the fifth
                // retryable result fails the record.
                if (info.needRetry()) {
                    if (!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid, 0);
                    }
                    int count = uploadRetryCount.get(uuid);

                    // This failure path does the same list removal as failUpload, but at once on
                    // the completion thread rather than through mainHandler.
                    if (count > 3) {
                        FamilyTashProgressEvent event = new FamilyTashProgressEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        for (int j = photoList.size() - 1; j >= 0; j--) {
                            if (photoList.get(j).getUuid().equals(uuid)) {
                                photoList.remove(j);
                                break;
                            }
                        }
                        EventBus.getDefault().post(event);
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                        return;
                    } else {
                        uploadRetryCount.put(uuid, count + 1);
                    }
                    // The re-put reuses the same key and token; no new credentials are requested.
                    uploadQiNiuPhoto(photo, current, postInfoData);
                } else {
                    FamilyTashProgressEvent event = new FamilyTashProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // Besides a plain OK, status 579 and 201 also count as done. Any other
                    // non-retryable status reports the photo failed and drops it from the queues.
                    event.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);
                    // Lists are scanned from the end and only the first match is removed; uuidList
                    // keeps the uuid after a success.
                    if (event.isOk()) {
                        for (int j = photoList.size() - 1; j >= 0; j--) {
                            if (photoList.get(j).getUuid().equals(uuid)) {
                                photoList.remove(j);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    } else {
                        // failUpload posts its removal to the main looper, so returning here skips
                        // the empty-queue checks below; failUpload does its own.
                        failUpload(uuid);
                        return;
                    }
                    // When this was the last record, the event carries refresh true, and uploading
                    // is cleared before the event is posted.
                    if (photoList.size() <= 0) {
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        event.setRefresh(false);
                    }
                    EventBus.getDefault().post(event);
                }
                // Also reached after a re-put. On an empty queue it posts LessonRefreshEvent and
                // then stops the service.
                if (photoList.size() <= 0) {
                    EventBus.getDefault().post(new LessonRefreshEvent());
                    stopUpload();
                }
            }
        }, new UploadOptions(
                null,
                null,
                false,
                new UpProgressHandler() {
                    // level belongs to this put. A re-put builds a new handler, so its 5% steps
                    // start again from 0.
                    int level = 0;

                    @Override
                    public void progress(String key, double percent) {
                        double per = percent * 100;
                        // Posts once per 5% step: level holds the last step posted, so 5% posts
                        // and sets level 1, and the next event waits for 10%. Completion is
                        // reported by the type-1 event in complete.
                        if ((int) (per / 5) <= level) {
                            return;
                        }
                        level = (int) (per / 5);
                        String uuid = photo.getUuid();
                        FamilyTashProgressEvent event = new FamilyTashProgressEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        // The percent from Qiniu is a fraction from 0 to 1, so 0.37 is sent as 37.
                        event.setPercent((int) per);
                        EventBus.getDefault().post(event);
                    }
                },
                new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Queried during the put, so clearing uploading anywhere cancels every put
                        // in progress.
                        return !uploading;
                    }
                }));
    }

    //上传图片到七牛
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, final UploadPhotoRsp postInfoData) {
        // Follows the same put, retry and removal rules as uploadQiNiuPhoto, for credentials from
        // the image-upload endpoint. It differs in accepting only OK or status 579 as success, and
        // it posts no LessonRefreshEvent when the queue empties.
        uploadManager.put(photo.getPhotoUri(), postInfoData.getQiniu_key(), postInfoData.getUptoken(), new UpCompletionHandler() {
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
                    int count = uploadRetryCount.get(uuid);

                    if (count > 3) {
                        FamilyTashProgressEvent event = new FamilyTashProgressEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        for (int j = photoList.size() - 1; j >= 0; j--) {
                            if (photoList.get(j).getUuid().equals(uuid)) {
                                photoList.remove(j);
                                break;
                            }
                        }
                        EventBus.getDefault().post(event);
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                        return;
                    } else {
                        uploadRetryCount.put(uuid, count + 1);
                    }
                    uploadPhoto(photo, postInfoData);
                } else {
                    FamilyTashProgressEvent event = new FamilyTashProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // Status 201 is not counted as success here, unlike in uploadQiNiuPhoto.
                    event.setOk(info.isOK() || info.statusCode == 579);
                    if (event.isOk()) {
                        for (int j = photoList.size() - 1; j >= 0; j--) {
                            if (photoList.get(j).getUuid().equals(uuid)) {
                                photoList.remove(j);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    } else {
                        failUpload(uuid);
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
        }, new UploadOptions(
                null,
                null,
                false,
                new UpProgressHandler() {
                    int level = 0;

                    @Override
                    public void progress(String key, double percent) {
                        double per = percent * 100;
                        if ((per / 10) <= level) {
                            return;
                        }
                        level = (int) (per / 5);
                    }
                },
                new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Tied to uploading in the same way as the signal in uploadQiNiuPhoto.
                        return !uploading;
                    }
                }));
    }

    /**
     * Order matters. Clearing uploading first makes in-flight Qiniu puts cancel,
     * HttpManager.cancel(this) drops requests started with this service passed to HttpManager, and
     * stopSelf ends the service, whose onDestroy unregisters the receiver.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    /**
     * Reports a record as failed from any thread by posting to the main looper, so the removal
     * happens later, not on return. It removes the uuid from uuidList, uploadList and photoList,
     * posts a type-3 event and stops the service if nothing is left; uploadRetryCount keeps its
     * entry.
     */
    private void failUpload(final String uuid) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FamilyTashProgressEvent event = new FamilyTashProgressEvent();
                event.setUuid(uuid);
                event.setType(3);
                event.setFailed(true);
                uuidList.remove(uuid);
                uploadList.remove(uuid);
                for (int j = photoList.size() - 1; j >= 0; j--) {
                    if (photoList.get(j).getUuid().equals(uuid)) {
                        photoList.remove(j);
                        break;
                    }
                }
                EventBus.getDefault().post(event);
                if (photoList.size() <= 0) {
                    stopUpload();
                }
            }
        });
    }


    @Override
    public void onConnectivityChanged(boolean isConnected, int initType) {
        // Resumes only on Wi-Fi or mobile data, and only if nothing is running. A lost connection
        // or any other network type pauses uploading until the network is back, keeping the queue.
        if (isConnected && (initType == ConnectivityManager.TYPE_WIFI || initType == ConnectivityManager.TYPE_MOBILE)) {
            // A running queue is left alone, so repeated connectivity broadcasts do not relaunch
            // chains.
            if (uploading) return;
            startUpload();
        } else {
            // Clearing uploading cancels Qiniu puts through their signals, and clearing uploadList
            // lets startUpload relaunch every pending record from its first request.
            // HttpManager.cancel drops the requests started with this service.
            uploading = false;
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    //判断是否图片
    private boolean isImage(String path) {
        // The extension test ignores case, so IMG.JPG passes, while .webp or .heic do not, and in
        // postToGetQiNiu those fall into the transcoding branch.
        if (path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".png")) {
            return true;
        }
        return false;
    }

    //判断是否语音文件
    private boolean isAudio(String path) {
        // Only .aac and .mp3 count; a .m4a file fails this test and is transcoded in
        // postToGetQiNiu.
        if (path.toLowerCase().endsWith(".aac") || path.toLowerCase().endsWith(".mp3")) {
            return true;
        }
        return false;
    }

    /**
     * Registers the upload with the image-upload endpoint and reads the response type: aws3 sends
     * the file to S3, and any other type sends it to Qiniu through uploadPhoto. Both branches
     * compress oversized images with Luban first. A request failure fails the record.
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, final long uploadFlag, final String location, final String comments,
                                                     final String backDate, final String title, final String qiniuKey, String[] studentIds) {
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        final JsonObject params = new JsonObject();
        params.addProperty("upload_flag", uploadFlag);
        String title_str = title;
        // An empty text field is sent as a single space rather than empty; location and comments
        // below are handled the same way.
        if (TextUtils.isEmpty(title_str)) title_str = " ";
        String back_date = backDate;
        if (TextUtils.isEmpty(back_date))
            back_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        String loc_str = location;
        if (TextUtils.isEmpty(loc_str)) loc_str = " ";
        String comments_str = comments;
        if (TextUtils.isEmpty(comments_str)) comments_str = " ";
        params.addProperty("title", title_str);
        params.addProperty("back_date", back_date);
        params.addProperty("location", loc_str);
        params.addProperty("comments_and_observations", comments_str);
        params.addProperty("qiniu_key", qiniuKey);
        params.addProperty("upload_type", "galleryv2");
        params.addProperty("center_tag_id",photo.getCenter_tag_id());
        params.addProperty("assessment_subject_id",photo.getAssessment_subject_id());
        params.addProperty("batch_number",photo.getBatch_number());

        // Student ids go out as a JSON array of strings, in the order of the record's student
        // list.
        JsonArray jsonArray = new JsonArray();
        for (String one : studentIds) {
            jsonArray.add(one);
        }
        params.add("students", jsonArray);
        String path = photo.getPhotoUri();
        //添加文件大小
        params.addProperty("file_size", new File(path).length());
        System.out.println(params.toString());
        HttpManager.post(url, params, FamilyTaskUploadService.this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }

            @Override
            public void onFailed(int code, String message, String result) {
                failUpload(photo.getUuid());
            }

            @Override
            public void onSuccess(final UploadPhotoRsp data) {
                final String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);
                /**
                 * 判断上传到S3
                 */
                if (!TextUtils.isEmpty(data.getType()) && data.getType().equals("aws3")) {
                    // Compression is started from a ThreadPool thread, not from this callback.
                    // ignoreBy(100) leaves files under 100 KB uncompressed, though only images
                    // above about 819 KB reach this point.
                    if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                //压缩图片保存的文件夹不存在就创建
                                File dirFile = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!dirFile.exists()) {
                                    dirFile.mkdirs();
                                }
                                Luban.with(getApplicationContext())
                                        .load(uploadFile)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                // The record now points at Luban's output, and that
                                                // file is what uploadPhotoToS3 sends.
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:" + file.length());
                                                uploadPhotoToS3(photo, data);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                failUpload(photo.getUuid());
                                            }
                                        }).launch();
                            }
                        });

                    } else {
                        // Small images and all non-image files go straight to S3; this path has no
                        // audio or video step.
                        uploadPhotoToS3(photo, data);
                    }
                } else {

                    final String photoUri1 = photo.getPhotoUri();
                    final File uploadFile1 = new File(photoUri1);
                    if (isImage(photoUri1) && uploadFile1.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile1.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                //压缩图片保存的文件夹不存在就创建
                                File dirFile = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!dirFile.exists()) {
                                    dirFile.mkdirs();
                                }
                                Luban.with(getApplicationContext())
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
                                                failUpload(photo.getUuid());
                                            }
                                        }).launch();
                            }
                        });

                    } else {
                        LogUtils.out("不需要压缩,文件大小:" + uploadFile1.length());
                        // Files at or below the threshold, and every non-image, are put to Qiniu
                        // unchanged.
                        uploadPhoto(photo, data);
                    }

                }
            }
        });

    }

    //上传图片到s3
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp data) {
        // Posts the file as a multipart form to the action URL from the S3 credentials: every
        // credential field first, then the file as the part named file, since S3 form uploads
        // require the file to come last. A successful response removes the record and broadcasts a
        // refresh, and an I/O failure re-sends the whole form.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        final String s3Url = data.getCredentials().getAction();
        HashMap<String, String> map = new HashMap<>();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean bean : data.getCredentials().getFields()) {
            map.put(bean.getName(), bean.getValue());
        }
        File file = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();
        if (data != null) {
            RequestBody body;
            // 判断是图片还是视频

            if (FileUtil.isVideo(file.getAbsolutePath())) {
                body = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                body = RequestBody.create(MediaType.parse("image/png"), file);
            }

            String fileName = file.getName();
            for (UploadPhotoRsp.CredentialsBean.FieldsBean bean : data.getCredentials().getFields()) {
                builder.addFormDataPart(bean.getName(), bean.getValue());
            }
            // The body is wrapped to report the bytes written; the listener below posts no events.
            builder.addFormDataPart("file", fileName, new ProgressRequestBody(body, new ProgressRequestListener() {
                int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // Success is declared in onResponse once S3 answers with a 2xx status. The 204
                    // check there only decides whether the server callback is sent.
                    if (!done) {
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
                        df.setMaximumFractionDigits(R.attr.scale);
                        df.setRoundingMode(RoundingMode.HALF_UP);

                        double percent = (double) Math.round(bytesWritten * 100) / contentLength;
                        double per = percent;
                        if ((per / 10) <= level) {
                            return;
                        }
                        level = (int) (per / 5);

                    }

                }
            }));
        }

        final Request request = new Request.Builder()
                .url(s3Url)
                .post(builder.build())
                .tag(getApplicationContext())
                .build();
        // Each call builds a new client with the Stetho network interceptor and a 15000 ms (15 s)
        // read timeout. The call runs on an OkHttp thread, so results are handed to mainHandler.
        mOkHttpClient.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS).build()
                .newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An I/O failure sends the whole form again from the start, up to the same retry
                // limit as the Qiniu uploads. A stopped upload is left for startUpload.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uploading) {
                            uploadList.remove(uuid);
                            return;
                        }
                        // A missing count means this is the first failure, so the first retry
                        // stores 1. S3 and Qiniu retries for one uuid share this count.
                        Integer count = uploadRetryCount.get(uuid);
                        if (count == null) count = 0;
                        if (count > 3) {
                            failUpload(uuid);
                        } else {
                            uploadRetryCount.put(uuid, count + 1);
                            uploadPhotoToS3(photo, data);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status is read from Response.toString, which OkHttp formats as
                // Response{protocol=..., code=204, ...}. start points at code, and the four
                // characters after code= are 204 and the comma, so the check matches and the
                // server callback is sent.
                response.body().close();
                String st = response.toString();
                if (!TextUtils.isEmpty(st) && st.contains("code")) {
                    int start = st.indexOf("code");
                    String res = st.substring(start + 5, start + 9);
                    // callBack is sent before the success check below and regardless of it, and
                    // its outcome does not affect the record.
                    if (res.contains("204")) {
                        callBack(data);
                    }
                }
                // isSuccessful covers any 2xx status; any other status fails the record.
                if (!response.isSuccessful()) {
                    failUpload(uuid);
                    return;
                }
                // List changes and the event are moved to the main looper, since this callback
                // runs on an OkHttp thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FamilyTashProgressEvent event = new FamilyTashProgressEvent();
                        event.setType(1);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        event.setOk(true);
                        if (event.isOk()) {
                            for (int j = photoList.size() - 1; j >= 0; j--) {
                                if (photoList.get(j).getUuid().equals(uuid)) {
                                    photoList.remove(j);
                                    uploadList.remove(uuid);
                                    break;
                                }
                            }
                        }
                        // Same end-of-queue handling as the Qiniu uploads; the refresh broadcast
                        // is still sent after stopUpload.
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
                        //上传成功 通知刷新
                        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
                    }
                });

            }
        });

    }

    /**
     * Notifies the API at callback_url, with callback_url_data wrapped under data. The raw
     * response is returned unparsed and not acted on.
     */
    private void callBack(UploadPhotoRsp data) {
        String s3CallBack = ConstantValues.API_HOST + data.getCallback_url();
        JsonObject returnData = new JsonObject();
        returnData.addProperty("data", data.getCallback_url_data());
        HttpManager.post(s3CallBack, returnData, this, new HttpManager.OnResponse<String>() {

            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String data) {
                if (data.contains("id")) {
                }

            }

        });
    }

}
