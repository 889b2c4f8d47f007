// Stand-in for the ZXing Barcode Scanner client classes (com.google.zxing.client.android, copied into apps as source):
// decodes camera preview frames with ZXing core on a background thread and hands each result to
// the activity's handleDecode(Result, Bitmap). The activity is the app's scanner screen, which
// has the ZXing CaptureActivity's handleDecode and drawViewfinder(); they are called by name so
// this class does not depend on the app's sources. Any message the app sends (its
// R.id.restart_preview) restarts scanning.
package com.google.zxing.client.android.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final int SUCCEEDED = 2;
    private static final int FAILED = 3;
    private final Activity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread thread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private boolean running = true;

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        thread.start();
        decodeHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        Object[] found = null;
        try {
            // Unlike the ZXing client, which crops each frame to the camera manager's framing
            // rectangle before decoding, this stub decodes the whole preview frame.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            found = new Object[]{result, Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888)};
        } catch (Exception ignored) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        obtainMessage(found != null ? SUCCEEDED : FAILED, found).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == SUCCEEDED) {
            Object[] found = (Object[]) msg.obj;
            call("handleDecode", new Class[]{Result.class, Bitmap.class}, found);
        } else if (msg.what == FAILED) {
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        } else {
            restartPreviewAndDecode();
        }
    }

    private void restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        call("drawViewfinder", new Class[0], new Object[0]);
    }

    private void call(String name, Class<?>[] types, Object[] args) {
        try {
            // The ZXing client calls these activity methods directly; here a method that is
            // missing or not public is only logged, while an exception thrown inside it is
            // rethrown unchecked.
            activity.getClass().getMethod(name, types).invoke(activity, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            Log.e("CaptureActivityHandler", name + " failed", e);
        }
    }

    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        thread.quit();
        try {
            thread.join(500);
        } catch (InterruptedException ignored) {
        }
        removeMessages(SUCCEEDED);
        removeMessages(FAILED);
    }
}
