/*
 * Profile-style fragment whose one handled action is logging out. Tapping the exit row clears the
 * auto-login and property flags, local database data, stored and global tokens, and the push
 * alias. It then opens the login screen and finishes the host activity.
 */
package com.draralia.teacher.china.module.list_team.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.home.LoginActivity;
import com.draralia.teacher.china.util.JPushHelper;
import com.draralia.teacher.china.util.SharePrefUtils;

public class ListTeamMineFragment extends BaseFragment {
    /**
     * newInstance stores each new instance here, so it refers to the latest one created.
     */
    private static ListTeamMineFragment fragment;


    public static ListTeamMineFragment newInstance() {
        fragment = new ListTeamMineFragment();
        return fragment;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
    }

    void click(View view) {
        switch (view.getId()) {

            // 退出登陆
            case R.id.rl_exit:
                // Every piece of saved and global session state is cleared before the login screen
                // starts, so that screen starts from a logged-out state.
                SharePrefUtils.saveBoolean("autoLogin", false);
                SharePrefUtils.saveBoolean("Properties_Auditing",false);
                SharePrefUtils.saveBoolean("Properties_Active",false);
                daoManager.deleteAllData();
                SharePrefUtils.saveString("Properties_token", "");
                SharePrefUtils.saveString("hq_token", "");
                GlobalParams.token = "";
                GlobalParams.password = "";
                GlobalParams.evaluateInfoList.clear();
                // Setting the alias to an empty string detaches push messages from the old account
                // on this device.
                JPushHelper.getInstance(act).setAlias("");

                startActivity(new Intent(act, LoginActivity.class));
                // Finishing the host activity leaves the login screen in place of the logged-in
                // screens.
                act.finish();

                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    protected int getLayoutId() {
        return R.layout.list_team_mine_fragment;
    }
}
