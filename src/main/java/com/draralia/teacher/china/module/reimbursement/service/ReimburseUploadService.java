/*
 * Queues photos delivered by start intents and uploads each one, reporting progress and results as
 * ReimburseUploadProgressEvent posts on EventBus. For each photo, startUpload may first fetch a
 * batch id. postToGetUploadImgInfo then asks the API for upload info and compresses large images.
 * Depending on the response type, the file goes to Qiniu through uploadPhoto or to S3 through
 * uploadPhotoToS3. photoList, uuidList, uploadList, uploadRetryCount and the uploading flag are
 * shared by these steps. Connectivity changes pause or resume the queue, and stopUpload ends the
 * service once the queue is empty.
 */
package com.draralia.teacher.china.module.reimbursement.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Album;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.ReimburseUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.util.CompressImage;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.Utils;
import com.facebook.stetho.okhttp3.StethoInterceptor;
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

public class ReimburseUploadService extends Service implements OnConnectivityChangedListener {
    /**
     * Intent extra key holding the ArrayList of parcelable UploadPhoto items that onStartCommand
     * adds to the queue.
     */
    public static final String REIMBURSE_UPLOAD_PHOTO = "list";
    public static final String SYS_EMUI = "sys_emui";

    /**
     * Matches connectivity broadcasts; the receiver is registered with it in onCreate and
     * unregistered in onDestroy.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Built with this service as its listener, so connectivity changes arrive in
     * onConnectivityChanged.
     */
    private NetworkReceiver receiver;
    /**
     * Pending photos. An entry is removed only on success or when it gives up.
     */
    private ArrayList<UploadPhoto> photoList;
    private ArrayList<String> uuidList;
    /**
     * Uuids whose upload has been started in the current round; startUpload skips them so a photo
     * is not sent twice at once. It is cleared on network loss so reconnecting restarts every
     * pending photo, and the S3 retry path reads it to tell whether the photo is still pending.
     */
    private ArrayList<String> uploadList;
    /**
     * Retry counts per uuid, shared by the Qiniu and S3 paths; entries are only added or raised,
     * so a count stays after its photo leaves the queue.
     */
    private Map<String, Integer> uploadRetryCount;
    /**
     * Used only for Qiniu puts in uploadPhoto.
     */
    private UploadManager uploadManager;
    /**
     * 上传标志位,为false时,表示上传中断
     */
    private volatile boolean uploading = false;

    @Override
    public void onCreate() {
        super.onCreate();
        uploadManager = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();

        receiver = new NetworkReceiver(this);
        // Must stay paired with unregisterReceiver in onDestroy, or the receiver would outlive the
        // service.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; callers cannot bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent (as on a sticky restart) or one without the list extra queues nothing and
        // does not start uploading.
        if (intent != null && intent.hasExtra(REIMBURSE_UPLOAD_PHOTO)) {
            ArrayList<UploadPhoto> list = intent.getParcelableArrayListExtra(REIMBURSE_UPLOAD_PHOTO);

            if (list != null) {
                for (UploadPhoto photo : list) {
                    String uuid = photo.getUuid();
                    // uuidList keeps every uuid accepted by this service instance. It is cleared
                    // only when a photo gives up, so a photo that already succeeded
                    // and is sent again is ignored.
                    if (uuidList.contains(uuid)) {
                        continue;
                    }

                    photoList.add(photo);
                    uuidList.add(uuid);
                }

                // Runs even when every photo was a duplicate; photos already in uploadList are
                // skipped there.
                startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 1.5 MiB, that is 1,572,864 bytes; a jpeg, jpg or png file larger than this is compressed
     * before upload.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 1.5f * 1024 * 1024;

    /**
     * Synchronized, so a new intent and a reconnect cannot walk the queue at the same time. An
     * empty queue only clears the flag. Otherwise each photo not already started is marked in
     * uploadList, and its upload info is requested, after a batch id is fetched first when it has
     * none.
     */
    public synchronized void startUpload() {
        if (photoList == null || photoList.size() <= 0) {
            uploading = false;
            return;
        }

        LogUtils.out("startUpload开始执行");
        uploading = true;

        for (int i = 0; i < photoList.size(); i++) {
            final UploadPhoto photo = photoList.get(i);

            String uuid = photo.getUuid();
            // Prevents a second concurrent upload of a photo that is already in flight when
            // startUpload runs again.
            if (uploadList.contains(uuid)) {
                continue;
            } else {
                uploadList.add(uuid);
            }
            final long batchId = photo.getBatchId();
            final String location = photo.getLocation();
            final String desc = photo.getDesc();
            final String backDate = photo.getTakenDate();
            final String title = photo.getTitle();
            // Upload key from FileUtil.nextKeyTime() and the file type; for example a value 1700
            // and type jpg give "media_1700.jpg". It is sent as qiniu_key in the upload-info
            // request.
            final String key = String.format("media_%d.%s", FileUtil.nextKeyTime(), FileUtil.getFileType(photo.getPhotoUri()));
            List<Album> albums = photo.getAlbums();
            String[] albumIds = new String[albums.size()];

            for (int j = 0; j < albums.size(); j++) {
                albumIds[j] = String.valueOf(albums.get(j).getAlbumId());
            }
            // A batch id of -1 means the photo has none yet. It is fetched only when online;
            // offline, the -1 itself goes on as upload_flag.
            if (batchId == -1 && Utils.isNetworkConnected()) {
                String url = ConstantValues.API_HOST + "/api/photobatch/";
                JsonObject object = new JsonObject();
                object.addProperty("version", 5);
                HttpManager.post(url, object, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {

                    @Override
                    public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                        LogUtils.out("Moment Upload 1 >" + result);
                        return JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetBatchIdRsp result) {
                        if (result != null) {

                            // The server-issued id replaces the -1 as the batch id for this photo.
                            postToGetUploadImgInfo(photo, result.id, location, desc, backDate, title, key);
                        }
                    }
                });
            } else {

                postToGetUploadImgInfo(photo, batchId, location, desc, backDate, title, key);
            }
        }
    }

    /**
     * Puts the file to Qiniu with the key and token from the upload-info response. The completion
     * handler ignores cancellation, retries up to four times, and then reports failure or success.
     * The progress handler posts throttled type 2 events, and the cancellation signal aborts the
     * put once uploading is false.
     */
    private synchronized void uploadPhoto(final UploadPhoto photo, final UploadPhotoRsp rsp) {
        uploadManager.put(photo.getPhotoUri(),
                rsp.getQiniu_key(),
                rsp.getUptoken(), new UpCompletionHandler() {

                    //上传失败或上传成功的回调
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        String uuid = photo.getUuid();
                        // A put cancelled by the signal changes nothing: the photo stays in
                        // photoList, and a reconnect restarts it because uploadList was cleared.
                        if (info.isCancelled()) {
                            return;
                        }
                        //如果请求过程发生错误,需要重新请求
                        if (info.needRetry()) {
                            if (!uploadRetryCount.containsKey(uuid)) {
                                uploadRetryCount.put(uuid, 0);
                            }

                            // Trace: the first failure reads 0 and retries with the count at 1,
                            // and so on up to 4. The fifth failure reads 4, which is over 3, so
                            // the photo gives up after four retries.
                            int count = uploadRetryCount.get(uuid);
                            //如果重试达到了一定次数,则移除上传队列和提示上传失败
                            if (count > 3) {
                                ReimburseUploadProgressEvent event = new ReimburseUploadProgressEvent();
                                event.setUuid(uuid);
                                event.setType(3);
                                event.setFailed(true);

                                // Same give-up steps as uploadFinished(uuid, false).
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

                            //尝试再次发起请求
                            uploadPhoto(photo, rsp);
                        } else {
                            ReimburseUploadProgressEvent event = new ReimburseUploadProgressEvent();
                            event.setType(1);
                            event.setUuid(uuid);
                            event.setFailed(false);
                            // A status code of 579 also counts as ok, alongside info.isOK().
                            event.setOk(info.isOK() || info.statusCode == 579);

                            // A result that is neither ok nor retryable reports the photo failed
                            // and drops it from the queues.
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
                            // The last photo to finish marks the event for refresh and clears the
                            // uploading flag before stopUpload runs.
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
                    // Last 5% step posted for this put; it starts at 0 for every call to
                    // uploadPhoto.
                    int level = 0;

                    @Override
                    public void progress(String key, double percent) {
                        // Scales the handler's 0 to 1 fraction to 0 to 100.
                        percent *= 100;

                        // Throttles progress events to one per 5% step: level holds the last step
                        // posted, so 5% posts and sets level 1, and the next event waits for 10%.
                        if ((int) (percent / 5) <= level) {
                            return;
                        }

                        level = (int) (percent / 5);

                        String uuid = photo.getUuid();
                        ReimburseUploadProgressEvent event = new ReimburseUploadProgressEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        // For example, a fraction of 0.537 becomes 53.7, which is step 10; that is
                        // above the level, so 53 is posted and the level becomes 10.
                        event.setPercent((int) percent);

                        EventBus.getDefault().post(event);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Ties every Qiniu put to the flag, so a network loss or stopUpload aborts
                        // puts in flight.
                        return !uploading;
                    }
                }));
    }

    /**
     * Clears the flag so Qiniu puts cancel, cancels requests HttpManager holds for this service,
     * and stops the service, after which onDestroy unregisters the receiver.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(ReimburseUploadService.this);
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean connected, int type) {
        // Only a mobile or wifi connection restarts uploading. Any other change, including a
        // connection of another type, pauses uploading until the network is back, keeping the
        // queue.
        if (connected && (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI)) {
            // Already uploading: photos are in flight, so a second walk of the queue is skipped.
            if (uploading) {
                return;
            }

            startUpload();
        } else {
            uploading = false;
            // Clearing uploadList lets the next startUpload restart every pending photo. It also
            // makes a failing S3 request skip its retry, because its uuid is no longer listed.
            uploadList.clear();
            // The S3 request runs on its own OkHttpClient rather than through HttpManager.
            HttpManager.cancel(this);
        }
    }

    /**
     * Case-sensitive suffix check, so a file ending in ".JPG" is not treated as an image and is
     * never compressed.
     */
    private boolean isImage(String filepath) {
        return filepath.endsWith(".jpeg") ||
                filepath.endsWith(".jpg") ||
                filepath.endsWith(".png");
    }

    /**
     * Requests upload info for one photo, sending the batch id as upload_flag with the photo's
     * metadata, key and file size. A failed request drops the photo. A response whose type is
     * "aws3" leads to S3; any other type, including an empty one, leads to Qiniu. A large image is
     * compressed first on either path.
     */
    private synchronized void postToGetUploadImgInfo(final UploadPhoto photo, long id, String location, String desc, String takenDate, String title, String key) {
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject object = new JsonObject();
        object.addProperty("upload_flag", id);

        if (TextUtils.isEmpty(title)) {
            // Empty title, location and description are all sent as a single space.
            title = " ";
        }

        if (TextUtils.isEmpty(takenDate)) {
            // Falls back to today's date as yyyy-MM-dd, in the device's default time zone.
            takenDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        }

        if (TextUtils.isEmpty(location)) {
            location = " ";
        }

        if (TextUtils.isEmpty(desc)) {
            desc = " ";
        }

        object.addProperty("title", title);
        object.addProperty("back_date", takenDate);
        object.addProperty("location", location);
        object.addProperty("comments_and_observations", desc);
        object.addProperty("qiniu_key", key);
        object.addProperty("upload_type",  "others");
        String photoUri = photo.getPhotoUri();
        // File.length() gives 0 for a missing file, so a missing photo is sent with size 0.
        object.addProperty("file_size", new File(photoUri).length());
        System.out.println(object.toString());
        HttpManager.post(url, object, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            // A failed request reports the photo failed and drops it from the queues.
            @Override
            public void onFailed(int code, String msg, String json) {
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }

            // 根据返回的类型上传到 S3 或七牛,超过大小的图片先压缩
            @Override
            public void onSuccess(final UploadPhotoRsp result) {
                String photoPath = photo.getPhotoUri();
                final File file = new File(photoPath);
                // Only the exact string "aws3" chooses S3.
                if (!TextUtils.isEmpty(result.getType()) && result.getType().equals("aws3")) {
                    if (isImage(photoPath) && file.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + file.length());
                        // Compression runs on ThreadPool, and the upload then starts from that
                        // worker thread instead of the response callback.
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File folder = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!folder.exists()) {
                                    folder.mkdirs();
                                }
                                // The original file name and the current millis are appended
                                // directly to IMAGE_COMPRESS_PATH, so "a.png" at millis 1000 gives
                                // "a.png1000.jpg" under that path.
                                File outputFile = new File(ConstantValues.IMAGE_COMPRESS_PATH +
                                        file.getName() +
                                        System.currentTimeMillis() + ".jpg");
                                CompressImage.compressBitmap(file.getAbsolutePath(), 400, outputFile);

                                // If compression produced no file, the original file is uploaded.
                                if (!outputFile.exists()) {
                                    uploadPhotoToS3(photo, result);
                                    return;
                                }

                                // The photo's URI now points to the compressed copy, so the upload
                                // and any later retry of this photo use that file.
                                photo.setPhotoUri(outputFile.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + outputFile.length());
                                uploadPhotoToS3(photo, result);
                            }
                        });
                    } else {
                        uploadPhotoToS3(photo, result);
                    }
                } else {
                    // Same compression and fallback as the S3 branch, but it ends in the Qiniu
                    // upload.
                    String photoPath1 = photo.getPhotoUri();
                    final File file1 = new File(photoPath1);
                    if (isImage(photoPath1) && file1.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + file1.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File folder = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!folder.exists()) {
                                    folder.mkdirs();
                                }
                                File outputFile = new File(ConstantValues.IMAGE_COMPRESS_PATH +
                                        file1.getName() +
                                        System.currentTimeMillis() + ".jpg");
                                CompressImage.compressBitmap(file1.getAbsolutePath(), 400, outputFile);

                                // If compression produced no file, the original file is uploaded.
                                if (!outputFile.exists()) {
                                    uploadPhoto(photo, result);
                                    return;
                                }

                                photo.setPhotoUri(outputFile.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + outputFile.length());
                                uploadPhoto(photo, result);
                            }
                        });
                    } else {
                        uploadPhoto(photo, result);
                    }
                }
            }
        });
    }

    /**
     * Posts the file to S3 as a multipart form, using the action URL and fields from the response
     * credentials. Progress is throttled to 5% steps. Results come back on the main thread, where
     * failures are retried or dropped. A 204 answer ends the photo as uploaded and notifies the
     * server callback.
     */
    protected void uploadPhotoToS3( final UploadPhoto photo,final UploadPhotoRsp photoRsp) {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = null;
        String urlPath = null;
        Request request;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        urlPath = photoRsp.getCredentials().getAction();
        Map<String, String> map = new HashMap<>();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean bean : photoRsp.getCredentials().getFields()) {
            map.put(bean.getName(), bean.getValue());
        }
        File file = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();
        if (photoRsp != null) {
            // Video files are labelled video/mp4; every other file, jpg included, is labelled
            // image/png.
            if (FileUtil.isVideo(file.getAbsolutePath())) {
                body = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                body = RequestBody.create(MediaType.parse("image/png"), file);
            }
            String fileName = file.getName();
            // The credential fields are added before the file part, since S3 form uploads ignore
            // fields that follow the file.
            for (UploadPhotoRsp.CredentialsBean.FieldsBean bean : photoRsp.getCredentials().getFields()) {
                builder.addFormDataPart(bean.getName(), bean.getValue());
            }
            builder.addFormDataPart("file", fileName, new ProgressRequestBody(body, new ProgressRequestListener() {
                // Last 5% step posted for this request; a retry builds a new listener, so it
                // starts again from 0.
                int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // done is reported once the request body has been fully written, before any
                    // server response. The photo leaves the queue only once S3 has answered, in
                    // onResponse.
                    if (done) {
                        return;
                    } else {
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
                        decimalFormat.setMaximumFractionDigits(R.attr.scale);
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        // For example, 30,000 of 100,000 bytes written gives 3,000,000 / 100,000 =
                        // 30.0, which is step 6.
                        double percent = Math.round(bytesWritten * 100) / (double) contentLength;

                        if ((int) (percent / 5) <= level) {
                            return;
                        }

                        level = (int) (percent / 5);

                        ReimburseUploadProgressEvent event = new ReimburseUploadProgressEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        event.setPercent((int) percent);

                        EventBus.getDefault().post(event);
                    }
                }
            }));
        }

        // The request URL is the credentials' action, and the request is tagged with the
        // application context.
        request = new Request.Builder().url(urlPath).post(builder.build()).tag(getApplicationContext()).build();
        // A fresh client for each upload, with the Stetho network interceptor and a 15-second read
        // timeout.
        client.newBuilder().addNetworkInterceptor(new StethoInterceptor()).readTimeout(15000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // While the photo is still pending, the upload is re-sent with the same
                // arguments, at most four times, counted in uploadRetryCount as on the Qiniu path;
                // a photo paused by a network loss is sent again on reconnect.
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
                            uploadPhotoToS3(photo, photoRsp);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status matters, so the body is closed unread.
                response.body().close();
                // OkHttp's Response.toString() has the form "Response{protocol=..., code=204,
                // message=..., url=...}". The four characters after "code=" are checked, for
                // example "204,". Only a 204 result triggers the server callback; any other
                // result reports the photo failed.
                String string = response.toString();
                boolean ok = false;
                if (!TextUtils.isEmpty(string)) {
                    if (string.contains("code")) {
                        int i = string.indexOf("code");
                        ok = string.substring(i + 5, i + 9).contains("204");
                    }
                }
                final boolean success = ok;
                // Moves the outcome to the main thread before the queues are touched.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
                            // The server callback is made only after S3 has accepted the file.
                            callBack(photoRsp);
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
        if (!ok) {
            ReimburseUploadProgressEvent event = new ReimburseUploadProgressEvent();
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
        ReimburseUploadProgressEvent event = new ReimburseUploadProgressEvent();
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
        //上传完成通知界面刷新数据
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }

    /**
     * Posts the callback data as "data" to the callback URL under API_HOST, which tells the server
     * the S3 upload is done; the response is only logged.
     */
    private void callBack(UploadPhotoRsp photoRsp) {
        String url = ConstantValues.API_HOST + photoRsp.getCallback_url();
        JsonObject object = new JsonObject();
        object.addProperty("data", photoRsp.getCallback_url_data());
        HttpManager.post(url, object, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String result) {
                if (!result.contains("id")) {
                    Log.e("mcl", "成功");
                }
            }

            @Override
            public String analyseResult(String result) {
                return result;
            }
        });

    }
}
