/*
 * Shows one album's photos in groups by date, loaded page by page from the gallery API and
 * filtered by which tab is chosen. bindFinish reads the album and class from the intent extras,
 * selects the "all" tab and loads page 1. Pull-to-refresh and tab clicks reload from page 1, and
 * load-more appends the next page. In batch mode, ticked photo ids collect in urlList, which the
 * delete and move requests send. After a delete or move succeeds, an AlbumEvent is posted and the
 * list reloads. EventBus events from other screens can rename the album, start a move or close
 * this screen.
 */
package com.draralia.teacher.china.module.newmoment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.PhotoListModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.newmoment.adapter.PhotoDetailListAdapter;
import com.draralia.teacher.china.module.newmoment.event.AlbumEvent;
import com.draralia.teacher.china.module.newmoment.event.DeleteAlbumEvent;
import com.draralia.teacher.china.module.newmoment.event.EditAlbumEvent;
import com.draralia.teacher.china.module.newmoment.event.SelectAlbumEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.GroupManagerDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class PhotoDetailListActivity extends BaseActivity {

    @BindView(R.id.tv_right_edit)
    TextView tvRightEdit;
    @BindView(R.id.tv_left_back)
    TextView tvLeftBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.linear_middle)
    LinearLayout linearMiddle;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_parent)
    TextView tvParent;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_option)
    TextView tvOption;
    @BindView(R.id.tv_remove)
    TextView tvRemove;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;

    /**
     * Class from the "class" extra, passed on unchanged to the upload, edit and album-picker
     * screens.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;

    /**
     * Album from the "album" extra; its id forms the list and delete URLs, and its is_self flag
     * decides whether the edit button shows.
     */
    private AlbumModel albumModel;
    /**
     * Date groups shown by the adapter, which holds this same list, so changes here take effect
     * after notifyDataSetChanged.
     */
    private ArrayList<PhotoListModel> photoData = new ArrayList<>();
    private PhotoDetailListAdapter photoDetailListAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Ids of ticked photos, stored as decimal strings; delete and move turn each back into an int
     * with Integer.parseInt.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; load-more raises it first and takes it back down if the
     * request fails.
     */
    private int page=1;
    private int page_size=20;
    /**
     * Filter sent as creator_type: 0 for the all tab, 2 for the parent tab, 1 for the teacher tab,
     * as set in setCurrentType.
     */
    private int creator_type=0;
    private boolean refreshSwitch;

    /**
     * True while batch mode is on; tv_option flips it and passes it to the adapter.
     */
    private boolean isEdit;

    @Override
    protected void bindFinish() {
        // Views must be bound before initView reads them, so the superclass step runs first.
        super.bindFinish();
        // getExtras() is not checked, so the screen must be started with a bundle; a missing
        // "album" only makes initView and getData return early.
        albumModel=(AlbumModel) getIntent().getExtras().getParcelable("album");
        mCurrentClass = (com.draralia.teacher.china.model.Class) getIntent().getExtras().getParcelable("class");
        initView();
        // Sets creator_type to 0 before the first request, so the first load is unfiltered.
        setCurrentType(R.id.tv_all);
        getData(true);

    }

    private void initView(){
        // With no album, the listeners and the adapter are never set up, and the rest of the
        // screen depends on them.
        if(albumModel==null){
            return;
        }
        // The edit button shows only when is_self is exactly 1.
        if(albumModel.getIs_self()==1){
            tvRightEdit.setVisibility(View.VISIBLE);
        }else{
            tvRightEdit.setVisibility(View.GONE);
        }

        textTitle.setText(albumModel.getName());

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                refreshSwitch = true;
                page = 1;
                rvPhotos.scrollToPosition(0);
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page goes up before the request; onFailed lowers it again, so the next
                // load-more asks for the same page.
                page++;
                getData(false);
            }
        });

        photoDetailListAdapter = new PhotoDetailListAdapter(R.layout.item_photo_activity_detail, photoData);
        mLayoutManager = new LinearLayoutManager(act);
        rvPhotos.setLayoutManager(mLayoutManager);
        rvPhotos.setHasFixedSize(true);
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setAdapter(photoDetailListAdapter);
        photoDetailListAdapter.setMyDownloadPicItemClickListener(new PhotoDetailListAdapter.MyDownloadPicItemClickListener() {
            // pos is the photo inside the group at groupposition. "add" ticks the photo's id; any
            // other type unticks it, and only if it is present.
            @Override
            public void onItemClick(View view, int pos,String type,int groupposition) {
                if (type.equals("add")){
                    urlList.add(photoData.get(groupposition).getPhotos().get(pos).getId()+"");
                }else{
                    if (urlList.contains(photoData.get(groupposition).getPhotos().get(pos).getId()+"")) {
                        urlList.remove(photoData.get(groupposition).getPhotos().get(pos).getId()+"");
                    }
                }

                // Ticking the same photo twice would add its id twice; the dedupe keeps one copy
                // so the request sends each id once.
                removeDuplicateWithOrder(urlList);
                // Turns the remove and delete buttons on or off to match the new selection size.
                setButton();
            }
        });

        photoDetailListAdapter.setPicItemClickListener(new PhotoDetailListAdapter.PicItemClickListener() {
            @Override
            public void onItemClick(View view, int position,int groupposition) {
                // The cast relies on getPhotos() returning an ArrayList, because
                // putParcelableArrayList needs that type.
                ArrayList<PhotoListModel.PhotosBean> photos= (ArrayList<PhotoListModel.PhotosBean>) photoData.get(groupposition).getPhotos();
                Bundle bundle=new Bundle();
                bundle.putInt("position",position);
                bundle.putParcelable("album",albumModel);
                bundle.putParcelableArrayList("photos",photos);
                bundle.getBoolean("hide_text",false);
                openActivity(AlbumPhotoPreviewActivity.class,bundle);
            }
        });
    }

    private void setButton(){
        // The buttons are enabled only while at least one id is selected. Text is white when
        // enabled and grey (color_999999) when disabled.
        if (urlList.size()>0){
            tvRemove.setEnabled(true);
            tvRemove.setTextColor(getResources().getColor(R.color.white));
            tvDelete.setEnabled(true);
            tvDelete.setTextColor(getResources().getColor(R.color.white));
        }else{
            tvRemove.setEnabled(false);
            tvRemove.setTextColor(getResources().getColor(R.color.color_999999));
            tvDelete.setEnabled(false);
            tvDelete.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 获取照片列表
     */
    private void getData(final boolean isRefresh) {
        // Without an album id there is no URL to build, so nothing loads and the refresh layout is
        // left as it is.
        if (albumModel == null) return;

        // While one request runs, the other gesture is turned off so a refresh and a load-more
        // never overlap. onCompleted, onFailed and onSuccess turn it back on.
        if (isRefresh) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableRefresh(false);
        }

        // The album id fills the %1$d slot; for example, album 42 gives
        // /api/gallerycn/subject/photo/42/detail.
        String url = String.format("/api/gallerycn/subject/photo/%1$d/detail", albumModel.getId());

        JsonObject obj = new JsonObject();
        obj.addProperty("page", page);
        obj.addProperty("need_year",true);
        obj.addProperty("page_size", page_size);
        obj.addProperty("creator_type", creator_type);
        HttpManager.post(url, obj, act, new HttpManager.OnResponse<List<PhotoListModel>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public List<PhotoListModel> analyseResult(String json) {
                // A response without day_list gives null. onSuccess treats null as "nothing to
                // change" and leaves the list as it was.
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();

                if (object.has("day_list")) {

                    // Each day_list element becomes one PhotoListModel, which is one date and its
                    // photos.
                    return Arrays.asList(JsonUtils.fromJson(object.get("day_list").getAsJsonArray(), PhotoListModel[].class));
                }

                return null;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onFailed(int code, String msg, String originJson) {
                super.onFailed(code, msg, originJson);
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    // Only a failed load-more undoes its page increment; a failed refresh leaves
                    // page at 1.
                    page--;
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(List<PhotoListModel> models) {
                cancelLoadDialog();
                // A null result only ends the spinner and turns the other gesture back on, and
                // keeps the current data.
                if (models == null) {
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.finishLoadmore();
                        refreshLayout.setEnableRefresh(true);
                    }
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                    // An empty first page clears the adapter and shows the empty layout, whose
                    // upload button opens the same upload screen as iv_upload.
                    if (models.size() <= 0) {
                        View view = LayoutInflater.from(act).inflate(R.layout.empty_photo, null, false);
                        view.findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isFromAlbum", true);
                                bundle.putParcelable("class", mCurrentClass);
                                bundle.putParcelable("album", albumModel);
                                openActivity(MediaToUploadActivity.class, bundle);
                            }
                        });
                        photoDetailListAdapter.clear();
                        photoDetailListAdapter.setEmptyView(view);
                    } else {
                        // A non-empty refresh replaces every group, so pages loaded earlier are
                        // dropped.
                        photoData.clear();
                        photoData.addAll(models);
                        photoDetailListAdapter.notifyDataSetChanged();
                    }
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                    // Pages are cut by count, not by date, so one date can span two pages. If the
                    // last shown group and the first new group share date D, the new group's
                    // photos join the shown D group and only the later groups are appended. This
                    // keeps a single header for D.
                    if (photoData.size() > 0 && models.size() > 0) {
                        if (photoData.get(photoData.size() - 1).getDate().equals(models.get(0).getDate())) {
                            photoData.get(photoData.size() - 1).getPhotos().addAll(models.get(0).getPhotos());
                            // The copy is made because Arrays.asList in analyseResult returns a
                            // fixed-size list that throws on remove.
                            List<PhotoListModel> modelList = new ArrayList<>(models);
                            modelList.remove(0);
                            if (modelList.size() > 0) photoData.addAll(modelList);
                        } else {
                            photoData.addAll(models);
                        }
                    } else {
                        photoData.addAll(models);
                    }

                    photoDetailListAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    //去重
    private void removeDuplicateWithOrder(List list) {
        // Keeps the first copy of each element in order. For example, [5, 7, 5, 9] becomes [5, 7,
        // 9]. The list is changed in place, so callers keep the same reference.
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        // Clearing and refilling, instead of assigning a new list, keeps urlList as the same
        // object that the other methods use.
        list.clear();
        list.addAll(newList);
    }

    @OnClick({R.id.tv_all, R.id.tv_parent, R.id.tv_teacher, R.id.tv_option, R.id.tv_left_back,R.id.tv_remove,R.id.tv_delete,
    R.id.iv_upload,R.id.tv_right_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right_edit:
                Bundle bundleAdd = new Bundle();
                bundleAdd.putParcelable("class", mCurrentClass);
                bundleAdd.putParcelable("album", albumModel);
                openActivity(AddPhotoGalleryActivity.class, bundleAdd);
                break;
            case R.id.iv_upload:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromAlbum", true);
                bundle.putParcelable("class", mCurrentClass);
                bundle.putParcelable("album", albumModel);
                openActivity(MediaToUploadActivity.class, bundle);
                break;
            case R.id.tv_left_back:
                finish();
                break;
            case R.id.tv_all:
                setCurrentType(R.id.tv_all);
                // dealData runs after setCurrentType, so the reload sends the new creator_type and
                // starts from page 1 with an empty selection.
                dealData();
                break;
            case R.id.tv_parent:
                setCurrentType(R.id.tv_parent);
                dealData();
                break;
            case R.id.tv_teacher:
                setCurrentType(R.id.tv_teacher);
                dealData();
                break;
            case R.id.tv_option:
                // Leaving batch mode hides the action bar and resets the adapter's edit flag;
                // urlList is not cleared here.
                if (isEdit){
                    tvOption.setText(R.string.string_batch_option);
                    isEdit = false;
                    photoDetailListAdapter.setEdit(isEdit);
                    llBtn.setVisibility(View.GONE);
                }else{
                    tvOption.setText(R.string.string_batch_option_cancel);
                    isEdit = true;
                    photoDetailListAdapter.setEdit(isEdit);
                    llBtn.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_remove:
                // Only the class is passed on; the chosen target album comes back through
                // SelectAlbumEvent, which calls movePhoto.
                Bundle bundleRemove = new Bundle();
                bundleRemove.putParcelable("class", mCurrentClass);
                openActivity(SelectAlbumActivity.class, bundleRemove);
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        new GroupManagerDialog.Builder(act)
                .setMessage(R.string.string_photo_delete)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.confirm_dialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete runs only from the confirm button; cancel has no listener and
                        // only closes the dialog.
                        deleteAlbumPhoto();
                    }
                })
                .create().show();
    }

    private void deleteAlbumPhoto() {
        if (albumModel == null) return;

        // The URL uses the current album's id, and the body lists the selected photo ids.
        String url = String.format("/api/gallerycn/subject/photo/%1$d/delete_photo", albumModel.getId());

        JsonObject obj = new JsonObject();
        JsonArray array=new JsonArray();

        // Every entry must be a whole-number string, or parseInt throws before the request goes
        // out. An empty selection sends an empty array.
        for (String s : urlList) {
            array.add(Integer.parseInt(s));
        }
        obj.add("photos_id", array);
        HttpManager.post(url, obj, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public Object analyseResult(String json) {
                // The response body is not used; only success or failure matters.
                return null;
            }

            @Override
            public void onFailed(int code, String msg, String originJson) {
                super.onFailed(code, msg, originJson);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(Object o) {
                cancelLoadDialog();
                // The AlbumEvent goes out first, then dealData clears the selection and reloads
                // page 1 so the deleted photos disappear.
                postEvent(new AlbumEvent());
                dealData();
            }
        });


    }

    private void setCurrentType(int current) {
        switch (current) {
            case R.id.tv_all:
                tvAll.setTextColor(getResources().getColor(R.color.color_select));
                tvParent.setTextColor(getResources().getColor(R.color.color_999999));
                tvTeacher.setTextColor(getResources().getColor(R.color.color_999999));
                // This value is what getData sends as creator_type; the tab's text color only
                // shows the current choice.
                creator_type=0;
                break;
            case R.id.tv_parent:
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                tvParent.setTextColor(getResources().getColor(R.color.color_select));
                tvTeacher.setTextColor(getResources().getColor(R.color.color_999999));
                creator_type=2;
                break;
            case R.id.tv_teacher:
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                tvParent.setTextColor(getResources().getColor(R.color.color_999999));
                tvTeacher.setTextColor(getResources().getColor(R.color.color_select));
                creator_type=1;
                break;
        }
    }

    /**
     * Runs on the main thread because movePhoto's success path updates views through dealData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SelectAlbumEvent event) {
        movePhoto(event.getAlbumModel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EditAlbumEvent event) {
        // Updates the title and the stored album at once, so later screens opened with albumModel
        // get the new name and tag.
        textTitle.setText(event.getName());
        albumModel.setName(event.getName());
        albumModel.setTag_id(event.getTagId());
        albumModel.setTag_name(event.getTagName());
    }
    /**
     * The parameter hides the field of the same name, so the move URL uses the id of the album
     * from the event, not the album shown here.
     */
    private void movePhoto(AlbumModel albumModel) {
        if (albumModel == null) return;

        String url = String.format("/api/gallerycn/subject/photo/%1$d/move_photo", albumModel.getId());

        JsonObject obj = new JsonObject();
        JsonArray array=new JsonArray();

        // Sends the same selected ids as delete, with the same parseInt rule.
        for (String s : urlList) {
            array.add(Integer.parseInt(s));
        }
        obj.add("photos_id", array);
        // This request has no onStart or onFailed overrides here, so no loading dialog is shown
        // and a failure leaves the selection as it is.
        HttpManager.post(url, obj, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                // After a move, other screens are told through AlbumEvent, and this list reloads
                // from page 1 with the selection cleared.
                postEvent(new AlbumEvent());
                dealData();
            }
        });

    }

    private void dealData(){
        // Loaded ids may change after a reload, so the old selection is dropped and the buttons
        // are disabled before the new request.
        urlList.clear();
        setButton();
        refreshSwitch = true;
        page = 1;
        getData(true);
        // Scrolls to the top right after the request starts, so the refreshed first page is shown
        // from its start.
        rvPhotos.scrollToPosition(0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DeleteAlbumEvent event) {
        // The album shown here has been deleted elsewhere, so the screen closes.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_detail_list;
    }
}
