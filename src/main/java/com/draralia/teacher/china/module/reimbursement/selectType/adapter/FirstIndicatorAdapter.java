/*
 * Supplies the top-level tab row of a MagicIndicator navigator, with one colour-changing title per
 * Catergory entry and a line under the selected one. Each title takes an equal share of the screen
 * width. A click moves the bound ViewPager to that index and records the index as the first
 * position on the shared Reimbursement.
 */
package com.draralia.teacher.china.module.reimbursement.selectType.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Catergory;
import com.draralia.teacher.china.model.Reimbursement;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class FirstIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * Source of the titles; getCount reads its size directly, so it must be non-null whenever the
     * navigator asks for the count.
     */
    private List<Catergory> list;
    private Context context;
    private ViewPager viewPager;
    private Reimbursement reimbursement;

    public FirstIndicatorAdapter(Context context, List<Catergory> list,ViewPager viewPager,
                                 Reimbursement reimbursement){
        this.context = context;
        this.list = list;
        this.viewPager = viewPager;
        this.reimbursement = reimbursement;
    }


    /**
     * Replaces the list and calls notifyDataSetChanged so the navigator rebuilds its titles from
     * the new entries.
     */
    public void setList(List<Catergory> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.msg_text_color));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.leave_refuse));
        // Text, width and click handling are set only when the list has entries; otherwise a bare
        // coloured title view is returned.
        if (list!=null&&list.size()>0) {
            colorTransitionPagerTitleView.setText(list.get(index).getTitle());
            colorTransitionPagerTitleView.setTextSize(14);
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            // The display width is split evenly across all titles: a 1080 px wide display with 4
            // categories gives each title 270 px.
            int width = wm.getDefaultDisplay().getWidth();
            if (list.size() != 0)
                colorTransitionPagerTitleView.setWidth(width / list.size());
            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking switches the pager page directly; the index is also stored on the
                    // Reimbursement when one was passed in.
                    viewPager.setCurrentItem(index);
                    if (reimbursement != null)
                        reimbursement.setFirstPosition(index);
                }
            });

        }

        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the line as wide as the title's text content rather than the
        // whole title cell.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        linePagerIndicator.setColors(context.getResources().getColor(R.color.leave_refuse));
        return linePagerIndicator;
    }
}
