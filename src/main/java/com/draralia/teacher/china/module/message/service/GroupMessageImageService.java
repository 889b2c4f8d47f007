/*
 * Queues group-message photos sent to a started Android service and uploads each one in three
 * steps: a token request to the API, optional Luban compression of large JPEG or PNG files, and
 * then either a Qiniu put or an S3 form POST, chosen by the token response type. The queues
 * photoList, uuidList and uploadList and the per-photo retry counts are shared by the intent
 * handler, the connectivity listener and the upload callbacks. The volatile uploading flag also
 * serves as the Qiniu cancel signal. Outcomes are posted as EventBus events, and once the queue
 * drains, stopUpload cancels the service's requests and stops it. A separate gallery path,
 * postToGetUploadImgInfo, requests its own token and reuses the same compression and upload steps.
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
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.message.event.GroupMessagePhotoEvent;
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
 * Started service that uploads group-message photos queued through "uploadRecordPhotoList". Each
 * photo first gets an upload token from the API. It then goes to S3 when the token response type
 * is "aws3", or to Qiniu otherwise. Results are posted as GroupMessagePhotoEvent: type 1 is a
 * finished upload and type 3 means the photo failed. The service stops itself once the queue is
 * empty, and pauses while the network is down.
 */
public class GroupMessageImageService extends Service implements OnConnectivityChangedListener{

    /**
     * Connectivity broadcasts drive onConnectivityChanged, which resumes or pauses uploading.
     */
    private IntentFilter filter= new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Created in onCreate with this service as the listener, so connectivity changes reach
     * onConnectivityChanged; it is registered in onCreate and unregistered in onDestroy.
     */
    private NetworkReceiver receiver;

    /**
     * Qiniu upload manager taken from HttpManager and shared by every Qiniu put this service
     * makes.
     */
    private UploadManager um;
    /**
     * The pending queue, in arrival order. A photo leaves it only when its upload succeeds or
     * failPhoto drops it, and an empty queue is what stops the service.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Every uuid accepted by onStartCommand, used to skip duplicates across intents. A successful
     * upload leaves its uuid here, so the same uuid sent again is ignored; only failPhoto removes
     * one, so a failed photo can be queued again.
     */
    private ArrayList<String> uuidList;
    /**
     * Read and written from the main thread and from Qiniu and OkHttp worker threads, hence
     * volatile. False makes the Qiniu cancel signal fire and stops the token callback from failing
     * photos.
     */
    private volatile boolean uploading = false;

    /**
     * Uuids whose upload has been started in the current round, so startUpload does not start one
     * twice; it is cleared on network loss so the reconnect restarts them.
     */
    private ArrayList<String> uploadList;
    /**
     * Retry count per uuid, shared by the Qiniu and S3 paths. With the limit of 3, a photo gets
     * four retries: counts 1 to 4 are stored, and the next retryable result finds 4 and fails the
     * photo.
     */
    private Map<String,Integer> uploadRetryCount;

    /**
     * Limit in bytes, compared with File.length(). A JPEG or PNG larger than this is compressed
     * before upload; anything at or under it is sent as is.
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 838860.8F;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so work arrives only through start intents and
        // results leave only through EventBus.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched once per service instance and reused for every Qiniu put, including retries.
        um = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();

        // The queues are built before the receiver is registered, because a connectivity callback
        // calls startUpload, which reads them.
        receiver = new NetworkReceiver(this);
        registerReceiver(receiver,filter);
    }

    @Override
    public void onDestroy() {
        // Matches registerReceiver in onCreate; once the service is destroyed, connectivity
        // changes no longer reach it.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // An intent without the list extra, or a null intent, leaves the queue untouched and
        // starts nothing.
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")){

            ArrayList<RecordUploadPhoto> list = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            // Holds the size of the incoming list, duplicates included.
            this.uploadAllPhoto = list.size();
            if (list != null){
                for (RecordUploadPhoto recordUploadPhoto:list){

                    String uuid = recordUploadPhoto.getUuid();
                    // Example: if A is already queued, an intent with uuids A, B, A adds only B,
                    // because the check runs against uuidList, which keeps every uuid accepted so
                    // far.
                    if (!uuidList.contains(uuid)){
                        photoList.add(recordUploadPhoto);
                        uuidList.add(uuid);
                    }
                }
                // Runs even when every photo was a duplicate; startUpload then starts only uuids
                // not yet in uploadList.
                startUpload();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Walks the whole queue. uploadList holds uuids whose upload has already started, so a photo
     * is sent only once even when this is called again; a network loss clears it, so the
     * reconnect sends the paused photos again. An empty queue just clears the uploading flag.
     */
    public synchronized void startUpload(){
        if(photoList != null && photoList.size() > 0){
            uploading = true;
            for (int i = 0; i < photoList.size(); i++) {
                RecordUploadPhoto photo = photoList.get(i);
                String uuid = photo.getUuid();
                if (!uploadList.contains(uuid)){
                    // The photo is marked as started before sendAttachment, so a second call while
                    // its token request is in flight does not send it again.
                    uploadList.add(uuid);
                    sendAttachment(photo);
                }
            }
        }else{
            uploading = false;
        }
    }

    /**
     * First step for a queued photo: asks the API for an upload token for its group, then passes
     * the token response to uploadQiNiuPhoto, which decides on compression and the storage target.
     */
    private void sendAttachment(RecordUploadPhoto photo) {

        final RecordUploadPhoto photo1 = photo;

        // The body names the file, marks it as an image and ties it to the current user and the
        // group. The group id also goes into the path through %1$d, so getPhotoId must return an
        // integral value or String.format throws.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("file_name",photo.getPhotoName());
        jsonObject.addProperty("content_type","image");
        // GlobalParams.currentUser is dereferenced here, so a user must be set before any photo is
        // sent.
        jsonObject.addProperty("user_id",GlobalParams.currentUser.getUserId());
        jsonObject.addProperty("upload_type","commbookv2_group_chat");
        jsonObject.addProperty("group_info_id",photo.getPhotoId());

        //第一步获取token
        HttpManager.post(String.format(ConstantValues.API_HOST + "/api/group_messages/%1$d/qiniu_token_v2/", photo.getPhotoId()),
                jsonObject,this, new HttpManager.OnResponse<UploadPhotoRsp>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public UploadPhotoRsp analyseResult(String data) {
                        // Logs the raw token response before Gson turns it into UploadPhotoRsp.
                        LogUtils.d("send photo>" + data);
                        return JsonUtils.fromJson(data, UploadPhotoRsp.class);
                    }

                    @Override
                    public void onFailed(int status, String traceId, String message) {
                        // On failure a toast is shown and, unless uploading is paused, the photo
                        // is reported failed and leaves the queues.
                        Toast.makeText(GroupMessageImageService.this, getApplicationContext().getString(R.string.toast_send_fail),Toast.LENGTH_SHORT).show();
                        if (uploading)
                            failPhoto(photo1);
                    }

                    @Override
                    public void onSuccess(UploadPhotoRsp result) {
                        // The token response carries the storage key and token, or the S3
                        // credentials, that the upload step needs.
                        uploadQiNiuPhoto(photo1, 0, result);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Decides whether to compress. A JPEG or PNG over the size limit is shrunk by Luban on a
     * ThreadPool thread, and its path is replaced with the compressed copy; then uploadPhoto1
     * chooses S3 or Qiniu. Qiniu retries come back here, so a retried photo is checked against the
     * limit again, using whatever path the photo now holds.
     */
    private synchronized void uploadQiNiuPhoto(RecordUploadPhoto photo, int i, UploadPhotoRsp rsp){

        final RecordUploadPhoto photo1 = photo;
        final UploadPhotoRsp rsp1 = rsp;

        final File upload_File = new File(photo.getPhotoUri());
        // isImage looks only at the extension, and the length is read from the file at the photo's
        // current path.
        if (isImage(photo.getPhotoUri())&&upload_File.length()>UPLOAD_FILE_MAX_SIZE){
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Creates the compression directory if it is missing; mkdirs also creates any
                    // missing parent directories.
                    File compressPath = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                    if (!compressPath.exists()){
                        compressPath.mkdirs();
                    }
                    Luban.with(getApplicationContext())
                            .load(upload_File)                                   // 传入要压缩的图片
                            .ignoreBy(100)                                  // 忽略不压缩图片的大小
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }
                                @Override
                                public void onSuccess(File file) {
                                    // Changes the shared photo object itself, so the upload, any
                                    // retry and the S3 path all read the compressed file.
                                    photo.setPhotoUri(file.getPath());
                                    LogUtils.d("压缩后大小:"+file.length());
                                    uploadPhoto1(photo1, rsp1);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    // A failed compression falls back to uploading the
                                    // uncompressed file.
                                    uploadPhoto1(photo1, rsp1);
                                }
                            }).launch();
                }
            });
        }else{
            // Non-images and files at or under the limit go straight on, on the calling thread.
            uploadPhoto1(photo, rsp);
        }
    }

    /**
     * Sends the file to storage. A response type of "aws3" goes to uploadPhotoToS3; any other or
     * empty type becomes a Qiniu put using the key and token from the token response, and the
     * callbacks below handle completion, progress and cancellation.
     */
    private synchronized void uploadPhoto1(RecordUploadPhoto photo, UploadPhotoRsp rsp) {
        if (!TextUtils.isEmpty(rsp.getType()) &&rsp.getType().equals("aws3")){
            uploadPhotoToS3(photo,rsp);
        }else{
            um.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String url, ResponseInfo info, JSONObject response) {
                            final String uuid = photo.getUuid();
                            // A cancelled result follows stopUpload or a network loss; the photo
                            // stays in photoList and no event is posted.
                            if (info.isCancelled()){
                                return;
                            }
                            if (info.needRetry()){//需要重发
                                // Example: the first retryable result stores 0, then 1, and
                                // re-enters uploadQiNiuPhoto. The fifth retryable result finds 4,
                                // which is over 3, and fails the photo.
                                if (!uploadRetryCount.containsKey(uuid)){
                                    uploadRetryCount.put(uuid,0);
                                }
                                int time = uploadRetryCount.get(uuid);
                                if (time>3){//重发次数超过3次
                                    failPhoto(photo);
                                    return;
                                }else{
                                    uploadRetryCount.put(uuid,++time);
                                    uploadQiNiuPhoto(photo,0,rsp);
                                }
                            }else {

                                // Type 1 event for a finished put, carrying the storage key, the
                                // uuid and the group id.
                                GroupMessagePhotoEvent event = new GroupMessagePhotoEvent();
                                event.setType(1);
                                event.setUuid(uuid);
                                event.setFailed(false);
                                event.setQiniu_key(rsp.getQiniu_key());
                                event.setGroupId(photo.getPhotoId());
                                // Status 579 counts as success as well as isOK(). Any other
                                // non-retryable status reports the photo failed and drops it from
                                // the queues.
                                event.setOk(info.isOK()||info.statusCode == 579);
                                if (event.isOk()) {

                                    // Searches from the end and stops at the first match. The uuid
                                    // stays in uuidList, so the same photo cannot be queued again.
                                    for (int i = photoList.size()-1;i>=0;i--){
                                        if (photoList.get(i).getUuid().equals(uuid)){
                                            photoList.remove(i);
                                            uploadList.remove(uuid);
                                            break;
                                        }
                                    }
                                }else {
                                    // failPhoto posts its own type 3 event and may stop the
                                    // service; the return skips the type 1 event.
                                    failPhoto(photo);
                                    return;
                                }
                                // refresh is true only on the event for the last photo in the
                                // queue, and uploading is cleared at the same time.
                                if (photoList.size() <= 0) {
                                    event.setRefresh(true);
                                    uploading = false;
                                } else {
                                    event.setRefresh(false);
                                }
                                EventBus.getDefault().post(event);
                            }
                            // Also reached after a retry is scheduled, but then the photo is still
                            // queued, so only a drained queue stops the service.
                            if (photoList.size() <= 0){
                                stopUpload();
                            }
                        }
                    },
                    new UploadOptions(null, null, false,
                            new UpProgressHandler() {
                                int level = 0;
                                @Override
                                public void progress(String key, double percent) {
                                    double percent2 = percent * 100;
                                    // A call passes only when percent2/10 exceeds level, and then
                                    // level becomes percent2/5. Example: 25% gives 2.5 > 0 and
                                    // sets level 5, so the next call must exceed 50%; 51% then
                                    // sets level 10, which no later value can pass.
                                    if (percent2 / 10 <= level) {
                                        return;
                                    }
                                    level = (int) (percent2 / 5);

                                    String uuid = photo.getUuid();
                                    GroupMessagePhotoEvent event = new GroupMessagePhotoEvent();
                                    event.setType(2);
                                    event.setUuid(uuid);
                                    event.setFailed(false);
                                    event.setQiniu_key(rsp.getQiniu_key());
                                    event.setGroupId(photo.getPhotoId());
                                    event.setPercent((int)percent2);
                                }
                            }, new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    // The Qiniu upload polls this flag, so stopUpload() or a lost
                                    // connection cancels any put still in flight. complete() then
                                    // ignores the cancelled result.
                                    return !uploading;
                                }
                            }));
        }
    }

    /**
     * Qiniu put used by the gallery path in postToGetUploadImgInfo. Retries call this method
     * directly without a new size check, and a non-OK final status posts a type 1 event with ok
     * false instead of calling failPhoto.
     */
    private synchronized void uploadPhoto(RecordUploadPhoto photo, UploadPhotoRsp rsp) {
        um.put(photo.getPhotoUri(), rsp.getQiniu_key(), rsp.getUptoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String url, ResponseInfo info, JSONObject response) {
                        final String uuid = photo.getUuid();
                        if (info.needRetry()){//需要重发
                            if (!uploadRetryCount.containsKey(uuid)){
                                uploadRetryCount.put(uuid,0);
                            }
                            int time = uploadRetryCount.get(uuid);
                            if (time>3){//重发次数超过3次
                                failPhoto(photo);
                            }else{
                                uploadRetryCount.put(uuid,++time);
                                uploadPhoto(photo,rsp);
                            }
                        }else {

                            GroupMessagePhotoEvent event = new GroupMessagePhotoEvent();
                            event.setType(1);
                            event.setUuid(uuid);
                            event.setFailed(false);
                            event.setGroupId(photo.getPhotoId());
                            event.setOk(info.isOK()||info.statusCode == 579);
                            if (event.isOk()) {
                                for (int i = photoList.size()-1;i>=0;i--){
                                    if (photoList.get(i).getUuid().equals(uuid)){
                                        photoList.remove(i);
                                        uploadList.remove(uuid);
                                        break;
                                    }
                                }
                            }
                            // On an empty queue, the event asks for a refresh and stopUpload ends
                            // the service.
                            if (photoList.size() <= 0) {
                                event.setRefresh(true);
                                uploading = false;
                            } else {
                                event.setRefresh(false);
                            }
                            EventBus.getDefault().post(event);

                            if (photoList.size() <= 0){
                                stopUpload();
                            }
                        }

                    }
                },
                new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            int level = 0;
                            @Override
                            public void progress(String key, double percent) {
                                double percent2 = percent * 100;
                                if (percent2 / 10 <= level) {
                                    return;
                                }
                                level = (int) (percent2 / 5);
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return !uploading;
                    }
                }));
    }

    /**
     * Set from the size of the incoming list in onStartCommand.
     */
    private int uploadAllPhoto = -1;


    /**
     * Ends all work. Clearing uploading makes the Qiniu cancel signals fire, HttpManager.cancel
     * gets the same object that the post calls passed, and stopSelf leads to onDestroy, which
     * unregisters the receiver. It is called whenever a callback finds the queue empty.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    /**
     * Reports the photo failed and drops it from the queues, so a later intent can queue it again.
     */
    private synchronized void failPhoto(RecordUploadPhoto photo) {
        final String uuid = photo.getUuid();
        GroupMessagePhotoEvent event = new GroupMessagePhotoEvent();
        event.setUuid(uuid);
        event.setType(3);
        event.setFailed(true);
        event.setGroupId(photo.getPhotoId());
        uuidList.remove(uuid);
        uploadList.remove(uuid);
        // Removes only the first match from the end; onStartCommand's uuid check keeps a uuid from
        // being queued twice.
        for (int i = photoList.size()-1;i>=0;i--){
            if (photoList.get(i).getUuid().equals(uuid)){
                photoList.remove(i);
                break;
            }
        }
        EventBus.getDefault().post(event);
        // A failure that drains the queue stops the service, just as a success does.
        if (photoList.size() <= 0){
            stopUpload();
        }
    }

    @Override
    public void onConnectivityChanged(boolean connected, int networkType) {
        // Only Wi-Fi or mobile connections resume work. Any other change, including disconnect,
        // pauses uploading until the network is back, keeping the queue. An upload already
        // running is not restarted.
        if(connected && (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_MOBILE)){
            if(uploading){
                return;
            }
            startUpload();
        }else{
            // uploading is cleared before HttpManager.cancel, so the onFailed of each cancelled
            // token request sees false and keeps its photo queued instead of failing it.
            uploading = false;
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * Resolved once, when the service object is constructed, to the path of the public Downloads
     * directory.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Case-insensitive extension check: photo.JPG counts as an image, photo.gif does not, and only
     * these three extensions are compressed.
     */
    private boolean isImage(String path){
        String path2 = path.toLowerCase();
        return path2.endsWith(".jpeg") || path2.endsWith(".jpg")|| path2.endsWith(".png");
    }

    /**
     * Gallery upload: builds the image_upload_v2 request from the metadata and the photo's tags.
     * On success it compresses a large image and sends it to S3, or for any other type through
     * uploadPhoto. reportCard is sent as upload_flag, and studentIds must not be null because its
     * length is read.
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto photo,final long reportCard,
                                                     final String location, final String commentAndObservation,final String backdate
            , final String title, final String qiniuKey, final String[] studentIds){

        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("upload_flag", reportCard);

        String titleBe;
        String backDateBe;
        String locationBe;
        String commentsAndObservationsBe;
        // An empty title, location or comment is sent as a single space rather than left empty.
        if (TextUtils.isEmpty(title))
        {
            titleBe = " ";
        }
        else
        {
            titleBe = title;
        }
        if (TextUtils.isEmpty(backdate))
        {
            // An empty backdate becomes today's date, formatted yyyy-MM-dd in the device's default
            // time zone.
            backDateBe = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        }
        else
        {
            backDateBe = backdate;
        }
        if (TextUtils.isEmpty(location))
        {
            locationBe = " ";
        }
        else
        {
            locationBe = location;
        }
        if (TextUtils.isEmpty(commentAndObservation))
        {
            commentsAndObservationsBe = " ";
        }
        else
        {
            commentsAndObservationsBe = commentAndObservation;
        }
        jsonObject.addProperty("title", titleBe);
        jsonObject.addProperty("back_date", backDateBe);
        jsonObject.addProperty("location", locationBe);
        jsonObject.addProperty("comments_and_observations", commentsAndObservationsBe);
        jsonObject.addProperty("qiniu_key", qiniuKey);
        jsonObject.addProperty("upload_type", "galleryv2");

        //添加多center tag，多 assessment subject ,批量上传需要添加的参数
        jsonObject.addProperty("center_tag_id", photo.getCenter_tag_id());
        jsonObject.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        jsonObject.addProperty("batch_number", photo.getBatch_number());
        JsonArray jsonArray_student_ids = new JsonArray();

        // Each student id becomes one string element of the students array; no ids gives an empty
        // array.
        for (int i = 0; i < studentIds.length; i++)
        {
            jsonArray_student_ids.add(studentIds[i]);
        }

        jsonObject.add("students",jsonArray_student_ids);

        String path = photo.getPhotoUri();
        File content = new File(path);
        // File.length() returns 0 for a missing file, so file_size can be 0.
        long size = content.length();
        jsonObject.addProperty("file_size",size);
        System.out.println(jsonObject.toString());

        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String data) {
                return JsonUtils.fromJson(data,UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(UploadPhotoRsp result) {

                String path = photo.getPhotoUri();
                final File upload_File = new File(path);

                // Same routing as uploadPhoto1: "aws3" means S3 and anything else means Qiniu, and
                // each branch first compresses a JPEG or PNG over the size limit on a ThreadPool
                // thread.
                if (!TextUtils.isEmpty(result.getType()) &&result.getType().equals("aws3"))
                {
                    if (isImage(path)&&upload_File.length()>UPLOAD_FILE_MAX_SIZE){
                        LogUtils.out("需要压缩,文件大小:"+upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File compressPath = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!compressPath.exists()){
                                    compressPath.mkdirs();
                                }
                                Luban.with(getApplicationContext())
                                        .load(upload_File)                                   // 传入要压缩的图片
                                        .ignoreBy(100)                                  // 忽略不压缩图片的大小
                                        .setCompressListener(new OnCompressListener() { //设置回调
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                // The compressed path replaces the original on the
                                                // photo before uploadPhotoToS3 reads it.
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:"+file.length());
                                                uploadPhotoToS3(photo, result);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        }).launch();
                            }
                        });
                    }else{
                        uploadPhotoToS3(photo, result);
                    }
                }
                else
                {
                    String path1 = photo.getPhotoUri();
                    final File upload_File1 = new File(path1);

                    if (isImage(path1)&&upload_File1.length()>UPLOAD_FILE_MAX_SIZE){
                        LogUtils.out("需要压缩,文件大小:"+upload_File1.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File compressPath = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!compressPath.exists()){
                                    compressPath.mkdirs();
                                }
                                Luban.with(getApplicationContext())
                                        .load(upload_File1)                                   // 传入要压缩的图片
                                        .ignoreBy(100)                                  // 忽略不压缩图片的大小
                                        .setCompressListener(new OnCompressListener() { //设置回调
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                photo.setPhotoUri(file.getPath());
                                                LogUtils.d("压缩后大小:"+file.length());
                                                uploadPhoto(photo, result);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        }).launch();
                            }
                        });
                    }else{
                        LogUtils.out("不需要压缩,文件大小:"+upload_File1.length());
                        // Non-images and files at or under the limit go to Qiniu unchanged.
                        uploadPhoto(photo, result);
                    }
                }
            }

            @Override
            public void onFailed(int status, String traceId, String message) {

            }
        });
    }


    /**
     * Posts the file as a multipart form to the credentials' action URL: each credential field
     * becomes a form field, followed by the file part, and the reply is judged by its status code.
     * A new OkHttpClient is built on every call, including each retry made from onFailure.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto photo, UploadPhotoRsp result)
    {

        final UploadPhotoRsp rsp = result;

        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The action URL and the fields both come from the token response, so getCredentials()
        // must be non-null here.
        String actionurl = result.getCredentials().getAction();

        Map<String,String> params = new HashMap();
        for(UploadPhotoRsp.CredentialsBean.FieldsBean bean :result.getCredentials().getFields())
        {
            params.put(bean.getName(),bean.getValue());
        }

        // The uuid is captured now for the response handler, which matches the queue entry by it.
        final File file = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();
        if(result != null)
        {
            // FileUtil's check of the path sends videos as video/mp4 and everything else as
            // image/png.
            if (FileUtil.isVideo(file.getAbsolutePath()))
            {
                requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
            }
            else
            {
                requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            }
            String filename = file.getName();

            // The credential fields are added before the file part because an S3 POST upload
            // requires the file to be the last field in the form.
            for(UploadPhotoRsp.CredentialsBean.FieldsBean bean :result.getCredentials().getFields())
            {
                builder.addFormDataPart(bean.getName(),bean.getValue());
            }

            // The file part is named "file" and keeps the local file name; ProgressRequestBody
            // wraps the body so the bytes written can be reported.
            builder.addFormDataPart("file", filename, new ProgressRequestBody(requestBody,new ProgressRequestListener() {
                //这里来监听上传进度
                int level = 0;
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {

                    // done is reported once the request body has been written, before any server
                    // reply arrives. The photo leaves the queue only in onResponse, once S3 has
                    // answered 204.
                    if (done)
                    {
                        return;
                    }
                    else
                    {

                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
                        decimalFormat.setMaximumFractionDigits(R.attr.scale);
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

                        // Example: 300 of 1000 bytes gives 30000 / 1000 = 30.0 percent; 3.0
                        // exceeds level 0, so level becomes 6 and the next update needs more than
                        // 60 percent.
                        long percent = Math.round(bytesWritten * 100);
                        double percent2 = (double)percent/(double)contentLength;
                        if (percent2 / 10 <= level) {
                            return;
                        }
                        level = (int) (percent2 / 5);

                    }
                }
            }));
        }



        Request request = new Request.Builder()
                .url(actionurl)
                .post(builder.build())
                .tag(getApplicationContext())
                .build();
        // newBuilder copies the client and adds the Stetho network interceptor and a 15-second
        // read timeout. enqueue runs the call on OkHttp's dispatcher, so the callbacks below run
        // off the main thread.
        client.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On an I/O failure the whole multipart request is rebuilt from the same
                        // photo and credentials and sent again, at most four times, as on the
                        // Qiniu path, and only while the service is still uploading; after that
                        // the photo is reported failed.
                        Integer time = uploadRetryCount.get(photo.getUuid());
                        if (uploading && (time == null || time <= 3)) {
                            uploadRetryCount.put(photo.getUuid(), time == null ? 1 : time + 1);
                            uploadPhotoToS3(photo, rsp);
                        } else if (uploading) {
                            failPhoto(photo);
                        }


                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only the status is read, so the body is closed at once to release the
                        // connection.
                        response.body().close();
                        String responseStr = response.toString();
                        if (!TextUtils.isEmpty(responseStr))
                        {
                            if (responseStr.contains("code"))
                            {
                                int i = responseStr.indexOf("code");
                                // This reads the four characters after "code=" in OkHttp's
                                // Response.toString(), such as "204," for "code=204,". Only a 204
                                // reply takes the photo off the queue and leads on to the
                                // callback; any other reply reports the photo failed.
                                String substring = responseStr.substring(i + 5, i + 9);

                                if (substring.contains("204"))
                                {
                                    GroupMessagePhotoEvent event = new GroupMessagePhotoEvent();
                                    event.setType(1);
                                    event.setUuid(uuid);
                                    event.setFailed(false);
                                    event.setOk(true);
                                    event.setGroupId(photo.getPhotoId());
                                    if (event.isOk()) {

                                        // Takes the photo out of photoList and uploadList; its
                                        // uuid stays in uuidList.
                                        for (int a = photoList.size()-1;a>=0;a--){
                                            if (photoList.get(a).getUuid().equals(uuid)){
                                                photoList.remove(a);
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
                                    // callBack is issued only after stopUpload has made its cancel
                                    // call.
                                    if (photoList.size() <= 0){
                                        stopUpload();
                                    }
                                    // Reports the finished S3 upload to the API, using the
                                    // callback URL and data from the token response.
                                    callBack(rsp);
                                    return;
                                }


                            }
                        }
                        // Reached for an empty response string, one without "code", or any status
                        // other than 204.
                        failPhoto(photo);
                    }

                });
    }
    
    /**
     * Posts the token response's callback data under "data" to API_HOST plus its callback URL
     * path. A successful reply posts an empty GroupMessagePhotoEvent on EventBus.
     */
    private void callBack(UploadPhotoRsp result)
    {
        
        String url = ConstantValues.API_HOST + result.getCallback_url();
        
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", result.getCallback_url_data());
        
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String data)
            {
                return data;
            }
            
            @Override
            public void onSuccess(String result)
            {
                GroupMessagePhotoEvent event = new GroupMessagePhotoEvent();
                EventBus.getDefault().post(event);

                if (result.contains("id")){

                }
            }

        });
    }
    
    
}
