/*
 * Builds and edits one page of a drawing template: the user places photos and text boxes as
 * SingleTouchView items on a container, and the page is saved as normalized JSON-ready entities
 * plus a compressed Base64 screenshot. When the fragment is bound, it loads a fixed list of
 * aspect-ratio templates. It then either registers a fresh page entity with DrawActivity or
 * restores the saved page at pageIndex. Every item added goes through the overridden add methods,
 * which attach move, click, delete and edit listeners to the current singleTouchView. saveThisPage
 * walks the view tree to fill pagesEntity and writes it back into DrawActivity's page list at the
 * same index.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.graphics.Bitmap;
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
import com.draralia.teacher.china.bean.portfolio.template.PagesEntity;
import com.draralia.teacher.china.bean.portfolio.template.TextsEntity;
import com.draralia.teacher.china.module.portfolio.DrawActivity;
import com.draralia.teacher.china.module.portfolio.EditTextActivity;
import com.draralia.teacher.china.module.portfolio.adapter.DrawCreateModelAdapter;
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

public class DrawCreateFragment extends DrawBaseFragment {


    /**
     * Template choices shown in the grid dialog, one per aspect ratio, filled once by initData.
     */
    private ArrayList<DrawPhoto> models;
    /**
     * Text colour, content and typeface of the last clicked text item; setColor and setFont pass
     * them back when redrawing that item.
     */
    private String mColor;
    private String mContent;
    private Typeface mTypeface;
    /**
     * Rebuilt from scratch by generateJson on each save; restore instead points them at the saved
     * page's lists.
     */
    private List<ImagesEntity> imagesEntities;
    private List<TextsEntity> textsEntities;
    private String mUri;


    /**
     * The index is stored under the "type" argument key.
     */
    public static DrawCreateFragment newInstance(int index) {
        DrawCreateFragment fragment = new DrawCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * initData must run before initViews, because restore and the template dialog rely on models
     * and the page state being ready.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initData();
        initViews();
    }

    /**
     * There are seven entries, which matches the seven columns of the GridHolder in
     * showAddModelLayout.
     */
    private void initData() {
        models = new ArrayList<>();
        models.add(new DrawPhoto("1:1", "http://templates.example/t11.jpg"));
        models.add(new DrawPhoto("2:3", "http://templates.example/t23.jpg"));
        models.add(new DrawPhoto("3:2", "http://templates.example/t32.jpg"));
        models.add(new DrawPhoto("3:4", "http://templates.example/t34.jpg"));
        models.add(new DrawPhoto("4:3", "http://templates.example/t43.jpg"));
        models.add(new DrawPhoto("12:7", "http://templates.example/t127.jpg"));
        models.add(new DrawPhoto("16:9", "http://templates.example/t169.jpg"));
    }

    /**
     * List.add(pageIndex, ...) requires pageIndex to be no greater than the list size, so pages
     * must be created in order. On the saved-template path with a new page index, the method
     * returns before the container touch listener is installed.
     */
    private void initViews() {
        // 保存模板
        if (((DrawActivity)act).getTemplatesEntity() != null) {
            //从保存好的模板中取出该页位置
            if (pageIndex >= ((DrawActivity)act).getTemplatesEntity().getPages().size()) {
                //保存新页面模板
                ((DrawActivity) act).getPagesEntities().add(pageIndex, pagesEntity);
                return;
            } else { //恢复旧模板
                restore();
            }
        } else {//新建模板
            //保存新页面模板
            ((DrawActivity) act).getPagesEntities().add(pageIndex, pagesEntity);
        }

        // A tap on empty canvas closes the template dialog. The event is consumed only when it
        // actually dismisses a showing dialog; otherwise it returns false so touches reach the
        // children.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (dialogPlus != null && dialogPlus.isShowing()) {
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
        // 恢复模板
        pagesEntity = ((DrawActivity) act).getTemplatesEntity().getPages().get(pageIndex);
        imagesEntities = pagesEntity.getImages();
        String bg = pagesEntity.getBackground();
        textsEntities = pagesEntity.getTexts();

        // 恢复背景图
        Bitmap bitmap = Base64Util.base64ToBitmap(bg);
        container.setBackgroundDrawable(new BitmapDrawable(bitmap));
        // 恢复图片
        long nextId = System.currentTimeMillis();
        for (ImagesEntity images : imagesEntities
                ) {
            // The uri is copied into a final local because the load callback runs later and must
            // keep this iteration's value; mUri is left holding the last image's uri.
            final String uri = mUri = images.getTemplateImage();
            long startTime = nextId++;
            float rotate = images.getDegree();
            // Saved coordinates are fractions: for example, centerX 0.5 on a 1080 px screen gives
            // 540. Height is multiplied by screenWidth, matching recursionView, which divides
            // height by screenWidth.
            float translateX = images.getCenterX() * screenWidth;
            float translateY = images.getCenterY() * screenHeight;
            float width = images.getWidth() * screenWidth;
            float height = images.getHeight() * screenWidth;


            final SingleTouchView.TouchViewStatus status = new SingleTouchView.TouchViewStatus(
                    startTime, rotate, 1.0f, translateX, translateY, width, height);

            BitmapUtils.getBitmap(act, mUri, new BitmapUtils.LoadImageCallback() {
                @Override
                public void callback(Bitmap loadedImage) {
                    //缩放处理
                    loadedImage = ImageUtils.zoomBitmap(loadedImage,false,loadedImage.getWidth() / 2, loadedImage.getHeight() / 2);
                    addPhotoImageResource(loadedImage, uri, false, status);
                }
            });
        }
        // 恢复文字
        for (TextsEntity texts :
                textsEntities) {
            long startTime = nextId++;
            float translateX = texts.getCenterX() * screenWidth;
            float translateY = texts.getCenterY() * screenHeight;
            float width = texts.getWidth() * screenWidth;
            float height = texts.getHeight() * screenWidth;
            float rotate = texts.getDegree();
            String message = texts.getText();
            String font = texts.getFont();
            String color = texts.getColor();
            SingleTouchView.TouchViewStatus status = new SingleTouchView.TouchViewStatus(
                    startTime, rotate, 1.0f, translateX, translateY, width, height);
            LogUtils.d(""+translateX+texts.getCenterX());
            // A null typeface is passed, and refresh is false, so each text item is added as a new
            // view with the saved status.
            addNewEditTextImageResource(null, color, message, false, status);
        }

    }

    /**
     * 添加图片
     *
     * @param uri
     */
    public void addImage(Uri uri) {
        // A null uri is ignored without any feedback.
        if (uri == null)
            return;
        BitmapUtils.getBitmap(getActivity(), uri.toString(), new BitmapUtils.LoadImageCallback() {
            @Override
            public void callback(Bitmap loadedImage) {
                // The scale reduces the image to half the screen width: a 2160 px wide bitmap on a
                // 1080 px screen gives scale 4, producing 540 px. Height is divided by the same
                // factor, which keeps the aspect ratio.
                float scale = loadedImage.getWidth() / (float) DisplayUtil.getWidth(act) * 2;
                loadedImage = ImageUtils.zoomBitmap(loadedImage,false,(int) (loadedImage.getWidth() / scale), (int) (loadedImage.getHeight() / scale));
                addPhotoImageResource(loadedImage, uri.toString(), false, null);
            }
        });
    }


    /**
     * 添加图片到paint
     * @param bm
     * @param uri
     * @param absolutePath
     * @param status
     */
    @Override
    public void addPhotoImageResource(Bitmap bm, String uri, boolean absolutePath, SingleTouchView.TouchViewStatus status) {
        // The base class adds the view first; the listeners below are then attached to whatever
        // singleTouchView refers to after that call.
        super.addPhotoImageResource(bm, uri, absolutePath, status);
        // Only the third icon flag is set to true for photo items; text items added through the
        // override below skip this call.
        singleTouchView.hideIcon(false, false, true);
        initListener();
    }

    @Override
    public void addNewEditTextImageResource(Typeface typeface, String color, String content, boolean refresh, SingleTouchView.TouchViewStatus status) {
        super.addNewEditTextImageResource(typeface, color, content, refresh, status);
        initListener();
    }

    /**
     * 初始化对前端paint上控件的监听
     */
    private void initListener() {
        if (singleTouchView != null) {
            singleTouchView.setOnMoveListener(new OnMoveListener() {
                @Override
                public void onMove(long downTime, SingleTouchView.TouchViewStatus status) {
                    // Updates the current-item state for the moved view's id.
                    refreshCurrentStatus(downTime);
                }
            });

            singleTouchView.setOnContentClickListener(new OnContentClickListener() {
                @Override
                public void onContentClickNoBorder(long downTime) {
                    // Nothing happens, not even updating mCurrentId, unless the dialog has been
                    // created at least once.
                    if (dialogPlus != null) {
                        if (dialogPlus.isShowing()) {
                            dialogPlus.dismiss();
                        }
                        refreshCurrentStatus(downTime);
                        mCurrentId = downTime;

                    }
                }

                @Override
                public void onContentClick(int type, long downTime) {
                    // Type 0 is a text item, as in recursionView. The edit layout opens unless the
                    // dialog is already showing, and the tapped item becomes the current one.
                    if (type == 0) {
                        if (dialogPlus != null) {
                            if (!dialogPlus.isShowing()) {
                                showTextEditLayout();
                            }
                        } else {
                            showTextEditLayout();
                        }
                        mCurrentId = downTime;
                    }
                }

                @Override
                public void onContentClick(String content, String textColor, Typeface textFont) {
                    mContent = content;
                    mColor = textColor;
                    mTypeface = textFont;
                }

            });

            singleTouchView.setOnDeleteClickListener(new OnDeleteClickListener() {
                @Override
                public void onDelete(int type, long id) {
                    // Removal is keyed by the item's type and id.
                    removeSingleTouchView(type, id);
                }
            });

            singleTouchView.setOnEditClickListener(new OnEditClickListener() {
                @Override
                public void onEdit(long id, String content, String color, Typeface typeface, String name) {
                    handleEditClick(content, color, typeface);
                }
            });

        }
    }

    @Override
    protected void setColor(String color) {
        mColor = color;
        addNewEditTextImageResource(mTypeface, mColor, resourcesContainer.get(mCurrentId).getContent(), true, null);
    }

    @Override
    protected void setFont(Typeface typeface, String filePath) {
        // Same as setColor, but keeps the colour and swaps the typeface.
        mTypeface = typeface;
        addNewEditTextImageResource(mTypeface, mColor, resourcesContainer.get(mCurrentId).getContent(), true, null);
    }

    /**
     * 处理编辑界面转至编辑页面
     * @param content
     * @param color
     * @param typeface
     */
    private void handleEditClick(String content, String color, Typeface typeface) {
        // The typeface is sent as a font name string, since the bundle carries strings. An empty
        // or null content opens nothing.
        String font = FontHelper.getName(typeface);
        if (!TextUtils.isEmpty(content)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("draw_type", true);
            bundle.putString("textContent", content);
            bundle.putString("textColor", color);
            bundle.putString("textFont", font);
            openActivity(EditTextActivity.class, bundle);
        }
    }

    @Override
    protected void openEditTextActivity() {
        // Uses the state cached by the last onContentClick rather than per-call arguments; the
        // bundle keys match handleEditClick.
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
     * 生成json
     *
     * @param view
     */
    private void generateJson(View view) {
        // Fresh lists ensure that removed items do not survive from an earlier save or restore.
        imagesEntities = new ArrayList<>();
        textsEntities = new ArrayList<>();
        //截取json
        recursionView(view);
        // Runs after the tree walk and before the screenshot, so the captured image shows the
        // canvas in its post-hideBorders state.
        hideBorders();
        //生成截图
        Bitmap bitmap = ScreenShotUtils.getScreenshot(act);
        //压缩图片
        bitmap = CompressImage.compressImage(bitmap);
        pagesEntity.setImages(imagesEntities);
        pagesEntity.setTexts(textsEntities);
        pagesEntity.setScreenshot(Base64Util.bitmapToBase64(bitmap));
        //保存pagesEntity
        ((DrawActivity) act).getPagesEntities().set(pageIndex, pagesEntity);

    }


    /**
     * 遍历渲染容器，并生成json
     *
     * @param view
     */
    private void recursionView(View view) {
        // Depth-first walk: containers are recursed into, and only SingleTouchView leaves are
        // converted to entities.
        if (view instanceof ViewGroup) {
            ViewGroup childrens = (ViewGroup) view;
            int count = childrens.getChildCount();
            for (int i = 0; i < count; i++) {
                View sv = childrens.getChildAt(i);
                recursionView(sv);
            }

        } else if (view instanceof SingleTouchView) {
            SingleTouchView child = ((SingleTouchView) view);
            String uri = child.getUri();
            float width = child.getmBitmapWidth();
            float height = child.getmBitmapHeight();
            float translateX = child.getCenterPoint().x;
            float translateY = child.getCenterPoint().y;
            float rotate = child.getImageDegree();
            // Maps negative angles into range: -90 becomes 270, and 370 becomes 10 after the
            // modulo.
            if (rotate < 0) {
                rotate += 360;
            }
            rotate %= 360;
            float scale = child.getImageScale();
            String font = child.getFont();
            String color = child.getColor();
            String content = child.getContent();
            int type = child.getType();
            switch (type) {
                case 0:
                    TextsEntity textsEntity = new TextsEntity();
                    // Positions become fractions of the screen clamped at 1, so a centre at x 1200
                    // on a 1080 px screen is stored as 1. Negative values are not clamped.
                    translateX /= screenWidth;
                    translateX = translateX < 1 ? translateX : 1;
                    translateY /= screenHeight;
                    translateY = translateY < 1 ? translateY : 1;
                    width /= screenWidth;
                    // Both dimensions are divided by screenWidth, so the saved height is relative
                    // to screen width: 540 px on 1080 px is stored as 0.5.
                    height /= screenWidth;
                    textsEntity.setCenterX(translateX);
                    textsEntity.setCenterY(translateY);
                    textsEntity.setWidth(width);
                    textsEntity.setHeight(height);
                    textsEntity.setDegree(rotate);
                    textsEntity.setScale(scale);
                    textsEntity.setText(content);
                    // The font is always stored as the fixed string "unknown", so a restored text
                    // does not get its font back from this field.
                    textsEntity.setFont("unknown");//字体待使用fontName
                    textsEntity.setColor(color);
                    // Text boxes with empty content are dropped from the saved page.
                    if (!TextUtils.isEmpty(content)) {
                        textsEntities.add(textsEntity);
                    }
                    break;
                case 1:
                    ImagesEntity imagesEntity = new ImagesEntity();
                    translateX /= screenWidth;
                    translateX = translateX < 1 ? translateX : 1;
                    translateY /= screenHeight;
                    translateY = translateY < 1 ? translateY : 1;
                    width /= screenWidth;
                    height /= screenWidth;
                    imagesEntity.setCenterX(translateX);
                    imagesEntity.setCenterY(translateY);
                    imagesEntity.setWidth(width);
                    imagesEntity.setHeight(height);
                    imagesEntity.setDegree(rotate);
                    // The scale is not stored for images, only for texts.
                    imagesEntity.setTemplateImage(uri);
                    // An image item is saved only when its content is empty.
                    if (TextUtils.isEmpty(content)) {
                        imagesEntities.add(imagesEntity);
                    }
                    break;
            }

        }
    }

    /**
     * 保存当次页面
     */
    public void saveThisPage() {
        // Closes the template dialog before the screenshot in generateJson.
        if (dialogPlus != null) {
            if (dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            }
        }
        generateJson(container);
    }

    public void showAddModelLayout() {
        // The dialog is kept in dialogPlus so that the container touch listener and the
        // content-click handlers can close it.
        dialogPlus = DialogPlus.newDialog(getActivity())
                .setContentHolder(new GridHolder(7))
                .setPadding(0, 20, 0, 20)
                .setAdapter(new DrawCreateModelAdapter(getActivity(), true, models))
                .setCancelable(true)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(final DialogPlus dialog, Object item, View view, int position) {
                        // The position indexes straight into models, which is the same list the
                        // adapter shows.
                        addImage(models.get(position).getUrl());
                    }
                })
                .create();
        dialogPlus.show();
    }

    @Override
    protected int getLayoutId() {
        // The layout for this fragment's page canvas.
        return R.layout.fragment_draw_create;
    }
}
