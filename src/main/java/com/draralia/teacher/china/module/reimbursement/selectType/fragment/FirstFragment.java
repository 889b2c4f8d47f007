/*
 * Shows the second-level categories of one top-level category. It reads a ReimburseCategory list
 * and a Reimbursement from its arguments and builds a tab row from them. It then fills a pager
 * with one SecondFragment per category, and each page gets that category's children and the same
 * Reimbursement. The first page shown is the Reimbursement's stored second position, or 0 when
 * there is none.
 */
package com.draralia.teacher.china.module.reimbursement.selectType.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ReimburseCategory;
import com.draralia.teacher.china.model.Reimbursement;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.reimbursement.NoScrollViewPager;
import com.draralia.teacher.china.module.reimbursement.adapter.MyFragmentPagerAdapter;
import com.draralia.teacher.china.module.reimbursement.selectType.adapter.SecondIndicatorAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class FirstFragment extends BaseFragment {


    MagicIndicator magicIndicator;
    NoScrollViewPager mViewPager;
    private SecondIndicatorAdapter secondIndicatorAdapter;
    private ArrayList<ReimburseCategory> listTwo;

    /**
     * Argument key shared with SecondFragment, which reads its child list under the same name.
     */
    public static final String  EXTRA_DATA = "extra_data";

    /**
     * Pages handed to MyFragmentPagerAdapter, added in listTwo order so each page index matches
     * its tab index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private Reimbursement reimbursement;


    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        Bundle bundle = getArguments();
        if (bundle != null) {
            listTwo = bundle.getParcelableArrayList(EXTRA_DATA);
            reimbursement = bundle.getParcelable("select_type");
        }
        // The indicator adapter is given mViewPager, so the bound views must already be set when
        // this runs.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        secondIndicatorAdapter = new SecondIndicatorAdapter(getContext(), listTwo, mViewPager,reimbursement);
        commonNavigator.setAdapter(secondIndicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so the selected tab follows page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        initViewPager();
    }

    private void initViewPager() {
        mViewPager.setNoScroll(true);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        FragmentManager fragmentManager = getChildFragmentManager();
        for (int i=0;i<listTwo.size();i++){
            SecondFragment secondFragment = new SecondFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(EXTRA_DATA,listTwo.get(i).getChild());
            bundle.putParcelable("select_type",reimbursement);
            secondFragment.setArguments(bundle);
            fragmentList.add(secondFragment);
        }
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(fragmentManager,fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        if (reimbursement!=null){
            Log.e("mcl", "" + reimbursement.getSecondPosition());
            // Starts on the page whose index a second-level title click stored as the second
            // position.
            mViewPager.setCurrentItem(reimbursement.getSecondPosition());
        } else {
            mViewPager.setCurrentItem(0);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fist;
    }
}
