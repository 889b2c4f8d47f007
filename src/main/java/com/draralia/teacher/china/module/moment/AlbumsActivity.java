/*
 * Shows albums in a two-column grid, fetched nine at a time from the album endpoint and appended
 * to mAlbums, a list the adapter shares. A pull, a finished delete or an OK result from a child
 * screen all go through refreshData. It bumps mQueryToken so replies to older requests are
 * dropped, then asks for the first page; the list is cleared only when that page comes back with a
 * good status. isQuerying keeps the pull handler and the scroll listener from starting overlapping
 * loads. The adapter posts MSG_SELECT messages to AlbumHandler, which keeps at most one album
 * selected, and the edit and delete clicks act on that album.
 */
package com.draralia.teacher.china.module.moment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Album;
import com.draralia.teacher.china.bean.Teacher;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.AlbumAdapter;
import com.draralia.teacher.china.util.AnimationUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PromptManager;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.SpacesItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AlbumsActivity extends BaseActivity {
	/**
	 * Request code for every child screen opened here; onActivityResult refreshes only for an OK
	 * result carrying it.
	 */
	public static final int REQUEST_ADD_OR_EDIT_ALBUM = 101;
	private static final int FIRST_PAGE_INDEX = 0;
	private static final int DEFAULT_PAGE_SIZE = 9;
	/**
	 * An album with this id opens PhotosOfPendingActivity instead of PhotoOfAlbumActivity.
	 */
	private static final int ALBUM_PENDING = -1;
	RecyclerView mAlbumRV;
	ImageButton imgBtnBack;
	CustomerTextView textTitle;
	TextView textRightAction;
	PtrFrameLayout mPullToRefreshFrame;
	/**
	 * Pixel size filled in by the view binding and handed to SpacesItemDecoration as the grid
	 * spacing.
	 */
	int itemWidth;
	private AlbumAdapter mAdapter;
	private ArrayList<Album> mAlbums = new ArrayList<>();
	private GridLayoutManager mLayoutManager;
	/**
	 * Set when the last item shows during a downward scroll, then used and cleared when scrolling
	 * goes idle.
	 */
	private boolean isScrollDown = false;
	/**
	 * True from the send of a request until the onCompleted of a request whose token still
	 * matches.
	 */
	private boolean isQuerying = false;
	private boolean isRefreshing = false;
	/**
	 * Index of the next page to ask for; it moves on only when a page returns albums.
	 */
	private int mCurrentPage = FIRST_PAGE_INDEX;
	/**
	 * Moved on by each refresh, so replies to requests sent before it are ignored.
	 */
	private int mQueryToken = 0;
	private DiilightDialog mDialog;

	@Override
	protected void bindFinish() {
		MobclickAgentHelper.pageAlbum();
		// Must run before the first load, because the response callbacks use mAdapter and
		// mPullToRefreshFrame.
		initWidgetProperty();
		getDataFromServer(true);
	}

	protected void initWidgetProperty() {
		imgBtnBack.setVisibility(View.VISIBLE);

		textRightAction.setVisibility(View.VISIBLE);
		textRightAction.setText(R.string.btn_create_album);

		textTitle.setText(R.string.title_album);

		RepeatAnimView repeatHead = (RepeatAnimView) ViewUtils.getRepeatHead(act);
		mPullToRefreshFrame.setHeaderView(repeatHead);
		mPullToRefreshFrame.addPtrUIHandler(repeatHead);
		mPullToRefreshFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// A pull made while a query is running is ended at once, not queued.
				if (!isQuerying) {
					if (Utils.isNetworkConnected()) {
						refreshData();
					} else {
						showToast(R.string.open_network);
						// Without refreshComplete the header would stay in its refreshing state,
						// since no request will end it.
						frame.refreshComplete();
					}
				} else {
					frame.refreshComplete();
				}
			}
		});

		mAlbumRV.setHasFixedSize(true);

		mLayoutManager = new GridLayoutManager(this, 2);
		mAlbumRV.setLayoutManager(mLayoutManager);
		mAlbumRV.addItemDecoration(new SpacesItemDecoration(itemWidth));

		// The adapter gets the same mAlbums list, so adding to it and then calling
		// notifyDataSetChanged is enough to update the grid.
		mAdapter = new AlbumAdapter(act, mAlbums, new AlbumsActivity.AlbumHandler(this));
		mAdapter.setOnItemClickListener(new MyItemClickListener() {
			@Override
			public void onItemClick(View item, int position) {
				if (mAlbums.get(position).getAlbumId() == ALBUM_PENDING) {
					openActivity(PhotosOfPendingActivity.class, null, true, REQUEST_ADD_OR_EDIT_ALBUM, false);
				} else {
					Bundle bundle = new Bundle();
					bundle.putLong("albumId", mAlbums.get(position).getAlbumId());
					bundle.putString("albumName", mAlbums.get(position).getAlbumName());
					openActivity(PhotoOfAlbumActivity.class, bundle, true, REQUEST_ADD_OR_EDIT_ALBUM, false);
				}
			}
		});
		mAlbumRV.setAdapter(mAdapter);
		mAlbumRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Loading waits for the idle state so that a fling sends one request, not one for
				// each scroll event.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollDown) {
					if (!isQuerying && Utils.isNetworkConnected()) {
						getDataFromServer(false);
					}
					// Cleared even when no load was started, so only another downward scroll to
					// the end can trigger one.
					isScrollDown = false;
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// last item reached while scrolling down: load the next page once scrolling stops
				int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
				int totalItemCount = mLayoutManager.getItemCount();
				// With 9 items, seeing position 8 while dy is positive sets the flag; a scroll
				// upward with dy below 0 never sets it.
				if (lastVisibleItem == totalItemCount - 1 && dy > 0) {
					isScrollDown = true;
				}
			}
		});

		mDialog = new DiilightDialog.Builder(this)
				.setMessage(R.string.dialog_delete_album)
				.setNegativeButton(R.string.btn_no, null)
				.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The selection is read when the user confirms; AlbumHandler allows only
						// one, so the first match is the selected album.
						Album selectedAlbum = null;
						for (Album album : mAlbums) {
							if (album.isSelected()) {
								selectedAlbum = album;
								break;
							}
						}
						if (selectedAlbum == null) {
							showToast(R.string.toast_select_album);
							return;
						}
						deleteAlbum(selectedAlbum.getAlbumId());
					}
				})
				.create();
	}

	/**
	 * Called through the view binding for the back, right-action, delete and edit views.
	 */
	void onClick(final View v) {
		switch (v.getId()) {
		case R.id.b_back:
			finish();
			break;
		case R.id.tv_right_func:
			openActivity(CreateOrEditAlbumActivity.class, null, true, REQUEST_ADD_OR_EDIT_ALBUM, false);
			break;
		case R.id.img_delete:
			mDialog.show();
			break;
		case R.id.ib_edit:
			Album selectedAlbum = null;
			for (Album album : mAlbums) {
				if (album.isSelected()) {
					selectedAlbum = album;
					break;
				}
			}
			if (selectedAlbum == null) {
				PromptManager.showToast(R.string.toast_select_album);
				return;
			}
			Bundle bundle = new Bundle();
			// The whole selected Album goes to the edit screen under "albumVo".
			bundle.putSerializable("albumVo", selectedAlbum);
			openActivity(CreateOrEditAlbumActivity.class, bundle, true, REQUEST_ADD_OR_EDIT_ALBUM, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Appends page mCurrentPage to mAlbums. During a refresh the first page is asked for, and paging
	 * and the list are reset once it arrives. When offline, the method returns before isQuerying is set.
	 */
	private void getDataFromServer(boolean showDialog) {
		if (!Utils.isNetworkConnected()) {
			showToast(R.string.open_network);
			return;
		}
		if (showDialog) {
			showLoadDialog();
		}

		isQuerying = true;
		// Both are captured at send time. Example: request A goes out with token 0, a refresh
		// makes the token 1 and sends B; A's onSuccess then returns early and its onCompleted
		// leaves the flags alone.
		final int token = mQueryToken;
		final boolean reload = isRefreshing;

		ArrayMap<String, String> params = new ArrayMap<>();
		// A reload always asks for page 0, whatever mCurrentPage holds.
		params.put("page", String.valueOf(reload ? FIRST_PAGE_INDEX : mCurrentPage));
		params.put("number", String.valueOf(DEFAULT_PAGE_SIZE));

		HttpManager.get(ConstantValues.API_HOST + "/api/gallery/album/", params, this, new HttpManager.OnResponse<NetworkBean.GetAlbumsRsp>() {
			@Override
			public void onCompleted() {
				super.onCompleted();
				if (token == mQueryToken) {
					// The token matches, so isRefreshing belongs to this request and the pull
					// header can be ended here.
					if (isRefreshing) {
						isRefreshing = false;
						mPullToRefreshFrame.refreshComplete();
						AnimationUtils.hideWithAnimation(findViewById(R.id.album_footer));
					}
					isQuerying = false;
				}
				// Runs for stale replies as well, so a load dialog cannot stay open after any
				// reply.
				cancelLoadDialog();
			}

			@Override
			public NetworkBean.GetAlbumsRsp analyseResult(String jsonStr) {
				LogUtils.d("album>>" + jsonStr);
				NetworkBean.GetAlbumsRsp jsonObject = JsonUtils.fromJson(jsonStr, NetworkBean.GetAlbumsRsp.class);
				// The parsed response is stored through daoManager before the screen sees it,
				// stale replies included.
				daoManager.saveOrUpdateAlbums(jsonObject);
				return jsonObject;
			}

			@Override
			public void onSuccess(NetworkBean.GetAlbumsRsp rsp) {
				if (token != mQueryToken) {
					return;
				}
				// After a failed status on a refresh, the old list and paging are kept;
				// handleAlbumRsp then returns at its status check.
				if (reload && rsp != null && rsp.status == 1) {
					// reset paging
					mCurrentPage = FIRST_PAGE_INDEX;
					mAlbums.clear();
				}
				handleAlbumRsp(rsp);
			}
		});
	}

	private void deleteAlbum(long albumId) {
		if (!Utils.isNetworkConnected()) {
			showToast(R.string.open_network);
			return;
		}
		showLoadDialog();

		// For albumId 42 the path is API_HOST + "/api/gallery/album/42/".
		HttpManager.delete(String.format(ConstantValues.API_HOST + "/api/gallery/album/%1$d/", albumId), this, new HttpManager.OnResponse<NetworkBean.DeleteAlbumRsp>() {
			@Override
			public NetworkBean.DeleteAlbumRsp analyseResult(String jsonStr) {
				return JsonUtils.fromJson(jsonStr, NetworkBean.DeleteAlbumRsp.class);
			}

			@Override
			public void onSuccess(NetworkBean.DeleteAlbumRsp entry) {
				if (entry.status == 1) {
					showToast(R.string.delete_album_success);
					// Refreshing drops the deleted album, and the refresh's onCompleted hides the
					// footer.
					refreshData();
				} else {
					showToast(R.string.delete_album_fail);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_OR_EDIT_ALBUM) {
			refreshData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleAlbumRsp(NetworkBean.GetAlbumsRsp rsp) {
		if (rsp == null) return;
		if (rsp.status != 1) return;

		// An empty page leaves mCurrentPage as it is. Example: the first page gives 9 albums and
		// the index becomes 1; if page 1 then comes back empty, the next load asks for page 1
		// again.
		if (rsp.albums.length != 0) {
			mCurrentPage++;
			for (NetworkBean.Album item : rsp.albums) {
				Album album = new Album();
				album.setAlbumId(item.id);
				album.setAlbumName(item.name);
				album.setCoverPhoto(item.cover_photo);
				album.setCoverPhotoThumb(item.cover_photo_thumb);
				album.setDate(item.date);
				album.setDescription(item.description);
				album.setOwnedByAvatar(item.owned_by_avatar);
				album.setOwnedByName(item.owned_by_name);
				album.setPhotoCount(item.photo_number);

				ArrayList<Teacher> teachers = new ArrayList<>();
				// Shared teachers are copied into Teacher objects with avatar, name and user id.
				for (NetworkBean.SharedTeacher teacher : item.shared_teachers) {
					Teacher t = new Teacher();
					t.setAvatar(teacher.avatar);
					t.setName(teacher.name);
					t.setUserId(teacher.id);
					teachers.add(t);
				}
				album.setSharedTeachers(teachers);

				album.setEditable(item.editable);
				mAlbums.add(album);
			}
		}
		// Called even when nothing was added, so a refresh that cleared the list and got an empty
		// first page shows an empty grid.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Also used after a delete and after child results, not only after a pull, so refreshComplete
	 * and hiding the footer run for those as well. The grid keeps the current albums until the
	 * first page arrives.
	 */
	private void refreshData() {
		isRefreshing = true;
		// paging is reset and the list cleared when the first page arrives
		mQueryToken++;

		// No load dialog here; during a pull the header already shows progress.
		getDataFromServer(false);
	}

	/**
	 * Returns the live list that the adapter and AlbumHandler work on, not a copy.
	 */
	public ArrayList<Album> getAlbums() {
		return mAlbums;
	}

	public void notifyAlbumDataChange() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The activity is held only through a WeakReference, so a queued message does not keep a
	 * finished screen in memory; messages that arrive after it is collected are dropped.
	 */
	static class AlbumHandler extends Handler {
		private WeakReference<AlbumsActivity> albumsActivityWeakReference;
		private AlbumsActivity albumsActivity;

		AlbumHandler(AlbumsActivity albumsActivity) {
			albumsActivityWeakReference = new WeakReference<>(albumsActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AlbumsActivity albumsActivity = albumsActivityWeakReference.get();
			if (albumsActivity == null) {
				return;
			}
			// msg.obj must be an Integer position within mAlbums.
			int position = (int) msg.obj;
			Album album = albumsActivity.getAlbums().get(position);
			int size = albumsActivity.getAlbums().size();
			switch (msg.what) {
			case AlbumAdapter.MSG_SELECT:
				// Example: album 2 is selected and album 5 is tapped, so 5 becomes selected, 2 is
				// cleared and the footer shows; tapping 5 again leaves no selection and hides the
				// footer.
				album.setSelected(!album.isSelected());
				if (album.isSelected()) {
					for (int i = 0; i < size; i++) {
						if (i != position) {
							albumsActivity.getAlbums().get(i).setSelected(false);
						}
					}
					AnimationUtils.showWithAnimation(albumsActivity.findViewById(R.id.album_footer));
				} else {
					AnimationUtils.hideWithAnimation(albumsActivity.findViewById(R.id.album_footer));
				}
				albumsActivity.notifyAlbumDataChange();
				break;
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_albums;
	}

}
