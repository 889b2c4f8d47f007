/*
 * Runs as a started Android service that uploads face photos queued by start intents. It reports
 * each photo's progress (type 2), success (type 1) or failure (type 3) as FaceUploadProgressEvent
 * posts on EventBus. Each photo first gets upload credentials from the API: an "aws3" reply sends
 * it as a form POST to S3, compressed if it is a large image, and any other reply sends it through
 * the Qiniu UploadManager. photoList is the pending queue, uuidList filters repeated uuids and
 * uploadList marks uploads already started. Losing the network clears uploadList and pauses,
 * reconnecting calls startUpload again, and an empty queue stops the service.
 */
package com.draralia.teacher.china.module.profile.service;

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
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.module.profile.event.FaceUploadProgressEvent;
import com.draralia.teacher.china.util.CompressImage;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ThreadPool;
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
import java.util.ArrayList;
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

public class FaceImageUploadService extends Service implements OnConnectivityChangedListener {

    /**
     * Registered in onCreate so that connectivity broadcasts reach the receiver below.
     */
    private IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Built with this service as its listener, so connectivity changes come back through
     * onConnectivityChanged.
     */
    private NetworkReceiver receiver;
    private UploadManager um;
    /**
     * Pending queue: photos are added by onStartCommand and removed only once their upload has
     * succeeded or finally failed.
     */
    private ArrayList<UploadPhoto> photoList;
    /**
     * Uuids accepted so far, used to ignore repeats in later intents. A failed photo's uuid is
     * removed, so it can be queued again. A successful one stays, so the same uuid is ignored
     * while this instance lives.
     */
    private ArrayList<String> uuidList;
    /**
     * Uuids whose credential request has been sent. startUpload skips these, and clearing the list
     * on network loss lets them be sent again.
     */
    private ArrayList<String> uploadList;
    /**
     * Retry count per uuid, shared by the Qiniu path and the S3 path. An entry that is missing
     * counts as zero.
     */
    private Map<String, Integer> uploadRetryCount;
    /**
     * Volatile because the Qiniu cancellation signal reads it from the upload callbacks. false
     * cancels the uploads in flight.
     */
    private volatile boolean uploading = false;
    public static final String SYS_EMUI = "sys_emui";
    /**
     * 1.5 MiB, that is 1,572,864 bytes. Images larger than this are compressed before an S3
     * upload.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 1024 * 1024 * 1.5f;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is only driven by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        um = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();

        receiver = new NetworkReceiver(this);
        // Paired with the unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered would throw.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //去上传
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<UploadPhoto> uploadPhotoList = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            if (uploadPhotoList != null) {
                for (UploadPhoto uploadPhoto : uploadPhotoList) {
                    String uuid = uploadPhoto.getUuid();
                    // Skips any uuid already accepted, so sending the same list twice does not
                    // queue it twice.
                    if (!uuidList.contains(uuid)) {
                        photoList.add(uploadPhoto);
                        uuidList.add(uuid);
                    }
                }
                // Runs even when nothing new was added. Photos already started are skipped inside
                // startUpload, so nothing is sent twice.
                startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始上传
     */
    public synchronized void startUpload() {
        // An empty queue only clears the uploading flag. No request is made.
        if (null != photoList && photoList.size() > 0) {
            LogUtils.out("startUpload开始执行");
            uploading = true;
            for (int i = 0; i < photoList.size(); i++) {
                UploadPhoto uploadPhoto = photoList.get(i);
                String uuid = uploadPhoto.getUuid();
                // Only photos not yet started get a credential request, so repeated calls and
                // reconnects do not duplicate uploads.
                if (!uploadList.contains(uuid)) {
                    //尚未开始上传
                    uploadList.add(uuid);
                    String randomKey;
                    // The file name between the last "/" and the last "." gets a "media_" prefix
                    // and then the type from FileUtil.getFileType. For example, ".../DCIM/a1.jpg"
                    // starts as "media_a1.".
                    randomKey = "media_" + uploadPhoto.getPhotoUri().substring(uploadPhoto.getPhotoUri().lastIndexOf("/") + 1,
                            uploadPhoto.getPhotoUri().lastIndexOf(".")) + "." + FileUtil.getFileType(uploadPhoto.getPhotoUri());
                    // This name is sent as "filename" to the credentials endpoint, whose reply
                    // picks the upload path.
                    postToGetUploadImgInfo(uploadPhoto, randomKey,"galleryv3","1");
                }
            }
        } else {
            uploading = false;
        }
    }

    /**
     * Uploads through Qiniu with the key and token from the credential reply. Retries reuse the
     * same reply and do not ask for new credentials.
     */
    private synchronized void uploadPhoto(final UploadPhoto photo, UploadPhotoRsp rsp) {
        um.put(photo.getPhotoUri(), rsp.getKey(), rsp.getToken(), new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {

                String uuid = photo.getUuid();
                // A cancelled upload (uploading was set false) leaves the photo in every list.
                // After a network loss, uploadList has been cleared, so reconnecting starts it
                // again.
                if (info.isCancelled()) {
                    return;
                }
                if (info.needRetry()) {

                    // uploadRetryCount.containsKey(uuid)返回true，表示已经失败过
                    if (!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid, 0);
                    }
                    int retryCount = uploadRetryCount.get(uuid);
                    // The count starts at 0 and rises by one per retry. Counts 0 to 3 each retry,
                    // so the photo is tried five times, and at count 4 it is reported failed.
                    if (retryCount > 3) {
                        FaceUploadProgressEvent evnet = new FaceUploadProgressEvent();
                        evnet.setUuid(uuid);
                        //类型设置为上传失败
                        evnet.setType(3);
                        evnet.setFailed(true);
                            uuidList.remove(uuid);
                            uploadList.remove(uuid);
                        // Searches from the end and removes only the first photo that matches this
                        // uuid.
                        int index = photoList.size() - 1;
                        for (int i = index; i >= 0; i--) {
                            UploadPhoto photo = photoList.get(i);
                            if (photo.getUuid().equals(uuid)) {
                                photoList.remove(i);
                                break;
                            }
                        }
                        EventBus.getDefault().post(evnet);
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                        return;
                    }
                    uploadRetryCount.put(uuid, retryCount + 1);
                    //重新上传
                    uploadPhoto(photo, rsp);
                } else {
                    FaceUploadProgressEvent evnet = new FaceUploadProgressEvent();
                    evnet.setType(1);
                    evnet.setUuid(uuid);
                    evnet.setFailed(false);
                    evnet.setPhotoUrl(key);
                    // Either an OK reply or status 579 is counted as success.
                    evnet.setOk(info.isOK() || info.statusCode == 579);
                    //上传成功
                    if (evnet.isOk()) {
                        int index = photoList.size() - 1;
                        for (int i = index; i >= 0; i--) {
                            UploadPhoto photo = photoList.get(i);
                            if (photo.getUuid().equals(uuid)) {
                                photoList.remove(i);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    } else {
                        // A reply that is neither retryable nor successful goes to the shared
                        // failure handling in uploadFinished.
                        uploadFinished(uuid, false);
                        return;
                    }
                    //全部完成，刷新界面

                    if (photoList.size() <= 0) {
                        evnet.setRefresh(true);
                        uploading = false;
                    } else {
                        evnet.setRefresh(false);
                    }
                    EventBus.getDefault().post(evnet);

                    if (photoList.size() <= 0) {
                        stopUpload();
                    }
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    int level = 0;

                    public void progress(String key, double percent) {
                        double progress = percent * 100;
                        if (progress / 10 <= level) {
                            return;
                        }
                        level = (int) (progress / 5);
                        String uuid = photo.getUuid();
                        FaceUploadProgressEvent evnet = new FaceUploadProgressEvent();
                        evnet.setType(2);
                        evnet.setUuid(uuid);
                        evnet.setFailed(false);
                        evnet.setPercent((int) progress);
                    }
                }, new UpCancellationSignal() {
            // Polled by Qiniu during the upload. stopUpload and a network loss both make it return
            // true.
            public boolean isCancelled() {
                return !uploading;
            }
        }));
    }

    /**
     * Clears the flag first so that Qiniu uploads still running see the cancellation, then cancels
     * HTTP requests and ends the service.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean connected, int type) {
        // Only Wi-Fi or mobile connections resume. A disconnect or any other type pauses uploading
        // until the network is back, keeping the queue.
        if (connected && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)) {
            // Already uploading: the queue is being worked, so a repeated connect event does
            // nothing.
            if (uploading) {
                return;
            }
            startUpload();
        } else {
            // Clearing uploadList marks every pending photo as not started, so the next
            // startUpload asks for fresh credentials for each one.
            uploading = false;
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * Matched by suffix and case-sensitive, so ".JPG" or ".webp" are never compressed.
     */
    private boolean isImage(String path) {
        return path.endsWith(".jpeg") || path.endsWith(".jpg") || path.endsWith(".png");
    }


    /**
     * Asks the API for credentials for one photo. The reply's type chooses S3 or Qiniu, and the
     * same reply object carries the credentials into either upload.
     */
    private synchronized void postToGetUploadImgInfo(UploadPhoto photo,String filename, String from,String lip) {
        String url = ConstantValues.API_HOST + "/api/face_recognition/benchmark_photo/qiniu-credentials/";
        JsonObject body = new JsonObject();
        body.addProperty("filename", filename);
        HttpManager.post(url, body, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public void onSuccess(UploadPhotoRsp data) {
                final String filePath=photo.getPhotoUri();
                File file=new File(filePath);
                // Only the exact type "aws3" uses the S3 form path. An empty or other type goes to
                // Qiniu with key and token.
                if (!TextUtils.isEmpty(data.getType())&&data.getType().equals("aws3")){
                    // Only jpeg/jpg/png files over 1.5 MiB are compressed, off the calling thread.
                    // If no compressed file appears, the original file is uploaded.
                    if (isImage(filePath) && file.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + file.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File fileDir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!fileDir.exists()) {
                                    fileDir.mkdirs();
                                }
                                // Each attempt writes a new file: the original name with the
                                // current millis and ".jpg" appended. For example, "a1.jpg"
                                // becomes "a1.jpg<millis>.jpg".
                                File compressPic = new File(ConstantValues.IMAGE_COMPRESS_PATH + file.getName() + System.currentTimeMillis() + ".jpg");
                                //压缩图片
                                CompressImage.compressBitmap(file.getAbsolutePath(), 400L, compressPic);
                                if (!compressPic.exists()) {
                                    uploadPhotoToS3(photo,data);
                                    return;
                                }
                                // Points the photo at the compressed copy, so the form body built
                                // in uploadPhotoToS3 reads the smaller file.
                                photo.setPhotoUri(compressPic.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + compressPic.length());
                                uploadPhotoToS3(photo,data);
                            }
                        });
                    }else {
                        uploadPhotoToS3(photo,data);
                    }
                }else {
                    uploadPhoto(photo, data);
                }
            }

            @Override
            public void onFailed(int httpStatus, String serviceCode, String msg) {
                // A failed request reports the photo failed and drops it from the queues.
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public UploadPhotoRsp analyseResult(String result) {
                // The raw reply is parsed into UploadPhotoRsp. Its getType, getKey, getToken and
                // getCredentials drive the two upload paths.
                return JsonUtils.fromJson(result, UploadPhotoRsp.class);
            }
        });
    }

    /**
     * Sends the file as a multipart form POST to the credential action URL, adding every
     * credential field as a form part. A 204 reply leads to uploadFinished and then callBack.
     */
    protected void uploadPhotoToS3(final UploadPhoto photo,final UploadPhotoRsp photoRsp) {
        //拿到上传的url地址
        OkHttpClient client=new OkHttpClient();
        String actionUrl="";
        MultipartBody.Builder builder=new MultipartBody.Builder().setType(MultipartBody.FORM);
        actionUrl=photoRsp.getCredentials().getAction();
        Map<String, Object> params = new HashMap<>();
        List<UploadPhotoRsp.CredentialsBean.FieldsBean> fields = photoRsp.getCredentials().getFields();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean field : fields) {
            params.put(field.getName(), field.getValue());
        }
        File file=new File(photo.getPhotoUri());
        final String uuid=photo.getUuid();
        if (null!= photoRsp) {
            RequestBody fileBody = null;
            // Video files are sent as video/mp4. Every other file is labelled image/png whatever
            // its real format.
            if (FileUtil.isVideo(file.getAbsolutePath())) {
                fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            }
            String fileName = file.getName();
            for (UploadPhotoRsp.CredentialsBean.FieldsBean field : fields) {
                // The credential fields are added before the file part. S3 POST uploads ignore
                // form fields that come after the file.
                builder.addFormDataPart(field.getName(),  field.getValue());
            }
            builder.addFormDataPart("file", fileName, new ProgressRequestBody(fileBody, new ProgressRequestListener() {
                int level = 0;
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // Success is not taken from the listener's done flag: the photo leaves the
                    // queue only once S3 has answered, in onResponse below, and the service stops
                    // once the list is empty.
                    if (done){
                        return;
                    }else {
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        DecimalFormat df=(DecimalFormat)numberFormat;
                        df.setMaximumFractionDigits(R.attr.scale);
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        // Progress is a percent from 0 to 100. With level starting at 0, events
                        // fire just past 0, 10, 20, 40 and 80 percent. For example, at 21%, 2.1 >
                        // 2 passes and level becomes 4, so the next event needs more than 40%.
                        long writtenTimes100 = (bytesWritten * 100);
                        double tt=Math.round(writtenTimes100);
                        double progress = tt/contentLength;
                        if (progress / 10 <= level) {
                            return;
                        }
                        level = (int) (progress / 5);
                        FaceUploadProgressEvent evnet=new FaceUploadProgressEvent();
                        evnet.setType(2);
                        evnet.setUuid(uuid);
                        evnet.setFailed(false);
                        evnet.setPercent((int) progress);
                        EventBus.getDefault().post(evnet);
                    }
                }
            }));
        }

        // The request is tagged with the application context.
        final Request request=new Request.Builder().url(actionUrl)
                .post(builder.build())
                .tag(getApplicationContext())
                .build();

        // A new client is built for each upload, with the Stetho network interceptor and a
        // 15-second read timeout.
        OkHttpClient.Builder builder1 = client.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS);

        builder1.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // While the photo is still pending, every IO failure resends the same form with
                // the same credentials, at most four times, counted in uploadRetryCount as on the
                // other upload path; a photo paused by a network loss is sent again on reconnect.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the photo is no longer marked started, for example after a network
                        // loss cleared uploadList, the failure is dropped and no retry is made.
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
                            uploadPhotoToS3(photo,photoRsp);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status text of the response is read, so the body is closed at once to
                // release the connection.
                response.body().close();
                // OkHttp's Response.toString() holds "code=NNN", so the four characters after
                // "code=" are taken, e.g. "code=204, message" gives "204,". Only a 204 leads to
                // callBack; any other status reports the photo failed.
                String responeStr=response.toString();
                boolean ok = false;
                if (!TextUtils.isEmpty(responeStr)&&responeStr.contains("code")){
                    int start=responeStr.indexOf("code");
                    String substring=responeStr.substring(start+5,start+9);
                    ok = substring.contains("204");
                }
                final boolean success = ok;
                // The result is handed to the main thread, as onFailure does, before the queues
                // are changed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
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
            FaceUploadProgressEvent evnet = new FaceUploadProgressEvent();
            evnet.setUuid(uuid);
            //类型设置为上传失败
            evnet.setType(3);
            evnet.setFailed(true);
            uuidList.remove(uuid);
            uploadList.remove(uuid);
            // Searches from the end for the failed uuid and removes only the first match.
            for (int i = photoList.size() - 1; i >= 0; i--) {
                if (photoList.get(i).getUuid().equals(uuid)) {
                    photoList.remove(i);
                    break;
                }
            }
            EventBus.getDefault().post(evnet);
            if (photoList.size() <= 0) {
                stopUpload();
            }
            return;
        }
        FaceUploadProgressEvent evnet=new FaceUploadProgressEvent();
        evnet.setType(1);
        evnet.setUuid(uuid);
        evnet.setFailed(false);
        // setOk(true) is called just above, so the removal branch below always runs on the success
        // path.
        evnet.setOk(true);
        //上传成功
        if (evnet.isOk()) {
            int index = photoList.size() - 1;
            for (int i = index; i >= 0; i--) {
                UploadPhoto photo = photoList.get(i);
                if (photo.getUuid().equals(uuid)) {
                    photoList.remove(i);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }
        //全部完成，刷新界面

        if (photoList.size() <= 0) {
            // As on the Qiniu path, refresh and the cleared uploading flag mark the last photo of
            // the batch.
            evnet.setRefresh(true);
            uploading = false;
        } else {
            evnet.setRefresh(false);
        }
        EventBus.getDefault().post(evnet);

        if (photoList.size() <= 0) {
            stopUpload();
        }
        // Sent on every success, after stopUpload, so listeners of this action hear about each
        // photo.
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }

    /**
     * Reports a finished S3 upload to the API, posting the reply's callback data to its callback
     * URL. The reply is read as a plain string and only logged.
     */
    private void callBack(final UploadPhotoRsp rsp) {
        String url = ConstantValues.API_HOST + rsp.getCallback_url();
        JsonObject json = new JsonObject();
        json.addProperty("data", rsp.getCallback_url_data());
        HttpManager.post(url, json, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String data) {
                if (!data.contains("id")) {
                    Log.e("mcl", "成功");
                }
            }

            @Override
            public String analyseResult(String result) {
                return result;
            }
        });

    }

    public static final String REIMBURSE_UPLOAD_PHOTO = "list";


}
