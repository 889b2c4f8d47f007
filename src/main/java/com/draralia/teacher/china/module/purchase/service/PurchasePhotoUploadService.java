/*
 * Uploads queued purchase photos and videos in the background, to Qiniu or to S3, and reports
 * progress and results as PurchasePhotoServiceEvent posts on EventBus. Each start intent adds
 * unseen photos to photoList and calls startUpload. For every photo not yet dispatched,
 * startUpload either fetches a batch id and then upload info from the API, leading to an S3 form
 * post or a Qiniu put, or fetches a Qiniu token for the order; large images are compressed and
 * videos transcoded first. photoList, uuidList, uploadList, uploadRetryCount and the volatile
 * uploading flag are shared by all these callbacks, and a photo leaves photoList once it succeeds
 * or finally fails. onConnectivityChanged pauses and cancels the work on a network loss and
 * resumes it on a wifi or mobile connection, and once photoList is empty the service stops itself.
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
import com.draralia.teacher.china.module.purchase.event.PurchasePhotoServiceEvent;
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
 * @description: 上传图片到七牛或者S3
 */
public class PurchasePhotoUploadService extends Service implements OnConnectivityChangedListener {
    /**
     * Matches connectivity broadcasts. It is registered with the receiver in onCreate and
     * unregistered in onDestroy, so connectivity callbacks arrive only while the service is alive.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Built with this service as its OnConnectivityChangedListener, and kept in a field so
     * onDestroy can unregister the same instance.
     */
    private NetworkReceiver receiver;

    // 七牛相关
    private volatile boolean uploading = false;
    /**
     * One Qiniu UploadManager from HttpManager, shared by uploadQiNiuPhoto and uploadPhoto for
     * every put.
     */
    private UploadManager uploadManager;
    /**
     * Photos not yet finished. A photo leaves this list on success or final failure, never on
     * cancellation, so after a network drop the next startUpload sends it again. When the list
     * becomes empty the service calls stopUpload.
     */
    private ArrayList<RecordUploadPhoto> photoList;
    /**
     * Every uuid accepted by onStartCommand, used to drop duplicates from later intents. Only
     * failure paths remove a uuid, so a photo uploaded successfully is ignored if it is sent again
     * during the same service lifetime, while a failed one can be queued again.
     */
    private ArrayList<String> uuidList;
    /**
     * uuids whose upload has already been dispatched. This list is cleared on network loss so that
     * each photo still in photoList is dispatched afresh on reconnect.
     */
    private ArrayList<String> uploadList;
    /**
     * Retry counts per uuid, shared by the Qiniu and S3 paths. Entries are never removed, so a
     * photo queued again after a failure starts from its old count.
     */
    private Map<String, Integer> uploadRetryCount;

    private int uploadAllPhoto = -1;
    /**
     * Size in bytes above which a jpg, jpeg or png is compressed before upload. CompressImage is
     * also given this value as its target size, truncated to a long (838860).
     */
    private static final float UPLOAD_FILE_MAX_SIZE = 838860.8F;

    /**
     * Started-only service: returning null refuses binding, so callers drive it through
     * startService intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets up the shared queues and the connectivity receiver before any onStartCommand arrives.
     * The receiver is registered here so that onDestroy has an instance to unregister.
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
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Merges the "uploadRecordPhotoList" extra into photoList, skipping any uuid already in
     * uuidList, including repeats within the same list, then calls startUpload. For example, a
     * list of A, B, A while A is still queued adds only B. Intents without that extra leave the
     * queue untouched.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<RecordUploadPhoto> mDatas = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            uploadAllPhoto = mDatas.size();
            if (mDatas != null) {
                for (RecordUploadPhoto da : mDatas) {
                    String uuid = da.getUuid();
                    if (uuidList.contains(uuid)) {
                        continue;
                    } else {
                        photoList.add(da);
                        uuidList.add(uuid);
                    }
                }
                // Runs even when nothing new was added. Photos already in uploadList are skipped,
                // so only the new ones are dispatched.
                startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Walks photoList and dispatches every photo whose uuid is not in uploadList. The route is
     * chosen by batchId: -1 with a network fetches a batch id and then upload info through
     * postToGetUploadImgInfo, and any other case asks postToGetQiNiu for an order token. Each
     * network step reports its own failure through uploadFinished. With an empty list nothing is
     * sent and uploading is cleared, so the next connectivity change can start a new round.
     */
    public synchronized void startUpload() {
        Log.e("upl", "开始上传");
        if (photoList != null && photoList.size() > 0) {
            uploading = true;
            for (int i = 0; i < photoList.size(); i++) {
                final RecordUploadPhoto tempPhoto = photoList.get(i);
                String uuid = tempPhoto.getUuid();
                // uploadList marks photos already dispatched, until the network drops. startUpload
                // runs again on every reconnect and start command, and this check keeps a photo
                // from getting a second token request and upload while the first is in progress.
                if (!uploadList.contains(uuid)) {
                    uploadList.add(uuid);
                    long batchId = tempPhoto.getBatchId();
                    List<Student> arr = tempPhoto.getStudents();
                    List<Integer> center_tag_ids = tempPhoto.getCenter_tag_ids();
                    // Student ids are sent as strings. ids is sized so that toArray fills it in
                    // place with the tag ids.
                    String[] studentIds = new String[arr.size()];
                    Integer[] ids = new Integer[center_tag_ids.size()];
                    for (int j = 0; j < arr.size(); j++) {
                        long id = arr.get(j).getStudentId();
                        studentIds[j] = String.valueOf(id);
                    }
                    // The key is the current millisecond time plus the file type, e.g.
                    // media_123456.jpg for a jpg taken at 123456 ms, one millisecond on when
                    // photos start in the same millisecond.
                    final String qiniuKey = String.format("media_%d.%s",
                            FileUtil.nextKeyTime(), FileUtil.getFileType(tempPhoto.getPhotoUri()));
                    //如果batchId==-1 联网请求batchId
                    if (batchId == -1 && Utils.isNetworkConnected()) {
                        // Asks the API for a new batch id. The id in the response becomes the
                        // upload_flag of the upload info request.
                        String url = ConstantValues.API_HOST + "/api/photobatch/";
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("version", 6);
                        HttpManager.post(url, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                            @Override
                            public NetworkBean.GetBatchIdRsp analyseResult(String src) {
                                return JsonUtils.fromJson(src,NetworkBean.GetBatchIdRsp.class);
                            }

                            @Override
                            public void onSuccess(NetworkBean.GetBatchIdRsp result) {
                                // A null parse result counts as a failure, the same as an HTTP
                                // failure.
                                if (result!=null){
                                    postToGetUploadImgInfo(tempPhoto, result.id, qiniuKey, studentIds, center_tag_ids.toArray(ids));
                                    Log.e("upl","开始上传1");
                                } else {
                                    uploadFinished(tempPhoto.getUuid(), false);
                                }
                            }

                            @Override
                            public void onFailed(int code, String result, String url) {
                                uploadFinished(tempPhoto.getUuid(), false);
                            }
                        });
                    } else {
                        // sort is the photo's 1-based position in photoList during this pass; for
                        // example, the third queued photo gets 3. Once earlier photos have been
                        // removed, the same photo can get a smaller sort on a later pass.
                        postToGetQiNiu(tempPhoto, i + 1, batchId, qiniuKey, studentIds, center_tag_ids.toArray(ids));
                        Log.e("upl","开始上传七牛");
                    }
                }
            }
        } else {
            uploading = false;
        }
    }

    /**
     * 为提交图片到七牛添加相关信息 视频的批量id以及token
     */
    private synchronized void postToGetQiNiu(RecordUploadPhoto photo, int sort, long batchId, final String fileName, String[] studentIds, Integer[] ids) {
        // Requests a Qiniu key and upload token for this file name and order, then prepares the
        // file. Images larger than UPLOAD_FILE_MAX_SIZE are compressed on ThreadPool, any
        // non-image is transcoded with FFmpeg, and small images are uploaded as they are. The put
        // itself uses the qiniu_key from the response, not fileName.
        String url = ConstantValues.API_HOST + "/api/purchase/purchase_orders/qiniu_token_apply/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("filename", fileName);
        jsonObject.addProperty("order", photo.getBatchId());
        jsonObject.addProperty("sort", sort);
        // A failed token request reports the photo failed and takes it off all three lists.
        HttpManager.post(url,jsonObject,this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {
            @Override
            public void onFailed(int code, String result,String url) {
                uploadFinished(photo.getUuid(), false);
            }

            @Override
            public NetworkBean.PostToGetQiNiuRsp analyseResult(String src) {
                return JsonUtils.fromJson(src,NetworkBean.PostToGetQiNiuRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToGetQiNiuRsp result) {
                // This fileName is the local path of the photo and hides the parameter of the same
                // name.
                final String fileName = photo.getPhotoUri();
                final File uploadFile = new File(fileName);
                LogUtils.d("dbg photoUri :" + fileName);
                LogUtils.out("uploadFile :" + uploadFile.length());
                // The type is judged only by extension through isImage, so a file with any
                // extension other than jpg, jpeg or png goes down the video branch.
                if (isImage(fileName) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                    LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Each compressed copy gets a new name from the current time under
                            // IMAGE_COMPRESS_PATH, always with a jpg extension.
                            File compressFile = new File(ConstantValues.IMAGE_COMPRESS_PATH + System.currentTimeMillis() + ".jpg");
                            compressFile = CompressImage.compressBitmap(uploadFile.getAbsolutePath(), (long) UPLOAD_FILE_MAX_SIZE, compressFile);
                            // If compression produces no file, this photo is reported failed.
                            if (compressFile == null || !compressFile.exists()) {
                                // Posting to the main looper hands the failure back from the
                                // ThreadPool thread, as the S3 callbacks also do.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadFinished(photo.getUuid(), false);
                                    }
                                });
                                return;
                            }
                            // photoUri is replaced with the compressed copy before the put, so the
                            // upload reads the smaller file.
                            photo.setPhotoUri(compressFile.getAbsolutePath());
                            LogUtils.out("压缩后大小:" + compressFile.length());
                            uploadQiNiuPhoto(photo, sort, result);
                        }
                    });
                } else if (!isImage(fileName)) {
                    //ffmpeg压缩视频
                    Log.e("upl","视频压缩");
                    // pressV posts a start event and runs the transcode. The Qiniu put follows
                    // only if FFmpeg succeeds.
                    FFmpeg ffmpeg = FFmpeg.getInstance(PurchasePhotoUploadService.this);
                    pressV(ffmpeg, fileName, photo, sort, result);
                } else {
                    LogUtils.out("dbg 不需要压缩,文件大小:" + uploadFile.length());
                    uploadQiNiuPhoto(photo, sort, result);
                }
            }
        });

    }

    /**
     * Transcoded videos are written to the public Downloads directory. The path is read once, when
     * the service object is created.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .getAbsolutePath();

    /**
     * Transcodes the video to mp4 with libx264 at crf 30 and the superfast preset, using mp3 audio
     * and one thread; -y overwrites any existing output. On success photoUri points at the new
     * file and the Qiniu put starts. An FFmpeg failure, or a command that is already running,
     * reports the photo failed.
     */
    private void pressV(FFmpeg ffmpeg, String fileName, RecordUploadPhoto photo, int sort, NetworkBean.PostToGetQiNiuRsp result) {
        // The output name is the current millisecond time, for example 123456.mp4.
        String dest_file = outputDir + File.separator + System.currentTimeMillis() + ".mp4";
        String command[] = new String[]{"-threads", "1", "-i", fileName, "-c:v", "libx264", "-crf", "30",
                "-preset", "superfast", "-y", "-acodec", "libmp3lame", dest_file};
        // This type 2 event is posted before the transcode starts and carries no uuid or percent,
        // unlike the type 2 progress events of the Qiniu upload.
        PurchasePhotoServiceEvent compressEnd = new PurchasePhotoServiceEvent();
        compressEnd.setType(2);
        compressEnd.setFailed(false);
        EventBus.getDefault().post(compressEnd);
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    photo.setPhotoUri(dest_file);
                    uploadQiNiuPhoto(photo, sort, result);
                    Log.e("upl","视频上传成功");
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
     * Puts the current file under the server-given key with its token. A cancelled put returns
     * quietly and leaves the photo queued, and a retryable error repeats the put with the same key
     * and token. Success posts a type 1 event and dequeues the photo, and any other answer goes to
     * uploadFinished as a failure. Unlike uploadFinished, success here sends no refresh broadcast.
     */
    private synchronized void uploadQiNiuPhoto(RecordUploadPhoto photo, int sort, NetworkBean.PostToGetQiNiuRsp result) {
        //上传图片到七牛云中
        uploadManager.put(photo.getPhotoUri(), result.qiniu_key, result.uptoken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        final String uuid = photo.getUuid();
                        // Cancellation comes from the signal below once uploading is false. The
                        // photo stays in photoList, so a reconnect can send it again.
                        if (info.isCancelled()) {
                            return;
                        }
                        //上传失败
                        if (info.needRetry()) {
                            if (!uploadRetryCount.containsKey(uuid)) {
                                uploadRetryCount.put(uuid, 0);
                            }
                            // The count starts at 0 and grows by one per retry, so the fifth
                            // retryable failure sees 4 and gives up: one first attempt plus four
                            // retries. The failure handling matches uploadFinished(uuid, false).
                            int retry = uploadRetryCount.get(uuid);
                            if (retry > 3) {
                                PurchasePhotoServiceEvent bean = new PurchasePhotoServiceEvent();
                                bean.setUuid(uuid);
                                bean.setType(3);
                                bean.setFailed(true);
                                uuidList.remove(uuid);
                                uploadList.remove(uuid);
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    if (photoList.get(i).getUuid().equals(uuid)) {
                                        photoList.remove(i);
                                        break;
                                    }
                                }
                                EventBus.getDefault().post(bean);
                                if (photoList.size() <= 0) {
                                    stopUpload();
                                }
                                return;
                            }
                            uploadRetryCount.put(uuid, retry + 1);
                            // The same photo, sort and token are reused, and no new token is
                            // requested.
                            uploadQiNiuPhoto(photo, sort, result);
                        } else {
                            PurchasePhotoServiceEvent bean = new PurchasePhotoServiceEvent();
                            bean.setType(1);
                            bean.setUuid(uuid);
                            bean.setFailed(false);
                            // Besides isOK(), status 579 and 201 also count as success. Any other
                            // non-retryable status reports the photo failed and drops it from the
                            // queues.
                            boolean ok = info.isOK() || info.statusCode == 579 || info.statusCode == 201;
                            bean.setOk(ok);
                            // Only uploadList and photoList lose the uuid; it stays in uuidList.
                            if (bean.isOk()) {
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
                            // refresh is true only on the event that empties photoList.
                            if (photoList.size() <= 0) {
                                bean.setRefresh(true);
                                uploading = false;
                            } else {
                                bean.setRefresh(false);
                            }
                            EventBus.getDefault().post(bean);
                        }
                        // This is also reached after a retry has been scheduled. The retried photo
                        // is still in photoList then, so the list is not empty and the service is
                        // not stopped.
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            int level = 0;

                            @Override
                            public void progress(String key, double percent) {
                                // Example: with level 4, a percent of 0.27 gives p = 27 and step
                                // 5, so a 27% event is posted and level becomes 5. A percent of
                                // 0.29 then gives step 5 again and is skipped until p reaches 30.
                                double p = percent * 100;
                                // One event per 5% step: level holds the last step posted.
                                if ((int) (p / 5) <= level) {
                                    return;
                                } else {
                                    level = (int) (p / 5);
                                }
                                final String uuid = photo.getUuid();
                                PurchasePhotoServiceEvent bean = new PurchasePhotoServiceEvent();
                                //发送进度值的type为2
                                bean.setType(2);
                                bean.setUuid(uuid);
                                bean.setFailed(false);
                                // The percent is truncated, so 27.9 is sent as 27.
                                bean.setPercent((int) p);
                                EventBus.getDefault().post(bean);
                            }
                        },
                        new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // This cancellation signal polls the shared uploading flag.
                                // stopUpload, a network loss, or the last completion setting
                                // uploading to false, cancels every Qiniu put still running.
                                return !uploading;
                            }
                        }));
    }

    /**
     * Qiniu put for uploads whose info came from image_upload_v2. Completion works like
     * uploadQiNiuPhoto, with retries sharing the same counter, but this progress handler only
     * tracks level and posts no events.
     */
    private synchronized void uploadPhoto(RecordUploadPhoto photo, UploadPhotoRsp result) {
        uploadManager.put(photo.getPhotoUri(), result.getQiniu_key(), result.getUptoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        final String uuid = photo.getUuid();
                        if (info.isCancelled()) {
                            return;
                        }
                        if (info.needRetry()) {
                            if (!uploadRetryCount.containsKey(uuid)) {
                                uploadRetryCount.put(uuid, 0);
                            }
                            int retry = uploadRetryCount.get(uuid);
                            if (retry > 3) {
                                PurchasePhotoServiceEvent bean = new PurchasePhotoServiceEvent();
                                bean.setUuid(uuid);
                                bean.setType(3);
                                bean.setFailed(true);
                                uuidList.remove(uuid);
                                uploadList.remove(uuid);
                                for (int i = photoList.size() - 1; i >= 0; i--) {
                                    if (photoList.get(i).getUuid().equals(uuid)) {
                                        photoList.remove(i);
                                        break;
                                    }
                                }
                                EventBus.getDefault().post(bean);
                                if (photoList.size() <= 0) {
                                    stopUpload();
                                }
                                return;
                            }
                            uploadRetryCount.put(uuid, retry + 1);
                            // Retries reuse the key and token from the same upload info response.
                            uploadPhoto(photo, result);
                        } else {
                            PurchasePhotoServiceEvent bean = new PurchasePhotoServiceEvent();
                            bean.setType(1);
                            bean.setUuid(uuid);
                            bean.setFailed(false);
                            boolean ok = info.isOK() || info.statusCode == 579 || info.statusCode == 201;
                            bean.setOk(ok);
                            if (bean.isOk()) {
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
                                bean.setRefresh(true);
                                uploading = false;
                            } else {
                                bean.setRefresh(false);
                            }
                            EventBus.getDefault().post(bean);
                            if (photoList.size() <= 0) {
                                stopUpload();
                            }
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            int level = 0;

                            @Override
                            public void progress(String key, double percent) {
                                double p = percent * 100;
                                if (p / 10 <= level) {
                                    return;
                                } else {
                                    level = (int) (p / 5);
                                }
                            }
                        },
                        new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                return !uploading;
                            }
                        }));
    }

    /**
     * Ends the whole session. Clearing uploading makes every running Qiniu put see itself
     * cancelled, HttpManager.cancel drops API requests tagged with this service, and stopSelf
     * leads to onDestroy, which unregisters the receiver. Within this class it is called only when
     * photoList has become empty.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean connected, int type) {
        // Only wifi or mobile connections resume uploads, and an upload already running is left
        // alone. Any other change, including a disconnect, pauses uploading until the network is
        // back, keeping the queue.
        if (connected && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)) {
            // While uploading is true a reconnect does nothing, since startUpload would skip the
            // dispatched photos anyway.
            if (uploading) {
                return;
            }
            startUpload();
        } else {
            uploading = false;
            // Emptying uploadList lets the next startUpload dispatch every remaining photo again,
            // each with a new key and a new token or upload info request.
            uploadList.clear();
            HttpManager.cancel(this);
        }
    }

    /**
     * Case-insensitive extension check: only .jpeg, .jpg and .png count as images. For example,
     * "IMG.JPG" is an image, while "clip.mp4" and "photo.heic" are not.
     */
    private boolean isImage(String fileName) {
        return fileName.toLowerCase().endsWith(".jpeg") || fileName.toLowerCase().endsWith(".jpg") ||
                fileName.toLowerCase().endsWith(".png");
    }

    /**
     * 为提交图片到七牛添加相关信息
     */
    private synchronized void postToGetUploadImgInfo(RecordUploadPhoto photo, long id, final String qiniu_key, String[] studentIds, Integer[] ids) {
        // Registers the photo with the API under the batch id and learns where to upload it. A
        // type of "aws3" sends the file to S3 with uploadPhotoToS3, and anything else sends it to
        // Qiniu with uploadPhoto. In both cases an image above UPLOAD_FILE_MAX_SIZE is first
        // compressed with Luban on ThreadPool, and a compression error falls back to the original
        // file.
        String url = ConstantValues.API_HOST + "/api/photo/image_upload_v2/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("upload_flag", id);
        // back_date is the current day in the device's default time zone, in yyyy-MM-dd form.
        // Title, location and comments are each sent as a single space.
        final String back_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System
                .currentTimeMillis()));
        jsonObject.addProperty("title", " ");
        jsonObject.addProperty("back_date", back_date);
        jsonObject.addProperty("location", " ");
        jsonObject.addProperty("comments_and_observations", " ");
        jsonObject.addProperty("qiniu_key", qiniu_key);
        jsonObject.addProperty("upload_type", "galleryv2");
        jsonObject.addProperty("center_tag_id", photo.getCenter_tag_id());
        jsonObject.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        jsonObject.addProperty("batch_number", photo.getBatch_number());
        JsonArray jsonElements = new JsonArray();

        for (String studentId : studentIds) {
            jsonElements.add(studentId);
        }
        jsonObject.add("students", jsonElements);
        JsonArray tags = new JsonArray();
        for (Integer id2 : ids) {
            tags.add(id2);
        }
        jsonObject.add("tags_array", tags);
        String photoUri = photo.getPhotoUri();
        File photo_File = new File(photoUri);
        // file_size is the size of the file before any compression that happens after this
        // request.
        jsonObject.addProperty("file_size", photo_File.length());
        System.out.println(jsonObject.toString());
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
            @Override
            public UploadPhotoRsp analyseResult(String src) {
                return JsonUtils.fromJson(src, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(UploadPhotoRsp result) {
                String photoUri = photo.getPhotoUri();
                final File upload_File = new File(photoUri);
                // TextUtils.isEmpty guards against a null type, which then selects the Qiniu
                // branch.
                if (!TextUtils.isEmpty(result.getType()) && result.getType().equals("aws3")) {//上传到AWS的S3.
                    if (isImage(photoUri) && upload_File.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + upload_File.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Makes sure the compression directory exists before Luban runs.
                                File compressDir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!compressDir.exists()) {
                                    compressDir.mkdirs();
                                }
                                // ignoreBy(100) makes Luban leave files under 100 KB as they are.
                                // onSuccess uploads the compressed file, onError the original.
                                Luban.with(getApplicationContext())
                                        .load(upload_File)                                     //传入要压缩的图片
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() { //设置回调
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File compressFile) {
                                                // The Luban output replaces photoUri, so the S3 form
                                                // carries the compressed file.
                                                photo.setPhotoUri(compressFile.getPath());
                                                LogUtils.d("压缩后大小:" + compressFile.length());
                                                uploadPhotoToS3(photo, result);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                uploadPhotoToS3(photo, result);
                                            }
                                        })
                                        .launch();    //启动压缩
                            }
                        });
                    } else {
                        uploadPhotoToS3(photo, result);
                    }
                } else {
                    // Qiniu branch. uploadFile is the same file as upload_File, because photoUri
                    // has not changed since the request.
                    String currentPhotoUri = photo.getPhotoUri();
                    File uploadFile = new File(currentPhotoUri);
                    if (isImage(currentPhotoUri) && uploadFile.length() > UPLOAD_FILE_MAX_SIZE) {
                        LogUtils.out("需要压缩,文件大小:" + uploadFile.length());
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                File compressDir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
                                if (!compressDir.exists()) {
                                    compressDir.mkdirs();
                                }
                                Luban.with(getApplicationContext())
                                        .load(upload_File)                                     //传入要压缩的图片
                                        .ignoreBy(100)
                                        .setCompressListener(new OnCompressListener() { //设置回调
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File compressFile) {
                                                photo.setPhotoUri(compressFile.getPath());
                                                LogUtils.d("压缩后大小:" + compressFile.length());
                                                uploadPhoto(photo, result);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                uploadPhoto(photo, result);
                                            }
                                        })
                                        .launch();    //启动压缩
                            }
                        });
                    } else {
                        LogUtils.out("不需要压缩,文件大小:" + uploadFile.length());
                        uploadPhoto(photo, result);
                    }
                }
            }

            // Any failed upload info request reports the photo failed and drops it from the
            // queues.
            @Override
            public void onFailed(int code, String result,String url) {
                uploadFinished(photo.getUuid(), false);
            }
        });
    }


    /**
     * Posts a multipart form to the action URL from the response's credentials: every credential
     * field first, then the file. Videos, as judged by FileUtil.isVideo, go as video/mp4, and
     * everything else goes as image/png. A transport failure retries on the main thread, and a
     * response is judged by its status; on success the photo is marked uploaded and callBack runs.
     */
    protected void uploadPhotoToS3(RecordUploadPhoto photo, UploadPhotoRsp result) {
        // A fresh client is made on each attempt. newBuilder below derives one with the Stetho
        // network interceptor and a 15 second read timeout.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder fromData = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String action = result.getCredentials().getAction();
        HashMap<String, String> fromDataContent = new HashMap<>();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean fieldsBean :
                result.getCredentials().getFields()) {
            fromDataContent.put(fieldsBean.getName(), fieldsBean.getValue());
        }
        File file = new File(photo.getPhotoUri());
        final String uuid = photo.getUuid();
        RequestBody fileBody;
        if (result != null) {
            if (FileUtil.isVideo(file.getAbsolutePath())) {
                fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            }
            String s = file.getName();
            RequestBody request;
            for (UploadPhotoRsp.CredentialsBean.FieldsBean fieldsBean :
                    result.getCredentials().getFields()) {
                // The credential fields go in before the file part, since S3 expects the file to
                // be the last field of a POST form.
                fromData.addFormDataPart(fieldsBean.getName(), fieldsBean.getValue());
            }
            // The progress listener only tracks level and posts no events.
            request = new ProgressRequestBody(fileBody, new ProgressRequestListener() {
                int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    // done is reported once the request body has been fully written, before the S3
                    // response arrives; the success event, the removal from photoList and the
                    // refresh broadcast happen once S3 has answered, in onResponse.
                    if (done) {
                        return;
                    } else {
                        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
                        //小数点的保留位数
                        df.setMaximumFractionDigits(R.attr.scale);
                        //当小数点后的位数无数位是进一位，默认为舍
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        //计算进度值
                        double p = (double) Math.round(bytesWritten * 100) / contentLength;
                        if (p / 10 <= level) {
                            return;
                        } else {
                            level = (int) (p / 5);
                        }
                    }
                }
            });
            //构造需要上传的文件
            fromData.addFormDataPart("file", s, request);
        }
        final Request request = new Request.Builder()
                .url(action)
                .post(fromData.build())
                .tag(getApplicationContext())
                .build();
        Call call = client
                //增加拦截器，用于监听请求情况
                .newBuilder().addNetworkInterceptor(new StethoInterceptor())
                //设置读取超时
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //如果失败,重新发送
                // A failed request is sent again at most four times, counted in uploadRetryCount
                // as on the Qiniu path.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A uuid missing from uploadList means the network dropped or the photo
                        // already finished, so the retry is abandoned. After a drop the photo is
                        // still in photoList and is sent again on reconnect.
                        if (!uploadList.contains(uuid)) {
                            return;
                        }
                        Integer count = uploadRetryCount.get(uuid);
                        if (count == null) {
                            count = 0;
                        }
                        // The limit is the same as on the Qiniu path: counts 0 to 3 lead to a
                        // resend, so the fifth failed attempt sees 4 and reports the photo failed.
                        if (count > 3) {
                            uploadFinished(uuid, false);
                        } else {
                            uploadRetryCount.put(uuid, count + 1);
                            // The whole form is rebuilt and sent again with the same credentials.
                            uploadPhotoToS3(photo, result);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status is read, so the body is closed at once to free the connection.
                response.body().close();
                String text = response.toString();
                boolean ok = false;
                if (!TextUtils.isEmpty(text) && text.contains("code")) {
                    int index = text.indexOf("code");
                    // response.toString() has the form "Response{..., code=204, ...}"; index + 5
                    // skips "code=" and the next four characters are taken, e.g. "204,", so only a
                    // response whose code starts with 204 triggers the server callback. S3 answers
                    // a successful form POST with 204 by default. Any other status reports the
                    // photo failed.
                    String code = text.substring(index + 5, index + 9);
                    ok = code.contains("204");
                }
                final boolean success = ok;
                // uploadFinished and callBack run on the main thread, because OkHttp delivers
                // enqueue callbacks on a background thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
                            // The server callback is sent only after S3 has confirmed the upload.
                            callBack(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread once an upload has ended: ok (S3 answered 204) takes the photo
     * off the queues as uploaded; otherwise (another answer, a request that failed five times, no
     * batch, token or upload info, a failed compression or transcode, a refused Qiniu upload) it
     * is reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        if (!ok) {
            PurchasePhotoServiceEvent bean = new PurchasePhotoServiceEvent();
            bean.setUuid(uuid);
            bean.setType(3);
            bean.setFailed(true);
            // Failure also removes the uuid from uuidList, so a later start intent may queue the
            // same photo again; the success path below keeps it there.
            uuidList.remove(uuid);
            uploadList.remove(uuid);
            for (int i = photoList.size() - 1; i >= 0; i--) {
                if (photoList.get(i).getUuid().equals(uuid)) {
                    photoList.remove(i);
                    break;
                }
            }
            EventBus.getDefault().post(bean);
            if (photoList.size() <= 0) {
                stopUpload();
            }
            return;
        }
        PurchasePhotoServiceEvent bean = new PurchasePhotoServiceEvent();
        bean.setType(1);
        bean.setUuid(uuid);
        bean.setFailed(false);
        bean.setOk(true);
        if (bean.isOk()) {
            for (int i = photoList.size() - 1; i >= 0; i--) {
                if (photoList.get(i).getUuid().equals(uuid)) {
                    photoList.remove(i);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }
        // refresh marks the event for the photo that emptied the queue.
        if (photoList.size() <= 0) {
            bean.setRefresh(true);
            uploading = false;
        } else {
            bean.setRefresh(false);
        }
        EventBus.getDefault().post(bean);
        if (photoList.size() <= 0) {
            stopUpload();
        }
        //发送广播通知页面刷新
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }

    /**
     * Tells the API that the S3 upload has ended by posting callback_url_data to the callback_url
     * path under API_HOST. The photo is already marked uploaded before this runs, so the outcome
     * of this request changes no queue or event.
     */
    private void callBack(UploadPhotoRsp result) {
        String url = ConstantValues.API_HOST + result.getCallback_url();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", result.getCallback_url_data());
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String src) {
                return src;
            }

            @Override
            public void onSuccess(String result) {
                result.contains("id");
            }
        });

    }
}
