package com.draralia.teacher.china.module.photo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.draralia.teacher.china.module.moment.adapter.PhotoPreviewAdapter;

import java.util.List;

/**
 * Pages of the album photo preview, one fragment per item, as PhotoPreviewAdapter pages them.
 */
public class PhotoPreview3Adapter extends PhotoPreviewAdapter {

    public PhotoPreview3Adapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
