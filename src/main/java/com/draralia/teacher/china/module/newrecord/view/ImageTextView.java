/*
 * TextView that, when its text would need more than two lines, cuts the text with an ellipsis and
 * appends an inline image taken from a styled attribute. Each measure pass registers the view as a
 * global layout listener. onGlobalLayout then does the cutting once the width is known and removes
 * the listener again. The image is an ImageSpan laid over a three-character placeholder, and text
 * that already holds an ImageSpan is skipped, so the relayout caused by setText does not cut it a
 * second time.
 */
package com.draralia.teacher.china.module.newrecord.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.util.StringUtil;

public class ImageTextView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener {
    private int resourceId; //图片资源ID
    private  Drawable drawable;   //图片

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        // Index 0 is the first attribute in the ImageTextView styleable; -1 comes back when it is
        // not set, and only a positive id loads a drawable, so without one the text is never
        // changed.
        resourceId = attr.getResourceId(0, -1); //获取属性
        if (resourceId > 0){
            drawable=getResources().getDrawable(resourceId);
        }
        // The TypedArray has to be recycled once its values are read.
        attr.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Registered on every measure so the check runs again after each re-measure;
        // onGlobalLayout unregisters it at the end.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {

        TextPaint textPaint = getPaint();
        int leftPadding = getPaddingLeft();
        int rightPadding = getPaddingRight();
        // The cast applies to getTextSize() before the multiply, so a 20.5px text size reserves 20
        // * 2 = 40px for the image.
        int ms = (int) getPaint().getTextSize() * 2; //图片宽度
        // Line count at the full view width, padding included; fewer than two lines means the text
        // is left alone.
        int lineCount = new StaticLayout(getText(), textPaint, getWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true).getLineCount();//获取行数

        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setMaxLines always requests a layout, whose onMeasure re-adds this listener: only when it changes.
            if (getMaxLines() != 2) setMaxLines(2); //设置行数
            // Two lines of content width minus the image slot: with 300px of content width and ms
            // of 40, width = 300 * 2 - 40 = 560px.
            width = ((getWidth() - (leftPadding + rightPadding)) * getMaxLines()) - ms; //计算需要的宽度
        } else {
            setLines(2); //设置行数
            width = ((getWidth() - (leftPadding + rightPadding)) * getLineCount()) - ms; //计算需要的宽度
        }
        // Text that already carries the image span has been cut before and is left as it is.
        if (!StringUtil.isEmpty(getText().toString().trim()) && lineCount >= 2
                && !(getText() instanceof Spanned
                && ((Spanned) getText()).getSpans(0, getText().length(), ImageSpan.class).length > 0)) { //判断行数

                TextPaint textPaint1 = getPaint();
                Rect bounds = new Rect();
                textPaint1.getTextBounds(getText().toString(), 0, getText().length(), bounds);
                // The text's single-line width is compared with the two-line budget, so the cut
                // only happens when the whole text laid end to end is at least as wide as that
                // budget.
                if (width<=bounds.width()){
                    String text = (String) TextUtils.ellipsize(getText().toString(), getPaint(), width, TextUtils.TruncateAt.END);
                    int len = text.length();

                    int start = len;
                    int end = start + 3;
                    // The three placeholder characters after the ellipsized text, from start to
                    // start + 3, are covered by the ImageSpan and drawn as the image instead of as
                    // letters.
                    SpannableStringBuilder builder = new SpannableStringBuilder(text + "img");
                    if (drawable != null) {
                        // An ImageSpan draws the drawable within its bounds, which start out
                        // empty, so they are set to the intrinsic size first.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        //内容后面添加图片
                        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setText(builder);
                    }
                }


        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // removeOnGlobalLayoutListener exists from API 16 on; older versions only offer
            // removeGlobalOnLayoutListener.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }


}
