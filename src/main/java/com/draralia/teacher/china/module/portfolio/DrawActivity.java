/*
 * Runs a paged drawing editor in one of three modes, chosen by the "draw_type" extra: free (0),
 * puzzle (1) or create (3). Pages come from an ACache entry named by "imageCache", from a
 * downloaded template JSON parsed by LoadJsonTask, or start empty, and initFragments then puts one
 * fragment per page in a pager that cannot be swiped. Previous, next and add first have the
 * current fragment save its page and write a JPEG screenshot named from cacheName and the pager
 * position. Main-thread EventBus handlers pass photo, text and background changes to the current
 * fragment, and the save button caches all pages and opens the upload screen for the mode.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.bean.portfolio.template.PagesEntity;
import com.draralia.teacher.china.bean.portfolio.template.TemplatesEntity;
import com.draralia.teacher.china.event.SetScreenshotFinishedEvent;
import com.draralia.teacher.china.event.portfolio.AddImagesEvent;
import com.draralia.teacher.china.event.portfolio.AddPageEvent;
import com.draralia.teacher.china.event.portfolio.ChangeBackgroundEvent;
import com.draralia.teacher.china.event.portfolio.ChangeImageEvent;
import com.draralia.teacher.china.event.portfolio.ChangeTextEvent;
import com.draralia.teacher.china.event.portfolio.ChangeTextStyleEvent;
import com.draralia.teacher.china.event.portfolio.DrawCreateAddModelEvent;
import com.draralia.teacher.china.event.portfolio.RefreshChooseTemplatePointEvent;
import com.draralia.teacher.china.event.portfolio.RemoveImageEvent;
import com.draralia.teacher.china.event.portfolio.RemovePageEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.DrawPagerAdapter;
import com.draralia.teacher.china.module.portfolio.fragment.DrawCreateFragment;
import com.draralia.teacher.china.module.portfolio.fragment.DrawFreeFragment;
import com.draralia.teacher.china.module.portfolio.fragment.DrawPuzzleFragment;
import com.draralia.teacher.china.util.ACache;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.NoScrollViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawActivity extends BaseActivity {

    /**
     * Page count shared by all instances through the static field. It starts from "imageCount" and
     * is replaced by the cached or parsed page count; add and remove keep it between 1 and 9.
     */
    public static int PAGE_MAX = 1;

    /**
     * Position of the page shown, kept in step with the pager by previousPage, nextPage,
     * addFragment and removePage; the title shows index + 1 over PAGE_MAX.
     */
    public int index = 0;
    public DrawPagerAdapter mAdapter;
    public TemplatesEntity templatesEntity;
    public List<PagesEntity> pagesEntities;
    NoScrollViewPager mViewPager;
    LinearLayout bottomLayout;
    LinearLayout photoBtn;
    LinearLayout textBtn;
    LinearLayout backgroundBtn;
    LinearLayout addBtn;
    LinearLayout removeBtn;
    ImageView previousBtn;
    ImageView nextBtn;
    private List<Fragment> mFragments;
    private boolean isFreeMode;
    private boolean isCreateMode;
    private boolean isPuzzleMode;
    /**
     * True when editing began without a cache name or from a copy; a confirmed exit then removes
     * the screenshots under cacheName.
     */
    private boolean isNewPage;
    private ArrayList<String> screenshots;
    private String cacheName;
    private ACache cache;
    private String mImage;
    private StudentChoose studentBean;
    private String portfolioServerId;
    /**
     * Time of the last accepted previous or next click, used to drop repeats that come within 500
     * ms.
     */
    private long lastClick;
    private String jsonName;
    /**
     * The first ten digits of the current time in milliseconds, that is the time in whole seconds,
     * serve as the cache name for new work.
     */
    private String currentImagesId = String.valueOf(System.currentTimeMillis()).substring(0, 10);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw;
    }

    @Override
    protected void bindFinish() {
        // initData must run first, because initViews branches on templatesEntity, pagesEntities
        // and the mode flags that it sets.
        initData();
        initViews();
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    private void initData() {
        pagesEntities = new ArrayList<>();
        mFragments = new ArrayList<>();
        cache = ACache.get(this);
        PAGE_MAX = getIntent().getIntExtra("imageCount", 1);
        // Only the values 0, 1 and 3 set a mode flag; any other value leaves all three false, and
        // no fragments are built for it.
        isFreeMode = getIntent().getIntExtra("draw_type", 0) == 0;
        isCreateMode = getIntent().getIntExtra("draw_type", 0) == 3;
        isPuzzleMode = getIntent().getIntExtra("draw_type", 0) == 1;
        studentBean = (StudentChoose) getIntent().getSerializableExtra("BaseChooseStudentBean");
        boolean isUnSaveTemplate = getIntent().getBooleanExtra("copy", false);
        jsonName = getIntent().getStringExtra("json_name");
        cacheName = getIntent().getStringExtra("imageCache");
        portfolioServerId = getIntent().getStringExtra("portfolio_id");
        //have previous choice
        if (cacheName != null) {
            // A cached entity supplies the pages, and its page count overrides the "imageCount"
            // extra.
            templatesEntity = (TemplatesEntity) cache.getAsObject(cacheName);
            if (templatesEntity != null) {
                pagesEntities = templatesEntity.getPages();
                PAGE_MAX = pagesEntities.size();
            } else {
                showToast("have cacheName but not have cache");
            }
        }

        //new template or new page
        if (cacheName == null || isUnSaveTemplate) {
            // FileUtil.copyFile gets the old cache name and the new id; cacheName is then
            // switched, so later screenshots and cache writes go under the new id.
            FileUtil.copyFile(cacheName, currentImagesId);
            cacheName = currentImagesId;
            isNewPage = true;
        }
    }

    /**
     * With cached pages the fragments are built at once. Otherwise puzzle mode loads the JSON
     * named by "json_name" on LoadJsonTask, which builds the fragments only if parsing succeeds,
     * and create mode starts PAGE_MAX empty pages.
     */
    private void initViews() {
        if (templatesEntity != null && pagesEntities != null) {
            initFragments();
        } else {
            if (isPuzzleMode) {
                // Puzzle mode with a cache name but neither a cached entity nor a JSON name
                // returns here with no fragments and without hiding the text button.
                if (jsonName == null && cacheName != null) {
                    return;
                } else {
                    new LoadJsonTask().execute(jsonName);
                }
            } else if (isCreateMode) {
                initFragments();
            }
        }
        if (isPuzzleMode) {
            textBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the string's bytes in the platform default charset to TEMPLATE_PATH/jsonName,
     * replacing any file of that name; an exception is only printed, so the caller gets no result
     * either way.
     */
    public void saveTemplateToFile(String json, String jsonName) {
        try {
            File file = new File(ConstantValues.TEMPLATE_PATH, jsonName);
            FileOutputStream success = new FileOutputStream(file);
            success.write(json.getBytes());
            success.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one fragment per page index, by mode; puzzle fragments get their index as position,
     * false for the add flag and no JSON name. The offscreen limit of 9 matches the nine-page cap,
     * so every page fragment stays alive with its edits while off screen. Scrolling is off, so the
     * page changes only through the arrow buttons, which save first. The save listener is attached
     * only here, so saving does nothing until fragments exist.
     */
    private void initFragments() {
        setScreenshotToTempFile();
        for (int i = 0; i < PAGE_MAX; i++) {
            mFragments.add(isCreateMode ? DrawCreateFragment.newInstance(i)
                    : (isFreeMode ? DrawFreeFragment.newInstance(i)
                    : DrawPuzzleFragment.newInstance(i, false, i, null)));
        }
        // A single page has nowhere to go, so both arrows are disabled.
        if (PAGE_MAX == 1) {
            previousBtn.setEnabled(false);
            nextBtn.setEnabled(false);
        }
        titleBar.setTitleTxt((index + 1) + "/" + PAGE_MAX);
        mAdapter = new DrawPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(9);
        mViewPager.setScrollable(false);
        titleBar.setRightBtnOnClickListener(saveBtnClickListener);
    }

    /**
     * After 200 ms, collects each page's screenshot name in page order, stores the list under the
     * cache key "temp", then posts SetScreenshotFinishedEvent.
     */
    private void setScreenshotToTempFile() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                screenshots = new ArrayList<>();
                for (int i = 0; i < pagesEntities.size(); i++) {
                    screenshots.add(pagesEntities.get(i).getScreenshot());
                }
                cache.put("temp", screenshots);
                postEvent(new SetScreenshotFinishedEvent());
            }
        }, 200);
    }

    /**
     * Selection borders are hidden first so they do not appear in the image. Disabling, destroying
     * and rebuilding the drawing cache makes the capture show the current page, not a cached
     * bitmap of an earlier one. The name is cacheName, an underscore and the pager position, so
     * cache name "abc" on page 2 gives "abc_2.jpg", and saving the same page again overwrites it.
     * Create mode saves at quality 30, the other modes at 100.
     */
    private String screenshotAndSave() {
        if (!isPuzzleMode) {
            mAdapter.getCurrentItem().hideBorders();
        } else {
            mAdapter.getCurrentPuzzleItem().hideTextViewBorders();
        }
        mViewPager.setDrawingCacheEnabled(false);
        mViewPager.destroyDrawingCache();
        mViewPager.setDrawingCacheEnabled(true);
        mViewPager.buildDrawingCache();
        Bitmap bitmap = mViewPager.getDrawingCache();
        String entityScreenshot = cacheName + "_" + mViewPager.getCurrentItem() + ".jpg";
        ImageUtils.saveBitmap(bitmap, isCreateMode ? 30 : 100, ConstantValues.SCREENSHOT_PATH, entityScreenshot);
        return entityScreenshot;
    }

    /**
     * Builds the view's drawing cache, makes a bitmap from it, then turns caching off again.
     */
    private Bitmap getScreenViewBitmap(View rootView) {
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_photo:
                choosePhoto();
                break;
            case R.id.btn_text:
                openEditTextActivity();
                break;
            case R.id.btn_background:
                startActivity(new Intent(this, ChooseBackgroundActivity.class));
                break;
            case R.id.btn_add:
                // The nine-page cap is checked before addPage, and addFragment checks it again.
                if (PAGE_MAX >= 9) {
                    showToast(R.string.limit_9);
                    break;
                }
                addPage();
                break;
            case R.id.btn_remove:
                new DiilightDialog.Builder(act)
                        .setMessage(R.string.remove_current_draw)
                        .setNegativeButton(R.string.btn_no, null)
                        .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                removePage();
                            }
                        }).create().show();
                break;
            case R.id.btn_previous:
                // Drops a click that comes within 500 ms of the last accepted one; with lastClick
                // 1000, a click at 1300 is ignored and one at 1600 goes through and sets lastClick
                // to 1600. A time not above lastClick is let through.
                if (System.currentTimeMillis() > lastClick && System.currentTimeMillis() - lastClick <= 500) {
                    return;
                }
                previousPage();
                lastClick = System.currentTimeMillis();
                break;
            case R.id.btn_next:
                if (System.currentTimeMillis() > lastClick && System.currentTimeMillis() - lastClick <= 500) {
                    return;
                }
                nextPage();
                lastClick = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    private void openEditTextActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("draw_type", true);
        bundle.putString("http://7xq3d5.com1.z0.glb.clouddn.com/pic11.jpg", mImage);
        openActivity(EditTextActivity.class, bundle);
    }

    /**
     * Free mode sends the current page's selected images with from_page 2. Create mode posts
     * DrawCreateAddModelEvent, which handleDrawCreateAddModelEvent turns into the add-model
     * layout. Puzzle mode sends the current template's image limit with from_page 3, or shows a
     * toast when the limit is 0.
     */
    private void choosePhoto() {
        if (isFreeMode) {
            Intent intent = new Intent(this, ChoosePhotoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from_page", 2);
            bundle.putParcelableArrayList("selectedPhotos", mAdapter.getCurrentFreeItem().getSelectedImages());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (isCreateMode) {
            postEvent(new DrawCreateAddModelEvent());
        } else if (isPuzzleMode) {
            int puzzleCount = mAdapter.getCurrentPuzzleItem().getImageLimit();
            if(puzzleCount > 0) {
                Intent intent = new Intent(this, ChoosePhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from_page", 3);
                bundle.putInt("imageCount", puzzleCount);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                showToast("this template does not have a picture");
            }
        }
    }

    /**
     * Both modes save the current page and its screenshot first. Puzzle mode hands the choice of
     * page to AddPageActivity with the position, cache name, page count and JSON name, which falls
     * back to the template name when jsonName is empty. Create mode appends a blank page at index
     * PAGE_MAX, the end. Free mode adds nothing here.
     */
    private void addPage() {
        if (isPuzzleMode) {
            saveThisPageToEntity();
            screenshotAndSave();
            Bundle bundle = new Bundle();
            bundle.putInt("imageCurrent", mViewPager.getCurrentItem());
            bundle.putString("imageId", cacheName);
            bundle.putInt("imageCount", PAGE_MAX);
            bundle.putString("json_name", !TextUtils.isEmpty(jsonName)? jsonName : templatesEntity.getTemplateName());
            openActivity(AddPageActivity.class, bundle);
        } else if (isCreateMode) {
            saveThisPageToEntity();
            screenshotAndSave();
            addFragment(0, PAGE_MAX, true, null);
        }
    }

    /**
     * PAGE_MAX goes up first; reaching 10 sets it back to 9 and adds nothing. Puzzle mode inserts
     * after currentIndex, the other modes append. With 3 puzzle pages at index 0, PAGE_MAX becomes
     * 4, the fragment goes in at 1, index becomes 1 and the title reads "2/4". In create mode
     * index becomes 3, the title reads "4/4" and next is disabled.
     */
    private void addFragment(int currentIndex, int toBeAddedPageIndex, boolean isAdd, String jsonName) {
        PAGE_MAX++;
        if (PAGE_MAX >= 10) {
            PAGE_MAX = 9;
            showToast(R.string.limit_9);
            return;
        }
        if (!isPuzzleMode) {
            mFragments.add(isCreateMode ? DrawCreateFragment.newInstance(toBeAddedPageIndex)
                    : DrawFreeFragment.newInstance(toBeAddedPageIndex));
        } else if (isPuzzleMode) {
            mFragments.add(currentIndex + 1, DrawPuzzleFragment.newInstance(toBeAddedPageIndex, isAdd, currentIndex + 1, jsonName));
        }
        mAdapter.notifyDataSetChanged();
        index = isPuzzleMode ? index + 1 : mFragments.size() - 1;
        mViewPager.setCurrentItem(index);
        titleBar.setTitleTxt((index + 1) + "/" + PAGE_MAX);
        previousBtn.setEnabled(true);
        if (index == PAGE_MAX - 1) {
            nextBtn.setEnabled(false);
        }
    }

    /**
     * PAGE_MAX goes down first; at 1 or below it is set back to 1 with a toast. The fragment,
     * entity and screenshot are removed only while more than one fragment exists, and
     * RemovePageEvent carries the removed position.
     */
    private void removePage() {
        PAGE_MAX--;
        if (PAGE_MAX <= 1) {
            PAGE_MAX = 1;
            showToast(R.string.only_one_page);
            titleBar.setTitleTxt("1/" + PAGE_MAX);
            previousBtn.setEnabled(false);
        }
        int pos = mViewPager.getCurrentItem();
        if (mFragments.size() > 1) {
            deleteScreenshot(pos);
            mFragments.remove(pos);
            pagesEntities.remove(pos);
            postEvent(new RemovePageEvent(pos));
        }
        mAdapter.notifyDataSetChanged();
        // Removing the last page moves back one: with 3 pages at position 2, PAGE_MAX and the size
        // become 2, next is disabled, index drops, the title reads "2/2" and the pager goes to 1.
        // At position 0 the title reads "1/2" and the pager stays at 0.
        if (pos == mFragments.size()) {
            nextBtn.setEnabled(false);
        }
        if (pos == PAGE_MAX) {
            index--;
            titleBar.setTitleTxt(pos + "/" + PAGE_MAX);
            mViewPager.setCurrentItem(pos - 1);
        } else {
            titleBar.setTitleTxt((pos + 1) + "/" + PAGE_MAX);
            mViewPager.setCurrentItem(pos);
        }
    }

    /**
     * Uses the same name formula as screenshotAndSave, so it targets the file written for that
     * position.
     */
    private void deleteScreenshot(int pos) {
        String entityScreenshot = cacheName + "_" + pos + ".jpg";
        File screenshot = new File(ConstantValues.SCREENSHOT_PATH, entityScreenshot);
        if (screenshot.exists()) {
            screenshot.delete();
        }
    }

    /**
     * Saves the page and its screenshot before moving, even when already on the first page. Next
     * is always enabled afterwards, since a page now follows.
     */
    private void previousPage() {
        LogUtils.d(index);
        saveThisPageToEntity();
        screenshotAndSave();
        if (index > 0) {
            mViewPager.setCurrentItem(--index);
            titleBar.setTitleTxt((index + 1) + "/" + PAGE_MAX);
        }
        nextBtn.setEnabled(true);
        if (index == 0) {
            previousBtn.setEnabled(false);
        }
    }

    /**
     * Mirrors previousPage: saves first, moves only while a later page exists, then enables
     * previous.
     */
    private void nextPage() {
        saveThisPageToEntity();
        screenshotAndSave();
        if (index < PAGE_MAX - 1) {
            mViewPager.setCurrentItem(++index);
            titleBar.setTitleTxt((index + 1) + "/" + PAGE_MAX);
        }
        previousBtn.setEnabled(true);
        if (index == PAGE_MAX - 1) {
            nextBtn.setEnabled(false);
        }
    }

    /**
     * Free mode has no per-page save here; create and puzzle fragments save their own page.
     */
    private void saveThisPageToEntity() {
        if (!isFreeMode) {
            if (isCreateMode) {
                mAdapter.getCurrentCreateItem().saveThisPage();
            } else if (isPuzzleMode) {
                mAdapter.getCurrentPuzzleItem().saveThisPage();
            }
        }
    }

    /**
     * Runs on ThreadPool, so it returns before the work is done, and the save listener opens the
     * upload screen without waiting. Puzzle mode stores the entity under cacheName, taking
     * jsonName as the template name when it is set. Create mode writes the entity as JSON to
     * upload_template.json, whose path the save listener passes on as "json".
     */
    private void saveAllPageToCache() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (templatesEntity == null) {
                    templatesEntity = new TemplatesEntity();
                }
                templatesEntity.setPages(pagesEntities);
                if (isPuzzleMode) {
                    if(!TextUtils.isEmpty(jsonName)) {
                        templatesEntity.setTemplateName(jsonName);
                    }
                    cache.put(cacheName, templatesEntity);
                }
                if (isCreateMode) {
                    String json = JsonUtils.toJson(templatesEntity);
                    saveTemplateToFile(json, "upload_template.json");
                }
            }
        });
    }

    /**
     * Takes the screenshot before saving page data, then caches all pages and refreshes the
     * screenshot list; the upload screen gets cacheName, the adapter's page count and the chosen
     * student.
     */
    View.OnClickListener saveBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            screenshotAndSave();
            saveThisPageToEntity();
            saveAllPageToCache();
            setScreenshotToTempFile();
            Bundle bundle = new Bundle();
            bundle.putString("imageCache", cacheName);
            bundle.putInt("imageCount", mAdapter.getCount());
            bundle.putSerializable("BaseChooseStudentBean", studentBean);
            if (isFreeMode) {
                showToast("it is deprecated");
            } else if (isCreateMode) {
                bundle.putString("json", ConstantValues.TEMPLATE_PATH + "upload_template.json");
                openActivity(PortfolioUploadTemplateActivity.class, bundle);
            } else if (isPuzzleMode) {
                bundle.putString("portfolio_id", portfolioServerId);
                openActivity(PortfolioUploadActivity.class, bundle);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddPageEvent(AddPageEvent event) {
        int toBeAddedPageIndex = event.getToBeAddedPageIndex();
        addFragment(event.getCurrentIndex(), toBeAddedPageIndex, true, event.getJsonName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeBgEvent(ChangeBackgroundEvent event) {
        String image = event.getImage();
        int res = event.getRes();
        if (!TextUtils.isEmpty(image) && mAdapter.getCurrentItem() != null) {
            mAdapter.getCurrentItem().setBackgroundImage(image);
            mImage = image;
        }
        if (res != 0 && mAdapter.getCurrentItem() != null) {
            mAdapter.getCurrentItem().setBackgroundRes(res);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeImageEvent(ChangeImageEvent event) {
        String uriString = event.getUriString();
        if (isPuzzleMode) {
            mAdapter.getCurrentPuzzleItem().changeImage(uriString);
        }
    }

    @Override
    protected void onDestroy() {
        pagesEntities = null;
        templatesEntity = null;
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDrawCreateAddModelEvent(DrawCreateAddModelEvent event) {
        mAdapter.getCurrentCreateItem().showAddModelLayout();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddImagesEvent(AddImagesEvent event) {
        ArrayList<DrawPhoto> arrayList = event.getImages();
        if (event.isFreeMode()) {
            for (int i = 0; i < arrayList.size(); i++) {
                mAdapter.getCurrentFreeItem().addImage(arrayList.get(i).getUrl(), false, null);
            }
        } else {
            mAdapter.getCurrentPuzzleItem().addImages(arrayList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRemoveImagesEvent(RemoveImageEvent event) {
        long id = event.getId();
        if (isFreeMode) {
            mAdapter.getCurrentFreeItem().removeSingleTouchView(1, id);
        }
    }

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeTextStyleEvent(ChangeTextStyleEvent event) {
        Typeface style = event.getFontType();
        String bgUrl = event.getContent();
        boolean addParams = event.isAdded();
        String colorBar = event.getColor();
        mAdapter.getCurrentItem().addNewEditTextImageResource(style, colorBar, bgUrl, addParams, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeTextEvent(ChangeTextEvent event) {
        if(isPuzzleMode) {
            mAdapter.getCurrentPuzzleItem().saveText(event.getContent());
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * On a yes, work started as new has cacheName passed to FileUtil.deleteScreenshot before
     * finishing; cached work keeps its files.
     */
    private void showExitDialog() {
        new DiilightDialog.Builder(act)
                .setMessage(R.string.back_draw)
                .setNegativeButton(R.string.btn_no, null)
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (isNewPage) {
                            FileUtil.deleteScreenshot(cacheName);
                        }
                        finish();
                    }
                }).create().show();
    }

    public TemplatesEntity getTemplatesEntity() {
        return templatesEntity;
    }

    public List<PagesEntity> getPagesEntities() {
        return pagesEntities;
    }

    public String getCacheName() {
        return cacheName;
    }

    /**
     * Loads a template JSON from DOWNLOAD_PATH behind a loading dialog. Bad JSON deletes the file,
     * shows a toast on the UI thread, posts RefreshChooseTemplatePointEvent and finishes. Good
     * JSON sets templatesEntity, pagesEntities and PAGE_MAX on the worker thread, and
     * onPostExecute builds the fragments on the main thread. A template with no page list closes
     * the activity with a toast.
     */
    class LoadJsonTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            showLoadDialog();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            File file = new File(ConstantValues.DOWNLOAD_PATH, params[0]);
            String json = FileUtil.openStringFile(ConstantValues.DOWNLOAD_PATH, params[0]);
            if (JsonUtils.isBadJson(json)) {
                if (file.exists()) {
                    file.delete();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.toast_download_fail);
                    }
                });
                postEvent(new RefreshChooseTemplatePointEvent());
                finish();
                return false;
            }
            templatesEntity = JsonUtils.fromJson(json, TemplatesEntity.class);
            pagesEntities = templatesEntity.getPages();
            if (pagesEntities == null) {
                return false;
            } else {
                PAGE_MAX = pagesEntities.size();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b) {
                initFragments();
                cancelLoadDialog();
            } else {
                showToast("unsupported json file");
                finish();
            }
        }
    }

}
