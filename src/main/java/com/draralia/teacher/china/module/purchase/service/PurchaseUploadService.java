/*
 * Runs a started-only Android service that takes queued photo and video records from intents,
 * uploads each one, and reports progress and results as PurchaseServiceEvent posts on EventBus.
 * Each record goes through a chain of callbacks. A record without a batch gets a batch id and then
 * upload info that selects either an S3 form POST or a Qiniu put. A record with a batch, or one
 * reached while offline, asks for a Qiniu token instead. Large images are compressed and non-image
 * files are transcoded with FFmpeg before the upload. uuidList, photoList and uploadList hold the
 * shared queue state, connectivity changes pause or resume the queue, and the service stops itself
 * when the last pending record ends.
 */
package com.draralia.teacher.china.module.purchase.service;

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
import com.draralia.teacher.china.module.purchase.event.PurchaseServiceEvent;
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
 * Implements OnConnectivityChangedListener so the NetworkReceiver it registers can pause the queue
 * on disconnect and restart it on reconnect.
 */
public class PurchaseUploadService extends Service implements OnConnectivityChangedListener{
    /**
     * Created in onCreate with this service as its listener, and unregistered in onDestroy.
     */
    private NetworkReceiver receiver;
    /**
     * Matches the CONNECTIVITY_ACTION broadcasts that drive onConnectivityChanged through the
     * receiver.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    private UploadManager uploadManager;
    /**
     * Every uuid accepted from intents. Entries are removed only when an item fails, so a uuid
     * that uploaded successfully is skipped if it is sent again while the service is alive.
     */
    private ArrayList<String> uuidList;
    /**
     * Records still pending. An item leaves this list on success or on final failure, and an empty
     * list makes the finishing paths call stopUpload.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Uuids whose request chain has started and not yet ended. It is cleared on disconnect so that
     * startUpload restarts those items from their first request.
     */
    private ArrayList<String> uploadList;
    /**
     * Retry count per uuid, shared by the Qiniu and S3 paths. A count above 3 at the next
     * retryable failure ends the item as failed, so at most four retries happen.
     */
    private Map<String,Integer> uploadRetryCount;
    /**
     * Volatile because it is read from the Qiniu cancellation signal and from connectivity
     * callbacks. Setting it to false makes in-flight Qiniu puts report cancelled.
     */
    private volatile boolean uploading = false;
    /**
     * 838860.8 is 0.8 × 1024 × 1024. Image files whose length in bytes is strictly greater than
     * this are compressed before upload.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 838860.8F;
    /**
     * Set to the size of the most recently received list, counting records that were already
     * queued.
     */
    private int uploadAllPhoto = -1;
    /**
     * Public Downloads directory. pressV writes transcoded MP4 files here.
     */
    private String outputDir;
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it is driven only by start intents.
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Resolved once here. pressV then names each output file by the current time in
        // milliseconds.
        outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // The shared UploadManager that every Qiniu put in this service goes through.
        uploadManager = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();
        receiver = new NetworkReceiver(this);
        // Stays registered for the whole life of the service, until onDestroy.
        registerReceiver(receiver,  filter);
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no connectivity callback reaches a service that is being
        // destroyed.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system redelivers a null intent when it restarts a killed service. Nothing is queued
        // in that case.
        if(intent == null) return super.onStartCommand(intent, flags, startId);
        if(intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<RecordUploadPhoto> uploadRecordPhotoList = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            if(uploadRecordPhotoList != null) {
                uploadAllPhoto = uploadRecordPhotoList.size();
                for (RecordUploadPhoto tmp: uploadRecordPhotoList) {
                    String uuid = tmp.getUuid();
                    // A record whose uuid is already known is skipped. Sending the same list twice
                    // adds nothing the second time, though startUpload still runs.
                    if(uuidList.contains(uuid)) continue;
                    photoList.add(tmp);
                    uuidList.add(uuid);
                }
                // startUpload skips uuids already in uploadList, so calling it for every intent
                // starts only the new items.
                startUpload();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Starts every pending record that is not yet in flight, all in parallel. Each pass of the
     * loop sends only the first request, and its callbacks carry the rest of the chain. It is
     * synchronized on the service, like the other methods that touch the queue.
     */
    public synchronized void startUpload(){

        Log.e("upload","开始上传");
        if(photoList != null && photoList.size() > 0) {
            uploading = true;
            // The loop indexes photoList live. Items removed by callbacks that run after this call
            // do not affect it, because the method holds the service lock.
            for(int i = 0; i < photoList.size(); i++) {
                RecordUploadPhoto tmp = photoList.get(i);
                String uuid = tmp.getUuid();
                // uploadList marks items already started, until the network drops. Repeated calls
                // from onStartCommand or connectivity changes therefore do not start the same uuid
                // twice.
                if(uploadList.contains(uuid)) {
                    continue;
                }

                // The uuid is marked before any request is sent, so a repeated call made while its
                // chain runs leaves it alone.
                uploadList.add(uuid);
                long batchId = tmp.getBatchId();


                List<Student> studentList = tmp.getStudents();
                List<Integer> center_tag_ids = tmp.getCenter_tag_ids();
                // The student ids become strings for the "students" JSON array. The tag array is
                // presized to the list, so toArray fills it and returns it as is.
                String[] studentStr = new String[studentList.size()];
                Integer[] center_tag_ids_example = new Integer[center_tag_ids.size()];
                for(int j=0; j<studentList.size();j++){
                    studentStr[j] = String.valueOf(studentList.get(j).getStudentId());
                }
                // Gives a name such as "media_<nextKeyTime>.jpg". It is sent as qiniu_key on the
                // batch path and as filename on the token path.
                final String fileName = String.format("media_%d.%s",FileUtil.nextKeyTime(),
                        FileUtil.getFileType(tmp.getPhotoUri()));
                // A batchId of -1 marks a record without a batch. It goes through /api/photobatch/
                // only when the network is connected. Offline, or when a batch already exists, the
                // record takes the Qiniu token path.
                if(batchId == -1 && Utils.isNetworkConnected()) {
                    String url = ConstantValues.API_HOST + "/api/photobatch/";
                    JsonObject data = new JsonObject();
                    data.addProperty("version", 6);
                    final RecordUploadPhoto photo = tmp;
                    HttpManager.post(url, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                        @Override
                        public NetworkBean.GetBatchIdRsp analyseResult(String data) {
                            return JsonUtils.fromJson(data, NetworkBean.GetBatchIdRsp.class);
                        }

                        @Override
                        public void onSuccess(NetworkBean.GetBatchIdRsp rsp) {
                            if(rsp != null) {
                                // The new batch id rsp.id is passed on as upload_flag in
                                // postToGetUploadImgInfo.
                                postToGetUploadImgInfo(photo, rsp.id, fileName,studentStr,center_tag_ids.toArray(center_tag_ids_example));
                                Log.e("upload","开始上传1");
                            } else {
                                // A response that parses to null counts as a failure and drops the
                                // item.
                                uploadFinished(photo.getUuid(), false);
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String msg, String data) {
                            uploadFinished(photo.getUuid(), false);
                        }
                    });
                } else {
                    // i+1 is passed on as current, the 1-based position of the record in photoList
                    // at call time.
                    postToGetQiNiu(tmp,i+1,batchId,fileName,studentStr,center_tag_ids.toArray(center_tag_ids_example));
                    Log.e("upload","开始上传七牛");
                }
            }

        }else {
            // An empty queue only clears the flag here. The service is not stopped by this branch.
            uploading = false;
        }
    }

    /**
     * Asks the API for a Qiniu key and token for fileName under the record's batch, then prepares
     * the file and hands it to uploadQiNiuPhoto. There are three branches: an image over the size
     * limit is compressed on a pool thread, any non-image is transcoded by FFmpeg, and a small
     * image is uploaded as is.
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int current, final long qiniuKey,final   String fileName, String[] studentStr, Integer[] center_tag_ids) {
        String url = ConstantValues.API_HOST + "/api/purchase/purchase_orders/qiniu_token/";
        JsonObject data = new JsonObject();
        data.addProperty("filename", fileName);
        // The batch id sent as "order" can still be -1 when this path was taken because the device
        // was offline.
        data.addProperty("order", photo.getBatchId());
        Log.e("upload",data.toString());
        HttpManager.post(url, data, this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {
            @Override
            public void onFailed(int errorCode, String msg, String data) {
                // The item leaves all three lists, so a later intent can queue it again.
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public NetworkBean.PostToGetQiNiuRsp analyseResult(String data) {
                return JsonUtils.fromJson(data, NetworkBean.PostToGetQiNiuRsp.class);
            }

            @Override
            public void onSuccess(final NetworkBean.PostToGetQiNiuRsp rsp) {
                final String photoUri = photo.getPhotoUri();
                // photoUri is treated as a plain file path. A missing file has length 0 and so is
                // never compressed.
                final File uploadFile = new File(photoUri);
                LogUtils.d("dbg photoUri :" + photoUri);
                LogUtils.out("uploadFile :"+uploadFile.length());
                // Large images are compressed on a pool thread to a new file under
                // IMAGE_COMPRESS_PATH. The photo's URI is replaced, so retries upload the
                // compressed copy. If compression returns null, the item is reported failed.
                if(isImage(photoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                    LogUtils.out("需要压缩,文件大小:"+uploadFile.length());
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The output file is named by the current time in milliseconds under
                            // IMAGE_COMPRESS_PATH. 838860 is passed to compressBitmap as the size
                            // target.
                            File file = new File(ConstantValues.IMAGE_COMPRESS_PATH + System.currentTimeMillis() + ".jpg") ;
                            File compressFile = CompressImage.compressBitmap(uploadFile.getAbsolutePath(),838860, file);
                            if(compressFile != null && compressFile.exists()) {
                                photo.setPhotoUri(compressFile.getAbsolutePath());
                                LogUtils.out("压缩后大小:" +compressFile.length());
                                // This call runs on the pool thread. uploadQiNiuPhoto is
                                // synchronized, so it waits for any main-thread work that holds
                                // the service lock.
                                uploadQiNiuPhoto(photo,current,rsp);
                            } else {
                                // The failure is posted to the main looper, so uploadFinished runs
                                // on the main thread as it does in the other failure callbacks.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadFinished(photo.getUuid(), false);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // Any path that does not end in .jpeg, .jpg or .png lands here, so other image
                    // formats are transcoded too.
                    if(!isImage(photoUri)){
                        //压缩视频
                        Log.e("upload","视频压缩");
                        FFmpeg ffmpeg = FFmpeg.getInstance(PurchaseUploadService.this);
                        pressV(ffmpeg,photoUri,photo,current,rsp);
                    }else{
                        LogUtils.out("dbg 不需要压缩,文件大小:" +uploadFile.length());
                        uploadQiNiuPhoto(photo,current,rsp);

                    }

                }
            }
        });
    }

    /**
     * Transcodes the file with FFmpeg into a new MP4 and uploads that copy to Qiniu with the token
     * already fetched. Any FFmpeg failure ends the item as failed.
     */
    private void pressV(FFmpeg ffmpeg, final String photoUri, final RecordUploadPhoto photo, final int current, final NetworkBean.PostToGetQiNiuRsp rsp) {

        // Builds a path of the form <Downloads>/<millis>.mp4.
        final String destPath = outputDir + File.separator + System.currentTimeMillis() + ".mp4";
        // The arguments select one encoder thread, H.264 video at CRF 30 with the superfast
        // preset, and MP3 audio. "-y" overwrites an existing output file.
        String cmds[] = {
                "-threads", "1",
                "-i", photoUri,
                "-c:v", "libx264",
                "-crf", "30",
                "-preset", "superfast",
                "-y",
                "-acodec", "libmp3lame",
                destPath};
        // A type 2 event with no uuid or percent is posted before the transcode starts.
        PurchaseServiceEvent event = new PurchaseServiceEvent();

        event.setType(2);
        event.setFailed(false);
        EventBus.getDefault().post(event);
        try {
            ffmpeg.execute(cmds, new ExecuteBinaryResponseHandler() {

                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    // The record now points at the MP4, so a later Qiniu retry resends the
                    // transcoded copy rather than the source.
                    photo.setPhotoUri(destPath);
                    uploadQiNiuPhoto(photo,current,rsp);
                    Log.e("upload","视频上传成功");
                }

                @Override
                public void onProgress(String message) {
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
     * Puts the file under rsp.qiniu_key with rsp.uptoken. The completion handler retries, finishes
     * or fails the item, and the progress handler posts type 2 events.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int current, NetworkBean.PostToGetQiNiuRsp rsp) {
        uploadManager.put(photo.getPhotoUri(), rsp.qiniu_key, rsp.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                final  String uuid = photo.getUuid();
                // A cancelled put posts no event and leaves the item in photoList. If a disconnect
                // cleared uploadList, startUpload later restarts the item from its first request,
                // which fetches a new token.
                if (info.isCancelled()) return;
                if(info.needRetry()) {
                    if(!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid,0);
                    }

                    int retryCount = uploadRetryCount.get(uuid);
                    // With counts 0 through 3 the put is retried. At the fifth retryable result
                    // the item is reported failed (type 3) and dropped.
                    if(retryCount > 3) {
                        PurchaseServiceEvent event = new PurchaseServiceEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);
                        // Removing the uuid from uuidList lets a later intent queue the same
                        // record again.
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);

                        int size = photoList.size();

                        for(int j = size - 1; j >= 0; j--){
                            RecordUploadPhoto recordUploadPhoto = photoList.get(j);
                            if(recordUploadPhoto.getUuid().equals(uuid)) {
                                photoList.remove(j);
                                break;
                            }
                        }

                        EventBus.getDefault().post(event);

                        if(photoList.size() <= 0) stopUpload();
                        return;
                    }

                    uploadRetryCount.put(uuid,retryCount + 1);
                    // The retry reuses the same key and token and creates a new completion handler
                    // and a new progress handler.
                    uploadQiNiuPhoto(photo, current, rsp);
                } else {
                    PurchaseServiceEvent event = new PurchaseServiceEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // 579 and 201 are treated as success like isOK(). Any other non-retryable
                    // status reports the item failed and drops it from the queues.
                    event.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);

                    // On success the uuid stays in uuidList, so the same record is not accepted
                    // again while the service is alive.
                    if(event.isOk()) {
                        int size = photoList.size();

                        for(int i = size - 1;i >= 0;i--){
                            RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                            if(recordUploadPhoto.getUuid().equals(uuid)) {
                                photoList.remove(i);
                                uploadList.remove(uuid);
                                break;
                            }
                        }

                    } else {
                        uploadFinished(uuid, false);
                        return;
                    }

                    // refresh is true only on the event for the last pending record, which also
                    // clears uploading.
                    if(photoList.size() <= 0) {
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        event.setRefresh(false);
                    }
                    EventBus.getDefault().post(event);
                }

                // Runs after success. After a retry is scheduled the item is still queued, so
                // nothing stops.
                if (photoList.size() <= 0) stopUpload();
            }

        },new UploadOptions(null, null, false,
                new UpProgressHandler(){
                    // Each put creates a new handler, so a retry starts throttling from 0 again.
                    int level = 0;
                    public void progress(String key, double percent){

                        double temp = percent * 100;
                        // Throttles progress events to one per 5% step: level holds the last step
                        // posted, so 5% posts and sets level 1, and the next post waits for 10%.
                        if((int)(temp/5) <= level) return;
                        level =  (int)(temp/5);
                        String uuid = photo.getUuid();
                        PurchaseServiceEvent event = new PurchaseServiceEvent();
                        event.setType(2);
                        event.setUuid(uuid);
                        event.setFailed(false);
                        // The percent is truncated to an int, so 0.237 reports 23.
                        event.setPercent((int)temp);
                        EventBus.getDefault().post(event);

                    }}, new UpCancellationSignal() {
            // The SDK polls this. It turns true as soon as stopUpload or a disconnect sets
            // uploading to false.
            public boolean isCancelled(){
                return !uploading;
            }
        }));
    }

    /**
     * Does the same as uploadQiNiuPhoto for the key and token from image_upload_v2, with the same
     * retry limit and the same success rule. Its progress handler posts no events.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto photo, UploadPhotoRsp rsp) {
        uploadManager.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                final  String uuid = photo.getUuid();
                if (info.isCancelled()) return;
                if(info.needRetry()) {
                    if(!uploadRetryCount.containsKey(uuid)) {
                        uploadRetryCount.put(uuid,0);
                    }

                    int retryCount = uploadRetryCount.get(uuid);
                    if(retryCount > 3) {
                        PurchaseServiceEvent event = new PurchaseServiceEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);

                        int size = photoList.size();

                        for(int j = size - 1; j >= 0; j--){
                            RecordUploadPhoto recordUploadPhoto = photoList.get(j);
                            if(recordUploadPhoto.getUuid().equals(uuid)) {
                                photoList.remove(j);
                                break;
                            }
                        }

                        EventBus.getDefault().post(event);

                        if(photoList.size() <= 0) stopUpload();
                        return;
                    }

                    uploadRetryCount.put(uuid,retryCount + 1);
                    // The retry passes the same rsp, so the key and token are reused.
                    uploadPhoto(photo, rsp);
                } else {
                    PurchaseServiceEvent event = new PurchaseServiceEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // Status codes 579 and 201 count as success here as well, alongside isOK().
                    event.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);
                    if(event.isOk()) {
                        int size = photoList.size();

                        for(int i = size - 1;i >= 0;i--){
                            RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                            if(recordUploadPhoto.getUuid().equals(uuid)) {
                                photoList.remove(i);
                                uploadList.remove(uuid);
                                break;
                            }
                        }

                    } else {
                        uploadFinished(uuid, false);
                        return;
                    }

                    if(photoList.size() <= 0) {
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        event.setRefresh(false);
                    }
                    EventBus.getDefault().post(event);
                    // When this was the last pending record, the service stops after the success
                    // event is posted.
                    if (photoList.size() <= 0) stopUpload();
                }
            }

        },new UploadOptions(null, null, false,
                new UpProgressHandler(){
                    int level = 0;
                    public void progress(String key, double percent){

                        double temp = percent * 100;
                        if((temp/10 ) <= level) return;
                        level =  (int)(temp/5);

                    }
                }, new UpCancellationSignal() {
            public boolean isCancelled(){
                return !uploading;
            }
        }));
    }

    /**
     * Clears the flag so that Qiniu puts cancel, cancels the HttpManager requests tagged with this
     * service, and asks the system to stop it, which leads to onDestroy.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(PurchaseUploadService.this);
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean connected, int type) {
        // 0 and 1 are the values of ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. Any other type,
        // or a disconnect, pauses uploading until the network is back, keeping the queue.
        if(connected && (type == 1 || type == 0)) {
            // While uploading is true a reconnect does nothing. A disconnect always sets the flag
            // to false first, so the reconnect that follows it restarts the queue.
            if(uploading) return;
            startUpload();
        } else {
            uploading = false;
            // Clearing uploadList lets startUpload resend every pending item. S3 failure retries
            // check this list and stop for the uuids it no longer holds.
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * Decides by file extension only, ignoring case. For example, "IMG.JPG" counts as an image,
     * while "clip.mp4" or "photo.heic" does not.
     */
    private boolean isImage(String photoUri) {
        return photoUri.toLowerCase().endsWith(".jpeg") || photoUri.toLowerCase().endsWith(".jpg") || photoUri.toLowerCase().endsWith(".png");
    }
    /**
     * Posts the record's metadata to image_upload_v2 under the batch id and receives an
     * UploadPhotoRsp. Its type chooses the transport: "aws3" sends an S3 form POST, and any other
     * value sends a Qiniu put through uploadPhoto. Large images are compressed with Luban first in
     * both cases.
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo, long batchId, String qiniuKey, String[] studentStr, Integer[] center_tag_ids) {
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject data = new JsonObject();
        data.addProperty("upload_flag", batchId);
        // back_date is today's date in the device's default time zone, in yyyy-MM-dd form.
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date = sdf.format(new Date(System.currentTimeMillis()));
        // title, location and comments_and_observations are sent as a single space each.
        data.addProperty("title", " ");
        data.addProperty("back_date", date);
        data.addProperty("location", " ");
        data.addProperty("comments_and_observations", " ");
        // This is the media_ file name built in startUpload.
        data.addProperty("qiniu_key", qiniuKey);
        data.addProperty("upload_type", "galleryv2");
        data.addProperty("center_tag_id", photo.getCenter_tag_id());
        data.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        data.addProperty("batch_number", photo.getBatch_number());
        JsonArray jsonArray = new JsonArray();
                for(String a : studentStr){
                    jsonArray.add(a);
                }
        data.add("students",jsonArray);
        JsonArray jsonArray1 = new JsonArray();
        for(Integer a : center_tag_ids){
            jsonArray1.add(a);
        }

        data.add("tags_array",jsonArray1);
        final String photoUri = photo.getPhotoUri();
        File file = new File(photoUri);
        // The length is taken before any compression, so file_size reports the original file. A
        // missing file gives 0.
        long filesize = file.length();
        data.addProperty("file_size", filesize);
        System.out.println(data.toString());
        HttpManager.post(url, data, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public void onFailed(int errorCode, String msg, String data) {
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public UploadPhotoRsp analyseResult(String data) {
                return JsonUtils.fromJson(data,UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp rsp) {
                final String photoUri = photo.getPhotoUri();
                final File upload_File = new File(photoUri);

                // An empty or null type falls through to the Qiniu branch.
                if (!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")) {
                    if (isImage(photoUri) && upload_File.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Creates the compression directory if it is missing.
                                File file = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!file.exists()) file.mkdirs();
                                // Luban calls back asynchronously after launch. If compression
                                // fails, onError still uploads the original file, unlike
                                // postToGetQiNiu, where a failed compression ends the item.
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
                                                uploadPhotoToS3(photo, rsp);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                uploadPhotoToS3(photo, rsp);
                                            }
                                        })
                                        .launch();
                            }
                        });
                    } else {
                        uploadPhotoToS3(photo, rsp);
                    }
                } else {
                    // Reads the same path again, since no compression has run yet on this branch.
                    final String photoUri1 = photo.getPhotoUri();
                    final File uploadFile = new File(photoUri1);
                    if (isImage(photoUri1) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {

                                File file = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!file.exists()) file.mkdirs();
                                // Works as the S3 branch does, but the compressed file, or the
                                // original after an error, goes to uploadPhoto.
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
                                                uploadPhoto(photo,rsp);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                uploadPhoto(photo,rsp);
                                            }
                                        })
                                        .launch();
                            }
                        });
                    } else {
                        LogUtils.out("不需要压缩,文件大小:" + uploadFile.length());
                        uploadPhoto(photo, rsp);
                    }

                }
            }
        });
    }
    /**
     * Sends the file as a multipart form POST to the credentials' action URL. The form carries the
     * credential fields first and the file part last. S3 browser-form uploads ignore any fields
     * that come after the file.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, final UploadPhotoRsp rsp){
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder= new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // action is the URL the form is posted to.
        String action = rsp.getCredentials().getAction();

        HashMap<String,String> partMap = new HashMap<>();
        for(UploadPhotoRsp.CredentialsBean.FieldsBean fieldsBean : rsp.getCredentials().getFields()) {
            partMap.put(fieldsBean.getName(), fieldsBean.getValue());
        }

        File file = new File(photo.getPhotoUri());
        final String uuid= photo.getUuid();
        if(rsp != null) {
            RequestBody body = null;

            // Files that FileUtil.isVideo recognises are sent as video/mp4, and all others as
            // image/png whatever their real format.
            boolean video = FileUtil.isVideo(file.getAbsolutePath());


            if(video) {
                body = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else
                body = RequestBody.create(MediaType.parse("image/png"), file);
            String fileName = file.getName();

            for(UploadPhotoRsp.CredentialsBean.FieldsBean fieldsBean : rsp.getCredentials().getFields()) {
                builder.addFormDataPart( fieldsBean.getName(),fieldsBean.getValue());
            }
            builder.addFormDataPart("file",fileName, new ProgressRequestBody(body, new ProgressRequestListener() {
                int level = 0;
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // done means the request body has been fully written, not that S3 accepted it.
                    // The item is removed, the success event posted and the refresh broadcast sent
                    // only once S3 has answered, in onResponse.
                    if(done) {
                        return;
                    }else {
                        NumberFormat format = DecimalFormat.getInstance();
                        ((DecimalFormat) format).setMaximumFractionDigits(R.attr.scale);
                        format.setRoundingMode(RoundingMode.HALF_UP);

                        // This computes the percent written, so 500 of 2000 bytes gives 25.0.
                        // level is updated, but no event is posted.
                        long temp1 = Math.round(bytesWritten * 100);
                        double temp = (double) temp1/contentLength;

                        if ((temp / 10) <= level) return;
                        level = (int) (temp / 5);
                    }

                }
            }));
        }
        RequestBody body = builder.build();
        // The request is tagged with the application context.
        final Request request = new Request.Builder()
                .url(action)
                .post(body)
                .tag(getApplicationContext())
                .build();

        // Each call builds a new client with a Stetho network interceptor and a 15 second read
        // timeout.
        OkHttpClient mClient = client.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .build();
        Call call = mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Each transport failure re-sends the whole form with the same credentials, at
                // most four times, counted in uploadRetryCount as on the Qiniu path.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A uuid that has left uploadList has either finished or been reset by a
                        // disconnect, so it is not retried here.
                        if (!uploadList.contains(uuid)) return;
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
                // Only the status is used, so the body is closed at once to release the
                // connection.
                response.body().close();
                // the status code is read from the "code=" part of Response.toString(); 204 means the upload was accepted
                String resp = response.toString();
                boolean ok = false;
                if (!TextUtils.isEmpty(resp) && resp.contains("code")) {
                    // Response.toString() looks like "Response{protocol=h2, code=204, message=...}".
                    // Skipping the 5 characters of "code=" and taking 4 gives "204,". Any other
                    // status reports the item failed.
                    int resultIndex = resp.indexOf("code");
                    // When "code" is the last field, the four characters taken still cover the
                    // three-digit status.
                    String result = resp.substring(resultIndex + 5, resultIndex + 9);
                    ok = result.contains("204");
                }
                // The outcome is handed to the main thread, where uploadFinished and callBack run.
                final boolean success = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
                            // The API callback is sent only after a 204, once the item has already
                            // been taken off the queue.
                            callBack(rsp);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread once an upload has ended: ok (S3 answered 204) takes the item off
     * the queues as uploaded; otherwise (another answer, a request that failed five times, no
     * batch, token or upload info, a failed compression or transcode, a refused Qiniu upload) it
     * is reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        if (!ok) {
            PurchaseServiceEvent event = new PurchaseServiceEvent();
            event.setUuid(uuid);
            event.setType(3);
            event.setFailed(true);
            uuidList.remove(uuid);
            uploadList.remove(uuid);
            // The list is scanned from the end and only the first match is removed, since the
            // uuids in it are unique through uuidList.
            for (int j = photoList.size() - 1; j >= 0; j--) {
                if (photoList.get(j).getUuid().equals(uuid)) {
                    photoList.remove(j);
                    break;
                }
            }
            EventBus.getDefault().post(event);
            // A failure that empties the queue stops the service without posting a refresh event.
            if (photoList.size() <= 0) stopUpload();
            return;
        }
        PurchaseServiceEvent event = new PurchaseServiceEvent();
        event.setType(1);
        event.setUuid(uuid);
        event.setFailed(false);
        event.setOk(true);
        // The ok flag was just set to true, so this branch always runs on the success path.
        if (event.isOk()) {
            int size = photoList.size();

            for (int i = size - 1; i >= 0; i--) {
                RecordUploadPhoto recordUploadPhoto = photoList.get(i);
                if (recordUploadPhoto.getUuid().equals(uuid)) {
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

        if (photoList.size() <= 0) stopUpload();

        // The broadcast goes out for every successful item, including the last one, after
        // stopUpload has been called.
        Intent intent = new Intent("com.draralia.teacher.refresh");
        sendBroadcast(intent);
    }

    /**
     * Reports a finished S3 upload by posting callback_url_data to API_HOST plus callback_url. The
     * response string is returned as is and nothing acts on it, so the queue is not affected
     * either way.
     */
    private void callBack(UploadPhotoRsp rsp){
        String url = ConstantValues.API_HOST + rsp.getCallback_url();
        JsonObject data = new JsonObject();
        data.addProperty("data",rsp.getCallback_url_data());
        HttpManager.post(url, data, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String data) {
                data.contains("id");
            }

            @Override
            public String analyseResult(String data) {
                return data;
            }
        });
    }
}
