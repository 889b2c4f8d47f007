/*
 * Background service that uploads a batch of portfolio photos, one file name at a time, on the
 * IntentService worker thread. For each name it first posts a form to the portfolio API to
 * register the photo. When that reply parses, it takes the upload token and storage key from it
 * and sends the local file to Qiniu storage through one shared UploadManager. After the last file
 * has been handed to postPhotos, an event carrying that file name is posted on the default
 * EventBus.
 */
package com.draralia.teacher.china.module.portfolio.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.bean.portfolio.UploadPhoto;
import com.draralia.teacher.china.event.portfolio.PortfolioUploadSuccessEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.PromptManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadPortfolioService extends IntentService {
    /**
     * One upload manager, obtained from HttpManager when the service is created and reused for
     * every file in the batch.
     */
    UploadManager uploadManager = HttpManager.uploadManager();

    public UploadPortfolioService() {
        super("UploadPortfolioService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtils.d("onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both extras are required: a missing photo list, or a zero portfolio id (the default when
        // "imageId" is absent), ends the request with no network call.
        ArrayList<String> imageFileNames = intent.getStringArrayListExtra("photos");
        int portfolioId = intent.getIntExtra("imageId", 0);
        if (imageFileNames == null) {
            LogUtils.d("imageFileNames is null");
            return;
        }
        if (portfolioId == 0) {
            LogUtils.d("portfolioId" + "=0");
            return;
        }
        PromptManager.showToast("后台上传中...");
        // The last file gets one extra step: after its postPhotos call, the event is posted with
        // its name and the method returns. With one file, index 0 is also the last, so there is
        // one request and one event. With an empty list the loop body never runs and no event is
        // posted.
        for (int i = 0; i < imageFileNames.size(); i++) {
            if (i == imageFileNames.size() - 1) {
                postPhotos(portfolioId, imageFileNames.get(i));
                EventBus.getDefault().post(new PortfolioUploadSuccessEvent(imageFileNames.get(i)));
                return;
            }
            postPhotos(portfolioId, imageFileNames.get(i));
        }
    }

    private void postPhotos(int portfolioId, final String fileName) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The portfolio id is sent as a string, and upload_date is always empty.
        params.put("ngportfolio_id", portfolioId + "");
        params.put("qiniu_key", fileName);
        params.put("upload_date", "");
        String url = "http://203.0.113.10:1234/api/ngportfolio/photos/upload/";
        HttpManager.postForm(url, params,
                this, new HttpManager.OnResponse<UploadPhoto>() {
                    @Override
                    public UploadPhoto analyseResult(String json) {
                        return JsonUtils.fromJson(json, UploadPhoto.class);
                    }

                    @Override
                    public void onSuccess(UploadPhoto data) {
                        // The "123:" prefix is stripped from the returned token before it is used
                        // for the storage upload.
                        String token = data.getUptoken().replace("123:", "");
                        String qiNiuKey = data.getQiniuKey();
                        LogUtils.d("qiNiuKey: " + qiNiuKey);
                        // The key returned by the server, not the local file name, becomes the
                        // object key in storage.
                        postPhotosToQiNiu(token, qiNiuKey, fileName);
                    }
                });
    }

    private void postPhotosToQiNiu(String token, String qiNiuKey, String fileName) {
        // The completion and progress handlers only log to the "qiniu" tag; the outcome is not
        // reported anywhere else.
        UpCompletionHandler completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        };
        // No extra params, no mime type, CRC check off, and only a progress handler set.
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.i("qiniu", key + ": " + percent);
            }
        }, null);
        // The local path is the screenshot directory plus the file name, so each file must already
        // exist there.
        uploadManager.put(ConstantValues.SCREENSHOT_PATH + fileName, qiNiuKey, token,
                completionHandler, options);
    }
}
