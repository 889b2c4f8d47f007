/*
 * Hosts the portfolio section as tabbed fragments in a NoScrollViewPager. The intent decides the
 * mode: a principal who is not choosing students gets three tabs, for create, template management
 * and approval. Every other user, and any user in student-choosing mode, gets only the create
 * fragment with the tab strip hidden. A page listener keeps the title bar text matched to the
 * selected tab, and the first visit to the template tab can show a one-time tip. The listener is
 * removed in onDestroy.
 */
package com.draralia.teacher.china.module.portfolio;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.CommonPagerAdapter;
import com.draralia.teacher.china.module.portfolio.fragment.PortfolioApproveFragment;
import com.draralia.teacher.china.module.portfolio.fragment.PortfolioCreateFragment;
import com.draralia.teacher.china.module.portfolio.fragment.PortfolioTemplateManageFragment;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;

public class PortfolioMainActivity extends BaseActivity {

    /**
     * Preference key for whether the template-management tip is still shown; it reads as true
     * until the user closes the tip.
     */
    public static final String SHOW_TEMPLATE_MANAGE_TIPS = "show_t_tips";

    @BindView(R.id.mTabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;

    private boolean isCopyStudent = false;
    private CommonPagerAdapter mAdapter;

    private String cacheName;
    private boolean isPrincipal;

    /**
     * Order matters: initData sets isPrincipal, isCopyStudent and cacheName before initFragment
     * picks the tabs, and initTitleBar then sets the title for the chosen mode.
     */
    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pagePortfolio();
        initData();
        initFragment();
        initTitleBar();
    }

    private void initData() {
        // The user title must equal "Principal" exactly, with matching case, to unlock the extra
        // tabs.
        isPrincipal = "Principal".equals(GlobalParams.currentUser.getUserTitle());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing copy_student flag reads as false, which is the normal non-choosing mode.
            isCopyStudent = bundle.getBoolean("copy_student");
            cacheName = bundle.getString("imageCache");
        }
    }

    private void initFragment() {
        mAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        // Three tabs only for a principal outside student-choosing mode; in this mode a principal
        // choosing students sees the single create tab.
        if (isPrincipal && !isCopyStudent) {
            mAdapter.addFragment(PortfolioCreateFragment.newInstance(isCopyStudent, cacheName), getString(R.string.title_portfolio));
            mAdapter.addFragment(PortfolioTemplateManageFragment.newInstance(1), getString(R.string.template_manage));
            mAdapter.addFragment(PortfolioApproveFragment.newInstance(1), getString(R.string.approve_manage));
            mTabs.setVisibility(View.VISIBLE);
            titleBar.hideRightBtn();
        } else {
            mAdapter.addFragment(PortfolioCreateFragment.newInstance(isCopyStudent, cacheName), getString(R.string.title_portfolio));
            //如果不是园长或者选择学生
            mTabs.setVisibility(View.GONE);
        }

        // A limit of 3 keeps every tab's fragment alive, since there are at most three pages.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mTabs.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }


    @Deprecated
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions 1 and 2 exist only in three-tab mode, so in single-tab mode only case 0
            // can be reached.
            switch (position) {
                case 0:
                    titleBar.setTitleTxt(R.string.title_portfolio);
                    break;
                case 1:
                    showTip();
                    titleBar.setTitleTxt(R.string.template_manage);
                    break;
                case 2:
                    titleBar.setTitleTxt(R.string.approve_manage);
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Deprecated
    private void showTip() {
        // The tip appears on each visit to the template tab until the user taps its close action.
        if (SharePrefUtils.getBoolean(SHOW_TEMPLATE_MANAGE_TIPS, true)) {
            // The 500 ms delay lets the page switch settle before the indefinite Snackbar is
            // anchored to titleBar.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(titleBar, R.string.tip_template_manage, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.close, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Saving false stops the tip on all later visits; dismissing
                                    // it any other way leaves the flag set to true.
                                    SharePrefUtils.saveBoolean(SHOW_TEMPLATE_MANAGE_TIPS, false);
                                }
                            })
                            .setActionTextColor(getResources().getColor(R.color.base_color))
                            .show();
                }
            }, 500);
        }
    }

    private void initTitleBar() {
        // Student-choosing mode is titled choose_students; otherwise the section title is used.
        if (isCopyStudent) {
            titleBar.setTitleTxt(R.string.choose_students);
        } else {
            titleBar.setTitleTxt(R.string.title_portfolio);
        }

        // The right button would reopen this screen in normal mode, with copy_student set to
        // false, but it is hidden right after the listener is set.
        titleBar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("copy_student", false);
                openActivity(PortfolioMainActivity.class, bundle);
            }
        });
        titleBar.hideRightBtn();
    }


    @Override
    protected void onDestroy() {
        // Removing the listener stops title updates once the activity is being destroyed; the null
        // check covers a view pager that was never bound.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_main;
    }

}
