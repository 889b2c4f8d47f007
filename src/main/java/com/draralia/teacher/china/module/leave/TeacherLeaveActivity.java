/*
 * Shows a two-tab pager for teacher leave, with a tab strip on top: an apply tab backed by
 * TeacherApplyFragment and a record tab backed by LeaveRecordTeacherFragment. The title array is
 * shared between the adapter and refreshTitle. The adapter reads it for the tab count and labels.
 * refreshTitle rewrites the first label when a LeaveLeftEvent arrives on the main thread, then
 * asks the strip to redraw.
 */
package com.draralia.teacher.china.module.leave;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.LeaveLeftEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.fragment.LeaveRecordTeacherFragment;
import com.draralia.teacher.china.module.leave.fragment.TeacherApplyFragment;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherLeaveActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tab_strip)
    PagerSlidingTabStrip tab_strip;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    String[] title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_leave_list;

    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initViewPage();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initViewPage() {
        title_bar.setTitle(R.string.leave_teacher);
        // title must be filled before the adapter is set, because getCount returns title.length.
        // Its two entries make the pager show exactly two pages.
        title = new String[]{getResources().getString(R.string.txt_leave_apply), getResources().getString(R.string.txt_leave_record_new)};
        mViewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        tab_strip.setViewPager(mViewPager);
        tab_strip.setTextSize((int) getResources().getDimension(R.dimen.sp11));
    }

    private class myPagerAdapter extends FragmentPagerAdapter {

        TeacherApplyFragment fragment1;
        LeaveRecordTeacherFragment fragment2;

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when a page's fragment is not already in the
         * FragmentManager, so fragment1 and fragment2 hold the latest instance built here.
         * Positions beyond 1 return null, but with getCount at 2 they are never requested.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    fragment1 = new TeacherApplyFragment();
                    return fragment1;
                case 1:
                    fragment2 = new LeaveRecordTeacherFragment();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTitle(LeaveLeftEvent event) {
        // A positive count is appended in parentheses, e.g. 3 gives the apply label followed by
        // "(3)". Zero or a negative count restores the plain label.
        if (event.getLeftCount() > 0) {
            title[0] = getResources().getString(R.string.txt_leave_apply) + "(" + event.getLeftCount() + ")";
            tab_strip.notifyDataSetChanged();
        } else {
            title[0] = getResources().getString(R.string.txt_leave_apply);
            tab_strip.notifyDataSetChanged();
        }
    }
}
