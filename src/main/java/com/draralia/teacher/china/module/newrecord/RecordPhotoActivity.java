/*
 * Full-screen pager over local image paths passed in the "photos" extra, opened at the "index"
 * extra, with the delete button shown unless "isShowDelete" is false. photoList, views and the
 * adapter's list stay parallel, with one page view per path in the same order, and index tracks
 * the visible page through the page-change listener. Deleting removes the current path, rebuilds
 * every page, steps back a page, posts a PhotoDeleteEvent carrying the position before removal,
 * and closes the screen once nothing is left.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.event.PhotoDeleteEvent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.ResizeImageView;

import java.util.ArrayList;
import java.util.List;

public class RecordPhotoActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_photoTitle)
    TextView photoTitle;
    @BindView(R.id.text_delete)
    TextView tvDelete;

    /**
     * Shared by reference with MyPagerAdapter, so clearing and refilling it changes what the
     * adapter sees.
     */
    private List<View> views = new ArrayList<View>();
    private MyPagerAdapter myPagerAdapter;
    private List<String> photoList = new ArrayList<String>();
    /**
     * Position in photoList of the visible page; written by onPageSelected and by the delete step.
     */
    private int index = 0;
    private boolean isShowDelete = true;

    @OnClick({R.id.iv_photoBack, R.id.text_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photoBack:
                finish();
                break;
            case R.id.text_delete:
                PhotoDeleteEvent photoDeleteEvent = new PhotoDeleteEvent();
                // Recorded before the removal so receivers can drop the same position from their
                // own list.
                photoDeleteEvent.setIndex(index);
                // Removes by position, since index is an int.
                photoList.remove(index);
                // All page views are rebuilt from the remaining paths rather than one being
                // removed, which keeps positions aligned with photoList.
                views.clear();
                for (String path : photoList) {
                    View view1 = getLayoutInflater().inflate(R.layout.layout_image_select, null);
                    ResizeImageView imageView = view1.findViewById(R.id.iv_pic);
                    BitmapUtils.loadBitmap(act, path, imageView);
                    views.add(view1);
                }
                // Steps back one page after a delete. For example, deleting the 3rd of 5 (index 2)
                // shows index 1, titled "2/4". Deleting the first photo stays at 0. This runs before
                // setViews, whose page change already moves index when the last page goes.
                if (index == 0) {
                    index = 0;
                } else {
                    index--;
                }
                myPagerAdapter.setViews(views);

                myPagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(index);
                photoTitle.setText((index + 1) + "/" + photoList.size());
                // Posted before the empty check so the last deletion is reported too.
                postEvent(photoDeleteEvent);
                if (photoList == null || photoList.size() == 0) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    private void initView() {
        // The "photos" extra is required: addAll rejects a null list.
        photoList.addAll(getIntent().getStringArrayListExtra("photos"));
        index = getIntent().getIntExtra("index", 0);
        isShowDelete = getIntent().getBooleanExtra("isShowDelete", true);
        if (isShowDelete) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        for (String path : photoList) {
            View view = getLayoutInflater().inflate(R.layout.layout_image_select, null);
            ResizeImageView imageView = view.findViewById(R.id.iv_pic);
            BitmapUtils.loadBitmap(act, path, imageView);
            views.add(view);
        }

        myPagerAdapter = new MyPagerAdapter(views);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                index = position;
                photoTitle.setText((position + 1) + "/" + photoList.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Set directly because onPageSelected fires only when the selected page changes, and that
        // does not happen for start index 0.
        photoTitle.setText((index + 1) + "/" + photoList.size());
        viewPager.setCurrentItem(index);
        myPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_list_record;
    }

    /**
     * Serves prebuilt views: instantiateItem attaches the view stored for a position and returns
     * it as the page key, destroyItem detaches it, and isViewFromObject compares by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        private void setViews(List<View> views) {
            this.views = views;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        /**
         * Reporting every page as gone makes the pager destroy and re-create all pages on each
         * notifyDataSetChanged, which a deletion needs because the surviving views move to new
         * positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

    }
}
