/*
 * Queues photo and video records handed in through start intents, uploads each one and reports
 * every outcome as a NewUploadProgressEvent on EventBus, with type 1 for uploaded, 2 for progress
 * and 3 for failed. startUpload sends each pending photo down one of two paths. With no batch id
 * and a connection, it creates a batch, then asks for upload info that chooses an S3 form post or
 * a Qiniu put. Otherwise it asks the qiniu_img endpoint and puts to Qiniu after compressing large
 * images or transcoding other files. All paths share photoList, uuidList, uploadList,
 * uploadRetryCount and the volatile uploading flag, which also cancels Qiniu puts when cleared.
 */
package com.draralia.teacher.china.module.newrecord.service;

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
import com.draralia.teacher.china.module.newrecord.event.NewUploadProgressEvent;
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
 * 图片视频上传引擎
 */
public class NewRecordUploadService extends Service implements OnConnectivityChangedListener{

    /**
     * Matches the connectivity broadcast. The NetworkReceiver registered with it in onCreate is
     * built with this service as its OnConnectivityChangedListener, and onDestroy unregisters it.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private NetworkReceiver receiver;

    //上传所需要的类
    private UploadManager um;
    //待上传的动态
    private ArrayList<RecordUploadPhoto> photoList;
    //上传的动态的uuid
    private ArrayList<String> uuidList;
    /**
     * uuids already handed to an upload path in this service instance. A uuid leaves it on success
     * or on giving up, and all of them when the network drops.
     */
    private ArrayList<String> uploadList;
    /**
     * Retry counts per uuid, shared by the S3 path and both Qiniu paths. Each path gives up once a
     * uuid's count is above 3, that is after four retries. Entries are only added or raised in
     * this class, so a uuid's retries from different paths and across reconnects add up.
     */
    private Map<String, Integer> uploadRetryCount;
    //最大上传照片数量
    private int uploadAllPhoto = -1;
    //是否正在上传
    private volatile boolean uploading = false;
    /**
     * Byte threshold for image compression: 838860.8 is 0.8 × 1048576. A JPEG or PNG whose
     * File.length() exceeds it is compressed before upload. Because isImage is tested first, other
     * files are never compared with it.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 838860.8F;
    /**
     * Target directory for pressV. Each transcoded video is written here as the current
     * milliseconds plus ".mp4".
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    //*********************override********************************************************************
    @Override
    public void onCreate() {
        // The lists and map are created before the receiver is registered, so
        // onConnectivityChanged, which clears uploadList, and onStartCommand, which fills the
        // lists, always find them ready.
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
     * Adds each photo from the "uploadRecordPhotoList" extra whose uuid is not yet in uuidList, so
     * a photo sent twice, in one list or across two commands, is queued only once, and then starts
     * uploading. A null intent, or one without the extra, only returns the default start mode.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null && intent.hasExtra("uploadRecordPhotoList")){

            ArrayList<RecordUploadPhoto> bundle = intent.getParcelableArrayListExtra("uploadRecordPhotoList");

            if(bundle != null){
                uploadAllPhoto = bundle.size();
                // The loop variable um shadows the UploadManager field. Inside this loop it is a
                // RecordUploadPhoto.
                for (RecordUploadPhoto um :
                        bundle) {
                    String uuid = um.getUuid();
                    // uploadFinished and the Qiniu handlers remove a uuid from uuidList only on
                    // failure. A uuid that uploaded successfully is therefore skipped by any later
                    // command for the life of this service instance, while a failed uuid can be
                    // queued again.
                    if(!uuidList.contains(uuid)){
                        photoList.add(um);
                        uuidList.add(uuid);
                    }
                }
                // startUpload skips photos already in uploadList, so calling it for every command
                // dispatches only the newly added ones.
                startUpload();
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound. It works only as a started service driven through
        // onStartCommand.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate before the service goes away.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    //*******************private***********************************************************************
    private boolean isImage(String url) {
        // Case-insensitive suffix test. "IMG_1.JPG" counts as an image, while "clip.mp4", a .gif
        // or a .webp file does not, and in postToGetQiNiu such files go to the ffmpeg transcode.
        return url.toLowerCase().endsWith(".jpeg") || url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".png");
    }


    /**
     * post token
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, long batchId, String fileName, String[] students, Integer[] assessmentIds) {
        // Asks the v2 endpoint for upload info for one photo in a known batch. The answer's type
        // picks the target: "aws3" leads to uploadPhotoToS3, and anything else, including a
        // missing type, leads to the Qiniu put in uploadPhoto. Oversized images are compressed
        // first on ThreadPool. A failed request reports the photo failed through uploadFinished.
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("upload_flag", batchId);
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
        // back_date is today's date, formatted as year-month-day with the device's default time
        // zone.
        String dateString = newFormat.format(new Date(System.currentTimeMillis()));

        // Title, location and comments go as a single space here, whereas postToGetQiNiu sends
        // empty strings and an empty back_date.
        jsonBody.addProperty("title", " ");
        jsonBody.addProperty("back_date", dateString);
        jsonBody.addProperty("location", " ");
        jsonBody.addProperty("comments_and_observations", " ");
        jsonBody.addProperty("qiniu_key", fileName);
        jsonBody.addProperty("upload_type", "galleryv2");
        jsonBody.addProperty("center_tag_id", photo.getCenter_tag_id());
        jsonBody.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        jsonBody.addProperty("batch_number", photo.getBatch_number());

        JsonArray upStudentsCount = new JsonArray();
        for (String s : students) {
            upStudentsCount.add(s);
        }

        jsonBody.add("students", upStudentsCount);

        JsonArray upTagsCount = new JsonArray();
        for (Integer tag : assessmentIds) {
            upTagsCount.add(tag);
        }

        // Unlike postToGetQiNiu, this path always sends tags_array, as an empty array when the
        // photo has no center tags.
        jsonBody.add("tags_array", upTagsCount);

        String filePath = photo.getPhotoUri();
        File file = new File(filePath);
        // file_size is the length of the file before any compression below. File.length() gives 0
        // for a missing file.
        jsonBody.addProperty("file_size", file.length());
        System.out.println(jsonBody.toString());
        HttpManager.post(url, jsonBody, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp rsp) {
                final String photoUri = photo.getPhotoUri();
                final File upload_File = new File(photoUri);
                // TextUtils.isEmpty also covers a null type, so a response without a type takes
                // the Qiniu branch.
                if (!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")) {
                    // On a Luban success the photo's uri is replaced by the compressed file, so a
                    // later retry or restart uploads the smaller file. On a Luban error the
                    // original file is uploaded rather than the photo being failed.
                    if (isImage(photoUri) && upload_File.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File targetFile = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!targetFile.exists()) {
                                    targetFile.mkdirs();
                                }
                                Luban.with(getApplicationContext())
                                        .load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }
                                            @Override
                                            public void onSuccess(File result) {
                                                photo.setPhotoUri(result.getPath());
                                                LogUtils.d("压缩后大小:" + result.length());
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


                    // currentUri and upload_File both come from the photo's uri as read at the
                    // start of onSuccess, so the size test and the Luban input refer to the same
                    // file.
                    final String currentUri = photo.getPhotoUri();
                    File uploadFile = new File(currentUri);

                    if (isImage(currentUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File targetFile = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!targetFile.exists()) {
                                    targetFile.mkdirs();
                                }
                                // The same compression as the aws3 branch, but both outcomes
                                // continue to uploadPhoto with the token from this response.
                                Luban.with(getApplicationContext())
                                        .load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {

                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File result) {
                                                photo.setPhotoUri(result.getPath());
                                                LogUtils.d("压缩后大小:" + result.length());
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
                        LogUtils.out("不需要压缩,文件大小:" + uploadFile.length());
                        uploadPhoto(photo, rsp);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errorMsg, String method) {
                // A failed info request ends the photo as failed. It leaves photoList, uuidList
                // and uploadList, and a type 3 event is posted.
                uploadFinished(photo.getUuid(), false);
            }
        });
    }
    /**
     * Sends the file to S3 as a multipart form POST to the credentials' action URL. Every
     * credential field becomes a form part, followed by the file part named "file", because S3
     * form posts need the file as the last field. The call is asynchronous, and its outcome is
     * moved to the main thread before the shared lists are touched.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        RequestBody fileBody = null;

        String action = rsp.getCredentials().getAction();
        Map<String, String> headers = new HashMap<>();
        List<UploadPhotoRsp.CredentialsBean.FieldsBean> fields = rsp.getCredentials().getFields();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean field : fields) {
            headers.put(field.getName(), field.getValue());
        }
        File file = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();
        if (rsp != null) {
            // FileUtil.isVideo decides the content type: a video goes as video/mp4, and every
            // other file, JPEG included, goes as image/png.
            if (FileUtil.isVideo(file.getAbsolutePath())) {
                fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            }

            String fileName = file.getName();
            List<UploadPhotoRsp.CredentialsBean.FieldsBean> requestFileds = rsp.getCredentials().getFields();
            for (UploadPhotoRsp.CredentialsBean.FieldsBean requestFiled : requestFileds) {
                builder.addFormDataPart(requestFiled.getName(), requestFiled.getValue());
            }
            builder.addFormDataPart("file", fileName, new ProgressRequestBody(fileBody, new ProgressRequestListener() {

                private int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // done means the request body has been fully written, not that the server has
                    // answered. The photo is dropped from photoList and reported as uploaded only
                    // once S3 has answered, in onResponse.
                    if (done) {
                        return;
                    } else {
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
                        decimalFormat.setMaximumFractionDigits(R.attr.scale);
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        // percent is bytes written per hundred of the content length. For example,
                        // 300 of 1200 bytes gives 25.0, which passes the check against level 0 and
                        // sets level to 5.
                        double percent = (double) Math.round(bytesWritten * 100) / (contentLength);
                        if ((percent / 10.0) <= level) {
                            return;
                        }
                        level = (int) (percent / 5);
                    }
                }

            }));
        }
        // The request is tagged with the application context. It is sent through a client derived
        // from a fresh OkHttpClient, which adds the Stetho network interceptor and a 15 second
        // read timeout.
        Request request = new Request.Builder()
                .url(action)
                .post(builder.build())
                .tag(getApplicationContext())
                .build();
        OkHttpClient client2 = client.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
        client2.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // While the photo is still pending, a network failure re-sends with the same
                // credentials, at most four times, counted in uploadRetryCount as on the Qiniu
                // uploads; a photo paused by a network loss is sent again on reconnect.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the uuid has left uploadList, uploadFinished has already ended the
                        // photo or a network loss cleared the list. Returning here keeps this late
                        // failure from sending the photo a second time next to the reconnect
                        // restart.
                        if (!uploadList.contains(uuid)) {
                            return;
                        }
                        // With no entry the count starts at 0, and the photo is retried with the
                        // count stored as 1. Failures at counts 0 to 3 retry, and the fifth
                        // failure finds 4 and gives up. Qiniu retries of the same uuid count
                        // toward this limit.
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
                // The body is closed first because only the status is read. OkHttp's
                // response.toString() has the form "Response{protocol=..., code=204, message=...,
                // url=...}", so the four characters after "code=" are "204,", which contains
                // "204".
                response.body().close();
                String responseStr = response.toString();
                boolean ok = false;
                if (!TextUtils.isEmpty(responseStr) && responseStr.contains("code")) {
                    int codeIndex = responseStr.indexOf("code");
                    String subResponse = responseStr.substring(codeIndex + 5, codeIndex + 9);
                    // Only a 204 status leads to the server callback. Any other status reports
                    // the photo failed.
                    ok = subResponse.contains("204");
                }
                final boolean success = ok;
                // OkHttp calls back on its own thread. Posting to the main looper runs
                // uploadFinished and callBack there, so the shared lists are changed on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
                            // callBack runs only after uploadFinished has already counted the
                            // photo as uploaded. Its answer does not change the event that was
                            // posted.
                            callBack(rsp);
                        }
                    }
                });

            }
        });
    }
    /**
     * Runs on the main thread once an upload has ended: ok (S3 answered 204) takes the photo off
     * the queues as uploaded; otherwise (another answer, a request that failed five times, no batch
     * or upload info, a failed compression or transcode, a refused Qiniu upload) it is reported
     * failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        // On failure the uuid is removed from all three lists, so a later command may queue it
        // again. The service stops once nothing is pending.
        if (!ok) {
            NewUploadProgressEvent event = new NewUploadProgressEvent();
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
        // On success only photoList and uploadList drop the uuid, while uuidList keeps it. For the
        // last pending photo the event asks for a refresh, uploading is cleared and the service
        // stops. Every success here also sends the refresh broadcast.
        NewUploadProgressEvent event = new NewUploadProgressEvent();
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
            event.setRefresh(false);
        }
        EventBus.getDefault().post(event);
        if (photoList.size() <= 0) {
            stopUpload();
        }
        Intent uploadIntent = new Intent("com.draralia.teacher.refresh");
        sendBroadcast(uploadIntent);
    }
    /**
     * Tells the server that the S3 upload is done. It POSTs {"data": callback_url_data} to
     * API_HOST plus callback_url and reads the raw response text. Nothing else in the upload flow
     * depends on that answer.
     */
    private void callBack(UploadPhotoRsp rsp) {
        String url = ConstantValues.API_HOST + rsp.getCallback_url();
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("data", rsp.getCallback_url_data());
        HttpManager.post(url, jsonBody, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(final String rsp) {
                if (rsp.contains("id")) {

                }
            }
        });
    }
    /**
     * Puts the photo's current file to Qiniu with the key and token from the v2 info response. A
     * cancelled put ends with no event and leaves the photo in photoList for a later restart. A
     * retryable result re-puts the file, and any other result counts as success or failure.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, UploadPhotoRsp rsp) {

        um.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                String uuid = photo.getUuid();
                if (info.isCancelled()) {
                    return;
                }
                // Retryable results share the per-uuid count with the other paths. The fifth one
                // gives up with the same steps as uploadFinished(uuid, false), but inline.
                if (info.needRetry()) {
                    if (!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid, 0);
                    }

                    int retryTime = uploadRetryCount.get(uuid);
                    if (retryTime > 3) {
                        NewUploadProgressEvent event = new NewUploadProgressEvent();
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
                    } else {
                        uploadRetryCount.put(uuid, retryTime + 1);
                        uploadPhoto(photo, rsp);
                    }
                } else {
                    NewUploadProgressEvent event = new NewUploadProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // Status 579 is counted as success the same as isOK(). Any other non-retry
                    // result reports the photo failed and drops it from the queues.
                    event.setOk(info.isOK() || info.statusCode == 579);
                    // Unlike uploadFinished, a success on this path sends no refresh broadcast.
                    // Only photoList and uploadList lose the uuid.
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
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            // UploadOptions passes no extra params, no explicit mime type and checkCrc false.
            // Progress on this path only moves the level, and uploadQiNiuPhoto is the path that
            // turns progress into events.
            private int level = 0;

            @Override
            public void progress(String key, double percent) {
                //percent 从0开始变化
                double curPercent = percent * 100;
                if ((curPercent / 10.0) <= level) {
                    return;
                }
                level = (int) (curPercent / 5);
            }
        }, new UpCancellationSignal() {
            // Qiniu checks this signal during the put. Once uploading is false, set by stopUpload,
            // by a network loss or by the last success, the put ends as cancelled and complete
            // returns early.
            @Override
            public boolean isCancelled() {
                //当要停止这个任务,就返回true
                return !uploading;
            }
        }));

    }
    /**
     * The same Qiniu put as uploadPhoto, but with the key and token from the qiniu_img response,
     * and it posts type 2 progress events. current is only passed along again on retries.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int current, final NetworkBean.PostToGetQiNiuRsp rsp) {

        um.put(photo.getPhotoUri(), rsp.qiniu_key, rsp.uptoken, new UpCompletionHandler() {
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

                    int retryTime = uploadRetryCount.get(uuid);
                    if (retryTime > 3) {
                        NewUploadProgressEvent event = new NewUploadProgressEvent();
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
                    } else {
                        uploadRetryCount.put(uuid, retryTime + 1);
                        uploadQiNiuPhoto(photo, current, rsp);
                    }
                } else {
                    NewUploadProgressEvent event = new NewUploadProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    event.setOk(info.isOK() || info.statusCode == 579);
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
                }

                // This check follows both branches, so it also runs after a retry has been
                // started. While the retried photo is still in photoList, it does nothing.
                if (photoList.size() <= 0) {
                    stopUpload();
                }

            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            private int level = 0;

            @Override
            public void progress(String key, double percent) {
                //percent 从0开始变化
                double curPercent = percent * 100;
                // Posts one progress event for each new 5% step. The type 2 event carries that
                // percent as an int.
                if ((int) (curPercent / 5) <= level) {
                    return;
                }
                // Worked example: a percent of 0.12 gives 12, whose step 2 is above level 0, so an
                // event with 12 is posted and level becomes 2. Then 0.14 gives step 2 and is
                // skipped, and 0.15 gives step 3 and posts 15.
                level = (int) (curPercent / 5);
                final String uuid = photo.getUuid();
                NewUploadProgressEvent event = new NewUploadProgressEvent();
                event.setType(2);
                event.setUuid(uuid);
                event.setFailed(false);
                event.setPercent((int) curPercent);
                EventBus.getDefault().post(event);

            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                //当要停止这个任务,就返回true
                return !uploading;
            }
        }));

    }
    /**
     * Asks the qiniu_img endpoint for a Qiniu key and token for a photo whose batch id is known,
     * or is -1 while offline. Large images are then compressed, every non-image file is transcoded
     * by pressV, and small images go straight to uploadQiNiuPhoto. A failed request fails the
     * photo.
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int current, long batchId, String fileName, String[] students, Integer[] assessmentIds) {
        String url = ConstantValues.API_HOST + "/api/photo/qiniu_img/";
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("upload_flag", batchId);
        jsonBody.addProperty("location", "");
        jsonBody.addProperty("title", "");
        jsonBody.addProperty("comments_and_observations", "");
        jsonBody.addProperty("back_date", "");
        jsonBody.addProperty("qiniu_key", fileName);
        jsonBody.addProperty("upload_type", "galleryv2");
        jsonBody.addProperty("center_tag_id", photo.getCenter_tag_id());
        jsonBody.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        jsonBody.addProperty("batch_number", photo.getBatch_number());

        JsonArray upStudentsCount = new JsonArray();
        for (String s : students) {
            upStudentsCount.add(s);
        }
        jsonBody.add("students", upStudentsCount);

        // When there are no tags, tags_array is left out rather than sent empty.
        if(assessmentIds !=null && assessmentIds.length > 0) {
            JsonArray upTagsCount = new JsonArray();
            for (Integer tag : assessmentIds) {
                upTagsCount.add(tag);
            }
            jsonBody.add("tags_array", upTagsCount);
        }

        Log.e("mcl", jsonBody.toString());
        HttpManager.post(url, jsonBody, this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {

            @Override
            public void onFailed(int errCode, String errorMsg, String method) {
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public NetworkBean.PostToGetQiNiuRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, NetworkBean.PostToGetQiNiuRsp.class);
            }

            @Override
            public void onSuccess(final NetworkBean.PostToGetQiNiuRsp rsp) {
                final String photoUri = photo.getPhotoUri();
                final File uploadFile = new File(photoUri);
                LogUtils.d("zkf photoUri :" + photoUri);

                LogUtils.out("uploadFile :" + uploadFile.length());

                if (isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Each compressed file gets its own name, the current milliseconds
                            // plus ".jpg", appended directly to IMAGE_COMPRESS_PATH.
                            File targetFile = new File(ConstantValues.IMAGE_COMPRESS_PATH + System.currentTimeMillis() + ".jpg");
                            // Compresses toward 838860 bytes, just under UPLOAD_FILE_MAX_SIZE. The
                            // upload only starts if a result file exists; otherwise the photo is
                            // reported failed.
                            File result = CompressImage.compressBitmap(uploadFile.getAbsolutePath(), 838860L, targetFile);
                            if (result != null && result.exists()) {
                                photo.setPhotoUri(result.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + result.length());
                                uploadQiNiuPhoto(photo, current, rsp);
                            } else {
                                // A missing result is reported through the main looper rather than
                                // from the pool thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadFinished(photo.getUuid(), false);
                                    }
                                });
                            }
                        }
                    });
                }else if(!isImage(photoUri)) {
                    Log.e("mcl","视频压缩");
                    // FFmpeg.getInstance returns a shared instance that runs one command at a
                    // time. A second file arriving while one transcodes fails in pressV with
                    // FFmpegCommandAlreadyRunningException.
                    FFmpeg ffmpeg = FFmpeg.getInstance(NewRecordUploadService.this);
                    pressV(ffmpeg,photoUri,photo,current,rsp);
                }else {
                    LogUtils.out("zkf 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, current, rsp);
                }
            }
        });
    }
    /**
     * Transcodes a file to a new mp4 in outputDir, then uploads that file to Qiniu. ffmpeg runs
     * with one thread, encodes H.264 at CRF 30 with the superfast preset, overwrites any file of
     * the same name (-y) and encodes audio with libmp3lame.
     */
    private void pressV(FFmpeg ffmpeg, String photoUri, RecordUploadPhoto photo, final int current, NetworkBean.PostToGetQiNiuRsp rsp) {

        String outputPath = outputDir+ File.separator + System.currentTimeMillis() + ".mp4";

        final String[] commands = {"-threads", "1", "-i", photoUri, "-c:v",
                "libx264", "-crf", "30", "-preset", "superfast", "-y", "-acodec",
                "libmp3lame", outputPath};

        // This type 2 event is posted before the transcode starts and carries neither a uuid nor a
        // percent.
        NewUploadProgressEvent event = new NewUploadProgressEvent();
        event.setType(2);
        event.setFailed(false);
        EventBus.getDefault().post(event);

        try {
            ffmpeg.execute(commands, new ExecuteBinaryResponseHandler(){

                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    // The photo's uri now points at the transcoded file, and that file is what
                    // uploadQiNiuPhoto puts.
                    photo.setPhotoUri(outputPath);
                    uploadQiNiuPhoto(photo, current, rsp);
                    Log.e("mcl","视频上传成功");

                }

                @Override
                public void onProgress(String message) {

                }

                @Override
                public void onFailure(String message) {
                    uploadFinished(photo.getUuid(), false);
                }
            });
        }catch (FFmpegCommandAlreadyRunningException e){
            e.printStackTrace();
            // The exception means another ffmpeg command is still running. The photo is reported
            // failed instead of waiting.
            uploadFinished(photo.getUuid(), false);
        }
    }
    //*******************public************************************************************************
    public synchronized void startUpload () {

        // Dispatches each photo in photoList that is not yet in uploadList, adding it there first
        // so that later calls, from another command or a reconnect, do not dispatch it twice. With
        // no photos it only clears uploading.
        Log.e("mcl", "开始上传");
        if (photoList != null && photoList.size() > 0) {

            uploading = true;

            for (int i = 0; i < photoList.size(); i++) {
                final RecordUploadPhoto photo = photoList.get(i);
                String uuid = photo.getUuid();
                if (!uploadList.contains(uuid)) {
                    uploadList.add(uuid);
                    final long batchId = photo.getBatchId();
                    List<Student> students1 = photo.getStudents();
                    final List<Integer> center_tag_ids = photo.getCenter_tag_ids();
                    // Student ids become strings for the JSON "students" array. assessmentIds is
                    // sized to center_tag_ids, so toArray fills and returns that same array.
                    final String[] students = new String[students1.size()];
                    final Integer[] assessmentIds = new Integer[center_tag_ids.size()];
                    for (int j = 0; j < students1.size(); j++) {
                        students[j] = String.valueOf(students1.get(j).getStudentId());
                    }
                    // current is the 1-based position in photoList at dispatch time. It is only
                    // carried into the Qiniu upload methods.
                    final int current = i + 1;

                    String fileType  = FileUtil.getFileType(photo.getPhotoUri());
                    // The key name is "media_", then FileUtil.nextKeyTime(), then "." and the file
                    // type, and it is sent to the server as qiniu_key.
                    String suffixType = String.format("media_%d.%s", FileUtil.nextKeyTime(), fileType);
                    // A photo without a batch (-1) on a connected network first creates a batch,
                    // then takes the v2 path with the new id. Any other photo takes the qiniu_img
                    // path with its own batch id, for example batchId 42, or -1 while offline.
                    if (batchId == -1 && Utils.isNetworkConnected()) {
                        String url = ConstantValues.API_HOST + "/api/photobatch/";
                        JsonObject jsonObject = new JsonObject();
                        final String fileName = suffixType;
                        jsonObject.addProperty("version", 6);
                        HttpManager.post(url, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {

                            @Override
                            public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                                return JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
                            }

                            @Override
                            public void onSuccess(NetworkBean.GetBatchIdRsp rsp) {

                                // A response that parses to null fails the photo.
                                if (rsp != null) {
                                    postToGetUploadImgInfo(photo, rsp.id, fileName, students, center_tag_ids.toArray(assessmentIds));
                                    Log.e("mcl", "开始上传1");

                                } else {
                                    uploadFinished(photo.getUuid(), false);
                                }

                            }

                            @Override
                            public void onFailed(int errCode, String errorMsg, String method) {
                                uploadFinished(photo.getUuid(), false);
                            }

                        });

                    } else {
                        postToGetQiNiu(photo, current, batchId, suffixType, students, center_tag_ids.toArray(assessmentIds));
                        Log.e("mcl", "开始上传七牛");
                    }


                }

            }
        }else{
            uploading = false;
        }


    }

    /**
     * Clearing uploading cancels running Qiniu puts through their cancellation signals.
     * HttpManager.cancel gets this service, which every HttpManager post in the class was given.
     * stopSelf then ends the service, and onDestroy unregisters the receiver, while the queues
     * themselves are not cleared.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        NewRecordUploadService.this.stopSelf();
    }

    /**
     * When uploading is already true, a usable network does nothing. Otherwise startUpload
     * dispatches every photo still in photoList from the beginning, batch request included,
     * because a network loss emptied uploadList.
     */
    @Override
    public void onConnectivityChanged(boolean available, int type) {
        // Only Wi-Fi or mobile count as usable. Any other change, including loss of the network,
        // pauses uploading until the network is back, keeping the queue.
        if(available && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)){
            if(uploading){
                return;
            }
            this.startUpload();
        }else {
            // Clearing uploadList is what lets a later startUpload dispatch the pending photos
            // again. Clearing uploading makes running Qiniu puts end as cancelled, and their
            // completions return without posting an event.
            uploading = false;
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }
}
