/*
 * Creates a new album or edits an existing one, with a name, a description and the teachers it is
 * shared with. An "albumVo" extra puts the screen in edit mode and prefills it. Tapping a teacher
 * toggles its chosen flag. The share-with row opens ChooseTeacherActivity with the current list,
 * and the returned list replaces it. Save posts to createalbum or updatealbum according to whether
 * mAlbum is null. The reply is stored locally while it is parsed, and then either the upload
 * screen opens (create) or the screen finishes (update).
 */
package com.draralia.teacher.china.module.moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Album;
import com.draralia.teacher.china.bean.Teacher;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.bean.AlbumBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.ShareWithListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.recyclerview.RecyclerItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class CreateOrEditAlbumActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to pick up the chooser's result.
     */
    private static final int REQUEST_SELECT_TEACHERS = 101;

    @BindView(R.id.rv_teachers)
    RecyclerView mTeacherRV;

    @BindView(R.id.et_album_name)
    EditText mNameET;
    @BindView(R.id.et_album_description)
    EditText mDescET;

    @BindView(R.id.b_back)
    ImageButton imgBtnBack;

    @BindView(R.id.t_service)
    TextView mServiceTitle;
    @BindView(R.id.tv_right_func)
    TextView textRightAction;

    private ShareWithListAdapter mAdapter;
    /**
     * Shared with mAdapter and sent to ChooseTeacherActivity; its contents are replaced in place,
     * so the adapter keeps the same list.
     */
    private ArrayList<Teacher> mTeacherList = new ArrayList<>();

    /** 对应的album对象，若当前在编辑相册属性时存在 */
    private Album mAlbum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_or_edit_album;
    }

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageAlbumCreate();

        // analyseIntent must run first, because initWidgetProperty calls initData, which reads
        // mAlbum.
        analyseIntent();
        initWidgetProperty();

        initWidgetEvent();
    }

    protected void analyseIntent() {
        Bundle intentData = getIntent().getExtras();
        // If there are no extras or no such key, mAlbum stays null and the screen works in create
        // mode.
        if (intentData != null && intentData.containsKey("albumVo")) {
            mAlbum = (Album) intentData.getSerializable("albumVo");
        }
    }

    protected void initWidgetProperty() {
        imgBtnBack.setVisibility(View.VISIBLE);
        mServiceTitle.setVisibility(View.GONE);

        textRightAction.setVisibility(View.VISIBLE);
        textRightAction.setText(R.string.btn_save);

        mTeacherRV.setHasFixedSize(true);
        mAdapter = new ShareWithListAdapter(act, mTeacherList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        mTeacherRV.setLayoutManager(layoutManager);
        mTeacherRV.setAdapter(mAdapter);

        // Called after the adapter is set so that the prefilled list is shown.
        initData();
    }

    private void initData() {
        if (mAlbum != null) {
            mNameET.setText(mAlbum.getAlbumName());
            mDescET.setText(mAlbum.getDescription());
            mTeacherList.clear();
            // Uses clear then addAll rather than reassigning, so the adapter's reference stays
            // valid.
            mTeacherList.addAll(mAlbum.getSharedTeachers());
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void initWidgetEvent() {
        mTeacherRV.addOnItemTouchListener(new RecyclerItemClickListener(act,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Teacher teacher = mTeacherList.get(position);
                        // Only the flag changes; saveAlbum still sends every teacher in the list.
                        teacher.setIsChoose(!teacher.isChoose());
                        mAdapter.notifyDataSetChanged();
                    }
                })
        );
    }

    @OnClick({R.id.b_back, R.id.rl_share_with, R.id.tv_right_func})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_back:
                finish();
                break;

            case R.id.rl_share_with:
                Bundle bundle = new Bundle();
                // The result comes back under the same "teachersChecked" key.
                bundle.putSerializable("teachersChecked", mTeacherList);
                openActivity(ChooseTeacherActivity.class, bundle, true, REQUEST_SELECT_TEACHERS, false);
                break;

            case R.id.tv_right_func:
                // An empty name stops the save with a toast; the description may be empty.
                if (TextUtils.isEmpty(mNameET.getText().toString())) {
                    showToast(R.string.toast_input_message);
                    return;
                }

                saveAlbum();
                break;
        }
    }

    public void saveAlbum() {
        // With no network nothing is posted and no dialog is shown.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }

        // The dialog is closed in onCompleted of whichever callback is used.
        showLoadDialog();
        String name = mNameET.getText().toString();
        String desc = mDescET.getText().toString();
        JsonObject params = new JsonObject();
        params.addProperty("name", name);
        params.addProperty("description", desc);

        // For example, teachers with user ids 5 and 9 give "shared_teachers": [5, 9].
        JsonArray utids = new JsonArray();
        for (Teacher t : mTeacherList) {
            utids.add(t.getUserId());
        }
        params.add("shared_teachers", utids);

        if (mAlbum == null) {
            // The current user's id fills the %1$d slot of the path.
            String url = String.format(ConstantValues.API_HOST + "/api/teacher/%1$d/createalbum/",
                    GlobalParams.currentUser.getUserId());
            HttpManager.post(url, params, this, new HttpManager.OnResponse<NetworkBean.PostToCreateAlbumRsp>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadDialog();
                }

                @Override
                public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                    showToast(R.string.toast_save_album_fail);
                }

                @Override
                public NetworkBean.PostToCreateAlbumRsp analyseResult(String result) {
                    NetworkBean.PostToCreateAlbumRsp rsp = JsonUtils.fromJson(result,
                            NetworkBean.PostToCreateAlbumRsp.class);
                    // The local save runs while parsing, before onSuccess; this calls the
                    // one-argument overload, not the public method.
                    saveAlbum(rsp);
                    return rsp;
                }

                @Override
                public void onSuccess(NetworkBean.PostToCreateAlbumRsp result) {
                    showToast(R.string.create_album_success);

                    long albumId = result.id;
                    String albumName = result.name;

                    // RESULT_OK is set before the upload screen opens, so the caller learns the
                    // album was created.
                    setResult(Activity.RESULT_OK);

                    //跳至填写相册集
                    Bundle bundle = new Bundle();
                    bundle.putLong("albumId", albumId);
                    bundle.putCharSequence("albumName", albumName);
                    openActivity(NewAlbumUploadActivity.class, bundle, true);
                }
            });
        } else {
            String url = String.format(ConstantValues.API_HOST + "/api/teacher/%1$d/updatealbum/",
                    GlobalParams.currentUser.getUserId());
            // Only updates carry the album id, which tells the server which album to change.
            params.addProperty("id", mAlbum.getAlbumId());
            HttpManager.post(url, params, this, new HttpManager.OnResponse<NetworkBean.PostToUpdateAlbumRsp>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadDialog();
                }

                @Override
                public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                    showToast(R.string.toast_save_album_fail);
                }

                @Override
                public NetworkBean.PostToUpdateAlbumRsp analyseResult(String result) {
                    NetworkBean.PostToUpdateAlbumRsp rsp = JsonUtils.fromJson(result,
                            NetworkBean.PostToUpdateAlbumRsp.class);

                    // Stores the updated fields locally during parsing, before onSuccess.
                    updateAlbum(rsp);
                    return rsp;
                }

                @Override
                public void onSuccess(NetworkBean.PostToUpdateAlbumRsp result) {
                    showToast(R.string.update_album_success);

                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Builds a new AlbumBean from the create reply and adds or updates it locally. An SQLException
     * is printed and swallowed, so the success path goes on even if the local write fails.
     */
    private void saveAlbum(NetworkBean.PostToCreateAlbumRsp rspBody) {
        AlbumBean albumBean = new AlbumBean();
        albumBean.setAlbumId(rspBody.id);
        albumBean.setDescription(rspBody.description);
        albumBean.setName(rspBody.name);

        try {
            daoManager.addOrUpdateAlbum(albumBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void updateAlbum(NetworkBean.PostToUpdateAlbumRsp rspBody) {
        try {
            // An existing local row is reused so that fields not set here keep their values; a new
            // bean is used only when none is found.
            AlbumBean albumBean = daoManager.queryAlbumById(rspBody.id);
            if (albumBean == null) {
                albumBean = new AlbumBean();
            }
            albumBean.setAlbumId(rspBody.id);
            albumBean.setDescription(rspBody.description);
            albumBean.setName(rspBody.name);

            daoManager.addOrUpdateAlbum(albumBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser returns no RESULT_OK, which leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_TEACHERS:
                    Bundle bundle = data.getExtras();
                    mTeacherList.clear();
                    // Replaces the whole list with the teachers returned, in the chooser's order.
                    mTeacherList.addAll((Collection<? extends Teacher>) bundle.getSerializable(
                            "teachersChecked"));
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
