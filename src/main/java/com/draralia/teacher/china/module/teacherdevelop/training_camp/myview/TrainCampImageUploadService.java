/*
 * Uploads queued photos and videos in the background, tracks each by its uuid, and reports every
 * outcome on EventBus. onStartCommand merges new records into photoList, and startUpload sends
 * each record not already in flight down one of two paths. With no batch id and a connection, it
 * asks the backend for a batch and then for upload info that picks an S3 form post or a Qiniu
 * upload. Otherwise it asks for a Qiniu token and uploads there, transcoding non-image files with
 * FFmpeg first. Images over UPLOAD_FILE_MAX_SIZE bytes are compressed before sending, and
 * photoList, uuidList and uploadList are shared by all these callbacks until the service stops
 * itself once a completion empties photoList. A lost connection cancels HttpManager requests and
 * Qiniu uploads and clears uploadList, so the next connection restarts every queued file.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.myview;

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
import com.draralia.teacher.china.module.visiting_team.event.VisitingFeedBackImageEvent;
import com.draralia.teacher.china.module.visiting_team.event.VisitingServiceEvent;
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
import com.google.gson.JsonParser;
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

public class TrainCampImageUploadService extends Service implements OnConnectivityChangedListener {

    /**
     * Every photo still waiting or in flight; an entry leaves once its upload is confirmed or has
     * failed.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Every uuid accepted by onStartCommand, used to skip duplicates. A failed upload removes its
     * uuid here, while a confirmed one leaves it in place, so the same record sent again while
     * this service lives is ignored.
     */
    private ArrayList<String> uuidList;
    /**
     * Uuids that startUpload has already sent on their way, so a later startUpload call skips
     * them. It is emptied on network loss so every queued photo is started again, and the S3 retry
     * checks it to tell whether its file is still pending.
     */
    private ArrayList<String> uploadList;
    private UploadManager uploadManager;
    /**
     * Registered for connectivity broadcasts in onCreate with this service as its listener, and
     * unregistered in onDestroy.
     */
    private NetworkReceiver receiver;
    private IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Retries per uuid after a Qiniu needRetry answer or an S3 IO failure. An entry climbs from 0,
     * and a file is given up once it has been retried four times (count 4 > 3), which makes five
     * attempts in all.
     */
    private Map<String, Integer> uploadRetryCount;
    /**
     * Read by the Qiniu cancellation signals during uploads: setting it false makes any running
     * Qiniu upload report cancelled. It also keeps onConnectivityChanged from restarting a queue
     * that is already moving.
     */
    private volatile boolean uploading = false;
    private int uploadAllPhoto = -1;
    /**
     * Size limit in bytes, compared with File.length(): larger jpg, jpeg or png files are
     * compressed before upload. CompressImage.compressBitmap receives it cast to long, which is
     * 838860.
     */
    private final static float UPLOAD_FILE_MAX_SIZE = 838860.8F;
    /**
     * Public Downloads directory where pressV writes each transcoded .mp4, named by the current
     * time in milliseconds.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Returns no binder, so work only arrives through start intents handled in onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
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
        // The receiver is given this service as its OnConnectivityChangedListener, so connectivity
        // changes reach onConnectivityChanged.
        receiver = new NetworkReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate; the queues and any callbacks still pending are
        // left as they are.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the list extra, queues nothing and starts no upload.
        if(intent != null && intent.hasExtra("uploadRecordPhotoList")){
            ArrayList<RecordUploadPhoto> uploadingPhotoFiles = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            uploadAllPhoto = uploadingPhotoFiles.size();
            if(uploadingPhotoFiles != null){
                for(RecordUploadPhoto photo : uploadingPhotoFiles){
                    String uuid = photo.getUuid();
                    // Records whose uuid was already accepted are skipped, so sending the same
                    // list twice queues each photo once.
                    if(uuidList.contains(uuid))
                        continue;
                    photoList.add(photo);
                    uuidList.add(uuid);
                }
                // startUpload walks the whole queue, but photos already in uploadList are not sent
                // again.
                startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends every queued photo not yet in uploadList; with an empty queue it only clears
     * uploading. For each photo it turns the student ids into strings and the tag ids into an
     * Integer array, then makes a fresh upload name: media_ followed by FileUtil.nextKeyTime() and
     * the file suffix.
     */
    public synchronized void startUpload(){
        if(photoList != null && photoList.size() > 0){
            uploading = true;
            for(int i = 0;i < photoList.size();i ++){
                final RecordUploadPhoto photo = photoList.get(i);
                final String uuid = photo.getUuid();
                if(uploadList.contains(uuid))
                    continue;

                // The uuid is marked before the asynchronous requests start, so a new intent or a
                // reconnect that calls startUpload while they run does not send the photo twice.
                uploadList.add(uuid);
                long batchId = photo.getBatchId();
                List<Student> students = photo.getStudents();
                List<Integer> center_tag_ids = photo.getCenter_tag_ids();
                final String[] studentsId = new String[students.size()];
                final Integer[] tagsId = new Integer[center_tag_ids.size()];
                for(int j = 0;j < students.size();j ++){
                    studentsId[j] = String.valueOf(students.get(j).getStudentId());
                }
                // The suffix comes from the uri before any compression or transcoding. For
                // example, a .png photo gives a name ending in .png even if it is later compressed
                // to a .jpg file.
                String fileSuffix = FileUtil.getFileType(photo.getPhotoUri());
                final String filename = String.format("media_%d.%s", FileUtil.nextKeyTime(), fileSuffix);
                // A batch id of -1 with a connection takes the batch path: fetch a new batch id,
                // then ask image_upload_v2 for upload info. Any other batch id, or no connection,
                // goes straight to the Qiniu token request.
                if(batchId == -1 && Utils.isNetworkConnected()){
                    String url = ConstantValues.API_HOST + "/api/photobatch/";
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("version", 6);
                    HttpManager.post(url, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                        @Override
                        public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                            NetworkBean.GetBatchIdRsp response;
                            response = JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
                            return response;
                        }
                        @Override
                        public void onSuccess(NetworkBean.GetBatchIdRsp getBatchIdRsp) {
                            if(getBatchIdRsp != null){
                                // center_tag_ids.toArray(tagsId) fills tagsId itself, since the
                                // array was sized to the list.
                                postToGetUploadImgInfo(photo, getBatchIdRsp.id, filename, studentsId,  center_tag_ids.toArray(tagsId));
                                Log.e("mcl","开始上传1");
                            }else{
                                // A null parse result counts as a failure, the same as a failed
                                // request.
                                uploadFinished(uuid, false);
                            }
                        }
                        @Override
                        public void onFailed(int errorCode, String errorMessage, String detail) {
                            uploadFinished(uuid, false);
                        }
                    });
                }else{
                    // current is the photo's 1-based place in photoList for this pass.
                    postToGetQiNiu(photo, i + 1, batchId, filename, studentsId,  center_tag_ids.toArray(tagsId));
                    Log.e("mcl","开始上传七牛");
                }
            }
        }else{
            uploading = false;
        }
    }

    /**
     * Asks the backend for a Qiniu key and token for filename, then chooses how to prepare the
     * file. An image over UPLOAD_FILE_MAX_SIZE is compressed on ThreadPool, any file not ending in
     * .jpg, .jpeg or .png goes through FFmpeg, and a small image is uploaded as it is. A failed
     * token request reports the file failed.
     */
    private synchronized void postToGetQiNiu(final RecordUploadPhoto photo, final int current, final long batchId, final String filename, final String[] studentsId,  final Integer[] tagsId) {
        String url = ConstantValues.API_HOST + "/api/fileupload/qiniu-token/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("filename", filename);
        jsonObject.addProperty("app_name", "patrol/feedback");
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {
            @Override
            public NetworkBean.PostToGetQiNiuRsp analyseResult(String result) {
                NetworkBean.PostToGetQiNiuRsp response;
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                response = JsonUtils.fromJson(jsonObject, NetworkBean.PostToGetQiNiuRsp.class);
                return response;
            }
            @Override
            public void onSuccess(final NetworkBean.PostToGetQiNiuRsp postToGetQiNiuRsp) {
                final String photoUri = photo.getPhotoUri();
                // file_name and id are stored on the token reply so uploadQiNiuPhoto can put them
                // on the VisitingFeedBackImageEvent it posts.
                postToGetQiNiuRsp.file_name = filename;
                postToGetQiNiuRsp.id = photo.getCalssId();
                final File uploadFile = new File(photoUri);
                LogUtils.d("zkf photoUri :" + photoUri);
                LogUtils.out("uploadFile :" + uploadFile.length());
                // For example, a photo.PNG of 900000 bytes is over 838860.8 and is compressed,
                // while one of 500000 bytes is uploaded unchanged.
                if(isImage(photoUri) && (uploadFile.length() > UPLOAD_FILE_MAX_SIZE)){// 压缩
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the thread pool; the upload continues only when a compressed
                            // file exists, and the record's uri is then switched to it; otherwise
                            // the file is reported failed.
                            File compressFile = new File(ConstantValues.IMAGE_COMPRESS_PATH + FileUtil.nextKeyTime() + ".jpg");
                            // compressBitmap is given the source path, the byte limit after the
                            // long cast and the destination file; a null or missing result counts
                            // as a failed compression.
                            File compressedFile = CompressImage.compressBitmap(uploadFile.getAbsolutePath(), (long)UPLOAD_FILE_MAX_SIZE, compressFile);
                            if(compressedFile != null && compressedFile.exists()){
                                photo.setPhotoUri(compressedFile.getAbsolutePath());
                                LogUtils.out("压缩后大小:" + compressedFile.length());
                                uploadQiNiuPhoto(photo, current, postToGetQiNiuRsp);
                            }else{
                                // uploadFinished is posted to the main looper so the failure's
                                // queue changes and event run on the main thread, not the pool
                                // thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadFinished(photo.getUuid(), false);
                                    }
                                });
                            }
                        }
                    });
                } else if(!isImage(photoUri)) {

                    Log.e("mcl", "视频压缩");
                    FFmpeg ffmpeg = FFmpeg.getInstance(TrainCampImageUploadService.this);
                    // Any uri without an image suffix is handed to pressV and transcoded before it
                    // is uploaded.
                    pressV(ffmpeg, photoUri, photo, current, postToGetQiNiuRsp);


                }else{
                    LogUtils.out("zkf 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, current, postToGetQiNiuRsp);
                }
            }
            @Override
            public void onFailed(int errorCode, String errorMessage, String detail) {
                uploadFinished(photo.getUuid(), false);
            }
        });
    }

    /**
     * Transcodes the file at photoUri to an .mp4 in outputDir with H.264 video at CRF 30 on the
     * superfast preset, MP3 audio and one thread, overwriting any file of that name (-y). On
     * success the record's uri is switched to the new file and the upload continues with the same
     * token reply; on failure the file is reported failed.
     */
    private void pressV(FFmpeg ffmpeg, String photoUri, RecordUploadPhoto photo, int current, NetworkBean.PostToGetQiNiuRsp postToGetQiNiuRsp) {
        final String outputFile = outputDir + File.separator + System.currentTimeMillis() + ".mp4";

        String[] cmd = {"-threads", "1", "-i", photoUri, "-c:v", "libx264", "-crf", "30", "-preset", "superfast", "-y", "-acodec", "libmp3lame", outputFile};

        // Listeners hear type 2, not failed, before FFmpeg starts, whatever the later outcome; the
        // result is reported afterwards by the upload path or by uploadFinished.
        VisitingServiceEvent event = new VisitingServiceEvent();
        event.setType(2);
        event.setFailed(false);
        EventBus.getDefault().post(event);

        try {
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler(){
                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    // The output path replaces the original uri, so uploadQiNiuPhoto sends the
                    // transcoded file.
                    photo.setPhotoUri(outputFile);
                    uploadQiNiuPhoto(photo, current, postToGetQiNiuRsp);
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
        } catch (FFmpegCommandAlreadyRunningException e) {
            // FFmpeg runs one command at a time; when another is already running the file is
            // reported failed.
            e.printStackTrace();
            uploadFinished(photo.getUuid(), false);
        }
    }

    /**
     * Puts the record's file to Qiniu under the key and token from postToGetQiNiu. A retry calls
     * this method again with the same key and token, and completion removes the record on success
     * or once retries run out.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto recordUploadPhoto, final int current, final NetworkBean.PostToGetQiNiuRsp postToGetQiNiuRsp) {
        uploadManager.put(recordUploadPhoto.getPhotoUri(), postToGetQiNiuRsp.key, postToGetQiNiuRsp.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                final String uuid = recordUploadPhoto.getUuid();
                // A cancelled upload leaves the record in photoList. After a network loss, which
                // also clears uploadList, the next connection sends it again.
                if(info.isCancelled()){
                    return;
                }
                if(info.needRetry()){
                    if(!uploadRetryCount.containsKey(uuid)){
                        uploadRetryCount.put(uuid, 0); // 第一次上传失败
                    }
                    int retryCount = uploadRetryCount.get(uuid);
                    // Trace: failures one to four store 0→1, 1→2, 2→3 and 3→4 and retry; the fifth
                    // sees 4 > 3 and drops the record from all three lists without posting any
                    // event.
                    if(retryCount > 3){  // 上传失败3次,不重试了,应该去掉了
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        for(int i = photoList.size() - 1;i >= 0;i --){
                            RecordUploadPhoto photo = photoList.get(i);
                            if(photo.getUuid().equals(uuid)){
                                photoList.remove(i);
                                break;
                            }
                        }
                        if(photoList.size() <= 0){// 已经空了
                            stopUpload();
                        }
                        return;
                    }else{
                        uploadRetryCount.put(uuid, retryCount + 1);
                        uploadQiNiuPhoto(recordUploadPhoto, current, postToGetQiNiuRsp);
                    }
                }else{
                    // On a final answer the feedback event carries the generated file name, the
                    // Qiniu key and the getCalssId value put on the token reply, so listeners can
                    // match the upload.
                    final VisitingFeedBackImageEvent event = new VisitingFeedBackImageEvent();

                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);

                    event.setName(postToGetQiNiuRsp.file_name);
                    event.setKey(postToGetQiNiuRsp.key);
                    event.setId(postToGetQiNiuRsp.id);
                    event.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);	// 579或者201,表示已经上传过了
                    // Only a confirmed upload removes the entry; the uuid also leaves uploadList
                    // so the entry is no longer counted as in flight. Any other result reports the
                    // file failed and drops it from the queues.
                    if(event.isOk()){
                        for(int i = photoList.size() - 1;i >= 0;i --){
                            RecordUploadPhoto photo = photoList.get(i);
                            if(photo.getUuid().equals(uuid)){
                                photoList.remove(i);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    }else{
                        uploadFinished(uuid, false);
                        return;
                    }
                    // refresh is true only on the event for the file that empties the queue, and
                    // that event also clears uploading.
                    if(photoList.size() <= 0){
                        event.setRefresh(true);
                        uploading = false;
                    }else{
                        event.setRefresh(false);
                    }
                    EventBus.getDefault().post(event);
                }
                // Stops the service once the success branch has emptied the queue; after a retry
                // the record is still queued, so nothing happens.
                if(photoList.size() <=0){
                    stopUpload();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            int level = 0;
            @Override
            public void progress(String key, double percent) {
                double d = percent * 100;
                if(d / 10 <= level){
                    return;
                }
                level = (int) (d / 5);
                recordUploadPhoto.getUuid();
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return !uploading;
            }
        }));
    }

    /**
     * Qiniu upload for the image_upload_v2 path, using qiniu_key and uptoken from the upload info.
     * Unlike uploadQiNiuPhoto, it posts a VisitingServiceEvent: type 3 failed when retries run
     * out, or type 1 with ok and refresh on a final answer.
     */
    private synchronized void uploadPhoto(final RecordUploadPhoto record, final UploadPhotoRsp uploadPhotoRsp) {
        uploadManager.put(record.getPhotoUri(), uploadPhotoRsp.getQiniu_key(), uploadPhotoRsp.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String arg0, ResponseInfo info, JSONObject response) {
                final String uuid = record.getUuid();
                if(info.isCancelled()){
                    return;
                }
                if(info.needRetry()){
                    if(!uploadRetryCount.containsKey(uuid)){
                        uploadRetryCount.put(uuid, 0); // 第一次上传失败
                    }
                    int retryCount = uploadRetryCount.get(uuid);
                    // Same retry rule as uploadQiNiuPhoto, five attempts in all, but here giving
                    // up also posts a type 3 failed event.
                    if(retryCount > 3){  // 上传失败3次,不重试了,应该去掉了
                        final VisitingServiceEvent event = new VisitingServiceEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);
                        for(int i = photoList.size() - 1;i >= 0;i --){
                            RecordUploadPhoto photo = photoList.get(i);
                            if(photo.getUuid().equals(uuid)){
                                photoList.remove(i);
                                break;
                            }
                        }
                        EventBus.getDefault().post(event);
                        if(photoList.size() <= 0){// 已经空了
                            stopUpload();
                        }
                    }else{
                        uploadRetryCount.put(uuid, retryCount + 1);
                        uploadPhoto(record, uploadPhotoRsp);
                    }
                }else{
                    final VisitingServiceEvent event = new VisitingServiceEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);      // 200表示上传成功,579或者201,表示已经上传过了
                    event.setOk(info.isOK() || info.statusCode == 579 || info.statusCode == 201);
                    // Anything not ok here goes to uploadFinished, which posts the failure and
                    // drops the record.
                    if(event.isOk()){
                        for(int i = photoList.size() - 1;i >= 0;i --){
                            RecordUploadPhoto photo = photoList.get(i);
                            if(photo.getUuid().equals(uuid)){
                                photoList.remove(i);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    }else{
                        uploadFinished(uuid, false);
                        return;
                    }
                    if(photoList.size() <= 0){
                        event.setRefresh(true);
                        uploading = false;
                    }else{
                        event.setRefresh(false);
                    }
                    EventBus.getDefault().post(event);
                    if(photoList.size() <=0){
                        stopUpload();
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            int level = 0;

            @Override
            public void progress(String key, double percent) {
                double d = percent * 100;
                if (d / 10 <= level) {
                    return;
                }
                level = (int) (d / 5);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return !uploading;
            }
        }));
    }

    /**
     * Setting uploading false first makes running Qiniu uploads report cancelled.
     * HttpManager.cancel gets this service, the same object each HttpManager.post in this class
     * passes, and stopSelf then ends the service.
     */
    public synchronized void stopUpload(){
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean isAvaliable, int type) {
        // Only a mobile or Wi-Fi connection resumes the queue; any other change pauses uploading
        // until the network is back, keeping the queue.
        if(isAvaliable && (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI)){  // 网络链接,继续上传
            if(uploading)
                return;
            // startUpload sends every queued photo again, since uploadList was emptied when the
            // connection dropped; each one makes a fresh batch or token request.
            startUpload();
        }else{
            uploading = false;
            // Emptying uploadList lets the next startUpload resend every record, and it makes a
            // pending S3 retry for a paused file do nothing.
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * Suffix test that ignores case: "a.JPG" and "b.png" are images, while "c.gif" or "d.mp4" are
     * not. It reads the uri as it is now, which compression or transcoding may already have
     * changed.
     */
    private boolean isImage(String uri){
        return uri.toLowerCase().endsWith(".jpeg") || uri.toLowerCase().endsWith(".jpg") || uri.toLowerCase().endsWith(".png");
    }

    /**
     * Registers the file with image_upload_v2 under batchId, sending the generated name as
     * qiniu_key with the record's center tag, subject, batch number, students and tags. The
     * reply's type picks the upload: "aws3" goes to an S3 form post, and anything else, null
     * included, goes to Qiniu through uploadPhoto. Images over UPLOAD_FILE_MAX_SIZE are first
     * compressed with Luban on ThreadPool.
     */
    private synchronized void postToGetUploadImgInfo(final RecordUploadPhoto record, long batchId, String key, final String[] studentsId, final Integer[] tagsId) {
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("upload_flag", batchId);
        // The formatter uses the device's default time zone, so back_date is the local date in
        // yyyy-MM-dd form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = format.format(new Date(System.currentTimeMillis()));
        // title, location and comments_and_observations are sent as a single space rather than
        // left out.
        jsonObject.addProperty("title", " ");
        jsonObject.addProperty("back_date", todayDate);
        jsonObject.addProperty("location", " ");
        jsonObject.addProperty("comments_and_observations", " ");
        jsonObject.addProperty("qiniu_key", key);
        jsonObject.addProperty("upload_type", "galleryv2");
        jsonObject.addProperty("center_tag_id", record.getCenter_tag_id());
        jsonObject.addProperty("assessment_subject_id", record.getAssessment_subject_id());
        jsonObject.addProperty("batch_number", record.getBatch_number());
        JsonArray studentArray = new JsonArray();
        for(String student : studentsId){
            studentArray.add(student);
        }
        jsonObject.add("students", studentArray);
        JsonArray tagArray = new JsonArray();
        for(Integer tag : tagsId){
            tagArray.add(tag);
        }
        jsonObject.add("tags_array", tagArray);
        String photoUri = record.getPhotoUri();
        File uploadFile = new File(photoUri);
        // file_size is the length before any compression, since compression only happens after
        // this reply.
        jsonObject.addProperty("file_size", uploadFile.length());
        System.out.println(jsonObject.toString());
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String result) {
                return JsonUtils.fromJson(result,UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(final UploadPhotoRsp rsp) {
                final String photoUri = record.getPhotoUri();
                final File upload_File = new File(photoUri);
                // TextUtils.isEmpty guards the equals call, so a null or empty type falls to the
                // Qiniu branch.
                if(!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")){
                    if(isImage(photoUri) && (upload_File.length() > UPLOAD_FILE_MAX_SIZE)){
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if(!file.exists()){
                                    file.mkdirs();
                                }
                                // Luban leaves files under 100 KB uncompressed; on error the
                                // original file is uploaded.
                                Luban.with(getApplicationContext()).load(upload_File).ignoreBy(100).setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File compressedFile) {
                                        // The record now points at the compressed file, which
                                        // uploadPhotoToS3 reads when it builds the form.
                                        record.setPhotoUri(compressedFile.getPath());
                                        LogUtils.d("压缩后大小:" + compressedFile.length());
                                        uploadPhotoToS3(record, rsp);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        uploadPhotoToS3(record, rsp);
                                    }
                                }).launch();
                            }
                        });
                    }else{
                        uploadPhotoToS3(record, rsp);
                    }
                }else{
                    // Reads the same uri as photoUri above; this branch repeats the aws3
                    // compression step but ends in uploadPhoto.
                    final String photoUri1 = record.getPhotoUri();
                    final File uploadFile = new File(photoUri1);
                    if(isImage(photoUri1) && (uploadFile.length() > UPLOAD_FILE_MAX_SIZE)){// 压缩
                        LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if(!file.exists()){
                                    file.mkdirs();
                                }
                                Luban.with(getApplicationContext()).load(upload_File).ignoreBy(100).setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File compressedFile) {
                                        record.setPhotoUri(compressedFile.getPath());
                                        LogUtils.d("压缩后大小:" + compressedFile.length());
                                        uploadPhoto(record, rsp);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        uploadPhoto(record, rsp);
                                    }
                                }).launch();
                            }
                        });
                    }else{
                        LogUtils.out("不需要压缩,文件大小:" + uploadFile.length());
                        uploadPhoto(record, rsp);
                    }
                }
            }
            @Override
            public void onFailed(int errorCode, String errorMessage, String detail) {
                uploadFinished(record.getUuid(), false);
            }
        });
    }

    /**
     * Posts the file as a multipart form to credentials.action, with every credential field first
     * and the file last as "file", since S3 POST form uploads ignore fields placed after the file.
     * The content type is video/mp4 when FileUtil.isVideo matches and image/png otherwise. Answers
     * arrive on an OkHttp thread, so both callbacks post to the main looper before touching the
     * queues.
     */
    protected void uploadPhotoToS3(final RecordUploadPhoto record, final UploadPhotoRsp uploadPhotoRsp) {

        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder multipartBuilderTmp = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String url = uploadPhotoRsp.getCredentials().getAction();
        Map<String, String> nameParts = new HashMap<>();
        for(UploadPhotoRsp.CredentialsBean.FieldsBean bean : uploadPhotoRsp.getCredentials().getFields()){
            nameParts.put(bean.getName(),bean.getValue());
        }
        RequestBody body;
        File file = new File(record.getPhotoUri());
        final String uuid = record.getUuid();
        if(uploadPhotoRsp != null){
            if(FileUtil.isVideo(file.getAbsolutePath())){
                body = RequestBody.create(MediaType.parse("video/mp4"),file); //封装上传数据流
            }else{
                body = RequestBody.create(MediaType.parse("image/png"),file); //封装上传数据流
            }
            String name = file.getName();
            for(UploadPhotoRsp.CredentialsBean.FieldsBean bean : uploadPhotoRsp.getCredentials().getFields()){
                multipartBuilderTmp.addFormDataPart(bean.getName(),bean.getValue());
            }
            // Completion is reported from onResponse once S3 has answered, not from the progress
            // listener when done is set.
            multipartBuilderTmp.addFormDataPart("file",name, new ProgressRequestBody(body, new ProgressRequestListener() {
                int level = 0;

                @Override
                public void onRequestProgress(final long bytesWritten, final long contentLength, final boolean done)
                {
                    if(done){
                        return;
                    }else{
                        DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
                        df.setMaximumFractionDigits(R.attr.scale);
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        double temp = (double)Math.round(bytesWritten*100)/contentLength;
                        if(temp / 10 <= level){
                            return;
                        }
                        level = (int) (temp / 5);
                    }
                }
            }));
        }

        Request request = new Request.Builder().url(url)
                .post(multipartBuilderTmp.build())
                .tag(getApplicationContext())
                .build();

        // A per-call client with a 15 s read timeout and Stetho's network interceptor, built from
        // a fresh OkHttpClient's defaults.
        OkHttpClient okHttpClient = mOkHttpClient.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // While the file is still pending, an IO failure sends the whole form again, at
                // most four times, counted in uploadRetryCount as on the Qiniu path; a file paused
                // by a network loss is sent again on reconnect.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(!uploadList.contains(uuid)){
                            return;
                        }
                        Integer count = uploadRetryCount.get(uuid);
                        if(count == null){
                            count = 0;
                        }
                        // Trace: count goes null→1, 1→2, 2→3 and 3→4 on the first four failures,
                        // each resending the form; the fifth sees 4 > 3 and reports the file
                        // failed.
                        if(count > 3){
                            uploadFinished(uuid, false);
                        }else{
                            uploadRetryCount.put(uuid, count + 1);
                            uploadPhotoToS3(record, uploadPhotoRsp);
                        }
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body releases the connection; nothing in it is read.
                response.body().close();
                String msg = response.toString();
                boolean ok = false;
                if(!TextUtils.isEmpty(msg)){
                    if(msg.contains("code")){
                        int indexOf = msg.indexOf("code");
                        // OkHttp's Response.toString() reads like "Response{protocol=h2, code=204,
                        // ...}"; skipping the 5 characters of "code=" and taking 4 gives "204,".
                        // Any other status reports the file failed.
                        String substring = msg.substring(indexOf + 5, indexOf + 9);
                        ok = substring.contains("204");
                    }
                }
                // success is copied into a final local for the main-thread runnable. The backend
                // callback runs only after S3 answered 204.
                final boolean success = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if(success){
                             callBack(uploadPhotoRsp);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread once an upload has ended: ok (S3 answered 204) takes the file off the
     * queues as uploaded; otherwise (another answer, a request that failed five times, no batch,
     * token or upload info, a failed compression or transcode, a refused Qiniu upload) it is
     * reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok){
        if(!ok){
            final VisitingServiceEvent event = new VisitingServiceEvent();
            event.setUuid(uuid);
            event.setType(3);
            event.setFailed(true);
            uuidList.remove(uuid);
            uploadList.remove(uuid);
            for(int i = photoList.size() - 1;i >= 0;i --){
                RecordUploadPhoto photo = photoList.get(i);
                if(photo.getUuid().equals(uuid)){
                    photoList.remove(i);
                    break;
                }
            }
            EventBus.getDefault().post(event);
            if(photoList.size() <= 0){// 已经空了
                stopUpload();
            }
            return;
        }
        // On success the record leaves photoList and uploadList, but its uuid stays in uuidList,
        // so it is not queued again while the service lives.
        final VisitingServiceEvent event = new VisitingServiceEvent();
        event.setType(1);
        event.setUuid(uuid);
        event.setFailed(false);
        event.setOk(true);
        if(event.isOk()){
            for(int i = photoList.size() - 1;i >= 0;i --){
                RecordUploadPhoto photo = photoList.get(i);
                if(photo.getUuid().equals(uuid)){
                    photoList.remove(i);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }
        // refresh is true only when this success empties the queue; the failure branch above never
        // sets it.
        if(photoList.size() <= 0){
            event.setRefresh(true);
            uploading = false;
        }else{
            event.setRefresh(false);
        }
        EventBus.getDefault().post(event);
        if(photoList.size() <=0){
            stopUpload();
        }
        // The refresh broadcast goes out after every success, including the one that has just
        // called stopUpload.
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }

    /**
     * Reports a finished S3 upload to the backend by posting callback_url_data as "data" to
     * API_HOST plus callback_url. It runs after uploadFinished has already taken the file off the
     * queue, so its answer does not change queue state.
     */
    private void callBack(UploadPhotoRsp uploadPhotoRsp) {
        String url = ConstantValues.API_HOST + uploadPhotoRsp.getCallback_url();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", uploadPhotoRsp.getCallback_url_data());
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }
            @Override
            public void onSuccess(String uploadPhotoRsp) {
                uploadPhotoRsp.contains("id");
            }
        });
    }
}
