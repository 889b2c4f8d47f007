/*
 * Shows the current class's albums as a paged two-column grid fetched from
 * /api/gallerycn/subject/album, with pull-to-refresh and load-more. newInstance returns one shared
 * instance held in a static field until onDestroy clears it. After binding, onBindFinish sets up
 * the list and starts a refresh. getData's callbacks stop the loading animation and either replace
 * mSubjectList (refresh) or append to it (load-more), where after a refresh index 0 is a blank
 * AlbumModel used as the add-album cell. The event subscriber methods reset page to 1 and reload.
 */
package com.draralia.teacher.china.module.newmoment.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RecordSwitchEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.newmoment.ActivitiesFragment;
import com.draralia.teacher.china.module.newmoment.AddPhotoGalleryActivity;
import com.draralia.teacher.china.module.newmoment.PhotoDetailListActivity;
import com.draralia.teacher.china.module.newmoment.adapter.ActivityPhotoAdapter;
import com.draralia.teacher.china.module.newmoment.event.AlbumEvent;
import com.draralia.teacher.china.module.newmoment.event.DeleteAlbumEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityPhotoFragment extends BaseFragment {
    /**
     * Shared instance for newInstance; onDestroy sets it to null so the next call builds a new
     * fragment.
     */
    private static ActivityPhotoFragment fragment;
    public static ActivityPhotoFragment newInstance() {
        if (fragment == null) {
            synchronized (ActivityPhotoFragment.class) {
                if (fragment == null) {
                    fragment = new ActivityPhotoFragment();
                }
            }
        }
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_record_list_new;
    }
    /**
     * Package-private so ActivityPhotoFragment_ViewBinding can assign them; they are null before
     * binding and after unbind.
     */
    RecyclerView rv_moment;
    TwinklingRefreshLayout refreshLayout;
    private ActivityPhotoAdapter themeAdapter;
    private GridLayoutManager manager;
    /**
     * Requested page, starting at 1; load-more increments it before the request, and getData
     * decrements it again when that request fails or no class is set.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Class whose albums are listed; while it is null, getData only stops the loading animation
     * and sends nothing.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Same list object the adapter renders, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<AlbumModel> mSubjectList = new ArrayList<>();
    /**
     * Set true when a reload starts and back to false in onCompleted and onFailed.
     */
    public boolean refreshSwitch = false;
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // initView must come first: getData uses mCurrentClass, refreshLayout, manager and
        // themeAdapter, which it sets up.
        initView();
        getData(true);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        mCurrentClass = ActivitiesFragment.mCurrentClass;
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshSwitch = true;
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getData(false);
            }
        });
        // Half the screen width per cell to match the two grid columns, e.g. a 1080 px wide screen
        // gives 540.
        int widthL = ViewUtils.getScreenWidth(act) / 2;
        themeAdapter = new ActivityPhotoAdapter(mSubjectList,widthL);
        rv_moment.setAdapter(themeAdapter);
        manager = new GridLayoutManager(act, 2, LinearLayoutManager.VERTICAL, false);
        rv_moment.setLayoutManager(manager);
        themeAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions -1 and 0 both open AddPhotoGalleryActivity with the class; any other
                // position indexes mSubjectList directly, because the blank entry at index 0 keeps
                // adapter positions and list indices aligned.
                if (position == -1) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("class", mCurrentClass);
                    openActivity(AddPhotoGalleryActivity.class,bundle);
                    return;
                }
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("class", mCurrentClass);
                    openActivity(AddPhotoGalleryActivity.class,bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("album",(Parcelable)mSubjectList.get(position));
                    bundle.putParcelable("class",mCurrentClass);
                    openActivity(PhotoDetailListActivity.class,bundle);
                }
            }
        });
    }
    public void getData(boolean refresh) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Without a class, the load-more branch undoes the page++ from onLoadMore so the next
        // attempt asks for the same page.
        if (mCurrentClass == null) {
            if (refresh) {
                refreshLayout.finishRefreshing();
            } else {
                page--;
                refreshLayout.finishLoadmore();
            }
            return;
        }
        // Example query: class_id=42, page=2, size=10, plus klass_schedule=1 when isInteret() is
        // true, otherwise 0.
        map.put("class_id", String.valueOf(mCurrentClass.getId()));
        map.put("page", "" + page);
        map.put("size", "" + size);
        if (mCurrentClass != null) {
            if (mCurrentClass.isInteret()) {
                map.put("klass_schedule", "1");
            } else {
                map.put("klass_schedule", "0");
            }
        }
        HttpManager.get("/api/gallerycn/subject/album", map, this, new HttpManager.OnResponse<List<AlbumModel>>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                //取消所有的等待状态视图
                refreshSwitch = false;
                if (!refreshSwitch) refreshSwitch = false;
                if (refresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailed(int status, String errCode, String errMsg) {
                super.onFailed(status, errCode, errMsg);
                refreshSwitch = false;
                if (!refreshSwitch) refreshSwitch = false;
                if (refresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    // A failed load-more rolls page back so the same page is requested again next
                    // time.
                    page--;
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public List<AlbumModel> analyseResult(String result) {
                // Parses the body as a JSON object; an albums array of two entries yields a
                // two-element list, and a body without an albums key yields null, which onSuccess
                // handles separately.
                JsonObject jbj = new JsonParser().parse(result).getAsJsonObject();
                if (jbj.has("albums")) {
                    return Arrays.asList(JsonUtils.fromJson(jbj.get("albums").getAsJsonArray(), AlbumModel[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<AlbumModel> data) {
                if (refresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
                // On null data a refresh leaves only the placeholder and load-more adds nothing.
                if (data == null) {
                    if (refresh) {
                        mSubjectList.clear();
                        mSubjectList.add(new AlbumModel());
                    }
                    // With only the blank entry left, one column lets the add cell span the full
                    // width; a load-more with null data leaves the list as it was.
                    manager.setSpanCount(mSubjectList.size() == 1 ? 1 : 2);
                    themeAdapter.setmStuList(mSubjectList);
                    themeAdapter.notifyDataSetChanged();
                    return;
                }
                // Refresh rebuilds the list as the blank add entry plus the new albums, while
                // load-more appends. Example: a refresh returning 3 albums gives 4 entries and two
                // columns; an empty albums array gives 1 entry and one column.
                if (refresh) {
                    if (mSubjectList.size() > 0) {
                        mSubjectList.clear();
                    }
                    //显示添加按钮
                    mSubjectList.add(new AlbumModel());
                    mSubjectList.addAll(data);
                } else {
                    mSubjectList.addAll(data);
                }
                if(mSubjectList.size()==1){
                    manager.setSpanCount(1);
                }else {
                    manager.setSpanCount(2);
                }
                themeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reloads from page 1 only when the event asks for a refresh and its refresh tag is 2; other
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitch(RecordSwitchEvent event) {
        //相册文件夹
        if (event.isRefresh() && event.getRefreshTag() == 2) {
            refreshSwitch = event.isRefresh();
            page = 1;
            getData(true);
        }

    }

    /**
     * A null class is ignored and the previous one kept; otherwise the new class is stored before
     * getData so the request uses its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class currentClass) {
        if (currentClass != null) {
            mCurrentClass = currentClass;
            refreshSwitch = true;
            page = 1;
            getData(true);
        }
    }
    @Override
    public void onDestroy() {
        // Clears the shared instance so newInstance does not hand out a destroyed fragment.
        fragment = null;
        super.onDestroy();
    }
    /**
     * Reloads page 1 when an AlbumEvent is posted, but only if a class is already set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AlbumEvent albumEvent) {
        if (mCurrentClass != null) {
            refreshSwitch = true;
            page = 1;
            getData(true);
        }

    }
    /**
     * Same reload for DeleteAlbumEvent, so the grid is fetched again after a delete event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DeleteAlbumEvent deleteAlbumEvent) {
        if (mCurrentClass != null) {
            refreshSwitch = true;
            page = 1;
            getData(true);
        }

    }
}
