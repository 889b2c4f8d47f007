/*
 * Supplies tab titles and the underline indicator for a MagicIndicator common navigator linked to
 * a ViewPager. Each title is a SimplePagerTitleView built from the string at its index, and
 * tapping it switches the pager to that index. setList replaces the list and calls
 * notifyDataSetChanged so the navigator asks again for the count and titles. getCount reads the
 * list size directly, so the list must not be null.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.draralia.teacher.china.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyIndicatorAdapter2 extends CommonNavigatorAdapter {

    private Context context;
    private List<String> list;
    /**
     * The pager that title taps switch. It is set once, in the constructor.
     */
    private ViewPager viewPager;

    public MyIndicatorAdapter2(Context context, List<String> datas, ViewPager viewPager) {
        this.context = context;
        this.list = datas;
        this.viewPager = viewPager;
    }

    /**
     * Stores the given list reference and notifies the navigator, which then asks again for the
     * count and the title views.
     */
    public void setList(List<String> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the list passed to the constructor or to setList is null.
        return list.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(list.get(index));
        simplePagerTitleView.setTextSize(15);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(
                R.color.title_bg_color_dev));
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Padding is in raw pixels, 80 on each side. Unlike the indicator sizes, it is not
        // converted from dp.
        simplePagerTitleView.setPadding(80, 0, 80, 0);
        simplePagerTitleView.setLayoutParams(linearParams);
        // The list was already read at the top of this method, so in practice this check only
        // guards the text reset and the click listener.
        if (null != list && list.size() > 0) {
            simplePagerTitleView.setText(list.get(index));

            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is final so the anonymous listener can capture it.
                    viewPager.setCurrentItem(index);
                }
            });
        }

        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below (8 dp) instead of matching the
        // title width. The 1.5 dp radius rounds its ends and the 3 dp height sets its thickness.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setRoundRadius(UIUtil.dip2px(context, 1.5D));
        indicator.setLineHeight(UIUtil.dip2px(context, 3.0D));
        indicator.setLineWidth(UIUtil.dip2px(context, 8.0D));
        indicator.setColors(context.getResources().getColor(R.color.title_bg_color_dev));
        return indicator;
    }
}
