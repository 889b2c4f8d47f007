/*
 * Keeps a picture's placement as a centre point, an angle and a scale. One Matrix is rebuilt from
 * these before each draw and each touch down, so drawing and hit tests agree. A touch down picks
 * one mode by hit-testing the controls and then the picture. Moves then change the centre, or the
 * angle and scale, and the lift hands the result to the listener that fits the mode.
 * TouchViewStatus carries the placement out and back in, with the size stored as the shown width
 * and height.
 */
package com.draralia.teacher.china.view.singletouchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.draralia.teacher.china.util.FontHelper;

/**
 * A picture (photo or rendered text) on a portfolio page that can be dragged, and turned and
 * resized with the control at its lower right corner. The view covers its container and draws
 * the picture around its centre point; touches outside the picture pass through. While selected
 * it shows a frame, a delete control (upper left) and an edit control (upper right), each of which
 * hideIcon can remove.
 */
public class SingleTouchView extends android.view.View {

    /** Where a view sits: id, angle, scale, centre and shown size, plus the picture's uri. */
    public static class TouchViewStatus {
        private long id;
        private float degree;
        private float scale;
        private float centerX;
        private float centerY;
        /**
         * These hold the shown size in pixels, not the bitmap's own size.
         */
        private float width;
        private float height;
        private String mUri;

        public TouchViewStatus(long id, float degree, float scale, float centerX, float centerY, float width, float height) {
            this.id = id;
            this.degree = degree;
            this.scale = scale;
            this.centerX = centerX;
            this.centerY = centerY;
            this.width = width;
            this.height = height;
        }

        public long getId() {
            return id;
        }

        public String getmUri() {
            return mUri;
        }

        public void setmUri(String mUri) {
            this.mUri = mUri;
        }
    }

    /**
     * The gesture in progress; it is chosen on ACTION_DOWN and cleared on lift or cancel.
     */
    private static final int NONE = 0, DRAG = 1, ROTATE = 2, DELETE = 3, EDIT = 4;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float controlRadius;
    private final int frameWidth;
    /**
     * Stays null until set or dragged; until then getCenterPoint falls back to the parent's
     * middle.
     */
    private PointF center;
    private float degree;
    private float scale = 1f;
    private boolean borderShown = true;
    private boolean hideDelete, hideControl, hideEdit;
    private long mId;
    private int type;
    private String uri;
    private String content;
    private String color;
    private Typeface font;
    private OnMoveListener onMoveListener;
    private OnContentClickListener onContentClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    private OnEditClickListener onEditClickListener;
    private int mode;
    /**
     * Set when the current gesture changed the placement, which turns the lift into a move report
     * instead of a tap.
     */
    private boolean moved;
    /**
     * Holds the finger position of the previous event, plus the angle, distance, degree and scale
     * at the start of a turn/resize.
     */
    private float lastX, lastY, startAngle, startDistance, startDegree, startScale;

    public SingleTouchView(Context context, Bitmap bitmap) {
        this(context, bitmap, null);
    }

    public SingleTouchView(Context context, Bitmap bitmap, TouchViewStatus status) {
        super(context);
        this.bitmap = bitmap;
        float density = context.getResources().getDisplayMetrics().density;
        // Controls are 12 dp in radius. The frame is 2 dp but never less than 1 px.
        controlRadius = 12 * density;
        frameWidth = Math.max(1, (int) (2 * density));
        if (status != null) {
            mId = status.id;
            degree = status.degree;
            center = new PointF(status.centerX, status.centerY);
            scale = status.scale;
            // A stored shown width is turned back into a scale: a 200 px bitmap with width 300 and
            // scale 1 gets scale 1.5.
            if (status.width > 0 && bitmap.getWidth() > 0) scale *= status.width / bitmap.getWidth();
            uri = status.mUri;
        }
    }

    public void setOnMoveListener(OnMoveListener listener) {
        onMoveListener = listener;
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        onContentClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        onDeleteClickListener = listener;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        onEditClickListener = listener;
    }

    public TouchViewStatus getTouchViewStatus() {
        PointF c = getCenterPoint();
        // Scale is stored as 1 because the shown width and height already include it.
        TouchViewStatus status = new TouchViewStatus(mId, degree, 1, c.x, c.y, getmBitmapWidth(), getmBitmapHeight());
        status.setmUri(uri);
        return status;
    }

    public PointF getCenterPoint() {
        // The parent's middle is used, or the bitmap's middle before attachment. This is not
        // stored, so it follows the parent's size until a centre is set.
        if (center == null) {
            ViewGroup parent = (ViewGroup) getParent();
            return parent == null ? new PointF(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f)
                    : new PointF(parent.getWidth() / 2f, parent.getHeight() / 2f);
        }
        return center;
    }

    public void setCenterPoint(PointF center) {
        this.center = center;
        invalidate();
    }

    /** Swaps the picture, keeping the shown width. */
    public void setImageBitmap(Bitmap bitmap) {
        // The new scale keeps the shown width: if 300 px is shown and the new bitmap is 600 px
        // wide, the scale becomes 0.5.
        if (bitmap.getWidth() > 0) scale = getmBitmapWidth() / bitmap.getWidth();
        this.bitmap = bitmap;
        invalidate();
    }

    /** Hides (true) or shows the delete, turn/resize and edit controls. */
    public void hideIcon(boolean hideDelete, boolean hideControl, boolean hideEdit) {
        this.hideDelete = hideDelete;
        this.hideControl = hideControl;
        this.hideEdit = hideEdit;
        invalidate();
    }

    public float getImageDegree() {
        return degree;
    }

    public float getImageScale() {
        return scale;
    }

    /** Shown width of the picture. */
    public float getmBitmapWidth() {
        return bitmap.getWidth() * scale;
    }

    public float getmBitmapHeight() {
        return bitmap.getHeight() * scale;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public void showBorder() {
        borderShown = true;
        invalidate();
    }

    public void hideBorder() {
        borderShown = false;
        invalidate();
    }

    public void setmId(long id) {
        mId = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    /** The font's asset path, or null. */
    public String getFont() {
        // FontHelper maps the Typeface to a name, so onEdit receives both the Typeface and the
        // name.
        return font == null ? null : FontHelper.getName(font);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, so the view covers its container.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    private void updateMatrix() {
        PointF c = getCenterPoint();
        // The order matters: move the bitmap's middle to the origin, scale and rotate about it,
        // then move it to the centre point, so turning and resizing pivot on the centre.
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        matrix.postTranslate(c.x, c.y);
    }

    /** Corners of the picture in view coordinates: upper left, upper right, lower right. */
    private float[] corners() {
        // Returns x,y pairs: p[0..1] upper left, p[2..3] upper right, p[4..5] lower right, p[6..7]
        // lower left.
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!borderShown) return;
        float[] p = corners();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(frameWidth);
        paint.setColor(Color.WHITE);
        // Each pass draws one edge. The modulo wraps the last edge from the lower left back to the
        // upper left.
        for (int i = 0; i < 8; i += 2) canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        paint.setStyle(Paint.Style.FILL);
        if (!hideDelete) {
            paint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], controlRadius, paint);
        }
        if (!hideControl) {
            paint.setColor(0xFF29B6F6);
            canvas.drawCircle(p[4], p[5], controlRadius, paint);
        }
        if (!hideEdit) {
            paint.setColor(0xFF4CAF50);
            canvas.drawCircle(p[2], p[3], controlRadius, paint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // The hit area is 1.5 times the drawn radius, i.e. 18 dp from the corner.
        return Math.hypot(x - px, y - py) <= controlRadius * 1.5;
    }

    private boolean inside(float x, float y) {
        // Mapping the touch through the inverse matrix gives bitmap coordinates, so the test
        // follows the rotation rather than an upright box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Rebuilt here so the hit tests use the current placement.
                updateMatrix();
                float[] p = corners();
                moved = false;
                // Controls are tested before the picture, in the order delete, edit, then
                // turn/resize. A corner touch therefore takes the control. Hidden controls and an
                // unselected view never match.
                if (borderShown && !hideDelete && near(x, y, p[0], p[1])) {
                    mode = DELETE;
                } else if (borderShown && !hideEdit && near(x, y, p[2], p[3])) {
                    mode = EDIT;
                } else if (borderShown && !hideControl && near(x, y, p[4], p[5])) {
                    mode = ROTATE;
                    PointF c = getCenterPoint();
                    startAngle = (float) Math.toDegrees(Math.atan2(y - c.y, x - c.x));
                    startDistance = (float) Math.hypot(x - c.x, y - c.y);
                    startDegree = degree;
                    startScale = scale;
                } else if (inside(x, y)) {
                    mode = DRAG;
                } else {
                    mode = NONE;
                    // Returning false passes the touch to the views beneath.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    PointF c = getCenterPoint();
                    // The centre shifts by the finger's movement since the previous event.
                    center = new PointF(c.x + x - lastX, c.y + y - lastY);
                    moved |= Math.hypot(x - lastX, y - lastY) > 0;
                } else if (mode == ROTATE) {
                    PointF c = getCenterPoint();
                    // Turns by the change in the finger's angle about the centre and resizes by
                    // the change in its distance. Starting 100 px out at scale 1, a finger 150 px
                    // out gives scale 1.5. The scale never drops below 0.2.
                    degree = startDegree + (float) Math.toDegrees(Math.atan2(y - c.y, x - c.x)) - startAngle;
                    if (startDistance > 0) scale = Math.max(0.2f, startScale * (float) Math.hypot(x - c.x, y - c.y) / startDistance);
                    moved = true;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Runs before mode is cleared, since onUp reads mode.
                onUp();
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports nothing.
                mode = NONE;
                return true;
        }
        return false;
    }

    private void onUp() {
        if (mode == DELETE) {
            // The view removes itself from its parent before telling the listener.
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            if (onDeleteClickListener != null) onDeleteClickListener.onDelete(type, mId);
        } else if (mode == EDIT) {
            if (onEditClickListener != null) onEditClickListener.onEdit(mId, content, color, font, getFont());
        } else if (moved) {
            if (onMoveListener != null) onMoveListener.onMove(mId, getTouchViewStatus());
        } else if (mode == DRAG && onContentClickListener != null) {
            onContentClickListener.onContentClick(content, color, font);
            // borderShown decides which of the two calls follows.
            if (borderShown) {
                onContentClickListener.onContentClick(type, mId);
            } else {
                onContentClickListener.onContentClickNoBorder(mId);
            }
        }
    }
}
