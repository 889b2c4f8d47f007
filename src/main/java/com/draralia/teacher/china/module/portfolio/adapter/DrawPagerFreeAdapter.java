/*
 * The same pager contract as DrawPagerAdapter, for the free-layout fragments. Pages come from a
 * list the caller edits, and the last primary fragment is kept for three typed getters.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.draralia.teacher.china.module.portfolio.fragment.DrawBaseFreeFragment;
import com.draralia.teacher.china.module.portfolio.fragment.DrawCreateFreeFragment;
import com.draralia.teacher.china.module.portfolio.fragment.DrawModelFreeFragment;

import java.util.List;

/**
 * Pages of the portfolio being drawn. Pages are added and removed, so every page is re-fetched
 * after notifyDataSetChanged. The page on screen is available as the current item.
 */
public class DrawPagerFreeAdapter extends FragmentStatePagerAdapter {

    /**
     * Edited by the caller; changes appear only after notifyDataSetChanged.
     */
    private List<Fragment> mFragments;
    private Fragment mCurrent;

    public DrawPagerFreeAdapter(FragmentManager fm, List<Fragment> fragments) {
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
        // Every page is treated as moved, so any change rebuilds all pages through getItem.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Null until the pager first sets a primary page; until then every getter returns null.
        mCurrent = (Fragment) object;
    }

    public DrawBaseFreeFragment getCurrentItem() {
        return mCurrent instanceof DrawBaseFreeFragment ? (DrawBaseFreeFragment) mCurrent : null;
    }

    public DrawCreateFreeFragment getCurrentCreateItem() {
        return mCurrent instanceof DrawCreateFreeFragment ? (DrawCreateFreeFragment) mCurrent : null;
    }

    /**
     * Returns the current page as a DrawModelFreeFragment, or null when it is another kind.
     */
    public DrawModelFreeFragment getCurrentPuzzleItem() {
        return mCurrent instanceof DrawModelFreeFragment ? (DrawModelFreeFragment) mCurrent : null;
    }
}
