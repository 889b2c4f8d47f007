/*
 * Builds one editable page of a photo-and-text collage from a PagesEntity and writes edits back
 * into it. The page comes either from a template JSON file parsed in the background, or as a
 * field-by-field copy of the page already held by DrawActivity. generatePage then places a Base64
 * background, one PhotoView per image slot in container and one framed AutoResizeTextView per text
 * in textContainer, sized and positioned from fractions of the screen size. Tapping a photo opens
 * a popup for replacing, filtering or zooming it, and tapping a text selects it for editing. Pan,
 * zoom, filter, photo, font, colour and text changes go into the shared imagesEntities,
 * textsEntities and pagesEntity, and saveThisPage puts pagesEntity back into the activity's page
 * list.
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
import com.draralia.teacher.china.bean.portfolio.template.PagesEntity;
import com.draralia.teacher.china.bean.portfolio.template.TemplatesEntity;
import com.draralia.teacher.china.bean.portfolio.template.TextsEntity;
import com.draralia.teacher.china.module.portfolio.ChoosePhotoActivity;
import com.draralia.teacher.china.module.portfolio.DrawActivity;
import com.draralia.teacher.china.module.portfolio.EditTextActivity;
import com.draralia.teacher.china.module.portfolio.adapter.FilterAdapter;
import com.draralia.teacher.china.util.Base64Util;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.ColorUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.JsonUtils;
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

/**
 * 拼图模版
 */
public class DrawPuzzleFragment extends DrawBaseFragment implements View.OnClickListener {

    /**
     * 是否需要解析json
     */
    public static final String ARGUMENTS_TYPE2 = "type2";

    /**
     * 页码
     */
    public static final String ARGUMENTS_TYPE3 = "type3";
    /**
     * 当前模版
     */
    private int templateIndex;
    /**
     * 存放textView的容器
     */
    private ArrayMap<Long, TextView> textViewContainer = new ArrayMap<>();

    /**
     * 存放edit Icon的容器
     */
    private ArrayMap<Long, ImageView> iconContainer = new ArrayMap<>();

    /**
     * 存放拼图Image的容器
     */
    private HashMap<Integer, PhotoView> photoViewContainer = new HashMap<>();

    /**
     * can choose
     */
    private int imageLimit;
    /**
     * 图片数据
     */
    private ArrayList<ImagesEntity> imagesEntities;
    /**
     * 文字数据
     */
    private List<TextsEntity> textsEntities;
    /**
     * textView
     */
    private AutoResizeTextView mTextView;
    /**
     * The entity that goes with mTextView. Both are set together when a text is tapped, and
     * saveText, setFont and setColor need both set before they run.
     */
    private TextsEntity mTextsEntity;

    /**
     * Photo that the popup, filter and replace actions act on. Each tap through listener sets it,
     * and after generateImages it names the last photo created.
     */
    private PhotoView mPhotoView;
    /**
     * Half-size copy of the selected photo's source. FilterAdapter uses it for its previews and
     * savePicture uses its size for the capture.
     */
    private Bitmap mCurrentBitmap;
    /**
     * Base for the saved filter file name: the source string with every slash and hyphen removed.
     */
    private String mFilterName;

    /**
     * Popup holding the change, filter, zoom-in and zoom-out icons. listener shows it over the
     * tapped photo.
     */
    private PopupWindow mPopupWindow;

    /**
     * @param pageIndex 页码
     * @param isJson    是否需要解析json
     * @return 返回拼图界面
     */
    public static DrawPuzzleFragment newInstance(int templateIndex, boolean isJson, int pageIndex, String filePath) {
        // Packs the values that initData reads back: the template index under "type", whether to
        // parse JSON, the page index, and the JSON file name under "json_name".
        DrawPuzzleFragment fragment = new DrawPuzzleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", templateIndex);
        bundle.putBoolean(ARGUMENTS_TYPE2, isJson);
        bundle.putInt(ARGUMENTS_TYPE3, pageIndex);
        bundle.putString("json_name", filePath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBindFinish() {
        // initData may post work that fills container, and initViews attaches a touch listener to
        // it, so both run only after the base class has bound its views.
        super.onBindFinish();
        initData();
        initViews();
    }

    private void initData() {
        templateIndex = getArguments().getInt("type");
        boolean isJson = getArguments().getBoolean(ARGUMENTS_TYPE2);
        int pageIndex = getArguments().getInt(ARGUMENTS_TYPE3);
        String filePath = getArguments().getString("json_name");
        //初始化颜色
        colors = ColorUtils.getSimpleColors();
        // JSON mode stores the page index now and leaves building to LoadJsonTask. With an empty
        // file name nothing is loaded and the page stays blank.
        if (isJson) {//json
            this.pageIndex = pageIndex;
            if (!TextUtils.isEmpty(filePath)) {
                new LoadJsonTask().execute(filePath);
            }
        } else {
            // Otherwise the stored page is copied first, so edits touch only the copy until
            // saveThisPage puts it back.
            restorePage();
            generatePage();
        }
    }

    private void generatePage() {
        // A null pagesEntity means nothing was copied or loaded, and no views are built. The lists
        // are read only when the delayed runnable fires 500 ms later, so they follow pagesEntity
        // as it is at that time.
        if (pagesEntity != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    imagesEntities = (ArrayList<ImagesEntity>) pagesEntity.getImages();
                    if (imagesEntities != null) {
                        // imageLimit is the number of image slots, which is also how many keys
                        // photoViewContainer gets.
                        imageLimit = imagesEntities.size();
                    }
                    textsEntities = pagesEntity.getTexts();

                    generate();

                }
            }, 500);
        }
    }

    private void restorePage() {
        // With an empty page list there is nothing to copy, and pagesEntity keeps whatever value
        // it already had.
        if (((DrawActivity) act).getPagesEntities().size() == 0) {
            return;
        }
        // pageIndex must lie within the activity's list here.
        PagesEntity pagesEntity1 = ((DrawActivity) act).getPagesEntities().get(pageIndex);

        // Every image and text is copied into a new entity object, so setters called through this
        // fragment change only the copy.
        PagesEntity clone = new PagesEntity();

        clone.setBackground(pagesEntity1.getBackground());
        // A page with no image list keeps none; generate then skips the images.
        ArrayList<ImagesEntity> images = new ArrayList<>();
        for (ImagesEntity entity : pagesEntity1.getImages() != null ? pagesEntity1.getImages() : new ArrayList<ImagesEntity>()) {
            ImagesEntity imagesEntity = new ImagesEntity();
            imagesEntity.setCenterX(entity.getCenterX());
            imagesEntity.setCenterY(entity.getCenterY());
            imagesEntity.setDegree(entity.getDegree());
            imagesEntity.setFilterImage(entity.getFilterImage());
            imagesEntity.setHeight(entity.getHeight());
            imagesEntity.setOffsetX(entity.getOffsetX());
            imagesEntity.setOffsetY(entity.getOffsetY());
            imagesEntity.setOriginImage(entity.getOriginImage());
            imagesEntity.setScale(entity.getScale());
            imagesEntity.setTemplateImage(entity.getTemplateImage());
            imagesEntity.setWidth(entity.getWidth());
            images.add(imagesEntity);
        }
        // A missing image list stays null rather than becoming an empty list.
        clone.setImages(pagesEntity1.getImages() != null ? images : null);
        clone.setScreenshot(pagesEntity1.getScreenshot());
        ArrayList<TextsEntity> texts = new ArrayList<>();
        // This loop needs the stored page to have a text list.
        for (TextsEntity entity : pagesEntity1.getTexts()) {
            TextsEntity text = new TextsEntity();
            text.setCenterX(entity.getCenterX());

            text.setCenterY(entity.getCenterY());
            text.setColor(entity.getColor());
            text.setDegree(entity.getDegree());
            text.setFont(entity.getFont());
            text.setFontName(entity.getFontName());
            text.setHeight(entity.getHeight());
            text.setScale(entity.getScale());
            text.setText(entity.getText());
            text.setWidth(entity.getWidth());
            texts.add(text);
        }
        clone.setTexts(texts);
        this.pagesEntity = clone;
    }

    /**
     * 父容器生成所有的view
     */
    private void generate() {

        //生成背景
        String backgroundBase64 = pagesEntity.getBackground();
        // The background is a Base64 image. An empty string leaves the container's background
        // unchanged.
        if (!TextUtils.isEmpty(backgroundBase64)) {
            Bitmap bitmap = Base64Util.base64ToBitmap(backgroundBase64);
            container.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        /* 生成图片和文字 */
        if (imagesEntities != null) {
            generateImages();
        }
        // Texts are built on every call, so textsEntities must be non-null by this point.
        generateTexts();
    }

    /**
     * 初始化View
     */
    private void initViews() {

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_portfolio_puzzledraw, null);
        // A focusable popup sized to its content. The empty BitmapDrawable below gives it a
        // background, which older platform versions need before an outside touch closes a
        // PopupWindow.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //选择图片
        ImageView image_change = (ImageView) contentView.findViewById(R.id.popup_image_change);
        //添加特效
        ImageView image_filter = (ImageView) contentView.findViewById(R.id.popup_image_filter);
        //放大
        ImageView image_zoom_in = (ImageView) contentView.findViewById(R.id.popup_image_zoom_in);
        //缩小
        ImageView image_zoom_out = (ImageView) contentView.findViewById(R.id.popup_image_zoom_out);
        // All four icons go to onClick, which acts on whichever photo mPhotoView names at that
        // moment.
        image_change.setOnClickListener(this);
        image_filter.setOnClickListener(this);
        image_zoom_in.setOnClickListener(this);
        image_zoom_out.setOnClickListener(this);

        setContainerListener();
    }

    private void setContainerListener() {
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN, if a tool dialog exists it is closed when it is showing. Only
                // when there is no dialog are the text borders and edit icons hidden.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //dialog弹出
                    if (dialogPlus != null) {
                        if (dialogPlus.isShowing()) {
                            dialogPlus.dismiss();
                        }
                    } else {
                        hideTextViewBorders();
                    }
                    // Consuming ACTION_DOWN keeps the rest of the gesture with this listener.
                    // Every other action returns false.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 隐藏所有textView 的边框
     */
    public void hideTextViewBorders() {
        // Clearing the background resource removes the selection border. Hiding the icons stops
        // edits through them until a text is tapped again.
        for (Map.Entry<Long, TextView> entry : textViewContainer.entrySet()) {
            entry.getValue().setBackgroundResource(0);
        }
        for (Map.Entry<Long, ImageView> entry : iconContainer.entrySet()) {
            entry.getValue().setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_image_change:
                // Opens the photo chooser, then closes the popup.
                startChoosePhotoActivity();
                mPopupWindow.dismiss();
                break;
            case R.id.popup_image_filter:
                showImageEditLayout();
                // tag_int2 holds the ImagesEntity attached in generateImages. The filter source is
                // the original photo, or the template image when no original was chosen.
                ImagesEntity imagesEntity = (ImagesEntity) mPhotoView.getTag(R.id.tag_int2);
                String originImage = imagesEntity.getOriginImage();
                if (TextUtils.isEmpty(originImage)) {
                    originImage = imagesEntity.getTemplateImage();
                }
                // A string containing http, content or storage is loaded as a URL or path through
                // a callback. Anything else is decoded as Base64. In both cases the filter bar is
                // built only after mCurrentBitmap holds the half-size copy.
                if (originImage.contains("http") || originImage.contains("content") || originImage.contains("storage")) {

                    BitmapUtils.getBitmap1(act, originImage, mPhotoView, new BitmapUtils.LoadImageCallback() {
                        @Override
                        public void callback(Bitmap bitmap) {
                            mCurrentBitmap = zoomBitmap(bitmap);
                            initFilterToolBar();
                        }
                    });
                } else {
                    Bitmap bitmap = Base64Util.base64ToBitmap(originImage);
                    mCurrentBitmap = zoomBitmap(bitmap);
                    initFilterToolBar();
                }
                // For example, storage/a-b.jpg becomes storageab.jpg, which savePicture turns into
                // filter_storageab.jpg.
                mFilterName = originImage.replace("/", "").replace("-", "");
                mPopupWindow.dismiss();
                break;
            case R.id.popup_image_zoom_in:
                // Adds 0.1 to the scale, capped at the maximum, so 1.0 becomes 1.1. The pivot is
                // (getRight() / 3, getBottom() / 3), computed with integer division, and the
                // change is animated.
                float scale = mPhotoView.getScale() + 0.1f;
                if (scale > mPhotoView.getMaximumScale()) {
                    scale = mPhotoView.getMaximumScale();
                }
                mPhotoView.setScale(scale, mPhotoView.getRight() / 3, mPhotoView.getBottom() / 3, true);
                break;
            case R.id.popup_image_zoom_out:
                // The minimum is lowered to 0.1 before stepping, so the image can shrink below its
                // earlier minimum. From 0.15 the step gives 0.05, which is clamped to 0.1.
                mPhotoView.setMinimumScale(0.1f);
                float scale1 = mPhotoView.getScale() - 0.1f;
                if (scale1 < mPhotoView.getMinimumScale()) {
                    scale1 = mPhotoView.getMinimumScale();
                }
                mPhotoView.setScale(scale1, mPhotoView.getRight() / 3, mPhotoView.getBottom() / 3, true);
                break;
        }
    }

    private void initFilterToolBar() {
        // Each local filter becomes a preview of mCurrentBitmap in hListView.
        List<FilterEffect> genFilters = EffectService.getInst(act).getLocalFilters();
        final FilterAdapter adapter = new FilterAdapter(act, genFilters, mCurrentBitmap);
        hListView.setAdapter(adapter);
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the filter already selected does nothing. A new choice is marked, and
                // its GPUImageView is rendered and saved.
                if (adapter.getSelectFilter() != position) {
                    adapter.setSelectFilter(position);
                    savePicture(adapter.getGpuImageView(position));
                }
            }
        });
    }

    private void savePicture(final GPUImageView mGPUImageView) {
        // The photo, name and bitmap are copied into finals so that a later tap, which changes the
        // fields, cannot redirect this background job.
        final PhotoView photoView = mPhotoView;
        final String filterName = mFilterName;
        final Bitmap source = mCurrentBitmap;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The capture uses the half-size bitmap's dimensions. An InterruptedException
                    // ends the job without saving or updating the view.
                    final Bitmap filterBitmap = mGPUImageView.capture(source.getWidth(), source.getHeight());
                    String modelName = "";
                    // .jpg is appended only when the name lacks it. Both storageab and
                    // storageab.jpg give filter_storageab.jpg.
                    if (!filterName.contains(".jpg")) {
                        modelName = "filter_" + filterName + ".jpg";
                    } else {
                        modelName = "filter_" + filterName;
                    }
                    // The bitmap is saved at quality 50 under GPU_IMAGE_PATH. Only a successful
                    // save records the path as the entity's filterImage, which generateImages
                    // shows before any other source.
                    if (ImageUtils.saveBitmap(filterBitmap, 50, ConstantValues.GPU_IMAGE_PATH, modelName)) {
                        ImagesEntity entity = (ImagesEntity) photoView.getTag(R.id.tag_int2);
                        entity.setFilterImage(ConstantValues.GPU_IMAGE_PATH + modelName);
                    }
                    //主线程更新UI
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            photoView.setImageBitmap(filterBitmap);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 生成文字
     */
    private void generateTexts() {
        // Each text's position in textsEntities becomes its view tag and its key in both maps.
        // saveText, setFont and setColor write back through that index.
        for (int i = 0; i < textsEntities.size(); i++) {
            TextsEntity textsEntity = textsEntities.get(i);

            //字体宽高
            int width = calculate(textsEntity.getWidth(), screenWidth);
            // Width and height fractions are both scaled by screenWidth: 0.5 and 0.1 on a 1080 px
            // screen give 540 and 108. The outer frame adds the 72 px icon size to the width and
            // three times it to the height, giving 612 by 324. A zero size falls back to 100 by
            // 50.
            int height = calculate(textsEntity.getHeight(), screenWidth);

            //布局宽高
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width == 0 ? 100 : screenWidth / 15 + +width, height == 0 ? 50 : screenWidth / 15 * 3 + height);

            //设置位置
            params.leftMargin = (int) ((textsEntity.getCenterX() - textsEntity.getWidth() / 2.0f) * screenWidth);
            // The centre becomes a top-left corner. With centerX 0.5 and width 0.5 the left margin
            // is (0.5 − 0.25) × 1080 = 270. With centerY 0.5 on a 1920 px tall screen and height
            // 0.1 the top margin is 960 − 54 = 906. Only centre Y uses screenHeight.
            params.topMargin = (int) (textsEntity.getCenterY() * screenHeight - textsEntity.getHeight() * screenWidth / 2.0f);


            // The rotation is set on the frame, so the edit icon turns together with the text.
            FrameLayout frameLayout = new FrameLayout(act);
            frameLayout.setRotation(textsEntity.getDegree());
            // The edit icon is a square of screenWidth / 15 at the top-right corner, hidden until
            // its text is tapped.
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(screenWidth / 15, screenWidth / 15);
            iconParams.gravity = Gravity.END | Gravity.TOP;
            final ImageView editIconIv = new ImageView(act);
            editIconIv.setImageResource(R.drawable.text_edit_puzzle);
            editIconIv.setScaleType(ImageView.ScaleType.FIT_XY);
            editIconIv.setVisibility(View.GONE);

            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(width == 0 ? 100 : width, height == 0 ? 50 : height);
            final AutoResizeTextView textView = new AutoResizeTextView(act);
            textView.setText(textsEntity.getText());
            textView.setTextColorString(textsEntity.getColor());
            textView.setTypeface(textsEntity.getFont());
            // The starting text size is textContainer's current pixel height, treated as an sp
            // value.
            if (textContainer != null) {
                textView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textContainer.getHeight(), getResources().getDisplayMetrics()));
            }
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(2);
            // The index tag is read back by saveText, setFont and setColor.
            textView.setTag(i);
            frameLayout.addView(editIconIv, iconParams);
            frameLayout.addView(textView, textParams);
            textContainer.addView(frameLayout, params);
            textContainer.bringToFront();
            // keyed by index so views created in the same millisecond are all kept
            textViewContainer.put((long) i, textView);
            iconContainer.put((long) i, editIconIv);

            final TextsEntity finalTextsEntity = textsEntity;
            // The icon goes through editText, which opens the editor only under that method's
            // conditions.
            editIconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText(v);
                }
            });

            // editText runs before mTextView changes. Opening the editor therefore needs a tap on
            // the text that is already selected while the dialog is up. A tap on another text only
            // closes the dialog, then selects that text and shows the text tools.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText(v);
                    //背景
                    hideTextViewBorders();
                    textView.setBackgroundResource(R.drawable.bg_textview);
                    editIconIv.setVisibility(View.VISIBLE);

                    //textView
                    mTextView = textView;
                    mTextsEntity = finalTextsEntity;

                    showTextEditLayout();
                }
            });
        }
    }

    /**
     * Acts only while the tool dialog is showing, and always closes it then. It opens
     * EditTextActivity only when a text is selected and v is that text or any ImageView, such as
     * an edit icon.
     */
    private void editText(View v) {
        if (dialogPlus != null) {
            if (dialogPlus.isShowing()) {
                dialogPlus.dismiss();
                if (mTextView != null) {
                    if (v == mTextView || v instanceof ImageView) {
                        openEditTextActivity();
                    }
                }
            }
        }
    }

    /**
     * 生成图片view
     */
    private void generateImages() {
        // Each slot's index becomes its tag_int and its key in photoViewContainer.
        for (int i = 0; i < imagesEntities.size(); i++) {

            final ImagesEntity imagesEntity = imagesEntities.get(i);

            final float scale = imagesEntity.getScale();
            final float offsetX = imagesEntity.getOffsetX();
            final float offsetY = imagesEntity.getOffsetY();

            // The size and margins follow the same arithmetic as generateTexts, without the room
            // for an icon. A zero size falls back to 100 by 50.
            int width = calculate(imagesEntity.getWidth(), screenWidth);
            int height = calculate(imagesEntity.getHeight(), screenWidth);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width == 0 ? 100 : width, height == 0 ? 50 : height);
            params.leftMargin = (int) ((imagesEntity.getCenterX() - imagesEntity.getWidth() / 2.0f) * screenWidth);
            params.topMargin = (int) (imagesEntity.getCenterY() * screenHeight - imagesEntity.getHeight() * screenWidth / 2.0f);

            final PhotoView photoView = new PhotoView(act);
            photoView.setRotation(imagesEntity.getDegree());
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image source is chosen in this order: filter image, then original, then
            // template, then a placeholder resource.
            String image = imagesEntities.get(i).getFilterImage();
            if (TextUtils.isEmpty(image)) {
                image = imagesEntities.get(i).getOriginImage();
            }
            if (TextUtils.isEmpty(image)) {
                image = imagesEntities.get(i).getTemplateImage();
            }

            if (TextUtils.isEmpty(image)) {
                photoView.setImageResource(R.drawable.ic_portfolio_photo);
            } else {
                //可能为网络url也可能为图片Base64.
                if (image.contains("http") || image.contains("content") || image.contains("storage")) {
                    // The same URL-or-Base64 test as onClick is used here. The loader is given the
                    // placeholder resource for both of its image arguments.
                    BitmapUtils.loadBitmapNoTrans(act, image, photoView, R.drawable.ic_portfolio_photo, R.drawable.ic_portfolio_photo);
                } else {
                    Bitmap bitmap = Base64Util.base64ToBitmap(image);
                    photoView.setImageBitmap(bitmap);
                }
            }
            // tag_int is the slot index used to write the entity back. tag_int2 is the entity
            // itself, which onClick, savePicture, changeImage and listener read.
            photoView.setTag(R.id.tag_int, i);
            photoView.setTag(R.id.tag_int2, imagesEntity);
            // After the loop this names the last photo, until a tap selects another.
            mPhotoView = photoView;
            // The stored scale is applied without animation on a posted runnable, which runs after
            // the view has been added below.
            photoView.post(new Runnable() {
                @Override
                public void run() {

                    //缩放
                    photoView.setScale(scale, false);
                }
            });

            photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
                @Override
                public void onMatrixChanged(RectF rect) {
                    Matrix matrix = new Matrix();
                    photoView.getDisplayMatrix(matrix);
                    float[] matrixValues = new float[9];
                    matrix.getValues(matrixValues);

                    // Translations are stored as negated fractions of screenWidth: an MTRANS_X of
                    // −108 px on a 1080 px screen stores offsetX 0.1. The current scale is saved
                    // too, and the entity is written back into both lists on every matrix change.
                    float offsetX = matrixValues[Matrix.MTRANS_X] / screenWidth;
                    float offsetY = matrixValues[Matrix.MTRANS_Y] / screenWidth;

                    imagesEntity.setScale(photoView.getScale());
                    imagesEntity.setOffsetX(-offsetX);
                    imagesEntity.setOffsetY(-offsetY);

                    //save
                    int tag = (int) photoView.getTag(R.id.tag_int);
                    imagesEntities.set(tag, imagesEntity);
                    pagesEntity.setImages(imagesEntities);
                }
            });

            container.addView(photoView, params);
            photoView.setOnPhotoTapListener(listener);
            // The listener is remembered per view so that onViewStateRestored can attach it again.
            listenerArrayMap.put(photoView, listener);
            // Keys run from 0 to n − 1, which are the keys addImages looks up.
            photoViewContainer.put(i, photoView);


        }
    }

    private void startChoosePhotoActivity() {
        Intent intent = new Intent(act, ChoosePhotoActivity.class);
        Bundle bundle = new Bundle();
        // The only extra passed to the chooser is from_page with the value 4.
        bundle.putInt("from_page", 4);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Maps each PhotoView to the tap listener set in generateImages.
     */
    private ArrayMap<PhotoView, OnPhotoTapListener> listenerArrayMap = new ArrayMap<>();

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Walks the container's direct children and gives each PhotoView found in the map its
        // stored listener back. Nothing runs while the map is empty.
        if (listenerArrayMap.size() > 0) {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = container.getChildAt(i);
                if (childView instanceof PhotoView) {
                    PhotoView tag = (PhotoView) childView;
                    OnPhotoTapListener onPhotoTapListener = listenerArrayMap.get(tag);
                    if (onPhotoTapListener != null) {
                        tag.setOnPhotoTapListener(onPhotoTapListener);
                    }
                }
            }
        }
    }

    /**
     * 添加图片
     *
     * @param uris 选择的图片
     */
    public void addImages(ArrayList<DrawPhoto> uris) {
        // Slots are filled in order from 0, so uris must not outnumber imageLimit. For a missing
        // slot photoViewContainer.get returns null.
        for (int i = 0; i < uris.size(); i++) {
            PhotoView photoView = photoViewContainer.get(i);
            //清除缓存
            photoView.setDrawingCacheEnabled(true);
            photoView.buildDrawingCache();
            photoView.destroyDrawingCache();
            photoView.setDrawingCacheEnabled(false);
            //设置新图片
            ImagesEntity imagesEntity = (ImagesEntity) photoView.getTag(R.id.tag_int2);
            final Uri uri = uris.get(i).getUrl();
            // The new picture is loaded without centre crop.
            BitmapUtils.loadBitmapNoCenterCrop(act, uri.toString(), photoView);
            //保存数据
            imagesEntity.setOriginImage(uri.toString());
            imagesEntities.set((int) photoView.getTag(R.id.tag_int), imagesEntity);
            pagesEntity.setImages(imagesEntities);
        }
    }

    /**
     * 替换图片
     */
    public void changeImage(final String uri) {
        // Loads uri for the selected photo and keeps a half-size copy for filters. The uri is
        // recorded as both filter and original image, so generateImages shows it before any other
        // source.
        BitmapUtils.getBitmap1(act, uri, mPhotoView, new BitmapUtils.LoadImageCallback() {
            @Override
            public void callback(Bitmap sourceBitmap) {
                final Bitmap bitmap1 = zoomBitmap(sourceBitmap);
                mCurrentBitmap = bitmap1;
                //保存数据
                ImagesEntity entity = (ImagesEntity) mPhotoView.getTag(R.id.tag_int2);
                entity.setFilterImage(uri);
                entity.setOriginImage(uri);

                //下标
                int tag = (int) mPhotoView.getTag(R.id.tag_int);
                imagesEntities.set(tag, entity);
                pagesEntity.setImages(imagesEntities);
                //更新UI

                mPhotoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPhotoView.setImageBitmap(bitmap1);
                        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ViewGroup parent = (ViewGroup) mPhotoView.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View views = parent.getChildAt(i);
                            views.setDrawingCacheEnabled(true);
                            views.buildDrawingCache();
                            views.requestLayout();
                            views.postInvalidate();
                        }
                    }
                }, 100);
            }
        });
    }

    private Bitmap zoomBitmap(Bitmap bitmap) {
        // Asks for half of each side, with integer division. A 2000 × 1500 bitmap gives a 1000 ×
        // 750 request, and a width of 1001 gives 500.
        return ImageUtils.zoomBitmap(bitmap, false, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * 保存文字
     */
    public void saveText(String text) {
        // Needs a selected text. Its tag gives the index under which the entity is written back
        // into textsEntities and pagesEntity.
        mTextView.setText(text);

        int tag = (int) mTextView.getTag();
        mTextsEntity.setText(text);
        textsEntities.set(tag, mTextsEntity);
        pagesEntity.setTexts(textsEntities);
    }


    @Override
    protected void openEditTextActivity() {
        Bundle bundle = new Bundle();
        // The current text is passed to the editor under the key textContent.
        bundle.putString("textContent", mTextView.getText().toString());
        openActivity(EditTextActivity.class, bundle);
    }

    @Override
    protected void setFont(Typeface typeface, String fontName) {
        super.setFont(typeface, fontName);
        // Stores the font name, not the Typeface, in the entity. The index comes from the selected
        // view's tag.
        mTextView.setTypeface(typeface);
        int tag = (int) mTextView.getTag();
        mTextsEntity.setFont(fontName);
        textsEntities.set(tag, mTextsEntity);
        pagesEntity.setTexts(textsEntities);
    }

    @Override
    protected void setColor(String colorString) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
        // entity is updated only after the view's colour is set successfully.
        mTextView.setTextColor(Color.parseColor(colorString));
        int tag = (int) mTextView.getTag();
        mTextsEntity.setColor(colorString);
        textsEntities.set(tag, mTextsEntity);
        pagesEntity.setTexts(textsEntities);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_puzzle;
    }

    /**
     * 保存
     */
    public void saveThisPage() {

        // Closes the tool dialog first. The screenshot path is SCREENSHOT_PATH + cache name + "_"
        // + page index + ".jpg", so cache name a and page 2 give a_2.jpg.
        dismissDialog();
        pagesEntity.setScreenshot(ConstantValues.SCREENSHOT_PATH + ((DrawActivity) act).getCacheName() + "_" + pageIndex + ".jpg");
        // With an index outside the list, the activity's list is left unchanged.
        if (pageIndex < ((DrawActivity) act).getPagesEntities().size()) {

            ((DrawActivity) act).getPagesEntities().set(pageIndex, pagesEntity);
        }
    }

    private void dismissDialog() {
        if (dialogPlus != null) {
            if (dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            }
        }
    }

    /**
     * 图片数量
     */
    public int getImageLimit() {
        // The number of image slots, set in generatePage and 0 before that runs.
        return imageLimit;
    }

    @Override
    public void onDestroy() {
        // Drops the reference to the selected photo view.
        mPhotoView = null;
        super.onDestroy();
    }

    /**
     * Shared by every PhotoView. A tap selects the view and closes the tool dialog. It shows the
     * popup when the photo has an original image, and opens the chooser otherwise.
     */
    OnPhotoTapListener listener = new OnPhotoTapListener() {
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            mPhotoView = (PhotoView) view;
            dismissDialog();
            if (!TextUtils.isEmpty(((ImagesEntity) mPhotoView.getTag(R.id.tag_int2)).getOriginImage())) {
                // showAsDropDown anchors below the photo. The offsets of half its width and minus
                // half its height move the popup's corner to the photo's centre.
                mPopupWindow.showAsDropDown(view, view.getWidth() / 2, -view.getHeight() / 2);
            } else {
                startChoosePhotoActivity();
            }
        }
    };

    /**
     * Reads the template file from DOWNLOAD_PATH off the UI thread and parses it into
     * TemplatesEntity. It picks the page at templateIndex, while pageIndex only decides where the
     * result goes.
     */
    class LoadJsonTask extends AsyncTask<String, Void, PagesEntity> {

        @Override
        protected PagesEntity doInBackground(String... params) {
            String json = FileUtil.openStringFile(ConstantValues.DOWNLOAD_PATH, params[0]);
            TemplatesEntity templatesEntity = JsonUtils.fromJson(json, TemplatesEntity.class);
            // templateIndex must lie within the template's pages.
            return templatesEntity.getPages().get(templateIndex);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(PagesEntity result) {
            if (result != null) {
                ((DrawActivity) act).getPagesEntities().add(pageIndex, result);
                pagesEntity = result;
                generatePage();
            }
        }
    }

    private int calculate(float offsetFraction, int baseNumber) {
        // The cast truncates toward zero: 0.25 × 1080 gives 270, and 0.0009 × 1000 gives 0, which
        // callers turn into their 100 by 50 default.
        return (int) (offsetFraction * baseNumber);
    }

}
