/*
 * Requests location, storage and phone-state permissions at runtime, then moves on to the sign-in
 * screen. On each resume it collects the permissions that are not granted, or for which the system
 * suggests a rationale, and requests them through reflection. The result callback either finishes
 * and opens SignInActivity when all were granted, or shows a dialog offering to close or to open
 * the app's settings. isNeedCheck stops further requests after a refusal, and below API 23 or
 * target 23 nothing is requested.
 */
package com.draralia.teacher.china.module.attendance.locationattendance;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;

import com.draralia.teacher.china.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends Activity {
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * While false, findDeniedPermissions drops the background-location permission even when it is
     * not granted; nothing in this class sets it to true.
     */
    private boolean needCheckBackLocation = false;
    //target > 28 时额外申请的后台定位权限
    private static String BACKGROUND_LOCATION_PERMISSION  = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Five-entry list used when the device or the target SDK is 28 or below.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Cleared once a request is refused, so onResume stops asking again.
     */
    private boolean isNeedCheck = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //权限判断
        //Android 的请求权限需要根据targetSDK比较不同
        if (Build.VERSION.SDK_INT > 28 && getApplicationContext().getApplicationInfo().targetSdkVersion > 28 ) {
            String[]  newPermissions =  {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    BACKGROUND_LOCATION_PERMISSION
            };
            needPermissions = newPermissions;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so permissions revoked while the activity was in the background
        // are asked for again, until a refusal clears isNeedCheck.
        if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
            if (isNeedCheck) {
                checkPermissions(needPermissions);
            }
        }

    }

    /**
     * Builds the missing list and, when it is non-empty, calls requestPermissions(String[], int)
     * looked up by reflection on the runtime class. Any exception from the lookup or the call is
     * caught and discarded, so a failure means no request and no result callback.
     */
    private void checkPermissions(String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    //请求权限方法
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);


                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                    method.invoke(this, array, PERMISSON_REQUESTCODE);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // Returns an empty list, never null. If reflection throws partway through the loop, the
        // permissions already added are still returned.
        List<String> needRequestPermissonList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
            try {
                for (String perm : permissions) {
                        //判断是否需要授权
                        Method checkSelfMethod = getClass().getMethod("checkSelfPermission", String.class);
                        Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale",
                                String.class);

                        // A permission is listed if it is not granted, or if the system says a
                        // rationale should be shown. Example: fine location granted with no
                        // rationale is skipped; denied storage is added.
                        if ((Integer) checkSelfMethod.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, perm)) {
                            if (!needCheckBackLocation
                                    && BACKGROUND_LOCATION_PERMISSION.equals(perm)) {
                                continue;

                            }
                            //进入到这里代表没有权限.是否已经授予权限
                            needRequestPermissonList.add(perm);

                        }
                    }
            } catch (Throwable e) {
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty array does not pass as all granted. The system sends an empty array when the
        // request is interrupted.
        if (grantResults.length == 0) {
            return false;
        }
        // Example: results {PERMISSION_GRANTED, PERMISSION_DENIED} return false at the second
        // entry. Only an array in which every entry is granted returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On refusal the dialog is shown and isNeedCheck is cleared. On a full grant this activity
        // finishes and SignInActivity starts, so this screen is not left behind it.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                //失败了.提示缺少权限
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                finish();
                startActivity(new Intent(this,SignInActivity.class));
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.attendance_sign_hint));
        builder.setMessage(getResources().getString(R.string.attendance_sign_permission));

        // 拒绝, 关闭页面
        builder.setNegativeButton(getResources().getString(R.string.attendance_sign_cancle),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.setPositiveButton(getResources().getString(R.string.attendance_sign_permission_setting),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity finishes before the settings page opens, so coming back
                        // from settings does not resume this screen.
                        finish();
                        startAppSettings();
                    }
                });

        // The dialog cannot be dismissed by back or outside taps, so the user must pick one of the
        // two buttons. Both buttons finish the activity.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the system open the details page for this app specifically.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity and consumes the key; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
