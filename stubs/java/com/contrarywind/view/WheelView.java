// Stand-in for Android-PickerView's wheelview 4.1.0 (com.contrarywind:wheelview): WheelView, here a platform
// NumberPicker showing the adapter's items (numbers two-digit, then the label); the current item is its index.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends NumberPicker {
    public enum DividerType { FILL, WRAP, NULL }

    private WheelAdapter adapter;
    private String label;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        String[] items = new String[Math.max(adapter.getItemsCount(), 1)];
        items[0] = "";
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            Object item = adapter.getItem(i);
            // The label is baked into every row's text, so setLabel takes effect only at the next
            // setAdapter; WheelView draws it live, by default once beside the centre item.
            items[i] = (item instanceof Integer ? String.format("%02d", item) : String.valueOf(item)) + (label == null ? "" : label);
        }
        int current = Math.min(getValue(), items.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setValue(current);
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public final int getCurrentItem() {
        return getValue();
    }

    public void setCanScroll(boolean canScroll) {
        setEnabled(canScroll);
    }

    /** A NumberPicker always shows three rows. */
    public void setItemCount(int visibleCount) {
    }

    /**
     * Ignored here; WheelView changes how its divider lines are drawn.
     */
    public void setDividerType(DividerType dividerType) {
    }
}
