/*
 * Runs as an Android service that uploads chat photos in the background. Each start intent adds
 * photos to a queue keyed by uuid. Each queued photo first gets an upload token from the API, is
 * compressed if it is a large image, and then goes either to Qiniu through UploadManager or to S3
 * as a multipart form POST, depending on the token's type. Results reach listeners as
 * MessagePhotoEvent posts on EventBus, and a photo is dropped as failed after a bounded number of
 * retries. All callbacks share the queues and the volatile uploading flag. Connectivity changes
 * pause and resume the queue, and the service stops itself once the queue empties.
 */
package com.draralia.teacher.china.module.message.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.message.event.MessagePhotoEvent;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.facebook.stetho.okhttp3.StethoInterceptor;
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
 * Description: 发送图片到聊天服务
 */

public class MessageImageService extends Service implements OnConnectivityChangedListener {
    /**
     * Matches connectivity broadcasts; it is registered together with receiver in onCreate and
     * unregistered in onDestroy.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private NetworkReceiver receiver;
    /**
     * Photos that have been accepted but not finished. A photo leaves only on success or on final
     * failure, and the service stops itself when this list becomes empty.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    private UploadManager uploadManager;
    /**
     * Volatile because the Qiniu cancellation signal and the network callbacks read it outside the
     * service's monitor. Setting it to false pauses or stops in-flight Qiniu uploads.
     */
    private volatile boolean uploading = false;
    /**
     * Every uuid accepted by this service instance, used by onStartCommand to drop duplicates.
     * Only failPhoto and the Qiniu retry-exhausted branch remove entries, so a photo that
     * succeeded cannot be queued again until the service stops and a fresh instance starts.
     */
    private ArrayList<String> uuidList;
    /**
     * Uuids already dispatched in the current pass; startUpload consults it before sending a
     * photo.
     */
    private ArrayList<String> uploadList;
    /**
     * Per-uuid retry counter shared by the Qiniu and S3 paths. A missing entry counts as 0.
     * Nothing removes entries, so a uuid keeps its count for the life of the service instance.
     */
    private Map<String, Integer> uploadRetryCount;
    private int uploadAllPhoto = -1;
    private String outputDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * 800 * 1024 * 1024 = 838,860,800 still fits in an int, and dividing by 1000F gives 838,860.8
     * bytes. Image files longer than this are compressed before upload.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 800 * 1024 * 1024 / 1000F;// 最大上限（约0.8MB）
    /**
     * Overwritten by every start command and read only when a token is requested, so the latest
     * intent's values also apply to photos queued by earlier intents that have not been dispatched
     * yet. It is -1 when the extra is absent.
     */
    private int classId ;
    private boolean isInterest ;


    /**
     * The collections are created before the receiver is registered because a connectivity
     * callback can call startUpload, which reads them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        uploadManager = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();

        receiver = new NetworkReceiver(this);
        registerReceiver(receiver,filter);
    }

    /**
     * The receiver is unregistered here, which stopSelf in stopUpload eventually triggers.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Service's default return is START_STICKY, so the system may restart the service with a null
     * intent. The null check covers that case.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null && intent.hasExtra("uploadRecordPhotoList")){
            ArrayList<RecordUploadPhoto> uploadPhotos =
                    intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            isInterest = intent.getBooleanExtra("isInterest",false);
            classId = intent.getIntExtra("classId",-1);

            if(uploadPhotos != null){
                //全部图片的数量
                uploadAllPhoto = uploadPhotos.size();

                // Guarded by the same monitor as the synchronized upload methods because their
                // callbacks also change photoList and uuidList. Example: a start with uuids a and
                // b followed by one with a and c queues a, b and c, and the second startUpload
                // dispatches only c.
                synchronized (this) {
                    for (RecordUploadPhoto photo : uploadPhotos) {
                        String uuid = photo.getUuid();
                        if (uuidList.contains(uuid))
                            continue;
                        photoList.add(photo);
                        uuidList.add(uuid);
                    }
                }
                // Runs whatever the current network state is. A later connectivity callback pauses
                // or resumes the queue.
                startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sets uploading and then dispatches every queued photo that is not yet in uploadList. Each
     * dispatch only sends an asynchronous token request, so the loop returns quickly.
     */
    public synchronized void startUpload() {
        if(photoList!=null && photoList.size()>0){
            uploading = true;
            for(int i = 0;i < photoList.size();i++){
                RecordUploadPhoto photo = photoList.get(i);
                String uuid = photo.getUuid();
                // uploadList marks photos already dispatched, so calling startUpload again sends
                // only photos not yet dispatched. A network loss clears it, so the reconnect sends
                // the paused photos again.
                if(uploadList.contains(uuid))
                    continue;
                uploadList.add(uuid);
                sendAttachment(photo);
            }
        }else{
            // An empty queue clears the flag, and the Qiniu cancellation signal then reports
            // cancelled.
            uploading = false;
        }
    }

    /**
     * Requests an upload token for one photo. The service itself goes to HttpManager.post as the
     * third argument, the same object that stopUpload and onConnectivityChanged pass to
     * HttpManager.cancel. The class id is added only when isInterest is set.
     */
    private synchronized void sendAttachment(final RecordUploadPhoto photo) {
        JsonObject photoJson = new JsonObject();
        photoJson.addProperty("content",photo.getPhotoName());
        photoJson.addProperty("student",photo.getPhotoId());
        photoJson.addProperty("upload_type","commbookv2");
        photoJson.addProperty("new",1);
        if (isInterest)
            photoJson.addProperty("klass_schedule",classId);


        String url = ConstantValues.API_HOST + "/api/commbookv2/qiniu_token_v2/";
        HttpManager.post(url, photoJson, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String result) {
                LogUtils.d("send photo>" + result);
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }

            @Override
            public void onFailed(int code, String status, String message) {
                Toast.makeText(MessageImageService.this,
                        getApplicationContext().getString(R.string.toast_send_fail),
                        Toast.LENGTH_SHORT).show();
                // While paused, uploading is false, so a token request that was cancelled or
                // failed during the outage does not fail the photo. The photo stays in photoList
                // and is dispatched again when the network returns.
                if (uploading)
                    failPhoto(photo.getUuid());
            }

            @Override
            public void onSuccess(UploadPhotoRsp uploadPhotoRsp) {
                // The token response decides the destination later, in uploadPhoto1, so this path
                // serves both Qiniu and S3.
                uploadQiNiuPhoto(photo, 0, uploadPhotoRsp);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Applies the size gate and then hands off to uploadPhoto1. Qiniu retries re-enter here with
     * the same token response. By then the photo's path may already point to the compressed file,
     * which is checked against the limit again.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, int i, final UploadPhotoRsp uploadPhotoRsp) {
        final File uploadFile;

        uploadFile = new File(photo.getPhotoUri());
        if (isImage(photo.getPhotoUri()) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
            // Compression runs on ThreadPool, and the upload continues from Luban's callbacks
            // rather than from this method.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    //先检查目录是否存在，如果不存在先创建目录
                    File outFile = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                    if (!outFile.exists()) {
                        outFile.mkdirs();
                    }
                    Luban.with(MessageImageService.this.getApplicationContext())
                            .load(uploadFile)
                            .ignoreBy(100)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File result) {
                                    // Replacing the path makes the upload, and any later retry,
                                    // use the compressed file.
                                    photo.setPhotoUri(result.getPath());
                                    LogUtils.d("压缩后大小:" + result.length());
                                    uploadPhoto1(photo, uploadPhotoRsp);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If compression fails, the original file is uploaded anyway.
                                    uploadPhoto1(photo, uploadPhotoRsp);
                                }
                            }).launch();
                }
            });
        } else {
            uploadPhoto1(photo, uploadPhotoRsp);
        }
    }

    /**
     * 类型为aws3时上传到S3，否则上传到七牛。
     *
     * @param photo
     * @param rsp
     */
    private synchronized void uploadPhoto1(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        // A null, empty or other type, for example "qiniu", selects Qiniu, and only the exact
        // string "aws3" selects S3.
        if (TextUtils.isEmpty(rsp.getType()) || !rsp.getType().equals("aws3")) {
            uploadManager.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            String uuid = photo.getUuid();
                            // A cancelled upload returns without touching any list. The photo
                            // stays queued for the next startUpload.
                            if (info.isCancelled())
                                return;
                            // Retry counting: the counter starts at 0 and is incremented before
                            // each retry. The retry-exhausted branch is reached when the stored
                            // count is 4, so a photo gets four retries, five attempts in all,
                            // before it is dropped.
                            if(info.needRetry()){
                                if (!uploadRetryCount.containsKey(uuid))
                                    uploadRetryCount.put(uuid, 0);
                                int retryCount = uploadRetryCount.get(uuid);
                                if (retryCount > 3) {
                                    MessagePhotoEvent photoEvent = new MessagePhotoEvent();
                                    photoEvent.setUuid(uuid);
                                    photoEvent.setType(3);
                                    photoEvent.setFailed(true);
                                    uuidList.remove(uuid);
                                    uploadList.remove(uuid);
                                    // The scan stops at the first match. The uuidList check in
                                    // onStartCommand keeps uuids unique in photoList.
                                    for(int i = photoList.size() - 1;i >= 0;i--){
                                        if(photoList.get(i).getUuid().equals(uuid)){
                                            photoList.remove(i);
                                            break;
                                        }
                                    }
                                    EventBus.getDefault().post(photoEvent);
                                    if (photoList.size() <= 0) {
                                        stopUpload();
                                    }
                                    return;
                                }
                                uploadRetryCount.put(uuid, retryCount + 1);
                                // A retry reuses the same token response rather than requesting a
                                // new one.
                                uploadQiNiuPhoto(photo, 0, rsp);
                            }else{
                                MessagePhotoEvent photoEvent = new MessagePhotoEvent();
                                photoEvent.setType(1);
                                photoEvent.setUuid(uuid);
                                photoEvent.setFailed(false);
                                // Qiniu's 579 status (file stored, callback to the business server
                                // failed) counts as success here. Any other result that is neither
                                // OK nor retryable reports the photo failed and drops it from the
                                // queues.
                                photoEvent.setOk(info.isOK() || info.statusCode == 579);
                                if(photoEvent.isOk()){
                                    for(int i = photoList.size() - 1;i >= 0;i--){
                                        if(photoList.get(i).getUuid().equals(uuid)){
                                            photoList.remove(i);
                                            uploadList.remove(uuid);
                                            break;
                                        }
                                    }
                                }else{
                                    failPhoto(uuid);
                                    return;
                                }
                                // Only the photo that empties the queue carries refresh true, and
                                // uploading is cleared before stopUpload runs.
                                if (photoList.size() <= 0) {
                                    photoEvent.setRefresh(true);
                                    uploading = false;
                                } else {
                                    photoEvent.setRefresh(false);
                                }
                                EventBus.getDefault().post(photoEvent);

                            }
                            // Also reached after a retry is scheduled. The photo is still queued
                            // then, so the service does not stop.
                            if (photoList.size() <= 0) {
                                stopUpload();
                            }
                        }
                    },
                    new UploadOptions(null,
                            null,
                            false,
                            new UpProgressHandler() {
                                int level = 0;
                                @Override
                                public void progress(String key, double percent) {
                                    percent = percent * 100;
                                    // Throttle trace: with level 0, 12% passes (1.2 > 0) and sets
                                    // level to 2. The next pass needs over 20%, which sets level
                                    // to 4, then over 40%, which sets 8, then over 80%, which sets
                                    // 16, and after that nothing passes.
                                    if (percent / 10 <= level)
                                        return;
                                    level = (int) (percent / 5);
                                    final String uuid = photo.getUuid();
                                    MessagePhotoEvent photoEvent = new MessagePhotoEvent();
                                    photoEvent.setType(2);
                                    photoEvent.setUuid(uuid);
                                    photoEvent.setFailed(false);
                                    photoEvent.setPercent((int) percent);

                                }
                            },
                            new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    // This follows the volatile uploading flag. Once stopUpload
                                    // runs, the last photo finishes or the network drops,
                                    // isCancelled returns true and in-flight Qiniu uploads are
                                    // aborted.
                                    return uploading ? false : true;
                                }
                            }));
        } else {
            // The S3 path reads the form action and fields from the token response's credentials.
            uploadPhotoToS3(photo,rsp);
        }
    }

    /**
     * Qiniu upload used by postToGetUploadImgInfo. Unlike uploadPhoto1, it does not check for
     * cancellation first, and it retries by calling itself directly without re-checking the file
     * size. A result that is neither OK nor retryable still posts a type 1 event with ok false and
     * leaves the photo in photoList.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        uploadManager.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        String uuid = photo.getUuid();
                        if(info.needRetry()){
                            if (!uploadRetryCount.containsKey(uuid))
                                uploadRetryCount.put(uuid, 0);
                            int retryCount = uploadRetryCount.get(uuid);
                            if (retryCount > 3) {
                                MessagePhotoEvent photoEvent = new MessagePhotoEvent();
                                photoEvent.setUuid(uuid);
                                photoEvent.setType(3);
                                photoEvent.setFailed(true);
                                uuidList.remove(uuid);
                                uploadList.remove(uuid);
                                for(int i = photoList.size() - 1;i >= 0;i--){
                                    if(photoList.get(i).getUuid().equals(uuid)){
                                        photoList.remove(i);
                                        break;
                                    }
                                }
                                EventBus.getDefault().post(photoEvent);
                                if (photoList.size() <= 0) {
                                    stopUpload();
                                }
                                return;
                            }
                            uploadRetryCount.put(uuid, retryCount + 1);
                            // Same four-retry bound as uploadPhoto1, counted in the shared
                            // uploadRetryCount map.
                            uploadPhoto(photo, rsp);
                        }else{
                            MessagePhotoEvent photoEvent = new MessagePhotoEvent();
                            photoEvent.setType(1);
                            photoEvent.setUuid(uuid);
                            photoEvent.setFailed(false);
                            photoEvent.setOk(info.isOK() || info.statusCode == 579);
                            if(photoEvent.isOk()){
                                for(int i = photoList.size() - 1;i >= 0;i--){
                                    if(photoList.get(i).getUuid().equals(uuid)){
                                        photoList.remove(i);
                                        uploadList.remove(uuid);
                                        break;
                                    }
                                }
                            }
                            if (photoList.size() <= 0) {
                                photoEvent.setRefresh(true);
                                uploading = false;
                            } else {
                                photoEvent.setRefresh(false);
                            }
                            EventBus.getDefault().post(photoEvent);
                            if (photoList.size() <= 0) {
                                stopUpload();
                            }
                        }

                    }
                },
                new UploadOptions(null,
                        null,
                        false,
                        new UpProgressHandler() {
                            int level = 0;
                            @Override
                            public void progress(String key, double percent) {
                                percent = percent * 100;
                                if (percent / 10 <= level)
                                    return;
                                level = (int) (percent / 5);
                            }
                        },
                        new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // Uses the same volatile flag as the cancellation signal in
                                // uploadPhoto1.
                                return uploading ? false : true;
                            }
                        }));
    }

    /**
     * The flag is cleared first so that in-flight Qiniu uploads see the cancellation. Pending
     * HttpManager requests tagged with this service are then cancelled, and stopSelf leads to
     * onDestroy. A later start intent gets a new instance with empty lists.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    /**
     * Final failure for one photo. The uuid is removed from all three lists, including uuidList,
     * so a later start command can queue the same uuid again. Its retry count is kept.
     */
    private synchronized void failPhoto(String uuid) {
        MessagePhotoEvent photoEvent = new MessagePhotoEvent();
        photoEvent.setUuid(uuid);
        photoEvent.setType(3);
        photoEvent.setFailed(true);
        uuidList.remove(uuid);
        uploadList.remove(uuid);
        for (int i = photoList.size() - 1; i >= 0; i--) {
            if (photoList.get(i).getUuid().equals(uuid)) {
                photoList.remove(i);
                break;
            }
        }
        EventBus.getDefault().post(photoEvent);
        if (photoList.size() <= 0) {
            stopUpload();
        }
    }

    /**
     * Returns true when the caller may retry. Trace: stored counts 0, 1, 2 and 3 allow a retry and
     * are incremented, and a count of 4 fails the photo through failPhoto and returns false, so
     * the caller must not act further.
     */
    private synchronized boolean retryS3(String uuid) {
        Integer retryCount = uploadRetryCount.get(uuid);
        if (retryCount == null)
            retryCount = 0;
        if (retryCount > 3) {
            failPhoto(uuid);
            return false;
        }
        uploadRetryCount.put(uuid, retryCount + 1);
        return true;
    }

    /**
     * S3 counterpart of the Qiniu success branch. It always reports ok, removes the photo from
     * photoList and uploadList, and marks refresh only when the queue is empty.
     */
    private synchronized void finishS3Upload(String uuid) {
        MessagePhotoEvent photoEvent = new MessagePhotoEvent();
        photoEvent.setType(1);
        photoEvent.setUuid(uuid);
        photoEvent.setFailed(false);
        photoEvent.setOk(true);
        for (int i = photoList.size() - 1; i >= 0; i--) {
            if (photoList.get(i).getUuid().equals(uuid)) {
                photoList.remove(i);
                uploadList.remove(uuid);
                break;
            }
        }
        if (photoList.size() <= 0) {
            photoEvent.setRefresh(true);
            uploading = false;
        } else {
            photoEvent.setRefresh(false);
        }
        EventBus.getDefault().post(photoEvent);
        if (photoList.size() <= 0) {
            stopUpload();
        }
    }

    /**
     * Only Wi-Fi or mobile connections resume uploading, and only if no pass is running. Any other
     * network type, or a lost connection, pauses uploading until the network is back, keeping the
     * queue.
     */
    @Override
    public void onConnectivityChanged(boolean connected, int type) {
        // Resuming is skipped while uploading is set; in that case the queue is already being
        // worked.
        if(connected){
            if(type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager
                    .TYPE_MOBILE){
                if(uploading)
                    return;
                startUpload();
            }else{
                // For example, an Ethernet or Bluetooth connection counts as a pause, just like
                // losing the network.
                uploading = false;
                uploadList.clear();
                HttpManager.cancel(this);
            }
        }else{
            uploading = false;
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * A case-insensitive suffix check, so "photo.JPG" matches while ".gif", ".webp" or video files
     * never match and are never compressed.
     */
    private boolean isImage(String fileName){
        if(fileName.toLowerCase().endsWith(".jpeg")
                || fileName.toLowerCase().endsWith(".jpg")
                || fileName.toLowerCase().endsWith(".png")){
            return true;
        }
        return false;
    }

    /**
     * Started-only service: there is no binding interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Requests a gallery upload token with the photo's metadata, student ids and file size. Then,
     * like sendAttachment's path, it compresses large images and uploads to S3 when the type is
     * "aws3" and to Qiniu through uploadPhoto otherwise.
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo,
                                                     long uploadFlag,
                                                     String location,
                                                     String comments,
                                                     String createTime,
                                                     String title,
                                                     String qiniuKey,
                                                     String[] studentId) {
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        final JsonObject photoJson = new JsonObject();
        photoJson.addProperty("upload_flag", uploadFlag);
        // Blank title, location and comments are sent as a single space.
        String titleValue = TextUtils.isEmpty(title) ? " " : title;
        // Without a creation time, today's date is formatted as yyyy-MM-dd in the device's default
        // time zone.
        createTime = TextUtils.isEmpty(createTime) ? new SimpleDateFormat("yyyy-MM-dd").format(
                new Date(System.currentTimeMillis())) : createTime;
        String locationValue = TextUtils.isEmpty(location) ? " " : location;
        String commentsValue = TextUtils.isEmpty(comments) ? " " : comments;


        photoJson.addProperty("title", titleValue);
        photoJson.addProperty("back_date", createTime);
        photoJson.addProperty("location", locationValue);
        photoJson.addProperty("comments_and_observations", commentsValue);
        photoJson.addProperty("qiniu_key", qiniuKey);
        photoJson.addProperty("upload_type", "galleryv2");
        photoJson.addProperty("center_tag_id", photo.getCenter_tag_id());
        photoJson.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        photoJson.addProperty("batch_number", photo.getBatch_number());

        // Each student id becomes one element of the "students" JSON array.
        JsonArray jsonArray = new JsonArray();
        for (String s : studentId) {
            jsonArray.add(s);
        }
        photoJson.add("students", jsonArray);

        String uri = photo.getPhotoUri();
        File file = new File(uri);
        // File.length returns 0 for a missing file, so file_size is then sent as 0.
        long file_size = file.length();
        photoJson.addProperty("file_size",file_size);
        System.out.println(photoJson.toString());
        HttpManager.post(url, photoJson, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }

            @Override
            public void onFailed(int code, String status, String message) {

            }

            @Override
            public void onSuccess(final UploadPhotoRsp uploadPhotoRsp) {

                String uri = photo.getPhotoUri();
                final File upload_File = new File(uri);
                // Same "aws3" test as uploadPhoto1, here with compression on both branches.
                if (!TextUtils.isEmpty(uploadPhotoRsp.getType()) && uploadPhotoRsp.getType().equals("aws3")) {
                    if (isImage(uri) && upload_File.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                //先检查目录是否存在，如果不存在先创建目录
                                File outFile = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!outFile.exists()) {
                                    outFile.mkdirs();
                                }
                                Luban.with(MessageImageService.this.getApplicationContext())
                                        .load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File result) {

                                                // The compressed path replaces the original before
                                                // uploading, as in uploadQiNiuPhoto.
                                                photo.setPhotoUri(result.getPath());
                                                LogUtils.d("压缩后大小:" + result.length());
                                                uploadPhotoToS3(photo, uploadPhotoRsp);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        }).launch();
                            }
                        });
                    } else {
                        uploadPhotoToS3(photo, uploadPhotoRsp);
                    }

                } else {
                    String uri1 = photo.getPhotoUri();
                    File file1 = new File(uri1);
                    // The Qiniu branch checks the current path, which is the same file as
                    // upload_File at this point.
                    if(isImage(uri1) && file1.length() > UPLOAD_FILE_MAX_SIZE){
                        //文件太大，需要压缩
                        LogUtils.out("需要压缩,文件大小:" + file1.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                //先检查目录是否存在，如果不存在先创建目录
                                File outFile = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if(!outFile.exists()){
                                    outFile.mkdirs();
                                }
                                Luban.with(MessageImageService.this.getApplicationContext())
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
                                                uploadPhoto(photo,uploadPhotoRsp);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        }).launch();
                            }
                        });
                    }else{
                        LogUtils.out("不需要压缩,文件大小:" + file1.length());
                        uploadPhoto(photo,uploadPhotoRsp);
                    }
                }


            }
        });
    }

    /**
     * Posts the file to the S3 form action URL as multipart form data built from the credential
     * fields in the token response. Failures are retried with the same credentials through
     * retryS3. A 204 reply finishes the photo and notifies the API server through callBack.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp rsp) {
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String s3Url = rsp.getCredentials().getAction();
        HashMap<String,String> datas = new HashMap<>();


        List<UploadPhotoRsp.CredentialsBean.FieldsBean> mFields = rsp.getCredentials().getFields();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean field : mFields) {
            datas.put(field.getName(),field.getValue());
        }

        final File file = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();

        //执行网络请求
        if (rsp != null) {
            RequestBody fileBody = null;
            // Files FileUtil reports as video are sent as video/mp4, and every other file, a .jpg
            // included, is labelled image/png.
            if (FileUtil.isVideo(file.getAbsolutePath())) {
                fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                fileBody =  RequestBody.create(MediaType.parse("image/png"), file);
            }
            String filename = file.getName();//文件名
            List<UploadPhotoRsp.CredentialsBean.FieldsBean> fields = rsp.getCredentials().getFields();
            // All policy fields go in before the file part. S3 POST uploads ignore form fields
            // that come after the file field.
            for(UploadPhotoRsp.CredentialsBean.FieldsBean field : fields){
                builder.addFormDataPart(field.getName(),field.getValue());
            }

            // The file part is named "file" and is wrapped in ProgressRequestBody, which reports
            // bytes written.
            builder.addFormDataPart("file", filename, new ProgressRequestBody(fileBody, new ProgressRequestListener() {
                int level = 0;
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    //完
                    if (done) {
                        // The result is handled once S3 answers, in onResponse.
                    } else {
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
                        decimalFormat.setMaximumFractionDigits(R.attr.scale);
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        double dd = Math.round(bytesWritten * 100);
                        dd = dd / contentLength;
                        if (dd / 10 <= level)
                            return;
                        level = (int) (dd / 5);
                    }
                }
            }));
        }

        // The request is tagged with the application context.
        Request request = new Request.Builder().url(s3Url).post(builder.build()).tag(getApplicationContext()).build();
        // A client is built for each upload, with a 15-second read timeout and the Stetho network
        // interceptor.
        OkHttpClient okHttpClient1 = okHttpClient.newBuilder().addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000,TimeUnit.MILLISECONDS)
                .build();

        okHttpClient1.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Retries only while uploading. When the queue is paused, the failed photo stays
                // queued without an event, and the reconnect sends it through sendAttachment
                // again, which requests a fresh token.
                if (uploading && retryS3(uuid))
                    uploadPhotoToS3(photo,rsp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed at once because only the status line is used, and closing it
                // releases the connection.
                response.body().close();
                // OkHttp's Response.toString() has the form "Response{protocol=..., code=204,
                // message=..., url=...}". The four characters after "code=" are taken, e.g.
                // "204,", and only a 204 (S3's default success status for a POST upload) triggers
                // the server callback. Any other status marks the photo as failed.
                String body = response.toString();
                if (!TextUtils.isEmpty(body) && body.contains("code")) {
                    int codeIndex = body.indexOf("code");
                    String state = body.substring(codeIndex + 5, codeIndex + 9);
                    if (state.contains("204")) {
                        finishS3Upload(uuid);
                        callBack(rsp);
                        return;
                    }
                }
                // Reached for any status other than 204 and for a reply string without "code".
                failPhoto(uuid);
            }
        });
    }

    /**
     * After a successful S3 upload, posts the token response's callback data, under the key
     * "data", to API_HOST plus its callback path, so the server learns the file has arrived.
     */
    private void callBack(UploadPhotoRsp rsp) {
        String url = ConstantValues.API_HOST  + rsp.getCallback_url();
        JsonObject callBackMap = new JsonObject();
        callBackMap.addProperty("data",rsp.getCallback_url_data());
        HttpManager.post(url, callBackMap, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String s) {
                MessagePhotoEvent photoEvent = new MessagePhotoEvent();

                EventBus.getDefault().post(photoEvent);
                boolean contains = s.contains("id");
            }
        });
    }
}
