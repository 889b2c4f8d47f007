/*
 * Shows two tabs, leave applications and leave records, in a ViewPager paired with a
 * PagerSlidingTabStrip. The title array is shared state: the adapter reads its length and entries
 * for the page count and tab labels, and refreshTitle rewrites the first label from a
 * LeaveLeftEvent. After each change the strip has to be told to redraw.
 */
package com.draralia.teacher.china.module.leave;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.LeaveLeftEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.fragment.LeaveRecordFragment;
import com.draralia.teacher.china.module.leave.fragment.StudentApplyFragment;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentLeaveActivity extends BaseActivity {
  PagerSlidingTabStrip tab_strip;
  ViewPager mViewPager;
  TitleBar title_bar;

  /**
   * Filled before the adapter is set, because getCount and getPageTitle read it; it holds two
   * labels.
   */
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
    title =
        new String[] { getResources().getString(R.string.txt_leave_apply),
            getResources().getString(R.string.txt_leave_record) };
    mViewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
    tab_strip.setViewPager(mViewPager);
    // getDimension returns pixels, and the cast drops any fraction.
    tab_strip.setTextSize((int) getResources().getDimension(R.dimen.sp16));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshTitle(LeaveLeftEvent event) {
    // With a count of 3, the first tab shows the apply label followed by (3); zero or less
    // restores the plain label.
    if (event.getLeftCount() > 0) {
      title[0] = getResources().getString(R.string.txt_leave_apply) + "(" + event.getLeftCount() + ")";
      tab_strip.notifyDataSetChanged();
    } else {
      title[0] = getResources().getString(R.string.txt_leave_apply);
      tab_strip.notifyDataSetChanged();
    }
  }

  private class myPagerAdapter extends FragmentPagerAdapter {
    StudentApplyFragment fragment1;
    LeaveRecordFragment fragment2;

    public myPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // FragmentPagerAdapter calls getItem only when the fragment manager does not already hold a
      // fragment for that position. While getCount is 2, only positions 0 and 1 are requested.
      switch (position) {
        case 0: //孩子请假列表
          fragment1 = new StudentApplyFragment();
          return fragment1;
        case 1:
          fragment2 = new LeaveRecordFragment();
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
