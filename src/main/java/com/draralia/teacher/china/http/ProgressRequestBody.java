/*
 * Passes the content type, length and bytes of the wrapped body straight through. In writeTo it
 * routes the bytes through a counting sink, so the listener hears the running total after each
 * write.
 */
package com.draralia.teacher.china.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written so far to the listener, on the thread that
 * sends the request.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final ProgressRequestListener listener;

    public ProgressRequestBody(RequestBody body, ProgressRequestListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // This is -1 when the wrapped body does not know its length, and then the done flag is
        // never true.
        final long length = contentLength();
        // Each writeTo call gets a new counting sink, so a retried request counts from zero again;
        // the outer buffer passes data down in chunks, so progress advances per chunk rather than
        // per byte.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onRequestProgress(written, length, written == length);
            }
        });
        body.writeTo(counting);
        // Without this flush the last buffered bytes would stay in counting, reaching neither sink
        // nor the final progress call with done true.
        counting.flush();
    }
}
