// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView): an ImageView that pinch-zooms,
// double-tap-zooms and pans its drawable, and reports taps and matrix changes.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Pinch, drag and double tap move the drawable through a zoom matrix kept on top of the scale-type
 * fit; unlike the library, no zoom step is animated, and a drag does not fling on after the finger
 * lifts.
 */
public class PhotoView extends ImageView {
    private Matrix base;
    private Matrix supp;
    private Matrix draw;
    // No initializers: ImageView's constructor may set these through the overrides below.
    private ScaleType scaleType;
    private float minScale = 1f;
    private float maxScale = 3f;
    private boolean zoomable = true;
    private OnPhotoTapListener photoTapListener;
    private OnMatrixChangedListener matrixChangeListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        base = new Matrix();
        supp = new Matrix();
        draw = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float f = d.getScaleFactor();
                float s = getScale();
                if ((s < maxScale || f < 1) && (s > minScale || f > 1)) {
                    supp.postScale(f, f, d.getFocusX(), d.getFocusY());
                    apply();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                disallowParent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress()) {
                    return true;
                }
                RectF before = getDisplayRect();
                supp.postTranslate(-dx, -dy);
                apply();
                RectF after = getDisplayRect();
                // At an edge a sideways drag goes to the parent, e.g. a ViewPager.
                if (before != null && Math.abs(dx) > Math.abs(dy) && before.left == after.left) {
                    disallowParent(false);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF r = getDisplayRect();
                if (photoTapListener != null && r != null && r.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - r.left) / r.width(),
                            (e.getY() - r.top) / r.height());
                }
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float s = getScale();
                float mid = (minScale + maxScale) / 2;
                // The middle step is the mean of the minimum and maximum scales, 2 with the
                // defaults here, whereas the library keeps its own medium scale, 1.75 by default.
                setScale(s < mid - 0.01f ? mid : s < maxScale - 0.01f ? maxScale : minScale, e.getX(), e.getY(), true);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    private void disallowParent(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.MATRIX) {
            this.scaleType = scaleType;
            update();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType == null ? ScaleType.FIT_CENTER : scaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        update();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    private int viewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int viewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Fits the drawable by the scale type and drops any zoom. */
    private void update() {
        if (base == null) {
            return;
        }
        base.reset();
        supp.reset();
        Drawable d = getDrawable();
        float vw = viewWidth();
        float vh = viewHeight();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            ScaleType st = getScaleType();
            if (st == ScaleType.CENTER || st == ScaleType.CENTER_CROP || st == ScaleType.CENTER_INSIDE) {
                float s = st == ScaleType.CENTER ? 1f : st == ScaleType.CENTER_CROP ? Math.max(vw / dw, vh / dh)
                        : Math.min(1f, Math.min(vw / dw, vh / dh));
                base.postScale(s, s);
                base.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
            } else {
                base.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh),
                        st == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : st == ScaleType.FIT_START
                                ? Matrix.ScaleToFit.START : st == ScaleType.FIT_END ? Matrix.ScaleToFit.END
                                : Matrix.ScaleToFit.CENTER);
            }
        }
        apply();
    }

    /** Keeps the photo on screen (centred when smaller than the view) and shows it. */
    private void apply() {
        if (base == null) {
            return;
        }
        draw.set(base);
        draw.postConcat(supp);
        RectF r = getDisplayRect();
        if (r != null) {
            float vw = viewWidth();
            float vh = viewHeight();
            float dx = r.width() <= vw ? (vw - r.width()) / 2 - r.left : r.left > 0 ? -r.left : r.right < vw ? vw - r.right : 0;
            float dy = r.height() <= vh ? (vh - r.height()) / 2 - r.top : r.top > 0 ? -r.top : r.bottom < vh ? vh - r.bottom : 0;
            supp.postTranslate(dx, dy);
            draw.set(base);
            draw.postConcat(supp);
        }
        setImageMatrix(draw);
        if (matrixChangeListener != null && r != null) {
            matrixChangeListener.onMatrixChanged(getDisplayRect());
        }
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null || draw == null) {
            return null;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        draw.mapRect(r);
        return r;
    }

    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(draw);
    }

    public float getScale() {
        float[] v = new float[9];
        supp.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    /** Zooms to scale (kept within the minimum and maximum) around the focal point. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // An out-of-range scale is clamped here, where the library throws IllegalArgumentException
        // instead; the animate flag is ignored, so the view jumps straight to the new scale.
        scale = Math.max(minScale, Math.min(maxScale, scale));
        supp.setScale(scale, scale, focalX, focalY);
        apply();
    }

    public void setScale(float scale, boolean animate) {
        setScale(scale, getRight() / 2, getBottom() / 2, animate);
    }

    public float getMinimumScale() {
        return minScale;
    }

    public void setMinimumScale(float minimumScale) {
        minScale = minimumScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }
}
