/*
 * Lets the user search a gallery by keyword, shows the hits in a three-column grid and adds tapped
 * hits to the shared static list ChoosePhotoActivity.selectedPhotos. That list is read and changed
 * in place here and is shown in a horizontal strip inside a sliding panel. Searches start from the
 * keyboard's search action or a tap on the field's right-hand icon, and each result replaces the
 * grid contents. A removal arrives as a RemoveImageChooseEvent and is passed on as a
 * RemoveImageEvent carrying the photo id. The complete button posts RefreshImageEvent and closes
 * the screen.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.bean.SearchPhoto;
import com.draralia.teacher.china.event.portfolio.RefreshImageEvent;
import com.draralia.teacher.china.event.portfolio.RemoveImageChooseEvent;
import com.draralia.teacher.china.event.portfolio.RemoveImageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.PhotosOfAlbumOrSearchAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.SelectedPhotoAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：搜索图片
 */
public class SearchPhotoActivity extends BaseActivity {
    /**
     * These views are assigned by SearchPhotoActivity_ViewBinding and set back to null on unbind.
     * bindFinish dereferences every one of them, so binding must happen before it runs.
     */
    SlidingUpPanelLayout mSlidingUpPanelLayout;
    GRecyclerView mRecyclerView;
    EditText mSearchEt;
    RecyclerView mSelectedRecyclerView;
    TextView mTextView;

    /**
     * Holds the latest search hits. The grid is handed this same list, so a grid position is also
     * an index into it.
     */
    private List<SearchPhoto> photos;
    private PhotosOfAlbumOrSearchAdapter mAdapter;
    private SelectedPhotoAdapter mSelectedAdapter;

    /**
     * Bound to tv_complete through a debouncing listener. The selection already lives in the
     * static list, so only a refresh event is posted before finishing.
     */
    void click(View view) {
        if (view.getId() == R.id.tv_complete) {
            postEvent(new RefreshImageEvent());
            finish();
        }
    }

    @Override
    protected void bindFinish() {

        // Created before any listener is attached, so neither onSuccess nor the item click can see
        // a null list.
        photos = new ArrayList<>();

        // A transparent fade colour keeps the grid under an expanded panel from being dimmed.
        mSlidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));

        mAdapter = new PhotosOfAlbumOrSearchAdapter(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Each tap builds a new DrawPhoto from the hit's image. Repeats are filtered in
                // addImage by contains, so duplicate detection depends on DrawPhoto equality.
                String photo = photos.get(position).getImage();
                addImage(new DrawPhoto(photo));
            }
        });

        mSearchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a tap on the right-hand drawable starts the search
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. For example,
                    // with getRight() at 1000 and an icon 60 wide, an up event at raw X 940 or
                    // more counts as a tap on the icon.
                    if (event.getRawX() >= (mSearchEt.getRight() - mSearchEt.getCompoundDrawables()[2].getBounds().width())) {
                        search(mSearchEt.getText().toString());
                        KeyBoardUtils.closeKeyboard(act, mSearchEt);
                        // Returning true consumes the up event, so the field's default touch
                        // handling does not run for an icon tap.
                        return true;
                    }
                }
                return false;
            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Any other editor action returns false and
                // keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeyboard(act, mSearchEt);
                    search(mSearchEt.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // The strip adapter is built on the shared static list, so picks made earlier in
        // ChoosePhotoActivity show up here too.
        mSelectedAdapter = new SelectedPhotoAdapter(this, ChoosePhotoActivity.selectedPhotos);
        mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSelectedRecyclerView.setAdapter(mSelectedAdapter);

        // The initial state follows the selection size. With zero picks the label shows a prompt
        // and the panel is collapsed. With, say, 3 picks the label is max_count_msg formatted with
        // 3 and the panel is expanded.
        if (ChoosePhotoActivity.selectedPhotos.size() == 0) {
            mTextView.setText(getString(R.string.please_add_image));
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            mTextView.setText(String.format(getResources().getString(R.string.max_count_msg), ChoosePhotoActivity.selectedPhotos.size()));
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_photo;
    }

    public void addImage(DrawPhoto photo) {
        // The == check stops additions at PHOTO_LIMIT. Because this is the only add path shown and
        // it adds one at a time, the size cannot pass the limit here.
        if (ChoosePhotoActivity.selectedPhotos.size() == ChoosePhotoActivity.PHOTO_LIMIT) {
            return;
        }

        if (ChoosePhotoActivity.selectedPhotos.contains(photo)) {
            return;
        }

        // The panel is expanded so the new pick is visible, and the strip is scrolled to the last
        // index. A list add appends, so that index is the photo just added.
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        ChoosePhotoActivity.selectedPhotos.add(photo);
        mSelectedAdapter.updateItems(ChoosePhotoActivity.selectedPhotos);
        int size = ChoosePhotoActivity.selectedPhotos.size();
        mSelectedRecyclerView.smoothScrollToPosition(mSelectedAdapter.getItemCount() - 1);
        mTextView.setText(String.format(getResources().getString(R.string.max_count_msg), ChoosePhotoActivity.selectedPhotos.size()));
    }

    /**
     * EventBus delivers this on the main thread, so removeImage can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRemoveImageEvent(RemoveImageChooseEvent event) {
        removeImage(event.getDrawPhoto());
    }

    public void removeImage(DrawPhoto photo) {
        // The id is posted before the photo is removed from the shared list. Unlike the add path,
        // a non-empty list leaves the panel state as it is.
        postEvent(new RemoveImageEvent(photo.getId()));
        ChoosePhotoActivity.selectedPhotos.remove(photo);
        mSelectedAdapter.updateItems(ChoosePhotoActivity.selectedPhotos);
        if (ChoosePhotoActivity.selectedPhotos.size() == 0) {
            mTextView.setText(getString(R.string.please_add_image));
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            mTextView.setText(String.format(getResources().getString(R.string.max_count_msg), ChoosePhotoActivity.selectedPhotos.size()));
        }
    }

    private void search(String keyword) {
        // The keyword is sent unchanged as the "keyword" query parameter, even when it is empty.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);

        HttpManager.get(ConstantValues.API_HOST + "/api/gallery/search/", params, this, new HttpManager.OnResponse<List<SearchPhoto>>() {
            @Override
            public List<SearchPhoto> analyseResult(String result) {
                // The TypeToken keeps the generic element type, which Gson needs to build
                // SearchPhoto objects and not plain maps.
                List<SearchPhoto> list = JsonUtils.fromJson(result, new TypeToken<ArrayList<SearchPhoto>>() {
                }.getType());
                return list;
            }

            @Override
            public void onSuccess(List<SearchPhoto> searchPhotos) {
                // Each search replaces the previous results. An empty result empties the grid,
                // shows a toast and returns.
                photos.clear();
                photos.addAll(searchPhotos);
                if (photos.size() == 0) {
                    mAdapter.notifyDataSetChanged();
                    showToast(R.string.no_data);
                    return;
                }
              // The activity's own list is passed to the adapter, which keeps click positions
              // aligned with photos.
              mAdapter.setList(photos);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errno, String error, String result) {
                // The default failure handling is kept, and the error text is also written to the
                // debug log.
                super.onFailed(errno, error, result);
                LogUtils.d(error);
            }
        });
    }
}
