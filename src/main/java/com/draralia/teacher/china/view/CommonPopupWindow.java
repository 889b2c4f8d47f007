package com.draralia.teacher.china.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup built from a layout; subclasses find its views in initView and wire them in initEvent.
 * It is placed next to an anchor view as a LayoutGravity says.
 */
public abstract class CommonPopupWindow extends PopupWindow {

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        super(LayoutInflater.from(context).inflate(layoutRes, null), width, height, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        initView();
        initEvent();
    }

    protected abstract void initView();

    protected void initEvent() {
    }

    public void disMiss() {
        dismiss();
    }

    /** Below the anchor, centred on it, moved down by yOffset pixels. */
    public void showCenter(View anchor, int yOffset) {
        showBashOfAnchor(anchor, new LayoutGravity(LayoutGravity.CENTER_HORI | LayoutGravity.TO_BOTTOM), 0, yOffset);
    }

    /** Placed as the gravity says, moved right by xOffset pixels. */
    public void showCenterOfBottom(View anchor, LayoutGravity gravity, int xOffset) {
        showBashOfAnchor(anchor, gravity, xOffset, 0);
    }

    /** Placed as the gravity says, moved by the given pixels. */
    public void showBashOfAnchor(View anchor, LayoutGravity gravity, int xOffset, int yOffset) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] offset = gravity.getOffset(anchor, getContentView().getMeasuredWidth(), getContentView().getMeasuredHeight());
        showAsDropDown(anchor, offset[0] + xOffset, offset[1] + yOffset);
    }

    /**
     * Where the popup goes relative to its anchor: a horizontal flag (ALIGN_LEFT, ALIGN_RIGHT,
     * TO_LEFT, TO_RIGHT, CENTER_HORI) or'ed with a vertical one (ALIGN_ABOVE, ALIGN_BOTTOM,
     * TO_ABOVE, TO_BOTTOM, CENTER_VERT); 129 is below and left-aligned, 384 below and centred.
     */
    public static class LayoutGravity {
        public static final int ALIGN_LEFT = 0x1;
        public static final int ALIGN_ABOVE = 0x2;
        public static final int ALIGN_RIGHT = 0x4;
        public static final int ALIGN_BOTTOM = 0x8;
        public static final int TO_LEFT = 0x10;
        public static final int TO_ABOVE = 0x20;
        public static final int TO_RIGHT = 0x40;
        public static final int TO_BOTTOM = 0x80;
        public static final int CENTER_HORI = 0x100;
        public static final int CENTER_VERT = 0x200;

        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        /** Offsets from the anchor's bottom left corner, as PopupWindow.showAsDropDown takes them. */
        int[] getOffset(View anchor, int width, int height) {
            int aw = anchor.getWidth(), ah = anchor.getHeight();
            int x = 0, y = 0;
            if ((layoutGravity & ALIGN_RIGHT) != 0) x = aw - width;
            if ((layoutGravity & TO_LEFT) != 0) x = -width;
            if ((layoutGravity & TO_RIGHT) != 0) x = aw;
            if ((layoutGravity & CENTER_HORI) != 0) x = (aw - width) / 2;
            if ((layoutGravity & ALIGN_ABOVE) != 0) y = -ah;
            if ((layoutGravity & ALIGN_BOTTOM) != 0) y = -height;
            if ((layoutGravity & TO_ABOVE) != 0) y = -ah - height;
            if ((layoutGravity & CENTER_VERT) != 0) y = -(ah + height) / 2;
            return new int[]{x, y};
        }
    }
}
