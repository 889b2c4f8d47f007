/*
 * Grid view that always measures its height against a nearly unlimited bound, so it expands to the
 * full height of all its rows instead of scrolling inside a fixed height.
 */
package com.draralia.teacher.china.module.healthtest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CantScrollGridView extends GridView {
    public CantScrollGridView(Context context) {
        super(context);
    }

    public CantScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CantScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside the bits a MeasureSpec leaves for size,
        // because its top two bits hold the mode.
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);//MeasureSpec.AT_MOST 至多模式，高度几乎不受限制，使全部内容展开显示。
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
    }
}
