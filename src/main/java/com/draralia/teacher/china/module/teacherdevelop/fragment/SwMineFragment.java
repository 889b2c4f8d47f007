/*
 * Runs the staff member's profile page. It shows the avatar and name from
 * GlobalParams.currentUser, and a four-column menu leading to course, homework, blog and medal
 * pages. The required and elective counts, points and unread-message label are reloaded on every
 * resume. Opening the growth tree depends on getGameUseInfo: onBindFinish fires it once silently,
 * and a tap that arrives before any request has completed sets isClickPending and fires a second
 * request whose onCompleted makes the choice. useGame, isCompelete and isClickPending are the
 * state shared between click and those callbacks.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InfantMenuItem;
import com.draralia.teacher.china.model.teacherdevelop.MineModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.home.adapter.InfantMenuAdapter;
import com.draralia.teacher.china.module.pay.ScanQRCodeActivity;
import com.draralia.teacher.china.module.teacherdevelop.GameWebActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyCollectionsActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyHistoryActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyLessonsActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyMessageActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyNewHomeWorkActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyPointsActivity;
import com.draralia.teacher.china.module.teacherdevelop.ParentCenterWebActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class SwMineFragment extends BaseFragment {
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.scanner_rl)
    RelativeLayout scannerRl;
    @BindView(R.id.full_name_tv)
    TextView fullNameTv;
    /**
     * Kept from onCreateView so onDestroyView can unbind; unbinding nulls the bound view fields
     * and removes their click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.required_tv)
    TextView requiredTv;
    @BindView(R.id.elective_tv)
    TextView electiveTv;
    @BindView(R.id.points_tv)
    TextView pointsTv;
    @BindView(R.id.tv_new_message)
    TextView tvNewMessage;
    @BindView(R.id.rv_infant_menu)
    RecyclerView rvInfantMenu;
    @BindView(R.id.rl_infant_menu)
    RelativeLayout rlInfantMenu;

    /**
     * Replaced by a newly built dialog on each initLogoutDialog call.
     */
    private AlertDialog logoutDialog;
    // 菜单项
    private List<InfantMenuItem> infantMenuItemList = new ArrayList<>();
    private InfantMenuAdapter menuAdapter;
    private static SwMineFragment fragment;
    /**
     * Only the value 1 opens the game page; a response without use_game, a null body or a failed
     * request all set it back to 0.
     */
    private int useGame = 0;  // 0 为未激活
    /**
     * Turns true the first time any getGameUseInfo request reaches onCompleted and is never reset,
     * so from then on the tree tap acts on useGame at once.
     */
    private boolean isCompelete = false;
    /**
     * True while a request sent by a tree tap is still pending, so further taps do not send
     * another one.
     */
    private boolean isClickPending = false;

    public static SwMineFragment newInstance() {
        fragment = new SwMineFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_sw;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // isClick false means completion only records useGame and isCompelete and opens nothing.
        getGameUseInfo(false);
        hideInfantMenuAndInitMenuItem();
        String fullName = GlobalParams.currentUser.getFullName();
        String avatar = GlobalParams.currentUser.getAvatar();
        // An empty avatar shows the default head directly; otherwise that drawable also serves as
        // the placeholder and the error image while loading.
        if (TextUtils.isEmpty(avatar)) {
            imgAvatar.setImageResource(R.drawable.mine_default_head);
        } else {
            BitmapUtils.loadAvatar(getActivity(), avatar, imgAvatar, R.drawable.mine_default_head, R.drawable.mine_default_head);
        }

        fullNameTv.setText(fullName);

    }

    /**
     * 初始化菜单item数据，并拦截菜单区域的触摸事件
     */
    private void hideInfantMenuAndInitMenuItem() {
        // Clearing first keeps exactly four items if the views are bound again after
        // onDestroyView.
        infantMenuItemList.clear();

        infantMenuItemList.add(new InfantMenuItem(0,R.drawable.my_course, R.string.my_course));
        infantMenuItemList.add(new InfantMenuItem(0,R.drawable.my_homework, R.string.my_homework));

        infantMenuItemList.add(new InfantMenuItem(0,R.drawable.icon_blog_parent_center, R.string.string_blog_my));

        infantMenuItemList.add(new InfantMenuItem(0,R.drawable.study_road, R.string.string_xunzhang_my));
        // Returning true consumes touches on the container that its children do not handle, so
        // they do not fall through to views behind it.
        rlInfantMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Four columns fit the four items into one row.
        rvInfantMenu.setLayoutManager(new GridLayoutManager(act, 4));
        menuAdapter = new InfantMenuAdapter(infantMenuItemList);
        rvInfantMenu.setAdapter(menuAdapter);
        rvInfantMenu.addOnItemTouchListener(new RecyclerOnItemTouchListener(rvInfantMenu, new RecyclerOnItemTouchListener.OnTouchListener() {

            @Override
            public void onItemClick(View view, int position) {
                // position indexes infantMenuItemList, the same list the adapter displays.
                InfantMenuItem infantMenuItem = infantMenuItemList.get(position);

                Intent intent = new Intent();
                // Items are told apart by their name string resource, not by position, so
                // reordering the list does not change where a tap leads.
                switch (infantMenuItem.getNameId()) {
                    case R.string.my_course://我的课程
                        startActivity(new Intent(act,MyLessonsActivity.class));
                        break;
                    case R.string.my_homework://我的作业
                        intent.setClass(act, MyNewHomeWorkActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.string_blog_my:
                        // %1$s is filled with GlobalParams.token as the csrftoken query value; the
                        // page opens in ParentCenterWebActivity with the menu label as its title.
                        String blogUrl = ConstantValues.API_HOST + String.format("/staffdevelopment/wpl/?csrftoken=%1$s", GlobalParams.token);
                        Bundle bundle = new Bundle();
                        bundle.putString("url",blogUrl);
                        bundle.putString("title",getResources().getString(R.string.string_blog_my));
                        openActivity(ParentCenterWebActivity.class, bundle);
                        break;
                    case R.string.string_xunzhang_my:  //我的勋章
                        // Same pattern as the blog page, with is_app=1 added to the query.
                        String xunzhangUrl = ConstantValues.API_HOST + String.format("/staffdevelopment/game/medal/?csrftoken=%1$s&is_app=1", GlobalParams.token);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("url",xunzhangUrl);
                        bundle2.putString("title",getResources().getString(R.string.string_xunzhang_my));
                        openActivity(ParentCenterWebActivity.class, bundle2);
                        break;
                }
            }
        }));
    }

    /**
     * Shows the function_tip message with one OK button that dismisses it; setCancelable(false)
     * stops the back key or an outside touch from closing it.
     */
    private void initLogoutDialog() {
        logoutDialog = new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.function_tip)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                dialog1.dismiss();
            }
        }).setCancelable(false).create();
        logoutDialog.show();
    }

    /**
     * Each listener set up by the binding class forwards here, and the view id picks the branch.
     */
    @OnClick({R.id.message_rl, R.id.point_rl, R.id.my_favourites, R.id.rl_study_history, R.id.rl_my_tree, R.id.scanner_rl})
    void click(View view) {
        switch (view.getId()) {
            case R.id.message_rl://消息
                startActivity(new Intent(act, MyMessageActivity.class));
                break;
            case R.id.point_rl://积分币
                startActivity(new Intent(act, MyPointsActivity.class));
                break;
            case R.id.my_favourites://我的收藏
                startActivity(new Intent(act, MyCollectionsActivity.class));
                break;
            case R.id.rl_study_history://学习历史
                startActivity(new Intent(act,MyHistoryActivity.class));
                break;
            case R.id.rl_my_tree://成长树
                // Three cases: a finished check with useGame 1 opens the game page with the token
                // in the URL, a finished check with any other value shows the notice dialog, and
                // an unfinished check sends a new request with isClick true whose onCompleted
                // makes the same choice.
                if(isCompelete) {
                    if(useGame == 1) {
                        String url = ConstantValues.API_HOST + String.format("/staffdevelopment/game/home/?csrftoken=%1$s", GlobalParams.token);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        openActivity(GameWebActivity.class, bundle);
                    } else {
                        initLogoutDialog();
                    }
                } else {  //请求完成之前就点击了，则重新请求，请求完成后再执行
                    // Repeated taps while that request is in flight send nothing more; the click
                    // request's onCompleted clears the flag.
                    if (!isClickPending) {
                        isClickPending = true;
                        getGameUseInfo(true);
                    }
                }
                break;
            case R.id.scanner_rl: //二维码扫描
                Intent intent = new Intent();
                intent.setClass(getActivity(), ScanQRCodeActivity.class);
                intent.putExtra("isAtt", true);
                intent.putExtra("isStaff",true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view the base class has inflated; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners; a second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Sends an empty parameter map and parses the body into MineModel with JsonUtils.
     */
    private void getInfo() {
        HttpManager.get("/api/staffdevelopment/my_training/my_information/", new ArrayMap<String, String>(), this, new HttpManager.OnResponse<MineModel>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public MineModel analyseResult(String response) {
                return JsonUtils.fromJson(response, MineModel.class);
            }

            @Override
            public void onSuccess(MineModel mineModel) {
                // A null model leaves the previous values on screen. Numbers are concatenated onto
                // "" because TextView.setText with an int would treat it as a string resource id.
                if (mineModel != null) {
                    requiredTv.setText("" + mineModel.getIs_required());
                    electiveTv.setText("" + mineModel.getIs_elective());
                    pointsTv.setText("" + mineModel.getTotal_point());
                    // For example 3 news items show "3" followed by the new_message string; zero
                    // clears the label.
                    if (mineModel.getNews_count()!=0){
                        tvNewMessage.setText(mineModel.getNews_count()+getResources().getString(R.string.new_message));
                    } else {
                        tvNewMessage.setText("");
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String false_flag, String res) {
                super.onFailed(errorCode, false_flag, res);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts after returning from screens such as
        // messages or points.
        getInfo();
    }

    /**
     * isClick false only records the answer; isClick true also opens the game page or shows the
     * notice once the request ends.
     */
    private void getGameUseInfo(final boolean isClick) {
        HttpManager.post("/api/staffdevelopment/learning_game/is_use_game/", act, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String responseStr) {
                // getAsJsonObject throws IllegalStateException when the body parses to something
                // other than a JSON object.
                return new JsonParser().parse(responseStr).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (jsonObject != null && jsonObject.has("use_game")) {
                    // For example {"use_game": 1} sets useGame to 1, and {"use_game": 0} leaves
                    // the tree closed.
                    useGame = jsonObject.get("use_game").getAsInt();
                } else {
                    useGame = 0;
                }
            }

            @Override
            public void onFailed(int errorCode, String falg, String msg) {
                super.onFailed(errorCode, falg, msg);
                useGame = 0;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Set here rather than in onSuccess, so it turns true whenever this callback runs,
                // whatever useGame holds.
                isCompelete = true;
                if(isClick) {
                    isClickPending = false;
                    // Same choice as the tree branch in click.
                    if(useGame == 1) {
                        String url = ConstantValues.API_HOST + String.format("/staffdevelopment/game/home/?csrftoken=%1$s", GlobalParams.token);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        openActivity(GameWebActivity.class, bundle);
                    } else {
                        initLogoutDialog();
                    }
                }
            }
        });
    }
}
