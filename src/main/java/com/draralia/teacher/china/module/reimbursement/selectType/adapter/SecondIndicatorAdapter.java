/*
 * Supplies the second-level tab row inside FirstFragment, with one title per ReimburseCategory,
 * each an equal share of the screen width. A title click turns the ViewPager to that index and
 * stores it as the second position on the Reimbursement. FirstFragment later reads that same value
 * to pick its starting page. The line indicator's colour and its background both come from one
 * light colour resource.
 */
package com.draralia.teacher.china.module.reimbursement.selectType.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ReimburseCategory;
import com.draralia.teacher.china.model.Reimbursement;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SecondIndicatorAdapter extends CommonNavigatorAdapter {

    private List<ReimburseCategory> list;
    private Context context;
    private ViewPager viewPager;
    private Reimbursement reimbursement;

    public SecondIndicatorAdapter(Context context, List<ReimburseCategory> list, ViewPager viewPager,
                                  Reimbursement reimbursement){
        this.context = context;
        this.list = list;
        this.viewPager = viewPager;
        this.reimbursement = reimbursement;
    }


    /**
     * Only replaces the reference and does not call notifyDataSetChanged, so the navigator shows
     * new titles only after it is notified some other way.
     */
    public void setList(List<ReimburseCategory> list) {
        this.list = list;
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
        // Text, width and click handling are applied only for a non-empty list, which also keeps
        // the width division below from dividing by zero.
        if (list!=null && list.size()>0) {
            colorTransitionPagerTitleView.setText(list.get(index).getTitle());
            // Slightly smaller text than the 14 used in the top-level row.
            colorTransitionPagerTitleView.setTextSize(13);
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The display width is split evenly: a 720 px wide display across 3 categories gives
            // each title 240 px.
            colorTransitionPagerTitleView.setWidth(width/list.size());
            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Turns the pager to the tapped page, then records the index as the second
                    // position when a Reimbursement is present.
                    viewPager.setCurrentItem(index);
                    if (reimbursement != null)
                        reimbursement.setSecondPosition(index);
                }
            });

        }

        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // The line colour and the indicator background use the same colour resource.
        linePagerIndicator.setColors(context.getResources().getColor(R.color.color_f5f5f5));
        linePagerIndicator.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        return linePagerIndicator;
    }
}
