/*
 * Supplies the titles and the underline indicator for a MagicIndicator CommonNavigator. It makes
 * one tab title for each string in the list and ties each title to the ViewPager page with the
 * same index. The titles share the display width equally, and tapping a title moves the pager to
 * that page. setList swaps in new strings and tells the navigator to rebuild its tabs.
 */
package com.draralia.teacher.china.module.newmoment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.draralia.teacher.china.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyIndicatorAdapter extends CommonNavigatorAdapter {
    private ViewPager viewPager;

    private Context context;

    /**
     * Title strings in page order. Entry i labels pager page i.
     */
    private List<String> list;

    public MyIndicatorAdapter(Context context, List<String> list, ViewPager viewPager) {
        this.context = context;
        this.list = list;
        this.viewPager = viewPager;
    }

    public void setList(List<String> list) {
        this.list = list;
        // Makes the navigator ask getCount and getTitleView again, so the tabs match the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One tab per string. The list has to be non-null for this call.
        return  list.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(list.get(index));
        simplePagerTitleView.setTextSize(16);
        // Unselected tabs use the normal color, and the selected tab uses the same color as the
        // indicator line set in getIndicator.
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.msg_text_color));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.leave_refuse));
        if (list != null && list.size() > 0) {
            simplePagerTitleView.setText(list.get(index));
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            // Reads the raw display width in pixels, so the tabs together fill the whole screen
            // width.
            int width = wm.getDefaultDisplay().getWidth();
            if (list.size() != 0) {
                // Integer division drops any remainder. For example, a 1080 px display with 3
                // titles gives 360 px each, while 7 titles give 154 px each, leaving 2 px unused.
                simplePagerTitleView.setWidth(width / list.size());
            }
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is final, so each listener keeps its own tab's page number.
                    viewPager.setCurrentItem(index);
                }
            });
        }


        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        final LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below instead of stretching it to the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // A radius of 2.5 dp is half the 5 dp line height, so the 8 dp line has fully rounded
        // ends.
        indicator.setRoundRadius(UIUtil.dip2px(context, 2.5));
        indicator.setLineHeight(UIUtil.dip2px(context, 5));
        indicator.setLineWidth(UIUtil.dip2px(context, 8));
        indicator.setColors(context.getResources().getColor(R.color.leave_refuse));
        return indicator;
    }
}
