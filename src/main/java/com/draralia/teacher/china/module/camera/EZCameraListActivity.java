/*
 * Lists the camera devices fetched from the server in a pull-to-refresh ListView and opens a
 * live-play screen for the tapped one. After views are bound, the first page is requested at once.
 * Pulling down reloads from page 1 and replaces the list, while loading more asks for the next
 * page and appends it. The fields page and next carry the paging state between requests: page is
 * the number sent, and next, read from each response, decides whether load-more stays enabled.
 * Each page is sorted by room name before it reaches the adapter.
 */
package com.draralia.teacher.china.module.camera;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DeviceInfoModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EZCameraListActivity extends BaseActivity {
    /**
     * Request code used when the play screen is started from onPlayClick.
     */
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 101;
    private static final String TAG = "EZCameraListActivity";
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.camera_listview)
    ListView mListView;
    @BindView(R.id.no_camera_tip_ly)
    LinearLayout mNoCameraTipLy;
    @BindView(R.id.get_camera_fail_tip_ly)
    LinearLayout mGetCameraFailTipLy;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private CameraListAdapter mAdapter;
    private String mSingleDeviceSerial = "";
    private String accessToken;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initData();
        initView();
    }

    /**
     * Page number sent with the next request; set back to 1 on pull-to-refresh, raised by one on
     * load-more, and lowered again if that load-more fails.
     */
    private int page = 1;
    /**
     * Link to the following page taken from the last parsed response; empty means there is no
     * further page, which keeps load-more off.
     */
    private String next = "";

    private void initView() {
        titleBar.setTitle(R.string.txt_menu_camera_live);
        mAdapter = new CameraListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new CameraListAdapter.OnClickListener() {
            @Override
            public void onPlayClick(BaseAdapter adapter, View view, int postion) {
                // postion indexes the adapter, so the item is the device shown in the tapped row.
                DeviceInfoModel.DeviceInformation cameraInfo = mAdapter.getItem(postion);
                Intent intent = new Intent(EZCameraListActivity.this, EZRealPlayNewActivity.class);
                // The device object travels under this extra key, so the play screen has to read
                // the same key.
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", cameraInfo);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always restarts from the first page so that the reload replaces the
                // list rather than extending it.
                page = 1;
                getCameraInfoList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Moves to the next page before the request is sent; onFailed undoes this, so a
                // page going from 2 to 3 falls back to 2 on failure.
                page++;
                getCameraInfoList(false);
            }
        });

        getCameraInfoList(true);
    }

    private void getCameraInfoList(boolean isFresh) {
        //获取设备列表
        getDeviceList(isFresh);
    }

    /**
     * 获取云端的摄像头列表
     */
    private void getDeviceList(boolean isRefresh) {
        final String url = ConstantValues.API_HOST + "/api/device_information/";
        // The opposite gesture is switched off until the request ends, so a refresh and a
        // load-more never run together and never change page at the same time; onSuccess and
        // onFailed switch it back on.
        if (isRefresh) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("page", String.valueOf(page));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<DeviceInfoModel.DeviceInformation>>() {

            @Override
            public List<DeviceInfoModel.DeviceInformation> analyseResult(String s) {
                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonObject object = parser.parse(s).getAsJsonObject();
                // A paged response carries the devices under results; a missing or JSON-null next
                // is stored as empty, so later checks see no further page.
                if (object.has("results")) {
                    next = object.has("next") && !object.get("next").isJsonNull() ? object.get("next").getAsString() : "";
                    DeviceInfoModel.DeviceInformation[] data = JsonUtils.fromJson(object.get("results").getAsJsonArray(), DeviceInfoModel.DeviceInformation[].class);
                    return Arrays.asList(data);
                } else if (object.has("next")) {
                    next = object.get("next").getAsString();
                    if (refreshLayout != null) {
                        if (StringUtil.isEmpty(next)) {
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            refreshLayout.setEnableLoadmore(true);
                        }
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(List<DeviceInfoModel.DeviceInformation> deviceResult) {
                // Callbacks can arrive after the screen has begun closing; returning early keeps
                // them from touching its views.
                if (isFinishing()) {
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    // Load-more is turned back on only when the response named a next page, so on
                    // the last page, where next is empty, it stays off.
                    if (StringUtil.isEmpty(next)) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                    if (deviceResult != null) {
                        // A refresh replaces the list, so old rows are dropped before the new page
                        // is added.
                        mAdapter.clearItem();
                        boolean bBelongCamera = true;
                        if (mAdapter.getCount() == 0) {
                            // An empty first page shows the no-camera tip; a page with at least
                            // one device hides it.
                            if (deviceResult.size() == 0) {
                                bBelongCamera = false;
                            }
                            mNoCameraTipLy.setVisibility(bBelongCamera ? View.GONE : View.VISIBLE);
                        }
                        addDeviceList(deviceResult);
                        mAdapter.notifyDataSetChanged();

                    }
                } else {
                    // Ending a load-more restores refresh, which getDeviceList switched off when
                    // the request started.
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                    if (deviceResult != null) {
                        addDeviceList(deviceResult);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int code, String error, String msg) {
                super.onFailed(code, error, msg);
                // Only a load-more advanced page, so only then is it stepped back, and the next
                // attempt asks for the same page again.
                if (!isRefresh) {
                    page--;
                }
                // Both indicators are stopped and refresh is re-enabled whichever gesture failed,
                // since either one may have been running.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                refreshLayout.setEnableRefresh(true);
                if (StringUtil.isEmpty(next)) {
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    refreshLayout.setEnableLoadmore(true);
                }
            }

        });
    }

    private void addDeviceList(List<DeviceInfoModel.DeviceInformation> deviceResult) {
        // Sorting is done per page, so each appended page is ordered within itself but not merged
        // with the rows already shown.
        Collections.sort(deviceResult, new SortByRoomName());
        final int deviceResultSize = deviceResult.size();
        for (int j = 0; j < deviceResultSize; j++) {
            DeviceInfoModel.DeviceInformation deviceInfo = deviceResult.get(j);
            mAdapter.addItem(deviceInfo);
        }
    }

    private void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ezcamera_list;
    }


    /**
     * Orders devices by room name with String.compareTo, which compares character codes and is
     * case-sensitive, so "B" comes before "a".
     */
    class SortByRoomName implements Comparator {
        public int compare(Object o1, Object o2) {
            DeviceInfoModel.DeviceInformation device1 = (DeviceInfoModel.DeviceInformation) o1;
            DeviceInfoModel.DeviceInformation device2 = (DeviceInfoModel.DeviceInformation) o2;
            return device1.getRoom_name().compareTo(device2.getRoom_name());
        }
    }

}
