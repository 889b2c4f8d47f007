/*
 * Uploads the photos or videos handed to this started Android service in an intent and reports
 * each file's progress and outcome as PhotoUploadProgressEvent posts on EventBus. onStartCommand
 * queues new files by cut path, and startUpload asks the homework-upload endpoint for upload info
 * for each file not yet started. Depending on that answer, the file goes either to Qiniu through
 * UploadManager or to S3 as a multipart form POST. The queues photoList, uuidList and uploadList
 * and the counts in uploadRetryCount are shared by all of these steps. On the paths started by
 * startUpload, a file leaves photoList once it succeeds or is given up. When photoList empties,
 * stopUpload clears the uploading flag, which the Qiniu cancellation signals read, and stops the
 * service.
 */
package com.draralia.teacher.china.module.teacherdevelop.service;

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
import com.draralia.teacher.china.event.PhotoUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.sql.SQLException;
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

/**
 * Started, not bound: work arrives only through onStartCommand, and files from intents are keyed
 * in every list and event by their LocalMedia cut path.
 */
public class WorkUploadService extends Service {

    private static final float UPLOAD_FILE_MAX_SIZE = 1024 * 1024 * 0.8f;

    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * Taken from the batch_id extra of the latest intent (-1 if absent) and sent as homework_id; a
     * later intent overwrites it, so files started after that use the new value.
     */
    private long batchId;

    /**
     * Files still waiting or in flight; an entry is removed when its upload succeeds or is given
     * up, and a list left empty by that removal leads to stopUpload.
     */
    private ArrayList<LocalMedia> photoList;

    /**
     * Cut paths accepted from intents, used to skip duplicates. A failed file is removed so a
     * later intent can queue it again; a successful one stays, so resending it to this running
     * instance is ignored.
     */
    private ArrayList<String> uuidList;

    /**
     * Cut paths whose upload-info request has been sent, so a repeated startUpload call does not
     * start the same file twice; a file's entry is removed when it ends.
     */
    private ArrayList<String> uploadList;

    /**
     * Read by the Qiniu UpCancellationSignal callbacks: once false, they report the upload
     * cancelled. stopUpload sets it false, as does the end of the last queued file.
     */
    private volatile boolean uploading = false;

    private UploadManager um;

    /**
     * Retries spent per key, shared by the Qiniu and S3 paths. Entries are only added or raised,
     * never removed, so a count lasts for the life of the service instance.
     */
    private Map<String, Integer> uploadRetryCount;

    private int uploadAllPhoto = -1;
    /**
     * Used after a successful S3 upload to delete the file's stored upload record by its cut path.
     */
    protected DAOManager daoManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The queues are created here, before any onStartCommand call, and are never reassigned;
        // the retry map starts empty for each service instance.
        super.onCreate();
        daoManager = DAOManager.getInstance(getApplicationContext());
        um = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        uuidList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadRetryCount = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the list, is ignored. Files are deduplicated against
        // uuidList by cut path, so an intent repeating a queued file adds nothing, and startUpload
        // then starts only the new entries.
        if (intent != null && intent.hasExtra("uploadRecordPhotoList")) {
            ArrayList<LocalMedia> photoList = intent.getParcelableArrayListExtra("uploadRecordPhotoList");
            batchId = intent.getLongExtra("batch_id", -1);
            if (photoList != null) {
                uploadAllPhoto = photoList.size();
                for (LocalMedia media : photoList) {
                    String uuid = media.getCutPath();
                    if (this.uuidList.contains(uuid)) continue;
                    this.photoList.add(media);
                    this.uuidList.add(uuid);
                }
                startUpload();
            }


        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Marks each queued file in uploadList before sending its upload-info request, so a repeated
     * call cannot start it twice. Example: after A and B are queued and a later intent adds C, the
     * second call sends only C's request. An empty queue only clears uploading.
     */
    public synchronized void startUpload() {
        if (photoList != null && photoList.size() > 0) {
            uploading = true;
            for (int i = 0; i < photoList.size(); ++i) {
                LocalMedia photo = photoList.get(i);
                String uuid = photo.getCutPath();
                if (!uploadList.contains(uuid)) {
                    uploadList.add(uuid);
                    postToGetUploadImgInfo(photo, batchId,i);
                }
            }
        } else {
            uploading = false;
        }
    }

    /**
     * Registers a RecordUploadPhoto with the photo API, sending its text fields and record ids,
     * then on success uploads its file to Qiniu with the returned key and token. A failed request
     * posts a failed event under the record's own uuid and leaves the queues untouched.
     */
    private synchronized void postToGetQiNiu(RecordUploadPhoto photo, int index, long batchId, String location, String comments, String backDate, String title, String qiniuKey) {
        String url = ConstantValues.API_HOST + "/api/photo/qiniu_img/";
        JsonObject params = new JsonObject();

        LogUtils.d("photobatch(uplodflag):" + batchId);

        // The batch id is sent as upload_flag, and upload_type is fixed to galleryv2parent for
        // every record.
        params.addProperty("upload_flag", batchId);
        params.addProperty("location", location);
        params.addProperty("title", title);
        params.addProperty("comments_and_observations", comments);
        params.addProperty("back_date", backDate);
        params.addProperty("qiniu_key", qiniuKey);
        params.addProperty("upload_type", "galleryv2parent");
        params.addProperty("center_tag_id", photo.getCenter_tag_id());
        params.addProperty("assessment_subject_id", photo.getAssessment_subject_id());
        params.addProperty("batch_number", photo.getBatch_number());
        LogUtils.d("zkf params:" + params.toString());
        System.out.println(params.toString());
        HttpManager.post(url, params, this, new HttpManager.OnResponse<NetworkBean.PostToGetQiNiuRsp>() {

            @Override
            public void onFailed(int errorCode, String msg, String originMsg) {
                PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                event.setUuid(photo.getUuid());
                event.setFailed(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public NetworkBean.PostToGetQiNiuRsp analyseResult(String response) {
                LogUtils.out("Moment Upload 2 >" + response);
                return JsonUtils.fromJson(response, NetworkBean.PostToGetQiNiuRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToGetQiNiuRsp rsp) {
                String uploadFile = photo.getPhotoUri();
                File file = new File(uploadFile);
                LogUtils.out("uploadFile :" + file.length());
                LogUtils.out("zkf 文件大小:" + file.length());
                uploadQiNiuPhoto(photo, index, rsp);
            }
        });
    }

    /**
     * Puts the record's file to Qiniu with the key and token from the photo API, counting retries
     * under the record's uuid with the same limit as uploadPhoto. A result that is neither
     * retryable nor OK posts an event with ok false and leaves the queues as they are.
     */
    private synchronized void uploadQiNiuPhoto(final RecordUploadPhoto photo, final int index, NetworkBean.PostToGetQiNiuRsp rsp) {
        final String uuid = photo.getUuid();
        um.put(photo.getPhotoUri(), rsp.qiniu_key, rsp.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject resp) {
                if (info.needRetry()) {
                    boolean foundUUID = uploadRetryCount.containsKey(uuid);
                    if (!foundUUID) {
                        uploadRetryCount.put(uuid, 0);
                    }
                    int cnt = uploadRetryCount.get(uuid);
                    if (cnt > 3) {
                        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);

                        for (int a = photoList.size() - 1; a >= 0; --a) {
                            String targetUUID = photoList.get(a).getCutPath();
                            if (targetUUID.equals(uuid)) {
                                photoList.remove(a);
                                break;
                            }
                        }
                        EventBus.getDefault().post(event);
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                        return;
                    }
                    uploadRetryCount.put(uuid, cnt + 1);
                    uploadQiNiuPhoto(photo, index, rsp);
                } else {
                    PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    event.setOk(info.isOK() || 579 == info.statusCode ? true : false);
                    if (event.isOk()) {
                        for (int a = photoList.size() - 1; a >= 0; --a) {
                            String targetUUID = photoList.get(a).getCutPath();
                            if (targetUUID.equals(uuid)) {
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
                        uploading = true;
                    }
                    EventBus.getDefault().post(event);
                    if (photoList.size() <= 0) {
                        stopUpload();
                    }

                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            int level = 0;

            @Override
            public void progress(String key, double percent) {
                percent *= 100; // 0-1 to 0-100
                if (percent / 10 <= level) {
                    return;
                }
                level = (int) (percent / 5);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                if (uploading == false) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
    }

    /**
     * Puts the chosen file (the compressed copy if there is one, else the original) to Qiniu with
     * the key and token from the upload-info answer. On OK or 579, it takes the file off photoList
     * and uploadList itself. This path neither deletes the stored record nor sends the refresh
     * broadcast, which only uploadFinished does.
     */
    private synchronized void uploadPhoto(LocalMedia photo, UploadPhotoRsp rsp) {
        String filePath = photo.isCompressed() ? photo.getCompressPath() : photo.getPath();
        final String uuid = photo.getCutPath();

        um.put(filePath, rsp.getQiniu_key(), rsp.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject resp) {
                if (info.needRetry()) {
                    boolean foundUUID = uploadRetryCount.containsKey(uuid);
                    if (!foundUUID) {
                        uploadRetryCount.put(uuid, 0);
                    }
                    // Example of the count: the first retryable result stores 0 and retries with
                    // the count at 1; the fifth finds 4, which is over 3, so the file is reported
                    // failed (type 3) and dropped from all three queues, after one attempt and
                    // four retries.
                    int cnt = uploadRetryCount.get(uuid);
                    if (cnt > 3) {
                        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                        event.setUuid(uuid);
                        event.setType(3);
                        event.setFailed(true);
                        uuidList.remove(uuid);
                        uploadList.remove(uuid);

                        for (int a = photoList.size() - 1; a >= 0; --a) {
                            String targetUUID = photoList.get(a).getCutPath();
                            if (targetUUID.equals(uuid)) {
                                photoList.remove(a);
                                break;
                            }
                        }
                        EventBus.getDefault().post(event);
                        if (photoList.size() <= 0) {
                            stopUpload();
                        }
                        return;
                    }
                    uploadRetryCount.put(uuid, cnt + 1);
                    // The retry reuses the same upload info, so the key and token are not fetched
                    // again.
                    uploadPhoto(photo, rsp);
                } else {
                    PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                    event.setType(1);
                    event.setUuid(uuid);
                    event.setFailed(false);
                    // 579 counts as OK. A result that is neither OK nor retryable reports the file
                    // failed and drops it from the queues.
                    event.setOk(info.isOK() || 579 == info.statusCode ? true : false);
                    if (event.isOk()) {
                        for (int a = photoList.size() - 1; a >= 0; --a) {
                            String targetUUID = photoList.get(a).getCutPath();
                            if (targetUUID.equals(uuid)) {
                                photoList.remove(a);
                                uploadList.remove(uuid);
                                break;
                            }
                        }
                    } else {
                        uploadFinished(uuid, false);
                        return;
                    }

                    // refresh is true only on the event for the file that empties photoList,
                    // marking the end of the batch. While files remain, uploading stays true so
                    // their cancellation signals do not fire.
                    if (photoList.size() <= 0) {
                        event.setRefresh(true);
                        uploading = false;
                    } else {
                        event.setRefresh(false);
                        uploading = true;
                    }
                    EventBus.getDefault().post(event);
                    if (photoList.size() <= 0) {
                        stopUpload();
                    }

                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            int level = 0;

            // Posts progress once per 5% step: level holds the last step posted, so 5% posts and
            // sets level 1, and the next event waits for 10%.
            @Override
            public void progress(String key, double percent) {
                percent *= 100; // 0-1 to 0-100
                if ((int) (percent / 5) <= level) {
                    return;
                }
                level = (int) (percent / 5);
                PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                event.setType(2);
                event.setUuid(uuid);
                event.setFailed(false);
                event.setPercent((int) percent);
                EventBus.getDefault().post(event);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // stopUpload makes this return true, so stopping the service cancels Qiniu uploads
                // still in flight.
                if (uploading == false) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
    }

    /**
     * Clears uploading first so the Qiniu cancellation signals fire, then calls HttpManager.cancel
     * with this service, the object passed to each HttpManager.post here, then asks the system to
     * stop the service. stopSelf does not end the calling method, so code after a stopUpload call
     * still runs.
     */
    public synchronized void stopUpload() {
        uploading = false;
        HttpManager.cancel(this);
        stopSelf();
    }

    private boolean isImage(String uri) {
        return uri.endsWith(".jpeg") || uri.endsWith(".jpg") || uri.endsWith(".png");
    }

    /**
     * Asks the homework-upload endpoint for upload info, sending the batch id as homework_id and
     * the local file path as name. A type of aws3 selects the S3 form post; an empty, missing or
     * other type selects Qiniu. A failed request ends the file as failed through uploadFinished,
     * which drops it from the queues.
     */
    private synchronized void postToGetUploadImgInfo(LocalMedia photo, long batchId, int index) {
        String url = ConstantValues.API_HOST + "/api/staffdevelopment/traincourse/upload_homework_file/";
        JsonObject params = new JsonObject();


        params.addProperty("homework_id", batchId);
        if (photo.isCompressed()) {
            params.addProperty("name", photo.getCompressPath());
        } else {
            params.addProperty("name", photo.getPath());
        }
        HttpManager.post(url, params, this, new HttpManager.OnResponse<UploadPhotoRsp>() {

            @Override
            public void onFailed(int errorCode, String msg, String originMsg) {
                uploadFinished(photo.getCutPath(), false);
            }

            @Override
            public UploadPhotoRsp analyseResult(String response) {
                return JsonUtils.fromJson(response, UploadPhotoRsp.class);
            }

            @Override
            public void onSuccess(UploadPhotoRsp rsp) {
                String uploadFile = photo.isCompressed() ? photo.getCompressPath() : photo.getPath();
                File file = new File(uploadFile);
                if (!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")) {
                    uploadPhotoToS3(photo, rsp);
                } else {
                    LogUtils.d("zkf qiniu");
                    uploadPhoto(photo, rsp);
                }
            }
        });
    }

    /**
     * Sends the file as a multipart form POST to the action URL in the answer's credentials. Each
     * credential field becomes a form part ahead of the file part, since S3 form uploads expect
     * the file last. The file part is typed video/mp4 when FileUtil.isVideo says so and image/png
     * otherwise.
     */
    protected void uploadPhotoToS3(LocalMedia photo, final UploadPhotoRsp rsp) {
        OkHttpClient client = new OkHttpClient();
        String aws3Url = "";
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        aws3Url = rsp.getCredentials().getAction();
        Map<String, String> bodyMap = new HashMap<String, String>();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean field : rsp.getCredentials().getFields()) {
            bodyMap.put(field.getName(), field.getValue());
        }
        File file;
        if (photo.isCompressed()) {
            file = new File(photo.getCompressPath());
        } else {
            file = new File(photo.getPath());
        }
        final String uuid = photo.getCutPath();
        if (rsp != null) {
            RequestBody fileRequest;
            if (FileUtil.isVideo(file.getAbsolutePath())) {
                 fileRequest = RequestBody.create(MediaType.parse("video/mp4"), file);
            } else {
                fileRequest = RequestBody.create(MediaType.parse("image/png"), file);
            }
            String fileName = file.getName();
            for (UploadPhotoRsp.CredentialsBean.FieldsBean field : rsp.getCredentials().getFields()) {
                multipartBody.addFormDataPart(field.getName(), field.getValue());
            }
            multipartBody.addFormDataPart("file", fileName, new ProgressRequestBody(fileRequest, new ProgressRequestListener() {
                        // level is the last 5% step posted and starts at 0 for each call, so the
                        // first event comes at 5% and a resend after failure reports again from
                        // the start.
                        int level = 0;
                        @Override
                        public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                            // done only means the request body was fully written, before any
                            // response. The success event, the record deletion and the broadcast
                            // happen once S3 has answered, in onResponse.
                            if (done) {
                                return;
                            } else {
                                DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();// 得到一个NumberFormat的实例
                                df.setMaximumFractionDigits(R.attr.scale);
                                df.setRoundingMode(RoundingMode.HALF_UP);
                                // Example: 512 of 1024 bytes gives 51200 / 1024 = 50.0, step 10,
                                // so an event with percent 50 is posted and nothing more until
                                // 55%.
                                double percent = (double) Math.round(bytesWritten * 100) / contentLength;
                                if ((int) (percent / 5) <= level) {
                                    return;
                                }
                                level = (int) (percent / 5);
                                PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
                                event.setType(2);
                                event.setUuid(uuid);
                                event.setFailed(false);
                                event.setPercent((int) percent);
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
            ));
        }

            //----------------------------------------------------------------------------------------------------
            //                                               request
            //----------------------------------------------------------------------------------------------------
        Request request = new Request.Builder()
                .url(aws3Url)
                .post(multipartBody.build())
                .tag(getApplicationContext())
                .build();

        //----------------------------------------------------------------------------------------------------
        //                                               httpclient
        //----------------------------------------------------------------------------------------------------
        OkHttpClient httpClient = client.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .build();

        // The call goes through a client built for each upload, with a Stetho network interceptor
        // and a 15-second read timeout; the request is tagged with the application context.
        Call call = httpClient.newCall(request);


        // OkHttp runs both callbacks off the main thread, so each hands its work to the main
        // looper before touching the queues or retry counts.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is sent again, at most four times, counted in uploadRetryCount
                // as on the Qiniu path.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing count reads as 0, so the first failure stores 1 and rebuilds
                        // and resends the whole form; the fifth failure finds 4 and ends the file
                        // as failed.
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
                // Only the status is read, so the body is closed at once to release the
                // connection.
                response.body().close();
                String responseStr = response.toString();
                boolean ok = false;
                // The status is read from the text of response.toString(). For "code=204, ..." the
                // four characters after "code=" are "204,", which contains 204; "code=200" yields
                // "200," and is treated as failed.
                if (!TextUtils.isEmpty(responseStr) && responseStr.contains("code")) {
                    int index = responseStr.indexOf("code");
                    String code = responseStr.substring(index + 5, index + 9);
                    // The server is notified only on a 204. Any other status leaves the callback
                    // unsent and reports the file failed.
                    ok = code.contains("204");
                }
                final boolean success = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinished(uuid, success);
                        if (success) {
                            callBack(rsp);
                        }
                    }
                });
            }
        });
    }
    /**
     * Runs on the main thread once an upload has ended: ok (S3 answered 204) takes the photo off
     * the queues as uploaded; otherwise (another answer, a request that failed five times, no
     * upload info, a refused Qiniu upload) it is reported failed and dropped from the queues.
     */
    private synchronized void uploadFinished(String uuid, boolean ok) {
        if (!ok) {
            PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
            event.setUuid(uuid);
            event.setType(3);
            event.setFailed(true);
            uuidList.remove(uuid);
            uploadList.remove(uuid);
            for (int i = photoList.size() - 1; i >= 0; i--) {
                if (photoList.get(i).getCutPath().equals(uuid)) {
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
        PhotoUploadProgressEvent event = new PhotoUploadProgressEvent();
        event.setType(1);
        event.setUuid(uuid);
        event.setFailed(false);
        event.setOk(true);
        if (event.isOk()) {
            for (int a = photoList.size() - 1; a >= 0; --a) {
                String targetUUID = photoList.get(a).getCutPath();
                if (targetUUID.equals(uuid)) {
                    photoList.remove(a);
                    uploadList.remove(uuid);
                    break;
                }
            }
        }

        // Example: with three files queued and no failures, the first two successes post refresh
        // false; the third empties photoList, posts refresh true and stops the service.
        if (photoList.size() <= 0) {
            event.setRefresh(true);
            uploading = false;
        } else {
            event.setRefresh(false);
            uploading = true;
        }
        EventBus.getDefault().post(event);
        if (photoList.size() <= 0) {
            stopUpload();
        }
        // The record delete and the broadcast still run after stopUpload, since stopSelf only
        // schedules the stop; a failed delete is printed and the broadcast is still sent, once per
        // successful file.
        try {
            daoManager.deleteRecordUploadByUUID(uuid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent("com.draralia.teacher.refresh"));
    }


    /**
     * Tells the server the S3 upload finished by posting a JSON object whose data property holds
     * callback_url_data, to API_HOST plus callback_url from the upload-info answer. Nothing is
     * overridden for a failed post, and the reply text does not affect the queues.
     */
    private void callBack(final UploadPhotoRsp rsp) {
        String url = ConstantValues.API_HOST + rsp.getCallback_url();
        JsonObject data = new JsonObject();
        data.addProperty("data", rsp.getCallback_url_data());
        Log.e("mcl",rsp.getCallback_url_data());
        HttpManager.post(url, data, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                response.contains("id");
            }
        });
    }
}
