/*
 * Shows a swipeable pager of shape items passed in through the launching Intent, with a type label
 * and a suggestion text that follow the selected page. onCreate inflates the layout, binds the
 * views, and then initData reads the list and the starting index. initView builds the adapter and
 * jumps to the start page. It then installs a listener that keeps the stored index and both texts
 * in step as the user swipes.
 */
package com.draralia.teacher.china.module.healthtest;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.IdAndName;
import com.draralia.teacher.china.module.healthtest.adapter.HtViewPagerAdapter;

import java.util.List;

public class HealthTestPhotoActivity extends Activity {
    /**
     * Not final, so logging through logError can be switched off at runtime; it starts enabled.
     */
    private static boolean DEBUG = true;
    private static String TAG = "HealthTestPhotoActivity";

    @BindView(R.id.vp_ht_photo)
    ViewPager vpHtPhoto;
    @BindView(R.id.tv_ht_photo_type)
    TextView tvHtPhotoType;
    @BindView(R.id.tv_ht_photo_suggestion)
    TextView tvHtPhotoSuggestion;

    private List<IdAndName> mShapeList;
    private int mClickShapePic;
    private HtViewPagerAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bind, because the binding searches the decor view for the ids.
        setContentView(R.layout.activity_health_test_photo);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The extra keys must match the launching side exactly; a missing start index falls back
        // to the first item.
        mShapeList = getIntent().getParcelableArrayListExtra("mShapeList");
        mClickShapePic = getIntent().getIntExtra("mClickShapePic", 0);
        // A null or empty list closes the screen without building the pager.
        if (mShapeList == null || mShapeList.size()<=0) {
            logError("data error");
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        mAdapter = new HtViewPagerAdapter(this, mShapeList);
        vpHtPhoto.setAdapter(mAdapter);
        // Passing false jumps straight to the page without the scroll animation. The listener is
        // added only afterwards, so the starting texts are set by hand below.
        vpHtPhoto.setCurrentItem(mClickShapePic, false);
        tvHtPhotoType.setText(mShapeList.get(mClickShapePic).getName());
        tvHtPhotoSuggestion.setText(mShapeList.get(mClickShapePic).getContent());
        vpHtPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the stored index matching the page on screen before the list is read.
                mClickShapePic = position;
                tvHtPhotoType.setText(mShapeList.get(mClickShapePic).getName());
                tvHtPhotoSuggestion.setText(mShapeList.get(mClickShapePic).getContent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void logError(String s) {
        if (DEBUG) {
            Log.e(TAG, s);
        }
    }
}
