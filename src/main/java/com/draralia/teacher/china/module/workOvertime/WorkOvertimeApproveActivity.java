/*
 * Shows two tabbed pages of overtime approvals, ApplyWaitFragment and ApplyFinishedFragment, under
 * a title bar. After the base class binds the views, initView builds the tab titles, hands them to
 * a CommonNavigator-based indicator and ties that indicator to the ViewPager. A
 * FragmentPagerAdapter then creates one fragment per tab. The indicator's title list and the pager
 * adapter's title array come from the same two string resources, so the tab count and the page
 * count agree.
 */
package com.draralia.teacher.china.module.workOvertime;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.workOvertime.adapter.MyIndicatorAdapter;
import com.draralia.teacher.china.module.workOvertime.fragment.ApplyFinishedFragment;
import com.draralia.teacher.china.module.workOvertime.fragment.ApplyWaitFragment;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class WorkOvertimeApproveActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private MyIndicatorAdapter indicatorAdapter;
    private List<String> list = new ArrayList<>();
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_overtime;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // ViewPager raises any limit below one to one, so with two pages the page next to the
        // current one stays created.
        mViewPager.setOffscreenPageLimit(0);
        initView();
    }



    /**
     * Runs once from bindFinish; titles are added in tab order, index 0 for the first page and 1
     * for the second, matching the cases in getItem.
     */
    private void initView(){
        list.add(getResources().getString(R.string.string_history_wait));
        list.add(getResources().getString(R.string.string_history_has));

        indicatorAdapter = new MyIndicatorAdapter(act, list, mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(act);
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Maps position 0 to ApplyWaitFragment and 1 to ApplyFinishedFragment, while getCount follows
     * the title array; adding a tab needs both a new title and a new case, or getItem returns null
     * for that position.
     */
    class myPagerAdapter extends FragmentPagerAdapter {
        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
         * that position's id, so these fields keep the instances this adapter created, not ones
         * restored after the activity is recreated.
         */
        ApplyWaitFragment fragment1;
        ApplyFinishedFragment fragment2;
        String[] title = {getResources().getString(R.string.string_history_wait),
                getResources().getString(R.string.string_history_has)};

        public myPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }


        /**
         * The default id is the position itself, which FragmentPagerAdapter uses to tag and look
         * up existing fragments.
         */
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment1 = ApplyWaitFragment.newInstance();
                    fragment = fragment1;
                    break;
                case 1:
                    fragment2 = ApplyFinishedFragment.newInstance();
                    fragment = fragment2;
                    break;
            }
            return fragment;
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
