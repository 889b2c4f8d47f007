/*
 * Downloads a URL by HTTP GET into a local file through two static methods. The first reports byte
 * progress to a ProgressDialog, sends a media-scan broadcast for the file, invokes a completion
 * callback and lets IOException reach the caller. The second writes without progress, pausing
 * between chunks, and catches every exception, returning null. Both create the directory if
 * missing, pass the URL through Utils.encodeUrl and return null on any response other than 200.
 */
package com.draralia.teacher.china.http;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.draralia.teacher.china.module.base.App;
import com.draralia.teacher.china.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownLoader {

    public interface OnDownloadCompleteCallback{
        void onDownloadComplete(File file);
    }

    /**
     * The dialog must be non-null because setMax and setProgress are called on it unconditionally;
     * the callback may be null, which skips the broadcast too.
     */
    public static File downLoad(String urlString, String dir, String filenameSave, ProgressDialog progressDialog, OnDownloadCompleteCallback callback) throws IOException {
        File featuredDir = new File(dir);
        if (!featuredDir.exists()) {
            featuredDir.mkdirs();
        }
        URL url = new URL(Utils.encodeUrl(urlString));
        HttpURLConnection request = (HttpURLConnection) url.openConnection();
        // Requests an uncompressed body so the declared length matches the bytes counted from the
        // stream.
        request.setRequestProperty("Accept-Encoding", "identity");

        request.setRequestMethod("GET");
        // Bounds only the connect phase to 5000 ms; reads use the connection's default timeout.
        request.setConnectTimeout(5000);

        if (request.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // With no declared length getContentLength is -1, and the in-loop equality check does
            // not match once bytes arrive.
            progressDialog.setMax(request.getContentLength());
            InputStream in = request.getInputStream();
            FileOutputStream out = null;
            try {
                File file = new File(featuredDir, filenameSave);
                if (!file.exists()) {
                    file.createNewFile();
                }
                out = new FileOutputStream(file);


                byte[] buffer = new byte[1024];
                int len = 0;
                // Running byte total; e.g. a 2500-byte body read as 1024, 1024 and 452 brings it
                // to 2048, then 2500, which equals the max and fires completion.
                int contentLength = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    contentLength += len;
                    progressDialog.setProgress(contentLength);
                    // With a declared length, the scan broadcast and callback fire when the bytes
                    // read so far equal it.
                    if (progressDialog.getMax() == contentLength && callback != null) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(file);
                        mediaScanIntent.setData(contentUri);
                        App.getInstance().sendBroadcast(mediaScanIntent);

                        // Runs on the calling thread before flush and close, while the output
                        // stream is still open.
                        callback.onDownloadComplete(file);
                    }
                }

                // Without a declared length, they fire once the stream ends.
                if (request.getContentLength() < 0 && callback != null) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(file));
                    App.getInstance().sendBroadcast(mediaScanIntent);

                    callback.onDownloadComplete(file);
                }

                out.flush();
                return file;
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
                request.disconnect();
            }
        }

        return null;
    }


    /**
     * filenameSave is used as the whole output path; dir is only created, not joined with the
     * name.
     */
    public static File downLoad(String urlString, String filenameSave, String dir) {
        try {
            File featuredDir = new File(dir);
            if (!featuredDir.exists()) {
                featuredDir.mkdirs();
            }
            URL url = new URL(Utils.encodeUrl(urlString));
            HttpURLConnection request = (HttpURLConnection) url.openConnection();

            request.setRequestMethod("GET");
            request.setConnectTimeout(5000);

            if (request.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = request.getInputStream();
                FileOutputStream out = null;
                try {
                    File file = new File(filenameSave);
                    out = new FileOutputStream(file);

                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        // Sleeps 20 ms per chunk of up to 1024 bytes, so a 100 KiB body read in
                        // full chunks takes at least 2 seconds.
                        Thread.sleep(20);
                    }
                    out.flush();
                    return file;
                } finally {
                    if (out != null) {
                        out.close();
                    }
                    in.close();
                    request.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
