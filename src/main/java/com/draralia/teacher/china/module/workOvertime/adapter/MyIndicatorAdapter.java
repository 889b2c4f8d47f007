/*
 * Supplies the tabs of a MagicIndicator navigator that drives a ViewPager. There is one
 * ScaleTransitionPagerTitleView per string in the list, each given an equal share of the screen
 * width, plus one line indicator under the selected tab. Clicking a title moves the ViewPager to
 * the page with the same index, so titles and pages must line up. setList swaps the titles and
 * asks the navigator to rebuild.
 */
package com.draralia.teacher.china.module.workOvertime.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.newmoment.ScaleTransitionPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyIndicatorAdapter extends CommonNavigatorAdapter {
    private Context context;
    private List<String> list;
    /**
     * The pager that title clicks switch; it is held for the adapter's whole life.
     */
    private ViewPager viewPager;
    public MyIndicatorAdapter(Context context, List<String> list, ViewPager viewPager) {
        this.context = context;
        this.list = list;
        this.viewPager = viewPager;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null here, since size() is called without a check.
        return list.size();
    }
    @Override
    public IPagerTitleView getTitleView(Context context , final int index) {

        // A new title view is built on every call, with grey normal text and darker text when
        // selected; its text is set from the same index twice.
        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(list.get(index));
        simplePagerTitleView.setTextSize(16);
        //普通颜色
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_999999));
        //选中颜色
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_333333));
        // Width and click handling are set only when the list has entries.
        if(list!=null && list.size()>0){
            simplePagerTitleView.setText(list.get(index));
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Display width is in pixels; for example, 1080 px shared by 3 titles gives each title
            // 360 px.
            int width = wm.getDefaultDisplay().getWidth();
            if(list.size()!=0) {
                //按个数平分
                simplePagerTitleView.setWidth(width / list.size());
            }
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final index is captured, so each title's listener jumps to its own page.
                    viewPager.setCurrentItem(index);
                }
            });
        }
        return simplePagerTitleView;
    }
    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 36dp width set below instead of following the
        // title's width; it is 2dp thick with 1dp rounded corners.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 36));
        indicator.setColors(context.getResources().getColor(R.color.leave_refuse));
        return indicator;
    }

}
