/*
 * Runs as a started service that takes photo and video items from intents, queues them and uploads
 * each one in three steps: it fetches a batch id when the item has none, asks the app server for
 * upload details, then sends the file either to Qiniu through UploadManager or as a multipart form
 * POST to an S3-style URL. Before sending, images larger than 1.5 MB are compressed with Luban on
 * the thread pool. photoList, uuidList, uploadList and uploadRetryCount are shared between the
 * network callbacks and the connectivity listener. Progress, completion and failure are reported
 * as PhotoUploadProgressEvent on EventBus. When photoList becomes empty, stopUpload cancels the
 * tagged requests and stops the service.
 */
package com.draralia.teacher.china.module.moment.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Album;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.PhotoUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.Utils;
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
import java.util.UUID;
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
 * 上传图片或者视频
 */
public class MomentUploadService extends Service implements OnConnectivityChangedListener {

    public static final String SYS_EMUI = "sys_emui";
    /**
     * The limit is 1024 * 1024 * 1.5 = 1,572,864 bytes. It is compared against File.length() only
     * for paths that isImage accepts, so a 2,000,000-byte .jpg is compressed but a video of any
     * size is not.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 1024 * 1024 * 1.5f;//上传图片超过1.5M则压缩

    //广播接收器
    private NetworkReceiver receiver;
    /**
     * Matches the platform connectivity broadcast. onCreate registers it with NetworkReceiver,
     * which feeds onConnectivityChanged.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * The client for Qiniu puts. It is used only when the server's upload info does not have type
     * "aws3".
     */
    private UploadManager uploadManager;
    /**
     * Items that have not finished yet. Success and final failure remove the entry by uuid, and
     * once the list is empty the service stops itself.
     */
    private ArrayList<UploadPhoto> photoList;
    /**
     * Every uuid accepted by onStartCommand, used only to reject repeats on intake. The failure
     * paths remove the uuid, while the success paths leave it in place.
     */
    private ArrayList<String> uuidList;

    /**
     * 正在上传的图片队列(保存到图片完成上传为止)
     */
    private ArrayList<String> uploadList;

    /**
     * Counts retries per uuid for both the Qiniu and the S3 path. The check is count > 3 and the
     * increment happens before each retry, so an item gets four retries (five attempts) before it
     * is marked failed. Entries are never removed.
     */
    private Map<String, Integer> uploadRetryCount;

    /**
     * Volatile because the Qiniu cancellation signal and the network callbacks read it off the
     * main thread. Setting it to false makes in-flight Qiniu puts report themselves as cancelled.
     */
    private volatile boolean uploading = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service only runs through startService intents.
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
        // The receiver is created with this service as its listener. It is registered here and
        // unregistered in onDestroy, which keeps the registration paired with the service
        // lifetime.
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
        // The intent can be null when the system restarts the service. In that case, or when the
        // extra is missing, nothing is queued and nothing is started.
        if (intent != null && intent.hasExtra("uploadPhotoList")) {
            ArrayList<UploadPhoto> list = intent.getParcelableArrayListExtra("uploadPhotoList");
            if (list != null) {
                for (UploadPhoto uploadPhoto : list) {
                    String uuid = uploadPhoto.getUuid();
                    //队列中已经加入的uuid不再重新发起上传
                    if (uuidList.contains(uuid)) {
                        continue;
                    }
                    photoList.add(uploadPhoto);
                    uuidList.add(uuid);
                }
                // startUpload runs even if every incoming uuid was a duplicate. It then starts
                // only the items that are not already in uploadList.
                startUpload();
            }
        }
        // The superclass result sets the restart behaviour. A restart delivers a null intent,
        // which the check above ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始遍历发起上传
     */
    public synchronized void startUpload() {
        // With nothing queued, the flag is cleared so a later connectivity change can call
        // startUpload again.
        if (photoList == null || photoList.size() <= 0) {
            uploading = false;
            return;
        }
        LogUtils.out("startUpload\u5f00\u59cb\u6267\u884c");
        uploading = true;
        // Each pass only starts requests. The results arrive later in callbacks, which remove
        // items from photoList by uuid.
        for (int i = 0; i < photoList.size(); i++) {
            final UploadPhoto photo = photoList.get(i);
            final String uuid = photo.getUuid();
            if (uploadList.contains(uuid)) {
                // 已经在上传队列中，则跳过
                continue;
            }
            // The uuid is added before any request goes out, so a concurrent startUpload from a
            // connectivity change skips this item. Success and failure remove it again.
            uploadList.add(uuid);

            final long batchId = photo.getBatchId();
            String location = photo.getLocation();
            String desc = photo.getDesc();
            String backDate = photo.getTakenDate();
            String title = photo.getTitle();
            // Builds a key such as media_<random uuid><epoch millis>.<type from FileUtil>.
            // Appending the time to a random UUID makes each attempt's key distinct, and the key
            // is sent to the server as qiniu_key.
            String fileName = String.format("media_%s.%s", UUID.randomUUID().toString() + System.currentTimeMillis(), FileUtil.getFileType(photo.getPhotoUri()));
            List<Album> albums = photo.getAlbums();
            // Album and student ids are turned into strings so postToGetUploadImgInfo can place
            // them in JSON arrays. Empty lists produce empty arrays.
            final String[] albumIds = new String[albums.size()];
            for (int albumIndex = 0; albumIndex < albums.size(); albumIndex++) {
                albumIds[albumIndex] = String.valueOf(albums.get(albumIndex).getAlbumId());
            }
            List<Student> students = photo.getStudents();
            final String[] studentIds = new String[students.size()];
            for (int stuIndex = 0; stuIndex < students.size(); stuIndex++) {
                studentIds[stuIndex] = String.valueOf(students.get(stuIndex).getStudentId());
            }
            // A batchId of -1 means the item has none. When the device is offline, the else branch
            // runs anyway and sends -1 as upload_flag.
            if (batchId == -1 && Utils.isNetworkConnected()) {//没有批次号时先获取批次号
                String getBatchIdUrl = ConstantValues.API_HOST + "/api/photobatch/";

                HttpManager.OnResponse<NetworkBean.GetBatchIdRsp> response = new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {

                    @Override
                    public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                        LogUtils.out("Moment Upload 1 >" + result);
                        return JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetBatchIdRsp response) {
                        if (response != null) {
                            // The batch id returned by the server replaces the -1 for this item
                            // only. Each item without a batch id makes its own request.
                            postToGetUploadImgInfo(photo, response.id, location, desc, backDate, title, fileName, albumIds, studentIds);
                        } else {
                            // A response that fails to parse counts as a failure: a type 3 event
                            // is posted and the item is dropped from every queue.
                            failS3Upload(uuid);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String url) {
                        failS3Upload(uuid);
                    }

                };
                // The request is tagged with this service, so stopUpload's
                // HttpManager.cancel(this) can abort it.
                HttpManager.post(getBatchIdUrl, this, response);
            } else {
                postToGetUploadImgInfo(photo, batchId, location, desc, backDate, title, fileName, albumIds, studentIds);
            }
        }

    }

    /**
     * 上传文件到七牛
     * 通过EventBus通知上传进度，上传完成后将文件从队列中删除，
     * 队列为空时停止上传
     */
    private synchronized void uploadPhoto(final UploadPhoto photo, final UploadPhotoRsp uploadRsp) {
        // Uses the key and upload token from the server's upload info. The retry branch below
        // reuses the same uploadRsp, so retries go out with the same key and token.
        uploadManager.put(photo.getPhotoUri(),
                uploadRsp.getQiniu_key(), uploadRsp.getUptoken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        String uuid = photo.getUuid();
                        //发生错误，重新上传
                        if (responseInfo.needRetry()) {
                            // The counter starts at 0 on the first retryable error. For example,
                            // the fifth failure reads 4 and takes the failure branch.
                            if (!uploadRetryCount.containsKey(uuid)) {
                                uploadRetryCount.put(uuid, 0);
                            }
                            int count = uploadRetryCount.get(uuid);
                            if (count > 3) {
                                //重试次数超过3次，还是失败，定为失败发通知
                                PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                                event.setUuid(uuid);
                                event.setType(3);
                                event.setFailed(true);
                                //删除各种队列的该文件
                                uuidList.remove(uuid);
                                uploadList.remove(uuid);
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    if (photoList.get(i).getUuid().equals(uuid)) {
                                        photoList.remove(i);
                                        break;
                                    }
                                }
                                EventBus.getDefault().post(event);
                                // If this was the last queued item, the service stops.
                                if (photoList.size() <= 0) {
                                    stopUpload();
                                }
                            } else {
                                // The counter is incremented before the recursive call, so the
                                // next failure sees the new value. Each call builds a fresh
                                // progress handler whose level starts at 0.
                                uploadRetryCount.put(uuid, ++count);
                                uploadPhoto(photo, uploadRsp);
                            }
                        } else {
                            // A result that is not retryable ends this attempt. The event is type
                            // 1 whether the photo succeeded or not, and only its ok flag tells the
                            // two apart.
                            PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                            event.setType(1);
                            event.setUuid(uuid);
                            event.setFailed(false);
                            // Status 579 also counts as success. A result that is neither ok nor
                            // retryable reports the photo failed and drops it from the queues.
                            event.setOk(responseInfo.isOK() || responseInfo.statusCode == 579);
                            if (event.isOk()) {
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    if (photoList.get(i).getUuid().equals(uuid)) {
                                        photoList.remove(i);
                                        uploadList.remove(uuid);
                                        break;
                                    }
                                }
                            } else {
                                // Posts a type 3 failure and removes the uuid from every queue. No
                                // type 1 event goes out for this photo.
                                failS3Upload(uuid);
                                return;
                            }
                            // The refresh flag is true only on the event for the last item in the
                            // queue. The uploading flag follows the same condition.
                            if (photoList.size() <= 0) {
                                event.setRefresh(true);
                                uploading = false;
                            } else {
                                event.setRefresh(false);
                                uploading = true;
                            }
                            EventBus.getDefault().post(event);
                            // Checked after posting, so subscribers receive the refresh event
                            // before the service stops.
                            if (photoList.size() <= 0) {
                                stopUpload();
                            }
                        }

                    }
                },
                new UploadOptions(null, null, false, new UpProgressHandler() {
                    /** 进度控制（当前批次）永远不会减！！！ **/
                    int level = 0;

                    @Override
                    public void progress(String arg0, double percent) {
                        //percent的范围 【0,1】
                        double curPercent = percent * 100.0;
                        // Throttles progress events to one per 5% step: level holds the last step
                        // posted, so 5% posts and sets level 1, and the next event waits for 10%.
                        if ((int) (curPercent / 5.0) <= level) {
                            return;
                        }
                        level = (int) (curPercent / 5.0);
                        String uuid = photo.getUuid();
                        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        // The percent is truncated. For example, 0.537 becomes 53.7 and is
                        // reported as 53.
                        event.setPercent((int) curPercent);
                        EventBus.getDefault().post(event);
                    }
                }, new UpCancellationSignal() {

                    @Override
                    public boolean isCancelled() {
                        // Qiniu polls this during the put. Once uploading is false, after
                        // stopUpload or after the queue has emptied, the transfer is cancelled.
                        return !uploading;
                    }
                }));
    }

    /**
     * Does not clear the queues. Items left in photoList are picked up again when the connectivity
     * listener later calls startUpload.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean isConnected, int netType) {
        // Only a connected state with network type 0 or 1 resumes uploads, and only if none is
        // running. The first else pairs with the inner if. Disconnection, or any other type, stops
        // the service.
        if (isConnected && (netType == 1 || netType == 0))
            if (uploading) return;
            else
                startUpload();
        else {
            stopUpload();
        }
    }

    /**
     * The suffix match is case-sensitive, so a name ending in .JPG is not treated as an image and
     * is never compressed.
     */
    private boolean isImage(String path) {
        return path.endsWith(".jpeg")
                || path.endsWith(".jpg")
                || path.endsWith(".png");
    }

    private synchronized void postToGetUploadImgInfo(final UploadPhoto photo, long batchId, String location, String desc, String backDate, String title, String fileName, String[] albumIds, String[] studentIds) {
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject data = new JsonObject();
        // The batch id goes out as upload_flag, and this can be -1 when none could be fetched.
        data.addProperty("upload_flag", batchId);
        // Empty title, location and desc are each replaced with a single space, so every key in
        // the body is present and non-empty.
        if (TextUtils.isEmpty(title)) {
            title = " ";
        }
        if (TextUtils.isEmpty(backDate)) {
            // A missing date defaults to today, formatted yyyy-MM-dd with the default locale and
            // time zone.
            backDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        }
        if (TextUtils.isEmpty(location)) {
            location = " ";
        }
        if (TextUtils.isEmpty(desc)) {
            desc = " ";
        }
        data.addProperty("title", title);
        data.addProperty("back_date", backDate);
        data.addProperty("location", location);
        data.addProperty("qiniu_key", fileName);
        // The exact desc "others" switches upload_type to others and sends a blank comment. Any
        // other text is sent as the comment, with upload_type gallery.
        if (desc.equals("others")) {
            data.addProperty("upload_type", "others");
            data.addProperty("comments_and_observations", " ");
        } else {
            data.addProperty("comments_and_observations", desc);
            data.addProperty("upload_type", "gallery");
        }
        String photoUri = photo.getPhotoUri();
        File upload_File = new File(photoUri);
        // Reports the size of the file before any compression. File.length() returns 0 for a
        // missing file.
        long fileSize = upload_File.length();
        data.addProperty("file_size", fileSize);
        JsonArray albumsJson = new JsonArray();
        JsonArray studentsJson = new JsonArray();
        for (String albumId : albumIds) {
            albumsJson.add(albumId);
        }
        for (String studentId : studentIds) {
            studentsJson.add(studentId);
        }
        data.add("albums", albumsJson);
        data.add("students", studentsJson);
        System.out.println(data.toString());
        // Tagged with this service so stopUpload can cancel it. The response decides between the
        // S3 and Qiniu paths.
        HttpManager.post(url, data, this, new HttpManager.OnResponse<UploadPhotoRsp>() {

            @Override
            public void onFailed(int errorCode, String url, String error) {
                PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                event.setUuid(photo.getUuid());
                event.setFailed(true);
                EventBus.getDefault().post(event);
                // Removes the item from all three lists and stops the service if this was the last
                // one.
                dropFromQueues(photo.getUuid());
            }

            @Override
            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(UploadPhotoRsp response) {
                String photoUri = photo.getPhotoUri();
                final File upload_File = new File(photoUri);
                // Only the exact type "aws3" sends the file to S3. An empty or any other type goes
                // to Qiniu.
                if (!TextUtils.isEmpty(response.getType()) && response.getType().equals("aws3")) {
                    // Compression runs on the thread pool. In this branch a compression error
                    // uploads the original file.
                    if (isImage(photoUri) && upload_File.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.d("\u9700\u8981\u538b\u7f29,\u6587\u4ef6\u5927\u5c0f:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The compression cache directory is created before Luban runs so
                                // the compressed output has a place to go.
                                File cacheDir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!cacheDir.exists()) {
                                    cacheDir.mkdirs();
                                }
                                // ignoreBy(100) is passed to Luban as its size threshold. Unlike
                                // the Qiniu branch, this call sets no target directory.
                                Luban.with(getApplicationContext()).load(upload_File)
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                // The compressed path replaces the item's URI, so
                                                // every later S3 retry sends the compressed file.
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("\u538b\u7f29\u540e\u5927\u5c0f:" + file.length());
                                                uploadPhotoToS3(photo, response);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                uploadPhotoToS3(photo, response);
                                            }
                                        }).launch();
                            }
                        });
                    } else
                        uploadPhotoToS3(photo, response);
                } else {
                    String photoUri1 = photo.getPhotoUri();
                    final File upload_File1 = new File(photoUri1);
                    // The same 1,572,864-byte rule applies on the Qiniu path. Here the compressed
                    // output is written into IMAGE_COMPRESS_PATH.
                    if (isImage(photoUri1) && upload_File1.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.d("zkf \u9700\u8981\u538b\u7f29,\u6587\u4ef6\u5927\u5c0f:" + upload_File1.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File cacheDir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!cacheDir.exists()) {
                                    cacheDir.mkdirs();
                                }
                                Luban.with(getApplicationContext()).load(upload_File)
                                        .ignoreBy(100)
                                        .setTargetDir(ConstantValues.IMAGE_COMPRESS_PATH)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("\u538b\u7f29\u540e\u5927\u5c0f:" + file.length());
                                                // The upload starts from the compression callback,
                                                // after the photo URI has been updated to the
                                                // compressed file.
                                                uploadPhoto(photo, response);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                LogUtils.d("zkf error:" + e.getMessage());
                                                // If compression fails, the original file is
                                                // uploaded unchanged.
                                                uploadPhoto(photo, response);
                                            }
                                        }).launch();
                            }
                        });

                    } else
                        uploadPhoto(photo, response);
                }

            }

        });
    }

    protected void uploadPhotoToS3(final UploadPhoto photo, final UploadPhotoRsp response) {
        // A new client is built for each call. The copy made further down adds the Stetho
        // interceptor and a 15-second read timeout.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The form is posted to the action URL taken from the server's credentials.
        String action = response.getCredentials().getAction();

        HashMap<String, String> filed = new HashMap<>();
        for (final UploadPhotoRsp.CredentialsBean.FieldsBean bean : response.getCredentials().getFields()) {
            filed.put(bean.getName(), bean.getValue());
        }
        RequestBody body = null;
        String path = photo.getPhotoUri();
        File file = new File(path);
        final String uuid = photo.getUuid();
        if (response != null) {
            // FileUtil.isVideo decides the part type. Every file that is not a video is sent as
            // image/png, whatever its extension.
            if (FileUtil.isVideo(file.getAbsolutePath())) {
                body = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                body = RequestBody.create(MediaType.parse("image/png"), file);
            }
            String fileName = file.getName();
            // The credential fields are added to the form before the file part at the end. S3
            // browser-style POSTs need the file to be the last field.
            for (final UploadPhotoRsp.CredentialsBean.FieldsBean bean : response.getCredentials().getFields()) {
                builder.addFormDataPart(bean.getName(), bean.getValue());
            }
            ProgressRequestBody requestBody = new ProgressRequestBody(body, new ProgressRequestListener() {
                // Tracks the last 5% step posted for this request body only. A retry builds a new
                // body, so its count starts over.
                int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // done means the request body has been fully written, before any server reply.
                    // The photo leaves the queues and the refresh broadcast goes out only once the
                    // server has answered, in onResponse.
                    if (done) {
                        return;
                    } else {
                        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance();
                        numberFormat.setMaximumFractionDigits(R.attr.scale);
                        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
                        // For example, 500,000 of 1,000,000 bytes gives 50,000,000 / 1,000,000 =
                        // 50.0, which is step 10 and is posted as 50%.
                        double parseDouble = (double) Math.round(bytesWritten * 100) / contentLength;
                        // Same gate as the Qiniu progress handler: one event per 5% step.
                        if ((int) (parseDouble / 5.0) <= level) {
                            return;
                        }
                        level = (int) (parseDouble / 5.0);
                        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        event.setPercent((int) parseDouble);
                        EventBus.getDefault().post(event);
                    }
                }
            });

            builder.addFormDataPart("file", fileName, requestBody);
        }

        Request request = new Request.Builder()
                .url(action)
                .post(builder.build())
                .tag(getApplicationContext())
                .build();
        client.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(1000 * 15, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed request starts the whole S3 upload again, counted in
                        // uploadRetryCount with the same limit as the Qiniu path.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Integer count = uploadRetryCount.get(uuid);
                                if (count == null) {
                                    count = 0;
                                }
                                // Uses the same four-retry limit as the Qiniu path. Each retry
                                // sends the whole form again to the same action URL.
                                if (count > 3) {
                                    failS3Upload(uuid);
                                } else {
                                    uploadRetryCount.put(uuid, count + 1);
                                    uploadPhotoToS3(photo, response);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response1) throws IOException {
                        // Closing the body releases the connection, and only the status line is
                        // needed after this.
                        response1.body().close();
                        String s = response1.toString();
                        // Success is read from Response.toString(): the four characters after
                        // "code" must contain 204, and only then is the server callback sent.
                        // Any other answer reports the photo as failed.
                        boolean ok = false;
                        if (!TextUtils.isEmpty(s) && s.contains("code")) {
                            int indexOf = s.indexOf("code");
                            String substring = s.substring(indexOf + 5, indexOf + 9);
                            ok = substring.contains("204");
                        }
                        final boolean success = ok;
                        // Moves the queue updates and event posting onto the main thread, the same
                        // as onFailure.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!success) {
                                    failS3Upload(uuid);
                                    return;
                                }
                                PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                                event.setType(1);
                                event.setUuid(uuid);
                                event.setFailed(false);
                                event.setOk(success);
                                if (event.isOk()) {
                                    // Removes the item from photoList and uploadList. The uuid
                                    // stays in uuidList, as on the Qiniu success path.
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
                                    uploading = true;
                                }
                                EventBus.getDefault().post(event);
                                // Checked after the event is posted, so the refresh event goes out
                                // before the service stops.
                                if (photoList.size() <= 0) {
                                    stopUpload();
                                }
                                // The broadcast and the server callback are sent for every
                                // successful S3 upload, including when the service has just called
                                // stopSelf.
                                sendBroadcast(new Intent("com.draralia.teacher.refresh"));
                                //上传成功，回调接口
                                callBack(response);
                            }
                        });
                    }
                });
    }

    /**
     * Used by both upload paths and by the batch-id step. It posts a type 3 failed event and then
     * removes the item from every queue.
     */
    private void failS3Upload(String uuid) {
        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
        event.setUuid(uuid);
        event.setType(3);
        event.setFailed(true);
        EventBus.getDefault().post(event);
        dropFromQueues(uuid);
    }

    /**
     * Removes the uuid from all three lists, so a later intent can queue the same item again. It
     * does not reset the item's retry counter.
     */
    private synchronized void dropFromQueues(String uuid) {
        uuidList.remove(uuid);
        uploadList.remove(uuid);
        for (int i = photoList.size() - 1; i >= 0; i--) {
            if (photoList.get(i).getUuid().equals(uuid)) {
                photoList.remove(i);
                break;
            }
        }
        // Emptying the queue by failure stops the service, the same as emptying it by success.
        if (photoList.size() <= 0) {
            stopUpload();
        }
    }

    /**
     * Tells the server the S3 upload finished: it posts callback_url_data under the key "data" to
     * API_HOST plus callback_url, tagged with this service.
     */
    private void callBack(UploadPhotoRsp uploadRsp) {
        String url = ConstantValues.API_HOST + uploadRsp.getCallback_url();
        JsonObject object = new JsonObject();
        object.addProperty("data", uploadRsp.getCallback_url_data());
        HttpManager.post(url, object, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String response) {
                // Receives the server's reply to the callback as a raw string. It does not change
                // the queues or post any event.
                response.contains("id");
            }
        });
    }
}
