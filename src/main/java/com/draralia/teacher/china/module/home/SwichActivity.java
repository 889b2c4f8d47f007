/*
 * Lists the accounts the signed-in user can switch between and switches to the one tapped. Each
 * onResume drops the adapter and reloads the list from the account-list endpoint, and showData
 * copies the results into detailList before building or refreshing the adapter. Tapping an account
 * whose user id differs from the stored teacher_id posts a login request for that id. When a
 * non-empty token comes back, it is stored on the tapped bean, HomeActivity is finished and a
 * RefreshMorePeople event carrying the bean is posted. The loading dialog is shown before each
 * request and dismissed on failure or completion.
 */
package com.draralia.teacher.china.module.home;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.SwitchBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.adapter.SwitchAdapter;
import com.draralia.teacher.china.module.list_team.event.RefreshMorePeople;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class SwichActivity extends BaseActivity {

    RecyclerView rvList;
    TitleBar titleBar;


    /**
     * The one list instance handed to the adapter; showData clears and refills it rather than
     * replacing it.
     */
    private List<SwitchBean.AccountListBean> detailList = new ArrayList<>();
    private SwitchAdapter lessonListAdapter;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleBar.setTitle(R.string.my_people);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新数据
        lessonListAdapter = null;
        getDataList();
    }

    private void getDataList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Sent as query parameters to the account-list endpoint.
        map.put("is_app", "1");
        map.put("is_parent_app", "0");
        HttpManager.get("/api/multi_account/account_list/", map, act,
                new HttpManager.OnResponse<SwitchBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }

                    @Override
                    public SwitchBean analyseResult(String json) {
                        return JsonUtils.fromJson(json, SwitchBean.class);
                    }

                    @Override
                    public void onSuccess(SwitchBean result) {
                        // A null parse result leaves the list as it was; onCompleted still
                        // dismisses the loading dialog.
                        if (result != null) {
                            showData(result);
                        }
                    }

                    @Override
                    public void onFailed(int code, String result, String message) {
                        super.onFailed(code, result, message);
                        cancelLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }
                });
    }

    private void showData(SwitchBean result) {
        // Clearing first makes a reload replace the rows rather than append to them; a null
        // account_list leaves the list empty.
        detailList.clear();
        List<SwitchBean.AccountListBean> account_list = result.getAccount_list();
        if (account_list != null) {
            detailList.addAll(account_list);
        }

        if (lessonListAdapter == null) {
            lessonListAdapter = new SwitchAdapter(R.layout.my_switch_list_item, detailList, this);
            // This layout manager subclass always reports that it can scroll vertically.
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SwitchBean.AccountListBean changePeople = (SwitchBean.AccountListBean) adapter.getItem(position);
                    // An account whose user id equals the stored teacher_id is the current one, so
                    // it only gets a toast and sends no request.
                    if (SharePrefUtils.getInt("teacher_id") == changePeople.getUser_id()) {
                        showToast("您已在当前身份");
                    } else {
                        showLoadDialog();
                        getToken(changePeople);
                    }
                }
            });

            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }

        // An empty result attaches the empty layout to whichever adapter was just built or
        // refreshed.
        if (detailList != null && detailList.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }

    }

    private View getEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.layout_empty, null);
    }

    /**
     * Logs in as the tapped account. The bean is final so the callback can write the returned
     * token onto it.
     */
    private void getToken(final SwitchBean.AccountListBean changePeople) {
        JsonObject object = new JsonObject();
        object.addProperty("is_app", 1);
        object.addProperty("user_id", changePeople.getUser_id());
        // Unlike the list request, which passes a relative path, this one builds the full URL from
        // API_HOST.
        HttpManager.post(ConstantValues.API_HOST + "/api/multi_account/login/",object,this, new HttpManager.OnResponse<String>() {

            @Override
            public String analyseResult(String json) {
                // Takes the top-level "token" string from the reply, so {"token":"abc"} yields
                // "abc". A body without that key yields null, which onSuccess ignores.
                JsonParser jsonParser = new JsonParser();
                JsonObject rootObj = jsonParser.parse(json).getAsJsonObject();
                if (rootObj.has("token")) {
                    return rootObj.get("token").getAsString();
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(String result) {
                // Only a non-empty token triggers the switch: it is saved on the bean,
                // HomeActivity is finished and the bean is posted as a RefreshMorePeople event.
                if (!TextUtils.isEmpty(result)) {
                    changePeople.setToken(result);
                    ActivityUtils.getManager().finish(HomeActivity.class);
                    postEvent(new RefreshMorePeople(changePeople));
                }
            }

            @Override
            public void onFailed(int code, String result, String message) {
                super.onFailed(code, result, message);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills rvList and titleBar through SwichActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch;
    }
}
