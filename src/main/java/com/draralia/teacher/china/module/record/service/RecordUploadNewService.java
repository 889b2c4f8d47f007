/*
 * Runs as a started Android service that uploads queued record photos and videos one at a time,
 * always working on the head of photoList. onStartCommand queues uuids it has not seen and starts
 * startUpload, which rotates images upright and then either asks the server for a new batch and
 * goes through postToGetUploadImgInfo, or goes straight to postToGetQiNiu. Both post the photo's
 * metadata to the image upload endpoint and get back either a Qiniu key and token or S3 form
 * credentials. Depending on that reply and on the file's size and type, the file may be compressed
 * with Luban or transcoded with ffmpeg, and is then put to Qiniu (uploadQiNiuPhoto, uploadPhoto)
 * or posted to S3 (uploadPhotoToS3). Each finished photo leaves the queue, a
 * PhotoUploadProgressEvent goes out on EventBus, and the next photo starts; the completion paths
 * stop the service once the queue is empty. Connectivity changes pause or resume the queue, and
 * the volatile uploading flag doubles as the Qiniu cancellation signal.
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

public class RecordUploadNewService extends Service implements OnConnectivityChangedListener{
    /**
     * Matches the system connectivity-change broadcast; onCreate registers it with the receiver,
     * which reports to onConnectivityChanged.
     */
    private IntentFilter filter;
    private NetworkReceiver receiver;
    /**
     * Pending queue. startUpload always works on element 0, and the completion handlers find the
     * photo again by uuid, scanning from the end.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Every uuid accepted by onStartCommand, used only to drop duplicates. A uuid leaves this list
     * only when its photo fails, so a photo that uploaded successfully and is sent again to the
     * same service instance is skipped.
     */
    private ArrayList<String> uuidList;
    /**
     * Uuids whose upload has begun. startUpload drops a head photo already listed here, and
     * onConnectivityChanged clears the list so a paused photo can start again.
     */
    private ArrayList<String> uploadList;
    private UploadManager um;
    /**
     * Written from the main thread and read by the Qiniu cancellation signals, hence volatile.
     * False means no upload chain is running, and any Qiniu put in flight then treats itself as
     * cancelled.
     */
    private volatile boolean uploading = false;
    private int uploadAllPhoto = -1;//总共上传的照片
    /**
     * Failed attempts per uuid, shared by the Qiniu and S3 paths and never reset, so a uuid gets
     * at most four retries over the service's lifetime.
     */
    private Map<String, Integer> uploadRetryCount;
    /**
     * Public Downloads directory, where pressV writes transcoded videos.
     */
    private String outputDir;

    /**
     * Builds only the filter and the output path; the lists, the upload manager and the receiver
     * are created in onCreate, where the service context can register a receiver.
     */
    public RecordUploadNewService() {
        filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The shared Qiniu UploadManager that both Qiniu put paths use.
        um = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();
        receiver = new NetworkReceiver(this);
        // From here on, connectivity changes reach onConnectivityChanged for as long as the
        // service lives; onDestroy unregisters the receiver.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The hasExtra and null checks matter because the default value returned below is a sticky
        // mode, under which the system may restart the service with a null intent.
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<RecordUploadPhoto> recordUploadPhotos = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            if (recordUploadPhotos != null) {
                // Holds the size of the latest list received, duplicates included.
                uploadAllPhoto = recordUploadPhotos.size();
                for (RecordUploadPhoto recordUploadPhoto : recordUploadPhotos) {
                    String uuid = recordUploadPhoto.getUuid();
                    // Duplicate check by uuid: a photo already queued, in flight or uploaded
                    // earlier in this instance is ignored, so resending the same list only adds
                    // new photos.
                    if (uuidList.contains(uuid))
                        continue;
                    photoList.add(recordUploadPhoto);
                    uuidList.add(uuid);
                }
                // Starting only when idle keeps a single upload chain; otherwise new photos wait
                // until a completion handler calls startUpload.
                if (!uploading)
                    startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Begins work on the head of the queue and hands off to asynchronous requests, so it returns
     * before the upload ends; the completion handlers call it again for the next photo. With an
     * empty or null queue it only clears the uploading flag.
     */
    public synchronized void startUpload() {
        if (photoList != null && photoList.size() > 0) {
            uploading = true;
            final RecordUploadPhoto photo = photoList.get(0);
            String uuid = photo.getUuid();
            // A head that has already started is dropped rather than sent twice, and the method
            // moves on to the next head; the recursion ends at the first head not yet started or
            // at an empty queue.
            if (uploadList.contains(uuid)) {
                photoList.remove(0);
                startUpload();
                return;
            }
            // Marking the uuid before any request keeps the check above effective if startUpload
            // runs again while this photo is in flight.
            uploadList.add(uuid);
            long batchId = photo.getBatchId();
            final String location = photo.getLocation();
            final String desc = photo.getDesc();
            final String backDate = photo.getTakenDate();
            final String title = photo.getTitle();
            final int albumId = photo.getAlbumId();
            List<Student> studentVos = photo.getStudents();
            LogUtils.d("zkf studentVos size:" + studentVos.size());
            List<Integer> center_tag_ids = photo.getCenter_tag_ids();
            // Both arrays are sized to their lists; integers is filled later by toArray when the
            // galleryv3 path is taken.
            final String[] studentIds = new String[studentVos.size()];
            Integer[] integers = new Integer[center_tag_ids.size()];
            for (int i = 0; i < studentVos.size(); i++) {
                String studentId = String.valueOf(studentVos.get(i).getStudentId());
                studentIds[i] = studentId;
            }
            // Builds the storage key from the original file name before rotation can change the
            // path: for "/a/b/IMG_01.jpg" the base name is "IMG_01", giving "media_IMG_01."
            // followed by what FileUtil.getFileType returns for that path.
            final String qiniu_flag = String.format("media_%s.%s", photo.getPhotoUri().substring(photo.getPhotoUri().lastIndexOf("/") + 1, photo.getPhotoUri().lastIndexOf(".")), FileUtil.getFileType(photo.getPhotoUri()));

            // Images are rotated by the degree read from the file and saved as a new .jpg under
            // GPU_IMAGE_PATH, named by the current time in milliseconds; the photo points at the
            // copy only if saving produced a file, otherwise the original is sent.
            if (FileUtil.isFileImage(photo.getPhotoUri())) {
                File file = new File(ConstantValues.GPU_IMAGE_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }

                //旋转后保存的文件名称.
                String rotaingImgPath = ConstantValues.GPU_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
                int i = ImageUtils.readPictureDegree(photo.getPhotoUri());
                Bitmap bitmap = ImageUtils.returnBitmap(photo.getPhotoUri());
                Bitmap bitmap1 = ImageUtils.rotaingImageView(i, bitmap);
                ImageUtils.saveBitmapFile(bitmap1, rotaingImgPath);
                //rotaingImgPath为旋转后的照片，如果文件保存成功，则为新照片（上传新的）.
                if (new File(rotaingImgPath).exists())
                    photo.setPhotoUri(rotaingImgPath);

            }

            // A batch id of -1 means the photo has no batch yet: when online, the service first
            // asks /api/photobatch/ for one and continues with postToGetUploadImgInfo (galleryv2).
            // A known batch id, or no network, goes to postToGetQiNiu (galleryv3) with the batch
            // id as the upload flag.
            if (batchId == -1 && Utils.isNetworkConnected()) {
                HttpManager.post(ConstantValues.API_HOST + "/api/photobatch/", this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                    @Override
                    public NetworkBean.GetBatchIdRsp analyseResult(String resp) {
                        return JsonUtils.fromJson(resp, NetworkBean.GetBatchIdRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetBatchIdRsp rsp) {
                        // A response that does not parse gives null and counts as a failure, the
                        // same as an error answer.
                        if (rsp != null) {
                            postToGetUploadImgInfo(photo, rsp.id, location, desc, backDate, title, qiniu_flag, studentIds);
                        } else {
                            uploadFinished(photo.getUuid(), false);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String message2) {
                        uploadFinished(photo.getUuid(), false);
                    }
                });
            } else {
                // The width argument is always 1 from here and is only passed on toward
                // uploadQiNiuPhoto.
                postToGetQiNiu(photo, 1, batchId, location, desc, backDate, title, qiniu_flag, studentIds, center_tag_ids.toArray(integers), albumId);
            }
        } else {
            // Nothing queued: the chain stops, and a later onStartCommand or a reconnect can start
            // it again.
            uploading = false;
        }
    }


    /**
     * Posts the photo's metadata with upload type galleryv3 and, from the reply, picks how the
     * file is sent. The reply carries either a Qiniu key and token or, with type aws3, S3 form
     * credentials.
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int width, final long uploadFlag, final String location,
                                             final String desc, final String backDate, final String title, final String qiniu_flag, String[] studentIds, Integer[] center_tag_ids, int albumId) {
        String qiniuUrl = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject object = new JsonObject();
        LogUtils.d("photobatch(uplodflag):" + uploadFlag);
        object.addProperty("upload_flag", uploadFlag);
        object.addProperty("location", location);
        object.addProperty("title", title);//title
        object.addProperty("comments_and_observations", desc);
        // Without a taken date, today's local date is sent in yyyy-MM-dd form instead.
        String now_date = TextUtils.isEmpty(backDate) ? (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(System.currentTimeMillis())) : backDate;
        object.addProperty("back_date", now_date);
        object.addProperty("qiniu_key", qiniu_flag);
        object.addProperty("upload_type", "galleryv3");
        object.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        object.addProperty("batch_number", photo.getBatch_number());

        JsonArray jsonArrays = new JsonArray();
        // albums always holds exactly one entry, the photo's album id.
        jsonArrays.add(albumId);
        object.add("albums", jsonArrays);

        JsonArray jsonArray = new JsonArray();
        if (studentIds != null && studentIds.length > 0) {
            for (String studentId : studentIds) {
                jsonArray.add(studentId);
            }
        }
        object.add("students", jsonArray);
        JsonArray jsonArray1 = new JsonArray();
        // center_tag_ids has to be non-null here; startUpload always passes an array sized to the
        // photo's tag list.
        for (Integer center_tag_id : center_tag_ids) {
            jsonArray1.add(center_tag_id);
        }
        object.add("tags_array", jsonArray1);
        LogUtils.d("zkf params:" + object.toString());
        System.out.println(object.toString());
        // The service is passed as the same object that stopUpload and onConnectivityChanged hand
        // to HttpManager.cancel.
        HttpManager.post(qiniuUrl, object, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String resp) {
                LogUtils.out("Moment Upload 2 >" + resp);
                return JsonUtils.fromJson(resp, UploadPhotoRsp.class);
            }

            @Override
            public void onFailed(int code, String message, String message2) {
                // The photo leaves all three lists, so a later start command can queue it again.
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp rsp) {
                String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);
                LogUtils.d("zkf photoUri :" + photoUri);
                LogUtils.out("uploadFile :" + uploadFile.length());
                // The branches are tested in order. An image larger than UPLOAD_FILE_MAX_SIZE
                // (838,860.8 bytes) is compressed and put to Qiniu before the reply's type is
                // looked at; a 2,000,000-byte .jpg, for example, takes this branch whatever the
                // type.
                if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    // Compression runs on ThreadPool; Luban's listener then continues with the
                    // compressed file, or with the original if compression fails, so the photo is
                    // sent either way.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Output directory for the compressed copy, created if it does not
                            // exist yet.
                            File file = new File(Environment.getExternalStorageDirectory() + "/diilight/image/");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            Luban.with(getApplicationContext()).load(uploadFile).
                                    ignoreBy(100).setTargetDir(file.getAbsolutePath()).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    photo.setPhotoUri(file.getPath());
                                    LogUtils.d("压缩后大小:" + file.length());
                                    uploadQiNiuPhoto(photo, width, rsp);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    uploadQiNiuPhoto(photo, width, rsp);
                                }
                            }).launch();
                        }
                    });
                } else if (!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")) {
                    // Reached only for images under the size limit, or for non-images, when the
                    // reply names aws3; these go to S3 with no compression or transcoding.
                    uploadPhotoToS3(photo, rsp);
                } else if (!isImage(photoUri)) {
                    Log.e("mcl","视频压缩");
                    // Videos over 100 MiB (100 × 1024 × 1024 = 104,857,600 bytes) are transcoded
                    // before the Qiniu put; smaller ones are sent as they are.
                    if(uploadFile.length() > 100*1024*1024){
                        FFmpeg instance = FFmpeg.getInstance(RecordUploadNewService.this);
                        pressV(instance, photoUri, photo, width, rsp);
                    }else{
                        //视频不压缩,七牛上传.
                        uploadQiNiuPhoto(photo, width, rsp);
                    }
                } else {
                    LogUtils.out("zkf 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, width, rsp);
                }
            }
        });
    }

    /**
     * Only a successful transcode continues to the upload. If another ffmpeg command is running,
     * or the transcode fails, the photo is reported as failed.
     */
    private void pressV(FFmpeg instance, String photoUri, final RecordUploadPhoto photo, final int width, final UploadPhotoRsp rsp) {

        // The output is named by the current time in milliseconds, so each call writes a new .mp4
        // in the Downloads directory; the -y option lets ffmpeg overwrite a file of the same name.
        final String desFile = outputDir + File.separator + System.currentTimeMillis() + ".mp4";
        String[] command = {"-threads", "2", "-i", photoUri, "-r", "5", "-b:v", "1024k", "-b:a", "44100", "-ac", "2", "-ar", "22050", "-tune", "fastdecode", "-c:v", "libx264", "-crf", "30", "-preset", "ultrafast", "-y", desFile};

        // A type-2 event with no uuid or percent goes out before the transcode starts.
        final PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
        event.setType(2);
        event.setFailed(false);
        EventBus.getDefault().post(event);

        try {
            // execute returns at once; the handler's callbacks carry the outcome of the transcode.
            instance.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    // The photo now points at the transcoded file, so the Qiniu put sends it
                    // instead of the original.
                    photo.setPhotoUri(desFile);
                    RecordUploadNewService.this.uploadQiNiuPhoto(photo, width, rsp);
                    Log.e("mcl", "视频上传成功");
                }

                @Override
                public void onProgress(String message) {
                    LogUtils.d("zkf message:" + message);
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
     * Puts the current file to Qiniu with the key and token from the upload-info reply; on
     * completion it advances the queue, retries the same put, or gives the photo up.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int width, final UploadPhotoRsp rsp) {

        um.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(), new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                //res包括hash、key等信息，具体字段取决于上传策略的设置
                String uuid = photo.getUuid();
                // A cancelled put changes no state: the photo stays at the head with its uuid in
                // uploadList until onConnectivityChanged clears uploadList and restarts the chain,
                // or stopUpload ends the service.
                if (info.isCancelled())
                    return;
                // Status 201 is accepted as success alongside isOK.
                if (info.isOK() || info.statusCode == 201) {
                    PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    event.setOk(info.isOK() || info.statusCode == 201);
                    // On success the photo leaves photoList and uploadList but stays in uuidList,
                    // so it cannot be queued again in this instance.
                    for (int i = photoList.size() - 1; i >= 0; i--) {
                        if (photoList.get(i).getUuid().equals(uuid)) {
                            photoList.remove(i);
                            uploadList.remove(uuid);
                            break;
                        }
                    }
                    if (photoList.size() <= 0) {
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        // The next photo is started before this photo's event is posted.
                        startUpload();
                        event.setRefresh(false);
                        uploading = true;
                    }
                    EventBus.getDefault().post(event);
                } else {
                    // Retry counting: the first failure stores 0, reads 0 and retries after
                    // storing 1. Failures that read 0 to 3 retry, so the fifth failure reads 4 and
                    // gives up: one first try plus four retries.
                    if (!uploadRetryCount.containsKey(uuid))
                        uploadRetryCount.put(uuid, 0);
                    int retry = uploadRetryCount.get(uuid);
                    if (retry > 3) {
                        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);
                        // Giving up removes the uuid from all three lists, so sending the photo
                        // again later queues it anew.
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        for (int i = photoList.size() - 1; i >= 0; i--) {
                            if (photoList.get(i).getUuid().equals(uuid)) {
                                photoList.remove(i);
                                break;
                            }
                        }
                        EventBus.getDefault().post(event);
                        if (photoList.size() <= 0)
                            stopUpload();
                        else
                            startUpload();
                        return;
                    } else {
                        uploadRetryCount.put(uuid, retry + 1);
                        // The retry reuses the same key and token and starts a fresh put, with its
                        // own progress level starting at 0.
                        uploadQiNiuPhoto(photo, width, rsp);
                    }

                }
                // After a success that leaves nothing queued, the service stops itself.
                if (photoList.size() <= 0)
                    stopUpload();

            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            // Per-put state holding the highest 5 % step posted so far; for example 37 % is step 7
            // and is posted only if the last step was below 7.
            int level = 0;

            @Override
            public void progress(String key, double percent) {
                double pp = percent * 100;
                // Throttles progress events to one for each new 5 % step.
                if ((int) (pp / 5) <= level)
                    return;
                level = (int) (pp / 5);
                String uuid = photo.getUuid();
                PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                event.setType(2);
                event.setUuid(uuid);
                event.setFailed(false);
                // The percentage sent is truncated, so 37.9 % is reported as 37.
                event.setPercent((int) pp);
                EventBus.getDefault().post(event);
            }
        }, new UpCancellationSignal() {

            @Override
            public boolean isCancelled() {
                // This ties Qiniu cancellation to the uploading flag: stopUpload, or a pause
                // caused by losing connectivity, aborts any put in flight.
                return !uploading;
            }
        }));
    }

    /**
     * The galleryv2 counterpart of uploadQiNiuPhoto: it retries only when ResponseInfo.needRetry
     * says so, and fails the photo on any other non-OK status except 579.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {

        um.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(), new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                String uuid = photo.getUuid();
                if (info.isCancelled())
                    return;
                // Same counting as in uploadQiNiuPhoto: one first try plus at most four retries,
                // read from the uuid's shared entry in uploadRetryCount.
                if (info.needRetry()) {
                    if (!uploadRetryCount.containsKey(uuid))
                        uploadRetryCount.put(uuid, 0);
                    int retry = uploadRetryCount.get(uuid);
                    if (retry > 3) {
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
                        if (photoList.size() <= 0)
                            stopUpload();
                        else
                            startUpload();
                        return;
                    } else {
                        uploadRetryCount.put(uuid, retry + 1);
                        uploadPhoto(photo, rsp);
                    }

                } else if (!info.isOK() && info.statusCode != 579) {
                    // Reporting failure drops the photo from all three lists and moves on to the
                    // next head.
                    uploadFinished(uuid, false);
                } else {
                    // Success here does not go through uploadFinished, so this path sends no
                    // refresh broadcast.
                    PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // 579 也视为上传成功
                    event.setOk(info.isOK() || info.statusCode == 579);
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
                        // As on the other Qiniu path, the next photo starts before this event is
                        // posted.
                        startUpload();
                        event.setRefresh(false);
                        uploading = true;
                    }
                    EventBus.getDefault().post(event);
                    if (photoList.size() <= 0)
                        stopUpload();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            int level = 0;

            @Override
            public void progress(String key, double percent) {
                double pp = percent * 100;
                if (pp / 10 <= level)
                    return;
                level = (int) (pp / 5);
            }
        }, new UpCancellationSignal() {

            @Override
            public boolean isCancelled() {
                return !uploading;
            }
        }));
    }

    /**
     * Ends the service: clearing uploading makes pending Qiniu puts report cancelled,
     * HttpManager.cancel receives this service, and stopSelf leads to onDestroy, which unregisters
     * the receiver.
     */
    public synchronized void stopUpload() {
        this.uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean isConnected, int type) {
        // Only Wi-Fi or mobile connections resume the queue. Any other change, including a
        // disconnect, pauses uploading until the network is back, keeping the queue: the photo
        // in flight is cancelled, its requests included, and sent again from the head.
        if (isConnected && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)) {
            // A reconnect while a chain is already running must not start a second one.
            if (uploading)
                return;
            startUpload();
        } else {
            uploading = false;
            // Clearing uploadList matters because startUpload drops a head whose uuid is listed;
            // without it the interrupted photo would be discarded instead of sent again.
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * 0.8 MiB: 1024 × 1024 × 0.8 = 838,860.8 bytes, the same threshold postToGetUploadImgInfo
     * writes as a literal.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 1024 * 1024 * 0.8f;

    /**
     * Checks only the extension, ignoring case: .jpg, .jpeg and .png count and anything else does
     * not. startUpload decides on rotation with FileUtil.isFileImage instead, and a rotated copy
     * always ends in .jpg.
     */
    private boolean isImage(String photoUri) {
        return photoUri.toLowerCase().endsWith(".jpeg") || photoUri.toLowerCase().endsWith(".jpg") || photoUri.toLowerCase().endsWith(".png");
    }


    /**
     * Posts the metadata of a photo that has just been given a new batch, with upload type
     * galleryv2, then sends the file by the route the reply names: S3 for type aws3, otherwise the
     * Qiniu put in uploadPhoto.
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, final long uploadFlag, final String location,
                                                     final String desc, final String backDate, final String title, final String qiniu_flag, String[] studentIds) {
        String qiniuUrl = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject object = new JsonObject();
        object.addProperty("upload_flag", uploadFlag);
        // An empty title, location or description is sent as a single space, not left empty.
        String titleContent = TextUtils.isEmpty(title) ? " " : title;
        String timeStr = TextUtils.isEmpty(backDate) ? (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(System.currentTimeMillis())) : backDate;
        String locationContent = TextUtils.isEmpty(location) ? " " : location;
        String descContent = TextUtils.isEmpty(desc) ? " " : desc;
        object.addProperty("title", titleContent);
        object.addProperty("back_date", timeStr);
        object.addProperty("location", locationContent);
        object.addProperty("comments_and_observations", descContent);
        object.addProperty("qiniu_key", qiniu_flag);
        object.addProperty("upload_type", "galleryv2");
        // Unlike the galleryv3 body, this one carries a single center_tag_id and no albums or
        // tags_array.
        object.addProperty("center_tag_id", photo.getCenter_tag_id());
        object.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        object.addProperty("batch_number", photo.getBatch_number());

        JsonArray jsonArray = new JsonArray();
        for (String studentId : studentIds) {
            jsonArray.add(studentId);
        }
        object.add("students", jsonArray);
        String photoUri = photo.getPhotoUri();
        // file_size is taken after rotation, so for an image it is the size of the rotated copy,
        // measured before any compression below.
        object.addProperty("file_size", new File(photoUri).length());

        System.out.println(object.toString());

        HttpManager.post(qiniuUrl, object, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String resp) {
                return JsonUtils.fromJson(resp, UploadPhotoRsp.class);
            }

            @Override
            public void onFailed(int code, String message, String message2) {
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp rsp) {
                String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);
                // Both branches compress images over 838,860.8 bytes first and then take their own
                // route; a Luban error still continues with the uncompressed file.
                if (!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")) {
                    if (isImage(photoUri) && uploadFile.length() > 838860.8f) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File file1 = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!file1.exists()) {
                                    file1.mkdirs();
                                }
                                Luban.with(getApplicationContext()).load(uploadFile).
                                        ignoreBy(100).setCompressListener(new OnCompressListener() {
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
                                        uploadPhotoToS3(photo, rsp);
                                    }
                                }).launch();
                            }
                        });
                    } else {
                        uploadPhotoToS3(photo, rsp);
                    }
                } else {
                    String photoUri1 = photo.getPhotoUri();
                    File file1 = new File(photoUri1);
                    if (isImage(photoUri1) && file1.length() > 838860.8f) {
                        LogUtils.out("需要压缩,文件大小:" + file1.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                Luban.with(getApplicationContext()).load(uploadFile).
                                        ignoreBy(100).setCompressListener(new OnCompressListener() {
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
                        LogUtils.out("不需要压缩,文件大小:" + file1.length());
                        uploadPhoto(photo, rsp);
                    }
                }
            }
        });
    }


    /**
     * Sends the file to S3 as a form POST to the action URL from the reply: every credential field
     * becomes a form part, and the file part, named file, is added after them, since S3 form
     * uploads read the fields before the file.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        OkHttpClient client = null;
        client = new OkHttpClient();
        MultipartBody.Builder multipartBody_builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String action = rsp.getCredentials().getAction();
        Map<String, String> m = new HashMap<String, String>();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean field : rsp.getCredentials().getFields()) {
            m.put(field.getName(), field.getValue());
        }
        File image = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();
        if (rsp != null) {
            RequestBody r_image_body;
            // Videos are sent as video/mp4 and every other file as image/png, whatever its actual
            // format.
            if (FileUtil.isVideo(image.getAbsolutePath())) {//视频.
                r_image_body = RequestBody.create(MediaType.parse("video/mp4"), image);
            } else {
                r_image_body = RequestBody.create(MediaType.parse("image/png"), image);
            }
            String filename = image.getName();
            for (UploadPhotoRsp.CredentialsBean.FieldsBean field : rsp.getCredentials().getFields()) {
                multipartBody_builder.addFormDataPart(field.getName(), field.getValue());

            }
            // Wraps the body to watch the bytes written; this listener posts no events to
            // EventBus.
            RequestBody r_image_body_prgress = new ProgressRequestBody(r_image_body, new ProgressRequestListener() {
                int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // On this path the photo counts as uploaded only once S3 has answered: the
                    // queue update, event and refresh broadcast happen from onResponse, not here.
                    if (done == true) {
                        return;
                    } else {
                        int scale = R.attr.scale;
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
                        df.setMaximumFractionDigits(scale); // 设置保留位数
                        df.setRoundingMode(RoundingMode.HALF_UP);

                        // The percentage as a double: 512 of 2048 bytes gives Math.round(51200) /
                        // 2048 = 25.0.
                        double pp = (double) (Math.round(bytesWritten * 100)) / contentLength;
                        if (pp / 10 <= level)
                            return;
                        level = (int) (pp / 5);
                    }

                }
            });
            multipartBody_builder.addFormDataPart("file", filename, r_image_body_prgress);
        }
        RequestBody postBodyImage = multipartBody_builder.build();
        // The request is tagged with the application context, not with the service.
        Request request = new Request.Builder().url(action).post(postBodyImage).tag(this.getApplicationContext()).build();
        // A new client is built for each call, with Stetho's network interceptor and a 15-second
        // read timeout.
        client = client.newBuilder().addNetworkInterceptor(new StethoInterceptor()).readTimeout(15000, TimeUnit.MILLISECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // While the photo is still pending, a failed request is sent again, at most four
                // times, counted in uploadRetryCount as on the Qiniu path; a photo paused by a
                // network loss is sent again on reconnect.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper, off OkHttp's callback thread. A missing entry
                        // counts as 0; counts 0 to 3 store one more and retry, and 4 ends the
                        // photo as failed.
                        if (!uploadList.contains(uuid))
                            return;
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
                // Only the status is used, so the body is closed at once; OkHttp needs every
                // response body closed to free its connection.
                response.body().close();
                String result = response.toString();
                // This parses OkHttp's Response.toString(), which reads like "Response{...,
                // code=204, ...}". index + 5 skips "code=" and the next four characters ("204,")
                // are checked. Only a 204 triggers the server callback; any other status reports
                // the photo failed.
                boolean ok = false;
                if (!TextUtils.isEmpty(result) && result.contains("code")) {
                    int index = result.indexOf("code");
                    ok = result.substring(index + 5, index + 9).contains("204");
                }
                final boolean success = ok;
                // The queue update and the server callback both run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
                            // callBack runs only after a 204, once uploadFinished has already
                            // started the next photo.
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
     * info, a failed transcode) it is reported failed and dropped from the queues. The next queued
     * photo is then started.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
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
            } else {
                startUpload();
            }
            return;
        }
        // From here ok is true, so the isOk check below always passes; unlike the failure branch,
        // the uuid stays in uuidList.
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

        if (photoList.size() <= 0) {
            event.setRefresh(true);
            uploading = false;
        } else {
            // The next photo starts before this photo's event is posted and before the refresh
            // broadcast.
            startUpload();
            event.setRefresh(false);
            uploading = true;
        }
        EventBus.getDefault().post(event);

        if (photoList.size() <= 0)
            stopUpload();
        // Sent after every success, also when more photos remain, and after stopUpload when the
        // queue is empty.
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }


    /**
     * Posts the callback data from the upload-info reply to the callback path it named, under
     * API_HOST. When it runs, the photo has already been marked uploaded, so its outcome does not
     * change the queue.
     */
    private void callBack(UploadPhotoRsp rsp) {
        String url = ConstantValues.API_HOST + rsp.getCallback_url();
        JsonObject object = new JsonObject();
        object.addProperty("data", rsp.getCallback_url_data());
        HttpManager.post(url, object, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String resp) {
                return resp;
            }

            @Override
            public void onSuccess(String rsp) {
                rsp.contains("id");
            }
        });
    }
}
