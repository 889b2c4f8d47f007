/*
 * Uploads a queue of health-check photos to Qiniu cloud storage from a started service and reports
 * progress and completion over EventBus. Each start intent that carries the photo-list extra
 * appends its photos to the shared photoList and calls startUpload, which hands every listed photo
 * to the UploadManager. Each completion removes its photo, and once the list is empty a refresh
 * event is posted and the service stops. The volatile uploading flag is shared by the cancellation
 * signal of every put, by onConnectivityChanged and by stopUpload, so clearing it aborts the puts
 * that are running while keeping the list for a restart on reconnect.
 */
package com.draralia.teacher.china.module.healthtest.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.draralia.teacher.china.bean.UploadHealthPhoto;
import com.draralia.teacher.china.event.HealthUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.util.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 体检模块的七牛云多图片上传
 */
public class HealthUploadService extends Service implements OnConnectivityChangedListener {

    public static final String EXTRA_UPLOAD_HEALTH_PHOTO_LIST = "uploadHealthPhotoList";
    /**
     * Connectivity broadcasts are received only between registerReceiver in onCreate and
     * unregisterReceiver in onDestroy.
     */
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private NetworkReceiver receiver;
    private UploadManager um;
    private ArrayList<UploadHealthPhoto> photoList;
    /**
     * Volatile because the cancellation signals read it from the upload callbacks while the
     * service methods write it.
     */
    private volatile boolean uploading = false;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding gets no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        um = HttpManager.uploadManager();
        photoList = new ArrayList<>();
        receiver = new NetworkReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; a receiver left registered after destruction
        // would leak this service.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the extra, adds nothing but still gets the default start
        // handling.
        if (intent != null && intent.hasExtra(EXTRA_UPLOAD_HEALTH_PHOTO_LIST)) {
            ArrayList<UploadHealthPhoto> photoList = intent.getParcelableArrayListExtra(EXTRA_UPLOAD_HEALTH_PHOTO_LIST);
            if (photoList != null) {
                for (UploadHealthPhoto uploadHealthPhoto : photoList) {
                    // Photos are appended, so any that earlier starts listed and that have not yet
                    // completed stay in the list that the completion handlers share.
                    this.photoList.add(uploadHealthPhoto);
                }
                startUpload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public synchronized void startUpload() {
        // With nothing listed the flag is cleared instead, so a later reconnect does no work.
        if (photoList != null && photoList.size() > 0) {
            LogUtils.out("startUpload开始执行");
            uploading = true;
            for (int i = 0; i < photoList.size(); i++) {
                // Each put is issued without waiting for the previous one, so the listed photos
                // upload side by side.
                uploadPhoto(photoList.get(i));
            }
        } else {
            uploading = false;
        }
    }

    /**
     * 逐个，单个上传图片
     */
    private synchronized void uploadPhoto(final UploadHealthPhoto photo) {
        um.put(photo.getPhotoUri(), photo.getQiniu_key(), photo.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // An upload cancelled by a network loss stays listed and is put again on reconnect.
                if (info.isCancelled()) {
                    return;
                }
                HealthUploadProgressEvent event = new HealthUploadProgressEvent();
                // Type 1 is the value used for completion events, against 2 for the progress
                // events below.
                event.setType(1);
                event.setFailed(false);
                //状态码579也按上传成功处理
                event.setOk(info.isOK() || info.statusCode == 579);
                // A failed photo, reported with ok false, leaves the list too, so it is not put
                // again by a later start and the service can stop.
                photoList.remove(photo);
                // Refresh stays false while photos remain and becomes true only with the last
                // completion.
                if (photoList.size() > 0) {
                    event.setRefresh(false);
                } else {
                    event.setRefresh(true);
                    uploading = false;
                }
                EventBus.getDefault().post(event);
                // Stopping comes after the post, so the final event is sent before the service
                // ends.
                if (photoList.size() <= 0){
                    stopUpload();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            // Each put has its own handler, so the 5 percent steps are counted separately for each
            // photo.
            int level = 0;
            @Override
            public void progress(String s, double v) {
                double p = v * 100;
                // Throttles progress events. For example, v = 0.25 gives p = 25 and level 5, so
                // the next event needs p of at least 30.
                if ((int) (p / 5) > level) {
                    level = (int) (p / 5);
                } else {
                    return;
                }
                HealthUploadProgressEvent event = new HealthUploadProgressEvent();
                event.setType(2);
                event.setFailed(false);
                event.setPercent((int) p);
                EventBus.getDefault().post(event);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Once uploading is false (stopped or paused), this returns true and every in-flight
                // put aborts.
                return !uploading;
            }
        }));
    }

    /**
     * 停止上传任务
     */
    public synchronized void stopUpload() {
        uploading = false;
        // Clearing the flag first makes the cancellation signals abort puts before HttpManager is
        // asked to cancel.
        HttpManager.cancel(this);
        // stopSelf leads to onDestroy, which unregisters the connectivity receiver.
        stopSelf();
    }

    @Override
    public void onConnectivityChanged(boolean connect, int type) {
        // Losing the network, or any link other than mobile or Wi-Fi, pauses all uploads and keeps
        // the list until the network is back.
        if (!connect || !(type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI)) {
            uploading = false;
            return;
        }
        // A repeated connected broadcast while uploading must not put the listed photos a second
        // time.
        if (uploading) {
            return;
        }
        startUpload();
    }
}
