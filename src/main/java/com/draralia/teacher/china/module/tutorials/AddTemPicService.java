/*
 * Uploads the pictures queued as PicDb rows in Realm, then deletes the rows whose upload
 * succeeded. onStartCommand runs one pass inside an async Realm transaction: it copies every row
 * into updateList and calls postBindingPhoto for each. That call asks the server for an upload key
 * and token, uploads the local file through QiniuUploadHelper, and appends one UpdatePic outcome
 * to updateStatusList. The pass waits until the outcome count matches the row count, deletes the
 * successful rows, and clears isStartUpdate so a waiting pass can start. onCreate must open the
 * Realm before any start command, and onDestroy closes it.
 */
package com.draralia.teacher.china.module.tutorials;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.tutorials.bean.PicDb;
import com.draralia.teacher.china.module.tutorials.bean.TpGetPhotoPath;
import com.draralia.teacher.china.module.tutorials.bean.UpdatePic;
import com.draralia.teacher.china.module.tutorials.helper.QiniuUploadHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AddTemPicService extends Service{
    private Realm mRealm;
    private List<PicDb> updateList;
    private List<UpdatePic> updateStatusList;
    private Context mContext;
    /**
     * Volatile because passes run on Realm's background threads, and each must see the flag
     * another pass clears.
     */
    private volatile boolean isStartUpdate;
    private final static float UPLOAD_FILE_MAX_SIZE = 838860.8F;

    @Override
    public void onCreate() {
        // The upload helper is initialised and the default Realm opened before any start command
        // can use them; the async transaction below is scheduled through this instance.
        QiniuUploadHelper.init();
        mContext = this;
        mRealm = Realm.getDefaultInstance();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // executeTransactionAsync runs execute on a background thread with its own Realm, so the
        // sleeps below never block the main thread, and the deletions commit only when execute
        // returns.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A new pass polls every 2 seconds until the previous pass clears isStartUpdate,
                // so two passes do not fill the shared lists at once.
                while (isStartUpdate) {
                    try {
                        log("waitting ipdate complete ...");
                        Thread.sleep(2000);
                    }catch (Exception e) {
                        log(e.getMessage());
                    }
                }
                log("start update pic");
                isStartUpdate = true;
                updateList = new ArrayList<>();
                // Synchronized because outcomes are appended from HTTP and upload callbacks on
                // other threads while this thread polls the size.
                updateStatusList = Collections.synchronizedList(new ArrayList<UpdatePic>());
                RealmResults<PicDb> realmResults = realm.where(PicDb.class).findAll();
                // With no rows the flag is cleared before returning; otherwise the next pass would
                // poll forever.
                if(realmResults != null && realmResults.size() > 0) {
                    log("realmResults size is " + realmResults.size());
                    for (int i = 0; i < realmResults.size(); i++) {
                        PicDb picDb = realmResults.get(i);
                        updateList.add(picDb);
                        // The loop index travels as num, so each outcome points back to its
                        // position in updateList. Example: with rows A and B, UpdatePic(true, 1)
                        // deletes updateList.get(1), which is B, whatever order the outcomes
                        // arrive in.
                        postBindingPhoto(i, picDb.getId(), picDb.getPath(), picDb.getIndex(), picDb.getType());
                    }
                } else {
                    isStartUpdate = false;
                    return;
                }
                // Every path in postBindingPhoto that finishes a row appends one outcome, so the
                // pass leaves this loop only once each queued row has reported.
                while (updateStatusList.size() != updateList.size()) {
                    try {
                        log("is update now ... ");
                        log("updateStatusList size is " + updateStatusList.size() + " updateList size is " + updateList.size());
                        Thread.sleep(1000);
                    }catch (Exception e) {
                        log(e.getMessage());
                    }

                }
                // Only successful rows are deleted; failed rows stay in Realm and are tried again
                // on the next start command.
                for (int i = 0; i < updateStatusList.size(); i++) {
                    if (updateStatusList.get(i).isSuc()) {
                        updateList.get(updateStatusList.get(i).getNum()).deleteFromRealm();
                    }

                }
                // Cleared only after the deletions, so a waiting pass never reads rows this pass
                // is still removing.
                isStartUpdate = false;
                log("stop update pic");
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * num is the row's position in updateList; instructionguide is sent to the server as "id".
     */
    private void postBindingPhoto(final int num, int instructionguide, final String path, final int index, String  type) {
        // A file that no longer exists is reported as a success, so its row is deleted rather than
        // retried.
        if (!new File(path).exists()) {
            updateStatusList.add(new UpdatePic(true, num));
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", instructionguide);
        // The name is a 14-digit yyyyMMddHHmmss timestamp followed by the file's own name, e.g. 14
        // digits then "pic.jpg".
        jsonObject.addProperty("file_name", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + new File(path).getName());
        jsonObject.addProperty("type", "illustrations");
        jsonObject.addProperty("index", index);
        log(jsonObject.toString());
        // The server reply is handled in analyseResult, which parses it and starts the upload;
        // onFailed records the row as failed.
        HttpManager.post(ConstantValues.API_HOST + "/api/instructionguide/activity_template/binding_photo/", jsonObject, AddTemPicService.this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(int code, String msg, String cause) {
                updateStatusList.add(new UpdatePic(false, num));
                log("error " + msg);
            }

            @Override
            public String analyseResult(String result) {
                log("postBindingPhoto " + result);
                TpGetPhotoPath tpBindingPhoto = new Gson().fromJson(result,TpGetPhotoPath.class);
                // Both the key and the upload token are needed to upload; if either is empty the
                // row fails.
                if (!TextUtils.isEmpty(tpBindingPhoto.getQiniu_key()) && !TextUtils.isEmpty(tpBindingPhoto.getUptoken())) {
                    try {
                        QiniuUploadHelper.uploadPic(path, tpBindingPhoto.getQiniu_key(), tpBindingPhoto.getUptoken(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                log("from qiniu " + info.toString());
                                // Only HTTP 200 or 201 from the upload counts as success.
                                if(info.statusCode == 201 || info.statusCode == 200) {
                                    updateStatusList.add(new UpdatePic(true, num));
                                }else {
                                    updateStatusList.add(new UpdatePic(false, num));
                                }
                            }
                        });
                    }catch (Exception e) {
                        log(" qi niu error " + e.getMessage());
                        updateStatusList.add(new UpdatePic(false, num));
                    }
                }else {
                    log("Binding Photo error");
                    updateStatusList.add(new UpdatePic(false, num));
                }
                // The raw response is returned unchanged.
                return result;
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the Realm instance opened in onCreate.
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    /**
     * The suffix check is case-sensitive, so "PHOTO.JPG" returns false.
     */
    private boolean isImage(String path) {
        return path.endsWith(".jpeg") || path.endsWith(".jpg") || path.endsWith(".png");
    }

    /**
     * Every message is logged at error level under the service's tag.
     */
    private void log(String msg) {
        Log.e("AddTemPicService", msg);
    }
}
