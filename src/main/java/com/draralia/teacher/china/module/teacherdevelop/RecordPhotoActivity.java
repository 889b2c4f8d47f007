/*
 * Shows photos from the "photos" path list in a swipeable pager, starting at the "index" extra,
 * with the delete button hidden when "isShowDelete" is false. Each path gets its own inflated page
 * view, and a page listener keeps index and the "n/total" title in step with swiping. Delete
 * removes the current path, rebuilds all pages, posts a PhotoDeleteEvent with the removed
 * position, and closes the screen once no photos remain.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.event.PhotoDeleteEvent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.ResizeImageView;

import java.util.ArrayList;
import java.util.List;

public class RecordPhotoActivity extends BaseActivity {


    ViewPager viewPager;

    TextView photoTitle;

    TextView tvDelete;
    /**
     * One inflated page per entry of photoList, in the same order.
     */
    private List<View> views = new ArrayList<>();

    private List<String> photoList = new ArrayList<>();
    private int index = 0;


    @OnClick({R.id.iv_photoBack, R.id.text_delete})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photoBack:
                finish();
                break;
            case R.id.text_delete:

                PhotoDeleteEvent photoDeleteEvent = new PhotoDeleteEvent();
                // The event takes index before it is moved back below, so it names the removed
                // position in the list as it was.
                photoDeleteEvent.setIndex(index);
                photoList.remove(index);
                // Every page view is rebuilt rather than one being removed, keeping views aligned
                // with photoList.
                views.clear();
                for (String path : photoList) {
                    View view = getLayoutInflater().inflate(R.layout.layout_image_select, null);
                    ResizeImageView imageView = (ResizeImageView) view.findViewById(R.id.iv_pic);
                    BitmapUtils.loadBitmap(act, path, imageView);
                    views.add(view);
                }
                // Moves back one page, staying at 0. For example, deleting position 2 of 4 shows
                // position 1, titled "2/3". This runs before setViews, whose page change already
                // moves index when the last page goes.
                if (this.index == 0) {
                    this.index = 0;
                } else {
                    this.index -= 1;
                }
                myPagerAdapter.setViews(views);
                myPagerAdapter.notifyDataSetChanged();

                viewPager.setCurrentItem(index);
                photoTitle.setText((index + 1) + "/" + photoList.size());
                // Posted even when the last photo was removed, just before finish closes the
                // screen.
                postEvent(photoDeleteEvent);
                if (photoList == null || photoList.size() == 0) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    private boolean isShowDelete = true;

    private void initView() {
        // getStringArrayListExtra returns null when "photos" is absent, and addAll(null) throws,
        // so callers must supply the extra.
        photoList.addAll(getIntent().getStringArrayListExtra("photos"));

        // The starting position must lie within photoList, since it feeds the title and
        // setCurrentItem.
        index = getIntent().getIntExtra("index", 0);

        isShowDelete = getIntent().getBooleanExtra("isShowDelete", true);
        if (isShowDelete) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        for (String path : photoList) {
            View view = getLayoutInflater().inflate(R.layout.layout_image_select, null);
            ResizeImageView imageView = (ResizeImageView) view.findViewById(R.id.iv_pic);
            BitmapUtils.loadBitmap(act, path, imageView);
            views.add(view);
        }
        myPagerAdapter = new MyPagerAdapter(views);

        viewPager.setAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                index = i;
                photoTitle.setText((i + 1) + "/" + photoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Set here as well because setCurrentItem to the page already shown, such as 0 on a new
        // pager, may not report a page change to the listener.
        photoTitle.setText((index + 1) + "/" + photoList.size());
        viewPager.setCurrentItem(index);
        myPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_list_record_teacher_dev;
    }

    private MyPagerAdapter myPagerAdapter;

    /**
     * Pages are the prebuilt views themselves: instantiateItem adds the view at that position to
     * the container and returns it, and isViewFromObject compares by identity.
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
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = views.get(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on each notify, so pages
            // rebuilt after a delete replace the old ones.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view must leave the container, since instantiateItem adds the same view object
            // again and a View that still has a parent cannot be added.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
