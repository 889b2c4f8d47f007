/*
 * Reads an image list and a start index from the intent and pages through the images. The title
 * bar shows the current page as "n/count", updated through the adapter's change callback.
 */
package com.draralia.teacher.china.module.teacherdevelop.service;

import android.support.v4.view.ViewPager;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioGalleryAdapter;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;

/**
 * Full-screen pages of a course's description images ("images"), opened at "position".
 */
public class GoodDetailImageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_pic;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        final TitleBar titleBar = findViewById(R.id.title_bar);
        ViewPager viewPager = findViewById(R.id.view_pager);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        // Counted once for the title; with no extra the pager is empty and the count is 0.
        final int count = images == null ? 0 : images.size();
        // A null extra is swapped for an empty list so the adapter is never given null.
        PortfolioGalleryAdapter adapter = new PortfolioGalleryAdapter(this, images == null ? new ArrayList<String>() : images);
        adapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                // Pages are 0-based and the title is 1-based: with 5 images, page 0 shows "1/5".
                titleBar.setTitle((currentPosition + 1) + "/" + count);
            }
        });
        viewPager.setAdapter(adapter);
        // Defaults to the first page; ViewPager clamps an index outside the list to a valid page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
