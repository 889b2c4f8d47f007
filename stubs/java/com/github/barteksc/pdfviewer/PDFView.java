// Stand-in for android-pdf-viewer 2.x (com.github.barteksc:android-pdf-viewer): shows one page of a PDF file at a time,
// rendered to the view's width with the platform's PdfRenderer; a fling turns the page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class PDFView extends View {
    private PdfRenderer renderer;
    private Bitmap page;
    private int current;
    private boolean swipe = true;
    private OnPageChangeListener pageChangeListener;
    private OnDrawListener drawListener;
    private final GestureDetector gestures;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (swipe && renderer != null) {
                    // android-pdf-viewer lays all pages out for continuous scrolling with zoom;
                    // here a fling of either axis only steps one page, so up or left moves
                    // forward.
                    float v = Math.abs(vy) > Math.abs(vx) ? vy : vx;
                    showPage(v < 0 ? current + 1 : current - 1);
                }
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean enableSwipe = true;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private OnDrawListener onDraw;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            onDraw = listener;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        /** Opens the file, reports its page count and shows the default page. */
        public void load() {
            recycle();
            swipe = enableSwipe;
            pageChangeListener = onPageChange;
            drawListener = onDraw;
            try {
                // The file opens synchronously on the calling thread. android-pdf-viewer decodes
                // in a background task and reports failure to an error listener, which this
                // Configurator has none of, so a file that will not open is only logged and leaves
                // the view blank.
                renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (Exception e) {
                Log.e("PDFView", "cannot open " + file, e);
                return;
            }
            if (onLoad != null) {
                onLoad.loadComplete(renderer.getPageCount());
            }
            current = -1;
            showPage(defaultPage);
        }
    }

    private void showPage(int index) {
        int count = renderer.getPageCount();
        index = Math.max(0, Math.min(count - 1, index));
        if (count == 0 || (index == current && page != null && page.getWidth() == getWidth())) {
            return;
        }
        PdfRenderer.Page p = renderer.openPage(index);
        int w = getWidth() > 0 ? getWidth() : p.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(w, Math.max(1, w * p.getHeight() / p.getWidth()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        p.close();
        page = bitmap;
        boolean changed = index != current;
        current = index;
        if (changed && pageChangeListener != null) {
            pageChangeListener.onPageChanged(index, count);
        }
        invalidate();
    }

    private void recycle() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        page = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null && w > 0) {
            showPage(current);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / page.getWidth(), (float) getHeight() / page.getHeight());
        float w = page.getWidth() * scale;
        float h = page.getHeight() * scale;
        canvas.save();
        canvas.translate((getWidth() - w) / 2, (getHeight() - h) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(page, 0, 0, null);
        canvas.restore();
        // The canvas is restored before this call, so the listener draws in view coordinates with
        // the page's scaled size. android-pdf-viewer translates the canvas to the page first.
        if (drawListener != null) {
            drawListener.onLayerDrawn(canvas, w, h, current);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }
}
