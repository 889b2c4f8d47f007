/*
 * Screen for starting an upload into an existing album: it reads the album id and name from the
 * launching intent and shows a fixed title. Tapping the upload view passes both values on to
 * MediaToUploadActivity, and on Android 6.0 and later it first checks storage and camera
 * permissions. bindFinish writes to mServiceTitle, so it must run after the view binding has
 * filled that field.
 */
package com.draralia.teacher.china.module.moment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.PermissionUtils;

public class NewAlbumUploadActivity extends BaseActivity {
    TextView mServiceTitle;
    private long mAlbumId;
    private String mAlbumName;
    /**
     * Both permissions must be granted before the media screen opens on API 23 and later.
     */
    private String[] perms_media = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_album_upload;
    }

    @Override
    protected void bindFinish() {
        analyseIntent();
        mServiceTitle.setText(R.string.title_new_album);
    }

    /**
     * With no extras, mAlbumId stays 0 and mAlbumName stays null, and those values are forwarded
     * unchanged.
     */
    protected void analyseIntent() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mAlbumId = b.getLong("albumId");
            mAlbumName = b.getString("albumName");
        }
    }

    @OnClick({R.id.iv_upload_photo, R.id.b_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_back:
                finish();
                break;
            case R.id.iv_upload_photo:
                // Runtime permissions exist only from API 23 (M); on older systems they are
                // granted at install, so the screen opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.hasPermission(perms_media, act)) {
                        Bundle b = new Bundle();
                        b.putLong("albumId", mAlbumId);
                        // The key matches the one read in analyseIntent, so the next screen can
                        // read the name back under "albumName".
                        b.putCharSequence("albumName", mAlbumName);
                        openActivity(MediaToUploadActivity.class, b, true);
                    } else {
                        // Asks for each missing permission with request code 1088 and does not
                        // open the media screen on this tap.
                        PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
                    }
                } else {
                    Bundle b = new Bundle();
                    b.putLong("albumId", mAlbumId);
                    b.putCharSequence("albumName", mAlbumName);
                    openActivity(MediaToUploadActivity.class, b, true);
                }
                break;
            default:
                break;
        }
    }
}
