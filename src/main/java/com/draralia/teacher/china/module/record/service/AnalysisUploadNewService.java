/*
 * Runs as a started Android service that uploads a queue of locally created record photos and
 * videos one at a time, always working on the head of photoList. Each item first gets upload info
 * from the app server, creating a batch through /api/photobatch/ when its batch id is -1. It may
 * then be rotated into a copy, compressed with Luban or transcoded with FFmpeg, and is sent either
 * to Qiniu through UploadManager or to S3 as an OkHttp multipart POST. When an upload ends, the
 * item leaves the lists, a PhotoUploadProgressEvent goes out on EventBus and the next item starts;
 * the service stops once the queue is empty. The volatile uploading flag is shared by the queue,
 * the connectivity listener and the Qiniu cancellation signal, and pauses and resumes this chain.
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
 * 上传本地创建的记录
 */
public class AnalysisUploadNewService extends Service implements OnConnectivityChangedListener {
    /**
     * Matches the system connectivity broadcast; onCreate registers it with a NetworkReceiver that
     * is handed this service as its OnConnectivityChangedListener.
     */
    private IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    private UploadManager uploadManager;
    /**
     * Pending queue whose head is the item being worked on. An item leaves only when its upload
     * ends, so a restart after a network loss begins again with the same item.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Every uuid accepted by onStartCommand, used to drop duplicates from later intents. Failure
     * paths remove the uuid so it can be queued again, but success paths keep it, so a finished
     * uuid sent again is ignored while the service lives.
     */
    private ArrayList<String> uuidList;
    /**
     * Uuids whose upload has been started; startUpload drops a head item already listed here.
     * onConnectivityChanged clears it on network loss so the paused head is started again.
     */
    private ArrayList<String> uploadList;
    private NetworkReceiver receiver;
    /**
     * Read by the UpCancellationSignal given to each Qiniu put, so setting it false cancels those
     * puts; when false, the next intent or a reconnect calls startUpload.
     */
    private volatile boolean uploading = false;
    private int uploadAllPhoto = -1;
    /**
     * Retry counts per uuid, shared by both Qiniu paths and the S3 path; entries are never removed
     * in this class.
     */
    private Map<String, Integer> uploadRetryCount;
    /**
     * Byte threshold: an image whose File.length() is above it is compressed with Luban before
     * upload. Videos are not measured against it.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 838860.8F;
    /**
     * Public Downloads folder, where pressV writes each transcoded video as <millis>.mp4.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();


    @Override
    public void onCreate() {
        // Creates the lists and registers the connectivity receiver; onDestroy unregisters it, so
        // the two calls must stay paired.
        super.onCreate();
        uploadManager = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();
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
        // A null intent, which Android passes on a sticky restart, or an intent without the
        // uploadRecordPhotoList extra changes nothing.
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<RecordUploadPhoto> list = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            if (list != null) {
                uploadAllPhoto = list.size();
                // Only items whose uuid has not been seen are appended, so duplicates inside one
                // list and across intents are dropped: with an empty uuidList, a list A, B, A
                // queues A then B.
                for (RecordUploadPhoto Photo : list) {
                    String uuid = Photo.getUuid();
                    if (uuidList.contains(uuid)) {
                        continue;
                    }
                    photoList.add(Photo);
                    uuidList.add(uuid);
                }
                // Starts the chain only when idle. While uploading, the running chain reaches the
                // new items, because each finish calls startUpload again.
                if (!uploading)
                    startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Begins the head of photoList, or clears uploading when the queue is empty. The head stays
     * queued until its upload ends; the end paths remove it and call this method again, which
     * walks the queue one item at a time.
     */
    public synchronized void startUpload() {
        if (photoList != null && photoList.size() > 0) {
            uploading = true;
            final RecordUploadPhoto photo = photoList.get(0);
            final String uuid = photo.getUuid();
            // A head whose uuid is already in uploadList is removed from photoList, and the method
            // recurses to try the next item.
            if (uploadList.contains(uuid)) {
                photoList.remove(0);
                startUpload();
                return;
            }
            uploadList.add(uuid);
            //上传七牛需要的字段
            final long batchId = photo.getBatchId();//图片所属照片夹的id
            final String location = photo.getLocation();//位置
            final String desc = photo.getDesc();//评论,注释
            final String backDate = photo.getTakenDate();//拍摄日期
            final String title = photo.getTitle();//标题
            final int albumId = photo.getAlbumId();
            final List<Student> students = photo.getStudents();
            // getStudents and getCenter_tag_ids must return non-null lists, since both are sized
            // with no check.
            LogUtils.d("asmith studentVos size:" + students.size());
            final List<Integer> center_tag_ids = photo.getCenter_tag_ids();
            // Student ids as strings, in list order. tagIds is only sized here; toArray fills it
            // in the postToGetQiNiu branch.
            final String[] studentIds = new String[students.size()];
            final Integer[] tagIds = new Integer[center_tag_ids.size()];
            for (int index = 0; index < students.size(); index++) {
                studentIds[index] = String.valueOf(students.get(index).getStudentId());
            }
            // Builds the storage key from the path before any rotation: the name between the last
            // '/' and the last '.', plus FileUtil.getFileType, so .../DCIM/abc.jpg gives
            // media_abc.<type>. A path whose last dot is not after its last slash makes substring
            // throw.
            final String qiniu_flag = String.format("media_%s.%s", photo.getPhotoUri()
                    .substring(photo.getPhotoUri().lastIndexOf("/") + 1, photo.getPhotoUri()
                            .lastIndexOf(".")), FileUtil.getFileType(photo.getPhotoUri()));

            //图片按拍摄角度旋转后另存一份,再用新路径上传
            if (FileUtil.isFileImage(photo.getPhotoUri())) {
                // The folder is created if missing, and the new bitmap is saved there as
                // <millis>.jpg. The item switches to the copy only if the file exists; otherwise
                // the original path is uploaded.
                File file = new File(ConstantValues.GPU_IMAGE_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imagePath = ConstantValues.GPU_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
                int degree = ImageUtils.readPictureDegree(photo.getPhotoUri());
                Bitmap cropBitmap = ImageUtils.rotaingImageView(degree, ImageUtils.returnBitmap(photo.getPhotoUri()));
                ImageUtils.saveBitmapFile(cropBitmap, imagePath);
                if (new File(imagePath).exists()) {
                    photo.setPhotoUri(imagePath);
                }
            }
            // With no batch id (-1) and a network, a batch is created first and the item takes the
            // galleryv2 route. Every other case, including -1 while offline, takes the
            // observationrecord route through postToGetQiNiu.
            if (batchId == -1 && Utils.isNetworkConnected()) {
                HttpManager.post(ConstantValues.API_HOST + "/api/photobatch/", this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                    @Override
                    public NetworkBean.GetBatchIdRsp analyseResult(String body) {
                        return JsonUtils.fromJson(body, NetworkBean.GetBatchIdRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetBatchIdRsp data) {
                        // A null parse result ends the item as failed, which also starts the next
                        // one.
                        if (data != null) {
                            postToGetUploadImgInfo(photo, data.id, location, desc, backDate, title, qiniu_flag, studentIds);
                        } else {
                            uploadFinished(photo.getUuid(), false);
                        }
                    }

                    @Override
                    public void onFailed(int status, String message, String body) {
                        uploadFinished(photo.getUuid(), false);
                    }
                });
            } else {
                // center_tag_ids.toArray fills tagIds; current is always passed as 1 from here.
                postToGetQiNiu(photo, 1, batchId, location, desc, backDate, title, qiniu_flag, studentIds, center_tag_ids.toArray(tagIds), albumId);
            }

        } else {
            // An empty queue only clears the flag here; the service is stopped by the upload end
            // paths.
            uploading = false;
        }
    }

    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo,
                                             final int current,
                                             long batchId,
                                             String location,
                                             String desc,
                                             String backDate,
                                             String title,
                                             String qiniu_flag,
                                             String[] studentIds,
                                             Integer[] tagIds,
                                             int albumId) {
        // Posts the observationrecord upload request with the batch id as upload_flag, the note,
        // the storage key, the batch number and the student ids, then routes the file by the
        // reply.
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject bodyJson = new JsonObject();
        LogUtils.d("photobatch(uplodflag):" + batchId);
        bodyJson.addProperty("upload_flag", batchId);
        bodyJson.addProperty("comments_and_observations", desc);
        bodyJson.addProperty("qiniu_key", qiniu_flag);
        bodyJson.addProperty("upload_type", "observationrecord");
        bodyJson.addProperty("batch_number", photo.getBatch_number());
        //添加学生
        JsonArray array = new JsonArray();
        if (studentIds != null && studentIds.length > 0) {
            for (String studentId : studentIds) {
                array.add(studentId);
            }
        }
        bodyJson.add("students", array);
        System.out.println(bodyJson.toString());
        HttpManager.post(url, bodyJson, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public void onFailed(int status, String message, String body) {
                // The photo leaves all three lists, so a later intent can queue it again, and the
                // next photo is started.
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public UploadPhotoRsp analyseResult(String body) {
                LogUtils.out("Moment Upload 2 >" + body);
                return JsonUtils.fromJson(body, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(UploadPhotoRsp rsp) {
                //此处判断了如果文件大于某个数值之后,就取调用压缩接口进行压缩
                String photoUri = photo.getPhotoUri();//本地图片在手机的绝对路径
                // Measures the file at the current path, which for images is the rotated copy if
                // one was saved.
                final File uploadFile = new File(photoUri);
                LogUtils.d("asmith photoUri :" + photoUri);
                LogUtils.out("uploadFile :" + uploadFile.length());

                // Routes are tested in this order: large image, aws3 type, non-image, small image.
                // So a large image goes to Qiniu after compression even when the reply's type is
                // aws3.
                if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {//说明是图片,并且超过一定的size值
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    // Luban runs on ThreadPool. Either outcome uploads to Qiniu: the compressed
                    // file on success, the original on error.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            File targetDir = new File(Environment.getExternalStorageDirectory() + "/diilight/image/");
                            if (!targetDir.exists()) {
                                targetDir.mkdirs();
                            }
                            Luban.with(getApplicationContext()).load(uploadFile).ignoreBy(100).setTargetDir(targetDir.getAbsolutePath()).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File compressFile) {
                                    photo.setPhotoUri(compressFile.getPath());
                                    LogUtils.d("压缩后大小:" + compressFile.length());
                                    uploadQiNiuPhoto(photo, current, rsp);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    uploadQiNiuPhoto(photo, current, rsp);
                                }
                            }).launch();
                        }
                    });

                } else if (!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")) {
                    // Reached only by images at or under the threshold and by non-images; a video
                    // with the aws3 type is sent to S3 without transcoding.
                    uploadPhotoToS3(photo, rsp);

                } else if (!isImage(photoUri)) {
                    // Any path not ending in .jpeg, .jpg or .png, including other image types, is
                    // treated as a video and transcoded.
                    Log.e("jdoe","视频压缩");
                    FFmpeg ffmpeg = FFmpeg.getInstance(AnalysisUploadNewService.this);
                    pressV(ffmpeg,photoUri, photo, current, rsp);
                } else {
                    LogUtils.out("asmith 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, current, rsp);
                }

            }
        });
    }


    private void pressV(FFmpeg ffmpeg, String  videoPath, RecordUploadPhoto photo, int current, UploadPhotoRsp rsp) {
        // Transcodes the video with FFmpeg into outputDir and then uploads the new file to Qiniu.
        // A failed transcode, or an FFmpeg already busy with a command, ends the item as failed.
        String outputMp4file = outputDir + File.separator + System.currentTimeMillis() + ".mp4";

        // One encoder thread, libx264 at CRF 30 with the superfast preset. A higher CRF lowers
        // quality to get a smaller file, and the preset favours speed.
        final String[] cmd = new String[]{"-threads","1","-i", videoPath,"-c:v","libx264","-crf","30","-preset","superfast",outputMp4file};
        // Posted before the transcode starts, with type 2 and no uuid or percent set.
        final PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
        event.setType(2);
        event.setFailed(false);
        EventBus.getDefault().post(event);
        try {
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler(){
                @Override
                public void onProgress(String message) {
                    LogUtils.d("asmith message:"+message);
                }

                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    // photoUri is pointed at the .mp4 only after success, so a failed transcode
                    // leaves it on the source video.
                    photo.setPhotoUri(outputMp4file);
                    uploadQiNiuPhoto(photo, current, rsp);
                    Log.e("jdoe","视频上传成功");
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

    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int current, final UploadPhotoRsp rsp) {
        // Puts the file at photoUri to Qiniu with the key and token from the server reply. The
        // completion handler retries failures, and on a final result updates the lists, posts an
        // event and moves to the next item.
        uploadManager.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                final String uuid = photo.getUuid();
                // A put cancelled because uploading was cleared leaves every list unchanged, so a
                // reconnect restarts the same head.
                if (info.isCancelled()) {
                    return;
                }
                // Besides isOK(), status 201 is also taken as success.
                if (!info.isOK() && info.statusCode != 201) {
                    //上传失败，重试
                    if (!uploadRetryCount.containsKey(uuid)){
                        uploadRetryCount.put(uuid,0);
                    }
                    // Trace: the first failure stores 0, then stores 1 and retries; failures that
                    // read 1, 2 and 3 also retry. The fifth failure reads 4, which is above 3, so
                    // the item fails after five puts.
                    int retryCount = uploadRetryCount.get(uuid);
                    if (retryCount > 3) {
                        // Same steps as uploadFinished(uuid, false): a type 3 event, the uuid out
                        // of uuidList and uploadList and the item out of photoList, then the next
                        // item or stopUpload.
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
                        } else {
                            startUpload();
                        }
                        return;

                    }
                    uploadRetryCount.put(uuid,retryCount + 1);
                    // The retry reuses the same reply, so the same key and token are sent again.
                    uploadQiNiuPhoto(photo, current, rsp);
                } else {
                    // Success removes the item from photoList and uploadList but keeps its uuid in
                    // uuidList.
                    PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    event.setOk(info.isOK() || info.statusCode == 201);
                    for (int i = photoList.size() - 1; i >= 0; i--) {
                        if (photoList.get(i).getUuid().equals(uuid)) {
                            photoList.remove(i);
                            uploadList.remove(uuid);
                            break;
                        }
                    }
                    // refresh is set only on the event of the item that empties the queue.
                    if (photoList.size() <= 0) {
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        startUpload();
                        event.setRefresh(false);
                        uploading = true;
                    }
                    EventBus.getDefault().post(event);
                }

                // Once the queue is empty, stopUpload clears uploading and stops the service.
                if (photoList.size() <= 0) {
                    stopUpload();
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    int level = 0;

                    @Override
                    public void progress(String key, double percent) {
                        double percentage = percent * 100;
                        // Throttles progress events to one for each new 5% step: level holds the
                        // last step posted, percentage / 5 rounded down.
                        if ((int) (percentage / 5) <= level) {
                            return;
                        }
                        level = (int) (percentage / 5);
                        final String uuid = photo.getUuid();
                        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        event.setPercent((int) percentage);
                        EventBus.getDefault().post(event);
                    }
                },
                new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // stopUpload or a network loss clears uploading, so this signal cancels an
                        // in-flight Qiniu put when the network drops or the queue empties.
                        return !uploading;
                    }
                }));
    }


    private synchronized void uploadPhoto(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        // Qiniu put for the galleryv2 route. It differs from uploadQiNiuPhoto in that only
        // failures flagged needRetry are retried, 579 rather than 201 counts as OK, and it posts
        // no progress events.
        uploadManager.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                final String uuid = photo.getUuid();
                if (info.isCancelled()) {
                    return;
                }
                // Only failures the Qiniu SDK marks as retryable are retried here. Every other
                // result is final, and it counts as OK for isOK() or status 579; a final non-OK
                // result reports the photo failed.
                if (info.needRetry()) {
                    if (!uploadRetryCount.containsKey(uuid)){
                        uploadRetryCount.put(uuid,0);
                    }
                    int retryCount = uploadRetryCount.get(uuid);
                    // Same trace as the other Qiniu path: the fifth retryable failure reads 4 and
                    // fails the item with the same steps as uploadFinished(uuid, false).
                    if (retryCount > 3) {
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
                        } else {
                            startUpload();
                        }
                        return;
                    }
                    uploadRetryCount.put(uuid,retryCount + 1);
                    uploadPhoto(photo, rsp);
                } else if (!info.isOK() && info.statusCode != 579) {
                    uploadFinished(uuid, false);
                } else {
                    PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    event.setOk(info.isOK() || info.statusCode == 579);
                    // Always true here, because the branch above has already sent every non-OK,
                    // non-579 result to uploadFinished.
                    if (event.isOk()) {
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            if (photoList.get(i).getUuid().equals(uuid)) {
                                photoList.remove(i);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    }
                    if (photoList.size() <= 0) {
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        startUpload();
                        event.setRefresh(false);
                        uploading = true;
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

                    @Override
                    public void progress(String key, double percent) {
                        double percentage = percent * 100;
                        if (percentage / 10 <= level) {
                            return;
                        }
                        level = (int) (percentage / 5);
                    }
                },
                new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return !uploading;
                    }
                }));
    }


    public synchronized void stopUpload() {
        // Clearing uploading cancels running Qiniu puts through their signals. HttpManager.cancel
        // is then asked to stop this service's requests, and stopSelf stops the service, which
        // leads to onDestroy unregistering the receiver.
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean connected, int networkType) {
        // Any network other than Wi-Fi or mobile data is handled like a lost connection, which
        // pauses uploading until the network is back, keeping the queue: the photo in flight is
        // cancelled, its requests included, and sent again from the head.
        if (!connected || !(networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_MOBILE)) {
            uploading = false;
            // Clearing uploadList lets the next startUpload begin the paused head again rather
            // than drop it as already started.
            uploadList.clear();
            HttpManager.cancel(this);
        } else {
            // A running chain is left alone: calling startUpload again would find its head in
            // uploadList and remove it from the queue.
            if (uploading) {
                return;
            }
            startUpload();
        }
    }

    private boolean isImage(String photoUri) {
        // Case-insensitive extension test: IMG_1.JPG and a.png count as images, while clip.gif and
        // a path with no extension do not.
        return photoUri.toLowerCase().endsWith(".jpeg") || photoUri.toLowerCase().endsWith(".jpg") || photoUri.toLowerCase().endsWith(".png");
    }


    /**
     * 第二步:向服务器获取上传信息
     *
     * @param photo
     * @param batchId
     * @param location
     * @param desc
     * @param backDate
     * @param title
     * @param qiniu_flag
     * @param studentIds
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo,
                                                     long batchId,
                                                     String location,
                                                     String desc,
                                                     String backDate,
                                                     String title,
                                                     String qiniu_flag,
                                                     String[] studentIds) {
        // Step for items whose batch was just created: posts the galleryv2 upload request, then
        // sends the file to S3 or to Qiniu through uploadPhoto, depending on the reply.
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("upload_flag", batchId);
        // Empty text fields become a single space, and an empty taken date becomes today's date as
        // yyyy-MM-dd in the device's default time zone, so every property is sent with a value.
        title = TextUtils.isEmpty(title) ? " " : title;
        backDate = TextUtils.isEmpty(backDate) ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) : backDate;
        location = TextUtils.isEmpty(location) ? " " : location;
        desc = TextUtils.isEmpty(desc) ? " " : desc;
        bodyJson.addProperty("title", title);
        bodyJson.addProperty("back_date", backDate);
        bodyJson.addProperty("location", location);
        bodyJson.addProperty("comments_and_observations", desc);
        bodyJson.addProperty("qiniu_key", qiniu_flag);
        bodyJson.addProperty("upload_type", "galleryv2");
        bodyJson.addProperty("center_tag_id", photo.getCenter_tag_id());//标签id
        bodyJson.addProperty("assessment_subject_id", photo.getAssessment_subject_id());//评估维度
        bodyJson.addProperty("batch_number", photo.getBatch_number());//照片夹展示编号
        //添加学生
        JsonArray array = new JsonArray();
        // studentIds must be non-null since it is iterated directly; startUpload always passes an
        // array.
        for (String studentId : studentIds) {
            array.add(studentId);
        }
        bodyJson.add("students", array);
        final String photoUri = photo.getPhotoUri();
        // file_size is the length of the file at photoUri before any compression, so the uploaded
        // file may be smaller than reported.
        bodyJson.addProperty("file_size", new File(photoUri).length());//文件大小
        System.out.println(bodyJson.toString());
        HttpManager.post(url, bodyJson, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String body) {
                return JsonUtils.fromJson(body, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(UploadPhotoRsp rsp) {
                //此处判断了如果文件大于某个数值之后,就取调用压缩接口进行压缩
                final String photoUri = photo.getPhotoUri();//本地图片在手机的绝对路径
                final File upload_File = new File(photoUri);

                // Unlike postToGetQiNiu, the aws3 type is tested first here, so large images bound
                // for S3 are compressed on the way there.
                if (!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")) {
                    if (isImage(photoUri) && upload_File.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File targetDir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!targetDir.exists()) {
                                    targetDir.mkdirs();
                                }
                                //此处使用ApplicationContext,避免内存泄露
                                Luban.with(getApplicationContext()).load(upload_File).ignoreBy(100).setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File compressFile) {
                                        photo.setPhotoUri(compressFile.getPath());
                                        LogUtils.d("压缩后大小:" + compressFile.length());
                                        uploadPhotoToS3(photo, rsp);
                                    }

                                    // A compression failure uploads the uncompressed file.
                                    @Override
                                    public void onError(Throwable e) {
                                        uploadPhotoToS3(photo, rsp);
                                    }
                                }).launch();
                            }
                        });

                    } else {
                        uploadPhotoToS3(photo, rsp);
                    }
                } else {
                    final String photoUri1 = photo.getPhotoUri();//本地图片在手机的绝对路径
                    final File upload_File1 = new File(photoUri1);

                    // Non-aws3 replies go to Qiniu through uploadPhoto; a large image is
                    // compressed first, and a compression error uploads the original.
                    if (isImage(photoUri1) && upload_File1.length() > UPLOAD_FILE_MAX_SIZE) {//说明是图片,并且超过一定的size值
                        LogUtils.out("需要压缩,文件大小:" + upload_File1.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File targetDir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!targetDir.exists()) {
                                    targetDir.mkdirs();
                                }
                                //此处使用ApplicationContext,避免内存泄露
                                Luban.with(getApplicationContext()).load(upload_File1).ignoreBy(100).setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File compressFile) {
                                        photo.setPhotoUri(compressFile.getPath());
                                        LogUtils.d("压缩后大小:" + compressFile.length());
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

            // A failed request reports the photo failed and drops it from the queues.
            @Override
            public void onFailed(int status, String message, String body) {
                uploadFinished(photo.getUuid(), false);
            }
        });
    }


    /*
         * 上传文件到Amazon S3
         */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {

        //构造OkHttpClient
        OkHttpClient httpClient = new OkHttpClient();
        // Builds an S3 POST form from the reply's credentials and posts it to credentials.action.
        // Each credential field becomes a form part and the file becomes the part named file; any
        // result goes to the main thread.
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String url = rsp.getCredentials().getAction();//上传地址
        //构建要传入的KEY-VALUE值
        HashMap<String, String> keyValue = new HashMap<>();
        List<UploadPhotoRsp.CredentialsBean.FieldsBean> fields = rsp.getCredentials().getFields();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean field : fields) {
            keyValue.put(field.getName(), field.getValue());
        }
        //获取文件对象
        File file = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();
        if (rsp != null) {
            RequestBody fileBody = null;
            // A file FileUtil.isVideo accepts is sent as video/mp4; every other file is labelled
            // image/png, whatever its real format.
            if (FileUtil.isVideo(file.getAbsolutePath())) {
                fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            }
            String fileName = file.getName();
            List<UploadPhotoRsp.CredentialsBean.FieldsBean> filedsBeans = rsp.getCredentials().getFields();
            // S3 POST forms read the policy fields before the file, so every credential field is
            // added here and the file part only afterwards.
            for (UploadPhotoRsp.CredentialsBean.FieldsBean fieldsbean : filedsBeans) {
                requestBody.addFormDataPart(fieldsbean.getName(), fieldsbean.getValue());
            }
            //包装进度条
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, new ProgressRequestListener() {
                int level = 0;

                @Override
                public void onRequestProgress(final long bytesWritten, final long contentLength, final boolean done) {

                    // The photo leaves the queue and the refresh broadcast is sent only once S3
                    // has answered 204, in onResponse, not when the body has been written.
                    if (done) {
                        return;
                    } else {
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
                        decimalFormat.setMaximumFractionDigits(R.attr.scale);
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        double percent = (double) Math.round(bytesWritten * 100) / contentLength;

                        if (percent / 10 <= level) {
                            return;
                        }
                        level = (int) (percent / 5);
                    }
                }
            });
            requestBody.addFormDataPart("file", fileName, progressRequestBody);//封装上传File进请求体
        }
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody.build())
                .tag(getApplicationContext()).build();//发送请求，最后在call的cancel方法可取消请求,防止内存泄露
        // A new client with Stetho network inspection and a 15 s read timeout is built on each
        // call, retries included.
        httpClient = httpClient.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor()) //stetho 抓包拦截器
                .readTimeout(15000, TimeUnit.MILLISECONDS) //读取超时时间
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //上传失败，重新上传
                // While the photo is still pending, a failed request is sent again, at most four
                // times, counted in uploadRetryCount as on the Qiniu path; a photo paused by a
                // network loss is sent again on reconnect.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // OkHttp calls back on its own thread, so the retry runs on the main
                        // looper before the shared lists and counts are touched. A uuid missing
                        // from uploadList is not retried.
                        if (!uploadList.contains(uuid)) {
                            return;
                        }
                        Integer count = uploadRetryCount.get(uuid);
                        if (count == null) {
                            count = 0;
                        }
                        // A missing count reads as 0. Retries store 1 to 4, so the fifth failed
                        // request, which reads 4, fails the item.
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
                // Only the status line is read, so the body is closed first.
                response.body().close();
                String responseStr = response.toString();
                //判断如果上传成功，调服务器接口,将信息保存数据库,返回的状态码是204才是成功
                boolean ok = false;
                // Response.toString() reads like Response{protocol=http/1.1, code=204, ...}. The
                // four characters after "code=" are cut out, here "204,", and ok is true when they
                // contain 204.
                if (!TextUtils.isEmpty(responseStr) && responseStr.contains("code")) {
                    int startIndex = responseStr.indexOf("code");
                    String code = responseStr.substring(startIndex + 5, startIndex + 9);
                    // Only a 204 reaches the server callback that records the upload. Other
                    // codes report the photo failed.
                    ok = code.contains("204");
                }
                final boolean success = ok;
                // Back on the main thread, the item is finished first, and only a 204 also posts
                // the server callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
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
     * Runs once an upload has ended: ok (S3 answered 204) takes the photo off the queues as
     * uploaded; otherwise (another answer, a request that failed five times, no upload info, a
     * failed transcode) it is reported failed and dropped from the queues. The next queued photo is
     * then started.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        if (!ok) {
            PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
            event.setUuid(uuid);
            event.setType(3);
            event.setFailed(true);
            // The uuid leaves uuidList too, so a later intent can queue the failed item again.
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
            } else {
                startUpload();
            }
            return;
        }
        

        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
        event.setType(1);
        event.setUuid(uuid);
        event.setFailed(false);
        event.setOk(true);
        if (event.isOk()) {
            for (int i = photoList.size() - 1; i >= 0; i--) {
                if (photoList.get(i).getUuid().equals(uuid)) {
                    photoList.remove(i);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }
        // refresh is set only on the event of the item that empties the queue.
        if (photoList.size() <= 0) {
            event.setRefresh(true);
            uploading = false;
        } else {
            startUpload();
            event.setRefresh(false);
            uploading = true;
        }
        EventBus.getDefault().post(event);
        if (photoList.size() <= 0) {
            stopUpload();
        }
        // The refresh broadcast goes out after each successful item, not only the last one;
        // failures send none.
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }

    private void callBack(UploadPhotoRsp rsp) {
        // Reports a finished S3 upload to the app server by posting the reply's callback_url_data
        // as data to API_HOST plus callback_url. The item is already off the queue, so the answer
        // does not change the queue.
        String url = ConstantValues.API_HOST + rsp.getCallback_url();
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("data", rsp.getCallback_url_data());
        HttpManager.post(url, bodyJson, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String data) {
                data.contains("id");
            }

            @Override
            public String analyseResult(String body) {
                return body;
            }
        });
    }

    /**
     * Start-only service: binding returns no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
