/*
 * Runs photo and video uploads as a started Android service: start intents merge their
 * RecordUploadPhoto lists into photoList, deduplicated by uuid, and startUpload launches each
 * queued photo whose uuid is not yet in uploadList. A photo with batch id -1, while the network is
 * up, first gets a batch id from photobatch and then goes through image_upload_v2, whose answer
 * sends it to Qiniu through uploadPhoto or, for type "aws3", to S3 through uploadPhotoToS3. Every
 * other photo goes through qiniu_img, then compressImage or the FFmpeg transcode in pressV, and
 * then uploadQiNiuPhoto. A finished upload removes the photo from the shared lists, posts a
 * PhotoUploadProgressEvent and calls stopUpload once photoList is empty. The volatile uploading
 * flag doubles as the cancellation signal of every Qiniu put, and a lost connection clears it and
 * uploadList so the remaining queue restarts on reconnect.
 */
package com.draralia.teacher.china.module.record.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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
import com.draralia.teacher.china.event.PhotoUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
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

/**
 * Started service that queues photos and videos from the "uploadRecordPhotoList" extra and asks
 * the API for upload keys. It uploads to Qiniu or to S3 and reports through
 * PhotoUploadProgressEvent (type 1 finished, 2 progress, 3 failed). It stops itself when the queue
 * is empty and pauses while the network is down.
 */
public class RecordUploadService extends Service implements OnConnectivityChangedListener {
    /**
     * The receiver built in onCreate is registered with this filter and is handed this service,
     * which implements OnConnectivityChangedListener, so connectivity changes arrive in
     * onConnectivityChanged.
     */
    private IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    private NetworkReceiver receiver;

    /**
     * Queue of photos not yet finished. An entry leaves it on success or failure, but a cancelled
     * Qiniu put leaves it in place so the photo can be started again later.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    private UploadManager uploadManager;
    /**
     * Volatile because the Qiniu cancellation signals read it from the SDK's threads. It is set by
     * startUpload and cleared by stopUpload, by a lost connection and by an emptied queue.
     */
    private volatile boolean uploading = false;
    /**
     * Uuids accepted from start intents, used to drop duplicates. Failures remove the uuid, so the
     * same photo can be queued again, while successes keep it, so a later intent that resends an
     * uploaded photo is ignored while the service lives.
     */
    private ArrayList<String> uuidList;
    private ArrayList<String> uploadList;
    private int uploadAllPhoto = -1;
    /**
     * Compared against File.length() in bytes: an image of 838,861 bytes goes to compression, one
     * of 838,860 bytes is uploaded as it is.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 838860.8F;
    /**
     * Public Downloads directory; pressV writes each transcoded video here as <current
     * millis>.mp4.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .getAbsolutePath();

    /**
     * Retry counts keyed by uuid, read as zero when absent. uploadPhoto uses it for Qiniu results
     * that ask for a retry, and uploadPhotoToS3 uses it for failed S3 requests.
     */
    private Map<String, Integer> uploadRetryCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // One UploadManager serves both Qiniu paths, uploadQiNiuPhoto and uploadPhoto.
        uploadManager = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();
        // The receiver is registered for as long as the service exists and is released in
        // onDestroy, which stopSelf in stopUpload leads to.
        receiver = new NetworkReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("uploadRecordPhotoList")) {
                ArrayList<RecordUploadPhoto> intentList = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
                if (intentList != null) {
                    uploadAllPhoto = intentList.size(); // 全部图片的总数目
                    for (RecordUploadPhoto photo : intentList) {
                        String uuid = photo.getUuid();
                        // Example: an intent with u1 and u2, then a second one with u2 and u3,
                        // appends only u3. startUpload then starts only u3, because u1 and u2 are
                        // already in uploadList.
                        if (!uuidList.contains(uuid)) {
                            photoList.add(photo);
                            uuidList.add(uuid);
                        }
                    }

                    startUpload();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Synchronized on the service, like the other queue methods, so two calls cannot both see a
     * uuid as not started. Each pass walks the whole queue and needs no state other than the photo
     * itself to pick a route.
     */
    public synchronized void startUpload() {
        if (photoList != null && photoList.size() > 0) {
            // Set before any request starts, because the Qiniu cancellation signals read this flag
            // and a false value would abort the puts at once.
            uploading = true;

            for (int i = 0; i < photoList.size(); i++) {
                final RecordUploadPhoto photo = photoList.get(i);
                String uuid = photo.getUuid();
                // uploadList holds uuids already started, so repeated calls from onStartCommand
                // and connectivity changes never start the same photo twice. Uuids leave it on
                // success or failure, and all of them when the network drops.
                if (!uploadList.contains(uuid)) {
                    uploadList.add(uuid);
                    final long batchId = photo.getBatchId(); // 批次号
                    String location = photo.getLocation(); // 地点
                    String description = photo.getDesc(); // 描述
                    String date = photo.getTakenDate(); // 时间
                    String title = photo.getTitle(); // 标题
                    int mAlbumId = photo.getAlbumId(); // 智能相册id
                    List<Student> studentVos = photo.getStudents(); // 宝宝列表
                    LogUtils.d("zkf studentVos size:" + studentVos.size());
                    List<Integer> center_tag_ids = photo.getCenter_tag_ids();// 标签数组

                    // Student ids are sent as strings, e.g. students with ids 7 and 12 give {"7",
                    // "12"}.
                    String[] students = new String[studentVos.size()];
                    // Sized to the tag list so that toArray below fills it in place.
                    Integer[] ids = new Integer[center_tag_ids.size()];

                    for (int j = 0; j < studentVos.size(); j++) {
                        students[j] = String.valueOf(studentVos.get(j).getStudentId());
                    }

                    // The base name lies between the last '/' and the last '.', e.g.
                    // "/a/b/IMG_01.jpg" gives "IMG_01", so s becomes "media_IMG_01." plus the type
                    // from FileUtil.getFileType. It is built before the image path is replaced
                    // below, so the key keeps the original base name, not the millis-named copy.
                    final String s = String.format("media_%s.%s", photo.getPhotoUri().substring(photo.getPhotoUri().lastIndexOf("/") + 1, photo.getPhotoUri().lastIndexOf(".")), FileUtil.getFileType(photo.getPhotoUri()));

                    // For images, the bitmap from ImageUtils is saved as a new jpg under
                    // GPU_IMAGE_PATH, named by the current millis. The photo's path switches to
                    // that copy only if the file exists, and every later size check, compression
                    // and upload then reads the copy.
                    if (FileUtil.isFileImage(photo.getPhotoUri())) {
                        String file_name = ConstantValues.GPU_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
                        Bitmap bitmap = ImageUtils.rotaingImageView(ImageUtils.readPictureDegree(photo.getPhotoUri()),ImageUtils.returnBitmap(photo.getPhotoUri()));
                        ImageUtils.saveBitmapFile(bitmap, file_name);
                        File file = new File(file_name);
                        if (file.exists()) {
                            photo.setPhotoUri(file_name);
                        }
                    }
                    // Two routes. Batch id -1 with a connection asks photobatch for an id and uses
                    // image_upload_v2, which can lead to S3. Otherwise qiniu_img is called with
                    // the photo's own batch id, so an offline photo with batch id -1 is sent there
                    // with upload_flag -1.
                    if (batchId == -1 && Utils.isNetworkConnected()) {
                        String url = ConstantValues.API_HOST + "/api/photobatch/";
                        // The service is passed as the owner of the request, the same object later
                        // given to HttpManager.cancel in stopUpload and on a lost connection.
                        HttpManager.post(url, RecordUploadService.this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                            @Override
                            public NetworkBean.GetBatchIdRsp analyseResult(String responseText) {
                                return JsonUtils.fromJson(responseText, NetworkBean.GetBatchIdRsp.class);
                            }

                            @Override
                            public void onSuccess(NetworkBean.GetBatchIdRsp rsp) {
                                // Without a batch id the photo is reported as failed.
                                if (rsp != null) {
                                    // This route sends no tag ids and no album id;
                                    // postToGetUploadImgInfo reads center_tag_id and
                                    // assessment_subject_id from the photo instead.
                                    postToGetUploadImgInfo(photo, rsp.id, location, description, date, title,
                                            s, students);
                                } else {
                                    uploadFinished(photo.getUuid(), false);
                                }
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg, String responseText) {
                                uploadFinished(photo.getUuid(), false);
                            }
                        });
                    } else {
                        // current is the photo's one-based position in the queue at the time of
                        // this pass.
                        postToGetQiNiu(photo, i + 1, batchId, location, description, date, title,
                                s, students, center_tag_ids.toArray(ids), mAlbumId);
                    }
                }
            }
        } else {
            // An empty or null queue only clears the flag; the service is stopped elsewhere, once
            // an upload empties the queue.
            uploading = false;
        }
    }

    /**
     * @param batchId  上传标识
     * @param location 地点
     * @param desc     描述
     * @param backDate 创建时间
     * @param title    标题
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int current, final long batchId, final String location, final String desc, final String backDate, final String title, final String qiNiuKey, final
    String[] students, Integer[] ids, int album_id) {
        // Asks the API for a Qiniu key and token for one photo, sending its metadata, album and
        // students. On success the file is compressed, transcoded or uploaded as it is; on failure
        // the photo is reported failed.
        String url = ConstantValues.API_HOST + "/api/photo/qiniu_img/";
        JsonObject params = new JsonObject();
        LogUtils.d("photobatch(uplodflag):" + batchId);
        params.addProperty("upload_flag", batchId);
        params.addProperty("location", location);
        params.addProperty("title", title);
        params.addProperty("comments_and_observations", desc);
        params.addProperty("back_date", backDate);
        params.addProperty("qiniu_key", qiNiuKey);
        params.addProperty("upload_type", "galleryv3");
        params.addProperty("batch_number", photo.getBatch_number());

        // The albums field is a one-element array holding the photo's album id.
        JsonArray albums = new JsonArray();
        albums.add(album_id);
        params.add("albums", albums);
        JsonArray studentIDs = new JsonArray();
        // A null or empty student array still sends an empty "students" array.
        if (students != null && students.length > 0) {
            for (String student : students) {
                studentIDs.add(student);
            }
        }
        params.add("students", studentIDs);

        JsonArray center_tag_ids1 = new JsonArray();
        // ids comes from center_tag_ids.toArray, so it has one element per tag.
        for (Integer id : ids) {
            center_tag_ids1.add(id);
        }
        params.add("tags_array", center_tag_ids1);
        LogUtils.d("zkf params:" + params.toString());
        System.out.println(params.toString());
        HttpManager.post(url, params, RecordUploadService.this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {
            @Override
            public void onFailed(int errorCode, String errorMsg, String responseText) {
                // The photo leaves all three lists, so a new start intent can queue it again.
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public NetworkBean.PostToGetQiNiuRsp analyseResult(String responseText) {
                LogUtils.out("Moment Upload 2 >" + responseText);
                return JsonUtils.fromJson(responseText, NetworkBean.PostToGetQiNiuRsp.class);
            }

            @Override
            public void onSuccess(final NetworkBean.PostToGetQiNiuRsp rsp) {
                // The path is read when the response arrives, so it may already be the rotated
                // copy made in startUpload.
                final String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);
                LogUtils.d("zkf photoUri :" + photoUri);
                LogUtils.out("uploadFile :" + uploadFile.length());
                // isImage only checks for the .jpeg, .jpg or .png extension, so any other file,
                // e.g. "clip.gif", takes the video branch through pressV. An image over the limit
                // is compressed on a ThreadPool thread; a smaller image is uploaded at once.
                if (isImage(photoUri) && (uploadFile.length() > UPLOAD_FILE_MAX_SIZE)) {
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            compressImage(photo, uploadFile, current, rsp);
                        }
                    });
                } else if (!isImage(photoUri)) {
                    Log.e("mcl", "视频压缩");
                    // pressV itself posts a progress event before transcoding and hands the result
                    // to uploadQiNiuPhoto.
                    FFmpeg ffmpeg = FFmpeg.getInstance(RecordUploadService.this);
                    pressV(ffmpeg, photoUri, photo, current, rsp);
                    String videoPath = outputDir + File.separator + System.currentTimeMillis() + "." + "mp4";
                } else {
                    LogUtils.out("zkf 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, current, rsp);
                }
            }
        });
    }

    /**
     * Runs on a ThreadPool thread and blocks on the service's lock, like the other synchronized
     * queue methods. The output file under IMAGE_COMPRESS_PATH is named by the current millis.
     */
    private synchronized void compressImage(final RecordUploadPhoto photo, File uploadFile, final int current, final NetworkBean.PostToGetQiNiuRsp rsp) {
        File outFile = new File(ConstantValues.IMAGE_COMPRESS_PATH + System.currentTimeMillis() + ".jpg");
        File file = CompressImage.compressBitmap(uploadFile.getAbsolutePath(),
                838860L, outFile);
        // Upload continues only when compression returned an existing file; otherwise the photo is
        // reported as failed. The target is 838860 bytes, just under UPLOAD_FILE_MAX_SIZE.
        if (file != null && file.exists()) {
            // The path is switched first, because uploadQiNiuPhoto reads the file to send from the
            // photo.
            photo.setPhotoUri(file.getAbsolutePath());
            LogUtils.out("压缩后大小:" + file.length());
            uploadQiNiuPhoto(photo, current, rsp);
        } else {
            uploadFinished(photo.getUuid(), false);
        }
    }

    private void compressVideo1(FFmpeg ffmpeg, final String photoUri, final RecordUploadPhoto photo, final int current, final
    NetworkBean.PostToGetQiNiuRsp rsp) {
        final String[] command={"-i",photoUri};
        try {
            ffmpeg.execute(command,new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String message) {
                    Log.e("dml", "onProgress: message is " + message);
                    if (message.contains("Stream #0:0")) {
                        String value = message.substring(0, message.indexOf("kb/s"));
                        int start = value.lastIndexOf(",");
                        if (start != -1) {
                            start += 1;
                            String s = value.substring(start, value.length());
                            try {
                                Integer integer = Integer.valueOf(Integer.parseInt(s.trim()));
                                if (integer > 1024) {
                                    Log.e("mcl", "视频压缩大于1024");
                                    pressV(ffmpeg, photoUri, photo, current, rsp);
                                } else {
                                    Log.e("mcl", "视频压缩小于1024");
                                    uploadQiNiuPhoto(photo, current, rsp);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    Log.e("dml", "onFailure: message is " + s);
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
     * Re-encodes the video to H.264 and uploads the result to Qiniu with the key and token in rsp.
     * A failed transcode, or a call while the FFmpeg instance is already running a command,
     * reports the photo failed rather than waiting.
     */
    private void pressV(FFmpeg ffmpeg, final String photoUri, final RecordUploadPhoto photo, final int current, final NetworkBean.PostToGetQiNiuRsp rsp) {
        // Named by the current millis in outputDir, so two videos started in the same millisecond
        // would share a path.
        final String outputPath = outputDir + File.separator + System.currentTimeMillis() + "." + "mp4";
        // A single thread, libx264 with CRF 30 (a higher CRF gives a smaller, lower-quality file)
        // and the superfast preset; FFmpeg writes the output to outputPath.
        final String[] cmd = new String[]{"-threads", "1", "-i", photoUri, "-c:v", "libx264", "-crf", "30", "-preset", "superfast", outputPath};
        // This type 2 event carries no uuid and no percent, so subscribers get only a generic
        // progress signal while the transcode runs.
        PhotoUploadProgressEvent event1 = new PhotoUploadProgressEvent();
        event1.setType(2);
        event1.setFailed(false);
        EventBus.getDefault().post(event1);
        try {
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String message) {
                    LogUtils.d("zkf message:" + message);
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // The upload must read the transcoded file, so the path is switched before
                    // uploadQiNiuPhoto reads it.
                    photo.setPhotoUri(outputPath);
                    uploadQiNiuPhoto(photo, current, rsp);
                    Log.e("mcl", "视频上传成功");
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
     * Puts the file at the photo's current path under the key and token from qiniu_img. The
     * completion handler updates the shared lists and posts the result event; the progress handler
     * posts throttled type 2 events.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int current, final NetworkBean.PostToGetQiNiuRsp rsp) {
        uploadManager.put(photo.getPhotoUri(), rsp.qiniu_key, rsp.uptoken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo resp, JSONObject jsonObject) {
                String uuid = photo.getUuid();
                // A cancelled put changes no list: the photo stays in photoList. After a lost
                // connection, uploadList has been cleared, so the photo is started again on
                // reconnect.
                if (resp.isCancelled()) {
                    return;
                }
                // A 579 or a 201 status counts as success along with isOK().
                if (resp.isOK() || resp.statusCode == 579 || resp.statusCode == 201) {
                    PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // This repeats the branch condition, so ok is true here and the removal below
                    // runs.
                    event.setOk(resp.isOK() || resp.statusCode == 579 || resp.statusCode == 201);

                    if (event.isOk()) {
                        for (int m = photoList.size() - 1; m >= 0; m--) {
                            RecordUploadPhoto item = photoList.get(m);
                            if (item.getUuid().equals(uuid)) {
                                photoList.remove(m);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    }
                    // Only the last photo to finish sets refresh, and uploading is cleared before
                    // the event goes out.
                    if (photoList.size() <= 0) { // 如果为空则刷新
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        event.setRefresh(false);
                    }

                    // The event is posted before stopUpload, so subscribers see the final refresh
                    // before the service stops.
                    EventBus.getDefault().post(event);
                    if (photoList.size() <= 0) {
                        stopUpload();
                    }
                } else {
                    PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                    event.setUuid(uuid);
                    event.setType(3);
                    event.setFailed(true);
                    // Unlike success, failure also drops the uuid from uuidList, so a later intent
                    // can queue the same photo again.
                    uuidList.remove(uuid);
                    uploadList.remove(uuid);

                    for (int m = photoList.size() - 1; m >= 0; m--) {
                        RecordUploadPhoto item = photoList.get(m);
                        if (item.getUuid().equals(uuid)) {
                            photoList.remove(m);
                            break;
                        }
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
                double percent_d = percent * 100;
                // Throttles progress events. level holds a fifth of the last reported percent,
                // rounded down, and a report passes only when a fifth of the new percent, rounded
                // down, exceeds it, so events come at most once per 5%.
                if ((int) (percent_d / 5) <= level) {
                    return;
                }
                // Example: 0.12 gives 12%, 12/5 = 2 > 0, so 12% is posted and level becomes 2.
                // Then 14% gives 2 and is skipped, and 15% gives 3 and is posted. The first report
                // therefore comes at 5% or more.
                level = (int) (percent_d / 5);
                String uuid = photo.getUuid();
                PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                event.setType(2);
                event.setUuid(uuid);
                event.setFailed(false);
                event.setPercent((int) percent_d);
                EventBus.getDefault().post(event);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Cancellation follows the uploading flag, so stopUpload or a network loss aborts
                // every put still in flight.
                return !uploading;
            }
        }));
    }

    /**
     * Qiniu upload for the image_upload_v2 route, using the key and token from UploadPhotoRsp.
     * Retryable results re-put the same file with the same token; other results finish the photo.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        uploadManager.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo resp, JSONObject jsonObject) {
                String uuid = photo.getUuid();
                if (resp.isCancelled()) {
                    return;
                }
                if (resp.needRetry()) {
                    if (!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid, 0);
                    }
                    // Counts 0 to 3 lead to a re-put and are stored as 1 to 4; a count of 4 fails
                    // the photo. A photo thus gets at most five puts.
                    int retryTime = uploadRetryCount.get(uuid);
                    if (retryTime > 3) {
                        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);

                        uuidList.remove(uuid);
                        uploadList.remove(uuid);

                        for (int m = photoList.size() - 1; m >= 0; m--) {
                            RecordUploadPhoto item = photoList.get(m);
                            if (item.getUuid().equals(uuid)) {
                                photoList.remove(m);
                                break;
                            }
                        }
                        EventBus.getDefault().post(event);
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                    } else {
                        uploadRetryCount.put(uuid, retryTime + 1);
                        // The same rsp is reused, so every retry sends the same key and token.
                        uploadPhoto(photo, rsp);
                    }
                } else {
                    PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // Here only isOK() and 579 count as ok. A result that is neither ok nor
                    // retryable is reported as failed and leaves the queue.
                    event.setOk(resp.isOK() || resp.statusCode == 579);

                    if (event.isOk()) {
                        for (int m = photoList.size() - 1; m >= 0; m--) {
                            RecordUploadPhoto item = photoList.get(m);
                            if (item.getUuid().equals(uuid)) {
                                photoList.remove(m);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    } else {
                        // The type 1 event built above is never posted on this path;
                        // uploadFinished posts the failure event and may stop the service.
                        uploadFinished(uuid, false);
                        return;
                    }
                    if (photoList.size() <= 0) { // 如果为空则刷新
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        event.setRefresh(false);
                    }

                    // Unlike the S3 path, success here sends neither the refresh broadcast nor the
                    // API callback.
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
                double percent_d = percent * 100;
                if (percent_d / 10 <= level) {
                    return;
                }
                level = (int) (percent_d / 5);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return !uploading;
            }
        }));
    }

    /**
     * Clearing the flag makes every Qiniu cancellation signal report cancelled, so in-flight puts
     * end in the cancelled branch, which leaves the lists alone. stopSelf then ends the service,
     * and onDestroy releases the receiver.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConnectivityChanged(boolean connected, int type) {
        // Only Wi-Fi and mobile count as connected; any other type is handled like a disconnect,
        // which pauses uploading until the network is back, keeping the queue.
        if (connected && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)) {
            // While uploading, everything already started has its uuid in uploadList, so another
            // pass would only pick up photos added since; skipping avoids a duplicate pass on
            // repeated connect events.
            if (uploading) {
                return;
            }
            startUpload();
        } else {
            uploading = false;
            // Clearing uploadList makes every queued photo eligible again. On reconnect,
            // startUpload runs each photo's whole route again, including a new photobatch request
            // for a photo whose batch id is still -1.
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * Decides by extension alone, ignoring case: "IMG.JPG" is an image, while "a.heic" is not and
     * goes to the video branch in postToGetQiNiu.
     */
    private boolean isImage(String file_path) {
        if (file_path.toLowerCase().endsWith(".jpeg")
                || file_path.toLowerCase().endsWith(".jpg")
                || file_path.toLowerCase().endsWith(".png")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param batchId  上传标识
     * @param location 地点
     * @param desc     描述
     * @param backDate 创建时间
     * @param title    标题
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, long batchId, String location, String desc, String backDate, String title, final String qiNiuKey, final
    String[] students) {
        // Registers the photo with image_upload_v2 under the batch id just created. The answer
        // decides between a Qiniu upload and a direct S3 upload, and large images are compressed
        // first on either route.
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject params = new JsonObject();
        params.addProperty("upload_flag", batchId);
        // Empty title, location and description are sent as a single space rather than an empty
        // string.
        params.addProperty("title", TextUtils.isEmpty(title) ? " " : title);
        // An empty date falls back to today's date as yyyy-MM-dd, taken from the device clock in
        // the default time zone.
        params.addProperty("back_date", TextUtils.isEmpty(backDate) ? new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis())) : backDate);
        params.addProperty("location", TextUtils.isEmpty(location) ? " " : location);
        params.addProperty("comments_and_observations", TextUtils.isEmpty(desc) ? " " : desc);
        params.addProperty("qiniu_key", qiNiuKey);
        params.addProperty("upload_type", "galleryv2");

        params.addProperty("center_tag_id", photo.getCenter_tag_id());
        params.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        params.addProperty("batch_number", photo.getBatch_number());

        JsonArray studentIDs = new JsonArray();
        // students is the array built in startUpload, the only caller, so it is not null here.
        for (String student : students) {
            studentIDs.add(student);
        }
        params.add("students", studentIDs);

        String photoPath = photo.getPhotoUri();
        File file = new File(photoPath);
        // The size is that of the file at the current path, which may be the rotated copy;
        // File.length() gives 0 for a file that does not exist.
        params.addProperty("file_size", file.length());

        System.out.println(params.toString());

        HttpManager.post(url, params, RecordUploadService.this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String responseText) {
                return JsonUtils.fromJson(responseText, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp rsp) {
                final String photoUri = photo.getPhotoUri();
                final File file = new File(photoUri);
                // aws3直传
                if (TextUtils.isEmpty(rsp.getType()) || !rsp.getType().equals("aws3")) {
                    final String photoPath = photo.getPhotoUri();
                    final File upload_File = new File(photoPath);
                    if (isImage(photoPath) && (upload_File.length() > UPLOAD_FILE_MAX_SIZE)) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File f = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }
                                // Luban runs the compression and reports through the listener;
                                // ignoreBy(100) leaves files under 100 KB alone, which never
                                // applies here because only files over the limit reach this point.
                                Luban.with(getApplicationContext())
                                        .load(upload_File)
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
                                                // Unlike compressImage, a failed compression here
                                                // still uploads the original file instead of
                                                // reporting the photo failed.
                                                uploadPhoto(photo, rsp);
                                            }
                                        }).launch();
                            }
                        });
                    } else {
                        LogUtils.out("不需要压缩,文件大小:" + upload_File.length());
                        uploadPhoto(photo, rsp);
                    }
                } else {
                    final String photoPath = photo.getPhotoUri();
                    final File upload_File = new File(photoPath);
                    if (isImage(photoPath) && (upload_File.length() > UPLOAD_FILE_MAX_SIZE)) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File f = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }
                                Luban.with(getApplicationContext())
                                        .load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:" + file.length());
                                                // 直接上传到S3
                                                uploadPhotoToS3(photo, rsp);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // As on the Qiniu route, a failed compression falls
                                                // back to uploading the original file.
                                                uploadPhotoToS3(photo, rsp);
                                            }
                                        }).launch();
                            }
                        });
                    } else {
                        uploadPhotoToS3(photo, rsp);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String responseText) {
                uploadFinished(photo.getUuid(), false);
            }
        });
    }

    /**
     * Posts the file as a multipart form to the action URL from the API's credentials and reports
     * the result through uploadFinished. A failed request is retried with the same credentials; a
     * 204 answer also triggers the API callback.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        String actionUrl = rsp.getCredentials().getAction();
        Map<String, Object> formData = new HashMap<>();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean bean : rsp.getCredentials().getFields()) {
            formData.put(bean.getName(), bean.getValue());
        }
        File uploadFile = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();

        if (rsp != null) {
            RequestBody fileBody;
            // Any file that FileUtil does not treat as video, a jpg included, is sent as
            // image/png.
            if (FileUtil.isVideo(uploadFile.getAbsolutePath())) {
                fileBody = RequestBody.create(MediaType.parse("video/mp4"), uploadFile);
            } else {
                fileBody = RequestBody.create(MediaType.parse("image/png"), uploadFile);
            }
            String fileName = uploadFile.getName();

            // The credential fields are added first and the file part last, the order S3 form
            // uploads expect.
            for (UploadPhotoRsp.CredentialsBean.FieldsBean bean : rsp.getCredentials().getFields()) {
                builder.addFormDataPart(bean.getName(), bean.getValue());
            }
            builder.addFormDataPart("file", fileName, new ProgressRequestBody(
                    fileBody, new ProgressRequestListener() {

                int level = 0;
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // done turns true once the request body has been fully written, before any
                    // HTTP response arrives. The photo is counted as finished only once S3 has
                    // answered, in onResponse.
                    if (done) {
                        return;
                    } else {
                        DecimalFormat df = (DecimalFormat) NumberFormat
                                .getInstance();
                        df.setMaximumFractionDigits(R.attr.scale);
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        double d = (double) Math.round(bytesWritten * 100);
                        double c = contentLength;
                        double f = d / c;
                        if (f / 10 <= level) {
                            return;
                        }
                        level = (int) (f / 5);
                    }
                }
            }));
        }
        // The request is tagged with the application context. Each call builds its own client with
        // a Stetho network interceptor and a 15-second read timeout.
        Request request = new Request.Builder().url(actionUrl).post(builder.build()).tag(getApplicationContext()).build();
        mOkHttpClient.newBuilder().addNetworkInterceptor(new StethoInterceptor()).readTimeout(15000,
                TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // While the photo is still pending, a failed request is sent again, at most four
                // times, counted in uploadRetryCount as on the Qiniu path; a photo paused by a
                // network loss is sent again on reconnect.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A uuid missing from uploadList means the connection dropped (the list
                        // was cleared) or the photo is already done. Nothing is retried then, and
                        // a paused photo stays in photoList for the next startUpload.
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
                // Only the status line is used, so the body is closed before it is read, which
                // releases the connection.
                response.body().close();
                String s = response.toString();
                boolean ok = false;
                if (!TextUtils.isEmpty(s) && s.contains("code")) {
                    int index = s.indexOf("code");
                    // OkHttp's Response.toString() reads like "Response{protocol=..., code=204,
                    // message=..., url=...}". index + 5 skips "code=" and the next four characters
                    // are taken, e.g. "204,", so only a 204 status leads to the server callback.
                    // Any other status reports the photo failed.
                    String substring = s.substring(index + 5, index + 9);
                    ok = substring.contains("204");
                }
                final boolean success = ok;
                // The verdict is handed to the main thread, like the failure path, so the queue is
                // updated there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
                            // The API callback runs only after uploadFinished has removed the
                            // photo, so its outcome cannot change the queue.
                            callBack(rsp);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs once an upload has ended: ok (S3 answered 204) takes the photo off the queues as
     * uploaded; otherwise (another answer, a request that failed five times, no batch or upload
     * info, a failed compression or transcode) it is reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        // A failure takes the uuid out of all three lists, unlike success, which keeps it in
        // uuidList.
        if (!ok) {
            PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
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
        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
        event.setType(1);
        event.setUuid(uuid);
        event.setFailed(false);
        // ok is true on this path, so the removal below always runs.
        event.setOk(true);

        if (event.isOk()) {
            for (int m = photoList.size() - 1; m >= 0; m--) {
                RecordUploadPhoto item = photoList.get(m);
                if (item.getUuid().equals(uuid)) {
                    photoList.remove(m);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }
        // Only the last photo to finish asks subscribers to refresh, and uploading is cleared
        // first.
        if (photoList.size() <= 0) { // 如果为空则刷新
            event.setRefresh(true);
            uploading = false;
        } else {
            event.setRefresh(false);
        }

        // The event goes out before stopUpload so subscribers see it before the service stops.
        EventBus.getDefault().post(event);
        if (photoList.size() <= 0) {
            stopUpload();
        }
        // The refresh broadcast follows every accepted S3 upload, whether or not the
        // queue is empty.
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }

    /**
     * Tells the API that an S3 upload has finished by posting callback_url_data under "data" to
     * API_HOST plus callback_url. The response is taken as raw text, and nothing here touches the
     * queue or the progress events.
     */
    private void callBack(UploadPhotoRsp rsp) {
        String url = ConstantValues.API_HOST + rsp.getCallback_url();
        JsonObject object = new JsonObject();
        object.addProperty("data", rsp.getCallback_url_data());
        HttpManager.post(url, object, RecordUploadService.this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String s) {
                boolean contains = s.contains("id");
            }

            @Override
            public String analyseResult(String responseText) {
                return responseText;
            }
        });
    }

}
