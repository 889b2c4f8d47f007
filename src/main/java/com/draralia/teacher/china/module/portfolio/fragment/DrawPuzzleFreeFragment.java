/*
 * Builds one editable page of a free-layout portfolio template and keeps the page's data objects
 * in step with what the user changes. The page comes either from a downloaded JSON template
 * (popular template) or from a field-by-field copy of the first page held by FreedomActivity.
 * After a 500 ms delay, one PhotoView is placed in container for each image entry and one framed
 * text box in textContainer for each text entry, sized and placed from fractional coordinates
 * times the screen size. Tapping a photo or a text box makes it the current selection (mPhotoView,
 * or mTextView with mTextsEntity). The popup actions, filter saving, photo changes and the text,
 * font and color setters all act on that selection and write the result back into the entity lists
 * and pagesEntity.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.bean.portfolio.template.ImagesEntity;
import com.draralia.teacher.china.bean.portfolio.template.PagesFreeEntity;
import com.draralia.teacher.china.bean.portfolio.template.TemplatesFreeEntity;
import com.draralia.teacher.china.bean.portfolio.template.TextsEntity;
import com.draralia.teacher.china.module.portfolio.ChoosePhotoActivity;
import com.draralia.teacher.china.module.portfolio.EditTextActivity;
import com.draralia.teacher.china.module.portfolio.FreedomActivity;
import com.draralia.teacher.china.module.portfolio.adapter.FilterAdapter;
import com.draralia.teacher.china.util.Base64Util;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.ColorUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.view.gpuimage.EffectService;
import com.draralia.teacher.china.view.gpuimage.FilterEffect;
import com.draralia.teacher.china.view.textview.AutoResizeTextView;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import it.sephiroth.android.library.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class DrawPuzzleFreeFragment extends DrawBaseFreeFragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance; ARGUMENTS_TYPE2 carries the popular-template flag that
     * initData branches on.
     */
    public static final String ARGUMENTS_TYPE2 = "type2";
    public static final String ARGUMENTS_TYPE3 = "type3";

    private PopupWindow mPopupWindow;

    private ArrayList<ImagesEntity> imagesEntities;
    private List<TextsEntity> textsEntities;
    private int imageLimit;// 模板图片个数限制
    private TextsEntity mTextsEntity;
    /**
     * Read from the "type" argument; used as the page index inside a downloaded template's page
     * list.
     */
    private int templateIndex;
    /**
     * Half-size copy of the selected image; used as the filter preview source and as the capture
     * size when a filter is saved.
     */
    private Bitmap mCurrentBitmap;
    /**
     * The selected image's path with every "/" and "-" removed; savePicture builds the saved file
     * name from it.
     */
    private String mFilterName;

    private AutoResizeTextView mTextView;// 记录那个textview点击后弹出EditText Dialog
    /**
     * Keys are the map size at insertion time (0, 1, 2, ...), so they follow the order in which
     * text boxes were created.
     */
    private ArrayMap<Long, TextView> textViewContainer = new ArrayMap<>();// 保存textview,用于切换背景
    private ArrayMap<Long, ImageView> iconContainer = new ArrayMap<>(); // 保存编辑图标，用于切换显示
    private PhotoView mPhotoView;// 保存当前展示的图片
    /**
     * Maps image index i to its PhotoView so addImages can fill the slots in order.
     */
    private HashMap<Integer, PhotoView> photoViewContainer = new HashMap<>();


    /**
     * type becomes templateIndex; jsonName is only read when isPopularTemplate is true.
     */
    public static DrawPuzzleFreeFragment newInstance(int type, boolean isPopularTemplate, int type3, String jsonName) {
        DrawPuzzleFreeFragment fragment = new DrawPuzzleFreeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean(ARGUMENTS_TYPE2, isPopularTemplate);
        args.putInt(ARGUMENTS_TYPE3, type3);
        args.putString("json_name", jsonName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // initData runs before initViews, so the delayed page build is already queued when the
        // popup and container touch listener are set up.
        initData();
        initViews();
    }


    private void initData() {
        templateIndex = getArguments().getInt("type");
        boolean isPopularTemplate = getArguments().getBoolean(ARGUMENTS_TYPE2);
        String jsonName = getArguments().getString("json_name");
        colors = ColorUtils.getSimpleColors();
        // A popular template is forced to pageIndex 1 and loaded asynchronously; an empty jsonName
        // leaves the page blank. Otherwise the activity's first page is copied and rendered.
        if (isPopularTemplate) {
            pageIndex = 1;
            LogUtils.d("zkf pageIndex:" + pageIndex);
            if (!TextUtils.isEmpty(jsonName)) {
                new LoadJsonTask().execute(jsonName);
            }
        } else {
            restorePage();
            generatePage();
        }
    }

    /**
     * Reads the template JSON from the download directory on a background thread, parses it and
     * returns the page at templateIndex.
     */
    class LoadJsonTask extends AsyncTask<String, Void, PagesFreeEntity> {
        @Override
        protected PagesFreeEntity doInBackground(String... strings) {
            String json = FileUtil.openStringFile(ConstantValues.DOWNLOAD_PATH, strings[0]);
            TemplatesFreeEntity templatesFreeEntities = JsonUtils.fromJson(json, TemplatesFreeEntity.class);
            // get throws if templateIndex is not below the number of pages in the file.
            return templatesFreeEntities.getPages().get(templateIndex);
        }

        @Override
        protected void onPostExecute(PagesFreeEntity pagesFreeEntity) {
            if (pagesFreeEntity != null) {
                ((FreedomActivity) act).getPagesEntities().add(pageIndex, pagesFreeEntity);
                pagesEntity = pagesFreeEntity;
                generatePage();
            }
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Does nothing while pagesEntity is null. The page is built after 500 ms; if the page has no
     * image list, imageLimit keeps its previous value.
     */
    private void generatePage() {
        LogUtils.d("zkf generatePage");
        if (pagesEntity != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    imagesEntities = (ArrayList<ImagesEntity>) pagesEntity.getImages();  //模板上图片
                    if (imagesEntities != null) {
                        imageLimit = imagesEntities.size();
                    }
                    textsEntities = pagesEntity.getTexts();
                    generate();
                }
            }, 500);
        }
    }

    /**
     * Makes a new PagesFreeEntity whose image and text entries copy the listed fields of page 0,
     * so edits made here change the copies rather than the objects stored in the activity. An
     * empty page list leaves pagesEntity unchanged.
     */
    private void restorePage() {
        if (((FreedomActivity) act).getPagesEntities().size() == 0) {
            return;
        }
        LogUtils.d("zkf tmpPe.pageIndex()0");
        PagesFreeEntity tmpPe = ((FreedomActivity) act).getPagesEntities().get(0);
        LogUtils.d("zkf   tmpPe.getImages().size() :" + tmpPe.getImages().size());

        PagesFreeEntity pe = new PagesFreeEntity();
        pe.setBackground(tmpPe.getBackground());
        LogUtils.d("zkf tmpPe.getBackground()" + tmpPe.getBackground());
        ArrayList<ImagesEntity> imagesEntityList = new ArrayList<>();
        // Only the setters shown are copied; the image path read first in generateImages is not
        // among them, so restored images fall back to the origin and then the template image.
        for (ImagesEntity imagesEntity : tmpPe.getImages()) {

            ImagesEntity ie = new ImagesEntity();
            ie.setCenterX(imagesEntity.getCenterX());
            ie.setCenterY(imagesEntity.getCenterY());
            ie.setDegree(imagesEntity.getDegree());
            ie.setFilterImage(imagesEntity.getFilterImage());
            ie.setHeight(imagesEntity.getHeight());
            ie.setOffsetX(imagesEntity.getOffsetX());
            ie.setOffsetY(imagesEntity.getOffsetY());
            ie.setOriginImage(imagesEntity.getOriginImage());
            ie.setScale(imagesEntity.getScale());
            ie.setTemplateImage(imagesEntity.getTemplateImage());
            ie.setWidth(imagesEntity.getWidth());

            imagesEntityList.add(ie);
        }
        pe.setImages(imagesEntityList);
        pe.setScreenshot(tmpPe.getScreenshot());
        ArrayList<TextsEntity> textsEntities = new ArrayList<>();
        // A page without texts yields an empty text list, not null.
        if (tmpPe.getTexts() != null) {
            for (TextsEntity textsEntity : tmpPe.getTexts()) {
                TextsEntity textsEntity1 = new TextsEntity();
                textsEntity1.setCenterX(textsEntity.getCenterX());
                textsEntity1.setCenterY(textsEntity.getCenterY());
                textsEntity1.setColor(textsEntity.getColor());
                textsEntity1.setDegree(textsEntity.getDegree());
                textsEntity1.setFont(textsEntity.getFont());
                textsEntity1.setFontName(textsEntity.getFontName());
                textsEntity1.setHeight(textsEntity.getHeight());
                textsEntity1.setScale(textsEntity.getScale());
                textsEntity1.setText(textsEntity.getText());
                textsEntity1.setWidth(textsEntity.getWidth());
                textsEntities.add(textsEntity1);
            }
        }
        pe.setTexts(textsEntities);
        pagesEntity = pe;
    }

    /**
     * The background is base64 image data; an empty value leaves the container's background as it
     * was. Images are added before texts.
     */
    private void generate() {
        LogUtils.d("zkf generate");
        String background = pagesEntity.getBackground();
        LogUtils.d("zkf pagesEntity.getBackground():" + pagesEntity.getBackground());
        if (!TextUtils.isEmpty(background)) {
            Bitmap bitmap = Base64Util.base64ToBitmap(background);
            container.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        generateImages();
        generateTexts();
    }

    private void initViews() {
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_portfolio_puzzledraw, null);
        // The popup is focusable; giving it a background drawable lets it dismiss on outside
        // touches on older Android versions.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ImageView changeView = (ImageView) popupView.findViewById(R.id.popup_image_change);
        ImageView filterView = (ImageView) popupView.findViewById(R.id.popup_image_filter);
        ImageView zoomInView = (ImageView) popupView.findViewById(R.id.popup_image_zoom_in);
        ImageView zoomOutView = (ImageView) popupView.findViewById(R.id.popup_image_zoom_out);
        changeView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        zoomInView.setOnClickListener(this);
        zoomOutView.setOnClickListener(this);

        setContainerListener();
    }

    private void setContainerListener() {
        // Every ACTION_DOWN is consumed. A showing dialog is dismissed; text borders are hidden
        // only when no dialog exists at all, so an existing but hidden dialog leaves borders as
        // they are. Other actions return false.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (dialogPlus != null) {
                        if (dialogPlus.isShowing()) {
                            dialogPlus.dismiss();
                            return true;
                        }
                    } else {
                        hideTextViewBorders();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void hideTextViewBorders() {
        for (Map.Entry<Long, TextView> textViewEntry : textViewContainer.entrySet()) {
            // Resource 0 clears the bg_textview border set when a text box is tapped.
            textViewEntry.getValue().setBackgroundResource(0);
        }
        for (Map.Entry<Long, ImageView> iconEntry : iconContainer.entrySet()) {
            iconEntry.getValue().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every case except the popup change button reads mPhotoView, which is set by the photo
        // tap listener (or left as the last PhotoView built).
        switch (v.getId()) {
            case R.id.popup_image_change:
                mPopupWindow.dismiss();
                break;
            case R.id.popup_image_filter:
                showImageEditLayout();
                ImagesEntity imgEntity = (ImagesEntity) mPhotoView.getTag(R.id.tag_int2);
                // The original photo wins over the template image when picking the bitmap to
                // filter.
                String path = imgEntity.getOriginImage();
                if (TextUtils.isEmpty(path)) {
                    path = imgEntity.getTemplateImage();
                }
                // Paths containing "http", "content" or "storage" are loaded as images; anything
                // else is decoded as base64 data.
                if (path.contains("http") || path.contains("content") || path.contains("storage")) {
                    BitmapUtils.getBitmap1(act, path, mPhotoView, (bitmap -> {
                        // Halves both dimensions for the preview, e.g. 1000x800 becomes 500x400.
                        mCurrentBitmap = ImageUtils.zoomBitmap(bitmap, false, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                        initFilterToolBar();

                    }));
                } else {
                    Bitmap bitmap = Base64Util.base64ToBitmap(path);
                    mCurrentBitmap = ImageUtils.zoomBitmap(bitmap, false, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    initFilterToolBar();
                }
                // For example "/storage/a-b.jpg" becomes "storageab.jpg".
                mFilterName = path.replace("/", "").replace("-", "");
                mPopupWindow.dismiss();
                break;
            case R.id.popup_image_zoom_in:
                float currentScaleIn = mPhotoView.getScale() + 0.1f;
                if (currentScaleIn > mPhotoView.getMaximumScale()) {
                    currentScaleIn = mPhotoView.getMaximumScale();
                }
                // The zoom grows by 0.1 per press, capped at the maximum. The focal point uses the
                // view's right and bottom edges in its parent, not its own width and height.
                mPhotoView.setScale(currentScaleIn, mPhotoView.getRight() / 3, mPhotoView.getBottom() / 3, true);
                break;
            case R.id.popup_image_zoom_out:
                // The minimum is lowered to 0.1 on every press, so zoom out steps by 0.1 down to
                // 0.1; e.g. 0.15 would give 0.05 and is clamped to 0.1.
                mPhotoView.setMinimumScale(0.1f);
                float currentScaleOut = mPhotoView.getScale() - 0.1f;
                if (currentScaleOut < mPhotoView.getMinimumScale()) {
                    currentScaleOut = mPhotoView.getMinimumScale();
                }
                mPhotoView.setScale(currentScaleOut, mPhotoView.getRight() / 3, mPhotoView.getBottom() / 3, true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the filter strip from the local filter list, with previews made from mCurrentBitmap.
     */
    private void initFilterToolBar() {
        List<FilterEffect> filters = EffectService.getInst(act).getLocalFilters();
        FilterAdapter adapter = new FilterAdapter(act, filters, mCurrentBitmap);
        hListView.setAdapter(adapter);
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the filter that is already selected does nothing; any other position
                // becomes selected and is saved.
                if (adapter.getSelectFilter() != position) {
                    adapter.setSelectFilter(position);
                    savePicture(adapter.getGpuImageView(position));
                }
            }
        });
    }

    private void savePicture(GPUImageView mGPUImageView) {
        // The current selection, name and bitmap are copied into finals, so a tap on another photo
        // while the job runs does not change which entity and view this job updates.
        final PhotoView photoView = mPhotoView;
        final String filterBaseName = mFilterName;
        final Bitmap currentBitmap = mCurrentBitmap;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The capture size matches the half-size preview bitmap.
                    Bitmap bitmap = mGPUImageView.capture(currentBitmap.getWidth(), currentBitmap.getHeight());
                    String filterName;
                    // ".jpg" is appended when the base name lacks it, e.g. "storageab.jpg" gives
                    // "filter_storageab.jpg" and "httpx.png" gives "filter_httpx.png.jpg".
                    if (!filterBaseName.contains(".jpg")) {
                        filterName = "filter_" + filterBaseName + ".jpg";
                    } else {
                        filterName = "filter_" + filterBaseName;
                    }
                    // Saved at quality 50; the entity's filter image is updated only when the save
                    // reports success, while the view shows the captured bitmap either way.
                    boolean isFinished = ImageUtils.saveBitmap(bitmap, 50, ConstantValues.GPU_IMAGE_PATH, filterName);
                    if (isFinished) {
                        ((ImagesEntity) photoView.getTag(R.id.tag_int2)).setFilterImage(ConstantValues.GPU_IMAGE_PATH + filterName);
                    }
                    // View changes must happen on the UI thread, so the result is posted back from
                    // the pool thread.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            photoView.setImageBitmap(bitmap);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Widths and heights are fractions of the screen width. The frame around each text gets extra
     * space: one fifteenth of the screen width across and three fifteenths down, for the edit
     * icon.
     */
    private void generateTexts() {
        if (textsEntities == null) {
            return;
        }
        LogUtils.d("zkf textsEntities:" + textsEntities.size());
        for (int i = 0; i < textsEntities.size(); i++) {
            final TextsEntity textsEntity = textsEntities.get(i);
            int textWidth = calculate(textsEntity.getWidth(), screenWidth);
            int textHeight = calculate(textsEntity.getHeight(), screenWidth);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    (textWidth != 0 ? textWidth + screenWidth / 15 : 100), (textHeight != 0 ? textHeight + screenWidth / 15 * 3 : 50));
            lp.leftMargin = (int) ((textsEntity.getCenterX() - textsEntity.getWidth() / 2.0f) * screenWidth);
            // The centre Y is a fraction of the screen height but the height is a fraction of the
            // width; e.g. centerY 0.5, screenHeight 1920, height 0.1, width 1080 gives 960 - 54 =
            // 906.
            lp.topMargin = (int) (textsEntity.getCenterY() * screenHeight - textsEntity.getHeight() * screenWidth / 2.0f);

            final FrameLayout frameLayout = new FrameLayout(act);
            frameLayout.setRotation(textsEntity.getDegree());
            // The edit icon is a square, one fifteenth of the screen width, pinned to the frame's
            // top end and hidden until the text is tapped.
            FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams(screenWidth / 15, screenWidth / 15);
            lpFrame.gravity = Gravity.END | Gravity.TOP;
            final ImageView editIconIv = new ImageView(act);
            editIconIv.setImageResource(R.drawable.text_edit_puzzle);
            editIconIv.setScaleType(ImageView.ScaleType.FIT_XY);
            editIconIv.setVisibility(View.GONE);
            // The text view keeps the unpadded size, with zero sizes replaced by 100 and 50.
            FrameLayout.LayoutParams lpImage = new FrameLayout.LayoutParams(textWidth = textWidth == 0 ? 100 : textWidth, textHeight = textHeight == 0 ? 50 : textHeight);
            final AutoResizeTextView textView = new AutoResizeTextView(act);
            if (TextUtils.isEmpty(textsEntity.getText())) {
                textView.setText("请填写...");
            } else {
                textView.setText(textsEntity.getText());
            }

            textView.setTextColorString(textsEntity.getColor());
            textView.setTypeface(textsEntity.getFont());
            if (textContainer != null) {
                // The text size is taken from textContainer's current height, converted from sp to
                // pixels.
                textView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textContainer.getHeight(), getResources().getDisplayMetrics()));
            }
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(2);
            // The tag is the index into textsEntities that saveText, setFont and setColor write
            // back to.
            textView.setTag(Integer.valueOf(i));
            frameLayout.addView(editIconIv, lpFrame);
            frameLayout.addView(textView, lpImage);
            textContainer.addView(frameLayout, lp);
            textContainer.bringToFront();

            textViewContainer.put((long) textViewContainer.size(), textView);
            iconContainer.put((long) iconContainer.size(), editIconIv);

            editIconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText(v);
                }
            });
            // editText runs before mTextView is reassigned, so a tap on the already selected text
            // while the dialog is showing opens the editor. The tap then highlights this box,
            // selects it and shows the text edit layout.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText(v);
                    hideTextViewBorders();
                    v.setBackgroundResource(R.drawable.bg_textview);
                    editIconIv.setVisibility(View.VISIBLE);
                    mTextView = textView;
                    mTextsEntity = textsEntity;
                    showTextEditLayout();
                }
            });
        }
    }

    /**
     * 点击文本覆盖层或者EditText, 打开EditText 编辑界面
     *
     * @param v view
     */
    private void editText(View v) {
        // Acts only while the dialog is showing. An icon tap opens the editor for the currently
        // selected text, whichever icon it was.
        if (dialogPlus != null && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
            if (mTextView != null && (v == mTextView || v instanceof ImageView)) {
                openEditTextActivity();
            }
        }
    }

    /**
     * Each image entry becomes a PhotoView added to container at its fractional position. Both
     * sizes scale by screen width and fall back to 100 by 50 when zero.
     */
    private void generateImages() {
        if (imagesEntities == null) {
            return;
        }
        for (int i = 0; i < imagesEntities.size(); i++) {
            final ImagesEntity imagesEntity = imagesEntities.get(i);
            final float scale = imagesEntity.getScale();
            int imageWidth = calculate(imagesEntity.getWidth(), screenWidth);
            int imageHeight = calculate(imagesEntity.getHeight(), screenWidth);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    (imageWidth = imageWidth == 0 ? 100 : imageWidth), (imageHeight = imageHeight == 0 ? 50 : imageHeight));
            lp.leftMargin = (int) ((imagesEntity.getCenterX() - imagesEntity.getWidth() / 2.0f) * screenWidth);
            lp.topMargin = (int) (imagesEntity.getCenterY() * screenHeight - imagesEntity.getHeight() * screenWidth / 2.0f);

            final PhotoView photoView = new PhotoView(act);
            photoView.setRotation(imagesEntity.getDegree());
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Source order: image path, then origin image, then template image, then the default
            // drawable.
            String filterPath = imagesEntities.get(i).getImage_path();
            if (TextUtils.isEmpty(filterPath)) {
                filterPath = imagesEntities.get(i).getOriginImage();
            }

            if (TextUtils.isEmpty(filterPath)) {
                filterPath = imagesEntities.get(i).getTemplateImage();
            }

            if (TextUtils.isEmpty(filterPath)) {
                photoView.setImageResource(R.drawable.ic_default_portfolio);
            } else {
                if (filterPath.contains("http") || filterPath.contains("content") || filterPath.contains("storage")) {
                    BitmapUtils.loadBitmapNoTrans(act, filterPath, photoView, R.drawable.ic_default_portfolio, R.drawable.ic_default_portfolio);
                } else {
                    Bitmap bitmap = Base64Util.base64ToBitmap(filterPath);
                    photoView.setImageBitmap(bitmap);
                }
            }
            // tag_int holds the list index and tag_int2 the entity; every later read of the
            // selected photo goes through these two tags.
            photoView.setTag(R.id.tag_int, i);
            photoView.setTag(R.id.tag_int2, imagesEntity);

            // After the loop, mPhotoView is the last PhotoView built until a photo is tapped.
            mPhotoView = photoView;

            // The saved scale is applied later through the view's message queue instead of at
            // construction.
            photoView.post(new Runnable() {
                @Override
                public void run() {
                    photoView.setScale(scale, false);
                }
            });

            photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
                @Override
                public void onMatrixChanged(RectF rect) {
                    Matrix matrix = new Matrix();
                    photoView.getDisplayMatrix(matrix);
                    float[] values = new float[9];
                    matrix.getValues(values);
                    // Offsets store the negated translation divided by screen width on both axes;
                    // e.g. MTRANS_X of -216 at width 1080 gives offsetX 0.2.
                    float offsetX = values[Matrix.MTRANS_X] / screenWidth;
                    float offsetY = values[Matrix.MTRANS_Y] / screenWidth;
                    imagesEntity.setScale(photoView.getScale());
                    imagesEntity.setOffsetX(-offsetX);
                    imagesEntity.setOffsetY(-offsetY);
                    int tag = (int) photoView.getTag(R.id.tag_int);
                    imagesEntities.set(tag, imagesEntity);
                    pagesEntity.setImages(imagesEntities);
                }
            });
            container.addView(photoView, lp);
            // All photos share one tap listener, also recorded per view so onViewStateRestored can
            // attach it again.
            photoView.setOnPhotoTapListener(listener);

            //置换并保存点击事件
            listenerArrayMap.put(photoView, listener);
            //保存photoview
            photoViewContainer.put(i, photoView);
        }
    }

    OnPhotoTapListener listener = new OnPhotoTapListener() {
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            // The tapped view becomes the selection for the popup actions and changeImage.
            mPhotoView = (PhotoView) view;
            dismissDialog();
            // Photos with an original image get the popup, offset half the view's width right and
            // half its height up; empty slots open the photo chooser.
            if (!TextUtils.isEmpty(((ImagesEntity) mPhotoView.getTag(R.id.tag_int2)).getOriginImage())) {
                mPopupWindow.showAsDropDown(view, view.getWidth() / 2, -view.getHeight()/2);
            } else {
                startChoosePhotoActivity();
            }
        }
    };

    private void startChoosePhotoActivity() {
        Intent intent = new Intent(act, ChoosePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from_page", 4);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private ArrayMap<PhotoView, OnPhotoTapListener> listenerArrayMap = new ArrayMap<>();

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Attaches the recorded tap listener again to each PhotoView child of container that has
        // one.
        if (listenerArrayMap.size() > 0) {
            for (int i = 0, j = container.getChildCount(); i < j; i++) {
                View v = container.getChildAt(i);
                if (v instanceof PhotoView) {
                    PhotoView view = ((PhotoView) v);
                    OnPhotoTapListener listener = listenerArrayMap.get(view);
                    if (listener != null) view.setOnPhotoTapListener(listener);
                }
            }
        }
    }

    /**
     * 点击转换按键后返回,将所有选中的图片添加入模板
     *
     * @param photoList 添加的图片uri
     */
    public void addImages(ArrayList<DrawPhoto> photoList) {
        // Photo i goes into PhotoView slot i, so the list must not be longer than the number of
        // slots; photoViewContainer.get returns null for missing indices.
        for (int i = 0; i < photoList.size(); i++) {
            PhotoView view = photoViewContainer.get(i);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
            ImagesEntity entity = (ImagesEntity) view.getTag(R.id.tag_int2);
            Uri uri = photoList.get(i).getUrl();
            BitmapUtils.loadBitmapNoCenterCrop(act, uri.toString(), view);
            // Setting the original image makes later taps on this slot open the popup instead of
            // the chooser.
            entity.setOriginImage(uri.toString());
            imagesEntities.set((int) view.getTag(R.id.tag_int), entity);
            pagesEntity.setImages(imagesEntities);
        }
    }

    public void changeImage(final String uri) {
        // Loads the chosen image for the selected photo and halves its size. The entity's filter
        // and original image both become the uri, replacing any earlier filter result.
        BitmapUtils.getBitmap1(act, uri, mPhotoView, new BitmapUtils.LoadImageCallback() {
            @Override
            public void callback(Bitmap bitmap1) {
                final Bitmap bitmap = zoomBitmap(bitmap1);
                DrawPuzzleFreeFragment.this.mCurrentBitmap = bitmap;
                final ImagesEntity imgEntity = (ImagesEntity) mPhotoView.getTag(R.id.tag_int2);
                imgEntity.setFilterImage(uri);
                imgEntity.setOriginImage(uri);
                int tag = (int) mPhotoView.getTag(R.id.tag_int);
                imagesEntities.set(tag, imgEntity);
                pagesEntity.setImages(imagesEntities);
                // After 100 ms, shows the bitmap and rebuilds the drawing cache, layout and
                // drawing of every sibling in the photo's parent.
                mPhotoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPhotoView.setImageBitmap(bitmap);
                        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ViewGroup viewGroup = (ViewGroup) mPhotoView.getParent();
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            View childView = viewGroup.getChildAt(i);
                            childView.setDrawingCacheEnabled(true);
                            childView.buildDrawingCache();
                            childView.requestLayout();
                            childView.postInvalidate();
                        }
                    }
                }, 100);

            }
        });

    }

    /**
     * Halves both dimensions, e.g. 800x600 becomes 400x300.
     */
    private Bitmap zoomBitmap(Bitmap bitmap1) {
        return ImageUtils.zoomBitmap(bitmap1, false, bitmap1.getWidth() / 2, bitmap1.getHeight() / 2);
    }

    /**
     * Needs a prior text tap, which sets mTextView and mTextsEntity; the view's tag gives the list
     * slot to replace.
     */
    public void saveText(String textContent) {
        mTextView.setText(textContent);
        int index = (int) mTextView.getTag();
        mTextsEntity.setText(textContent);
        textsEntities.set(index, mTextsEntity);
        pagesEntity.setTexts(textsEntities);
    }

    @Override
    protected void openEditTextActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("textContent", mTextView.getText().toString());
        openActivity(EditTextActivity.class, bundle);
    }

    @Override
    protected void setFont(Typeface typeface, String fontName) {
        super.setFont(typeface, fontName);
        mTextView.setTypeface(typeface);
        int index = (int) mTextView.getTag();
        // The font name, not the Typeface, is what the entity stores.
        mTextsEntity.setFont(fontName);
        textsEntities.set(index, mTextsEntity);
        pagesEntity.setTexts(textsEntities);
    }

    @Override
    protected void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // the entity is changed.
        mTextView.setTextColor(Color.parseColor(color));
        int index = (int) mTextView.getTag();
        mTextsEntity.setColor(color);
        textsEntities.set(index, mTextsEntity);
        pagesEntity.setTexts(textsEntities);
    }


    private void dismissDialog() {
        if (dialogPlus != null) {
            if (dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            }
        }
    }

    /**
     * The number of image slots in the template; 0 until the delayed page build has run.
     */
    public int getImageLimit() {
        return imageLimit;
    }


    @Override
    public void onDestroy() {
        // Clears the selected view before the base class tears the fragment down.
        mPhotoView = null;
        super.onDestroy();
    }

    /**
     * Truncates toward zero, e.g. 0.333 x 1080 = 359.64 gives 359.
     */
    private int calculate(float f, int screenWidth) {
        return (int) (f * screenWidth);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_puzzle;
    }
}
