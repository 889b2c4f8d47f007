/*
 * Shows a titled screen whose back button finishes the activity, with two tabbed pages.
 * getLayoutId supplies the layout, and bindFinish wires the title bar, the pager and the tab strip
 * in that order.
 */
package com.draralia.teacher.china.module.survey;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.survey.fragment.SurveyParentsFragment;
import com.draralia.teacher.china.module.survey.fragment.SurveyTeachersFragment;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

/**
 * Surveys opened from a "survey" push: the ones to fill in and the parents' surveys to review,
 * as two tabs.
 */
public class SurveyListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_survey;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleTxt(R.string.title_survey);
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The page count is this array's length. Index 0 is the fill-in tab and index 1 is the
        // review tab, matching the branches in getItem.
        final String[] titles = {getString(R.string.txt_fill_survery), getString(R.string.txt_search_survery)};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Set before the tab strip is attached below, because the strip takes its tab titles from
        // this adapter.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives a new SurveyTeachersFragment and any other position gives
                // SurveyParentsFragment.newInstance(1). FragmentPagerAdapter only calls this when
                // the manager has no fragment for that position yet.
                return position == 0 ? new SurveyTeachersFragment() : SurveyParentsFragment.newInstance(1);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((PagerSlidingTabStrip) findViewById(R.id.tab_strip)).setViewPager(viewPager);
    }
}
