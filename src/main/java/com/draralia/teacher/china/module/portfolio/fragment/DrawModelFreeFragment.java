/*
 * Builds a free-layout drawing panel. It copies the first page held by the hosting FreedomActivity
 * into pagesEntity and lays that page's images and texts onto the container as SingleTouchView
 * items, scaling their stored fractions by the panel size. The user can also add image frames
 * picked from a grid of seven aspect ratios. Listeners on each added item keep the current item id
 * and the cached text, colour and font up to date, and setColor, setFont and the edit-text
 * launchers reuse those values. Saving walks the container's view tree, turns each item back into
 * fractions, captures a compressed screenshot and stores the page in slot 0 of the activity's
 * list.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.bean.portfolio.template.ImagesEntity;
import com.draralia.teacher.china.bean.portfolio.template.PagesFreeEntity;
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
import com.draralia.teacher.china.util.SharePrefUtils;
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

public class DrawModelFreeFragment extends DrawBaseFreeFragment {

    /**
     * The seven ratio choices shown in the add-frame grid. An entry's index is the position passed
     * to addImage, so reordering this list changes which switch case sizes the frame.
     */
    private ArrayList<DrawPhoto> models;
    /**
     * Typeface, colour and text of the text item last reported by onContentClick or changed
     * through setFont and setColor. openEditTextActivity, setColor and setFont read these, so they
     * hold whatever the latest click or change stored, and they stay null until one has happened.
     */
    private Typeface mTypeface;
    private String mColor;
    private String mContent;

    /**
     * Returns a new fragment with an empty arguments bundle.
     */
    public static DrawModelFreeFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        DrawModelFreeFragment fragment = new DrawModelFreeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The pre-draw listener is registered before initData and initViews run, but it fires only on
     * a later draw. Because it returns true and stays registered, every pre-draw re-reads the
     * container's size and saves it again.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        container.getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The measured size goes into the fields that recursionView
                                // divides by, and under the preference keys that restore reads
                                // back on a later visit.
                                screenHeight = container.getMeasuredHeight();
                                screenWidth = container.getMeasuredWidth();
                                SharePrefUtils.saveInt("panelHeight", screenHeight);
                                SharePrefUtils.saveInt("panelWidth", screenWidth);
                                return true;
                            }
                        });
        initData();
        initViews();
    }

    /**
     * Fills the ratio list. Then, if the activity holds at least one page, builds pagesEntity as a
     * field-by-field copy of page 0 made of new entity objects. Setters called on the copy
     * therefore leave the activity's entities unchanged until generateJson writes the page back.
     */
    private void initData() {
        models = new ArrayList<>();
        models.add(new DrawPhoto("1:1", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("2:3", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("3:2", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("3:4", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("4:3", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("12:7", R.drawable.ic_default_portfolio_add));
        models.add(new DrawPhoto("16:9", R.drawable.ic_default_portfolio_add));

        // With no stored page, pagesEntity is left as it was and only the ratio list is ready.
        if(((FreedomActivity)act).getPagesEntities().size() == 0){
            return;
        }
        PagesFreeEntity pagesFreeEntity = ((FreedomActivity)act).getPagesEntities().get(0);
        PagesFreeEntity p = new PagesFreeEntity();
        p.setBackground(pagesFreeEntity.getBackground());
        ArrayList<ImagesEntity> ilist = new ArrayList<>();
        // Each image becomes a fresh ImagesEntity carrying centre, size, rotation, scale, offsets
        // and the three image references.
        for(ImagesEntity i : pagesFreeEntity.getImages()){
            ImagesEntity im = new ImagesEntity();
            im.setCenterX(i.getCenterX());
            im.setCenterY(i.getCenterY());
            im.setDegree(i.getDegree());
            im.setFilterImage(i.getFilterImage());
            im.setHeight(i.getHeight());
            im.setOffsetX(i.getOffsetX());
            im.setOffsetY(i.getOffsetY());
            im.setOriginImage(i.getOriginImage());
            im.setScale(i.getScale());
            im.setTemplateImage(i.getTemplateImage());
            im.setWidth(i.getWidth());
            ilist.add(im);
        }
        p.setImages(ilist);

        p.setScreenshot(pagesFreeEntity.getScreenshot());

        ArrayList<TextsEntity> tlist = new ArrayList<>();
        // A page with no texts list still gets an empty list, so restore can iterate textsEntities
        // directly.
        if(pagesFreeEntity.getTexts() != null){
            for(TextsEntity t : pagesFreeEntity.getTexts()){
                TextsEntity tx = new TextsEntity();
                tx.setCenterX(t.getCenterX());
                tx.setCenterY(t.getCenterY());
                tx.setColor(t.getColor());
                tx.setDegree(t.getDegree());
                tx.setFont(t.getFont());
                tx.setFontName(t.getFontName());
                tx.setHeight(t.getHeight());
                tx.setScale(t.getScale());
                tx.setText(t.getText());
                tx.setWidth(t.getWidth());
                tlist.add(tx);
            }
        }
        p.setTexts(tlist);

        // The copy becomes pagesEntity, which restore reads and generateJson later fills and puts
        // back into slot 0.
        pagesEntity = p;

        LogUtils.d("zkf pagesEntity img size:" + pagesEntity.getImages().size());
    }

    private void initViews() {
        LogUtils.d("zkf initViews :");
        restore();
        // Touching the container while the ratio grid is showing closes the grid and consumes the
        // down event. Any other touch returns false and is left for other handlers.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        dialogPlus != null && dialogPlus.isShowing()) {
                    LogUtils.d("zkf dismiss");
                    dialogPlus.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private List<ImagesEntity> imagesEntities;
    private List<TextsEntity> textsEntities;

    /**
     * Rebuilds the panel from pagesEntity. It decodes the Base64 background onto the container,
     * then adds one SingleTouchView for each stored image and each stored text. Centre x is a
     * fraction of the width and centre y a fraction of the height. Both the width and the height
     * of an item are multiples of the panel width, which matches how recursionView stores them.
     */
    @Deprecated
    private void restore() {
        LogUtils.d("zkf restore :");

        imagesEntities = pagesEntity.getImages();
        String bg = pagesEntity.getBackground();
        textsEntities = pagesEntity.getTexts();

        // The pre-draw listener has not run yet at this point, so these are the sizes saved by an
        // earlier layout pass, not this container's current measurement; before any pass has
        // saved them, the screen's size.
        screenHeight = SharePrefUtils.getInt("panelHeight", DisplayUtil.getHeight(act));
        screenWidth = SharePrefUtils.getInt("panelWidth", DisplayUtil.getWidth(act));

        Bitmap bitmap = Base64Util.base64ToBitmap(bg);
        container.setBackgroundDrawable(new BitmapDrawable(bitmap));
        LogUtils.d("zkf imagesEntities size:" + imagesEntities.size());
        // Ids start at the current time in milliseconds and step by one per item, images first and
        // then texts, so items restored in one pass get distinct ids. For example, 3 images and 2
        // texts use t through t+4.
        long nextId = System.currentTimeMillis();
        for (ImagesEntity i : imagesEntities) {
            mUri = i.getOriginImage();
            final long mId = nextId++;
            final float mAngle = i.getDegree();
            // Example: a 1080×1500 panel and an image stored with centre (0.5, 0.4), width 0.5 and
            // height 0.25 give a centre of (540, 600) and a 540×270 box, because the height also
            // uses the width as its base.
            final float mMidPointX = screenWidth * i.getCenterX();
            final float mMidPointY = screenHeight * i.getCenterY();
            final float page_img_width = screenWidth * i.getWidth();
            final float page_img_height = screenWidth * i.getHeight();
            // The status passes the angle, a scale of 1, the centre and the box size.
            final SingleTouchView.TouchViewStatus status =
                    new SingleTouchView.TouchViewStatus(mId,
                            mAngle,
                            1,
                            mMidPointX,
                            mMidPointY,
                            page_img_width,
                            page_img_height);
            // Placeholder image is shown instead of the stored original
            mUri = getUriFromDrawableRes(getActivity(), R.drawable.ic_default_portfolio_add).toString();
            // Loading is asynchronous. The callback reads the mUri field when it runs rather than
            // a per-item copy, and that field holds the same placeholder URI for every image. The
            // callback scales the bitmap to the computed box and adds it with the saved status.
            BitmapUtils.getBitmap(act, mUri, new BitmapUtils.LoadImageCallback() {
                @Override
                public void callback(Bitmap bitmap) {
                    bitmap = ImageUtils.zoomBitmap(bitmap, false, (int) page_img_width, (int) page_img_height);
                    LogUtils.d("zkf AAD");
                    addPhotoImageSrcResource(bitmap, mUri, false, status);
                }
            });

        }
        // An empty stored text is replaced by a fixed prompt string so the item has something to
        // draw. The item is added with a null typeface, the stored colour and mFlag false.
        for (TextsEntity t : textsEntities) {
            final long mId = nextId++;
            final float mMidPointX = screenWidth * t.getCenterX();
            final float mMidPointY = screenHeight * t.getCenterY();
            final float page_img_width = screenWidth * t.getWidth();
            final float page_img_height = screenWidth * t.getHeight();
            final float mAngle = t.getDegree();
            String content = "";
            if (!TextUtils.isEmpty(t.getText())) {
                content = t.getText();
            } else {
                content = "请填写...";
            }
            String font = t.getFont();
            String color = t.getColor();
            SingleTouchView.TouchViewStatus status =
                    new SingleTouchView.TouchViewStatus(mId,
                            mAngle,
                            1,
                            mMidPointX,
                            mMidPointY,
                            page_img_width,
                            page_img_height);
            LogUtils.d("" + mMidPointX + t.getCenterX());
            addNewEditTextImageResource(null, color, content, false, status);
        }
    }

    private String mUri;

    /**
     * Loads the picked drawable, sizes a frame from the chosen ratio index, scales the bitmap to
     * that frame and adds it with a null status. b is twice the ratio of bitmap width to screen
     * width, so bitmapWidth / b comes to about half the screen width whatever the bitmap's own
     * size. Example on a 1080-wide screen: width is about 540. Position 1 then gives height
     * 540*3/2 = 810, and position 6 gives 540*9/16 = 303 after integer truncation.
     */
    public void addImage(final Uri uri, final int postion) {
        // A null uri returns without loading or adding anything.
        if (null == uri) return;
        BitmapUtils.getBitmap(getActivity(), uri.toString(), new BitmapUtils.LoadImageCallback() {
            @Override
            public void callback(Bitmap bitmap) {
                float b = (float) bitmap.getWidth() / (float) DisplayUtil.getWidth(act);

                int width = 0, height = 0;
                b = b * 2;

                // Position is the index into models, so each case applies that entry's ratio. Case
                // 0 makes it square, and any other position leaves both sizes at 0.
                switch (postion) {
                    case 0:
                        width = (int) (bitmap.getWidth() / b);
                        height = width;
                        break;
                    case 1:
                        width = (int) (bitmap.getWidth() / b);
                        height = width * 3 / 2;
                        break;
                    case 2:
                        width = (int) (bitmap.getWidth() / b);
                        height = width * 2 / 3;
                        break;
                    case 3:
                        width = (int) (bitmap.getWidth() / b);
                        height = width * 4 / 3;
                        break;
                    case 4:
                        width = (int) (bitmap.getWidth() / b);
                        height = width * 3 / 4;
                        break;
                    case 5:
                        width = (int) (bitmap.getWidth() / b);
                        height = width * 7 / 12;
                        break;
                    case 6:
                        width = (int) (bitmap.getWidth() / b);
                        height = width * 9 / 16;
                        break;
                }
                LogUtils.d("zkf newWidth:" + width + "  newHeight:" + height);
                bitmap = ImageUtils.zoomBitmap(bitmap, false, width, height);
                addPhotoImageSrcResource(bitmap, uri.toString(), false, null);
            }
        });
    }

    /**
     * After the base class adds the image view, calls hideIcon(false, false, true) on
     * singleTouchView and attaches this fragment's listeners to it.
     */
    @Override
    public void addPhotoImageSrcResource(Bitmap bitmap, String uri, boolean isLoadDB, SingleTouchView.TouchViewStatus status) {
        super.addPhotoImageSrcResource(bitmap, uri, isLoadDB, status);
        singleTouchView.hideIcon(false, false, true);
        initListener();
    }

    /**
     * Text items get the same listeners, without the hideIcon call.
     */
    @Override
    public void addNewEditTextImageResource(Typeface mTypeface, String mColor, String mContent, boolean mFlag, SingleTouchView.TouchViewStatus status) {
        super.addNewEditTextImageResource(mTypeface, mColor, mContent, mFlag, status);
        initListener();
    }

    /**
     * Wires callbacks on whatever view singleTouchView refers to, and does nothing when it is
     * null. Moving refreshes the current status and turns off nested scrolling on that view.
     * Clicks update mCurrentId and the cached text attributes. Delete removes the item by type and
     * id, and edit opens the text editor.
     */
    private void initListener() {
        if (singleTouchView != null) {
            singleTouchView.setOnMoveListener(new OnMoveListener() {
                @Override
                public void onMove(long mCurrentId, SingleTouchView.TouchViewStatus status) {
                    refreshCurrentStatus(mCurrentId);
                    LogUtils.d("zkf move false");
                    singleTouchView.setNestedScrollingEnabled(false);
                }
            });
            singleTouchView.setOnContentClickListener(new OnContentClickListener() {
                @Override
                public void onContentClickNoBorder(long mCurrentId) {
                    // A click without a border updates the current id only when dialogPlus exists.
                    // While dialogPlus is null, this click changes nothing.
                    if (dialogPlus != null) {
                        if (dialogPlus.isShowing()) {
                            dialogPlus.dismiss();
                        }
                        refreshCurrentStatus(mCurrentId);
                        DrawModelFreeFragment.this.mCurrentId = mCurrentId;
                    }
                }

                @Override
                public void onContentClick(int type, long mCurrentId) {
                    // Type 0 is the text type, as recursionView also treats it. The grid is
                    // dismissed first, and the text edit layout opens once the grid is no longer
                    // showing.
                    if (0 == type) {
                        if (dialogPlus != null) {
                            dialogPlus.dismiss();
                            if (!dialogPlus.isShowing()) {
                                showTextEditLayout();
                            }
                        } else {
                            showTextEditLayout();
                        }
                        DrawModelFreeFragment.this.mCurrentId = mCurrentId;
                    }
                }

                @Override
                public void onContentClick(String mContent, String mColor, Typeface mTypeface) {
                    // Cached so that openEditTextActivity, setColor and setFont act on the last
                    // clicked text.
                    DrawModelFreeFragment.this.mContent = mContent;
                    DrawModelFreeFragment.this.mColor = mColor;
                    DrawModelFreeFragment.this.mTypeface = mTypeface;
                }
            });
            singleTouchView.setOnDeleteClickListener(new OnDeleteClickListener() {
                @Override
                public void onDelete(int type, long mCurrentId) {
                    removeSingleTouchView(type, mCurrentId);
                }
            });
            singleTouchView.setOnEditClickListener(new OnEditClickListener() {
                @Override
                public void onEdit(long mCurrentId, String mContent, String mColor, Typeface mTypeface, String mFontName) {
                    handleEditClick(mContent, mColor, mTypeface);
                }
            });
        }
    }

    /**
     * Re-adds the current text item with the new colour and the cached typeface, passing mFlag
     * true and no status. The text comes from the resourcesContainer entry stored under
     * mCurrentId, so that id must point to an existing item.
     */
    @Override
    protected void setColor(String mColor) {
        this.mColor = mColor;
        addNewEditTextImageResource(mTypeface, mColor, resourcesContainer.get(mCurrentId).getContent(), true, null);
    }

    @Override
    protected void setFont(Typeface mTypeface, String mFontName) {
        this.mTypeface = mTypeface;
        addNewEditTextImageResource(mTypeface, mColor, resourcesContainer.get(mCurrentId).getContent(), true, null);
    }

    /**
     * Opens EditTextActivity only when the text is non-empty. It passes the content, the colour,
     * the font name looked up from the typeface, and draw_type true. openEditTextActivity below
     * does the same using the cached fields.
     */
    private void handleEditClick(String mContent, String mColor, Typeface mTypeface) {
        String mName = FontHelper.getName(mTypeface);
        if (!TextUtils.isEmpty(mContent)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("draw_type", true);
            bundle.putString("textContent", mContent);
            bundle.putString("textColor", mColor);
            bundle.putString("textFont", mName);
            openActivity(EditTextActivity.class, bundle);
        }
    }

    @Override
    protected void openEditTextActivity() {
        String mName = FontHelper.getName(mTypeface);
        if (!TextUtils.isEmpty(mContent)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("draw_type", true);
            bundle.putString("textContent", mContent);
            bundle.putString("textColor", mColor);
            bundle.putString("textFont", mName);
            openActivity(EditTextActivity.class, bundle);
        }
    }

    /**
     * Order matters here. The entity lists are reset before recursionView fills them, and borders
     * are hidden before the screenshot is taken so selection frames are not captured. The finished
     * page goes into slot 0, and is appended when the list is empty.
     */
    private void generateJson(View mParentLayout) {
        imagesEntities = new ArrayList<>();
        textsEntities = new ArrayList<>();
        recursionView(mParentLayout);
        hideBorders();
        Bitmap screenshot = ScreenShotUtils.getScreenshot(act);
        Bitmap shot = CompressImage.compressImage(screenshot);
        pagesEntity.setImages(imagesEntities);
        pagesEntity.setTexts(textsEntities);
        pagesEntity.setScreenshot(Base64Util.bitmapToBase64(shot));
        if (((FreedomActivity) act).getPagesEntities().size() == 0) {
            ((FreedomActivity) act).getPagesEntities().add(pagesEntity);
        } else {
            ((FreedomActivity) act).getPagesEntities().set(0, pagesEntity);
        }
    }

    /**
     * Walks the tree depth-first and reads every SingleTouchView it reaches. Angles are normalised
     * by adding 360 to a negative value and then taking % 360, so -30 becomes 330 and 370 becomes
     * 10.
     */
    private void recursionView(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                recursionView(group.getChildAt(i));
            }
        } else if (v instanceof SingleTouchView) {
            SingleTouchView s = (SingleTouchView) v;
            String uri = s.getUri();
            float mWidth = s.getmBitmapWidth();
            float mHeight = s.getmBitmapHeight();
            float mCenterX = s.getCenterPoint().x;
            float mCenterY = s.getCenterPoint().y;
            float mCentralAngle = s.getImageDegree();
            mCentralAngle = mCentralAngle < 0 ? mCentralAngle + 360 : mCentralAngle;
            mCentralAngle %= 360;
            float mScale = s.getImageScale();
            String mFont = s.getFont();
            String mColor = s.getColor();
            String mContent = s.getContent();
            int type = s.getType();
            switch (type) {
                case 1:
                    ImagesEntity i = new ImagesEntity();
                    // Centres are stored as fractions capped at 1, with no lower cap. Width and
                    // height are both divided by screenWidth, which reverses what restore does. On
                    // a 1080×1500 panel, a centre of (540, 600) and a 540×270 size give 0.5, 0.4,
                    // 0.5 and 0.25.
                    float imageCenterX = mCenterX / screenWidth;
                    float imageCenterY = mCenterY / screenHeight;
                    i.setCenterX(imageCenterX < 1 ? imageCenterX : 1);
                    i.setCenterY(imageCenterY < 1 ? imageCenterY : 1);
                    i.setWidth(mWidth / screenWidth);
                    i.setHeight(mHeight / screenWidth);
                    i.setDegree(mCentralAngle);
                    i.setTemplateImage(uri);
                    // An image item is kept only when it has no content text.
                    if (TextUtils.isEmpty(mContent)) {
                        imagesEntities.add(i);
                    }
                    break;
                case 0:
                    TextsEntity t = new TextsEntity();
                    float textCenterX = mCenterX / screenWidth;
                    float textCenterY = mCenterY / screenHeight;
                    t.setCenterX(textCenterX < 1 ? textCenterX : 1);
                    t.setCenterY(textCenterY < 1 ? textCenterY : 1);
                    t.setWidth(mWidth / screenWidth);
                    t.setHeight(mHeight / screenWidth);
                    t.setDegree(mCentralAngle);
                    // Scale is recorded only for text items, and the font is always written as the
                    // fixed string "unknown".
                    t.setScale(mScale);
                    t.setText(mContent);
                    t.setFont("unknown");
                    t.setColor(mColor);
                    // A text item is kept only when its content is non-empty.
                    if (!TextUtils.isEmpty(mContent)) {
                        textsEntities.add(t);
                    }
                    break;
            }
        }
    }

    /**
     * Closes the ratio grid if it is showing, then serialises the container into pagesEntity.
     */
    public void saveThisPage() {
        LogUtils.d("zkf save this page");
        if (dialogPlus != null && dialogPlus.isShowing())
            dialogPlus.dismiss();
        generateJson(container);
    }

    /**
     * Builds a new dialog on each call, replacing dialogPlus, with models shown in a seven-column
     * grid. A click passes the drawable of the chosen entry and also its position, which addImage
     * uses as the ratio index.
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
                        addImage(getUriFromDrawableRes(getActivity(), models.get(position).getSrc()), position);
                    }
                }).create();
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_create;
    }

}
