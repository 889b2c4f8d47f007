/*
 * Builds the MagicIndicator tab strip for a list of type names tied to a ViewPager. Each title
 * fades between grey and dark text, takes an equal share of the screen width, and moves the pager
 * to its page when tapped. Under the selected title it draws a thin, fixed-width underline with
 * rounded ends.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draralia.teacher.china.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * One title per type name with an underline; tapping a title moves the pager to that page.
 */
public class TypeIndicatorAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<String> list;
    private ViewPager viewPager;

    public TypeIndicatorAdapter(Context context, List<String> list, ViewPager viewPager) {
        this.context = context;
        this.list = list;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list shows no titles.
        return list == null ? 0 : list.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setText(list.get(index));
        titleView.setTextSize(16);
        titleView.setNormalColor(context.getResources().getColor(R.color.color_999999));
        titleView.setSelectedColor(context.getResources().getColor(R.color.color_333333));
        // Titles split the screen width evenly: a 1080 px wide screen with 3 types gives 360 px
        // per title.
        titleView.setWidth(context.getResources().getDisplayMetrics().widthPixels / list.size());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is final so the listener keeps the position this title was built for.
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the width set below instead of the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Sizes are converted from dp to pixels: at density 3.0 the line is 6 px high and 108 px
        // wide. A 1 dp radius is half the 2 dp height, which rounds the ends fully.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 36));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        indicator.setColors(context.getResources().getColor(R.color.leave_refuse));
        return indicator;
    }
}
