/*
 * Lets the user pick photos from two pager tabs or from the camera, keeping the picks in a static
 * list that a horizontal strip in a sliding bottom panel shows. The launching intent's "from_page"
 * value sets the mode and the photo cap. initData must run before initViews, because the strip
 * adapter is built over whichever list initData leaves. Picks come in through
 * addImageToSelectedPhoto (after a camera crop) or through event-bus refreshes. They go out as bus
 * events: AddImagesEvent with the whole list, or ChangeImageEvent with one URL when the cap is
 * one, after which the screen finishes.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.event.portfolio.AddImagesEvent;
import com.draralia.teacher.china.event.portfolio.ChangeImageEvent;
import com.draralia.teacher.china.event.portfolio.RefreshImageEvent;
import com.draralia.teacher.china.event.portfolio.RemoveImageChooseEvent;
import com.draralia.teacher.china.event.portfolio.RemoveImageEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.CommonPagerAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.SelectedPhotoAdapter;
import com.draralia.teacher.china.module.portfolio.fragment.PhotoAlbumFragment;
import com.draralia.teacher.china.module.portfolio.fragment.PhotoLocalFragment;
import com.draralia.teacher.china.util.CropUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoosePhotoActivity extends BaseActivity {

    /**
     * Launch modes read from the "from_page" extra; the two change-picture modes cap the selection
     * at one photo and report a single URL.
     */
    public static final int TYPE_FREE_CHANGE_PIC = 1;
    public static final int TYPE_FREE = 2;

    public static final int TYPE_PUZZLE = 3;
    public static final int TYPE_PUZZLE_CHANGE_PIC = 4; //拼图换图

    /**
     * Least number of photos addImages accepts before it posts AddImagesEvent.
     */
    public static final int PHOTO_MIN = 1;

    /**
     * Static and rewritten by initData on each launch, so it outlives instances; a from_page value
     * that no case matches keeps the last launch's cap, e.g. 4 after a puzzle launch with
     * imageCount 4.
     */
    public static int PHOTO_LIMIT = 9;
    /**
     * Request code that ties the camera result in onActivityResult back to takePhoto.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 12;

    /**
     * Restricts annotated ints to the four launch modes at lint time.
     */
    @IntDef({TYPE_FREE_CHANGE_PIC, TYPE_FREE, TYPE_PUZZLE, TYPE_PUZZLE_CHANGE_PIC})
    public @interface Type {
    }

    SlidingUpPanelLayout mSlidingUpPanelLayout;
    NoScrollViewPager mViewPager;
    RelativeLayout bottomLayout;
    RecyclerView mSelectedRecyclerView;
    TextView mTextView;
    TextView albumTv;
    TextView localPhotoTv;


    /**
     * File URI that the camera writes to and the cropper overwrites in place; it is saved in
     * onSaveInstanceState so the result can still be found if the activity is recreated while the
     * camera is open.
     */
    private Uri mCameraUri;

    private CommonPagerAdapter mAdapter;
    private SelectedPhotoAdapter mSelectedAdapter;
    /**
     * Public and static, so code outside this class can read or change the picks; every display
     * method here rereads it instead of keeping a copy.
     */
    public static ArrayList<DrawPhoto> selectedPhotos;


    private int fromType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_photo;
    }

    @Override
    protected void bindFinish() {
        initData();
        initViews();
    }

    private void initData() {
        selectedPhotos = new ArrayList<>();

        // The mode is read before the bundle null check. For TYPE_FREE the passed list replaces
        // the fresh empty one, so earlier picks reappear in the strip.
        fromType = getIntent().getExtras().getInt("from_page");
        final Bundle b = getIntent().getExtras();
        if (b != null) {
            switch (fromType) {
                case TYPE_PUZZLE:
                    PHOTO_LIMIT = b.getInt("imageCount");
                    break;
                case TYPE_FREE:
                    selectedPhotos = b.getParcelableArrayList("selectedPhotos");
                    PHOTO_LIMIT = 9;
                    break;
                case TYPE_FREE_CHANGE_PIC:
                case TYPE_PUZZLE_CHANGE_PIC:
                    PHOTO_LIMIT = 1;
                    break;
            }

            // With a one-photo cap there is no strip to show, since addImageToSelectedPhoto
            // finishes on the first pick.
            if (PHOTO_LIMIT == 1) {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        }
    }


    private void initViews() {
        mSlidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
        // Touch is off, so only code in this class opens, expands or collapses the panel.
        mSlidingUpPanelLayout.setTouchEnabled(false);

        mAdapter = new CommonPagerAdapter(this.getSupportFragmentManager());
        mAdapter.addFragment(PhotoAlbumFragment.newInstance(0), getString(R.string.title_album));
        mAdapter.addFragment(PhotoLocalFragment.newInstance(0), getString(R.string.local_photo));

        // Keeps both tab fragments alive so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);

        // The adapter gets the list that initData set, which is why initData runs first.
        mSelectedAdapter = new SelectedPhotoAdapter(this, selectedPhotos);
        mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSelectedRecyclerView.setAdapter(mSelectedAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Restyles the two tab labels so the selected page's label stands out.
                if (i == 0) {

                    albumTv.setTextColor(getResources().getColor(R.color.base_color));
                    albumTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_white_left_pressed));
                    localPhotoTv.setTextColor(getResources().getColor(R.color.white));
                    localPhotoTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_white_right));

                } else if (i == 1) {
                    albumTv.setTextColor(getResources().getColor(R.color.white));
                    albumTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_white_left));
                    localPhotoTv.setTextColor(getResources().getColor(R.color.base_color));
                    localPhotoTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_white_right_pressed));

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    void click(View v) {
        switch (v.getId()) {
            // What Complete does depends on the mode: multi-photo modes go through addImages and
            // its minimum check, while puzzle change-picture sends the first pick's URL if there
            // is one and finishes even with none picked.
            case R.id.tv_complete:
                if (fromType == TYPE_FREE) {
                    addImages(fromType);
                } else if (fromType == TYPE_FREE_CHANGE_PIC) {
                    // nothing to do here
                } else if (fromType == TYPE_PUZZLE) {
                    addImages(fromType);
                } else if (fromType == TYPE_PUZZLE_CHANGE_PIC) {
                    if (selectedPhotos.size() != 0) {
                        postEvent(new ChangeImageEvent(selectedPhotos.get(0).getUrl().toString()));
                    }
                    finish();
                }

                break;

            case R.id.title_right_btn:
                // The camera opens only below the cap; e.g. with cap 9 and 9 picks, a toast shows
                // the cap instead.
                if (selectedPhotos.size() < PHOTO_LIMIT) {
                    takePhoto();
                } else {
                    showToast(String.format(getResources().getString(R.string.max_count_msg), PHOTO_LIMIT));
                }
                break;
            case R.id.album:
                // setCurrentItem runs onPageSelected synchronously when the page changes, so the
                // colors set next replace the ones the listener set.
                mViewPager.setCurrentItem(0);
                albumTv.setTextColor(getResources().getColor(R.color.white));
                albumTv.setBackground(getResources().getDrawable(R.drawable.btn_white_left_pressed));
                localPhotoTv.setTextColor(getResources().getColor(R.color.theme_color));
                localPhotoTv.setBackground(getResources().getDrawable(R.drawable.btn_white_right));
                break;
            case R.id.local_photo:
                mViewPager.setCurrentItem(1);
                albumTv.setTextColor(getResources().getColor(R.color.theme_color));
                albumTv.setBackground(getResources().getDrawable(R.drawable.btn_white_left));
                localPhotoTv.setTextColor(getResources().getColor(R.color.white));
                localPhotoTv.setBackground(getResources().getDrawable(R.drawable.btn_white_right_pressed));

                break;
            case R.id.search_et:
                openActivity(SearchPhotoActivity.class);
                break;

            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two-step camera flow: a successful capture goes to the cropper with the same URI as
        // input and output, and a successful crop adds that URI as a new pick.
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    CropUtils.uCropCameraPhoto(this, mCameraUri, mCameraUri, 620, 620, 620, 620);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    addImageToSelectedPhoto(
                            new DrawPhoto(mCameraUri));
                }
                break;

            default:
                break;
        }

        // Checked outside the switch, so a crop error is logged whatever the request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            LogUtils.d(UCrop.getError(data).getMessage());
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", mCameraUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraUri = savedInstanceState.getParcelable("camera_uri");
    }

    private void takePhoto() {
        // The timestamped name gives each capture its own file under PHOTO_PATH.
        mCameraUri = Uri.fromFile(new File(ConstantValues.PHOTO_PATH + System.currentTimeMillis() + ".png"));
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        // If no app handles the capture intent, nothing starts and no message is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddImageEvent(RefreshImageEvent event) {
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        mSelectedAdapter.updateItems(selectedPhotos);
        mTextView.setText(selectedPhotos.size() + "/" + PHOTO_LIMIT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRemoveImageEvent(RemoveImageChooseEvent event) {
        removeImage(event.getDrawPhoto());
    }

    public void addImageToSelectedPhoto(DrawPhoto drawPhoto) {
        // With a one-photo cap the pick is sent at once as ChangeImageEvent and the screen closes,
        // skipping the cap and duplicate checks.
        if (PHOTO_LIMIT == 1) {

            selectedPhotos.add(drawPhoto);
            if (selectedPhotos.size() != 0) {
                postEvent(new ChangeImageEvent(selectedPhotos.get(0).getUrl().toString()));
            }
            finish();
            return;
        }

        // The cap check comes before the duplicate check, so at the cap even an already-picked
        // photo shows the toast. Duplicates are found with DrawPhoto's equals.
        if (selectedPhotos.size() == PHOTO_LIMIT) {
            showToast(String.format(getResources().getString(R.string.max_count_msg), PHOTO_LIMIT));
        } else if (selectedPhotos.contains(drawPhoto)) {
            return;
        } else {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

            selectedPhotos.add(drawPhoto);
            mSelectedAdapter.updateItems(selectedPhotos);
            int size = selectedPhotos.size();
            // Scrolls the strip to the newest pick, which is the last item.
            mSelectedRecyclerView.smoothScrollToPosition(mSelectedAdapter.getItemCount() - 1);
            mTextView.setText(selectedPhotos.size() + "/" + PHOTO_LIMIT);
        }
    }

    public void removeImage(final DrawPhoto drawPhoto) {

        // In TYPE_FREE the caller is told the removed photo's id before the local list drops it.
        if (fromType == TYPE_FREE) {
            postEvent(new RemoveImageEvent(drawPhoto.getId()));
        }

        selectedPhotos.remove(drawPhoto);
        mSelectedAdapter.updateItems(selectedPhotos);

        // Emptying the list swaps the counter for a prompt and collapses the panel; otherwise the
        // counter shows e.g. 2/9.
        if (selectedPhotos.size() == 0) {
            mTextView.setText(getString(R.string.please_add_image));
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            mTextView.setText(selectedPhotos.size() + "/" + PHOTO_LIMIT);
        }

    }

    public boolean containsImage(final DrawPhoto drawPhoto) {
        return selectedPhotos.contains(drawPhoto);
    }

    private void addImages(int fromType) {

        // With PHOTO_MIN at 1, Complete on an empty list shows a toast and the screen stays open.
        if (selectedPhotos.size() < PHOTO_MIN) {
            showToast(String.format(getResources().getString(R.string.min_count_msg), PHOTO_MIN));
        } else {
            // The flag tells receivers whether the list came from TYPE_FREE (true) or TYPE_PUZZLE
            // (false); the list itself is passed, and no copy is made here.
            if (fromType == TYPE_FREE) {
                postEvent(new AddImagesEvent(selectedPhotos, true));

            } else if (fromType == TYPE_PUZZLE) {
                postEvent(new AddImagesEvent(selectedPhotos, false));
            }
            finish();
        }
    }
}
