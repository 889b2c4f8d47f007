package com.draralia.teacher.china.module.tutorials.helper;

import com.draralia.teacher.china.http.HttpManager;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

/**
 * Uploads template pictures to Qiniu with the key and token the server hands out.
 */
public class QiniuUploadHelper {

    private static UploadManager uploadManager;

    public static void init() {
        if (uploadManager == null) {
            uploadManager = HttpManager.uploadManager();
        }
    }

    public static void uploadPic(String path, String key, String token, UpCompletionHandler handler) {
        init();
        uploadManager.put(path, key, token, handler, null);
    }
}
