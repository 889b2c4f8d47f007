/*
 * Shows the picked media in a full-screen pager and lets the user remove items one at a time.
 * mList holds the only state: showPictures rebuilds the pager from it after every deletion, and
 * finish returns it as the result whenever it runs, including when the last item is deleted.
 */
package com.draralia.teacher.china.module.record;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioGalleryAdapter;
import com.draralia.teacher.china.view.TitleBar;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the picked pictures ("previewSelectList", from "position"); the title-bar icon
 * deletes the current one. The remaining list goes back under the same key.
 */
public class PreviewPicActivity extends BaseActivity {

    private TitleBar mTitleBar;
    private ViewPager mViewPager;
    private ArrayList<LocalMedia> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_pic;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindFinish() {
        super.bindFinish();
        mTitleBar = findViewById(R.id.title_bar);
        mViewPager = findViewById(R.id.view_pager);
        // A missing extra leaves mList empty, so the pager shows nothing and the title reads 1/0.
        List<LocalMedia> list = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");
        if (list != null) {
            mList.addAll(list);
        }
        mTitleBar.setRightIcon(R.drawable.infant_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards remove(position) against an empty list, where getCurrentItem would still
                // return 0.
                if (mList.isEmpty()) {
                    return;
                }
                int position = mViewPager.getCurrentItem();
                mList.remove(position);
                if (mList.isEmpty()) {
                    finish();
                } else {
                    // Stays on the same index so the next picture takes its place, and clamps to
                    // the new end when the last one went. Example: with 3 items, deleting index 2
                    // leaves 2 items and shows index 1 as 2/2.
                    showPictures(Math.min(position, mList.size() - 1));
                }
            }
        });
        showPictures(getIntent().getIntExtra("position", 0));
    }

    private void showPictures(int position) {
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : mList) {
            // Uses the compressed file when the picker produced one.
            paths.add(media.isCompressed() ? media.getCompressPath() : media.getPath());
        }
        PortfolioGalleryAdapter adapter = new PortfolioGalleryAdapter(this, paths);
        adapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                // The counter is 1-based, so page 0 of 3 reads 1/3.
                mTitleBar.setTitle((currentPosition + 1) + "/" + mList.size());
            }
        });
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
        mTitleBar.setTitle((position + 1) + "/" + mList.size());
    }

    @Override
    public void finish() {
        // Always returns RESULT_OK with the remaining list, even when nothing was deleted, under
        // the key it arrived with.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("previewSelectList", mList));
        super.finish();
    }
}
