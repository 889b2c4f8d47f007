/*
 * Uploads queued photos in the background. Each photo handed in through the start intent is
 * skipped if its uuid was seen before, registered with the app server, compressed if it is a large
 * image, then sent either to S3 by a multipart POST or to Qiniu, depending on the type the server
 * returns. Four collections hold the shared state: photoList holds pending photos, uuidList every
 * uuid accepted, uploadList the uuids already posted in this run, and uploadRetryCount the retries
 * per uuid for both backends. Progress, success and failure are posted on EventBus as
 * PortfolioV6UploadProgressEvent with type 2, 1 and 3; an S3 success also triggers the server
 * callback and a refresh broadcast. Losing Wi-Fi or mobile data clears uploading, which cancels
 * running Qiniu puts through their cancellation signal, and empties uploadList so a reconnect
 * posts every pending photo again. The service stops itself once photoList is empty.
 */
package com.draralia.teacher.china.module.portfoliov6;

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
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.module.portfoliov6.event.PortfolioV6UploadProgressEvent;
import com.draralia.teacher.china.util.CompressImage;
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
import java.util.ArrayList;
import java.util.HashMap;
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
 * This is for upload img service.
 */
public class ImageUploadService extends Service implements OnConnectivityChangedListener {

    /**
     * Extra key for the ArrayList of UploadPhoto parcelables that onStartCommand reads.
     */
    public static final String REIMBURSE_UPLOAD_PHOTO = "list";//指令
    public static final String SYS_EMUI = "sys_emui";//指令 区分华为手机
    /**
     * Connectivity broadcasts matching this filter go to the NetworkReceiver created in onCreate,
     * which is given this service as its OnConnectivityChangedListener.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private UploadManager uploadManager;
    /**
     * Photos still waiting to finish. An entry leaves only on success or on final failure, and an
     * empty list stops the service.
     */
    private ArrayList<UploadPhoto> photoList;
    /**
     * volatile because it is read by the Qiniu cancellation signal and the connectivity callback,
     * and written from several callbacks.
     */
    private volatile boolean uploading = false;
    /**
     * Every uuid accepted by onStartCommand, used to drop duplicates. A successful upload leaves
     * its uuid here, so the same photo sent again while the service lives is ignored; only a final
     * failure removes it.
     */
    private ArrayList<String> uuidList;
    /**
     * Uuids already posted in the current run, which startUpload skips. It is cleared on network
     * loss so all pending photos are posted again.
     */
    private ArrayList<String> uploadList;
    /**
     * Retry counts per uuid, shared by the Qiniu and S3 paths. Entries are never removed, so
     * counts last for the service's lifetime.
     */
    private Map<String, Integer> uploadRetryCount;//上传失败重传次数
    private NetworkReceiver receiver;
    /**
     * 1.5 * 1024 * 1024 = 1572864 bytes; .jpg, .jpeg and .png files larger than this are
     * compressed before upload.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 1.5f * 1024 * 1024;// 压缩上传的文件大小
    @Override
    public void onCreate() {
        super.onCreate();
        uploadManager = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();

        // The receiver is registered for the whole life of the service, and onDestroy unregisters
        // this same instance.
        receiver = new NetworkReceiver(this);
        registerReceiver(receiver, filter);
    }
    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding is not supported, and work arrives through onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // super.onStartCommand returns START_STICKY, so the system may restart the service with a
        // null intent; such a start adds nothing.
        if (intent != null) {
            if (intent.hasExtra(REIMBURSE_UPLOAD_PHOTO)) {
                ArrayList<UploadPhoto> list = intent.getParcelableArrayListExtra(REIMBURSE_UPLOAD_PHOTO);
                if (list != null) {
                    for (UploadPhoto ass : list) {

                        // A uuid seen before is skipped, so overlapping lists queue each photo
                        // once. Example: starting with [A,B] and then [B,C] queues A, B, C.
                        String uuid = ass.getUuid();
                        if (uuidList.contains(uuid)) {
                            continue;
                        }
                        photoList.add(ass);
                        uuidList.add(uuid);
                    }
                    // Runs even when every photo was a duplicate; startUpload itself skips uuids
                    // already posted.
                    startUpload();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * start Upload
     */
    public synchronized void startUpload() {
        // An empty queue only resets the flag and posts nothing.
        if (null == photoList || photoList.size() <= 0) {
            uploading = false;
            return;
        } else {
            LogUtils.out("startUpload开始执行");
            uploading = true;
            for (int i = 0; i < photoList.size(); i++) {
                final UploadPhoto h = photoList.get(i);
                final String uuid = h.getUuid();
                // Only photos not yet sent are posted. Interrupted uploads keep their uuid here
                // until the network drops, so later calls do not send them again.
                if (!uploadList.contains(uuid)) {
                    uploadList.add(uuid);
                    UploadPhoto photo=photoList.get(i);
                    // Builds the storage key from the file name. For .../IMG_1.jpg, the part
                    // between the last '/' and the last '.' is IMG_1, giving "media_IMG_1."
                    // followed by what FileUtil.getFileType returns. The path needs a '.' after
                    // its last '/', or substring throws.
                    String uri="media_"+h.getPhotoUri().substring(h.getPhotoUri().lastIndexOf("/")+1,h.getPhotoUri().lastIndexOf("."))+"."+ FileUtil.getFileType(h.getPhotoUri() );
                    // "galleryv3" is sent as upload_type and "1" as forcetag_student.
                    postToGetUploadImgInfo(photo,uri,"galleryv3", "1");
                }
            }
        }
    }

    /**
     * 实际的回调上传下载
     *
     * @param photo
     * @param rsp
     */
    private synchronized void uploadPhoto(final UploadPhoto photo, final UploadPhotoRsp rsp) {
        // Sends the file to Qiniu with the key and token the server returned. The options supply a
        // progress handler and a cancellation signal tied to uploading.
        uploadManager.put(photo.getPhotoUri(),
                rsp.getQiniu_key(),
                rsp.getUptoken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        final String uuid = photo.getUuid();
                        // A put cancelled because uploading turned false leaves the photo in
                        // photoList, so a later startUpload sends it again.
                        if (info.isCancelled()) {
                            return;
                        }
                        if (info.needRetry()) {//是否需要重试，通常传入无效参数时不需要重试。
                            // Counts start at 0 and rise by one per retry. Retries happen at
                            // counts 0 to 3, and the fifth failing attempt sees 4 and gives up.
                            // The map is shared with the S3 path, so retries already spent there
                            // on the same uuid count here too.
                            if (!uploadRetryCount.containsKey(uuid)) {
                                uploadRetryCount.put(uuid, 0);
                            }
                            int retryCount = uploadRetryCount.get(uuid);
                            if (retryCount > 3) {
                                final PortfolioV6UploadProgressEvent event = new PortfolioV6UploadProgressEvent();
                                event.setUuid(uuid);
                                event.setType(3);//重传次数阀3次
                                event.setFailed(true);
                                uuidList.remove(uuid);
                                uploadList.remove(uuid);
                                //重传次数大于3 循环photoList删除 uuid对应的数据
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    if (photoList.get(i).getUuid().equals(uuid)) {
                                        photoList.remove(i);
                                        break;
                                    }
                                }
                                //通知刷新
                                EventBus.getDefault().post(event);

                                if (photoList.size() <= 0) {
                                    //上传结束，停止上传服务
                                    stopUpload();
                                }
                                return;
                            }
                            // The retry reuses the same key and token and starts at once, with no
                            // delay.
                            uploadRetryCount.put(uuid, retryCount + 1);
                            //重传
                            uploadPhoto(photo, rsp);
                        } else {//上传完成
                            final PortfolioV6UploadProgressEvent event = new PortfolioV6UploadProgressEvent();
                            event.setType(1);
                            event.setUuid(uuid);
                            event.setFailed(false);
                            // Status 579 is accepted as success alongside isOK(). Otherwise the
                            // photo is reported failed and dropped from the queues.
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
                            //唤醒刷新
                            if (photoList.size() <= 0) {
                                // 传递事件
                                event.setRefresh(true);
                                // Only the event for the last photo carries refresh=true. The flag
                                // is cleared here because the batch is over.
                                uploading = false;
                            } else {
                                event.setRefresh(false);
                            }
                            // The event is posted before stopUpload, so listeners see the final
                            // success before the service stops.
                            EventBus.getDefault().post(event);
                            if (photoList.size() <= 0) {
                                stopUpload();
                            }
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    // level throttles events. An update is posted only when cp/10 exceeds level,
                    // and level then becomes cp/5, so each event needs more than double the last
                    // posted percent. Example: 5% posts (level 1), 8% is skipped, 12% posts (level
                    // 2), 25% posts (level 5), 55% posts (level 11), and after that nothing more
                    // is posted, not even 100%.
                    int level = 0;

                    @Override
                    public void progress(String key, double percent) {
                        double cp = percent * 100;
                        if (cp / 10 <= level) {
                            return;
                        }
                        level = (int) (cp / 5);
                        String uuid = photo.getUuid();
                        final PortfolioV6UploadProgressEvent event = new PortfolioV6UploadProgressEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        event.setPercent((int) cp);
                        EventBus.getDefault().post(event);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Once stopUpload or a network loss clears uploading, this returns true
                        // and the put is cancelled; complete then sees isCancelled and returns.
                        return !uploading;
                    }
                }));

    }

    /**
     * stop Upload
     */
    public synchronized void stopUpload() {
        // Clearing uploading first cancels running Qiniu puts through their signal.
        // HttpManager.cancel gets this service, the same object passed to HttpManager.post, and
        // then the service stops itself.
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean isConnected, int networkType) {
        // Only Wi-Fi or mobile counts as connected; any other change pauses uploading until the
        // network is back, keeping the queue.
        if (isConnected && (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_MOBILE)) {
            // A running batch is left alone. Otherwise startUpload posts every photo not in
            // uploadList, which after a network loss is all of them.
            if (uploading) {
                return;
            }
            startUpload();
        } else {
            uploading = false;
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * Matches lowercase extensions only, so IMG.JPG is not treated as an image and is uploaded
     * uncompressed.
     */
    private boolean isImage(String path) {
        if (path.endsWith(".jpeg") || path.endsWith(".jpg") || path.endsWith(".png")) {
            return true;
        }
        return false;
    }

    /**
     * Asks the app server how to upload: the request names the key, album, student, size and
     * batch, and the reply chooses the backend. photo.getTitle() must hold an integer student id,
     * or parseInt throws before anything is sent.
     */
    private synchronized void postToGetUploadImgInfo(final UploadPhoto photo, String qiniu_key, String upload_type, String forcetag_student) {
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";

        JsonObject json = new JsonObject();
        json.addProperty("qiniu_key", qiniu_key);
        JsonArray albumsJson = new JsonArray();
        albumsJson.add(photo.getId());
        json.add("albums", albumsJson);
        JsonArray sutdent = new JsonArray();
        sutdent.add(Integer.parseInt(photo.getTitle()));
        json.add("students", sutdent);
        json.addProperty("upload_type", upload_type);
        String fileUp=photo.getPhotoUri();
        // File.length() gives 0 for a missing file, so such a photo is still registered, with size
        // 0.
        long fileSize=new File(fileUp).length();
        json.addProperty("file_size", fileSize);
        // upload_flag takes the batch id, and batch_number takes the photo name.
        json.addProperty("upload_flag", photo.getBatchId());
        json.addProperty("batch_number", photo.getPhotoName());
        json.addProperty("forcetag_student", forcetag_student);
        HttpManager.post(url, json, this, new HttpManager.OnResponse<UploadPhotoRsp>() {

            @Override
            public void onFailed(int code, String msg, String url) {
                // A failed request reports the photo failed and drops it from the queues.
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);

            }

            @Override
            public void onSuccess(final UploadPhotoRsp rsp) {
                /**
                 * 上传图片时会做一次判断
                 * 如果该文件是图片，并且大于1.5M则要进行压缩
                 * ————————————————————————————————————————————————
                 * 这里有两套压缩逻辑
                 * 一套是亚马逊
                 * 一套是七牛
                 */
                String path = photo.getPhotoUri();
                final File file = new File(path);
                // Only type "aws3" selects S3; any other type, including an empty one, uses Qiniu.
                if (!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")) {//获取类型是否为aws类型
                    //亚马逊
                    if (isImage(path)) {//判断是否为图片
                        // Example: a 2 MB .jpg (2097152 > 1572864) is compressed on a pool thread,
                        // while a 1 MB one, or any video, goes straight up.
                        if (file.length() > UPLOAD_FILE_MAX_SIZE) {
                            LogUtils.out("需要压缩,文件大小:" + file.length());
                            ThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {

                                    final File compressPathDir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                    if (!compressPathDir.exists()) {
                                        compressPathDir.mkdirs();
                                    }
                                    // The timestamp in the name keeps repeated compressions of one
                                    // file from overwriting each other.
                                    File compressPath = new File(ConstantValues.IMAGE_COMPRESS_PATH + file.getName() + System.currentTimeMillis() + ".jpg");
                                    CompressImage.compressBitmap(file.getAbsolutePath(), 400, compressPath);

                                    // If compression produced no file, the original file is
                                    // uploaded.
                                    if (!compressPath.exists()) {
                                        uploadPhotoToS3(photo, rsp);
                                        return;
                                    }
                                    //进行压缩
                                    photo.setPhotoUri(compressPath.getAbsolutePath());
                                    LogUtils.out("压缩后大小:" + compressPath.length());
                                    uploadPhotoToS3(photo, rsp);
                                }
                            });
                        } else {
                            uploadPhotoToS3(photo, rsp);
                        }
                    } else {
                        uploadPhotoToS3(photo, rsp);
                    }

                } else {//七牛压缩图片

                    // Same size rule as the S3 branch, but the compression uses Luban and writes
                    // into a diilight/image folder on external storage.
                    final String path1 = photo.getPhotoUri();
                    final File file1 = new File(path1);
                    if (isImage(path1)) {
                        if (file1.length() > UPLOAD_FILE_MAX_SIZE) {
                            LogUtils.out("需要压缩,文件大小:" + file1.length());
                            ThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    final File compressPathDir = new File(Environment.getExternalStorageDirectory() + "/diilight/image/");
                                    if (!compressPathDir.exists()) {
                                        compressPathDir.mkdirs();
                                    }
                                    // Success uploads the compressed file and error falls back to
                                    // the original, so the photo is uploaded either way.
                                    Luban.with(getApplicationContext())
                                            .load(file1)
                                            .ignoreBy(100)
                                            .setTargetDir(compressPathDir.getAbsolutePath())
                                            .setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSuccess(File file2) {
                                                    // 重新封装
                                                    photo.setPhotoUri(file2.getPath());
                                                    LogUtils.d("压缩后大小:" + file2.length());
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
                            uploadPhoto(photo, rsp);
                        }
                    } else {
                        uploadPhoto(photo, rsp);
                    }
                }
            }

        });
    }


    /**
     * 功能：上传视频或图片到亚马逊
     */
    protected void uploadPhotoToS3(final UploadPhoto photo, final UploadPhotoRsp rsp) {
        // A new client is made for each call, and below it is rebuilt with a Stetho network
        // interceptor and a 15 second read timeout.
        OkHttpClient client = new OkHttpClient();


        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The form's target URL is the action given in the credentials.
        String getUrl = rsp.getCredentials().getAction();

        Map<String, String> maps = new HashMap<>();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean name : rsp.getCredentials().getFields()) {
            maps.put(name.getName(), name.getValue());
        }

        final String path = photo.getPhotoUri();

        final File file = new File(path);
        final String uuid = photo.getUuid();
        if (null != rsp) {
            RequestBody formBody = null;

            // Videos go up as video/mp4. Every other file is labelled image/png, whatever its real
            // format.
            if (FileUtil.isVideo(file.getAbsolutePath())) {
                formBody = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                formBody = RequestBody.create(MediaType.parse("image/png"), file);
            }

            String uploadName = file.getName();

            // The credential fields are added before the file part, because an S3 form POST needs
            // the file as the last field.
            for (UploadPhotoRsp.CredentialsBean.FieldsBean name : rsp.getCredentials().getFields()) {
                multipartBuilder.addFormDataPart(name.getName(), name.getValue());
            }
            multipartBuilder.addFormDataPart("file", uploadName, new ProgressRequestBody(formBody, new ProgressRequestListener() {
                int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // done means the request body was fully written, before the server answers.
                    // The photo counts as uploaded only once S3 has answered, in onResponse.
                    if (done) {
                        return;
                    } else { //未完成处理
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
                        decimalFormat.setMaximumFractionDigits(R.attr.scale);

                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        // The percent is round(bytes * 100) / length: 30000 of 200000 bytes gives
                        // 15. The same doubling throttle as the Qiniu handler applies.
                        double currentByte = bytesWritten * 100;
                        double total = contentLength;
                        double cp = Math.round(currentByte) / total;
                        if (cp / 10 <= level) {
                            return;
                        }
                        level = (int) (cp / 5);
                        final PortfolioV6UploadProgressEvent event = new PortfolioV6UploadProgressEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        event.setPercent((int) cp);
                        EventBus.getDefault().post(event);
                    }
                }
            }));
        }

        // The request is tagged with the application context rather than this service, and is sent
        // through its own client, not HttpManager.
        Request request = new Request.Builder()
                .url(getUrl)
                .post(multipartBuilder.build())
                .tag(getApplicationContext())
                .build();

        OkHttpClient mOkHttpClient = client.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // While the photo is still pending, each failure starts a new upload of the same
                // file with the same credentials, at most four times, counted in uploadRetryCount
                // as on the Qiniu path; a photo paused by a network loss is sent again on reconnect.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uploadList.contains(uuid)) {
                            return;
                        }
                        Integer retryCount = uploadRetryCount.get(uuid);
                        if (retryCount == null) {
                            retryCount = 0;
                        }
                        if (retryCount > 3) {
                            uploadFinished(uuid, false);
                        } else {
                            uploadRetryCount.put(uuid, retryCount + 1);
                            uploadPhotoToS3(photo, rsp);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed at once, since only the status in the response's text is
                // read.
                response.body().close();
                // Reads the status from OkHttp's Response text, e.g. "code=204, " gives "204,";
                // only 204 triggers the server callback, any other status reports the photo
                // failed.
                String responseStr = response.toString();
                boolean ok = false;
                if (!TextUtils.isEmpty(responseStr) && responseStr.contains("code")) {
                    int code = responseStr.indexOf("code");
                    String mCode = responseStr.substring(code + 5, code + 9);
                    ok = mCode.contains("204");
                }
                final boolean success = ok;
                // Queue changes and the server callback run on the main thread, as the retry logic
                // in onFailure does.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
                            // Only a 204 answer posts the server's callback data to its callback
                            // URL.
                            callBack(rsp);
                        }
                    }
                });
            }
        });

    }

    /**
     * Runs on the main thread once an S3 upload has ended: ok (S3 answered 204) takes the photo
     * off the queues as uploaded; otherwise (another answer, a request that failed five times, no
     * upload info, a refused Qiniu upload) it is reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        // Failure removes the uuid from all three queues, so the same photo can be queued again by
        // a later start.
        if (!ok) {
            final PortfolioV6UploadProgressEvent event = new PortfolioV6UploadProgressEvent();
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
        final PortfolioV6UploadProgressEvent event = new PortfolioV6UploadProgressEvent();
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
        //唤醒刷新
        if (photoList.size() <= 0) {
            // 传递事件
            event.setRefresh(true);
            // The last photo's event carries refresh=true and ends the batch; earlier ones carry
            // false.
            uploading = false;
        } else {
            event.setRefresh(false);
        }
        EventBus.getDefault().post(event);
        if (photoList.size() <= 0) {
            stopUpload();
        }
        // Broadcast sent after every accepted S3 upload, whether or not the queue
        // is empty.
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
        //通知更新
    }

    private void callBack(final UploadPhotoRsp rsp) {
        // Posts callback_url_data to the path given in the upload reply. The answer is only
        // logged, and nothing in the queues changes.
        String url = ConstantValues.API_HOST + rsp.getCallback_url();
        JsonObject json = new JsonObject();
        json.addProperty("data", rsp.getCallback_url_data());
        HttpManager.post(url, json, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String rsp) {
                if (!rsp.contains("id")) {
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
