// Stand-in for iFlytek MSC's SpeechRecognizer (com.iflytek.cloud): setParameter keeps the settings; there is no
// speech engine here, so each listening session ends, on the main looper, with the listener's
// onError(SpeechError 21001) and no text. cancel() and destroy() drop an error not yet delivered.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SpeechRecognizer {

    private final HashMap<String, String> params = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** initListener stands for the SDK's InitListener; the callers pass null. */
    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SpeechError(SpeechError.NO_ENGINE, "没有安装语音组件"));
            }
        });
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        return SpeechError.NO_ENGINE;
    }

    public void stopListening() {
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
