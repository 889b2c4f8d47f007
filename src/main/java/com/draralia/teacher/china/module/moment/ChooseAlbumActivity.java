/*
 * Lets the user tick albums in a three-column grid and returns the list. The starting state comes
 * either from an AlbumCheck list passed in the intent or from the first 100 albums fetched from
 * the album endpoint. onResume fetches until GlobalParams.isAlbumFromNet is set by a successful
 * fetch; after that it reuses the passed-in list when that list is non-empty, and fetches again
 * when it is not. Fetched albums named Unsorted or with id 0, -1 or -2 are left out. The send
 * button returns all of mDataList, ticked and unticked entries alike, with RESULT_OK.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AlbumCheck;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.ChooseAlbumAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAlbumActivity extends BaseActivity {

	/**
	 * Fetched albums with exactly this name are skipped.
	 */
	public static final String TYPE_ALBUM_UNSORTED = "Unsorted";

	ImageButton mDoneIb;
	TextView mServiceTitle;
	RecyclerView mRecyclerView;

	int itemDecoration;
	private List<AlbumCheck> list;
	private RecyclerView.LayoutManager mLayoutManager;
	private ChooseAlbumAdapter mAdapter;
	private ArrayList<AlbumCheck> mDataList = new ArrayList<>();

	/**
	 * Only one page of this size is requested, so albums beyond the first 100 are not listed.
	 */
	private int pageSize = 100;

	@Override
	protected void bindFinish() {
		mDataList.clear();
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.getSerializable("AlbumCheck") != null) {
				// The extra is cast without a check, so it must hold a List of AlbumCheck.
				list = (List<AlbumCheck>) b.getSerializable("AlbumCheck");
			}
		}
		// No data is loaded here; onResume runs after this and starts the first load.
		initWidgetProperty();
	}

	void onClick(View v) {
		switch (v.getId()) {
		case R.id.b_back:
			finish();
			break;
		case R.id.ib_right_func:
			setResult();
			break;
		}
	}

	protected void initWidgetProperty() {
		mDoneIb.setVisibility(View.VISIBLE);
		mDoneIb.setImageResource(R.drawable.nav_send);
		mServiceTitle.setText(R.string.choose_album);

		mLayoutManager = new GridLayoutManager(act, 3);
		mRecyclerView.setLayoutManager(mLayoutManager);

		mRecyclerView.setHasFixedSize(true);
		mAdapter = new ChooseAlbumAdapter(mDataList);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addOnItemTouchListener(new RecyclerOnItemTouchListener(mRecyclerView, new RecyclerOnItemTouchListener.OnTouchListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Tapping toggles the check in place and redraws only that cell.
				mDataList.get(position).setChecked(!mDataList.get(position).isChecked());
				mAdapter.notifyItemChanged(position);
			}
		}));
	}

	private void setResult() {
		Bundle b = new Bundle();
		Intent mIntent = new Intent();
		// The list goes back under the same "AlbumCheck" key that bindFinish reads.
		b.putSerializable("AlbumCheck", mDataList);
		mIntent.putExtras(b);
		setResult(RESULT_OK, mIntent);
		finish();
	}

	private void initModifyData() {
		// The passed-in entries are used as they are, with their own checked flags and no
		// filtering.
		if (list != null && list.size() > 0) {
			mDataList.clear();
			for (AlbumCheck a : list) {
				mDataList.add(a);
			}
			mAdapter.notifyDataSetChanged();
		} else {
			// 获取相册列表
			initData(false);
		}
	}

	private void initData(boolean showDialog) {
		if (!Utils.isNetworkConnected()) {
			showToast(R.string.open_network);
			return;
		}
		if (showDialog) {
			showLoadDialog();
		}

		ArrayMap params = new ArrayMap<String, String>();
		params.put("page", String.valueOf(0));
		params.put("number", String.valueOf(pageSize));

		HttpManager.get(ConstantValues.API_HOST + "/api/gallery/album/", params, this, new HttpManager.OnResponse<NetworkBean.GetAlbumsRsp>() {
			@Override
			public void onCompleted() {
				super.onCompleted();
				cancelLoadDialog();
			}

			@Override
			public NetworkBean.GetAlbumsRsp analyseResult(String jsonStr) {
				LogUtils.d(jsonStr);
				NetworkBean.GetAlbumsRsp jsonObject = JsonUtils.fromJson(jsonStr, NetworkBean.GetAlbumsRsp.class);
				daoManager.saveOrUpdateAlbums(jsonObject);
				return jsonObject;
			}

			@Override
			public void onSuccess(NetworkBean.GetAlbumsRsp rsp) {
				mDataList.clear();
				for (NetworkBean.Album item : rsp.albums) {
					if (TYPE_ALBUM_UNSORTED.equals(item.name)) {
						continue;
					}
					// For each fetched album, the passed-in list is searched by id. Example: with
					// list ids {3, 7}, fetched album 7 is added ticked and album 9 unticked.
					if (list != null && list.size() > 0) {
						boolean flag = false;
						for (AlbumCheck ac : list) {
							if (ac.id == item.id) {
								flag = true;
								addAlbum(item, true);
								break;
							}
						}
						// albums not in the passed-in selection are added unchecked
						if (!flag) {
							addAlbum(item, false);
						}
					} else {
						// With no passed-in list, only the album matching PubParam.mAlbum's id
						// starts ticked.
						if (PubParam.mAlbum != null && PubParam.mAlbum.getAlbumId() == item.id) {
							addAlbum(item, true);
						} else {
							addAlbum(item, false);
						}
					}
				}
				mAdapter.notifyDataSetChanged();
				// The flag is global, so any later onResume of this screen skips the fetch
				// whenever a passed-in list is present.
				GlobalParams.isAlbumFromNet = true;
			}
		});
	}

	private void addAlbum(NetworkBean.Album item, boolean checked) {
		AlbumCheck ac = new AlbumCheck();
		ac.id = item.id;
		ac.name = item.name;
		ac.cover_photo_thumb = item.cover_photo_thumb;
		ac.setChecked(checked);
		// These three ids are never shown, even when the album is in the passed-in selection.
		if (item.id != 0 && item.id != -1 && item.id != -2) {
			mDataList.add(ac);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!GlobalParams.isAlbumFromNet) {
			initData(false);
		} else {
			initModifyData();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_album;
	}
}
