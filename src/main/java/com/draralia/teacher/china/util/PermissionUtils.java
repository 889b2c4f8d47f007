/*
 * Requests Android runtime permissions through RxPermissions and checks whether they are held.
 * requestRxPermissions asks for a set and discards the combined result; requestEachRxPermission
 * handles each permission separately, collects a text for every camera, storage or audio
 * permission denied with "don't ask again", and after the last result shows one dialog leading to
 * the app's system settings page. hasPermission only reads the current grant state without
 * prompting, so a caller can re-check after returning from settings.
 */
package com.draralia.teacher.china.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.draralia.teacher.china.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PermissionUtils {
    //rxPermissions请求单个权限简单工具类
    public static void requestRxPermissions(String[] permission, Activity activity) {
        // The RxPermissions instance is bound to this activity; request emits a single Boolean
        // that is true only when every permission in the array is granted.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {

                        } else {

                        }
                    }
                });
    }

    /**
     * 适用于项目使用单个权限详细判断
     *
     * @param permission
     * @param mRequestCode
     */
    public static void requestEachRxPermission(String[] permission, final Activity activity, final int mRequestCode) {
        final RxPermissions rxPermissions = new RxPermissions(activity);
        // Shared across all emissions. Each "don't ask again" denial appends its text once, and
        // one dialog naming all of them is shown after the last emission.
        final StringBuffer sBuffer = new StringBuffer();
        // requestEach emits one Permission per requested name and then completes, which is what
        // lets doOnComplete read a buffer already filled by accept.
        rxPermissions.requestEach(permission).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // No dialog when nothing matching the three texts was blocked.
                if (sBuffer.length() == 0) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.txt_permission_apply_title));
                // The template is filled with the app name followed by the joined permission
                // texts, for example the camera and storage texts appended back to back.
                builder.setMessage(String.format(activity.getResources().getString(R.string.txt_permission_apply), activity.getResources().getString(R.string.app_name), sBuffer.toString()));
                builder.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        dialog.dismiss();
                        // Started for a result so the calling activity gets mRequestCode in
                        // onActivityResult when the user comes back from settings and can call
                        // hasPermission again.
                        activity.startActivityForResult(intent, mRequestCode);
                    }
                });

                builder.create().show();
            }
        }).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // `permission.name` 权限被同意了
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 被拒绝了权限，但是没有勾选不再询问
                } else {
                    // 权限申请被拒绝，权限申请时勾选了“不再询问”，打开一个对话框显示该应用需要该权限的原因并引导用户自己到系统设置那里手动设置
                    if (!permission.shouldShowRequestPermissionRationale && !activity.shouldShowRequestPermissionRationale(permission.name)) {
                        //权限申请被拒绝，权限申请时勾选了“不再询问”
                        if (permission.name.contains("CAMERA")) {
                            // Matched by substring of the full name, for example
                            // android.permission.CAMERA.
                            sBuffer.append(activity.getResources().getString(R.string.txt_permission_camera));
                        } else if (permission.name.contains("STORAGE")) {
                            // READ_ and WRITE_EXTERNAL_STORAGE both contain "STORAGE", so
                            // this text is appended only once.
                            String storage = activity.getResources().getString(R.string.txt_permission_storage);
                            if (sBuffer.indexOf(storage) < 0) {
                                sBuffer.append(storage);
                            }
                        } else if (permission.name.contains("RECORD_AUDIO")) {
                            // Any other blocked permission, such as a location one, adds nothing,
                            // so if only those are blocked the buffer stays empty and no dialog
                            // appears.
                            sBuffer.append(activity.getResources().getString(R.string.txt_permission_audios));
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断是否有有相关权限
     *
     * @return
     */
    public static boolean hasPermission(String[] mPermissionList, Activity activity) {
        // Stops at the first permission not granted; an empty array returns true. For example
        // {CAMERA granted, RECORD_AUDIO denied} returns false on the second entry.
        for (String permission : mPermissionList) {
            // Activity.checkSelfPermission needs API level 23 or higher at runtime.
            int hasPermission = activity.checkSelfPermission(permission);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
