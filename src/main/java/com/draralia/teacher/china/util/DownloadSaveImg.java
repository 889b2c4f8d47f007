/*
 * Downloads a picture on the shared background pool, adds it to the gallery when the download
 * gives a file, then shows a success or failure toast on the UI thread. The file is named after
 * the current time in millis plus ".jpg".
 */
package com.draralia.teacher.china.util;

import android.app.Activity;
import android.widget.Toast;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;

import java.io.File;
import java.io.IOException;

/**
 * Downloads a picture into the download folder and adds it to the gallery.
 */
public class DownloadSaveImg {

    public static void donwloadImg(final Activity activity, final String url) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // If the download throws, file stays null, and that null picks the failure
                    // toast below.
                    file = FileDownloader.downLoadWithoutProgress(url, ConstantValues.DOWNLOAD_PATH,
                            System.currentTimeMillis() + ".jpg", null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file != null) {
                    BitmapUtils.saveImageToGallery(activity, file.getPath());
                }
                final boolean saved = file != null;
                // Toasts must be shown from the UI thread, so the result is posted back to it. The
                // result is copied into the final local saved so the inner Runnable can read it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, saved ? R.string.text_downloaded : R.string.toast_download_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
