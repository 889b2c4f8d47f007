/*
 * Hosts swipeable tabs in a ViewPager with a MagicIndicator tab strip. A pending-review tab is
 * added only when the hold_pending preference is true; the interactions tab is always present and
 * always last. The class comes from the intent or, failing that, from ActivitiesFragment's static
 * mCurrentClass. When the intent brings a class and the static is empty, the static is filled so
 * both sources agree.
 */
package com.draralia.teacher.china.module.newmoment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newmoment.fragment.InterationsFragment;
import com.draralia.teacher.china.module.newmoment.fragment.MonentManageFragment;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Moments waiting for review (only when the school reviews parent shares, pref hold_pending) and
 * parents' interactions, as two tabs. Extras: "class" (model.Class), "isFromAnnounce" opens the
 * interactions tab.
 */
public class PendindAndInterationsActivity extends BaseActivity {

    private TitleBar titleBar;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Parallel lists: titles.get(i) labels fragments.get(i), and both are filled in bindFinish in
     * the same order.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pendind_and_interations;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        mCurrentClass = getIntent().getParcelableExtra("class");
        // With neither source set, mCurrentClass stays null.
        if (mCurrentClass == null) {
            mCurrentClass = ActivitiesFragment.mCurrentClass;
        } else if (ActivitiesFragment.mCurrentClass == null) {
            // MonentManageFragment takes its class from ActivitiesFragment.
            ActivitiesFragment.mCurrentClass = mCurrentClass;
        }
        titleBar.setTitle(R.string.moment_interations);

        // Adding the pending tab first puts it at index 0 when present and moves interactions to
        // index 1.
        if (SharePrefUtils.getBoolean("hold_pending")) {
            fragments.add(MonentManageFragment.newInstance());
            titles.add(getString(R.string.album_pending));
        }
        fragments.add(new InterationsFragment());
        titles.add(getString(R.string.moment_interations));

        // The adapter reads the lists directly, so they must be complete before setAdapter is
        // called.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new MyIndicatorAdapter(this, titles, viewPager));
        magicIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and page changes to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        if (getIntent().getBooleanExtra("isFromAnnounce", false)) {
            // size() - 1 is the interactions tab either way: index 1 with the pending tab, or
            // index 0 without it, where setCurrentItem(0) changes nothing.
            viewPager.setCurrentItem(fragments.size() - 1);
        }
    }

    public com.draralia.teacher.china.model.Class getmCurrentClass() {
        return mCurrentClass;
    }
}
