package com.draralia.teacher.china.module.reimbursement.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.draralia.teacher.china.module.message.adapter.MyFragmentAdapter;

import java.util.List;

/**
 * One page per fragment of the given list, as MyFragmentAdapter pages them.
 */
public class MyFragmentPagerAdapter extends MyFragmentAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
