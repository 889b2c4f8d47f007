/*
 * Loads one group chat's members from the server, drops the current user, and lists the rest for
 * picking. bindFinish reads the group id, wires the all button and the list, and then starts
 * getData. The shared members list is filled only in onSuccess and is read by both click handlers.
 * A pick posts AitPersonEvent, with true only for the all choice, and then finishes.
 */
package com.draralia.teacher.china.module.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.StudentGroup;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.GroupListAitAdapter;
import com.draralia.teacher.china.module.message.event.AitPersonEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Picks whom to "@" in a group chat (extra mGroupId): "all" or one member of the group other than
 * the current user. The pick is posted as AitPersonEvent and the screen closes.
 */
public class MessageAitActivity extends BaseActivity {

    private long mGroupId;
    /**
     * Final and only ever cleared and refilled, so the object handed to the adapter is the same
     * one that gets the loaded members.
     */
    private final List<StudentGroup> members = new ArrayList<>();
    private GroupListAitAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_ait;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // A missing extra gives 0, and that 0 still goes into the request URL.
        mGroupId = getIntent().getLongExtra("mGroupId", 0);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("选择提醒的人");
        findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the load finishes, or for a group with no one besides the current user,
                // the all button does nothing.
                if (members.isEmpty()) {
                    return;
                }
                postEvent(new AitPersonEvent(members, true));
                finish();
            }
        });
        RecyclerView rvMember = (RecyclerView) findViewById(R.id.rv_member);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupListAitAdapter(R.layout.group_list_item, members, this);
        rvMember.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes members directly, so the adapter's rows must stay in the
                // same order as members.
                postEvent(new AitPersonEvent(Collections.singletonList(members.get(position)), false));
                finish();
            }
        });
        getData();
    }

    private void getData() {
        // With mGroupId 42 this is API_HOST followed by "/api/groupchat/42/".
        String url = String.format(ConstantValues.API_HOST + "/api/groupchat/%1$d/", mGroupId);
        HttpManager.get(url, this, new HttpManager.OnResponse<List<StudentGroup>>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public List<StudentGroup> analyseResult(String result) {
                List<StudentGroup> list = new ArrayList<>();
                JsonObject data = new JsonParser().parse(result).getAsJsonObject();
                // The result comes in this order: the creator if create_by is an object, then
                // teachers, then all_student. A missing key, or a key holding the wrong JSON type,
                // is skipped, and entries are not de-duplicated.
                if (data.has("create_by") && data.get("create_by").isJsonObject()) {
                    list.add(JsonUtils.fromJson(data.get("create_by").getAsJsonObject(), StudentGroup.class));
                }
                for (String key : new String[]{"teachers", "all_student"}) {
                    if (data.has(key) && data.get(key).isJsonArray()) {
                        list.addAll(Arrays.asList(JsonUtils.fromJson(data.get(key).getAsJsonArray(), StudentGroup[].class)));
                    }
                }
                return list;
            }

            @Override
            public void onSuccess(List<StudentGroup> result) {
                members.clear();
                for (StudentGroup member : result) {
                    // With no logged-in user nobody is dropped. Otherwise every entry whose id
                    // equals the user's id is left out.
                    if (GlobalParams.currentUser == null || member.getId() != GlobalParams.currentUser.getUserId()) {
                        members.add(member);
                    }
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
                // Closes the loading dialog that onStart opened.
                cancelLoadDialog();
            }
        });
    }
}
