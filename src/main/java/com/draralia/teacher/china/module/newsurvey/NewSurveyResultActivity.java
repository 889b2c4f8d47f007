/*
 * Survey result screen with two tabs, a rule page and a detail page, under a title bar whose left
 * button closes the activity, using the same layout as the survey list screen. bindFinish reads
 * the "id" long extra from the starting intent into a field exposed by getId, with 0 when the
 * extra is absent, and then builds the pager.
 */
package com.draralia.teacher.china.module.newsurvey;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newsurvey.fragment.SurveryRuleFragment;
import com.draralia.teacher.china.module.newsurvey.fragment.SurveyDetailDataFragment;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

public class NewSurveyResultActivity extends BaseActivity {

    PagerSlidingTabStrip tab_strip;
    ViewPager mViewPager;
    CommonTitleBar titleBar;
    private  long id=0;
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_survey;
    }

    @Override
    protected void bindFinish() {
        // Read before initView, so the value is in place before any page fragment is created.
        id=getIntent().getLongExtra("id",0);
        initView();
    }


    private void initView() {
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        // Linked after setAdapter, so the strip can read the two page titles from the adapter.
        tab_strip.setViewPager(mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class myPagerAdapter extends FragmentPagerAdapter {
        String[] title = {getResources().getString(R.string.txt_rule_survery), getResources().getString(R.string.txt_detail_survery)};
         SurveryRuleFragment fragment1;
         SurveyDetailDataFragment fragment2;

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its fragment manager has no fragment
            // for that position yet; each call here builds a new instance, and the fields just
            // keep the latest ones.
            switch (position) {
                case 0:
                    fragment1=new SurveryRuleFragment();
                    return fragment1;
                case 1:
                    fragment2 = new SurveyDetailDataFragment();
                    return fragment2;
            }
            // Only for positions other than 0 and 1, which getCount never produces.
            return null;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position stays below getCount, which is title.length, so the index is always in
            // range.
            return title[position];
        }
    }


}
