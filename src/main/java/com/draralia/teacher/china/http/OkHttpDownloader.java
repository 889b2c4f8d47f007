/*
 * Fetches a URL synchronously with execute and streams the body into dir/fileName, reporting
 * progress after each chunk. It resolves relative paths with HttpManager.fullUrl but uses its own
 * static client, so HttpManager's cookie store, timeouts and cancel-by-owner do not apply.
 */
package com.draralia.teacher.china.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file on the calling thread, so callers run it off the main thread. The listener is
 * called on that thread too. client is made on first use; setting it to null drops it.
 */
public class OkHttpDownloader {

    /**
     * A default OkHttpClient, which keeps no cookies.
     */
    public static OkHttpClient client;

    public interface DownloaderListener {
        /**
         * The argument order is total first, then bytes so far, the reverse of
         * HttpManager.DownloaderListener.update; total is -1 when the length is unknown.
         */
        void update(long totalBytes, long downloadedBytes, boolean done);

        void onFail(Exception e);
    }

    public static void download(String url, String dir, String fileName, DownloaderListener listener) {
        if (client == null) {
            client = new OkHttpClient();
        }
        Response response = null;
        OutputStream out = null;
        try {
            // Request.Builder.url throws IllegalArgumentException for an unparseable URL, and the
            // RuntimeException catch turns that into onFail.
            response = client.newCall(new Request.Builder().url(HttpManager.fullUrl(url)).build()).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            long read = 0;
            File file = new File(dir, fileName);
            file.getParentFile().mkdirs();
            InputStream in = response.body().byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                read += count;
                listener.update(total, read, false);
            }
            // Closed before the done update so the file is complete when done is reported; nulling
            // out stops finally from closing it again.
            out.close();
            out = null;
            listener.update(total, read, true);
        } catch (IOException | RuntimeException e) {
            listener.onFail(e);
        } finally {
            if (response != null) {
                response.close();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
