/*
 * Builds one equal-width text tab per page of a ViewPager, titled by the adapter's page titles.
 * Tapping a tab moves the pager to that page. The pager's page-selected callback calls select,
 * which recolours the tabs and redraws a bar under the current tab. notifyDataSetChanged must be
 * called again whenever the adapter's pages change.
 */
package com.draralia.teacher.china.view.pageslidingtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager with the adapter's page titles; tapping a tab shows
 * its page and a line under the tab marks the current page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Colour of the current tab's text and the indicator bar; NORMAL is used for every other tab.
     */
    private static final int SELECTED = 0xFF29B6F6;
    private static final int NORMAL = 0xFF666666;
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int current;
    private float textSizePx;

    /**
     * Kept as a field so the same listener object can be removed when the strip moves to another
     * pager.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the weighted tabs share the full width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // The scroll view would otherwise skip onDraw, and the indicator bar would never be drawn.
        setWillNotDraw(false);
        paint.setColor(SELECTED);
        // The default 14sp is turned into pixels; with a scaled density of 3 this is 42px.
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager keeps it from still driving this strip.
        if (this.pager != null) this.pager.removeOnPageChangeListener(pageListener);
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Tabs are built from the adapter set at this moment; a pager without an adapter leaves
        // the strip empty.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        if (pager == null || pager.getAdapter() == null) return;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // A final copy is needed for the click listener to capture this tab's index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            // Padding is in raw pixels and does not scale with density.
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Rebuilt tabs start in NORMAL colour, so the current page is highlighted again here.
        select(pager.getCurrentItem());
    }

    /** Tab text size in pixels. */
    public void setTextSize(int px) {
        // Stored so tabs built later by notifyDataSetChanged use the same size.
        textSizePx = px;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? SELECTED : NORMAL);
        }
        // Redraws so the indicator moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index with no tab, for example before any tabs exist, and
        // then no bar is drawn.
        View tab = tabs.getChildAt(current);
        if (tab != null) {
            int h = getHeight();
            // A 6-pixel bar along the bottom edge, spanning the tab's left and right in content
            // coordinates, so it scrolls along with the tabs.
            canvas.drawRect(tab.getLeft(), h - 6, tab.getRight(), h, paint);
        }
    }
}
