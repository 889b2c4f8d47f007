/*
 * Lets the user pick a portfolio page background and returns the choice through a
 * ChangeBackgroundEvent. The choice can be one of six built-in drawables, an image from the server
 * list, or a gallery photo cropped with UCrop. bindFinish starts the server request, fills the
 * color list, then builds both grids. The image grid's contents are replaced whenever the request
 * succeeds. Every successful path posts the event and finishes.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Background;
import com.draralia.teacher.china.event.portfolio.ChangeBackgroundEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.SwipeRefreshActivity;
import com.draralia.teacher.china.module.portfolio.adapter.DrawColorsAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.DrawImagesAdapter;
import com.draralia.teacher.china.util.CropUtils;
import com.draralia.teacher.china.util.DisplayUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.recyclerview.FullyGridLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class ChooseBackgroundActivity extends SwipeRefreshActivity{

    RecyclerView mColorRecyclerView;
    RecyclerView mImageRecyclerView;
    /**
     * Drawable resource ids for the fixed swatches, added in initData.
     */
    private ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Background image URLs from the server, replaced wholesale on each successful response.
     */
    private ArrayList<String> images = new ArrayList<>();
    private DrawColorsAdapter mDrawColorsAdapter;
    private DrawImagesAdapter mDrawImagesAdapter;
    /**
     * Set after the first successful load, so the delayed indicator in initViews is not switched
     * on after data has arrived. It is never reset.
     */
    private boolean mFirstRequestDone;

    /**
     * Crop destination created when the gallery pick starts. It is handed to UCrop as the output
     * file.
     */
    private Uri mCropPhotoUri;

    public static final int REQUEST_IMAGE_CHOOSE = 1;
    public static final int REQUEST_IMAGE_CROP = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_background;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The request starts before initViews creates mDrawImagesAdapter. onSuccess needs that
        // adapter to be set by the time it runs.
        getBackgroundImages();
        initData();
        initViews();
    }

    private void initData() {
        colors.add(R.drawable.bc_white);
        colors.add(R.drawable.bc_yellow);
        colors.add(R.drawable.bc_blue);
        colors.add(R.drawable.bc_red);
        colors.add(R.drawable.bc_violet);
        colors.add(R.drawable.bc_green);
    }

    private void initViews() {
        // Shows the refresh indicator after 100 ms, unless the images have already arrived. onSuccess
        // switches it off.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFirstRequestDone) {
                    setRequestDataRefresh(true);
                }
            }
        }, 100);

        mDrawColorsAdapter = new DrawColorsAdapter(this, colors, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.tag_int);
                // Color picks send an empty string plus the drawable id, and store that id as text
                // under "bg_img".
                ChangeBackgroundEvent changeEvent = new ChangeBackgroundEvent("", colors.get(position));
                SharePrefUtils.saveString("bg_img", String.valueOf(colors.get(position)));
                postEvent(changeEvent);
                finish();
            }
        });

        mDrawImagesAdapter = new DrawImagesAdapter(this, images, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.tag_int);
                // Image picks send and store the URL itself. This means "bg_img" holds either a
                // numeric id string or a URL.
                ChangeBackgroundEvent changeEvent = new ChangeBackgroundEvent("", images.get(position));
                SharePrefUtils.saveString("bg_img", images.get(position));
                postEvent(changeEvent);
                finish();
            }
        });

        mImageRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3));
        mImageRecyclerView.setAdapter(mDrawImagesAdapter);
        mColorRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3));
        mColorRecyclerView.setAdapter(mDrawColorsAdapter);

        titleBar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is named with the current millisecond time, for example <millis>.jpg in
                // PHOTO_PATH, so each crop gets a fresh file.
                mCropPhotoUri = Uri.fromFile(new File(ConstantValues.PHOTO_PATH +
                        System.currentTimeMillis() + ".jpg"));
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUEST_IMAGE_CHOOSE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_CHOOSE:
                if (resultCode == RESULT_OK && data != null) {
                    // The crop size uses the saved panel dimensions, falling back to the screen
                    // width and height when none are stored.
                    int width = SharePrefUtils.getInt("panelWidth", DisplayUtil.getWidth(act));
                    int height = SharePrefUtils.getInt("panelHeight", DisplayUtil.getHeight(act));
                    CropUtils.uCropGalleryPhoto(act, data.getData(), mCropPhotoUri, width, height, width, height);
                }
                break;

            // This case matches UCrop's own request code, which is the code that receives the
            // cropped result.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // The cropped file's URI is sent as a string. Unlike the list picks, it is not
                    // saved to "bg_img".
                    postEvent(new ChangeBackgroundEvent("", UCrop.getOutput(data).toString()));
                    finish();
                }
                break;
            default:
                break;
        }
        // Checked outside the switch, so a UCrop error result is logged for any request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                LogUtils.d(cropError.getMessage());
            }
        }
    }

    private void getBackgroundImages() {
        HttpManager.get(ConstantValues.API_HOST + "/api/ngportfolio/background/", this,
                new HttpManager.OnResponse<ArrayList<Background>>() {
                    @Override
                    public ArrayList<Background> analyseResult(String result) {
                        // Parses the response body into a list of Background through a Gson
                        // TypeToken, which keeps the generic element type.
                        return JsonUtils.fromJson(result, new TypeToken<ArrayList<Background>>(){}.getType());
                    }

                    @Override
                    public void onSuccess(ArrayList<Background> response) {
                        images.clear();
                        // Keeps only each entry's image URL, in server order.
                        for (int i = 0; i < response.size(); i++) {
                            images.add(response.get(i).getImage_url());
                        }
                        mDrawImagesAdapter.notifyDataSetChanged();
                        mFirstRequestDone = true;
                        // Clears the indicator whether it came from initViews or from a swipe.
                        setRequestDataRefresh(false);
                    }
                });
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        // A swipe reloads only the server images. The color list is fixed.
        getBackgroundImages();
    }
}
