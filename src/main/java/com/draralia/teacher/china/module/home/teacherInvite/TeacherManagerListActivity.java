/*
 * Lists pending teacher applications and lets the user accept or reject each one. bindFinish
 * builds a quick adapter over mList, routes each row's agree and refuse taps to audit, sets an
 * empty view and calls getData. getData fetches the applications and replaces the contents of
 * mList. audit posts one decision and, on success, shows a toast and calls getData again, so the
 * list is reloaded from the server after each accepted decision. Both requests show the load
 * dialog on start and cancel it on completion.
 */
package com.draralia.teacher.china.module.home.teacherInvite;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.ApiContainer;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ManageStudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Teachers' applications to join the school, which the principal agrees to or refuses, in the
 * way of the parent applications in NewStudentManagerActivity.
 */
public class TeacherManagerListActivity extends BaseActivity {

    /**
     * Shared with the adapter, which was built on this same object; it is changed in place, never
     * reassigned, so the adapter keeps seeing it.
     */
    private final List<ManageStudentBean> mList = new ArrayList<>();
    private BaseQuickAdapter<ManageStudentBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_manager_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.string_teacher_waiting);
        RecyclerView rvList = findViewById(R.id.rv_list);
        mAdapter = new BaseQuickAdapter<ManageStudentBean, BaseViewHolder>(R.layout.layout_item_manage_student, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ManageStudentBean item) {
                // Registering both buttons makes their taps reach the item-child listener set in
                // bindFinish.
                helper.addOnClickListener(R.id.tv_agree);
                helper.addOnClickListener(R.id.tv_refuse);
                // The row layout's child-name field is hidden; only name, formatted phone and
                // avatar are shown for a teacher.
                helper.getView(R.id.tv_child_name).setVisibility(View.GONE);
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_phone, getString(R.string.text_student_phone_format, item.getPhone()));
                BitmapUtils.loadAvatar(act, item.getAvatar(), (ImageView) helper.getView(R.id.teacher_head));
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any registered child other than tv_agree maps to status 0, so tv_refuse refuses.
                // The position indexes mList directly because the adapter was built on that same
                // list.
                audit(mList.get(position), view.getId() == R.id.tv_agree ? 1 : 0);
            }
        });
        View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_teacher, null, false);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.text_empty);
        // The adapter shows this view whenever mList is empty.
        mAdapter.setEmptyView(emptyView);
        rvList.setLayoutManager(new LinearLayoutManager(act));
        rvList.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        HttpManager.get(ApiContainer.STAFFS_TEACHER_APPLICATION, act, new HttpManager.OnResponse<List<ManageStudentBean>>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public List<ManageStudentBean> analyseResult(String result) {
                // Two shapes are accepted: an object whose "results" holds the array, or a bare
                // array. For example, {"results":[a,b]} is unwrapped to [a,b], and a top-level
                // [a,b] is used as is.
                JsonElement root = new JsonParser().parse(result);
                if (root.isJsonObject() && root.getAsJsonObject().has("results")) {
                    root = root.getAsJsonObject().get("results");
                }
                // Any other shape, such as an object without "results", gives null, which
                // onSuccess treats as an empty list.
                return root.isJsonArray() ? Arrays.asList(JsonUtils.fromJson(root, ManageStudentBean[].class)) : null;
            }

            @Override
            public void onSuccess(List<ManageStudentBean> result) {
                // Cleared before adding, so a reload replaces rather than appends; a null result
                // empties the list and brings up the empty view.
                mList.clear();
                if (result != null) {
                    mList.addAll(result);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

    /**
     * status 1 agrees, 0 refuses; the list is loaded again afterwards.
     */
    private void audit(ManageStudentBean bean, final int status) {
        // Only the application id and the decision are sent; analyseResult ignores the response
        // body and returns null, and onSuccess uses only status.
        JsonObject body = new JsonObject();
        body.addProperty("application_id", bean.getId());
        body.addProperty("status", status);
        HttpManager.post(ApiContainer.STAFFS_TEACHER_APPLICATION_AUDIT, body, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                if (status == 1) {
                    ToastUtils.ShowImageToast(act, getString(R.string.text_teacher_hasagree), R.drawable.icon_teacher_agree);
                } else {
                    ToastUtils.ShowImageToast(act, getString(R.string.text_teacher_hasrefuse), R.drawable.icon_teacher_refuse);
                }
                // The whole list is fetched again instead of removing the row locally, so what is
                // shown is the server's answer.
                getData();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }
}
