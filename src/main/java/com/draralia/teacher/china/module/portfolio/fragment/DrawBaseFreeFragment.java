/*
 * Base fragment for a drawing page: it keeps text and image stickers as SingleTouchView objects in
 * resourcesContainer, keyed by a timestamp id, and lays them over a background held in container.
 * The add methods share one flow: pick the view's id and prior status, remove the old view when
 * updating, build a new view, put it in the image or text layer, record it in the map, then
 * refreshCurrentStatus shows the border only on the current one. The text and image edit dialogs
 * share dialogPlus, which the back key dismisses. pageIndex follows page insertions and removals
 * through EventBus events.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Font;
import com.draralia.teacher.china.bean.portfolio.SingleDrawModel;
import com.draralia.teacher.china.bean.portfolio.template.PagesFreeEntity;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绘制相关fragment的基类
 */

public abstract class DrawBaseFreeFragment extends BaseFragment {

    @BindView(R.id.container)
    RelativeLayout container;
    @Nullable
    @BindView(R.id.image_container)
    RelativeLayout imageContainer;
    @Nullable
    @BindView(R.id.text_container)
    RelativeLayout textContainer;

    /**
     * Every added sticker, keyed by its mId; removeSingleTouchView takes views out of their layout
     * but leaves them here until the same id is put again.
     */
    protected ArrayMap<Long, SingleTouchView> resourcesContainer = new ArrayMap<>();

    protected DialogPlus dialogPlus;
    protected HListView hListView;
    protected SingleTouchView singleTouchView;
    /**
     * Id of the sticker being edited; 0 means none yet, and the update paths test for that.
     */
    protected long mCurrentId;
    protected PagesFreeEntity pagesEntity = new PagesFreeEntity();
    protected int screenWidth;
    protected int screenHeight;
    protected static final int WIDTH = 100;
    protected static final int HEIGHT = 50;

    protected ArrayList<String> colors;
    protected ArrayList<Font> fonts;

    protected RecyclerView colorsRecyclerView;
    protected BottomColorsAdapter bottomColorsAdapter;
    protected RecyclerView fontsRecyclerView;
    protected BottomFontsAdapter bottomFontsAdapter;

    protected ACache cache;
    protected HashMap<Long, SingleDrawModel.SingleTouchViewModel> views;
    protected List<Long> viewIds;
    int pageIndex;


    @Override
    protected void onBindFinish() {

        cache = ACache.get(act);
        views = new HashMap<>();
        viewIds = new ArrayList<>();
        // Runs before every frame and returns true so drawing goes on, so the container's measured
        // size is saved to preferences again on each draw, not just once.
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


        // The page position comes from the "type" argument, so getArguments() must not be null
        // here; the page events below then adjust it.
        pageIndex = getArguments().getInt("type");

    }

    /**
     * 设置网络背景图片 （直接替换，不释放）
     */
    public void setBackgroundImage(String url) {
        BitmapUtils.loadBitmapIntoTargetNoCache(act, url, container);

    }

    /**
     * 添加背景图 过渡方式 （直接替换，不释放）
     */
    public void setBackgroundRes(final int id) {
        // The container shows the drawable directly. The callback then stores a half-size,
        // compressed Base64 copy of the same bitmap as the page background.
        BitmapUtils.loadDrawable(act, id, container);
        BitmapUtils.getDrawableBitmap(act, id, new BitmapUtils.LoadImageCallback() {
            @Override
            public void callback(Bitmap bitmap) {
                // Example: an 800x600 drawable is scaled to 400x300 before compression and Base64
                // encoding.
                bitmap = ImageUtils.zoomBitmap(bitmap, false, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                Bitmap path = CompressImage.compressImage(bitmap);
                String base64 = Base64Util.bitmapToBase64(path);
                pagesEntity.setBackground(base64);

            }
        });
    }


    /**
     * 添加且美化image
     */
    public void addPhotoImageResource(Bitmap bitmap, String path, boolean update, SingleTouchView.TouchViewStatus status) {
        // mCurrentId is set from status before the input checks, so it changes even when the call
        // stops early on bad input.
        if (status != null) {
            mCurrentId = status.getId();
        }
        if (TextUtils.isEmpty(path) || bitmap == null) {
            showToast("add image error");
            return;
        }

        // When updating the current sticker without a given status, its old view leaves the image
        // layer first; the new one takes the same id and replaces it in the map.
        if (update && status == null && mCurrentId != 0) {
            removeSingleTouchView(1, mCurrentId);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Three cases: an update of the current sticker copies its old TouchViewStatus; a restore
        // with a status and no update reuses that status and its id; any other call makes a fresh
        // view with a new timestamp id.
        if (update || status == null) {
            if (update && status == null && mCurrentId != 0) {
                singleTouchView = new SingleTouchView(act, bitmap, resourcesContainer.get(mCurrentId).getTouchViewStatus());
            } else {
                singleTouchView = new SingleTouchView(act, bitmap);
                mCurrentId = System.currentTimeMillis();
            }
        } else {
            singleTouchView = new SingleTouchView(act, bitmap, status);
        }

        // path must contain "42ab0c"; the uri is the text after its first match, cut at the first
        // match of the regex ".jpg", in which the dot matches any character.
        String uri = path.split("42ab0c")[1].split(".jpg")[0];
        singleTouchView.setUri(uri);
        singleTouchView.setmId(mCurrentId);
        singleTouchView.setType(1);
        // The view is still stored in resourcesContainer when this layout has no image layer, so
        // borders and lookups still work.
        if (imageContainer != null) {
            imageContainer.addView(singleTouchView, params);
        }

        resourcesContainer.put(mCurrentId, singleTouchView);
        refreshCurrentStatus(mCurrentId);

    }

    /**
     * 添加图片，uri取当前时间
     */
    public void addPhotoImageSrcResource(Bitmap bitmap, String path, boolean update, SingleTouchView.TouchViewStatus status) {
        // mCurrentId is taken from status before the checks, so it changes even if the call
        // returns early.
        if (status != null) {
            mCurrentId = status.getId();
        }
        if (TextUtils.isEmpty(path) || bitmap == null) {
            showToast("add image error");
            return;
        }

        // Same update path as addPhotoImageResource; only the uri is chosen differently, below.
        if (update && status == null && mCurrentId != 0) {
            removeSingleTouchView(1, mCurrentId);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (update || status == null) {
            if (update && status == null && mCurrentId != 0) {
                singleTouchView = new SingleTouchView(act, bitmap, resourcesContainer.get(mCurrentId).getTouchViewStatus());
            } else {
                singleTouchView = new SingleTouchView(act, bitmap);
                mCurrentId = System.currentTimeMillis();
            }
        } else {
            singleTouchView = new SingleTouchView(act, bitmap, status);
        }

        // The uri is the current time in milliseconds as text, so two calls within one millisecond
        // get the same uri.
        String uri = System.currentTimeMillis() + "";
        singleTouchView.setUri(uri);
        singleTouchView.setmId(mCurrentId);
        singleTouchView.setType(1);
        if (imageContainer != null) {
            imageContainer.addView(singleTouchView, params);
        }

        resourcesContainer.put(mCurrentId, singleTouchView);
        refreshCurrentStatus(mCurrentId);

    }

    /**
     * 添加text
     * 添加且美化文本
     */
    public void addNewEditTextImageResource(Typeface typeface, String color, String content, boolean update, SingleTouchView.TouchViewStatus status) {
        if (status != null) {
            mCurrentId = status.getId();
        }
        // Empty or null content is refused before any view changes, though mCurrentId may already
        // have been set above.
        if (TextUtils.isEmpty(content)) {
            showToast("add text error content is empty");
            return;
        }

        // Type 0 removes from the text layer, so updating a text sticker takes its old view out
        // first.
        if (update && status == null && mCurrentId != 0) {
            removeSingleTouchView(0, mCurrentId);
        }
        // A trailing space is added unless one is there, and the stored content keeps it.
        if (!" ".equals(content.substring(content.length() - 1))) {
            content += " ";
        }
        // Up to three lines are drawn. With countN at 2 the content is split into three parts; at
        // 1 the first two slots are filled and the third stays empty; otherwise the whole content
        // is one line.
        String[] s = new String[]{content, "", ""};
        if (StringUtil.countN(content) == 2) {
            s = content.split("\\n");
        } else if (StringUtil.countN(content) == 1) {
            String[] split = content.split("\\n");
            s[0] = split[0];
            s[1] = split[1];
        }
        TextPaint tp = new TextPaint();
        Rect rect = new Rect();
        if (!TextUtils.isEmpty(color)) {
            tp.setColor(Color.parseColor(color));
        }
        tp.setTypeface(typeface);
        tp.setTextSize(55);
        tp.setAntiAlias(true);
        // max is the largest getHanziNum result among the three lines and sizes the wide-character
        // part of the width.
        int max = MathUtil.max(HanziUtils.getHanziNum(s[0]), HanziUtils.getHanziNum(s[1]), HanziUtils.getHanziNum(s[2]));

        // Width is max*63 plus 33 for each extra character of the longest line, and height is 70
        // per line. Example: max 2 and a longest line of 5 characters give 2*63 + 33*3 = 225; one
        // break gives (1+1)*70 = 140.
        Bitmap b = Bitmap.createBitmap(max * 63 + 33 * (MathUtil.max(s[0].length(), s[1].length(), s[2].length()) - max), (StringUtil.countN(content) + 1) * 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint.FontMetrics fontMetrics = tp.getFontMetrics();
        // distance is the offset from the text's vertical center to its baseline, so the first
        // line's center sits about 30 pixels down.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseline = distance + 30;
        for (int i = 0; i < 3; i++) {
            if (!TextUtils.isEmpty(s[i])) {
                // rect is an empty Rect, so centerX() is 0 and each line starts 8 pixels from the
                // left; the lines are 50 pixels apart.
                canvas.drawText(s[i], rect.centerX() + 8, baseline + (i) * 50, tp);
            }
        }


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same three cases as the image methods: update the current sticker from its old status,
        // restore from a given status, or create a fresh one with a new timestamp id.
        if (update || (!update && status == null)) {
            if (update && status == null && mCurrentId != 0) {
                singleTouchView = new SingleTouchView(act, b, resourcesContainer.get(mCurrentId).getTouchViewStatus());
            } else {
                singleTouchView = new SingleTouchView(act, b);
                mCurrentId = System.currentTimeMillis();
            }
        } else {
            singleTouchView = new SingleTouchView(act, b, status);
        }
        singleTouchView.setmId(mCurrentId);
        singleTouchView.setContent(content);
        singleTouchView.setColor(color);
        singleTouchView.setFont(typeface);
        singleTouchView.setType(0);

        if (textContainer != null) {
            textContainer.addView(singleTouchView, params);
        }
        // Bringing the text layer to the front keeps text stickers drawn over image stickers.
        if (textContainer != null) {
            textContainer.bringToFront();
        }

        resourcesContainer.put(mCurrentId, singleTouchView);
        refreshCurrentStatus(mCurrentId);
    }


    /**
     * type
     * 0:removeText
     * 1:removeImage
     */
    protected void removeSingleTouchView(int type, long id) {
        // The view is looked up by id and only taken out of its layout; any other type value does
        // nothing.
        if (type == 1) {
            if (imageContainer != null) {
                imageContainer.removeView(resourcesContainer.get(id));
            }
        } else if (type == 0) {
            if (textContainer != null) {
                textContainer.removeView(resourcesContainer.get(id));
            }
        }

    }

    /***
     * 刷新当前的操作状态
     */
    protected void refreshCurrentStatus(long currentId) {
        // The sticker whose key equals currentId gets its border shown; every other one with a
        // positive frame width is hidden.
        for (Map.Entry<Long, SingleTouchView> content : resourcesContainer.entrySet()) {
            SingleTouchView sView = content.getValue();
            if (currentId != content.getKey()) {
                if (sView.getFrameWidth() > 0) {
                    sView.hideBorder();
                }
            } else {
                sView.showBorder();
            }
        }
    }

    protected void showImageEditLayout() {
        dialogPlus = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.layout_edit_image))
                .setCancelable(true)
                .create();
        // The list is found by tag in the inflated layout, and dialogPlus is replaced, so the back
        // key handler only sees the newest dialog.
        hListView = (HListView) dialogPlus.getHolderView().findViewWithTag("horizontal_listview");
        dialogPlus.show();
    }

    protected void showTextEditLayout() {
        dialogPlus = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.layout_edit_text))
                .setOverlayBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(textClickListener)
                .create();

        View holderView = dialogPlus.getHolderView();
        colorsRecyclerView = (RecyclerView) holderView.findViewWithTag("rv_colors");
        colorsRecyclerView.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        colors = ColorUtils.getSimpleColors();
        bottomColorsAdapter = new BottomColorsAdapter(colors);
        bottomColorsAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item view must carry its int position under R.id.tag_int for this lookup
                // into colors.
                int position = (int) v.getTag(R.id.tag_int);
                String color = colors.get(position);
                setColor(color);
            }
        });
        colorsRecyclerView.setAdapter(bottomColorsAdapter);

        fontsRecyclerView = (RecyclerView) holderView.findViewWithTag("rv_fonts");
        fontsRecyclerView.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        // Font list is rebuilt each time the dialog opens; the adapter and the click handler both
        // index into it by position.
        fonts = new ArrayList<>();
        fonts.add(new Font(GlobalParams.FONT_BLOB, "fonts/GothamRnd-Medium.otf", "Lumatype"));
        fonts.add(new Font(GlobalParams.FONT_LIGHT, "fonts/GothamRnd-Light.otf", "Lumatype"));
        fonts.add(new Font(GlobalParams.FONT_REGULAR, "fonts/GothamRnd-Book.otf", "Lumatype"));
        fonts.add(new Font(GlobalParams.FONT_HEITI, "fonts/heiti.ttf", "示例体"));
        fonts.add(new Font(GlobalParams.FONT_LIGHT_C, "fonts/RTWSYueGoTrial-Light.otf", "示例体"));
        fonts.add(new Font(GlobalParams.FONT_REGULAR_C, "fonts/RTWSYueGoTrial-Regular.otf", "示例体"));
        bottomFontsAdapter = new BottomFontsAdapter(fonts);
        bottomFontsAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen font's typeface and name go to the setFont hook, which does nothing
                // here.
                int position = (int) v.getTag(R.id.tag_int);
                setFont(fonts.get(position).getTypeface(), fonts.get(position).getName());
            }
        });
        fontsRecyclerView.setAdapter(bottomFontsAdapter);
        dialogPlus.show();
    }

    /**
     * Click handler for the text dialog: tv_close dismisses it, and tv_edit calls the
     * openEditTextActivity hook.
     */
    OnClickListener textClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.tv_close:
                    dialog.dismiss();
                    break;
                case R.id.tv_edit:
                    openEditTextActivity();
                    break;
            }
        }
    };


    /**
     * Hooks left empty here; they run from the text dialog's color, font and edit clicks.
     */
    protected void setColor(String color) {

    }

    protected void setFont(Typeface typeface, String name) {

    }

    protected void openEditTextActivity() {

    }


    /**
     * Same border rule as refreshCurrentStatus, but with no sticker selected, so no border is
     * shown.
     */
    public void hideBorders() {
        for (Map.Entry<Long, SingleTouchView> content : resourcesContainer.entrySet()) {
            SingleTouchView sView = content.getValue();
            if (sView.getFrameWidth() > 0) {
                sView.hideBorder();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive the back key through this
        // listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled: back closes an open dialog and is consumed; any
                // other key, or no open dialog, returns false so normal handling goes on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (dialogPlus != null && dialogPlus.isShowing()) {
                            dialogPlus.dismiss();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRemovePageEvent(RemovePageEvent event) {
        int currentIndex = event.getCurrentIndex();
        // Pages after the removed one shift down by one. Example: removing index 2 moves pageIndex
        // 4 to 3, while pageIndex 2 stays.
        if (pageIndex > currentIndex) {
            pageIndex--;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddPageEvent(AddPageEvent event) {
        // The new page sits right after currentIndex. Pages at or after the insertion position
        // shift up, and pageIndex never goes past 8.
        int currentIndex = event.getCurrentIndex() + 1;
        // Example: currentIndex 2 puts the new page at 3, so pageIndex 3 becomes 4 and pageIndex 2
        // stays.
        if (pageIndex >= currentIndex) {
            if (pageIndex < 8) {
                pageIndex++;
            }
        }

    }
}
