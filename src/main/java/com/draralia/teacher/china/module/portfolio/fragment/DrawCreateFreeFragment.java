/*
 * A page editor fragment for a free-form portfolio layout that places photos and text as movable
 * touch views, rebuilds a saved page from the activity's template, and writes the page back as
 * entities. onBindFinish fills the aspect-ratio list and then either restores the template page or
 * registers a new pagesEntity at pageIndex in the activity's page list. Picking a ratio in the
 * grid dialog loads an image, scales it to that ratio and adds it as a touch view. Every add
 * rewires listeners on the view held in singleTouchView. saveThisPage walks the container and
 * stores normalized positions, sizes and a compressed base64 screenshot into pagesEntity.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.bean.portfolio.template.ImagesEntity;
import com.draralia.teacher.china.bean.portfolio.template.TextsEntity;
import com.draralia.teacher.china.module.portfolio.EditTextActivity;
import com.draralia.teacher.china.module.portfolio.FreedomActivity;
import com.draralia.teacher.china.module.portfolio.adapter.DrawCreateFreeModelAdapter;
import com.draralia.teacher.china.util.Base64Util;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CompressImage;
import com.draralia.teacher.china.util.DisplayUtil;
import com.draralia.teacher.china.util.FontHelper;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ScreenShotUtils;
import com.draralia.teacher.china.view.singletouchview.OnContentClickListener;
import com.draralia.teacher.china.view.singletouchview.OnDeleteClickListener;
import com.draralia.teacher.china.view.singletouchview.OnEditClickListener;
import com.draralia.teacher.china.view.singletouchview.OnMoveListener;
import com.draralia.teacher.china.view.singletouchview.SingleTouchView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on DrawBaseFreeFragment, whose fields pageIndex, pagesEntity, container, dialogPlus,
 * singleTouchView, mCurrentId, resourcesContainer, screenWidth and screenHeight this code reads
 * and writes.
 */
public class DrawCreateFreeFragment extends DrawBaseFreeFragment {

    /**
     * Set from the page in restore, then replaced with fresh lists on each save.
     */
    private List<ImagesEntity> imagesEntities;
    private List<TextsEntity> textsEntities;
    /**
     * Ratio choices for the picker dialog. Their index is the position that addImage switches on.
     */
    private ArrayList<DrawPhoto> models;
    /**
     * The last text style and content reported by a content click, read by openEditTextActivity,
     * setColor and setFont.
     */
    private Typeface mTypeface;
    private String mUri;
    private String mColor;
    private String mContent;

    /**
     * Stores the page index in the arguments under the key "type".
     */
    public static DrawCreateFreeFragment newInstance(int pageIndex) {
        DrawCreateFreeFragment drawCreateFragment = new DrawCreateFreeFragment();
        Bundle args = new Bundle();
        args.putInt("type", pageIndex);
        drawCreateFragment.setArguments(args);
        return drawCreateFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_create;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        // initData must run first, because initViews and the dialog both read models.
        initData();
        initViews();
    }

    private void initData() {
        //添加图片
        models = new ArrayList<>();
        // The seven entries, in this order, match cases 0 to 6 in addImage, so a new ratio needs a
        // matching case there.
        models.add(new DrawPhoto("1:1", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("2:3", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("3:2", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("3:4", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("4:3", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("12:7", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("16:9", R.drawable.ic_default_portfolio_add));
    }

    /**
     * When a template exists and pageIndex is inside its pages, restore rebuilds that page.
     * Otherwise pagesEntity is inserted at pageIndex, which shifts any later pages up by one.
     */
    private void initViews() {
        //判断是否恢复现场
        if (((FreedomActivity) act).getTemplatesEntity() != null) {
            // An index past the template's pages means a new page, which is inserted without
            // restoring anything.
            if (pageIndex >= ((FreedomActivity) act).getTemplatesEntity().getPages().size()) {
                ((FreedomActivity) act).getPagesEntities().add(pageIndex, pagesEntity);
            } else {
                restore();
            }
        } else {
            ((FreedomActivity) act).getPagesEntities().add(pageIndex, pagesEntity);
        }

        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes the down event, so a tap that only closes the dialog
                // does nothing else. Other events return false and pass on.
                if (event.getAction() == MotionEvent.ACTION_DOWN && dialogPlus != null && dialogPlus.isShowing()) {
                    LogUtils.d("zkf dismiss");
                    dialogPlus.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Deprecated
    private void restore() {
        // Replaces pagesEntity with the template's page, so later saves write into that object.
        pagesEntity = ((FreedomActivity) act).getTemplatesEntity().getPages().get(pageIndex);

        imagesEntities = pagesEntity.getImages();
        String background = pagesEntity.getBackground();

        textsEntities = pagesEntity.getTexts();

        // The page background is stored as a base64 bitmap and becomes the container's background.
        Bitmap base64 = Base64Util.base64ToBitmap(background);
        container.setBackgroundDrawable(new BitmapDrawable(base64));

        // Ids start from the current time and count up across both loops, so every restored view
        // in this call gets a distinct id.
        long nextId = System.currentTimeMillis();
        for (ImagesEntity ie : imagesEntities) {
            mUri = ie.getTemplateImage();
            // Copied to a final local because mUri is overwritten on the next pass while the load
            // callback may run later.
            final String imageUri = mUri;
            long mCurrentId = nextId++;
            float degree = ie.getDegree();
            float centerX = ie.getCenterX();
            float centerY = ie.getCenterY();
            float width = ie.getWidth();
            float height = ie.getHeight();
            // Stored values are fractions. Example: centerX 0.5 on a 1080px-wide screen gives 540.
            // Width and height are both multiplied by screenWidth, matching recursionView, which
            // divides both by screenWidth.
            final SingleTouchView.TouchViewStatus status = new SingleTouchView.TouchViewStatus(mCurrentId, degree, 1, centerX * screenWidth, centerY * screenHeight, width * screenWidth, height * screenWidth);

            // Loads asynchronously, and the callback halves each side, so an 800x600 image is
            // added at 400x300 with the saved status.
            BitmapUtils.getBitmap(act, mUri, new BitmapUtils.LoadImageCallback() {
                @Override
                public void callback(Bitmap bitmap) {
                    int mWidth = bitmap.getWidth();
                    int mHeight = bitmap.getHeight();
                    int destWidth = mWidth / 2;
                    int destHeight = mHeight / 2;

                    final Bitmap scaledBitmap = ImageUtils.zoomBitmap(bitmap, false, destWidth, destHeight);
                    addPhotoImageSrcResource(scaledBitmap, imageUri, false, status);
                }
            });
        }

        for (TextsEntity te : textsEntities) {
            long mCurrentId = nextId++;
            float centerX = te.getCenterX();
            float centerY = te.getCenterY();
            float width = te.getWidth();
            float height = te.getHeight();
            float degree = te.getDegree();
            String text = te.getText();
            te.getFont();
            String color = te.getColor();
            // Text views come back with the saved color and text. The typeface passed on is null
            // and isResume is false.
            SingleTouchView.TouchViewStatus status = new SingleTouchView.TouchViewStatus(mCurrentId, degree, 1, centerX * screenWidth, centerY * screenHeight, width * screenWidth, height * screenWidth);
            LogUtils.d("" + centerX * screenWidth + te.getCenterX());
            addNewEditTextImageResource(null, color, text, false, status);
        }
    }

    /**
     * 添加图片
     */
    public void addImage(final Uri uri, final int postion) {
        // A null uri adds nothing. Otherwise the image loads asynchronously and postion picks the
        // target ratio.
        if (uri == null) {
            return;
        }

        BitmapUtils.getBitmap(getActivity(), uri.toString(), new BitmapUtils.LoadImageCallback() {
            @Override
            public void callback(Bitmap bitmap) {
                int newWidth = 0;
                int newHeight = 0;
                int mWidth = bitmap.getWidth();
                int mHeight = bitmap.getHeight();

                float dst = DisplayUtil.getWidth(act) / 2f;
                // The width is always scaled to half the screen. Example: a 2000x1500 bitmap on a
                // 1080px screen gives dst 540 and a ratio of about 3.70, so case 0 gives 540x540
                // and case 1 gives 540x810.
                float aspectRatio = mWidth / dst;
                // Each case matches the order of models in initData, so the two lists must stay
                // aligned. Case 0 makes it square. Any other position leaves
                // both sizes at 0.
                switch (postion) {
                    case 0:
                        newWidth = (int) (mWidth / aspectRatio);
                        newHeight = newWidth;
                        break;
                    case 1:
                        newWidth = (int) (mWidth / aspectRatio);
                        newHeight = newWidth * 3 / 2;
                        break;
                    case 2:
                        newWidth = (int) (mWidth / aspectRatio);
                        newHeight = newWidth * 2 / 3;
                        break;
                    case 3:
                        newWidth = (int) (mWidth / aspectRatio);
                        newHeight = newWidth * 4 / 3;
                        break;
                    case 4:
                        newWidth = (int) (mWidth / aspectRatio);
                        newHeight = newWidth * 3 / 4;
                        break;
                    case 5:
                        newWidth = (int) (mWidth / aspectRatio);
                        newHeight = newWidth * 7 / 12;
                        break;
                    case 6:
                        newWidth = (int) (mWidth / aspectRatio);
                        newHeight = newWidth * 9 / 16;
                        break;
                }

                LogUtils.d("zkf newWidth:" + newWidth + "  newHeight:" + newHeight);
                // Case 5 example: width 540 gives height 540*7/12 = 315 in integer math.
                Bitmap scaledBitmap = ImageUtils.zoomBitmap(bitmap, false, newWidth, newHeight);

                // A null status and isResume false add it as a new view, not a restored one.
                addPhotoImageSrcResource(scaledBitmap, uri.toString(), false, null);

            }
        });
    }

    @Override
    public void addPhotoImageSrcResource(Bitmap bitmap, String uri, boolean isResume, SingleTouchView.TouchViewStatus status) {
        // The base adds the view first. The code that follows then acts on whatever
        // singleTouchView holds after that call.
        super.addPhotoImageSrcResource(bitmap, uri, isResume, status);
        singleTouchView.hideIcon(false, false, true);

        PointF o = new PointF();
        o.x = Float.parseFloat(String.valueOf(0.30231332778930664));
        o.y = Float.parseFloat(String.valueOf(0.19147782027721405));
        // Overrides the center point with fixed fractional coordinates for every image added,
        // restored ones included.
        singleTouchView.setCenterPoint(o);

        // Listeners are attached after each add, because initListener only wires the view held in
        // singleTouchView at that moment.
        initListener();
    }

    @Override
    public void addNewEditTextImageResource(Typeface mTypeface, String mColor, String str, boolean isResume, SingleTouchView.TouchViewStatus status) {
        // Text views get the same listener wiring as images after the base adds them.
        super.addNewEditTextImageResource(mTypeface, mColor, str, isResume, status);

        initListener();
    }

    private void initListener() {
        // With no current view, nothing is wired.
        if (singleTouchView != null) {
            singleTouchView.setOnMoveListener(new OnMoveListener() {
                @Override
                public void onMove(long mCurrentId, SingleTouchView.TouchViewStatus status) {
                    // Dragging refreshes the status of the moved view by its id and turns off
                    // nested scrolling on the touch view while it moves.
                    refreshCurrentStatus(mCurrentId);

                    //触摸ViewChild时，让ScrollView不能滚动
                    LogUtils.d("zkf move false");
                    singleTouchView.setNestedScrollingEnabled(false);
                }
            });

            singleTouchView.setOnContentClickListener(new OnContentClickListener() {
                @Override
                public void onContentClickNoBorder(long mCurrentId) {
                    // Only acts once a dialog has been created. It closes the dialog if it is
                    // showing, then makes this view current.
                    if (dialogPlus != null) {
                        if (dialogPlus.isShowing()) {
                            dialogPlus.dismiss();
                        }
                        refreshCurrentStatus(mCurrentId);
                        DrawCreateFreeFragment.this.mCurrentId = mCurrentId;
                    }
                }

                @Override
                public void onContentClick(int mCurrentType, long mCurrentId) {
                    //判断点击的是否是文本，如果是文本则弹出编辑菜单
                    if (mCurrentType == 0) {
                        if (dialogPlus != null) {
                            dialogPlus.dismiss();

                            if (!dialogPlus.isShowing()) {
                                showTextEditLayout();
                            }
                        } else {
                            showTextEditLayout();
                        }

                        DrawCreateFreeFragment.this.mCurrentId = mCurrentId;
                    }
                }

                @Override
                public void onContentClick(String mContent, String mColor, Typeface mTypeface) {
                    // Cached so openEditTextActivity can send the tapped text's content, color and
                    // typeface.
                    DrawCreateFreeFragment.this.mContent = mContent;
                    DrawCreateFreeFragment.this.mColor = mColor;
                    DrawCreateFreeFragment.this.mTypeface = mTypeface;
                }
            });

            singleTouchView.setOnDeleteClickListener(new OnDeleteClickListener() {
                @Override
                public void onDelete(int size, long mCurrentId) {
                    // Removal is delegated to the base with the size and id that the view reports.
                    removeSingleTouchView(size, mCurrentId);
                }
            });

            singleTouchView.setOnEditClickListener(new OnEditClickListener() {

                @Override
                public void onEdit(long mCurrentId, String mText, String mTextColor, Typeface mTypeface, String fontName) {
                    // The editor opens with the text, color and typeface that the view passes in,
                    // not the cached fields.
                    handleEditClick(mText, mTextColor, mTypeface);
                }
            });

        }
    }

    @Override
    protected void setColor(String mColor) {
        this.mColor = mColor;

        addNewEditTextImageResource(mTypeface, mColor, resourcesContainer.get(mCurrentId).getContent(), true, null);
    }

    @Override
    protected void setFont(Typeface mTypeface, String mFont) {
        this.mTypeface = mTypeface;

        addNewEditTextImageResource(mTypeface, mColor, resourcesContainer.get(mCurrentId).getContent(), true, null);
    }

    /**
     * The typeface becomes a font name for the bundle. Empty or null text opens nothing.
     */
    private void handleEditClick(String mText, String mTextColor, Typeface mTypeface) {
        String font = FontHelper.getName(mTypeface);

        if (!TextUtils.isEmpty(mText)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("draw_type", true);
            bundle.putString("textContent", mText);
            bundle.putString("textColor", mTextColor);
            bundle.putString("textFont", font);
            openActivity(EditTextActivity.class, bundle);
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
     * 保存当前页的json
     */
    private void generateJson(View container) {
        imagesEntities = new ArrayList<>();
        textsEntities = new ArrayList<>();

        recursionView(container);

        hideBorders();

        Bitmap screenshot = ScreenShotUtils.getScreenshot(act);
        Bitmap compressBitmap = CompressImage.compressImage(screenshot);

        pagesEntity.setImages(imagesEntities);
        pagesEntity.setTexts(textsEntities);
        pagesEntity.setScreenshot(Base64Util.bitmapToBase64(compressBitmap));


        ((FreedomActivity) act).getPagesEntities().set(pageIndex, pagesEntity);
    }

    /**
     * 递归遍历当前屏幕中的contentView
     */
    private void recursionView(View view) {
        // Depth-first: ViewGroups are only descended into, and leaf SingleTouchViews are recorded
        // in child order.
        if (view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;
            for (int i = 0; i < v.getChildCount(); i++) {
                recursionView(v.getChildAt(i));
            }
        } else {
            if (view instanceof SingleTouchView) {
                SingleTouchView stv = (SingleTouchView) view;
                String uri = stv.getUri();
                float w = stv.getmBitmapWidth();
                float h = stv.getmBitmapHeight();
                float centerX = stv.getCenterPoint().x;
                float centerY = stv.getCenterPoint().y;
                float degree = stv.getImageDegree();
                // Brings angles into 0 to 360. Example: -30 becomes 330 and 370 becomes 10.
                degree = degree < 0 ? degree + 360 : degree;
                degree = degree % 360;
                float scale = stv.getImageScale();
                stv.getFont();
                String color = stv.getColor();
                String content = stv.getContent();

                int mType = stv.getType();
                if (mType == 0) {//文本
                    TextsEntity te = new TextsEntity();
                    // Positions are stored as screen fractions capped above at 1. Example: x 1200
                    // on a 1080px screen gives 1.11, which is stored as 1.
                    float x = centerX / screenWidth;
                    float y = centerY / screenHeight;
                    te.setCenterX(x < 1 ? x : 1);
                    te.setCenterY(y < 1 ? y : 1);
                    te.setWidth(w / screenWidth);
                    te.setHeight(h / screenWidth);
                    te.setDegree(degree);
                    te.setScale(scale);
                    te.setText(content);
                    te.setFont("unknown");
                    te.setColor(color);

                    // Text with no content is dropped, while image views are kept only when their
                    // content is empty.
                    if (!TextUtils.isEmpty(content)) {
                        textsEntities.add(te);
                    }
                } else if (mType == 1) {//图片
                    ImagesEntity ie = new ImagesEntity();
                    float x = centerX / screenWidth;
                    float y = centerY / screenHeight;
                    ie.setCenterX(x < 1 ? x : 1);
                    ie.setCenterY(y < 1 ? y : 1);
                    ie.setWidth(w / screenWidth);
                    ie.setHeight(h / screenWidth);
                    ie.setDegree(degree);
                    ie.setTemplateImage(uri);

                    if (TextUtils.isEmpty(content)) {
                        imagesEntities.add(ie);
                    }
                }
            }
        }
    }


    public void saveThisPage() {
        LogUtils.d("zkf save this page");
        // Closes an open dialog before saving so the save runs with the dialog dismissed.
        if (dialogPlus != null && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
        }

        generateJson(container);
    }

    /**
     * 模板选择对话框
     */
    public void showAddModelLayout() {
        // One grid row of seven cells, one per entry in models. Tapping a cell loads that entry's
        // drawable and adds it at the matching ratio. The dialog is kept in dialogPlus so
        // container taps and content clicks can dismiss it.
        dialogPlus = DialogPlus.newDialog(getActivity())
                .setContentHolder(new GridHolder(7))
                .setPadding(0, 20, 0, 20)
                .setAdapter(new DrawCreateFreeModelAdapter(getActivity(), true, models))
                .setCancelable(true)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        addImage(getUriFromDrawableRes(getActivity(), models.get(position).getSrc()), position);
                    }
                })
                .create();
        dialogPlus.show();
    }

    public Uri getUriFromDrawableRes(Context context, int id) {
        Resources resources = context.getResources();
        String path = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(id) + '/' +
                resources.getResourceTypeName(id) + '/' +
                resources.getResourceEntryName(id);
        return Uri.parse(path);
    }
}
