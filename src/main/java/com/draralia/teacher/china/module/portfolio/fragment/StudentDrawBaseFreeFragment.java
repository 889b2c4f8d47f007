/*
 * Provides a base fragment for a free-form drawing page that places photos and text as movable
 * SingleTouchView items over a background. Text is first drawn into a bitmap, so both kinds of
 * item follow the same add, replace and highlight path. Each item gets a long id, goes into the
 * image or text layer, and is recorded in resourcesContainer. refreshCurrentStatus then borders
 * that item and hides the borders of the others. Bottom dialogs offer image editing and text
 * colour and font choices, and pass the picks to hooks that subclasses override. mCurrentId is
 * state shared between the add methods and the removal of a replaced item.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Font;
import com.draralia.teacher.china.bean.portfolio.SingleDrawModel;
import com.draralia.teacher.china.bean.portfolio.template.PagesFreeEntity;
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
import com.draralia.teacher.china.util.LogUtils;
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

public abstract class StudentDrawBaseFreeFragment extends BaseFragment{
    /**
     * Maps each item id to its view across both layers. The add methods put under mCurrentId, so
     * re-adding an existing id replaces the entry, and border toggling walks this map.
     */
    protected ArrayMap<Long, SingleTouchView> resourcesContainer = new ArrayMap<>();
    /**
     * Measured size of the container. It is zero until the first pre-draw pass fills it.
     */
    protected int screenWidth;
    protected int screenHeight;
    RelativeLayout container;
    RelativeLayout imageContainer;
    RelativeLayout textContainer;
    protected HListView hListView;
    protected BottomColorsAdapter bottomColorsAdapter;
    protected BottomFontsAdapter bottomFontsAdapter;
    protected DialogPlus dialogPlus;
    protected SingleTouchView singleTouchView;
    protected ArrayList<Font> fonts;
    protected ArrayList<String> colors;
    protected RecyclerView colorsRecyclerView;
    protected RecyclerView fontsRecyclerView;

    protected final static int WIDTH = 100;
    protected final static int HEIGHT = 50;
    protected ACache cache;
    /**
     * Page data being assembled; setBackgroundRes stores the background here as a Base64 string.
     */
    protected PagesFreeEntity pagesEntity = new PagesFreeEntity();

    ImageView iv_bg;
    public void setBackgroundImage(String path) {
        // Loads the image from a path into the container without caching; unlike setBackgroundRes,
        // it does not update pagesEntity.
        BitmapUtils.loadBitmapIntoTargetNoCache(act, path, container);
    }
    public void setBackgroundRes(int imgRes) {
        BitmapUtils.loadDrawable(act, imgRes, container);
        BitmapUtils.getDrawableBitmap(act, imgRes, new BitmapUtils.LoadImageCallback() {
            @Override
            public void callback(Bitmap bitmap) {
                // Halves both sides, so 1080x1920 becomes 540x960 (odd sizes round down), then
                // compresses and stores Base64, so the saved page keeps a smaller copy than the
                // one shown.
                bitmap = ImageUtils.zoomBitmap(bitmap, false, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                bitmap = CompressImage.compressImage(bitmap);
                pagesEntity.setBackground(Base64Util.bitmapToBase64(bitmap));
            }
        });
    }

    /**
     * Created fresh in onBindFinish; the methods here do not fill it.
     */
    protected HashMap<Long, SingleDrawModel.SingleTouchViewModel> views;
    protected List<Long> viewIds;
    /**
     * Id of the item most recently added or restored. The edit path reads it to find and replace
     * the old view.
     */
    protected long mCurrentId;

    @Override
    protected void onBindFinish() {
        cache = ACache.get(act);
        views = new HashMap<>();
        viewIds = new ArrayList<>();
        // The container size is unknown until layout, so it is read in a pre-draw listener.
        // Returning true lets drawing go ahead, and the listener stays registered, so the size is
        // re-read and saved to preferences before every draw.
        ViewTreeObserver vto = container.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                screenHeight = container.getMeasuredHeight();
                screenWidth = container.getMeasuredWidth();
                SharePrefUtils.saveInt("panelHeight", screenHeight);
                SharePrefUtils.saveInt("panelWidth", screenWidth);
                return true;
            }
        });
    }
    public void addPhotoImageSrcResource(Bitmap b, String imageUri, boolean isEdit, SingleTouchView.TouchViewStatus touchViewStatus) {
        // The id is taken from the status before validation, so even a rejected call changes
        // mCurrentId.
        if (touchViewStatus != null) {
            mCurrentId = touchViewStatus.getId();
        }
        // Both a non-empty URI and a bitmap are required; otherwise a toast is shown and nothing
        // is added.
        if(TextUtils.isEmpty(imageUri) || b == null){
            showToast("add image error");
            return;
        }
        // view type 1: image
        if (isEdit && touchViewStatus == null && mCurrentId != 0) removeSingleTouchView(1, mCurrentId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Three modes: restore (not editing, status given) reuses the saved status; edit (no
        // status, known id) keeps the old item's status and id; everything else creates a new item
        // with a millisecond-time id. For example, isEdit true with a status given falls to the
        // last branch.
        if (!isEdit && touchViewStatus != null) {
            singleTouchView = new SingleTouchView(act, b, touchViewStatus);
        } else if (isEdit && touchViewStatus == null && mCurrentId != 0) {
            singleTouchView = new SingleTouchView(act, b, resourcesContainer.get(mCurrentId).getTouchViewStatus());
        } else {
            singleTouchView = new SingleTouchView(act, b);
            mCurrentId = System.currentTimeMillis();
        }
        // A non-empty URI saved in the status takes priority over the passed imageUri.
        if (touchViewStatus!=null && !TextUtils.isEmpty(touchViewStatus.getmUri()))
        {
            LogUtils.d("dev sddsdkkkk:" + touchViewStatus.getmUri());
            singleTouchView.setUri(touchViewStatus.getmUri());
        } else {
            singleTouchView.setUri(imageUri);
        }
        LogUtils.d("dev sssssssssss set uri:" + imageUri + " mCurrentId: " + mCurrentId + "ssss:");
        singleTouchView.setmId(mCurrentId);
        singleTouchView.setType(1);
        // The image layer is optional. Without it the view is still recorded and bordered but not
        // displayed.
        if (imageContainer!=null) imageContainer.addView(singleTouchView, layoutParams);
        resourcesContainer.put(mCurrentId, singleTouchView);
        refreshCurrentStatus(mCurrentId);
    }
    public void addNewEditTextImageResource(Typeface font, String color, String text, boolean isEdit, SingleTouchView.TouchViewStatus touchViewStatus) {
        if (touchViewStatus != null) {
            mCurrentId = touchViewStatus.getId();
        }
        if(TextUtils.isEmpty(text)){
            showToast("add text error content is empty");
            return;
        }
        // view type 0: text
        if(isEdit && touchViewStatus == null && mCurrentId != 0) removeSingleTouchView(0, mCurrentId);
        // Ensures a trailing space; the substring is safe because empty text already returned.
        if(!" ".equals(text.substring(text.length() - 1))){
            text = text + " ";
        }
        // Up to three lines are drawn; by default all the text sits in the first slot.
        String[] texts = {text, "", ""};
        // When StringUtil.countN(text) returns 2, the split result replaces the array outright;
        // when it returns 1, only the first two slots are filled and the third stays empty.
        if (2 == StringUtil.countN(text)) {
            texts = text.split("\\n");
        } else if (1 == StringUtil.countN(text)) {
            String[] lines = text.split("\\n");
            texts[0] = lines[0];
            texts[1] = lines[1];
        }
        TextPaint paint = new TextPaint();
        Rect bounds = new Rect();
        // With no colour the paint keeps its default black; Color.parseColor throws on a string it
        // cannot parse.
        if (!TextUtils.isEmpty(color)) {
            paint.setColor(Color.parseColor( color));
        }
        paint.setTypeface(font);
        paint.setTextSize(55f);
        paint.setAntiAlias(true);
        // 63px per Hanzi, 33px per other character, 70px per line
        int lineW = MathUtil.max(HanziUtils.getHanziNum(texts[0]), HanziUtils.getHanziNum(texts[1]), HanziUtils.getHanziNum(texts[2]));
        int w = MathUtil.max(texts[0].length(), texts[1].length(), texts[2].length());
        int bitmapWidth = lineW * 63 + (w - lineW) * 33;
        // Height: each line gets 70 px, so one newline gives (1 + 1) * 70 = 140 px.
        int bitmapHeight = (StringUtil.countN(text) + 1) * 70;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Puts the first baseline 30 px below the vertical middle of the font's top-to-bottom
        // span; later lines step down 50 px each.
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + 30;
        for(int i = 0; i < 3; i++){
            if(!TextUtils.isEmpty(texts[i])) {
                // bounds is an empty Rect, so centerX() is 0 and every line starts at x = 8.
                canvas.drawText(texts[i], bounds.centerX() + 8, baseline + i * 50, paint);
            }
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same three modes as for images: restore from a status, replace while keeping the old
        // status, or create with a new time-based id.
        if (!isEdit && touchViewStatus != null) {
            singleTouchView = new SingleTouchView(act, bitmap, touchViewStatus);
        } else if (isEdit && touchViewStatus == null && mCurrentId != 0) {
            singleTouchView = new SingleTouchView(act, bitmap, resourcesContainer.get(mCurrentId).getTouchViewStatus());
        } else {
            singleTouchView = new SingleTouchView(act, bitmap);
            mCurrentId = System.currentTimeMillis();
        }
        singleTouchView.setmId(mCurrentId);
        singleTouchView.setContent(text);
        singleTouchView.setColor(color);
        singleTouchView.setFont(font);
        singleTouchView.setType(0);
        if (textContainer!=null) textContainer.addView(singleTouchView, layoutParams);
        // Keeps text above images after each text add.
        if (textContainer!=null) textContainer.bringToFront();
        resourcesContainer.put(mCurrentId, singleTouchView);
        refreshCurrentStatus(mCurrentId);
    }
    // type 1: image, type 0: text
    protected void removeSingleTouchView(int type, long id) {
        if (type == 1) {
            if (imageContainer!=null) imageContainer.removeView(resourcesContainer.get(id));
        } else if (type == 0) {
            if (textContainer!=null) textContainer.removeView(resourcesContainer.get(id));
        }
    }
    protected void refreshCurrentStatus(long currentId) {
        // Borders the item with the given id and hides every other border.
        for (Map.Entry<Long, SingleTouchView> entry : resourcesContainer.entrySet()) {
            SingleTouchView singleTouchView = entry.getValue();
            if (currentId == entry.getKey()) {
                singleTouchView.showBorder();
            } else {
                // Borders are hidden only when the frame width is positive.
                if (singleTouchView.getFrameWidth() > 0) {
                    singleTouchView.hideBorder();
                }
            }
        }
    }
    protected void showImageEditLayout() {
        // The image dialog's horizontal list is found by tag, so the layout must tag it
        // "horizontal_listview".
        dialogPlus = DialogPlus.newDialog(act).setContentHolder(new ViewHolder(R.layout.layout_edit_image))
                .setCancelable(true).create();
        hListView = (HListView) dialogPlus.getHolderView().findViewWithTag("horizontal_listview");
        dialogPlus.show();
    }
    protected void showTextEditLayout() {
        // A bottom dialog with a transparent overlay. Clicks on its views go to textClickListener.
        dialogPlus = DialogPlus.newDialog(act).setContentHolder(new ViewHolder(R.layout.layout_edit_text))
                .setOverlayBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(textClickListener)
                .create();
        View holderView = dialogPlus.getHolderView();
        colorsRecyclerView = (RecyclerView)holderView.findViewWithTag("rv_colors");
        colorsRecyclerView.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        colors = ColorUtils.getSimpleColors();
        bottomColorsAdapter = new BottomColorsAdapter(colors);
        bottomColorsAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adapters store each item's position under R.id.tag_int. The chosen colour string
                // goes to the setColor hook.
                int position = (int)view.getTag(R.id.tag_int);
                String color = colors.get(position);
                setColor(color);

            }
        });
        colorsRecyclerView.setAdapter(bottomColorsAdapter);
        fontsRecyclerView = (RecyclerView)holderView.findViewWithTag("rv_fonts");
        fontsRecyclerView.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        // The font list is rebuilt each time the dialog opens. The third argument is the label
        // text shown for that font.
        fonts = new ArrayList<>();
        fonts.add(new Font(GlobalParams.FONT_BLOB, "fonts/GothamRnd-Medium.otf", "Lumen Sans"));
        fonts.add(new Font(GlobalParams.FONT_LIGHT, "fonts/GothamRnd-Light.otf", "Lumen Sans"));
        fonts.add(new Font(GlobalParams.FONT_REGULAR, "fonts/GothamRnd-Book.otf", "Lumen Sans"));
        fonts.add(new Font(GlobalParams.FONT_HEITI, "fonts/heiti.ttf", "\u793a\u4f8b\u5b57\u4f53"));
        fonts.add(new Font(GlobalParams.FONT_LIGHT_C, "fonts/RTWSYueGoTrial-Light.otf", "\u793a\u4f8b\u5b57\u4f53"));
        fonts.add(new Font(GlobalParams.FONT_REGULAR_C, "fonts/RTWSYueGoTrial-Regular.otf", "\u793a\u4f8b\u5b57\u4f53"));
        bottomFontsAdapter = new BottomFontsAdapter(fonts);
        bottomFontsAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int)view.getTag(R.id.tag_int);
                // Forwards the chosen font's typeface and name to the setFont hook.
                setFont(fonts.get(position).getTypeface(), fonts.get(position).getName());
            }
        });
        fontsRecyclerView.setAdapter(bottomFontsAdapter);
        dialogPlus.show();
    }
    OnClickListener textClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            int id = view.getId();
            switch (id) {
                // Close dismisses the dialog; edit calls the openEditTextActivity hook; other
                // views are ignored.
                case R.id.tv_close:
                    dialog.dismiss();
                    break;
                case R.id.tv_edit:
                    openEditTextActivity();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Hook left empty here so subclasses supply the text editor.
     */
    protected void openEditTextActivity() {

    }
    /**
     * Hook for a font pick; empty here.
     */
    protected void setFont(Typeface typeface, String name) {

    }
    /**
     * Hook for a colour pick; empty here.
     */
    protected void setColor(String color) {

    }
    public void hideBorders() {
        for (Map.Entry<Long, SingleTouchView> entry : resourcesContainer.entrySet()) {
            SingleTouchView singleTouchView = entry.getValue();
            // Same rule as refreshCurrentStatus: only borders with a positive frame width are
            // hidden.
            if (singleTouchView.getFrameWidth() > 0) {
                singleTouchView.hideBorder();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {

            @Override
            public boolean onKey( View v, int keyCode, android.view.KeyEvent event ) {

                // Acts only on the back key's ACTION_UP. It consumes the key only to close an open
                // dialog; otherwise false lets back proceed normally.
                if( event.getAction() == android.view.KeyEvent.ACTION_UP && keyCode == android.view.KeyEvent.KEYCODE_BACK ) {
                    if(dialogPlus!=null && dialogPlus.isShowing()){
                        dialogPlus.dismiss();
                        return true;
                    }
                }
                return false;
            }
        } );
    }
}
