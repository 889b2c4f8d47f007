/*
 * Screen that creates a new album for a class, or edits or deletes an existing one, depending on
 * whether an "album" parcelable arrived in the intent extras. After binding, the title bar and
 * finish button are set up for the chosen mode. The tag list is then fetched and shown in a
 * four-column grid, where at most one tag is marked selected and kept in typeModel. The finish
 * button sends a POST to create or a PUT to edit, built from the trimmed name and the selected
 * tag; delete goes through a confirmation dialog and then a DELETE. Each successful request posts
 * one or more events and closes the activity.
 */
package com.draralia.teacher.china.module.newmoment;

import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.TypeModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newmoment.adapter.TypeSelectAdapter;
import com.draralia.teacher.china.module.newmoment.event.AlbumEvent;
import com.draralia.teacher.china.module.newmoment.event.DeleteAlbumEvent;
import com.draralia.teacher.china.module.newmoment.event.EditAlbumEvent;
import com.draralia.teacher.china.module.newmoment.event.SelectAlbumEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.GroupManagerDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class AddPhotoGalleryActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Album being edited; null means the screen is in create mode, and initTitle, getData and
     * onViewClicked all branch on that.
     */
    private AlbumModel albumModel;
    /**
     * Class the new album belongs to; createAlbum does nothing while it is null.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private TypeSelectAdapter typeSelectAdapter;
    /**
     * Tags backing the adapter, which holds this same list instance, so it is cleared and refilled
     * in place rather than replaced.
     */
    private ArrayList<TypeModel> dataList =new ArrayList<>();
    /**
     * Currently selected tag, set only by setPositionSelect; edit and create both return early
     * while it is null.
     */
    private TypeModel typeModel;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Both extras are read before initTitle and getData, which depend on whether albumModel is
        // null.
        mCurrentClass= getIntent().getExtras().getParcelable("class");
        albumModel= getIntent().getExtras().getParcelable("album");
        initTitle();
        // The adapter must exist before getData, whose callback calls setPositionSelect and
        // notifies the adapter.
        initRecycleView();
        getData();
    }

    private void initRecycleView(){
        typeSelectAdapter=new TypeSelectAdapter(R.layout.item_type_select,dataList,act);
        rvType.setLayoutManager(new GridLayoutManager(this,4));
        rvType.setNestedScrollingEnabled(false);
        rvType.setAdapter(typeSelectAdapter);
        typeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setPositionSelect(position);
            }
        });
    }

    private void getData(){
        // analyseResult parses the raw body, and onSuccess receives whatever it returns.
        HttpManager.get("/api/gallerycn/select/album_tag_list",act, new HttpManager.OnResponse<List<TypeModel>>() {
            @Override
            public List<TypeModel> analyseResult(String response) {
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                // A body without a "tags" key yields null, which onSuccess treats as an empty
                // list.
                if (jsonObject.has("tags")) {
                    TypeModel[] models = JsonUtils.fromJson(jsonObject.get("tags").getAsJsonArray(),TypeModel[].class);
                    return Arrays.asList(models);
                }
                return null;
            }

            @Override
            public void onSuccess(List<TypeModel> result) {
                dataList.clear();
                if (result != null) {
                    dataList.addAll(result);
                }
                // With no tags nothing gets selected, so typeModel stays null and the finish
                // button has no effect.
                if(dataList.size()>0) {
                    // Create mode preselects the first tag.
                    if(albumModel==null){
                        setPositionSelect(0);
                    }else {
                        // Edit mode selects the tag whose id and name both match the album's. The
                        // loop does not stop early, so if several match, the last one wins; if
                        // none match, nothing is selected.
                        for(int i=0;i<dataList.size();i++){
                            TypeModel typeModel=dataList.get(i);
                            if((albumModel.getTag_id()==typeModel.getId()) && (albumModel.getTag_name().equals(typeModel.getName()))){
                                setPositionSelect(i);
                            }
                        }
                    }
                }
                typeSelectAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Marks only the tag at position as selected with its image_url icon, gives every other tag
     * its grey_image_url icon, and records the tag in typeModel. For example, with four tags and
     * position 2, tags 0, 1 and 3 get grey_image_url and tag 2 gets image_url. position must be a
     * valid index into dataList.
     */
    private void setPositionSelect(int position){
        //设置相册标签时候选择标签不一样了，所以需要还原之前图标
        for(int i=0;i<dataList.size();i++){
            dataList.get(i).setSelect(false);
            dataList.get(i).setCurrentUrl(dataList.get(i).getGrey_image_url());
        }
        dataList.get(position).setCurrentUrl(dataList.get(position).getImage_url());
        dataList.get(position).setSelect(true);
        typeModel=dataList.get(position);
        typeSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Create mode shows only a cancel action. Edit mode also adds a delete action, prefills the
     * name and relabels the finish button as save.
     */
    private void initTitle(){
        if(albumModel==null){
            titleBar.setTitle(R.string.string_photo_title);
            titleBar.setLeftIconClick(null);
            titleBar.setLeftTextAction(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else {
            titleBar.setTitle(R.string.string_activity_photo_edit);
            titleBar.setLeftIconClick(null);
            titleBar.setLeftTextAction(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            titleBar.setRightText(R.string.string_album_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only from the dialog's positive button; the negative button is
                    // given no listener.
                    new GroupManagerDialog.Builder(act)
                            .setMessage(R.string.text_album_delete)
                            .setNegativeButton(R.string.txt_cancle,null)
                            .setPositiveButton(R.string.text_album_delete_sure,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAlbum();
                        }
                    }).create().show();

                }
            });
            etName.setText(albumModel.getName());
            tvFinish.setText(R.string.save);
        }
    }

    /**
     * Deletes the album named by its id in the path, posts a DeleteAlbumEvent and closes the
     * screen; the response body is ignored.
     */
    private void deleteAlbum(){
        showLoadDialog();
        HttpManager.delete(String.format("/api/gallerycn/subject/album/%1$d",albumModel.getId()), act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String response) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                Toast.makeText(act,"删除成功", Toast.LENGTH_LONG).show();
                DeleteAlbumEvent deleteAlbumEvent=new DeleteAlbumEvent();
                postEvent(deleteAlbumEvent);
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Cancels the loading dialog that deleteAlbum shows before the request.
                cancelLoadDialog();
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_photo_gallery;
    }

    /**
     * The finish button routes by mode: no album means create, otherwise edit.
     */
    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        if(albumModel==null){
            createAlbum();
        }else {
            editAlbum();
        }
    }

    /**
     * Returns silently unless a tag is selected and the trimmed name is non-empty. It then PUTs
     * the name and tag_id, and sends the album's existing description back unchanged.
     */
    private void editAlbum(){
        if(typeModel==null)return;
        if(etName.getText().toString().trim().equals("")){
            return;
        }
        String url = String.format("/api/gallerycn/subject/album/%1$d",albumModel.getId());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", etName.getText().toString().trim());
        jsonObject.addProperty("tag_id", typeModel.getId());
        jsonObject.addProperty("description", albumModel.getDescription());
        HttpManager.put(url, jsonObject, AddPhotoGalleryActivity.this, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String response) {
                // The response body is not read; reaching onSuccess is what matters.
                return 0;
            }

            @Override
            public void onFailed(int code, String message, String traceId) {
                super.onFailed(code, message, traceId);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            // Posts AlbumEvent first, then an EditAlbumEvent carrying the new name, tag id and tag
            // name.
            @Override
            public void onSuccess(Integer result) {
                Toast.makeText(act,"编辑成功", Toast.LENGTH_LONG).show();
                AlbumEvent albumEvent=new AlbumEvent();
                postEvent(albumEvent);
                EditAlbumEvent editAlbumEvent=new EditAlbumEvent();
                editAlbumEvent.setName(etName.getText().toString().trim());
                editAlbumEvent.setTagId(typeModel.getId());
                editAlbumEvent.setTagName(typeModel.getName());
                postEvent(editAlbumEvent);
                finish();
            }
        });
    }

    /**
     * Requires a class, a selected tag and a non-blank name; otherwise it returns without
     * feedback.
     */
    private void createAlbum(){
        if (mCurrentClass == null) {
            return;
        }
        if(typeModel==null)return;
        if(etName.getText().toString().trim().equals("")){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("class_id", mCurrentClass.getId());
        jsonObject.addProperty("name", etName.getText().toString().trim());
        jsonObject.addProperty("tag_id", typeModel.getId());
        if (mCurrentClass != null) {
            // klass_schedule is 1 when isInteret is true and 0 otherwise.
            if (mCurrentClass.isInteret()) {
                jsonObject.addProperty("klass_schedule", 1);
            } else {
                jsonObject.addProperty("klass_schedule", 0);
            }
        }
        HttpManager.post("/api/gallerycn/subject/album", jsonObject, AddPhotoGalleryActivity.this, new HttpManager.OnResponse<Integer>() {

            @Override
            public Integer analyseResult(String response) {
                // Yields the new album's id, or 0 when the response has no "id" key.
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObject.has("id")) {
                    return jsonObject.get("id").getAsInt();
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String message, String traceId) {
                super.onFailed(code, message, traceId);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(Integer result) {
                // Only a positive id counts as created; with 0 the screen stays open and no event
                // is posted.
                if (result > 0) {
                    Toast.makeText(act,"创建成功", Toast.LENGTH_LONG).show();
                    AlbumEvent albumEvent=new AlbumEvent();
                    postEvent(albumEvent);
                    SelectAlbumEvent selectAlbum=new SelectAlbumEvent();
                    // This local albumModel shadows the field and carries only the name and the
                    // new id inside the SelectAlbumEvent.
                    AlbumModel albumModel=new AlbumModel();
                    albumModel.setName(etName.getText().toString().trim());
                    albumModel.setId(result);
                    selectAlbum.setAlbumModel(albumModel);
                    postEvent(selectAlbum);
                    finish();
                }
            }

        });
    }
}
