/*
 * Hosts the moments screen: a title bar, a tab indicator and a three-page pager for time records,
 * album and student moments. initView runs after binding. It fills the tab titles, links the
 * indicator to the pager, sets up the title bar and stores that bar's current class in the static
 * mCurrentClass, which getClassData later updates from event-bus posts. Selecting page 1 or 2
 * posts a RecordSwitchEvent carrying that index. onDestroyView removes the pager's adapter and
 * remembers the current page, and onViewCreated builds a new adapter when none is set.
 */
package com.draralia.teacher.china.module.newmoment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RecordSwitchEvent;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.newmoment.fragment.ActivityPhotoFragment;
import com.draralia.teacher.china.module.newmoment.fragment.StudentMomentFragment;
import com.draralia.teacher.china.module.newmoment.fragment.TimeMonentFragment;
import com.draralia.teacher.china.view.MomentsTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesFragment extends BaseFragment {

    /**
     * Static, so other classes can read the selected class without a reference to this fragment.
     * The title bar sets it first, and class-switch events replace it.
     */
    public static com.draralia.teacher.china.model.Class mCurrentClass;

    MagicIndicator magicIndicator;
    ViewPager mViewPager;
    MomentsTitleBar title_bar;

    private List<String> list = new ArrayList<>();

    private MyIndicatorAdapter indicatorAdapter;

    /**
     * Page index saved in onDestroyView and restored in onViewCreated.
     */
    private int currentPage;

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
    }

    /**
     * The view is kept for the next onCreateView, but the pages end with the child manager when
     * the tab is left. The pager lets go of them here and gets new ones in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        // Must be read before the adapter is cleared, because the current item is lost once the
        // adapter is removed.
        currentPage = mViewPager.getCurrentItem();
        mViewPager.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when initView has already set an adapter, so a second adapter is not created on
        // top of it.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new myPagerAdapter(getChildFragmentManager()));
            // Passing false restores the saved page without a scroll animation.
            mViewPager.setCurrentItem(currentPage, false);
        }
    }

    private void initView() {
        list.clear();
        list.add(this.getResources().getString(R.string.text_record_time));
        list.add(this.getResources().getString(R.string.string_album_new));
        list.add(this.getResources().getString(R.string.text_record_studente));
        indicatorAdapter = new MyIndicatorAdapter(act, list, mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll offset in step with the pager.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        title_bar.setTitle(R.string.tab_moments);
        title_bar.setTitleClicklistener(true);
        title_bar.setLeftIcon(0, null);
        mCurrentClass = title_bar.getCurrentClass();

        // FragmentPagerAdapter keeps each created page in the child fragment manager and reuses it.
        mViewPager.setAdapter(new myPagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 posts no event; all three pages enable the title click.
                switch (position) {
                    case 0:
                        title_bar.setTitleClicklistener(true);
                        break;
                    case 1:
                        postEvent(new RecordSwitchEvent(true, 1));
                        title_bar.setTitleClicklistener(true);
                        break;
                    case 2:
                        postEvent(new RecordSwitchEvent(true, 2));
                        title_bar.setTitleClicklistener(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class myPagerAdapter extends FragmentPagerAdapter {
        TimeMonentFragment fragment1;
        ActivityPhotoFragment fragment2;
        StudentMomentFragment fragment3;

        /**
         * getCount comes from this array. A fourth title without a matching case in getItem would
         * make getItem return null.
         */
        String[] title = new String[]{
                getResources().getString(R.string.text_record_time),
                getResources().getString(R.string.string_album_new),
                getResources().getString(R.string.text_record_studente)
        };

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        /**
         * Builds a new fragment on each call. FragmentPagerAdapter calls this only when the child
         * manager holds no fragment for that page, so each field points to the most recently
         * created instance.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment1 = TimeMonentFragment.newInstance();
                    fragment = fragment1;
                    break;
                case 1:
                    fragment2 = ActivityPhotoFragment.newInstance();
                    fragment = fragment2;
                    break;
                case 2:
                    fragment3 = StudentMomentFragment.newInstance();
                    fragment = fragment3;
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

    /**
     * 班级切换后记录当前班级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class currentClass){
        // Null posts are ignored, so the last known class stays in place.
        if(currentClass != null){
            mCurrentClass = currentClass;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_activities;
    }
}
