package com.draralia.teacher.china.view.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.draralia.teacher.china.util.FontHelper;

/**
 * Text of a portfolio template: takes its colour as a "#RRGGBB" string and its font as an asset
 * path, and shrinks the text below the size it was given until it fits the view's box.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_SIZE = 8;
    private float maxSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize = getTextSize();
    }

    public void setTextColorString(String color) {
        if (TextUtils.isEmpty(color)) return;
        try {
            setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** Font by asset path (as FontHelper names them); an unknown or empty path keeps the font. */
    public void setTypeface(String fontPath) {
        if (TextUtils.isEmpty(fontPath)) return;
        Typeface typeface = FontHelper.getTypeface(fontPath);
        if (typeface != null) setTypeface(typeface);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxSize = getTextSize();
        fit(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth(), getHeight());
    }

    private void fit(int w, int h) {
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        if (maxSize <= 0 || width <= 0 || height <= 0 || TextUtils.isEmpty(getText())) return;
        TextPaint paint = new TextPaint(getPaint());
        float size = maxSize;
        while (size > MIN_SIZE) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
            if (layout.getHeight() <= height) break;
            size -= 1;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
