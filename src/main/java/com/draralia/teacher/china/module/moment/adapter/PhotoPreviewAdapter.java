package com.draralia.teacher.china.module.moment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the photo and video preview, one fragment per item. The list is held by reference.
 */
public class PhotoPreviewAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> fragments;

    public PhotoPreviewAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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
