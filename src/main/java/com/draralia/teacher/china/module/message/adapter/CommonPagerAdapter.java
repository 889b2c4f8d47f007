/*
 * Backs a fragment pager with two parallel lists that addFragment fills in step, so a position
 * given to getItem and to getPageTitle always refers to the same call.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments added one by one with their tab titles.
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fragments and titles share indices, and nothing removes entries, so both lists always have
     * the same size.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public CommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the last added entry throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
