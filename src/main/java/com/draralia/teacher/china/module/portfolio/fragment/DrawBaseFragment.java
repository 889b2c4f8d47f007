/*
 * Serves as the base for portfolio page-editing fragments that place image and text stickers, each
 * a SingleTouchView, over a page background. Each add method turns its input into a bitmap and
 * wraps it in a SingleTouchView. The view is added to imageContainer or textContainer and recorded
 * in resourcesContainer under an id that mCurrentId tracks as the selected sticker.
 * refreshCurrentStatus then shows only that sticker's border. Background choices are shown in
 * container and also saved as Base64 into pagesEntity. Subclasses override setFont, setColor and
 * openEditTextActivity, which the bottom edit dialogs call, while EventBus page add and remove
 * events keep pageIndex in step with the page's position.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Font;
import com.draralia.teacher.china.bean.portfolio.SingleDrawModel;
import com.draralia.teacher.china.bean.portfolio.template.PagesEntity;
import com.draralia.teacher.china.event.portfolio.AddPageEvent;
import com.draralia.teacher.china.event.portfolio.RemovePageEvent;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.portfolio.adapter.BottomColorsAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.BottomFontsAdapter;
import com.draralia.teacher.china.util.ACache;
import com.draralia.teacher.china.util.Base64Util;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.ColorUtils;
import com.draralia.teacher.china.util.CompressImage;
import com.draralia.teacher.china.util.HanziUtils;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.MathUtil;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.singletouchview.SingleTouchView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生成图片基类
 */

public abstract class DrawBaseFragment extends BaseFragment {
    /**
     * Always bound; the image and text containers below may be null in layouts that lack them, so
     * each use of them here is null-checked.
     */
    @BindView(R.id.container)
    RelativeLayout container;
    @Nullable
    @BindView(R.id.image_container)
    RelativeLayout imageContainer;
    @Nullable
    @BindView(R.id.text_container)
    RelativeLayout textContainer;

    /**
     * Last view built by either add method, replaced on each add.
     */
    protected SingleTouchView singleTouchView;

    //存储资源
    protected ArrayMap<Long, SingleTouchView> resourcesContainer = new ArrayMap<>();
    /**
     * Id of the selected sticker, taken from System.currentTimeMillis when a new one is made and
     * used as its key in resourcesContainer; 0 means none yet, which the replace branches check
     * before removing or reusing a view.
     */
    protected long mCurrentId;
    protected HashMap<Long, SingleDrawModel.SingleTouchViewModel> views;//已添加的背景贴图、气泡Views
    protected List<Long> viewIds;//已添加的背景贴图、气泡ViewIds
    /**
     * Set in onBindFinish from act and null before that.
     */
    protected ACache cache;

    /**
     * Sets up the collections and cache and reads pageIndex from the arguments, which must be
     * present, since getInt on a null getArguments() throws.
     */
    @Override
    protected void onBindFinish() {
        cache = ACache.get(act);
        views = new HashMap<>();
        viewIds = new ArrayList<>();
        // The listener is never removed and returns true so drawing proceeds; it re-reads the
        // measured size before every draw, so screenWidth and screenHeight stay 0 until the first
        // pass and then follow the container.
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                screenHeight = container.getMeasuredHeight();
                screenWidth = container.getMeasuredWidth();
                // Persisted under panelHeight and panelWidth on every pass.
                SharePrefUtils.saveInt("panelHeight", screenHeight);
                SharePrefUtils.saveInt("panelWidth", screenWidth);
                return true;
            }
        });
        pageIndex = getArguments().getInt("type");
    }

    protected int screenWidth, screenHeight;

    protected static final int WIDTH = 100;
    protected static final int HEIGHT = 50;

    /**
     * Shows the file at imagePath in container and, when BitmapUtils delivers the decoded bitmap,
     * stores it compressed and Base64-encoded as the page background; pagesEntity holds that
     * background only once the callback has run.
     */
    public void setBackgroundImage(String imagePath) {
        BitmapUtils.loadBitmapIntoTargetNoCache(act, imagePath, container);
        BitmapUtils.getBitmap(act, imagePath, new BitmapUtils.LoadImageCallback() {
            @Override
            public void callback(Bitmap resource) {
                pagesEntity.setBackground(Base64Util.bitmapToBase64(
                        CompressImage.compressImageOption(resource, 10)));
            }
        });
    }

    /**
     * Same as setBackgroundImage but for a drawable resource; the bitmap is halved in each
     * dimension before compression, e.g. 1080x1920 becomes 540x960.
     */
    public void setBackgroundRes(int resId) {
        BitmapUtils.loadDrawable(act, resId, container);
        BitmapUtils.getDrawableBitmap(act, resId, new BitmapUtils.LoadImageCallback() {
            @Override
            public void callback(Bitmap resource) {
                resource = ImageUtils.zoomBitmap(resource, false,
                        resource.getWidth() / 2, resource.getHeight() / 2);
                pagesEntity.setBackground(Base64Util.bitmapToBase64(CompressImage.compressImage(resource)));
            }
        });
    }

    /**
     * Page data being built; the two background setters write its background.
     */
    protected PagesEntity pagesEntity = new PagesEntity();
    /**
     * Position of this page, read from the type argument and then shifted by page add and remove
     * events.
     */
    int pageIndex;

    /**
     * Places an image sticker in one of three ways. With touchViewStatus it restores a sticker at
     * that status and id. With reSetBitmap and no status it swaps the current sticker's bitmap,
     * reusing its status. Otherwise it creates a sticker with a fresh timestamp id. The view is
     * then added to imageContainer, stored in resourcesContainer and selected.
     */
    public void addPhotoImageResource(Bitmap bitmap, String imageURL, boolean reSetBitmap,
                                      SingleTouchView.TouchViewStatus touchViewStatus) {
        if (touchViewStatus != null) {
            // The id is taken before validation, so even a rejected call changes mCurrentId.
            mCurrentId = touchViewStatus.getId();
        }
        if (TextUtils.isEmpty(imageURL) || bitmap == null) {
            showToast("add image error");
            return;
        }
        // Takes the old image view out of the layout before its replacement is added; its map
        // entry is overwritten by the put below.
        if (reSetBitmap && touchViewStatus == null) {
            if (mCurrentId != 0) {
                removeSingleTouchView(1, mCurrentId);
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (!reSetBitmap && touchViewStatus != null) {
            singleTouchView = new SingleTouchView(act, bitmap, touchViewStatus);
        } else if (reSetBitmap && touchViewStatus == null && mCurrentId != 0) {
            // Reuses the status of the view being replaced, so resourcesContainer must hold
            // mCurrentId here.
            SingleTouchView view1 = resourcesContainer.get(mCurrentId);
            singleTouchView = new SingleTouchView(act, bitmap, view1.getTouchViewStatus());
        } else {
            singleTouchView = new SingleTouchView(act, bitmap);
            mCurrentId = System.currentTimeMillis();
        }
        // imageURL must contain this marker, or strings[1] throws ArrayIndexOutOfBoundsException;
        // the URI is the segment after its first occurrence, cut before the first match of the
        // regex .jpg, where the dot matches any character.
        String[] strings = imageURL.split("42ab0c");
        String imagePath = strings[1].split(".jpg")[0];
        singleTouchView.setUri(imagePath);
        singleTouchView.setmId(mCurrentId);
        // Type 1 marks an image sticker, the type removeSingleTouchView maps to imageContainer.
        singleTouchView.setType(1);
        if (null != imageContainer) {
            imageContainer.addView(singleTouchView, params);
        }
        resourcesContainer.put(mCurrentId, singleTouchView);
        refreshCurrentStatus(mCurrentId);
    }

    /**
     * Renders content into a bitmap of up to three lines in the given typeface and color and
     * places it as a type 0 sticker in textContainer, with the same restore, replace and create
     * cases as addPhotoImageResource.
     */
    public void addNewEditTextImageResource(Typeface typeface, String color, String content,
                                            boolean reSetBitmap, SingleTouchView.TouchViewStatus touchViewStatus) {
        if (touchViewStatus != null) {
            mCurrentId = touchViewStatus.getId();
        }
        if (TextUtils.isEmpty(content)) {
            showToast("add text error content is empty");
            return;
        }
        if (reSetBitmap && touchViewStatus == null) {
            if (mCurrentId != 0) {
                removeSingleTouchView(0, mCurrentId);
            }
        }

        // The trailing space stops split from dropping a trailing empty segment, so text ending in
        // a line break still yields the pieces indexed below: a, newline becomes a, newline, space
        // and splits into a and a space.
        if (!" ".equals(content.substring(content.length() - 1))) {
            content += " ";
        }
        // Three slots for up to three lines; for any other countN result the whole content stays
        // in the first slot and the rest are empty.
        String[] strContent = new String[]{content, "", ""};
        if (2 == StringUtil.countN(content)) {
            // The split array replaces the slots outright, so it must have three entries for the
            // drawing loop.
            strContent = content.split("\\n");
        } else if (1 == StringUtil.countN(content)) {
            String[] strC = content.split("\\n");
            strContent[0] = strC[0];
            strContent[1] = strC[1];
        }
        int hiddenDistance = 30;//底部隐藏距离
        TextPaint paint = new TextPaint();
        Rect bounds = new Rect();
        if (!TextUtils.isEmpty(color)) {
            paint.setColor(Color.parseColor(color));
        }
        paint.setTypeface(typeface);
        paint.setTextSize(55);
        paint.setAntiAlias(true);// 抗锯齿
        int max = MathUtil.max(HanziUtils.getHanziNum(strContent[0]),
                HanziUtils.getHanziNum(strContent[1]),
                HanziUtils.getHanziNum(strContent[2]));//含汉字个数最多字符串的汉字个数
        int w = 0;
        // Width budget of 63 px per Chinese character and 33 px per other character; e.g. lines
        // "你好 " and "ok " give 2 and 3 as the maxima, so w = 2 * 63 + (3 - 2) * 33 = 159. The two
        // maxima may come from different lines.
        w = max * 63
                + (MathUtil.max(strContent[0].length(), strContent[1].length(), strContent[2].length()) - max)
                * 33;
        // Height is 70 px per line, countN + 1 lines, e.g. 140 for one line break.
        Bitmap bitmap = Bitmap.createBitmap(w,
                (StringUtil.countN(content) + 1) * 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Baseline of the first line: half the font's full height minus its bottom, pushed down by
        // hiddenDistance; each later line adds 50 px.
        float startY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + hiddenDistance; // 转成y轴坐标

        for (int m = 0; m < 3; m++) {
            if (TextUtils.isEmpty(strContent[m])) {
                continue;
            }
            int offset = 50;//每行字符的行高距离
            // bounds is an empty Rect, so centerX() is 0 and every line starts at x = 8.
            canvas.drawText(strContent[m], bounds.centerX() + 8, (m * offset) + startY, paint);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (!reSetBitmap && touchViewStatus != null) {
            singleTouchView = new SingleTouchView(act, bitmap, touchViewStatus);
        } else if (reSetBitmap && touchViewStatus == null && mCurrentId != 0) {
            SingleTouchView view1 = resourcesContainer.get(mCurrentId);
            singleTouchView = new SingleTouchView(act, bitmap, view1.getTouchViewStatus());
        } else {
            singleTouchView = new SingleTouchView(act, bitmap);
            mCurrentId = System.currentTimeMillis();
        }
        singleTouchView.setmId(mCurrentId);
        // Stored with the trailing space added above.
        singleTouchView.setContent(content);
        singleTouchView.setColor(color);
        singleTouchView.setFont(typeface);
        singleTouchView.setType(0);
        if (null != textContainer) textContainer.addView(singleTouchView, params);
        // Raises textContainer above its siblings so text draws over images.
        if (null != textContainer) textContainer.bringToFront();
        resourcesContainer.put(mCurrentId, singleTouchView);
        refreshCurrentStatus(mCurrentId);
    }

    /**
     * Keeps pageIndex aligned after a removal: a later page moves down one, e.g. pageIndex 3 with
     * page 1 removed becomes 2, while the removed page and earlier ones keep their value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRemovePageEvent(RemovePageEvent event) {
        int currentIndex = event.getCurrentIndex();
        if (pageIndex > currentIndex) {
            pageIndex--;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddPageEvent(AddPageEvent event) {
        int currentIndex = event.getCurrentIndex();
        // Pages at or after the insert point (currentIndex + 1) shift, and only while below 8.
        if (pageIndex >= currentIndex + 1 && pageIndex < 8) {
            // E.g. inserting at currentIndex 2 moves page 3 to 4 while page 2 stays.
            pageIndex++;
        }
    }

    /**
     * 移除SingleTouchView
     */
    protected void removeSingleTouchView(int type, long id) {
        // Only the view leaves its container; its entry stays in resourcesContainer, and types
        // other than 0 and 1 do nothing.
        if (type == 1) {
            if (null != imageContainer) {
                imageContainer.removeView(resourcesContainer.get(id));
            }
        } else if (type == 0) {
            if (null != textContainer) {
                textContainer.removeView(resourcesContainer.get(id));
            }
        }
    }

    /**
     * Selects id by showing its border and hiding every other border with a positive frame width;
     * an id not in the map leaves all borders hidden.
     */
    protected void refreshCurrentStatus(long id) {
        Iterator<Map.Entry<Long, SingleTouchView>> iterator = resourcesContainer.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, SingleTouchView> entry = iterator.next();

            SingleTouchView touchView = entry.getValue();
            // The Long key is unboxed here, so ids compare by value, not by reference.
            if (id == entry.getKey()) {
                touchView.showBorder();
            } else {
                if (touchView.getFrameWidth() > 0) {
                    touchView.hideBorder();
                }
            }
        }
    }

    /**
     * The edit dialog last opened; the back key handler in onResume dismisses it while it shows.
     */
    protected DialogPlus dialogPlus;

    /**
     * 显示编辑图片布局
     */
    protected void showImageEditLayout() {
        // A new dialog is built on each call, and hListView is looked up by tag in its content.
        dialogPlus = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.layout_edit_image))
                .setCancelable(true)
                .create();
        hListView = (HListView) dialogPlus.getHolderView().findViewWithTag("horizontal_listview");
        dialogPlus.show();
    }

    protected HListView hListView;
    protected RecyclerView colorsRecyclerView;
    protected BottomColorsAdapter bottomColorsAdapter;
    protected ArrayList<String> colors;
    protected ArrayList<Font> fonts;
    protected BottomFontsAdapter bottomFontsAdapter;
    protected RecyclerView fontsRecyclerView;

    /**
     * 显示编辑文本布局
     */
    @SuppressWarnings("WrongConstant")
    protected void showTextEditLayout() {
        // Button clicks in the dialog go to textClickListener; color and font taps go to the
        // subclass hooks.
        dialogPlus = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.layout_edit_text))
                .setOverlayBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(textClickListener)
                .create();
        View convertView = dialogPlus.getHolderView();
        colorsRecyclerView = (RecyclerView) convertView.findViewWithTag("rv_colors");
        colorsRecyclerView.setLayoutManager(new LinearLayoutManager(act,
                LinearLayoutManager.HORIZONTAL, false));
        colors = ColorUtils.getSimpleColors();
        bottomColorsAdapter = new BottomColorsAdapter(colors);
        bottomColorsAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped item's position comes from its R.id.tag_int tag and indexes colors.
                int position = (int) v.getTag(R.id.tag_int);
                String color = colors.get(position);
                setColor(color);
            }
        });
        colorsRecyclerView.setAdapter(bottomColorsAdapter);

        fontsRecyclerView = (RecyclerView) convertView.findViewWithTag("rv_fonts");
        fontsRecyclerView.setLayoutManager(new LinearLayoutManager(act,
                LinearLayoutManager.HORIZONTAL, false));
        // Rebuilt on each call as six fixed entries, each pairing a GlobalParams font constant
        // with an asset font file.
        fonts = new ArrayList<>();
        fonts.add(new Font(GlobalParams.FONT_BLOB, "fonts/GothamRnd-Medium.otf", "Diilight"));
        fonts.add(new Font(GlobalParams.FONT_LIGHT, "fonts/GothamRnd-Light.otf", "Diilight"));
        fonts.add(new Font(GlobalParams.FONT_REGULAR, "fonts/GothamRnd-Book.otf", "Diilight"));
        fonts.add(new Font(GlobalParams.FONT_HEITI, "fonts/heiti.ttf", "迪师儿"));
        fonts.add(new Font(GlobalParams.FONT_LIGHT_C, "fonts/RTWSYueGoTrial-Light.otf", "迪师儿"));
        fonts.add(new Font(GlobalParams.FONT_REGULAR_C, "fonts/RTWSYueGoTrial-Regular.otf", "迪师儿"));
        bottomFontsAdapter = new BottomFontsAdapter(fonts);
        bottomFontsAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.tag_int);
                // Hands the subclass the Typeface and name of the font at the tapped position.
                setFont(fonts.get(position).getTypeface(), fonts.get(position).getName());
            }
        });
        fontsRecyclerView.setAdapter(bottomFontsAdapter);
        dialogPlus.show();
    }

    /**
     * Called when tv_edit is clicked in the text dialog.
     */
    protected void openEditTextActivity() {
        //需复写
    }

    /**
     * Called with the typeface and name of the tapped entry in fonts.
     */
    protected void setFont(Typeface typeface, String fontName) {
        //需复写
    }

    /**
     * Called with the string at the tapped position in colors.
     */
    protected void setColor(String color) {
        //需复写
    }

    /**
     * 隐藏所有气泡和文字边框
     */
    public void hideBorders() {
        // Same walk as refreshCurrentStatus with nothing selected; views with a frame width of 0
        // are left alone.
        Iterator<Map.Entry<Long, SingleTouchView>> iterator = resourcesContainer.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, SingleTouchView> entry = iterator.next();

            SingleTouchView touchView = entry.getValue();
            if (touchView.getFrameWidth() > 0) {
                touchView.hideBorder();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; the listener is set
        // again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so a back press is handled once; an open dialog is
                // dismissed and the press consumed, otherwise false lets default back handling
                // run.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (dialogPlus != null && dialogPlus.isShowing()) {
                                dialogPlus.dismiss();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Handles clicks in the text edit dialog: tv_edit calls openEditTextActivity and tv_close
     * dismisses the dialog.
     */
    OnClickListener textClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.tv_edit:
                    openEditTextActivity();
                    break;
                case R.id.tv_close:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
