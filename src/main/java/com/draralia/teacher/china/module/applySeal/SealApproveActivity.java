/*
 * Hosts the seal-approval screen: two tabs, pending and finished, each backed by a fragment in a
 * ViewPager whose tab strip is a MagicIndicator. bindFinish sets the title, then initView fills in
 * the tab labels, connects the navigator to the pager and installs the pager adapter. A TitleEvent
 * rewrites the first tab's label with a count, using a format string resource.
 */
package com.draralia.teacher.china.module.applySeal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.applySeal.event.TitleEvent;
import com.draralia.teacher.china.module.applySeal.fragment.ApplyFinishedFragment;
import com.draralia.teacher.china.module.applySeal.fragment.ApplyWaitFragment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.workOvertime.adapter.MyIndicatorAdapter;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SealApproveActivity extends BaseActivity {

  MagicIndicator magicIndicator;
  ViewPager mViewPager;
  TitleBar title_bar;

  /**
   * Tab labels for the indicator. initView appends both, so it must run only once per instance, or
   * the labels would repeat.
   */
  private List<String> list = new ArrayList<>();

  private MyIndicatorAdapter indicatorAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_work_exchange_new;
  }

  @Override
  protected void bindFinish(){
    super.bindFinish();

    title_bar.setTitle(R.string.string_title_seal);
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
    // ViewPagerHelper.bind forwards the pager's scroll and selection to the indicator, so the
    // highlighted tab follows swipes.
    ViewPagerHelper.bind(magicIndicator, mViewPager);

    mViewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  /**
   * Builds page 0 as the pending list and page 1 as the finished list. The page count comes from
   * the title array, so its two entries must match the two cases of getItem.
   */
  class myPagerAdapter extends FragmentPagerAdapter {

    ApplyWaitFragment fragment1;
    ApplyFinishedFragment fragment2;
    String[] title = { getResources().getString(R.string.string_history_wait_leave), getResources().getString(R.string.string_history_has_leave) };

    public myPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public long getItemId(int position) {
      return super.getItemId(position);
    }

    @Override
    public Fragment getItem(int i) {

      // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
      // that position, so fragment1 and fragment2 keep the most recently created instance.
      switch (i) {
        case 0:
          fragment1 = ApplyWaitFragment.newInstance();
          return fragment1;
        case 1:
          fragment2 =  ApplyFinishedFragment.newInstance();
          return fragment2;
      }

      // Only positions 0 and 1 exist, matching getCount, so the pager does not reach this null.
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
  public void getClassData(TitleEvent event){
    if (indicatorAdapter!=null){
      // Asks for the title view at position 0, the pending tab, and casts it to
      // SimplePagerTitleView. For example, a count of 3 is placed into the placeholder of the
      // format string. The update is skipped if the event arrives before initView has created the
      // adapter.
      SimplePagerTitleView titleView= (SimplePagerTitleView) indicatorAdapter.getTitleView(act,0);
      titleView.setText(String.format(act.getResources().getString(R.string.string_seal_wait_leave_format),event.getCount()));
      indicatorAdapter.notifyDataSetChanged();
    }
  }

}
