/*
 * Places photos and text as SingleTouchView items on the base fragment's container and keeps a
 * model for each item. Each added item gets its listeners from initListener and a
 * SingleTouchViewModel in views keyed by mCurrentId. Photos also get a DrawPhoto entry in
 * selectedImages, which addImage checks to reject repeated paths. Clicking a photo's content loads
 * its bitmap into mCurrentBitmap and builds a filter strip; picking a filter renders it on a pool
 * thread into a file named by the item id and posts a ChangeImageEvent. The forceAddImage flag
 * lets that rewritten file pass the duplicate check once.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.bean.portfolio.SingleDrawModel;
import com.draralia.teacher.china.event.portfolio.ChangeImageEvent;
import com.draralia.teacher.china.module.portfolio.ChoosePhotoActivity;
import com.draralia.teacher.china.module.portfolio.EditTextFreeActivity;
import com.draralia.teacher.china.module.portfolio.adapter.FilterAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.FilterAdapter2;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.DisplayUtil;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.view.gpuimage.EffectService;
import com.draralia.teacher.china.view.gpuimage.FilterEffect;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.draralia.teacher.china.view.singletouchview.OnContentClickListener;
import com.draralia.teacher.china.view.singletouchview.OnDeleteClickListener;
import com.draralia.teacher.china.view.singletouchview.OnEditClickListener;
import com.draralia.teacher.china.view.singletouchview.OnMoveListener;
import com.draralia.teacher.china.view.singletouchview.SingleTouchView;

import it.sephiroth.android.library.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class DrawFreeFragment extends DrawBaseFragment {
    /**
     * Photos on the canvas: filled in addPhotoImageResource, pruned for type 1 in
     * removeSingleTouchView and searched by addImage to skip repeats; it is null until
     * onBindFinish runs.
     */
    private ArrayList<DrawPhoto> selectedImages;
    /**
     * Bitmap of the photo last opened through a content click, possibly halved; it feeds the
     * filter previews and sets the capture size in savePicture.
     */
    private Bitmap mCurrentBitmap;
    /**
     * One-shot override of the duplicate check in addImage: set to true from the pool thread after
     * a filtered file is saved, and reset to false by the next addImage that gets past the null
     * check.
     */
    private boolean forceAddImage;
    private GRecyclerView filterRecyclerView;

    /**
     * The type travels in the fragment arguments Bundle under the key "type", which Android keeps
     * when it recreates the fragment.
     */
    public static DrawFreeFragment newInstance(int type) {
        DrawFreeFragment fragment = new DrawFreeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_free;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Created here rather than at declaration, so addImage and the other users of the list
        // depend on onBindFinish having run first.
        selectedImages = new ArrayList<>();

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBorders();
            }
        });
    }

    /**
     * 初始化滤镜栏
     */
    private void initFilterToolBar() {
        // The previews are built from mCurrentBitmap, so this must run after that bitmap is set,
        // as the load callback in handleContentClick does.
        List<FilterEffect> list = EffectService.getInst(act).getLocalFilters();
        final FilterAdapter adapter = new FilterAdapter(act, list, mCurrentBitmap);
        hListView.setAdapter(adapter);
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the filter that is already selected does nothing, so the same result is
                // not rendered and saved again.
                if (adapter.getSelectFilter() != position) {
                    adapter.setSelectFilter(position);
                    savePicture(adapter.getGpuImageView(position));
                }
            }
        });
    }

    /**
     * Same filter flow as initFilterToolBar, but on a horizontal RecyclerView with FilterAdapter2,
     * which gets its list through setList after it is attached.
     */
    private void initFilterToolBar2() {
        List<FilterEffect> list = EffectService.getInst(act).getLocalFilters();
        final FilterAdapter2 adapter = new FilterAdapter2(act, mCurrentBitmap);
        LinearLayoutManager manager = new LinearLayoutManager(act);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecyclerView.setLayoutManager(manager);
        filterRecyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemClickListener(new GRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (adapter.getSelectFilter() != position) {
                    adapter.setSelectFilter(position);
                    savePicture(adapter.getGpuImageView(position));
                }
            }
        });
    }

    /**
     * Runs on a pool thread and captures the filtered image at the size mCurrentBitmap has when
     * called. The file is saved at quality 20 under the id of the selected
     * view, so each new filter overwrites the same file.
     */
    private void savePicture(final GPUImageView mGPUImageView) {
        // Copying mCurrentId and mCurrentBitmap into finals before the task starts means a
        // selection change during the background work does not change the file name or the capture
        // size.
        final long id = mCurrentId;
        final Bitmap source = mCurrentBitmap;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The output size comes from the source bitmap, not the preview view: a
                    // 2000x1500 source gives a 2000x1500 capture.
                    Bitmap captured = mGPUImageView.capture(source.getWidth(), source.getHeight());
                    boolean saved = ImageUtils.saveBitmap(captured , 20 , ConstantValues.GPU_IMAGE_PATH , id + ".jpg");
                    String uri = ConstantValues.GPU_IMAGE_PATH +  id + ".jpg";

                    if (saved) {
                        // The flag is set before the event is posted, so an addImage call for this
                        // same file path is not rejected as a duplicate.
                        forceAddImage = true;
                        postEvent(new ChangeImageEvent(id, Uri.parse(uri)));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Status 0 only makes the item current; any other status also loads the item's image from
     * resourcesContainer and rebuilds the filter strip for it.
     */
    private void handleContentClick(int status, long id) {
        showImageEditLayout();
        if (status == 0) {
            mCurrentId = id;
        } else {
            mCurrentId = id;
            String uri = resourcesContainer.get(mCurrentId).getUri();
            BitmapUtils.getBitmap(act, uri, new BitmapUtils.LoadImageCallback() {
                @Override
                public void callback(Bitmap bitmap) {
                    Bitmap tempBitmap = bitmap;
                    // 图片过大时缩小一半
                    if (bitmap.getHeight() > DisplayUtil.getHeight(act) * 3 || bitmap.getWidth() > DisplayUtil.getWidth(act) * 3) {
                        tempBitmap = ImageUtils.zoomBitmap(bitmap , false, bitmap.getWidth()/2, bitmap.getHeight()/2);
                    }
                    mCurrentBitmap = tempBitmap;
                    // The strip is rebuilt only once the bitmap has arrived, so its previews and
                    // later captures use the new image.
                    initFilterToolBar();
                }
            });
        }
    }

    private void handleEditClick(long id, String textContent, String textColor, Typeface typeface, String path) {
        // A non-null path marks a photo item, so ChoosePhotoActivity opens with from_page 1 and
        // the item id; otherwise the item is text, and a text item with empty content does
        // nothing.
        if (path != null) {
            Intent intent = new Intent(act, ChoosePhotoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from_page", 1);
            bundle.putLong("imageId", id);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(textContent)) {
                Intent intent = new Intent(act, EditTextFreeActivity.class);
                intent.putExtra("textContent", textContent);
                intent.putExtra("textColor", textColor);
                startActivity(intent);
            }
        }
    }

    public void addImage(Uri path, boolean showBorder, SingleTouchView.TouchViewStatus touchViewStatus) {
        if (null == path) {
            return;
        }
        // A path already on the canvas is ignored unless savePicture has set forceAddImage.
        if (selectedImages.contains(new DrawPhoto(path)) && !forceAddImage) {
            return;
        }

        // Cleared before decoding, so one override lets exactly one image through.
        forceAddImage = false;
        Bitmap bit = ImageUtils.decodeSampledBitmapFromFile(act , path.toString());
        addPhotoImageResource(bit, path.toString(), showBorder, touchViewStatus);
    }

    @Override
    public void addPhotoImageResource(Bitmap bit, String path, boolean showBorder, SingleTouchView.TouchViewStatus touchViewStatus) {
        // After super returns, listeners go onto singleTouchView, and the photo entry, the model
        // and the id-list entry are all keyed by mCurrentId as it stands then.
        super.addPhotoImageResource(bit, path, showBorder, touchViewStatus);
        initListener();
        selectedImages.add(new DrawPhoto(path, false, mCurrentId));

        SingleDrawModel.SingleTouchViewModel model = new SingleDrawModel.SingleTouchViewModel();
        model.setId(mCurrentId);
        model.setUrl(path);
        // The model starts with the view's current status; later moves update it through the
        // OnMoveListener set in initListener.
        model.setStatus(singleTouchView.getTouchViewStatus());
        viewIds.add(mCurrentId);
        views.put(mCurrentId, model);
    }

    @Override
    public void addNewEditTextImageResource(Typeface typeface, String color, String content, boolean showBorder, SingleTouchView.TouchViewStatus touchViewStatus) {
        super.addNewEditTextImageResource(null, color, content, showBorder, touchViewStatus);
        initListener();

        // Text items get a model holding color and content but no selectedImages entry, so the
        // duplicate check in addImage never sees them.
        SingleDrawModel.SingleTouchViewModel model = new SingleDrawModel.SingleTouchViewModel();
        model.setId(mCurrentId);
        model.setTextColor(color);
        model.setTextContent(content);
        model.setStatus(singleTouchView.getTouchViewStatus());
        views.put(mCurrentId, model);
        viewIds.add(mCurrentId);
    }

    private void initListener() {
        // When singleTouchView is null, no listeners are attached.
        if (null != singleTouchView) {
            singleTouchView.setOnMoveListener(new OnMoveListener() {
                @Override
                public void onMove(long id, SingleTouchView.TouchViewStatus status) {
                    // Keeps the stored model's status in step with the view after each move,
                    // looking it up by id in views.
                    SingleDrawModel.SingleTouchViewModel model = views.get(id);
                    model.setStatus(status);
                    refreshCurrentStatus(id);
                }
            });

            singleTouchView.setOnContentClickListener(new OnContentClickListener() {
                @Override
                public void onContentClickNoBorder(long id) {
                    refreshCurrentStatus(id);
                }

                @Override
                public void onContentClick(String content, String color, Typeface typeface) {

                }

                @Override
                public void onContentClick(int status, long id) {
                    handleContentClick(status, id);
                }
            });

            singleTouchView.setOnEditClickListener(new OnEditClickListener() {
                @Override
                public void onEdit(long id, String textContent, String color, Typeface textStyle, String path) {
                    handleEditClick(id, textContent, color, textStyle, path);
                }
            });

            singleTouchView.setOnDeleteClickListener(new OnDeleteClickListener() {
                @Override
                public void onDelete(int type, long id) {
                    // Deletion goes through removeSingleTouchView, so both the base-class state
                    // and this class's lists are updated.
                    removeSingleTouchView(type, id);
                }
            });
        }
    }

    @Override
    public void removeSingleTouchView(int type, long id) {
        super.removeSingleTouchView(type, id);
        // Only type 1 items have a selectedImages entry, found through the resource URI stored in
        // resourcesContainer under the id.
        if (type == 1) {
            selectedImages.remove(new DrawPhoto(resourcesContainer.get(Long.valueOf(id)).getUri()));
        }
        // Any exception while dropping the id from viewIds and views is printed and swallowed, so
        // the base-class removal above still stands.
        try {
            viewIds.remove(Long.valueOf(id));
            views.remove(Long.valueOf(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later adds and removals.
     */
    public ArrayList<DrawPhoto> getSelectedImages() {
        return selectedImages;
    }

    /**
     * Only writes modelJson to the debug log through LogUtils.
     */
    public void saveCurrentDrawFragmentModel(String modelJson, int drawFragmentIndex) {
        LogUtils.d("cache.put();" + modelJson);
    }
}
