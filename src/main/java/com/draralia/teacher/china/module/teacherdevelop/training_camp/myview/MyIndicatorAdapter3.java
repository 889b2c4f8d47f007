/*
 * Supplies tab titles and an underline indicator to a MagicIndicator CommonNavigator, with one
 * title per string in the list. Each title shows its string, switches between the normal and
 * selected colour resources, and on click moves the bound ViewPager to the same index. Because of
 * that, the list order must match the pager's page order. Replacing the list through setList makes
 * the navigator rebuild its tabs.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draralia.teacher.china.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * tab adapter-版本3
 */

public class MyIndicatorAdapter3 extends CommonNavigatorAdapter {
    private List<String> list;
    private Context context;
    private ViewPager viewPager;

    public MyIndicatorAdapter3(Context context, List<String> list, ViewPager viewPager) {
        this.context = context;
        this.list = list;
        this.viewPager = viewPager;
    }

    /**
     * notifyDataSetChanged makes the navigator call getCount and getTitleView again, so the new
     * strings appear in place of the old tabs.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, since the tab count comes straight from its size; an empty
        // list gives no tabs.
        return list.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {


        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(list.get(index));
        simplePagerTitleView.setTextSize(15);

        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FCB642));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Padding is in raw pixels, not dp, so every tab is its text width plus 160 px, whatever
        // the screen density.
        simplePagerTitleView.setPadding(80, 0, 80, 0);
        simplePagerTitleView.setLayoutParams(layoutParams);

        // The click listener is attached only while the list has entries; tapping the title at
        // index i selects pager page i.
        if (list != null && list.size() > 0) {
            simplePagerTitleView.setText(list.get(index));

            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(index);
                }
            });
        }

        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator Indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below rather than the title's width.
        // dip2px converts dp to pixels, so the line is 8 dp wide and 3 dp tall with 1.5 dp rounded
        // ends.
        Indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        Indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
        Indicator.setLineHeight(UIUtil.dip2px(context, 3));
        Indicator.setLineWidth(UIUtil.dip2px(context, 8));
        Indicator.setColors(context.getResources().getColor(R.color.color_FCB642));
        return Indicator;
    }
}
