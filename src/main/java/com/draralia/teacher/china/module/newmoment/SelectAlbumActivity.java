/*
 * Loads up to 100 albums of one class in a single request and shows them in a vertical list.
 * Tapping a row posts a SelectAlbumEvent for the album at that position and finishes, handing the
 * choice to whoever listens for the event. The fetch runs from bindFinish. Each response replaces
 * the contents of the albums list, which the adapter shares, and a loading dialog is shown when
 * the request starts.
 */
package com.draralia.teacher.china.module.newmoment;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newmoment.adapter.SelectAlbumAdapter;
import com.draralia.teacher.china.module.newmoment.event.SelectAlbumEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the albums of the class given as extra "class"; tapping one posts a SelectAlbumEvent with
 * it and closes.
 */
public class SelectAlbumActivity extends BaseActivity {

    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * This is the same list instance given to the adapter, so the view updates by clearing and
     * refilling it and then calling notifyDataSetChanged.
     */
    private final List<AlbumModel> albums = new ArrayList<>();
    private SelectAlbumAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_album;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        mCurrentClass = getIntent().getParcelableExtra("class");
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.string_album_new);
        RecyclerView rvAlbum = (RecyclerView) findViewById(R.id.rv_album);
        rvAlbum.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectAlbumAdapter(R.layout.item_select_album, albums);
        rvAlbum.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SelectAlbumEvent event = new SelectAlbumEvent();
                event.setAlbumModel(albums.get(position));
                postEvent(event);
                finish();
            }
        });
        getData();
    }

    private void getData() {
        // Without the "class" extra no request is made and the list stays empty.
        if (mCurrentClass == null) {
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("class_id", String.valueOf(mCurrentClass.getId()));
        params.put("page", "1");
        // Only the first page of 100 is requested, so albums beyond that are not listed.
        params.put("size", "100");
        params.put("klass_schedule", mCurrentClass.isInteret() ? "1" : "0");
        HttpManager.get("/api/gallerycn/subject/album", params, this, new HttpManager.OnResponse<List<AlbumModel>>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public List<AlbumModel> analyseResult(String result) {
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                // A body without an albums key yields null, which onSuccess treats as an empty
                // list.
                if (object.has("albums")) {
                    return Arrays.asList(JsonUtils.fromJson(object.get("albums").getAsJsonArray(), AlbumModel[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<AlbumModel> result) {
                // Clearing before adding makes each response replace the list rather than extend
                // it.
                albums.clear();
                if (result != null) {
                    albums.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message, String url) {
                super.onFailed(code, message, url);
                showToast(message);
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }
}
