/*
 * Lets the user browse local JPEG and PNG images grouped by folder, preview one, and return its
 * path to the calling screen. bindFinish sets up a four-column grid, hooks item taps, then
 * getImages queries MediaStore on a ThreadPool worker. The worker fills mGruopMap (folder name to
 * images) and derives the group list and the flat list of every image. It then hands both to the
 * UI thread, which refills the adapter-backed list and sorts it by descending id. The group popup
 * switches the grid between one folder and all images, and a tapped image opens a preview popup
 * whose send action finishes with RESULT_OK and the extra "imagePath"; both popups are built on
 * first show.
 */
package com.draralia.teacher.china.module.moment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ImageGroup;
import com.draralia.teacher.china.bean.ImageInfo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.ImageGroupAdapter;
import com.draralia.teacher.china.module.moment.adapter.ImagesAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.SpacesItemDecoration;
import com.draralia.teacher.china.view.recyclerview.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：选择本地图片的界面
 */
public class ImagesActivity extends BaseActivity {
  /**
   * Compared in the query with MediaStore's SIZE column in bytes, so 10 * 1024 = 10240: a
   * 10239-byte image is left out and a 10240-byte one is kept.
   */
  private static final int IMAGE_MIN_SIZE = 10 * 1024;// 选择图片，定义允许选择图片的最小值为 10K
  /**
   * These three views and itemDecoration are assigned by ImagesActivity_ViewBinding, not in this
   * class.
   */
  TextView mServiceTitle;
  RecyclerView mImagesRV;
  Button mChangeGroupBtn;
  private PopupWindow mImageGroupPopWindow;
  /**
   * Keyed by the bare folder name, so two folders with the same name at different paths fall into
   * one group. It is filled by the worker thread in getImages and read on the UI thread when a
   * group is picked.
   */
  private ArrayMap<String, List<ImageInfo>> mGruopMap = new ArrayMap<>();// 图片分组——通过图片文件夹名去分组
  /**
   * Replaced wholesale after loading; index 0 is the synthetic all-images entry, and it is null
   * when no image matched the query.
   */
  private ArrayList<ImageGroup> mGroups = new ArrayList<>();
  /**
   * This same list instance backs mImageAdapter, so it is always cleared and refilled in place
   * rather than reassigned.
   */
  private ArrayList<ImageInfo> mImagePaths = new ArrayList<>();
  private ImagesAdapter mImageAdapter;
  private ImageGroupAdapter mGroupAdapter;
  private PopupWindow mSelectImagePopWindow;
  /**
   * Set when a grid item is tapped; the preview popup loads this file and the send action returns
   * it.
   */
  private String mImagePath;// 展示图片
  private ImageView mShowImageIV;
  int itemDecoration;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_images;
  }

  @Override
  protected void bindFinish() {
    // The adapter must exist before getImages starts, because the worker's result is pushed into
    // it.
    initWidgetProperty();
    initWidgetEvent();
    getImages();
  }

  protected void initWidgetProperty() {
    mServiceTitle.setVisibility(View.GONE);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
    mImagesRV.setLayoutManager(gridLayoutManager);
    // itemDecoration is the pixel gap read from R.dimen.dp1 by the binding class.
    mImagesRV.addItemDecoration(new SpacesItemDecoration(itemDecoration));
    mImageAdapter = new ImagesAdapter(this, mImagePaths);
    mImagesRV.setAdapter(mImageAdapter);
  }

  protected void initWidgetEvent() {
    mImagesRV.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        mImagePath = mImagePaths.get(position).getPath();
        ShowSelectImagePopupWindow();
      }
    }));
  }

  private void getImages() {
    // Without mounted external storage, nothing is queried and the grid stays empty.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      Toast.makeText(this, R.string.no_sd_card, Toast.LENGTH_SHORT).show();
      return;
    }
    ThreadPool.execute(new Runnable() {
      @Override public void run() {
        Uri imageUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        // Selects rows whose MIME type is image/jpeg or image/png and whose size is at least
        // IMAGE_MIN_SIZE, sorted by _ID ascending, so each folder's list is built oldest id first.
        Cursor cursor = mContentResolver.query(imageUri, null, "(" + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?) and " + MediaStore.Images.Media.SIZE + " >= " + IMAGE_MIN_SIZE, new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media._ID);
        if (cursor != null) {
          while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // The group key is the parent directory name, for example ".../DCIM/Camera/a.jpg"
            // gives "Camera".
            File parentFile = new File(path).getParentFile();
            String folderName = parentFile.getName();
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // 相册分组
            if (!mGruopMap.containsKey(folderName)) {
              ArrayList<ImageInfo> child = new ArrayList<>();
              child.add(new ImageInfo(path, id));
              mGruopMap.put(folderName, child);
            } else {
              List<ImageInfo> child = mGruopMap.get(folderName);
              child.add(new ImageInfo(path, id));
            }
          }
          cursor.close();
        }
        // Both lists are built on the worker, so the UI-thread runnable only swaps them in and
        // sorts.
        final ArrayList<ImageGroup> groups = subGroupOfImage(mGruopMap);
        final ArrayList<ImageInfo> allImages = getAllImage(mGruopMap);
        runOnUiThread(new Runnable() {
          @Override public void run() {
            mGroups = groups;
            mImagePaths.clear();
            mImagePaths.addAll(allImages);
            notifyDataChanged();
          }
        });
      }
    });
  }

  private ArrayList<ImageGroup> subGroupOfImage(ArrayMap<String, List<ImageInfo>> gruopMap) {
    // Returning null here is what leaves mGroups null when the query matched nothing.
    if (gruopMap.size() == 0) return null;
    ArrayList<ImageGroup> list = new ArrayList<>();
    Iterator<Map.Entry<String, List<ImageInfo>>> iterator = gruopMap.entrySet().iterator();
    // The all-images entry goes first; its cover is the first image of the first folder iterated,
    // and its count is the sum over all folders.
    ImageGroup allGroup = new ImageGroup();
    allGroup.setFolderName(getString(R.string.text_all_image));
    list.add(allGroup);
    int allImageCounts = 0;
    while (iterator.hasNext()) {
      Map.Entry<String, List<ImageInfo>> entry = iterator.next();
      ImageGroup group = new ImageGroup();
      String key = entry.getKey();
      List<ImageInfo> imageList = entry.getValue();
      group.setFolderName(key);
      group.setImageCounts(imageList.size());
      // Each map entry is created holding one image, so get(0) always has an element.
      group.setTopImagePath(imageList.get(0).getPath());
      if (allGroup.getTopImagePath() == null) allGroup.setTopImagePath(imageList.get(0).getPath());
      allImageCounts += imageList.size();
      list.add(group);
    }
    allGroup.setImageCounts(allImageCounts);
    return list;
  }

  /**
   * Concatenates the folder lists in map order; notifyDataChanged later re-sorts the result, so
   * that order is not what the user sees.
   */
  private ArrayList<ImageInfo> getAllImage(ArrayMap<String, List<ImageInfo>> gruopMap) {
    ArrayList<ImageInfo> allImage = new ArrayList<>();
    if (gruopMap.size() == 0) return allImage;
    for (Map.Entry<String, List<ImageInfo>> entry : gruopMap.entrySet()) {
      allImage.addAll(entry.getValue());
    }
    return allImage;
  }

  /**
   * Reached through the listeners that ImagesActivity_ViewBinding attaches to the back and
   * change-group buttons.
   */
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.b_back:
        finish();
        break;
      case R.id.b_change_group:
        ShowImageGroupPopupWindow();
        break;
    }
  }

  private void notifyDataChanged() {
    // 根据图片的id，倒序排列图片
    Collections.sort(mImagePaths, new Comparator<ImageInfo>() {
      @Override public int compare(ImageInfo lhs, ImageInfo rhs) {
        if (lhs.getId() == rhs.getId()) {
          return 0;
        } else {
          long i = lhs.getId() - rhs.getId();
          if (i > 0) {
            return -1;
          }
          return 1;
        }
      }
    });
    // The adapter is notified only after sorting, so the grid redraws once with the final order.
    mImageAdapter.notifyDataSetChanged();
  }

  private void initImageGroupPopupWindow() {
    View view = LayoutInflater.from(act).inflate(R.layout.popup_image_groups, null);
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_groups);
    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        dismissImageGroupPopupWindow();
        // The entry at index 0 carries the all-images label, which normally matches no folder key,
        // so get returns null and the full list is shown instead.
        List<ImageInfo> currentGroup = mGruopMap.get(mGroups.get(position).getFolderName());
        mImagePaths.clear();
        if (currentGroup == null) {
          mChangeGroupBtn.setText(R.string.text_all_image);
          mImagePaths.addAll(getAllImage(mGruopMap));
        } else {
          mChangeGroupBtn.setText(mGroups.get(position).getFolderName());
          mImagePaths.addAll(currentGroup);
        }
        notifyDataChanged();
      }
    }));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mGroupAdapter = new ImageGroupAdapter(this, mGroups);
    recyclerView.setAdapter(mGroupAdapter);
    // Full width, and as tall as the window's visible display frame.
    mImageGroupPopWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getWindowVisibleDisplayFrameHeight(act));
    mImageGroupPopWindow.setAnimationStyle(R.style.animationSlide);
    mImageGroupPopWindow.setOutsideTouchable(true);
    mImageGroupPopWindow.setFocusable(true);
    // A non-null background drawable, even one wrapping no bitmap, is what lets
    // setOutsideTouchable dismiss the popup on older platform versions.
    mImageGroupPopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
  }

  private void ShowImageGroupPopupWindow() {
    // Built on the first show, so its adapter wraps whatever mGroups holds at that moment.
    if (mImageGroupPopWindow == null) initImageGroupPopupWindow();
    mImageGroupPopWindow.showAtLocation(mChangeGroupBtn, Gravity.BOTTOM, 0, 0);
  }

  private void dismissImageGroupPopupWindow() {
    if (mImageGroupPopWindow != null && mImageGroupPopWindow.isShowing()) {
      mImageGroupPopWindow.dismiss();
    }
  }

  private void initSelectImagePopupWindow() {
    View view = LayoutInflater.from(act).inflate(R.layout.popup_select_image, null);
    mShowImageIV = (ImageView) view.findViewById(R.id.iv_show_photo);
    TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
    TextView sendTv = (TextView) view.findViewById(R.id.tv_send);
    cancelTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismissSelectImagePopupWindow();
      }
    });
    sendTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismissSelectImagePopupWindow();
        Intent intent = new Intent();
        // The caller reads the chosen file path from this extra key.
        intent.putExtra("imagePath", mImagePath);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
    mSelectImagePopWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getWindowVisibleDisplayFrameHeight(act));
    mSelectImagePopWindow.setAnimationStyle(R.style.animationZoom);
    mSelectImagePopWindow.setOutsideTouchable(true);
    mSelectImagePopWindow.setFocusable(true);
    mSelectImagePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
  }

  private void ShowSelectImagePopupWindow() {
    if (mSelectImagePopWindow == null) initSelectImagePopupWindow();
    // The init call above guarantees mShowImageIV exists before the image is loaded into it.
    BitmapUtils.loadFullyBitmap(this, new File(mImagePath), mShowImageIV, 0);
    // Anchored to the activity's root layout rather than to the tapped item.
    mSelectImagePopWindow.showAtLocation((View) findViewById(R.id.rl_image_activity_rooter), Gravity.BOTTOM, 0, 0);
  }

  private void dismissSelectImagePopupWindow() {
    if (mSelectImagePopWindow != null && mSelectImagePopWindow.isShowing()) {
      mSelectImagePopWindow.dismiss();
    }
  }
}
