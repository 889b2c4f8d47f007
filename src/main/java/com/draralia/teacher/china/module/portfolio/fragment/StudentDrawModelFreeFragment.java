/*
 * Edits one free-layout portfolio page. It copies the page at `index` from the host
 * StudentPortfolioEditActivity and rebuilds its images and texts as SingleTouchView items, placing
 * each by fractions of the container size. The user can add ratio-shaped placeholders, swap
 * pictures and edit text. On save, saveThisPage walks the view tree back into fresh entity lists
 * and writes the page back to the host; a container snapshot plus the JSON built from those lists
 * is then posted to the server. The lists must be rebuilt before either upload runs, because both
 * uploads serialize imagesEntities and textsEntities as they stand.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.bean.portfolio.template.ImagesEntity;
import com.draralia.teacher.china.bean.portfolio.template.PagesFreeEntity;
import com.draralia.teacher.china.bean.portfolio.template.TextsEntity;
import com.draralia.teacher.china.event.RefreshFreeEvent;
import com.draralia.teacher.china.event.ScreenSaveEvent;
import com.draralia.teacher.china.event.UpdateEvent;
import com.draralia.teacher.china.event.UpdateFreePageEvent;
import com.draralia.teacher.china.event.UpdatePortfolioListEvent;
import com.draralia.teacher.china.event.portfolio.ChangeTextStyleEvent;
import com.draralia.teacher.china.event.portfolio.DrawCreateAddModelEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.portfolio.EditTextActivity;
import com.draralia.teacher.china.module.portfolio.PortfolioSelectPictureActivity;
import com.draralia.teacher.china.module.portfolio.StudentPortfolioEditActivity;
import com.draralia.teacher.china.module.portfolio.adapter.DrawCreateFreeModelAdapter;
import com.draralia.teacher.china.util.Base64Util;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CompressImage;
import com.draralia.teacher.china.util.DisplayUtil;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.FontHelper;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ScreenShotUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.singletouchview.OnContentClickListener;
import com.draralia.teacher.china.view.singletouchview.OnDeleteClickListener;
import com.draralia.teacher.china.view.singletouchview.OnEditClickListener;
import com.draralia.teacher.china.view.singletouchview.OnMoveListener;
import com.draralia.teacher.china.view.singletouchview.SingleTouchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentDrawModelFreeFragment extends StudentDrawBaseFreeFragment {
    /**
     * One instance is shared by every newInstance call until refreshPageEvent sets this back to
     * null.
     */
    private static StudentDrawModelFreeFragment fragment;
    private String mUri;
    private String mContent;
    private String mColor;
    /**
     * Id of the view whose picture is being replaced, set by the edit button. Text styling uses
     * the inherited mCurrentId instead.
     */
    private long currentId = 0;
    private Typeface mTypeface;
    /**
     * Read from the host intent extra "imageCache". The screenshot file is named cacheName +
     * "_.jpg".
     */
    private String cacheName;
    /**
     * restore fills these from pagesEntity, and generateJson replaces them with lists rebuilt from
     * the views. Both server uploads serialize whatever they hold at that moment.
     */
    private List<ImagesEntity> imagesEntities;
    private List<TextsEntity> textsEntities;
    /**
     * Position of the edited page in the host's page list. It starts at 0 and is only changed by
     * handleChangeStyleBgEvent, from the "type" argument.
     */
    private int index;
    /**
     * Copied from the source page in initData and written back unchanged in generateJson.
     */
    private int tag = 0;


    /**
     * Only `type` goes into the arguments, under "type", and handleChangeStyleBgEvent later reads
     * it as the page index. A reused instance has its arguments replaced on each call.
     */
    public static StudentDrawModelFreeFragment newInstance(int type, int position) {
        LogUtils.d("zkf type:" + type);
        if (fragment == null) {
            LogUtils.d("zkf new");
            fragment = new StudentDrawModelFreeFragment();
        }
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_create;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        LogUtils.d("zkf onBindFinish  index:" + index);
        // For any page after the first, views left from a previously shown page are cleared before
        // reloading.
        if (index > 0) {
            container.removeAllViews();
        }
        // Records the container's measured size before each draw and stores it in preferences,
        // where restore reads it back. Returning true lets the frame draw. The listener stays
        // registered, so the size is refreshed on every pass.
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                screenHeight = container.getMeasuredHeight();
                screenWidth = container.getMeasuredWidth();
                SharePrefUtils.saveInt("panelHeight", screenHeight);
                SharePrefUtils.saveInt("panelWidth", screenWidth);
                return true;
            }
        });

        // With no pages in the host, initData is skipped, since it would call get(index) on an
        // empty list.
        if (((StudentPortfolioEditActivity) act).getPagesEntities().size() == 0)
            return;

        cacheName = getActivity().getIntent().getStringExtra("imageCache");

        LogUtils.d("zkf initData  ");
        initData();
        initViews();
    }

    private ArrayList<DrawPhoto> models;

    /**
     * Builds the seven placeholder ratios, then deep-copies the page at `index` so view edits
     * don't touch the host's entry until generateJson writes it back.
     */
    private void initData() {

        models = new ArrayList<>();

        // Order matters: a model's position in this list is the `type` that addImage switches on,
        // so 0 is 1:1 and 6 is 16:9.
        models.add(new DrawPhoto("1:1", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("2:3", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("3:2", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("3:4", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("4:3", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("12:7", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("16:9", R.drawable.ic_default_portfolio_add));
        LogUtils.d("zkf dasd");
        LogUtils.d("zkf 1111dasd ((StudentPortfolioEditActivity) act).getPagesEntities():" + ((StudentPortfolioEditActivity) act).getPagesEntities().size());
        LogUtils.d("zkf index:" + index);
        // Throws if `index` is not below the host list size. The size check in onBindFinish only
        // guards the empty case.
        PagesFreeEntity tmpPe = ((StudentPortfolioEditActivity) act).getPagesEntities().get(index);
        tag = tmpPe.getTag();
        LogUtils.d("zkf1111 tmpPe:" + tmpPe.getBackground());
        PagesFreeEntity pe = new PagesFreeEntity();
        pe.setBackground(tmpPe.getBackground());
        pe.setImgPath(tmpPe.getImgPath());
        List<ImagesEntity> images = new ArrayList<>();
        // Null or empty images give an empty list, so restore can iterate without a null check.
        if (tmpPe.getImages() != null && tmpPe.getImages().size() > 0) {
            for (ImagesEntity entity : tmpPe.getImages()) {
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
                // Each copy gets both its template image and image URL from the source's image
                // URL. Only an "http" template image later survives serialization.
                imagesEntity.setTemplateImage(entity.getImageUrl());
                LogUtils.d("zkf entity.getTemplateImage()sss:" + entity.getTemplateImage());
                imagesEntity.setWidth(entity.getWidth());
                imagesEntity.setImageUrl(entity.getImageUrl());
                LogUtils.d("zkf entity.getImageUrl()sss:" + entity.getImageUrl());
                imagesEntity.setTemplateImage(entity.getImageUrl());
                images.add(imagesEntity);
            }
        }
        pe.setImages(images);
        pe.setScreenshot(tmpPe.getScreenshot());
        List<TextsEntity> texts = new ArrayList<>();
        // Null texts likewise give an empty list.
        if (tmpPe.getTexts() != null) {
            for (TextsEntity entity : tmpPe.getTexts()) {
                TextsEntity textsEntity = new TextsEntity();
                textsEntity.setCenterX(entity.getCenterX());
                textsEntity.setCenterY(entity.getCenterY());
                textsEntity.setColor(entity.getColor());
                textsEntity.setDegree(entity.getDegree());
                textsEntity.setFont(entity.getFont());
                textsEntity.setFontName(entity.getFontName());
                textsEntity.setHeight(entity.getHeight());
                textsEntity.setScale(entity.getScale());
                textsEntity.setText(entity.getText());
                textsEntity.setWidth(entity.getWidth());
                texts.add(textsEntity);
            }
        }
        pe.setTexts(texts);

        pagesEntity = pe;
        // With no background string, the page's image path is shown behind the items instead.
        if (TextUtils.isEmpty(pagesEntity.getBackground())) {
            Glide.with(getActivity()).load(pagesEntity.getImgPath()).into(iv_bg);
        } else {
            Glide.with(getActivity()).load(pagesEntity.getBackground()).into(iv_bg);
        }
        if (!TextUtils.isEmpty(pagesEntity.getBackground()))
            setBackgroundImage(pagesEntity.getBackground());
        if (pagesEntity.getImages().size() > 0) {
            LogUtils.d("zkf img data:" + pagesEntity.getImages().get(0).getCenterY());
        }
        LogUtils.d("zkf pagesEntity img size:" + pagesEntity.getImages().size());
    }

    /**
     * Recreates the saved items, then makes a tap on empty canvas close an open dialog.
     */
    private void initViews() {
        restore();

        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A down event while the dialog is showing only closes the dialog and consumes the
                // gesture. Otherwise false lets child views handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (dialogPlus != null && dialogPlus.isShowing()) {
                        LogUtils.d("zkf dismiss");
                        dialogPlus.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Deprecated
    private void restore() {
        LogUtils.d("zkf restore ---------------------:");
        imagesEntities = pagesEntity.getImages();
        textsEntities = pagesEntity.getTexts();
        screenHeight = SharePrefUtils.getInt("panelHeight");
        screenWidth = SharePrefUtils.getInt("panelWidth");
        LogUtils.d("zkf pagesEntity.getImgPath():" + pagesEntity.getImgPath());
        if (TextUtils.isEmpty(pagesEntity.getBackground())) {
            Glide.with(getActivity()).load(pagesEntity.getImgPath()).into(iv_bg);
        } else {
            Glide.with(getActivity()).load(pagesEntity.getBackground()).into(iv_bg);
        }
        LogUtils.d("zkf img  size restore:" + imagesEntities.size());
        // Ids come from the clock and are incremented per item, so they are unique within one
        // restore. Text ids continue after the image ids.
        long nextId = System.currentTimeMillis();
        for (ImagesEntity imagesEntity : imagesEntities) {
            mUri = imagesEntity.getImageUrl();
            long id = nextId++;
            float degree = imagesEntity.getDegree();
            float centerX = imagesEntity.getCenterX() * screenWidth;
            float centerY = imagesEntity.getCenterY() * screenHeight;
            float width = imagesEntity.getWidth() * screenWidth;
            float height = imagesEntity.getHeight() * screenWidth;//这里统一宽度进行缩放
            // A zero size skips only this item. Later images and all texts are still restored.
            if (width == 0) {
                continue;
            }

            if (height == 0) {
                continue;
            }
            SingleTouchView.TouchViewStatus status = new SingleTouchView.TouchViewStatus(id, degree, 1,
                    centerX, centerY, width, height);

            LogUtils.d("zkf imagesEntity.getImageUrl():" + imagesEntity.getImageUrl());


            // Only URLs containing "http" are fetched. Each bitmap is added when Glide delivers
            // it, so views may be added in a different order from the list.
            if (!TextUtils.isEmpty(imagesEntity.getImageUrl()) && imagesEntity.getImageUrl().contains("http")) {
                mUri = imagesEntity.getImageUrl();
                LogUtils.d("zkf ssssss,,,,,,  " + mUri);
                status.setmUri(mUri);
                final String uri = mUri;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(act)
                                .asBitmap()
                                .load(uri)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        // The fetched picture is stretched to the stored box,
                                        // whatever its own aspect ratio.
                                        bitmap = ImageUtils.zoomBitmap(bitmap, false, (int) width, (int) height);
                                        LogUtils.d("zkf AAD11111111 :" + mUri + "sssjdj:" + status.getmUri());
                                        addPhotoImageSrcResource(bitmap, uri, false, status);
                                    }
                                });
                    }
                });

            } else {
                // Any other image URL is replaced by the placeholder drawable, and its status gets
                // no URI. The item reappears as an empty slot of the saved size.
                mUri = getUriFromDrawableRes(getActivity(), R.drawable.ic_default_portfolio_add).toString();
                final String uri = mUri;
                if (!TextUtils.isEmpty(mUri)) {
                    Glide.with(act)
                            .asBitmap()
                            .load(mUri)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    bitmap = ImageUtils.zoomBitmap(bitmap, false, (int) width, (int) height);
                                    LogUtils.d("zkf AAD");
                                    addPhotoImageSrcResource(bitmap, uri, false, status);
                                }
                            });
                }
            }
        }
        LogUtils.d("zkf 000000000000000000 :");
        // Text items are added at once with a null typeface and the stored color, because no
        // download is needed.
        for (TextsEntity textsEntity : textsEntities) {
            long id = nextId++;
            float centerX = textsEntity.getCenterX() * screenWidth;
            float centerY = textsEntity.getCenterY() * screenHeight;
            float width = textsEntity.getWidth() * screenWidth;
            float height = textsEntity.getHeight() * screenWidth;//这里统一宽度进行缩放
            float degree = textsEntity.getDegree();

            String content = textsEntity.getText();

            // Empty text is shown as a prompt string, but recursionView saves only non-empty text,
            // so a prompt left untouched is saved as its prompt content.
            if (TextUtils.isEmpty(textsEntity.getText())) {
                content = "请填写...";
            } else {
                content = textsEntity.getText();
            }
            textsEntity.getFont();
            String color = textsEntity.getColor();

            SingleTouchView.TouchViewStatus status = new SingleTouchView.TouchViewStatus(id, degree, 1, centerX, centerY, width, height);

            LogUtils.d("" + centerX + textsEntity.getCenterX());

            addNewEditTextImageResource(null, color, content, false, status);

        }
    }

    /**
     * Loads the placeholder bitmap and sizes it for ratio `type`. A null URI does nothing.
     */
    public void addImage(Uri uri, int type) {
        if (uri == null) {
            return;
        }


        BitmapUtils.getBitmap(getActivity(), uri.toString(), new BitmapUtils.LoadImageCallback() {
            @Override
            public void callback(Bitmap bitmap) {

                // Dividing by this scale always yields half the display width. For example, with a
                // 1080 display and a 512 px bitmap, scale ≈ 0.948 and newWidth = 540.
                float scale = (float) bitmap.getWidth() / DisplayUtil.getWidth(act) * 2;
                int newWidth = 0;
                int newHeight = 0;


                // Height follows the ratio from newWidth. With newWidth 540: type 1 gives 810,
                // type 4 gives 405, and type 6 gives 303 (303.75 truncated). An unknown type
                // leaves both at 0.
                switch (type) {
                    case 0:
                        newWidth = (int) ((float) bitmap.getWidth() / scale);
                        newHeight = newWidth;
                        break;
                    case 1:
                        newWidth = (int) ((float) bitmap.getWidth() / scale);
                        newHeight = (int) ((float) newWidth * 3 / 2);
                        break;
                    case 2:
                        newWidth = (int) ((float) bitmap.getWidth() / scale);
                        newHeight = (int) ((float) newWidth * 2 / 3);
                        break;
                    case 3:
                        newWidth = (int) ((float) bitmap.getWidth() / scale);
                        newHeight = (int) ((float) newWidth * 4 / 3);
                        break;
                    case 4:
                        newWidth = (int) ((float) bitmap.getWidth() / scale);
                        newHeight = (int) ((float) newWidth * 3 / 4);
                        break;
                    case 5:
                        newWidth = (int) ((float) bitmap.getWidth() / scale);
                        newHeight = (int) ((float) newWidth * 7 / 12);
                        break;
                    case 6:
                        newWidth = (int) ((float) bitmap.getWidth() / scale);
                        newHeight = (int) ((float) newWidth * 9 / 16);
                        break;
                    default:
                        break;
                }
                LogUtils.d("zkf newWidth:" + newWidth + "  newHeight:" + newHeight + "index:" + index);
                bitmap = ImageUtils.zoomBitmap(bitmap, false, newWidth, newHeight);
                // A null status lets the base class choose where the new image goes.
                addPhotoImageSrcResource(bitmap, uri.toString(), false, null);

            }
        });
    }

    @Override
    public void addPhotoImageSrcResource(Bitmap mOriginalBitmap, String uri, boolean isReEdit,
                                         SingleTouchView.TouchViewStatus status) {
        // The base class adds the view and sets singleTouchView to it. The lines after this act on
        // that view.
        super.addPhotoImageSrcResource(mOriginalBitmap, uri, isReEdit, status);

        // Passes false for all three hideIcon flags on the new view.
        singleTouchView.hideIcon(false, false, false);
        // Listeners are attached after each add, so every item gets its own set.
        initListener();
    }

    @Override
    public void addNewEditTextImageResource(Typeface font, String color, String text,
                                            boolean isReEdit, SingleTouchView.TouchViewStatus status) {
        // Text views get the same listener set as images.
        super.addNewEditTextImageResource(font, color, text, isReEdit, status);
        initListener();
    }

    /**
     * Does nothing if no view has been added yet.
     */
    private void initListener() {
        if (singleTouchView != null) {
            singleTouchView.setOnMoveListener(new OnMoveListener() {
                @Override
                public void onMove(long id, SingleTouchView.TouchViewStatus status) {
                    // Keeps the stored status for this id in step with the drag, and stops the
                    // parent from scrolling while the item moves.
                    refreshCurrentStatus(id);
                    LogUtils.d("zkf move false");
                    singleTouchView.setNestedScrollingEnabled(false);
                }
            });

            singleTouchView.setOnContentClickListener(new OnContentClickListener() {
                @Override
                public void onContentClickNoBorder(long id) {
                    // Only acts when a dialog has been created. In that case it closes a showing
                    // dialog and makes this item the current one for styling.
                    if (dialogPlus != null) {
                        if (dialogPlus.isShowing()) {
                            dialogPlus.dismiss();

                        }
                        refreshCurrentStatus(id);
                        mCurrentId = id;
                    }
                }

                @Override
                public void onContentClick(int type, long id) {
                    // Type 0 is a text item, as in recursionView. Any open dialog is closed before
                    // the text-edit layout opens.
                    if (type == 0) {
                        if (dialogPlus != null) {
                            dialogPlus.dismiss();
                            if (!dialogPlus.isShowing()) {
                                showTextEditLayout();
                            }
                        } else {
                            showTextEditLayout();
                        }
                        mCurrentId = id;
                    }

                }

                @Override
                public void onContentClick(String content, String color, Typeface font) {
                    // Caches the tapped text's values. openEditTextActivity, setColor and setFont
                    // read them later.
                    mContent = content;
                    mColor = color;
                    mTypeface = font;

                }
            });


            // 设置图片删除事件监听
            singleTouchView.setOnDeleteClickListener(new OnDeleteClickListener() {

                @Override
                public void onDelete(int type, long id) {
                    removeSingleTouchView(type, id);
                }
            });


            singleTouchView.setOnEditClickListener(new OnEditClickListener() {
                @Override
                public void onEdit(long id, String src, String color, Typeface type, String content) {
                    // currentId records which view is being edited. onActivityResult uses it to
                    // find the view that gets the picked picture, and the request code links the
                    // two.
                    currentId = id;
                    LogUtils.d("zkf current id:" + currentId);
                    // Opens the picture picker with host state under keys "100" to "400" and this
                    // view's pixel size under "500" and "600".
                    Intent intent = new Intent(act, PortfolioSelectPictureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("100", ((StudentPortfolioEditActivity) act).currentClass);
                    bundle.putParcelable("200", ((StudentPortfolioEditActivity) act).studentPortfolio);
                    bundle.putParcelable("300", ((StudentPortfolioEditActivity) act).portfolio);
                    bundle.putInt("500", singleTouchView.getWidth());
                    bundle.putInt("600", singleTouchView.getHeight());
                    // The host's current portfolio entry comes from portfolioLookList at
                    // currentPosition.
                    bundle.putParcelable("400", ((StudentPortfolioEditActivity) act).portfolioLookList.get(((StudentPortfolioEditActivity) act).currentPosition));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, StudentPortfolioEditActivity.REQUEST_CHOOSE_PHOTO);

                }
            });

        }
    }


    @Override
    protected void setColor(String color) {
        mColor = color;
        addNewEditTextImageResource(mTypeface, color, resourcesContainer.get(mCurrentId).getContent(), true, null);

    }

    @Override
    protected void setFont(Typeface type, String content) {
        mTypeface = type;
        addNewEditTextImageResource(mTypeface, mColor, resourcesContainer.get(mCurrentId).getContent(), true, null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the picture picker is handled. Cancelled or other results
        // are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == StudentPortfolioEditActivity.REQUEST_CHOOSE_PHOTO) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    final String selectSrc = bundle.getString("photourl");
                    final int width = bundle.getInt("bmpwidth", 0);
                    final int height = bundle.getInt("bmpHeight", 0);

                    Glide.with(getActivity())
                            .asBitmap()
                            .load(selectSrc)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtils.d("zkf select src:" + selectSrc);
                                            // These shadow the bmpwidth/bmpHeight extras, so
                                            // scaling uses the downloaded bitmap's real size.
                                            int width = resource.getWidth();
                                            int height = resource.getHeight();

                                            int newWidth = (int) resourcesContainer.get(currentId)
                                                    .getmBitmapWidth();
                                            int newHeight = (int) resourcesContainer.get(currentId)
                                                    .getmBitmapHeight();

                                            LogUtils.d("zkf newWidth:" + newWidth);
                                            LogUtils.d("zkf newHeight:" + newHeight);

                                            // scale the picked picture to the size of the current image view
                                            Matrix matrix = new Matrix();
                                            // Axes are scaled separately, so the aspect ratio is
                                            // not kept. A 2000×1000 pick into a 400×300 slot
                                            // scales by 0.2 and 0.3.
                                            matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
                                            Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, width, height,
                                                    matrix, true);


                                            // Storing the picked URL lets recursionView save it as
                                            // the item's image URL, which then passes the "http"
                                            // check on upload.
                                            resourcesContainer.get(currentId)
                                                    .setUri(selectSrc);
                                            resourcesContainer.get(currentId).setImageBitmap(bitmap);
                                            refreshCurrentStatus(currentId);
                                        }
                                    });
                                    LogUtils.d("zkf set bitmap");
                                }
                            });

                }
            }
        }
    }

    @Override
    protected void openEditTextActivity() {
        String font = FontHelper.getName(mTypeface);
        if (!TextUtils.isEmpty(mContent)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("draw_type", true);
            bundle.putString("textContent", mContent);
            bundle.putString("textColor", mColor);
            bundle.putString("textFont", font);
            openActivity(EditTextActivity.class, bundle);
        }

    }

    /**
     * Rebuilds both lists from the views, captures the page, and replaces the host's entry at
     * `index`.
     */
    private void generateJson(View content) {
        imagesEntities = new ArrayList<>();
        textsEntities = new ArrayList<>();
        recursionView(content);

        // Borders are hidden before the capture so that selection handles don't show in the stored
        // screenshot.
        hideBorders();
        for (ImagesEntity entity : imagesEntities) {
            LogUtils.d("zkf imgentity:" + entity.getTemplateImage());
        }

        Bitmap screenshotBmp = ScreenShotUtils.getScreenshot(act);
        // The compressed capture is stored as Base64 on the page entity. The file upload uses a
        // separate drawing-cache snapshot.
        Bitmap compressSSBmp = CompressImage.compressImage(screenshotBmp);


        pagesEntity.setImages(imagesEntities);
        for (ImagesEntity entity : imagesEntities) {
            LogUtils.d("zkf imgentity:" + entity.getTemplateImage());
        }
        LogUtils.d("zkf save imagesEntities size:" + imagesEntities.size());
        pagesEntity.setTexts(textsEntities);
        LogUtils.d("zkf save textsEntities size:" + textsEntities.size());
        pagesEntity.setScreenshot(Base64Util.bitmapToBase64(compressSSBmp));
        pagesEntity.setTag(tag);
        pagesEntity.setIndex(index);
        ((StudentPortfolioEditActivity) act).getPagesEntities().set(index, pagesEntity);
    }

    /**
     * Depth-first walk. Children are visited in index order, so saved items follow view stacking
     * order.
     */
    private void recursionView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                recursionView(child);
            }
        } else if (view instanceof SingleTouchView) {
            float mBitmapWidth;
            float mBitmapHeight;
            float mImageCenterX;
            float mImageCenterY;
            float mImageDegree;
            int type;
            float mImageScale;
            String uri = "";
            String content = "";

            SingleTouchView stv = (SingleTouchView) view;

            uri = stv.getUri();
            LogUtils.d("zkf    --------url:" + uri);
            mBitmapWidth = stv.getmBitmapWidth();
            mBitmapHeight = stv.getmBitmapHeight();
            mImageCenterX = stv.getCenterPoint().x;
            mImageCenterY = stv.getCenterPoint().y;
            mImageDegree = stv.getImageDegree();
            // normalize the rotation into [0, 360)
            float degree = (mImageDegree < 0) ? mImageDegree + 360 : mImageDegree;
            degree = degree % 360;
            mImageScale = stv.getImageScale();

            stv.getFont();

            String colorName = stv.getColor();

            content = stv.getContent();
            type = stv.getType();

            // Type 1 becomes an image entry and type 0 a text entry. Any other type is skipped.
            switch (type) {
                case 1:
                    ImagesEntity imagesEntity = new ImagesEntity();
                    // Centers are stored as fractions capped at 1, with no lower cap. A center at
                    // 1100 px in a 1000 px container is saved as 1, so items dragged past the edge
                    // come back at the edge.
                    float centerX = mImageCenterX / screenWidth;
                    float centerY = mImageCenterY / screenHeight;
                    imagesEntity.setCenterX(centerX < 1.0f ? centerX : 1);
                    imagesEntity.setCenterY(centerY < 1.0f ? centerY : 1);
                    imagesEntity.setWidth(mBitmapWidth / screenWidth);
                    // Height is divided by width, the inverse of restore. That keeps an item's
                    // shape when the container's height differs from the one it was saved with.
                    imagesEntity.setHeight(mBitmapHeight / screenWidth);
                    imagesEntity.setDegree(degree);
                    imagesEntity.setImageUrl(uri);
                    LogUtils.d("zkf ssssssurl:" + uri);
                    imagesEntity.setTemplateImage(uri);
                    // An image is kept only when it has no text content, which keeps items with
                    // text out of the photo list.
                    if (TextUtils.isEmpty(content)) {
                        imagesEntities.add(imagesEntity);
                    }

                    break;
                case 0:
                    TextsEntity textsEntity = new TextsEntity();
                    float centerX2 = mImageCenterX / screenWidth;
                    float centerY2 = mImageCenterY / screenHeight;
                    textsEntity.setCenterX(centerX2 < 1.0f ? centerX2 : 1);
                    textsEntity.setCenterY(centerY2 < 1.0f ? centerY2 : 1);
                    textsEntity.setWidth(mBitmapWidth / screenWidth);
                    textsEntity.setHeight(mBitmapHeight / screenWidth);
                    textsEntity.setDegree(degree);
                    textsEntity.setScale(mImageScale);
                    textsEntity.setText(content);
                    // The font is saved as the fixed value "unknown", and fontName is not set
                    // here.
                    textsEntity.setFont("unknown");
                    textsEntity.setColor(colorName);
                    // Texts with empty content are dropped.
                    if (!TextUtils.isEmpty(content)) {
                        textsEntities.add(textsEntity);
                    }

                    break;
                default:
                    break;
            }


        }
        // Runs at every level of the recursion and only logs.
        for (ImagesEntity entity : imagesEntities) {
            LogUtils.d("zkf imgentity:" + entity.getTemplateImage());
        }
    }

    /**
     * Closes any open dialog before the page is read and captured, then rebuilds the entities.
     */
    public void saveThisPage() {
        LogUtils.d("zkf save this page");
        if (null != dialogPlus && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
        }
        generateJson(container);
    }


    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeTextStyleEvent(ChangeTextStyleEvent event) {
        // Adds a text item, or re-edits one when the event marks it as added, using the event's
        // font, color and content.
        LogUtils.d("zkf handleChangeTextStyleEvent");
        Typeface font = event.getFontType();
        String content = event.getContent();
        boolean isReEdit = event.isAdded();
        String color = event.getColor();
        addNewEditTextImageResource(font, color, content, isReEdit, null);
    }

    public Uri getUriFromDrawableRes(Context context, int id) {
        Resources resources = context.getResources();
        String path = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(id) + '/' +
                resources.getResourceTypeName(id) + '/' +
                resources.getResourceEntryName(id);
        return Uri.parse(path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeStyleBgEvent(UpdateEvent event) {
        // On refresh, the "type" argument becomes the page index and both item containers are
        // cleared. The page is then reloaded with a white background behind it.
        if (event.isRefresh()) {
            Bundle args = getArguments();
            int temp = args.getInt("type");
            LogUtils.d("zkf temp:" + temp + "index  :" + index);
            index = temp;
            textContainer.removeAllViews();
            imageContainer.removeAllViews();
            container.setBackgroundColor(getResources().getColor(R.color.white));
            initData();
            initViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDrawCreateAddModelEvent(DrawCreateAddModelEvent event) {
        showAddModelLayout();
    }

    /**
     * Shows the seven ratios in a seven-column grid. A new dialog replaces the field each time.
     */
    public void showAddModelLayout() {


        dialogPlus = DialogPlus.newDialog(getActivity())
                .setContentHolder(new GridHolder(7))
                .setPadding(0, 20, 0, 20)
                .setAdapter(new DrawCreateFreeModelAdapter(getActivity(), true, models))
                .setCancelable(true)
                .setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The clicked position doubles as the ratio type, so the grid order must
                        // match the switch in addImage.
                        Uri uri = getUriFromDrawableRes(getActivity(), models.get(position).getSrc());
                        addImage(uri, position);

                    }
                })
                .create();
        dialogPlus.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenshotAndSaveEvent(ScreenSaveEvent savePageEvent) {
        // Posting defers the work until the current main-thread task ends. saveThisPage runs first
        // so the lists are fresh before the template upload reads them.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                saveThisPage();
                screenshotAndSave();


            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPageEvent(RefreshFreeEvent refreshFreeEvent) {
        // Drops the shared instance so the next newInstance builds a new fragment.
        fragment = null;
        LogUtils.d("zkf null ======");
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAndSaveEvent(UpdateFreePageEvent event) {
        // Same ordering as the template save: the entities are rebuilt before the page update is
        // sent.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                saveThisPage();
                updateshotAndSave(event);

            }
        });
    }

    /**
     * Captures only the container, saves it as a quality-30 file, uploads it as a template, then
     * frees the cache.
     */
    private void screenshotAndSave() {
        String name = cacheName + "_.jpg";
        hideBorders();
        container.destroyDrawingCache();
        container.setDrawingCacheEnabled(true);
        Bitmap bitmap = container.getDrawingCache();
        ImageUtils.saveBitmap(bitmap, 30, ConstantValues.SCREENSHOT_PATH, name);
        LogUtils.d("zkf ConstantValues.SCREENSHOT_PATH:" + ConstantValues.SCREENSHOT_PATH + name);
        saveModelToServer(name);
        container.destroyDrawingCache();
    }

    private void updateshotAndSave(UpdateFreePageEvent event) {
        String name = cacheName + "_.jpg";
        hideBorders();
        // Turning the cache off, destroying it, and rebuilding it forces a new capture of the
        // current view rather than a stale bitmap.
        container.setDrawingCacheEnabled(false);
        container.destroyDrawingCache();
        container.setDrawingCacheEnabled(true);
        container.buildDrawingCache();
        Bitmap bitmap = container.getDrawingCache();
        ImageUtils.saveBitmap(bitmap, 30, ConstantValues.SCREENSHOT_PATH, name);
        LogUtils.d("zkf ConstantValues.SCREENSHOT_PATH:" + ConstantValues.SCREENSHOT_PATH + name);
        savePageToServer(name, event);
    }

    /**
     * The cacheName parameter here is the screenshot file name, not the field. The JSON holds the
     * background plus "photos" and "texts" arrays, with numbers written as strings.
     */
    private void savePageToServer(String cacheName, UpdateFreePageEvent event) {
        LogUtils.d("zkf savePageToServer");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("background", pagesEntity.getBackground());

        JsonArray photoJsonArray = new JsonArray();

        LogUtils.d("zkf saveModelToServer imagesEntities size:" + imagesEntities.size());
        LogUtils.d("zkf saveModelToServer textsEntities size:" + textsEntities.size());

        for (ImagesEntity entity : imagesEntities) {
            JsonObject imgObject = new JsonObject();
            imgObject.addProperty("centerX", String.valueOf(entity.getCenterX()));
            imgObject.addProperty("centerY", String.valueOf(entity.getCenterY()));
            imgObject.addProperty("degree", String.valueOf(entity.getDegree()));
            imgObject.addProperty("height", String.valueOf(entity.getHeight()));

            // Only template images containing "http" are sent. Local or placeholder images go out
            // with an empty imageUrl.
            if (entity.getTemplateImage() != null &&
                    entity.getTemplateImage().contains("http")) {
                imgObject.addProperty("imageUrl", entity.getTemplateImage());
            } else {
                imgObject.addProperty("imageUrl", "");
            }

            imgObject.addProperty("scale", String.valueOf(entity.getScale()));
            imgObject.addProperty("width", String.valueOf(entity.getWidth()));
            photoJsonArray.add(imgObject);
        }
        jsonObject.add("photos", photoJsonArray);

        JsonArray textJsonArray = new JsonArray();

        for (TextsEntity entity : textsEntities) {
            JsonObject textObject = new JsonObject();
            textObject.addProperty("centerX", String.valueOf(entity.getCenterX()));
            textObject.addProperty("centerY", String.valueOf(entity.getCenterY()));
            textObject.addProperty("color", String.valueOf(entity.getColor()));
            textObject.addProperty("degree", String.valueOf(entity.getDegree()));
            textObject.addProperty("fontName", String.valueOf(entity.getFontName()));
            textObject.addProperty("height", String.valueOf(entity.getHeight()));
            textObject.addProperty("scale", String.valueOf(entity.getScale()));
            textObject.addProperty("text", String.valueOf(entity.getText()));
            textObject.addProperty("width", String.valueOf(entity.getWidth()));
            textJsonArray.add(textObject);
        }

        jsonObject.add("texts", textJsonArray);

        LogUtils.d("zkf jsonStr :" + jsonObject.toString());

        String url = ConstantValues.API_HOST + "/api/portfoliov4/v1/update_student_portfolio_free_page/";

        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        builder.addFormDataPart("json_str", jsonObject.toString());

        // Page identity and flags come from the event. is_send_parents and is_valid are always
        // "1".
        builder.addFormDataPart("id", String.valueOf(event.getId()));
        builder.addFormDataPart("is_send_parents", String.valueOf(1));
        builder.addFormDataPart("is_valid", String.valueOf(1));
        builder.addFormDataPart("name", String.valueOf(event.getName()));
        builder.addFormDataPart("page_num", String.valueOf(event.getPage_num()));
        builder.addFormDataPart("student_portfoliov4_id", String.valueOf(event.getStudent_portfoliov4_id()));

        String coverUri = ConstantValues.SCREENSHOT_PATH + cacheName;

        File file = new File(coverUri);
        LogUtils.d("zkf coverUri:" + coverUri);
        // The screenshot is attached only if the file exists. Without it, the request is sent
        // without an image part.
        if (file.exists()) {
            LogUtils.d("zkf exists");

            // The MIME type is chosen by FileUtil.isVideo on the path. Anything it does not flag
            // goes as image/png.
            builder.addFormDataPart("image", file.getName(), FileUtil.isVideo(file.getAbsolutePath()) ?
                    RequestBody.create(MediaType.parse("video/mp4"), file) :
                    RequestBody.create(MediaType.parse("image/png"), file));

        }
        Request.Builder requestBuilder = new Request.Builder().url(url).post(builder.build());

        // The session token is sent with a "jwt " prefix.
        String token = "jwt " + GlobalParams.token;
        requestBuilder.addHeader("Authorization", token);

        Request request = requestBuilder.build();
        // Adds a logging interceptor and a 20-second read timeout to a new client.
        OkHttpClient mOkHttpClient = client.newBuilder()
                .addNetworkInterceptor(new HttpManager.LogInterceptor())
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build();

        // OkHttp calls back on a worker thread. Only a network failure hides the load dialog.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cancelLoadDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On 200, a body containing "image_url" is turned into an UpdatePortfolioListEvent
                // with that URL, the event's position and the returned json_str. Other status
                // codes just close the body.
                if (response.code() == 200) {
                    String responseStr = response.body().string();
                    LogUtils.d("zkf response:" + responseStr);
                    JsonObject responseJsonObject = new JsonParser().parse(responseStr).getAsJsonObject();
                    if (responseJsonObject.has("image_url")) {
                        postEvent(new UpdatePortfolioListEvent(responseJsonObject.get("image_url").getAsString(), event.getPosition(), responseJsonObject.get("json_str").getAsString()));
                    }
                } else {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Sends the same JSON shape as savePageToServer, but to the template-creation endpoint. Only
     * json_str and the optional image are sent.
     */
    private void saveModelToServer(String cacheName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("background", pagesEntity.getBackground());

        JsonArray photoJsonArray = new JsonArray();

        LogUtils.d("zkf saveModelToServer imagesEntities size:" + imagesEntities.size());
        LogUtils.d("zkf saveModelToServer textsEntities size:" + textsEntities.size());

        for (ImagesEntity entity : imagesEntities) {
            JsonObject imgObject = new JsonObject();
            imgObject.addProperty("centerX", String.valueOf(entity.getCenterX()));
            imgObject.addProperty("centerY", String.valueOf(entity.getCenterY()));
            imgObject.addProperty("degree", String.valueOf(entity.getDegree()));
            imgObject.addProperty("height", String.valueOf(entity.getHeight()));

            if (entity.getTemplateImage() != null &&
                    entity.getTemplateImage().contains("http")) {
                imgObject.addProperty("imageUrl", entity.getTemplateImage());
            } else {
                imgObject.addProperty("imageUrl", "");
            }

            imgObject.addProperty("scale", String.valueOf(entity.getScale()));
            imgObject.addProperty("width", String.valueOf(entity.getWidth()));
            photoJsonArray.add(imgObject);
        }
        jsonObject.add("photos", photoJsonArray);

        JsonArray textJsonArray = new JsonArray();

        for (TextsEntity entity : textsEntities) {
            JsonObject textObject = new JsonObject();
            textObject.addProperty("centerX", String.valueOf(entity.getCenterX()));
            textObject.addProperty("centerY", String.valueOf(entity.getCenterY()));
            textObject.addProperty("color", String.valueOf(entity.getColor()));
            textObject.addProperty("degree", String.valueOf(entity.getDegree()));
            textObject.addProperty("fontName", String.valueOf(entity.getFontName()));
            textObject.addProperty("height", String.valueOf(entity.getHeight()));
            textObject.addProperty("scale", String.valueOf(entity.getScale()));
            textObject.addProperty("text", String.valueOf(entity.getText()));
            textObject.addProperty("width", String.valueOf(entity.getWidth()));
            textJsonArray.add(textObject);
        }
        jsonObject.add("texts", textJsonArray);

        String url = ConstantValues.API_HOST + "/api/portfoliov4/v1/create_portfolio_free_page_template/";

        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        builder.addFormDataPart("json_str", jsonObject.toString());

        String coverUri = ConstantValues.SCREENSHOT_PATH + cacheName;

        File file = new File(coverUri);
        LogUtils.d("zkf coverUri:" + coverUri);
        if (file.exists()) {
            LogUtils.d("zkf exists");

            builder.addFormDataPart("image", file.getName(), FileUtil.isVideo(file.getAbsolutePath()) ?
                    RequestBody.create(MediaType.parse("video/mp4"), file) :
                    RequestBody.create(MediaType.parse("image/png"), file));

        }
        Request.Builder requestBuilder = new Request.Builder().url(url).post(builder.build());

        String token = "jwt " + GlobalParams.token;
        requestBuilder.addHeader("Authorization", token);

        Request request = requestBuilder.build();
        OkHttpClient mOkHttpClient = client.newBuilder()
                .addNetworkInterceptor(new HttpManager.LogInterceptor())
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cancelLoadDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body for the log consumes it. The status check after it uses only
                // the code.
                LogUtils.d("zkf response:" + response.body().string());
                if (response.code() == 200) {
                    // The success toast is posted to the UI thread because this callback runs on a
                    // worker thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(act, "创建模板成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
