/*
 * Home screen fragment that fills a header from its host activity, then makes two HTTP requests:
 * one for user permissions, which reveals the dashboard entry, and one for the list of accounts
 * the user can switch to. When that list is not empty, the switch button appears, and tapping it
 * opens a bottom dialog listing the accounts. Choosing an account shows the loading dialog, posts
 * a RefreshMorePeople event with that account and closes the dialog. The loading dialog is also
 * cancelled when the account request completes and in onStop. View fields are filled by the
 * ButterKnife binding made in onCreateView and cleared in onDestroyView.
 */
package com.draralia.teacher.china.module.list_team.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.list_team.ListTeamMorePeople;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.list_team.DDPYWebActivity;
import com.draralia.teacher.china.module.list_team.ListTeamHomeActivity;
import com.draralia.teacher.china.module.list_team.adapter.ListTeamSwitchAdapter;
import com.draralia.teacher.china.module.list_team.event.RefreshMorePeople;
import com.draralia.teacher.china.module.teacherdevelop.DriverStoreWebActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页
 */
public class ListTeamHomeFragment extends BaseFragment {

    TitleBar titleBar;
    CircleImageView imgAvatar;
    TextView fullNameTv;
    TextView centerName;
    Button switchPeople;
    TextView item01;
    RelativeLayout rlShow01;
    TextView item02;
    ImageView iv03;
    RelativeLayout ll03;
    ImageView iv04;
    RelativeLayout ll04;
    ImageView iv09;
    RelativeLayout ll09;
    RelativeLayout rlShow;
    ImageView listTeamDeveloping;
    TextView tvTeamDeveloping;
    LinearLayout rlSettingRooter;

    /**
     * Holds the switchable accounts from the last non-empty response; the dialog adapter reads
     * this same list.
     */
    private List<ListTeamMorePeople> peopleList = new ArrayList<>();

    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_team_manager;
    }

    @Override
    protected void onBindFinish() {
        // The cast requires the host to be ListTeamHomeActivity; any other host throws
        // ClassCastException here.
        ListTeamHomeActivity listTeamHomeActivity = (ListTeamHomeActivity) getActivity();
        String headquarters = listTeamHomeActivity.getHq_name();
        String avatarUrl = listTeamHomeActivity.getAvatar();
        String name = listTeamHomeActivity.getName();
        // With no avatar URL the header shows the default head and no image load starts.
        if (TextUtils.isEmpty(avatarUrl)) {
            imgAvatar.setImageResource(R.drawable.list_team_default_head);
        } else
            BitmapUtils.loadAvatar(getActivity(), avatarUrl, imgAvatar, R.drawable.list_team_default_head, R.drawable.list_team_default_head);
        fullNameTv.setText(headquarters);
        centerName.setText(name);

        // Both requests start here, once the views are bound, because their callbacks write to
        // bound views.
        getUserPermission();

        getMorePeople();

        // Glide loads a local drawable resource into iv03.
        Glide.with(act).load(R.drawable.list_team_ddpy).into(iv03);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound view fields and click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 获取多个账号，走切换的方式
     */
    private void getMorePeople() {

        // The loading dialog brackets this request: shown in onStart and cancelled in onCompleted.
        HttpManager.get(ConstantValues.API_HOST + "/api/accounts/teacher_switch/", this, new HttpManager.OnResponse<List<ListTeamMorePeople>>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int resultCode, String errMsg, String requestCode) {
                super.onFailed(resultCode, errMsg, requestCode);

            }

            @Override
            public List<ListTeamMorePeople> analyseResult(String result) {

                // The body must be a top-level JSON array; Gson's getAsJsonArray throws on any
                // other JSON type.
                JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
                if (jsonArray.size() > 0) {
                    return Arrays.asList(JsonUtils.fromJson(jsonArray, ListTeamMorePeople[].class));
                }
                // An empty array comes back as null, which onSuccess treats the same as an empty
                // list.
                return null;
            }

            @Override
            public void onSuccess(List<ListTeamMorePeople> p) {
                if (p != null && !p.isEmpty()) {
                    // The switch button is made visible only here, so a failed request or an empty
                    // list leaves it as the layout sets it.
                    switchPeople.setVisibility(View.VISIBLE);
                    // The list is cleared and refilled in place rather than replaced, so that it
                    // stays the single instance later handed to the dialog adapter.
                    peopleList.clear();
                    peopleList.addAll(p);

                }
            }
        });
    }


    /**
     * Reached through the click listeners that the binding sets on switch_people, rl_show_01 and
     * ll_03.
     */
    public void onViewClicked(View view) {


        // The one Intent is shared by the branches that start an activity; only its target class
        // differs.
        Intent intent = new Intent();

        switch (view.getId()) {

            case R.id.switch_people:
                // Opens the dialog only when at least one account has arrived, so no empty list is
                // ever shown.
                if (peopleList != null && !peopleList.isEmpty()) {
                    changeSwitch();
                }

                break;
            case R.id.rl_show_01:
                intent.setClass(act, DriverStoreWebActivity.class);
                startActivity(intent);
                break;


            case R.id.ll_03:
                intent.setClass(act, DDPYWebActivity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * 获取用户权限，有 HQ dashboard 权限时显示入口
     */
    private void getUserPermission() {
        HttpManager.get(ConstantValues.API_HOST + "/api/user_permissions", this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {


                // The raw body is passed on unchanged, so onSuccess searches the plain text.
                return result;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailed(int resultCode, String errMsg, String requestCode) {
                super.onFailed(resultCode, errMsg, requestCode);
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // A plain substring test: any body that contains "HQ dashboard:view" anywhere
                    // shows the entry, and nothing here ever hides it again.
                    if (result.contains("HQ dashboard:view")) {
                        rlShow01.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }

    /**
     * Builds and shows a bottom dialog with a fresh adapter over peopleList; its items post the
     * chosen account, and the cancel text only dismisses it.
     */
    private void changeSwitch() {

        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        Window dialogWindow = null;
        WindowManager.LayoutParams lp;
        LinearLayout root;
        LayoutInflater inflater = LayoutInflater.from(act);
        root = (LinearLayout) inflater.inflate(R.layout.list_team_switch, null);

        // The width is cached only while the stored value is 0, and the value stored is a quarter
        // of the screen width, e.g. 1080 px wide gives 270.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            ViewUtils.getScreenWidth(act);
            SharePrefUtils.saveInt("phoneWidth", (ViewUtils.getScreenWidth(act) / 4));
        }

        RecyclerView recyclerView = root.findViewById(R.id.recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off on this RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        ListTeamSwitchAdapter adapterData = new ListTeamSwitchAdapter(R.layout.list_team_switch_list_item, peopleList, act);

        recyclerView.setAdapter(adapterData);

        adapterData.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The loading dialog stays up after this dialog closes; onStop cancels it if
                // nothing else does first.
                showLoadDialog();
                // The item is read from the adapter at the clicked position, which indexes into
                // peopleList.
                ListTeamMorePeople listTeamMorePeople = (ListTeamMorePeople)adapter.getItem(position);
                RefreshMorePeople classInfo = new RefreshMorePeople(listTeamMorePeople);
                // The event is built with the ListTeamMorePeople constructor, so only
                // getChangePeople is non-null for its receiver.
                postEvent(classInfo);
                mEventDialog.dismiss();

            }
        });

        TextView btn_cancle = root.findViewById(R.id.btn_cancle);
        // Passes the margins 10, 10, 50 and 10 to widen the cancel text's touch area beyond its
        // drawn bounds.
        Utils.expandViewTouchDelegate(btn_cancle, 10, 10, 50, 10);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();

            }
        });

        mEventDialog.setContentView(root);
        dialogWindow = mEventDialog.getWindow();
        // The dialog is pinned to the bottom of the screen with zero x and y offsets.
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The width is set to the full display width in pixels.
        lp.width = getResources().getDisplayMetrics().widthPixels;  //设置宽度
        root.measure(0, 0);
        lp.alpha = 9.0f;      //设置透明度

        dialogWindow.setAttributes(lp);
        // Attributes are applied before show so the dialog opens already in its bottom, full-width
        // form.
        mEventDialog.show();

    }


    @Override
    public void onStop() {
        super.onStop();

        // Cancels any loading dialog still shown, such as the one shown by an account pick, once
        // the fragment stops.
        cancelLoadDialog();
    }
}
