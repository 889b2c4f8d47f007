/*
 * Hands a ViewPager fragments straight from a list the caller owns and edits. It remembers the
 * fragment last made primary, so the typed getters can return the page on screen.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.draralia.teacher.china.module.portfolio.fragment.DrawBaseFragment;
import com.draralia.teacher.china.module.portfolio.fragment.DrawCreateFragment;
import com.draralia.teacher.china.module.portfolio.fragment.DrawPuzzleFragment;
import com.draralia.teacher.china.module.portfolio.fragment.DrawFreeFragment;

import java.util.List;

/**
 * Pages of the portfolio being drawn. Pages are added and removed, so every page is re-fetched
 * after notifyDataSetChanged. The page on screen is available as the current item.
 */
public class DrawPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference. The caller changes it and then calls notifyDataSetChanged, and getItem
     * reads it by position, so a position past its end throws.
     */
    private List<Fragment> mFragments;
    private Fragment mCurrent;

    public DrawPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no old page keeps its place, so each one is removed
        // and getItem is asked again for every position.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated on every primary call. It stays null until the pager has made a page primary, so
        // before the first layout every getter returns null.
        mCurrent = (Fragment) object;
    }

    public DrawBaseFragment getCurrentItem() {
        // Each getter returns null when the page on screen is not of its type, so callers must
        // check the result.
        return mCurrent instanceof DrawBaseFragment ? (DrawBaseFragment) mCurrent : null;
    }

    public DrawCreateFragment getCurrentCreateItem() {
        return mCurrent instanceof DrawCreateFragment ? (DrawCreateFragment) mCurrent : null;
    }

    public DrawPuzzleFragment getCurrentPuzzleItem() {
        return mCurrent instanceof DrawPuzzleFragment ? (DrawPuzzleFragment) mCurrent : null;
    }

    public DrawFreeFragment getCurrentFreeItem() {
        return mCurrent instanceof DrawFreeFragment ? (DrawFreeFragment) mCurrent : null;
    }
}
