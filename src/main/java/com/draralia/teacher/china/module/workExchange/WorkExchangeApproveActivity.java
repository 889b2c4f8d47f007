/*
 * Hosts a two-tab screen in which a tab indicator is linked to a ViewPager. initView fills the
 * indicator with two titles from string resources and ties its position to the pager. It then
 * installs a FragmentPagerAdapter that creates an ApplyWaitFragment for tab 0 and an
 * ApplyFinishedFragment for tab 1.
 */
package com.draralia.teacher.china.module.workExchange;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.workExchange.fragment.ApplyFinishedFragment;
import com.draralia.teacher.china.module.workExchange.fragment.ApplyWaitFragment;
import com.draralia.teacher.china.module.workOvertime.adapter.MyIndicatorAdapter;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class WorkExchangeApproveActivity extends BaseActivity {

    MagicIndicator magicIndicator;
    ViewPager mViewPager;
    TitleBar title_bar;
    /**
     * Tab titles for the indicator. They must stay in the same order as the adapter's title array
     * so that each label matches its page.
     */
    private List<String> list = new ArrayList<>();
    private MyIndicatorAdapter indicatorAdapter;

    @Override
    protected void bindFinish() {
        super.bindFinish();

        mViewPager.setOffscreenPageLimit(0);

        initView();
    }

    private void initView() {
        list.add(getResources().getString(R.string.string_history_wait));
        list.add(getResources().getString(R.string.string_history_has));
        indicatorAdapter = new MyIndicatorAdapter(act, list, mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(act);
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager's scrolling and selection so the highlight follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        mViewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_exchange;
    }


    /**
     * getCount comes from the two-entry title array, so ViewPager asks getItem only for positions
     * 0 and 1, and its null return is never reached.
     */
    class myPagerAdapter extends FragmentPagerAdapter {
        /**
         * Hold the latest instance made by getItem. FragmentPagerAdapter calls getItem only when
         * its FragmentManager has no fragment for that position yet.
         */
        ApplyWaitFragment fragment1;
        ApplyFinishedFragment fragment2;
        String[] title = new String[]{
                getResources().getString(R.string.string_history_wait),
                getResources().getString(R.string.string_history_has),
        };

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    fragment1 = ApplyWaitFragment.newInstance();
                    return fragment1;
                case 1:
                    fragment2 = ApplyFinishedFragment.newInstance();
                    return fragment2;
            }
            return null;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
