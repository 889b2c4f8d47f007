/*
 * Survey list screen with two swipeable tabs under a title bar whose left button closes the
 * activity. initView expects tab_strip, mViewPager and titleBar to have been assigned by the
 * binding class before bindFinish runs. The pager adapter creates the tab fragments. For a user
 * whose type is "Principal", the first tab shows the parents fragment created with argument 1, and
 * for anyone else it shows the teachers fragment. The second tab shows the parents fragment
 * created with argument 0.
 */
package com.draralia.teacher.china.module.newsurvey;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newsurvey.fragment.NewSurveyParentsFragment;
import com.draralia.teacher.china.module.newsurvey.fragment.NewSurveyTeachersFragment;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

//(新)问卷列表
public class NewSurveyListActivity extends BaseActivity {

    PagerSlidingTabStrip tab_strip;
    ViewPager mViewPager;
    CommonTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_survey;
    }

    @Override
    protected void bindFinish() {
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
        // Linked after setAdapter, so the strip can take its page count and titles from the
        // pager's adapter.
        tab_strip.setViewPager(mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class myPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two titles from string resources; getCount reports this length, so getItem only handles
         * positions 0 and 1.
         */
        String[] title = {getResources().getString(R.string.txt_fill_survery), getResources().getString(R.string.txt_search_survery)};
         NewSurveyTeachersFragment fragment1;
         NewSurveyParentsFragment fragment2;

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // GlobalParams.currentUser must be set and have a non-null type here,
                    // otherwise this line throws NullPointerException.
                    if (GlobalParams.currentUser.getType().equals("Principal")){
                        fragment2=NewSurveyParentsFragment.newInstance(1);
                        return fragment2;
                    }else {
                        fragment1 = new NewSurveyTeachersFragment();
                        return fragment1;
                    }

                case 1:
                    fragment2 = NewSurveyParentsFragment.newInstance(0);
                    return fragment2;
            }
            // Reached only for positions outside 0 and 1, which getCount never yields.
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
