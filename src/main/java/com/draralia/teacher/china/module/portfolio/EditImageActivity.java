/*
 * Decodes the picture at no more than 2048 px per side, shows it in a CropView scaled so it covers
 * a centred frame of the requested aspect ratio, and lets the user pan it. On save, the frame's
 * rectangle is mapped from view pixels back to bitmap pixels to cut and write a JPEG. The same
 * geometry in view pixels is packed into a Crop, posted as an event and returned as the result.
 * save reads CropView's scale and offsets, so it does nothing until the view has been laid out.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Crop;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfoliov6.event.EditImageEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture for a portfolio photo frame: the frame (width:height) stays in the middle and
 * the picture is dragged under it. "完成" saves the cut to the output path and hands back the crop
 * geometry (shown picture size, frame size, picture offset to the frame) as "cropparams" and as
 * an EditImageEvent.
 */
public class EditImageActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read back in bindFinish and save.
     */
    private static final String FILE_PATH = "file_path";
    private static final String OUTPUT_PATH = "output_path";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";

    private CropView mCropView;

    public static void start(AppCompatActivity activity, String filePath, String outputPath, int requestCode,
                             int width, int height) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra(FILE_PATH, filePath);
        intent.putExtra(OUTPUT_PATH, outputPath);
        intent.putExtra(WIDTH, width);
        intent.putExtra(HEIGHT, height);
        // The caller gets RESULT_OK with a "cropparams" extra only after a successful save; a
        // failed load or back press finishes without setting a result.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the picture's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        String path = getIntent().getStringExtra(FILE_PATH);
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until both sides fit: for 5000x3000, 2 still leaves 2500 too
        // wide, so it becomes 4 and the picture decodes at 1250x750.
        while (options.outWidth / options.inSampleSize > 2048 || options.outHeight / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null for a missing or unreadable file, and the screen then closes.
        if (bitmap == null) {
            showToast("图片加载失败");
            finish();
            return;
        }
        // Missing or non-positive sizes become 1, so the ratio is never zero and never divides by
        // zero.
        mCropView = new CropView(this, bitmap, Math.max(1, getIntent().getIntExtra(WIDTH, 1)),
                Math.max(1, getIntent().getIntExtra(HEIGHT, 1)));
        ((FrameLayout) findViewById(R.id.content_frame)).addView(mCropView);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // scale stays 0 until onSizeChanged has run, so a tap before layout does nothing.
        if (mCropView.scale <= 0) {
            return;
        }
        RectF box = mCropView.box;
        float s = mCropView.scale;
        Bitmap source = mCropView.bitmap;
        // A frame corner in view coordinates, minus the picture offset and divided by scale, gives
        // bitmap pixels: with scale 0.5, dx 40 and box.left 60, x is (60 - 40) / 0.5 = 40.
        int x = Math.max(0, Math.round((box.left - mCropView.dx) / s));
        int y = Math.max(0, Math.round((box.top - mCropView.dy) / s));
        // Width and height are capped at what remains of the bitmap past x and y and floored at 1
        // below, so rounding cannot push the cut past the right or bottom edge.
        int w = Math.min(source.getWidth() - x, Math.round(box.width() / s));
        int h = Math.min(source.getHeight() - y, Math.round(box.height() / s));
        // try-with-resources closes the stream even if compress throws; a failed open or write
        // shows a toast and leaves the screen open.
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra(OUTPUT_PATH))) {
            Bitmap.createBitmap(source, x, y, Math.max(1, w), Math.max(1, h)).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            showToast("图片保存失败");
            return;
        }
        JsonObject params = new JsonObject();
        // Values are in view pixels: the shown picture size, the frame size, and the picture's
        // offset from the frame, which is zero or negative because panning keeps the picture over
        // the whole frame.
        params.addProperty("screenWidh", Math.round(source.getWidth() * s));
        params.addProperty("screenHeight", Math.round(source.getHeight() * s));
        params.addProperty("cropWidth", Math.round(box.width()));
        params.addProperty("cropHeight", Math.round(box.height()));
        params.addProperty("topParam", Math.round(mCropView.dy - box.top));
        params.addProperty("leftParam", Math.round(mCropView.dx - box.left));
        // Crop is built from this JsonObject by JsonUtils, so the key names are what carry each
        // value into it.
        Crop crop = JsonUtils.fromJson(params, Crop.class);
        EditImageEvent event = new EditImageEvent();
        event.setCrop(crop);
        // The event and the activity result carry the same Crop object.
        postEvent(event);
        setResult(RESULT_OK, new Intent().putExtra("cropparams", crop));
        finish();
    }

    /**
     * Draws the picture (dx, dy, scale) under a fixed frame of the wanted ratio; dragging moves
     * the picture, which always covers the frame.
     */
    private static class CropView extends View {

        final Bitmap bitmap;
        final RectF box = new RectF();
        final float ratio;
        /**
         * Factor from bitmap pixels to view pixels; 0 until the first layout.
         */
        float scale;
        /**
         * View position of the picture's top-left corner; dy is the vertical counterpart.
         */
        float dx;
        float dy;
        private float lastX;
        private float lastY;
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint shadePaint = new Paint();
        private final RectF dst = new RectF();

        CropView(Context context, Bitmap bitmap, int width, int height) {
            super(context);
            this.bitmap = bitmap;
            ratio = (float) width / height;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(3);
            shadePaint.setColor(0x99000000);
        }

        /**
         * Runs on the first layout and on every resize, recentring the picture and discarding any
         * pan.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The frame takes 90% of the width at the requested ratio, or 90% of the height if
            // that would be too tall: in a 1000x1600 view with ratio 0.5, a width of 900 would
            // need 1800 of height, which is over 1440, so the frame becomes 720x1440.
            float bw = w * 0.9f;
            float bh = bw / ratio;
            if (bh > h * 0.9f) {
                bh = h * 0.9f;
                bw = bh * ratio;
            }
            box.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            // Taking the larger of the two fits makes the picture at least as large as the frame
            // in both directions, so the excess overhangs on one axis.
            scale = Math.max(bw / bitmap.getWidth(), bh / bitmap.getHeight());
            // Centres the picture in the view; the frame is centred too, so it starts centred on
            // the frame.
            dx = (w - bitmap.getWidth() * scale) / 2;
            dy = (h - bitmap.getHeight() * scale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws the scaled picture first, then four shade strips around the frame, then the
            // frame's outline on top.
            dst.set(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale);
            canvas.drawBitmap(bitmap, null, dst, null);
            canvas.drawRect(0, 0, getWidth(), box.top, shadePaint);
            canvas.drawRect(0, box.bottom, getWidth(), getHeight(), shadePaint);
            canvas.drawRect(0, box.top, box.left, box.bottom, shadePaint);
            canvas.drawRect(box.right, box.top, getWidth(), box.bottom, shadePaint);
            canvas.drawRect(box, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Clamps the pan so the picture's left edge stays at or left of the frame's left
                // and its right edge at or right of the frame's right, and likewise vertically,
                // which keeps the frame filled.
                dx = Math.min(box.left, Math.max(box.right - bitmap.getWidth() * scale, dx + event.getX() - lastX));
                dy = Math.min(box.top, Math.max(box.bottom - bitmap.getHeight() * scale, dy + event.getY() - lastY));
                invalidate();
            }
            // Recorded on every event, including DOWN, so the first MOVE measures from the touch
            // point.
            lastX = event.getX();
            lastY = event.getY();
            // Returning true claims the gesture, so MOVE events keep arriving.
            return true;
        }
    }
}
