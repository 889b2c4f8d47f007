/*
 * Call newInstance, setFilePath, setOnCompleteListener, prepare and then startAsync, and call
 * release once the listener has run. prepare opens a MediaExtractor on the path and configures a
 * decoder for the first track whose MIME type starts with "audio/". decode runs through
 * ThreadPool, feeds extractor samples into that codec and collects the non-empty output buffers
 * until the end-of-stream flag. The extractor and codec fields are shared by prepare, the task and
 * release.
 */
package com.draralia.teacher.china.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Decodes an audio file into PCM chunks on a background thread; the listener gets the chunks in
 * order, or null when the file could not be decoded.
 */
public class AudioDecode {

    public interface OnCompleteListener {
        void completed(ArrayList<byte[]> list);
    }

    private String filePath;
    private MediaExtractor extractor;
    private MediaCodec codec;
    private OnCompleteListener listener;

    public static AudioDecode newInstance() {
        return new AudioDecode();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the file's first audio track and its decoder; on failure decoding reports null.
     */
    public void prepare() {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(filePath);
            // Only the first audio track is used; if there is none, codec stays null and decode
            // later reports null.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    codec = MediaCodec.createDecoderByType(mime);
                    // No output surface and no crypto; flag 0 configures a decoder, not an
                    // encoder.
                    codec.configure(format, null, null, 0);
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            LogUtils.d("audio decode prepare failed: " + e.getMessage());
        }
        // Reached on failure or when no audio track exists; a decoder created before a failing
        // step is released so nothing half-configured is kept.
        if (codec != null) {
            codec.release();
        }
        codec = null;
    }

    public void startAsync() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<byte[]> list = decode();
                if (listener != null) {
                    // The listener runs on the thread ThreadPool uses for this task.
                    listener.completed(list);
                }
            }
        });
    }

    private ArrayList<byte[]> decode() {
        if (codec == null) {
            return null;
        }
        ArrayList<byte[]> list = new ArrayList<>();
        try {
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    // Waits at most 10000 microseconds (10 ms) for a free input buffer; a negative
                    // index just skips feeding this round.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        // readSampleData returns a negative size when the track has no more
                        // samples, so an empty buffer with the end-of-stream flag is queued once.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                // Negative results, such as try-again-later or a format change, are ignored and
                // the loop goes round again.
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    byte[] chunk = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(chunk);
                    // Empty buffers, such as a final end-of-stream buffer of size 0, add no chunk.
                    if (chunk.length > 0) {
                        list.add(chunk);
                    }
                    codec.releaseOutputBuffer(out, false);
                    // Only the end-of-stream flag on an output buffer ends the loop and returns
                    // the list.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return list;
                    }
                }
            }
        } catch (RuntimeException e) {
            LogUtils.d("audio decode failed: " + e.getMessage());
            return null;
        }
    }

    public void release() {
        if (codec != null) {
            try {
                codec.release();
            } catch (RuntimeException ignored) {
            }
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
