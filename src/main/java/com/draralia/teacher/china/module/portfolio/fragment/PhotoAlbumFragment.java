/*
 * Shows a three-column grid of server photos that the user can add to the host
 * ChoosePhotoActivity's selection, with a popup album list to switch between the user's full photo
 * set and one album's search results. onBindFinish starts the all-photos and album-list requests
 * and then builds the grid. The popup is built only on the first tap on the album name. Both lists
 * page forward through scroll listeners that fetch more when the last fully visible row comes
 * within PRELOAD_SIZE of the end. The request callbacks share the photos list, the page counters,
 * mPosition with mKeyword, and mPhotoRequestId, so a popup choice resets the page and advances the
 * id before fetching.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.bean.PhotoAlbum;
import com.draralia.teacher.china.bean.SearchPhoto;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.adapter.PhotoAlbumAdapter;
import com.draralia.teacher.china.module.moment.adapter.PhotosOfAlbumOrSearchAdapter;
import com.draralia.teacher.china.module.portfolio.ChoosePhotoActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图库选择图片
 */
public class PhotoAlbumFragment extends BaseFragment {
    /**
     * Distance from the end of a list at which scrolling loads the next page; with 40 items
     * loaded, reaching position 37 triggers a fetch.
     */
    private static final int PRELOAD_SIZE = 3;
    /**
     * Album page size, sent as the "number" parameter; photo requests send no page size.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.recycler_view)
    GRecyclerView mPhotosRecyclerView;
    @BindView(R.id.tv_album_name)
    CustomerTextView albumNameTv;
    /**
     * Album list inside the popup; it stays null until initPopupWindow runs on the first tap.
     */
    GRecyclerView mAlbumsRecyclerView;
    PopupWindow popupWindow;
    private PhotosOfAlbumOrSearchAdapter mPhotosAdapter;
    private PhotoAlbumAdapter mAlbumsAdapter;
    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Backs the popup adapter: index 0 holds an all-photos entry built in the albums callback and
     * real albums follow, so popup position p maps straight to mAlbums.get(p).
     */
    private List<PhotoAlbum.AlbumsEntity> mAlbums = new ArrayList<>();
    /**
     * Current grid contents, shared by both photo fetches; a page-1 reply clears it and later
     * pages append to it.
     */
    private List<SearchPhoto> photos = new ArrayList<>();
    /**
     * Blocks overlapping album page requests; it is set before each request and cleared in
     * onCompleted whether the request succeeds or fails.
     */
    private boolean isAlbumQuerying;
    /**
     * Same guard for photo pages, but only the reply whose id matches the current choice clears
     * it, so a stale reply cannot reopen loading early.
     */
    private boolean isQuerying;
    /**
     * Album name used as the search keyword when paging; it is read only while mPosition is
     * non-zero.
     */
    private String mKeyword;
    /**
     * Next album page to request; it is zero-based, and only page 0 rebuilds the list with the
     * all-photos entry.
     */
    private int mAlbumCurrentPage = 0;
    /**
     * Next photo page to request; it is one-based and reset to 1 on each popup choice, so the next
     * reply replaces the grid.
     */
    private int mAllPhotoCurrentPage = 1;
    /**
     * Total photo count from the all-photos reply, shown on the all-photos entry.
     */
    private int allPhotoCount;
    /**
     * Popup position last chosen: 0 pages all photos, and any other value pages the album search
     * for mKeyword.
     */
    private int mPosition = 0;
    /**
     * Advances on each popup selection so that photo replies for an earlier selection are ignored.
     */
    private int mPhotoRequestId = 0;

    /**
     * Stores index under the "type" argument; this class does not read it back.
     */
    public static PhotoAlbumFragment newInstance(int index) {
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        Bundle args = new Bundle();
        args.putInt("type", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_album;
    }

    @Override
    protected void onBindFinish() {
        // Both requests start before the adapters are built. The albums response reads photos and
        // allPhotoCount; if it is handled first, the all-photos response fills that entry in later.
        getAllPhotos();
        getAlbums();
        initViews();
    }

    @OnClick(R.id.tv_album_name)
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_album_name:
                showAlbumsPopupWindow();
                break;
        }
    }


    /**
     * Builds the photo grid and its paging listener; the host activity must be a
     * ChoosePhotoActivity, or the cast in the click handler fails.
     */
    private void initViews() {
        mPhotosAdapter = new PhotosOfAlbumOrSearchAdapter(act);
        mGridLayoutManager = new GridLayoutManager(act, 3);
        mPhotosRecyclerView.setLayoutManager(mGridLayoutManager);
        mPhotosRecyclerView.setAdapter(mPhotosAdapter);
        mPhotosRecyclerView.addOnScrollListener(getAllPhotoOnBottomListener(mGridLayoutManager));
        mPhotosAdapter.setOnItemClickListener(new GRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes photos directly, which lines up because the adapter is only
                // ever given this same list.
                String image = photos.get(position).getImage();
                ((ChoosePhotoActivity) act).addImageToSelectedPhoto(new DrawPhoto(image));
            }
        });

    }


    /**
     * Inflates the album popup once and binds its list to mAlbums; the popup is focusable, and the
     * background drawable lets older PopupWindow versions dismiss it on an outside touch.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(act).inflate(R.layout.popup_select_album, null);
        mAlbumsRecyclerView = (GRecyclerView) view.findViewById(R.id.rv_albums);
        mAlbumsRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(act);
        mAlbumsRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAlbumsAdapter = new PhotoAlbumAdapter(act);
        mAlbumsAdapter.setList(mAlbums);
        mAlbumsAdapter.setOnItemClickListener(new GRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Resetting the page and advancing the id before fetching turns any reply still in
                // flight for the previous choice into a no-op, and makes the new page-1 reply
                // clear the grid.
                mAllPhotoCurrentPage = 1;
                mPhotoRequestId++;
                mPosition = position;
                // Position 0 is the all-photos entry; any other position searches by that album's
                // name, so tapping position 2 searches for mAlbums.get(2).getName().
                if (position == 0) {
                    albumNameTv.setText(R.string.all_photos);
                    getAllPhotos();

                } else {
                    PhotoAlbum.AlbumsEntity entity = mAlbums.get(position);
                    mKeyword = entity.getName();
                    albumNameTv.setText(entity.getName());
                    getPhotosOfAlbum(entity.getName());
                }
                popupWindow.dismiss();
            }
        });
        mAlbumsRecyclerView.setAdapter(mAlbumsAdapter);
        mAlbumsRecyclerView.addOnScrollListener(getAlbumOnBottomListener(mLinearLayoutManager));
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void showAlbumsPopupWindow() {
        if (popupWindow == null) {
            initPopupWindow();
        }
        popupWindow.showAsDropDown(albumNameTv);
    }

    /**
     * Requests one album page; the loading dialog stays up until onCompleted, which runs on
     * success or failure.
     */
    private void getAlbums() {
        showLoadDialog();
        isAlbumQuerying = true;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page",String.valueOf(mAlbumCurrentPage));
        params.put("number",String.valueOf(PAGE_SIZE));
        HttpManager.get(ConstantValues.API_HOST + "/api/gallery/album/", params,this, new HttpManager.OnResponse<PhotoAlbum>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                isAlbumQuerying = false;
                cancelLoadDialog();
            }

            @Override
            public PhotoAlbum analyseResult(String result) {
                return JsonUtils.fromJson(result, PhotoAlbum.class);
            }

            @Override
            public void onSuccess(PhotoAlbum photoAlbum) {
                // On the first page the list is rebuilt with the all-photos entry at index 0,
                // using whatever photos and count have arrived so far; isAdded keeps getString
                // from running on a detached fragment.
                if (mAlbumCurrentPage == 0 && isAdded()) {
                    mAlbums.clear();
                    // Cover of the "all photos" entry: first photo, else first album's cover
                    String image = null;
                    if (photos.size() != 0) {
                        image = photos.get(0).getSmallImage();
                    } else if (photoAlbum.getAlbums().size() != 0) {
                        image = photoAlbum.getAlbums().get(0).getCoverPhotoThumb();
                    }
                    mAlbums.add(new PhotoAlbum.AlbumsEntity(image, getString(R.string.all_photos), allPhotoCount));
                }
                // Albums with an id of zero or less are dropped before they are appended.
                Iterator<PhotoAlbum.AlbumsEntity> iterator = photoAlbum.getAlbums().iterator();
                while (iterator.hasNext()) {
                    PhotoAlbum.AlbumsEntity entity = iterator.next();
                    if (entity.getId() <= 0) {
                        iterator.remove();
                    }
                }
                mAlbums.addAll(photoAlbum.getAlbums());
                if (mAlbumsAdapter != null)
                    mAlbumsAdapter.setList(mAlbums);
                // The counter advances only on success, so a failed page is requested again on the
                // next scroll.
                mAlbumCurrentPage++;
            }

        });
    }

    /**
     * Fetches one page of search results for keyword at mAllPhotoCurrentPage; requestId captures
     * the popup choice in effect when the request starts.
     */
    private void getPhotosOfAlbum(String keyword) {
        isQuerying = true;
        final int requestId = mPhotoRequestId;
        ArrayMap<String, String> searchPhoto = new ArrayMap<>();
        searchPhoto.put("keyword", keyword);
        searchPhoto.put("page", "" + mAllPhotoCurrentPage);
        HttpManager.get(ConstantValues.API_HOST + "/api/gallery/search/", searchPhoto,this, new HttpManager.OnResponse<List<SearchPhoto>>() {
            @Override
            public List<SearchPhoto> analyseResult(String result) {
                return JsonUtils.fromJson(result, new TypeToken<ArrayList<SearchPhoto>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<SearchPhoto> searchPhotos) {
                // A reply for an earlier popup choice is ignored, leaving the grid and the page
                // counter untouched.
                if (requestId != mPhotoRequestId) return;
                // Page 1 replaces the grid; later pages append to it.
                if (mAllPhotoCurrentPage == 1) photos.clear();
                photos.addAll(searchPhotos);
                mPhotosAdapter.setList(photos);
                mAllPhotoCurrentPage++;


            }

            @Override
            public void onFailed(int code, String message, String url) {
                super.onFailed(code, message, url);
                LogUtils.d(message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (requestId == mPhotoRequestId) isQuerying = false;
            }
        });
    }

    /**
     * Fetches one page of the user's full photo set; the reply is an object whose "results" array
     * holds the photos and whose "count" holds the total.
     */
    private void getAllPhotos() {
        isQuerying = true;
        final int requestId = mPhotoRequestId;
        String url = ConstantValues.API_HOST + "/api/ngportfolio/userphotos/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(mAllPhotoCurrentPage));
        HttpManager.get(url, params,this, new HttpManager.OnResponse<List<SearchPhoto>>() {
            @Override
            public List<SearchPhoto> analyseResult(String result) {
                String re = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    re = jsonObject.getString("results");
                    // allPhotoCount is set during parsing, before onSuccess, so it updates even
                    // for a reply that onSuccess later drops as stale.
                    allPhotoCount = jsonObject.getInt("count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return JsonUtils.fromJson(re, new TypeToken<ArrayList<SearchPhoto>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<SearchPhoto> searchPhotos) {
                if (requestId != mPhotoRequestId) return;
                if (mAllPhotoCurrentPage == 1) photos.clear();
                photos.addAll(searchPhotos);
                mPhotosAdapter.setList(photos);
                // On page 1, if the list already starts with the all-photos entry, that entry is
                // replaced with the first photo as cover and the new total; if no photos came
                // back, the old cover is kept.
                if (mAllPhotoCurrentPage == 1 && isAdded() && !mAlbums.isEmpty()
                        && getString(R.string.all_photos).equals(mAlbums.get(0).getName())) {
                    String image = photos.isEmpty() ? mAlbums.get(0).getCoverPhotoThumb() : photos.get(0).getSmallImage();
                    mAlbums.set(0, new PhotoAlbum.AlbumsEntity(image, getString(R.string.all_photos), allPhotoCount));
                    if (mAlbumsAdapter != null)
                        mAlbumsAdapter.setList(mAlbums);
                }
                mAllPhotoCurrentPage++;
            }

            @Override
            public void onFailed(int code, String message, String url) {
                super.onFailed(code, message, url);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (requestId == mPhotoRequestId) isQuerying = false;
            }
        });
    }


    /**
     * Loads the next album page near the bottom; with 21 albums, a last fully visible row of 18 or
     * more (21 − 3) triggers it unless a request is running.
     */
    RecyclerView.OnScrollListener getAlbumOnBottomListener(final LinearLayoutManager layoutManager) {

        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = layoutManager.findLastCompletelyVisibleItemPosition() >= mAlbumsAdapter.getItemCount() - PRELOAD_SIZE;
                if (!isAlbumQuerying && isBottom) {
                    getAlbums();
                }
            }
        };
    }

    /**
     * Same bottom test for the photo grid; the next page comes from whichever source mPosition
     * selects.
     */
    RecyclerView.OnScrollListener getAllPhotoOnBottomListener(final GridLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = layoutManager.findLastCompletelyVisibleItemPosition() >= mPhotosAdapter.getItemCount() - PRELOAD_SIZE;
                if (!isQuerying && isBottom) {
                    if (mPosition == 0) {
                        getAllPhotos();

                    } else {
                        getPhotosOfAlbum(mKeyword);
                    }
                }
            }

        };

    }


}
