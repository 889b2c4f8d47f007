/*
 * Lets the user pick one record tag for a class, add new tags and delete some of them, using the
 * /api/center-tag-galleryv2/ endpoint. bindFinish runs initView, which reads the class id from the
 * intent and wires up the list, and then getData, which loads the class's tags into mTagList; a
 * swipe refresh repeats that load. The same mTagList instance is handed to RecordTagAdapter, so
 * each network callback edits the list in place and then notifies the adapter. Tapping a row marks
 * it as the only selected tag, posts that tag as an event and closes the screen.
 */
package com.draralia.teacher.china.module.record;

import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.adapter.ItemTouchListener;
import com.draralia.teacher.china.module.record.adapter.RecordTagAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseTagActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.edt_add_tag)
    EditText edt_add_tag;
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    @BindView(R.id.ref_refresh)
    SwipeRefreshLayout ref_refresh;

    /**
     * Class id taken from the "klassId" intent extra, or -1 when the extra is absent; it is sent
     * as klass_id when tags are loaded and when one is added.
     */
    private int klassId;

    /**
     * Shared with mAdapter by reference, so every change here must be followed by the matching
     * notify call or the list shows stale rows.
     */
    private List<RecordTag> mTagList = new ArrayList<>();
    private RecordTagAdapter mAdapter;

    /**
     * Only the add-tag icon is handled; an empty input does nothing, otherwise the keyboard is
     * hidden before the add request starts.
     */
    @OnClick({R.id.iv_add_tag})
    void onClick(View v){
        switch (v.getId()){
            case R.id.iv_add_tag:
                if (!TextUtils.isEmpty(edt_add_tag.getText().toString())){
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    addTag();
                }
                break;
        }
    }

    /**
     * Row callbacks from RecordTagAdapter; the int positions they receive index into mTagList.
     */
    ItemTouchListener mItemTouchListener = new ItemTouchListener() {
        @Override
        public void onRightMenuClick(int str) {
            LogUtils.d("zkf onLeftMenuClick str:"+str);
        }

        @Override
        public void onItemClick(int str) {
            // Clears every selection first so that exactly one tag ends up selected, then hands
            // that tag to postEvent before the activity finishes.
            for (RecordTag tag : mTagList) {
                tag.setSelected(false);
            }
            mTagList.get(str).setSelected(true);

            mAdapter.notifyDataSetChanged();

            postEvent(mTagList.get(str));
            act.finish();
        }

        @Override
        public void onLeftMenuClick(int position, int str) {
            // only tags with a positive center value can be deleted
            if (mTagList.get(position).getCenter() > 0){
                deleteTag(mTagList.get(position).getId());
            }
        }
    };

    /**
     * Creates a tag for this class, named by the current input; the loading dialog covers the
     * request and is dismissed on completion or failure.
     */
    private void addTag(){
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("klass_id", klassId);
        bodyJson.addProperty("name", edt_add_tag.getText().toString());
        HttpManager.post("/api/center-tag-galleryv2/", bodyJson, this, new HttpManager.OnResponse<RecordTag>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String des, String detail) {
                super.onFailed(code, des, detail);
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(RecordTag result) {
                // The new tag is appended, so with three tags it lands at index 3 and only that
                // row is inserted; the input is cleared only for a non-null result, so the text
                // stays if parsing gives nothing.
                if (result!=null){
                    mTagList.add(result);
                    mAdapter.notifyItemInserted(mTagList.size()-1);
                    edt_add_tag.setText("");
                }
            }

            @Override
            public RecordTag analyseResult(String data) {
                return JsonUtils.fromJson(data, RecordTag.class);
            }
        });
    }

    /**
     * initView must run before getData, because it sets klassId, which the request sends, and
     * creates mAdapter, which the success callback notifies.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();

        initView();
        getData();
    }

    /**
     * Loads all tags for klassId; the refresh spinner is shown while the request runs and is
     * turned off on completion or failure.
     */
    private void getData(){

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("klass_id", String.valueOf(klassId));

        HttpManager.get("/api/center-tag-galleryv2/", params, this, new HttpManager.OnResponse<List<RecordTag>>(){
            @Override
            public void onStart() {
                super.onStart();
                ref_refresh.setRefreshing(true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                ref_refresh.setRefreshing(false);
            }

            @Override
            public void onFailed(int code, String des, String detail) {
                super.onFailed(code, des, detail);
                ref_refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<RecordTag> list) {
                // A null or empty reply keeps the current tags rather than clearing them; any
                // other reply replaces the list wholesale and redraws every row.
                if (list!=null && list.size()>0){
                    if (mTagList.size() > 0){
                        mTagList.clear();
                    }
                    mTagList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public List<RecordTag> analyseResult(String data) {
                // The reply is parsed as a JSON array; Arrays.asList gives a fixed-size list,
                // which is only copied into mTagList by addAll.
                return Arrays.asList(JsonUtils.fromJson(data, RecordTag[].class));
            }
        });
    }

    private void initView(){

        title_bar.setTitle(R.string.tab_moments);

        klassId = getIntent().getIntExtra("klassId", -1);

        ref_refresh.setColorSchemeColors(
                getResources().getColor(R.color.theme_color)
        );
        ref_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // The adapter is built over mTagList itself, so later load, add and delete calls change
        // the rows it shows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_tag.setLayoutManager(layoutManager);
        mAdapter = new RecordTagAdapter(mTagList, mItemTouchListener);
        rv_tag.setAdapter(mAdapter);
    }

    /**
     * Deletes the tag with tagId on the server and removes it locally only when the reply's status
     * is 1.
     */
    private void deleteTag(final int tagId){
        HttpManager.delete(new StringBuffer()
                .append("/api/center-tag-galleryv2/")
                .append(String.valueOf(tagId))
                .append("/")
                .toString(), this, new HttpManager.OnResponse<Integer>(){
            @Override
            public Integer analyseResult(String data) {
                // Returns the reply's integer status field, or null when there is none, which
                // onSuccess treats as no deletion.
                JsonElement jsonElement = new JsonParser().parse(data);
                JsonObject object = jsonElement.getAsJsonObject();
                if (object.has("status")){
                    return object.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer integer) {
                if (integer != null && integer == 1){
                    // The row is found again by id rather than by the tapped position, because the
                    // list may have been reloaded or changed while the request was out; a tag with
                    // id 7 now at index 2 is removed from index 2 and only that row is notified.
                    for (int i = 0; i < mTagList.size(); i++) {
                        if (mTagList.get(i).getId() == tagId) {
                            mTagList.remove(i);
                            mAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Layout resource for this screen, returned to BaseActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_tag;
    }
}
