/*
 * Sends server requests through one lazily built OkHttp client and hands each answer back on the
 * main thread. The get, post, put, patch, delete and form methods only choose the HTTP method, the
 * body and whether the token goes along. They all funnel into send, which builds the URL with
 * fullUrl, adds query parameters and headers, tags the call with its owner and enqueues it.
 * Replies pass through deliver, which posts the OnResponse callbacks to the main Handler and drops
 * them when the call was cancelled. Cookies live in the WebView cookie store, so WebView pages and
 * these calls see the same cookies; download streams a file with its own listener.
 */
package com.draralia.teacher.china.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.google.gson.JsonObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * All server calls. A path is joined to ConstantValues.API_HOST, a full URL is used as it is.
 * Every request carries "Authorization: jwt <GlobalParams.token>" (except the NoToken calls) and
 * is tagged with its owner, so cancel(owner) drops it. OnResponse callbacks run on the main thread.
 */
public class HttpManager {

    private static final String TAG = "HttpManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * deliver, downloadFailed and runOnMain queue work on this Handler, and its first-in-first-out
     * order keeps each call's callbacks in the order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Shared by every call made here, so cancel can find any of them in its dispatcher; it stays
     * null until the first request, and until then cancel does nothing.
     */
    private static OkHttpClient client;

    /**
     * Session cookies live in the WebView cookie store, which logout clears.
     */
    private static final CookieJar COOKIE_JAR = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                // Each cookie is stored under the full request URL; Cookie.toString() gives the
                // Set-Cookie form with its attributes, which the WebView store parses itself.
                CookieManager.getInstance().setCookie(url.toString(), cookie.toString());
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            // The store returns one header string such as a=1; b=2, so it is split on semicolons
            // and each pair is parsed against url, which scopes it to that host; pairs that
            // Cookie.parse rejects are skipped, and a null header yields an empty list.
            String header = CookieManager.getInstance().getCookie(url.toString());
            if (header != null) {
                for (String pair : header.split(";")) {
                    Cookie cookie = Cookie.parse(url, pair.trim());
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
            return cookies;
        }
    };

    /**
     * Synchronized so that two threads asking at once cannot build two clients with separate
     * dispatchers; as a network interceptor, LogInterceptor sees each hop of a redirect.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .cookieJar(COOKIE_JAR)
                    .addNetworkInterceptor(new LogInterceptor())
                    .build();
        }
        return client;
    }

    /** A relative url goes to API_HOST; the qiniu form upload goes to DEBUG_API_HOST when that is set, as uploadManager() does. */
    static String fullUrl(String url) {
        if (!ConstantValues.DEBUG_API_HOST.isEmpty() && url.startsWith(ConstantValues.QINIU_SERVICE_NAMESPACE)) {
            // For example, with DEBUG_API_HOST set, QINIU_SERVICE_NAMESPACE followed by a rest
            // becomes DEBUG_API_HOST followed by that same rest; the result then passes through
            // the scheme check below like any other url.
            url = ConstantValues.DEBUG_API_HOST + url.substring(ConstantValues.QINIU_SERVICE_NAMESPACE.length());
        }
        return url.startsWith("http://") || url.startsWith("https://") ? url : ConstantValues.API_HOST + url;
    }

    /**
     * The shorter overloads pass null for the missing headers, params or body, and send treats
     * each null as none.
     */
    public static void get(String url, Object owner, OnResponse<?> callback) {
        get(url, null, null, owner, callback);
    }

    public static void get(String url, Map<String, ?> params, Object owner, OnResponse<?> callback) {
        get(url, null, params, owner, callback);
    }

    public static void get(String url, Map<String, ?> headers, Map<String, ?> params, Object owner,
                           OnResponse<?> callback) {
        send("GET", url, headers, params, null, true, owner, callback);
    }

    /**
     * Differs from get only in withToken false, so no Authorization header is sent unless the
     * caller puts one in headers.
     */
    public static void getNoToken(String url, Map<String, ?> headers, Map<String, ?> params, Object owner,
                                  OnResponse<?> callback) {
        send("GET", url, headers, params, null, false, owner, callback);
    }

    /**
     * A post with no body still sends an empty JSON-typed body, because json(null) yields one.
     */
    public static void post(String url, Object owner, OnResponse<?> callback) {
        post(url, null, null, owner, callback);
    }

    public static void post(String url, JsonObject body, Object owner, OnResponse<?> callback) {
        post(url, null, body, owner, callback);
    }

    public static void post(String url, Map<String, ?> headers, JsonObject body, Object owner,
                            OnResponse<?> callback) {
        send("POST", url, headers, null, json(body), true, owner, callback);
    }

    public static void postNoToken(String url, Map<String, ?> headers, JsonObject body, Object owner,
                                   OnResponse<?> callback) {
        send("POST", url, headers, null, json(body), false, owner, callback);
    }

    public static void put(String url, JsonObject body, Object owner, OnResponse<?> callback) {
        send("PUT", url, null, null, json(body), true, owner, callback);
    }

    public static void patch(String url, JsonObject body, Object owner, OnResponse<?> callback) {
        send("PATCH", url, null, null, json(body), true, owner, callback);
    }

    public static void delete(String url, Object owner, OnResponse<?> callback) {
        // DELETE without a body passes null, which OkHttp allows for DELETE but not for POST, PUT
        // or PATCH.
        send("DELETE", url, null, null, null, true, owner, callback);
    }

    public static void delete(String url, JsonObject body, Object owner, OnResponse<?> callback) {
        send("DELETE", url, null, null, json(body), true, owner, callback);
    }

    /**
     * Sends a multipart form. A File value, or a String naming an existing file, goes as a file
     * part; every other value as text.
     */
    public static void postForm(String url, Map<String, ?> params, Object owner, OnResponse<?> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Null values are dropped and do not count as a part.
            if (value == null) {
                continue;
            }
            // A String is checked as a path, so a text value that names an existing file, relative
            // paths included, is uploaded as that file instead of being sent as text.
            File file = value instanceof File ? (File) value : new File(value.toString());
            if (file.isFile()) {
                // The MIME type comes from the file name's extension, e.g. photo.jpg gives
                // image/jpeg; an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), file));
            } else {
                builder.addFormDataPart(entry.getKey(), value.toString());
            }
            parts++;
        }
        // OkHttp refuses to build a multipart body with no parts, so an empty or all-null map
        // sends an empty url-encoded form instead.
        send("POST", url, null, null, parts == 0 ? new FormBody.Builder().build() : builder.build(), true,
                owner, callback);
    }

    public static void postImageForm(String url, Map<String, ?> params, Object owner, OnResponse<?> callback) {
        postForm(url, params, owner, callback);
    }

    private static RequestBody json(JsonObject body) {
        // A null body becomes an empty string with the JSON type, so POST, PUT and PATCH, which
        // OkHttp refuses without a body, still have one.
        return RequestBody.create(JSON, body == null ? "" : body.toString());
    }

    private static <T> void send(String method, String url, Map<String, ?> headers, Map<String, ?> params,
                                 RequestBody body, boolean withToken, Object owner,
                                 final OnResponse<T> callback) {
        HttpUrl httpUrl = HttpUrl.parse(fullUrl(url));
        // An unparseable URL gets onFailed(-1, "bad url", url) and onCompleted, without onStart
        // and without reaching the network.
        if (httpUrl == null) {
            deliver(null, url, callback, -1, "bad url", false);
            return;
        }
        if (params != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Values are added with toString, after any query already in the url, and
                    // HttpUrl percent-encodes them.
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
                }
            }
            httpUrl = urlBuilder.build();
        }
        // The owner object is the tag that cancel matches by identity; body is null only for GET
        // and the bodiless DELETE.
        Request.Builder builder = new Request.Builder().url(httpUrl).method(method, body).tag(owner);
        // A null or empty token means no Authorization header even when withToken is true.
        if (withToken && !TextUtils.isEmpty(GlobalParams.token)) {
            builder.header("Authorization", ConstantValues.TOKEN_STRING + GlobalParams.token);
        }
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    // header() replaces any header of the same name, so a caller-supplied
                    // Authorization overrides the token set above.
                    builder.header(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        // Reset before each request, so an OnResponse reused for a retry starts out successful
        // again; only deliver turns it false.
        callback.setSuccess(true);
        // onStart runs inline when send is called on the main thread, and otherwise it is posted
        // before the call is enqueued; either way it reaches the main queue before deliver's post,
        // so onStart comes before the result.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        final Call call = client().newCall(builder.build());
        // The final URL, query parameters included, so that onFailed reports what was actually
        // requested.
        final String requestUrl = httpUrl.toString();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                // The exception message may be null, and String.valueOf turns that into the text
                // null.
                deliver(call, requestUrl, callback, -1, String.valueOf(e.getMessage()), false);
            }

            @Override
            public void onResponse(Call doneCall, Response response) {
                try {
                    // The body is read here on OkHttp's thread, so the main thread gets only the
                    // finished string; a read error takes the onFailure path with code -1.
                    String text = response.body() == null ? "" : response.body().string();
                    // isSuccessful means a 2xx code; a 404 with a body goes to the failure branch
                    // with code 404 and that body.
                    deliver(call, requestUrl, callback, response.code(), text, response.isSuccessful());
                } catch (IOException e) {
                    onFailure(doneCall, e);
                }
            }
        });
    }

    /**
     * On success analyseResult then onSuccess; otherwise onErrorMsgBody (for a server answer) and
     * onFailed(code, message or body, url) with isSuccess() false. onCompleted always comes last.
     * Nothing is delivered for a cancelled call.
     */
    private static <T> void deliver(final Call call, final String url, final OnResponse<T> callback,
                                    final int code, final String text, final boolean ok) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // This check runs on the main thread, so a cancel issued after the reply arrived
                // but before this runnable runs still suppresses every callback, onCompleted
                // included.
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (ok) {
                    T result = null;
                    // A separate flag is needed because analyseResult may return null as a valid
                    // result; keeping onSuccess outside the try means an exception thrown by
                    // onSuccess itself is not reported through onFailed.
                    boolean parsed = false;
                    try {
                        result = callback.analyseResult(text);
                        parsed = true;
                    } catch (RuntimeException e) {
                        callback.setSuccess(false);
                        // A 2xx answer that fails to parse reports its real status code and the
                        // exception message, and skips onErrorMsgBody.
                        callback.onFailed(code, String.valueOf(e.getMessage()), url);
                    }
                    if (parsed) {
                        callback.onSuccess(result);
                    }
                } else {
                    callback.setSuccess(false);
                    // For example, a timeout gives onFailed(-1, message, url) alone, while a 500
                    // reply gives onErrorMsgBody(body) and then onFailed(500, body, url).
                    if (code > 0) {
                        callback.onErrorMsgBody(text);
                    }
                    callback.onFailed(code, text, url);
                }
                callback.onCompleted();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // When already on the main thread the runnable runs before runOnMain returns; from any
        // other thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * Saves url to dir/name. start runs on the main thread, update on the download thread and
     * onFail on the main thread. speed is in KB/s.
     */
    public static void download(String url, Object owner, final String dir, final String name,
                                final DownloaderListener listener) {
        // start is delivered before the URL is even checked, so a bad URL still gets start
        // followed by onFail.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.start();
            }
        });
        HttpUrl httpUrl = HttpUrl.parse(fullUrl(url));
        if (httpUrl == null) {
            downloadFailed(null, listener, new IOException("bad url " + url));
            return;
        }
        // A plain GET without an Authorization header, tagged with owner so cancel can stop it; it
        // goes through the shared client and so carries the stored cookies.
        final Call call = client().newCall(new Request.Builder().url(httpUrl).tag(owner).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                downloadFailed(call, listener, e);
            }

            @Override
            public void onResponse(Call doneCall, Response response) {
                // A non-2xx reply closes the response at once and reports HTTP plus the code,
                // without creating the file.
                if (!response.isSuccessful()) {
                    response.close();
                    downloadFailed(call, listener, new IOException("HTTP " + response.code()));
                    return;
                }
                // contentLength is -1 when the server sends no length, and that -1 is passed on as
                // the total.
                long total = response.body().contentLength();
                long read = 0;
                long begin = SystemClock.elapsedRealtime();
                File file = new File(dir, name);
                // Missing parent directories are created, and FileOutputStream overwrites an
                // existing file of the same name.
                file.getParentFile().mkdirs();
                InputStream in = response.body().byteStream();
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        read += count;
                        // Bytes per millisecond, which is about KB/s: 512,000 bytes after 1,000 ms
                        // gives 512.0; Math.max(1, …) keeps a first read within the same
                        // millisecond from dividing by zero and yielding Infinity.
                        listener.update(read, total, read / (double) Math.max(1, SystemClock.elapsedRealtime() - begin), false);
                    }
                    // Closed here so that an error while closing still goes to onFail; out is then
                    // nulled so finally does not close it a second time.
                    out.close();
                    out = null;
                } catch (IOException e) {
                    // A cancel during the read surfaces here as an IOException, but downloadFailed
                    // drops it because the call is cancelled.
                    downloadFailed(call, listener, e);
                    return;
                } finally {
                    // Runs before the final update, so the connection is released whether the copy
                    // worked or failed.
                    response.close();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // The closing call with done true comes from the download thread after the file is
                // closed; the listener has no other success callback.
                listener.update(read, total, read / (double) Math.max(1, SystemClock.elapsedRealtime() - begin), true);
            }
        });
    }

    private static void downloadFailed(final Call call, final DownloaderListener listener, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A null call, meaning a bad URL, is always reported; a cancelled call never is.
                if (call == null || !call.isCanceled()) {
                    listener.onFail(e);
                }
            }
        });
    }

    /**
     * Cancels every request and download tagged with owner; their callbacks are not called.
     */
    public static void cancel(Object owner) {
        if (owner == null || client == null) {
            return;
        }
        // Both queues are scanned because the dispatcher keeps waiting and running calls apart;
        // tags are compared with ==, so the same owner object must be passed. OkHttpDownloader
        // uses its own client and is not reached here.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag() == owner) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag() == owner) {
                call.cancel();
            }
        }
    }

    /**
     * The Cookie header value for url: stored cookies, plus the Django language when the device
     * language is Chinese.
     */
    public static String cookieHeader(Context context, String url) {
        String cookies = CookieManager.getInstance().getCookie(fullUrl(url));
        StringBuilder header = new StringBuilder(cookies == null ? "" : cookies);
        // Only the language code is checked, so every Chinese locale adds the zh_CN pair: stored
        // a=1 gives a=1; django_language=zh_CN, and no stored cookies gives the language pair
        // alone.
        if ("zh".equals(context.getResources().getConfiguration().locale.getLanguage())) {
            header.append(header.length() > 0 ? "; " : "").append("django_language=zh_CN");
        }
        return header.toString();
    }

    /**
     * The qiniu upload manager: the default one, or one that uploads to
     * ConstantValues.DEBUG_API_HOST when that is set.
     */
    public static UploadManager uploadManager() {
        String host = ConstantValues.DEBUG_API_HOST;
        // A null or empty host keeps the uploader's default setup.
        if (TextUtils.isEmpty(host)) {
            return new UploadManager();
        }
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host.substring(host.indexOf("://") + 3)}))
                .useHttps(host.startsWith("https://"))
                .build());
    }

    /**
     * Logs each request's method, URL and response code.
     */
    public static class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // Logged after proceed so the response code is known; a request whose proceed throws
            // is not logged.
            Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
            return response;
        }
    }

    public interface DownloaderListener {
        void start();

        /**
         * contentLength is -1 when the server gives no length; done is true only on the last call,
         * after the file is closed.
         */
        void update(long bytesRead, long contentLength, double speed, boolean done);

        void onFail(Exception e);
    }

    /**
     * Only analyseResult must be overridden; the other hooks do nothing by default except
     * onFailed, which logs a warning.
     */
    public abstract static class OnResponse<T> {
        /**
         * Starts true; send resets it to true and deliver sets it false before onFailed, so
         * onFailed and onCompleted can read it to tell the outcome.
         */
        private boolean success = true;

        public void onStart() {
        }

        /**
         * Turns the response body into the result given to onSuccess; runs on the main thread.
         * An exception here counts as a failure.
         */
        public abstract T analyseResult(String result);

        public void onSuccess(T result) {
        }

        public void onCompleted() {
        }

        /**
         * code is the HTTP status, or -1 when no answer came; message is the server's body or the
         * error text; url is the request URL.
         */
        public void onFailed(int code, String message, String url) {
            // An override that still wants this log line must call super.
            Log.w(TAG, "failed " + code + " " + url + " " + message);
        }

        /**
         * The body of a non-2xx answer, before onFailed.
         */
        public void onErrorMsgBody(String body) {
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
