/*
 * Shows leave applications on two swipeable pages, pending and finished, with a tab indicator kept
 * in step with the pager. When the finished page is selected, the title bar shows an icon that
 * opens a full-screen popup grid of status filters. Picking a filter marks it as the only selected
 * one, closes the popup and posts a LeaveRefreshEvent carrying that filter model. The filter
 * models are built once in initView and reused by every popup, so the last choice stays marked the
 * next time the popup opens. initView needs the bound title bar, pager and indicator, which is why
 * it is called from bindFinish.
 */
package com.draralia.teacher.china.module.leave;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.adapter.MyLeaveTypeAdapter;
import com.draralia.teacher.china.module.leave.event.LeaveRefreshEvent;
import com.draralia.teacher.china.module.leave.fragment.ApplyFinishedFragment;
import com.draralia.teacher.china.module.leave.fragment.ApplyWaitFragment;
import com.draralia.teacher.china.module.teacherdevelop.service.CustomPopupWindow;
import com.draralia.teacher.china.module.workOvertime.adapter.MyIndicatorAdapter;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class LeaveApproveActivity extends BaseActivity {

    /**
     * Tab titles, in pager order: index 0 is the pending page and index 1 is the finished page.
     */
    private List<String> list = new ArrayList<>();
    private MyIndicatorAdapter indicatorAdapter;
    private View typeView;
    private MyLeaveTypeAdapter myLeaveTypeAdapter;
    private CustomPopupWindow typePop;
    /**
     * Filter options for the popup grid, each pairing a label with an integer code; the selected
     * flag lives on these models, so the choice survives between popup openings.
     */
    private List<ChildTypeModel> typeList = new ArrayList<>();

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        title_bar.setTitle(R.string.menu_school_application);
        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still created and
        // kept.
        mViewPager.setOffscreenPageLimit(0);
        initView();
    }

    /**
     * 初始化状态
     */
    private void initView() {
        // The order added here is the grid order, because onItemClick looks up typeList by the
        // clicked adapter position.
        typeList.add(new ChildTypeModel(getResources().getString(R.string.leave_all_new), -1));
        typeList.add(new ChildTypeModel(getResources().getString(R.string.leave_refuse_new), 2));
        typeList.add(new ChildTypeModel(getResources().getString(R.string.leave_approve_new1), 1));
        typeList.add(new ChildTypeModel(getResources().getString(R.string.leave_cancel_new), 3));
        typeList.add(new ChildTypeModel(getResources().getString(R.string.leave_in_process), 0));

        // The titles must be in the list before the indicator adapter below is given it.
        list.add(getResources().getString(R.string.string_history_wait_leave));
        list.add(getResources().getString(R.string.string_history_has_leave));
        indicatorAdapter = new MyIndicatorAdapter(act, list, mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(act);
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator, so the highlighted
        // tab follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the finished page gets the filter icon; switching back clears it with
                // resource 0 and a null listener. No icon appears until a page change selects page
                // 1.
                if (position == 1) {
                    title_bar.setRightIconSize(R.drawable.condition, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTypeSelectPop();
                        }
                    });
                } else {
                    title_bar.setRightIconSize(0, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 类型选择下拉框
     */
    private void showTypeSelectPop() {
        // A new view and popup are built on every tap, so the popup itself keeps no state; the
        // marked filter comes from typeList.
        typeView = LayoutInflater.from(this).inflate(R.layout.my_leave_type_select, null);
        typePop = new CustomPopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = (RecyclerView) typeView.findViewById(R.id.rvr_string_estore_type);
        // Tapping this area closes the popup; the check avoids dismissing one that is already
        // gone.
        typeView.findViewById(R.id.pop_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
            }
        });
        initAdapter(recyclerView, myLeaveTypeAdapter, typeList);
        typePop.setTouchable(true);
        typePop.setOutsideTouchable(true);
        // On older platform versions, setOutsideTouchable only works when a background drawable is
        // set.
        typePop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        // Anchoring to the title bar opens the popup just below it.
        typePop.showAsDropDown(title_bar);
    }



    /**
     * 类型选择适配器
     */
    private void initAdapter(RecyclerView recyclerView, final MyLeaveTypeAdapter myLeaveTypeAdapter, final List<ChildTypeModel> typeList) {
        MyLeaveTypeAdapter myLeaveTypeAdapter1 = new MyLeaveTypeAdapter(R.layout.my_leave_type_select_child, typeList, act);
        recyclerView.setAdapter(myLeaveTypeAdapter1);
        // Four columns, so five filters fill one full row plus one cell on a second row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        myLeaveTypeAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the clicked one keeps exactly one filter
                // selected. For example, tapping position 2 leaves only the model with code 1
                // marked.
                for (ChildTypeModel model : typeList) {
                    if (model.isSelect()) {
                        model.setSelect(false);
                    }
                }
                typeList.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                // The chosen model is posted after the popup closes, so subscribers receive both
                // its label and its code.
                postEvent(new LeaveRefreshEvent(typeList.get(position)));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_exchange_new;
    }

    class myPagerAdapter extends FragmentPagerAdapter {
        ApplyWaitFragment waitFragment;
        ApplyFinishedFragment finishedFragment;
        /**
         * Two titles, so getCount returns 2 and getItem only ever receives 0 or 1; the null
         * default is never reached while that holds.
         */
        String[] title = {getResources().getString(R.string.string_history_wait_leave), getResources().getString(R.string.string_history_has_leave)};

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when its FragmentManager holds no
                    // fragment for that position, so a new instance is made on each such call.
                    waitFragment = ApplyWaitFragment.newInstance();
                    fragment = waitFragment;
                    break;
                case 1:
                    finishedFragment = ApplyFinishedFragment.newInstance();
                    fragment = finishedFragment;
                    break;
                default:
                    fragment = null;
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
