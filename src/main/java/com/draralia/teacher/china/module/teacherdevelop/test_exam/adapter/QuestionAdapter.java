/*
 * Pages exam question fragments taken from a list held as given. Page count is the list size, and
 * each page is the fragment at that index.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per exam question fragment.
 */
public class QuestionAdapter extends FragmentStatePagerAdapter {

    /**
     * Stored without copying, so later changes to the caller's list reach the pager once it is
     * notified.
     */
    private List<Fragment> mFragments;

    public QuestionAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
