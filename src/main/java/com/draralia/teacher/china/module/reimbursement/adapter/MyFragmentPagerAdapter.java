package com.draralia.teacher.china.module.reimbursement.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the given list. The list is held by reference.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
