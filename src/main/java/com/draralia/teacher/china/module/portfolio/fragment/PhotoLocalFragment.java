/*
 * Shows the device's gallery images in a three-column grid and adds a tapped image to the host
 * ChoosePhotoActivity's selection as a new DrawPhoto built from its Uri. The gallery is read once
 * when the views are bound, so images added afterwards are not picked up by this list.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.adapter.LocalPhotoAdapter;
import com.draralia.teacher.china.module.portfolio.ChoosePhotoActivity;
import com.draralia.teacher.china.util.MediaStoreHelper;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;

import java.util.ArrayList;

/**
 * 从本地选择图片
 */
public class PhotoLocalFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    GRecyclerView mRecyclerView;
    private LocalPhotoAdapter mAdapter;
    private ArrayList<DrawPhoto> photos;

    /**
     * Stores index under "type"; this class does not read it back.
     */
    public static PhotoLocalFragment newInstance(int index) {
        PhotoLocalFragment fragment = new PhotoLocalFragment();
        Bundle args = new Bundle();
        args.putInt("type", index);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void onBindFinish() {
        // The helper's result is cast to ArrayList, so it must return one; the same list backs
        // both the adapter and the click lookup, which keeps positions aligned.
        photos = (ArrayList<DrawPhoto>) MediaStoreHelper.getImagesFromGallery(act);
        mAdapter = new LocalPhotoAdapter(act);
        mAdapter.setList(photos);
        mRecyclerView.setLayoutManager(new GridLayoutManager(act, 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A new DrawPhoto is built from the Uri instead of passing on the listed object.
                Uri url = photos.get(position).getUrl();
                ((ChoosePhotoActivity) act).addImageToSelectedPhoto(new DrawPhoto(url));
            }
        });

    }

}
