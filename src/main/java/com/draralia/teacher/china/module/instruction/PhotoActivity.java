/*
 * Shows a full-screen pager over the photo addresses passed in the "photos" extra, opened at the
 * position given by "index". A label such as "3/5" shows the current page out of the total.
 * initView inflates every page and requests its image up front, and the adapter then only attaches
 * and detaches those same views. The back icon closes the screen.
 */
package com.draralia.teacher.china.module.instruction;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.ResizeImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_photoTitle)
    TextView photoTitle;

    /**
     * One inflated page per photo, in the same order as photoList; the adapter holds this same
     * list.
     */
    private List<View> views = new ArrayList<>();
    private List<String> photoList = new ArrayList<>();
    /**
     * Starting page, 0 when the extra is missing.
     */
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_lists;
    }



    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    @OnClick({R.id.iv_photoBack})
    void onClick(View v){
        switch (v.getId()){
            case R.id.iv_photoBack:
                finish();
                break;
        }
    }

    private void initView() {
        // addAll throws if the "photos" extra is absent, so callers must always supply a list.
        photoList.addAll(getIntent().getStringArrayListExtra("photos"));
        index = getIntent().getIntExtra("index", 0);
        for (String item : photoList){
            View mlayout = getLayoutInflater().inflate(R.layout.layout_image_select, null);
            ResizeImageView photoView = (ResizeImageView) mlayout.findViewById(R.id.iv_pic);
            BitmapUtils.loadBitmap(act,item,photoView);
            views.add(mlayout);

        }

        final MyPagerAdapter myAdapter = new MyPagerAdapter(views);
        viewPager.setAdapter(myAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages count from 0 and the label counts from 1: page 2 of five photos shows
                // "3/5".
                photoTitle.setText((i + 1) + "/" + photoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Set directly for the starting page rather than left to the listener.
        photoTitle.setText((index + 1) + "/" + photoList.size());
        viewPager.setCurrentItem(index);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Serves the prebuilt views by position. instantiateItem returns the view itself as the page
     * key, which is why isViewFromObject compares by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View mlayout = views.get(position);
            container.addView(mlayout);

            return mlayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in the list, so it can be added
            // again when the user pages back.
            container.removeView(views.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Delegates to PagerAdapter, which gives no title.
            return super.getPageTitle(position);

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
