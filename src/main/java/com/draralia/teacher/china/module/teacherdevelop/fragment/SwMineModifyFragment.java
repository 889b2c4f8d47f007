/*
 * Shows a teacher's personal centre screen: a profile header from GlobalParams.currentUser, a
 * four-item shortcut grid, study counts, monthly and overall rankings, and links to other screens.
 * onBindFinish sets up the title bar and the grid and starts two requests: one asks whether the
 * tree game is enabled, the other fetches the overall ranking. onResume asks again for the monthly
 * ranking and the personal counts on every resume. Network callbacks write into the view fields
 * that onCreateView binds and onDestroyView clears, and into the useGame and isCompelete flags
 * that click reads when the tree entry is tapped. Taps on the bound rows all go through click,
 * which switches on the view id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InfantMenuItem;
import com.draralia.teacher.china.model.teacherdevelop.AllRankingBean;
import com.draralia.teacher.china.model.teacherdevelop.MineModel;
import com.draralia.teacher.china.model.teacherdevelop.MyRankingBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.pay.ScanQRCodeActivity;
import com.draralia.teacher.china.module.teacherdevelop.AllRankingActivity;
import com.draralia.teacher.china.module.teacherdevelop.GameWebActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyCollectionsActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyHistoryActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyLessonsActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyMessageActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyNewHomeWorkActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyPointsActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyRankingActivity;
import com.draralia.teacher.china.module.teacherdevelop.ParentCenterActivity;
import com.draralia.teacher.china.module.teacherdevelop.ParentCenterWebActivity;
import com.draralia.teacher.china.module.teacherdevelop.PointsMethodActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.NewMineModifyTabAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的个人中心·切换样式
 */

public class SwMineModifyFragment extends BaseFragment {

    /**
     * Holds the most recent instance made by newInstance; each call replaces it with a new
     * fragment.
     */
    private static SwMineModifyFragment fragment;

    /**
     * The view fields below are filled by the binding object created in onCreateView and set back
     * to null by its unbind, so they are null before binding and after onDestroyView.
     */
    CircleImageView imgAvatar;
    RelativeLayout scannerRl;
    TextView fullNameTv;
    TextView requiredTv;
    TextView electiveTv;
    TextView pointsTv;
    TextView tvNewMessage;
    RecyclerView rvInfantMenu;
    RelativeLayout rlInfantMenu;
    TextView centerName;
    TextView monthStudyTv;
    TextView monthStudyPoint;
    TextView monthRaking;
    TitleBar titleBar;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding a
     * second time throws IllegalStateException.
     */
    Unbinder unbinder;
    TextView all_raking;
    LinearLayout ll_all_raking;

    private NewMineModifyTabAdapter menuAdapter;

    /**
     * Backs the shortcut grid; the adapter gets this same list, and item clicks index into it by
     * position, so the list order is the grid order.
     */
    private List<InfantMenuItem> infantMenuItemList = new ArrayList<>();

    /**
     * Result of the is_use_game request: 1 opens the tree game, and any other value shows the tip
     * dialog, including the 0 set on failure or when the key is missing.
     */
    private int useGame = 0;
    /**
     * Stays false until an is_use_game request reaches onCompleted; click uses it to choose
     * between the cached useGame and a fresh request.
     */
    private boolean isCompelete = false;

    public static SwMineModifyFragment newInstance() {
        fragment = new SwMineModifyFragment();
        return fragment;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        // isClick is false here, so when this request completes it only caches the flag and opens
        // nothing.
        getGameUseInfo(false);
        getAllRanking();

        hideInfantMenuAndInitMenuItem();
        String fullName = GlobalParams.currentUser.getFullName();
        String avatar = GlobalParams.currentUser.getAvatar();
        String centerName1 = GlobalParams.currentUser.getCenterName();
        // A null or empty avatar URL uses the default head image directly; otherwise BitmapUtils
        // loads the URL with the same default as placeholder and error image.
        if (TextUtils.isEmpty(avatar)) {
            imgAvatar.setImageResource(R.drawable.new_mine_default_head);
        } else {
            BitmapUtils.loadAvatar(getActivity(), avatar, imgAvatar, R.drawable.new_mine_default_head, R.drawable.new_mine_default_head);
        }
        fullNameTv.setText(fullName);
        centerName.setText(centerName1);
        titleBar.getImgLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes the host activity is a ParentCenterActivity; hosting this fragment
                // anywhere else makes this cast throw ClassCastException on the first left-icon
                // tap.
                ParentCenterActivity parentCenterActivity = (ParentCenterActivity) getActivity();
                // The back-points flag works once: it is cleared before the points-method screen
                // opens, so the next tap goes to the home tab instead.
                if (parentCenterActivity.isBackPoints()) {
                    parentCenterActivity.setBackPoints(false);
                    Intent intent = new Intent(act, PointsMethodActivity.class);
                    startActivity(intent);
                } else {
                    parentCenterActivity.getLlHome().performClick();
                }
            }
        });
        ImageView imageView = titleBar.getImgRightIcon();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Resizes the right icon to a 25dp square; the top padding of 10 is in raw pixels, not dp.
        layoutParams.height = dip2px(25);
        layoutParams.width = dip2px(25);
        imageView.setPadding(0, 10, 0, 0);
        imageView.setLayoutParams(layoutParams);
        titleBar.setRightIconResource(R.drawable.teacher_main_sanner
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intentQRCode = new Intent();
                        intentQRCode.setClass(getActivity(), ScanQRCodeActivity.class);
                        intentQRCode.putExtra("isAtt", true);
                        intentQRCode.putExtra("isStaff", true);
                        startActivity(intentQRCode);
                    }
                });
    }

    /**
     * Converts dp to whole pixels, rounding half up. At density 2.0, 25dp gives 25*2+0.5 = 50.5,
     * which the cast makes 50; at density 1.5 it gives 37.5+0.5 = 38.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rebuilds the four shortcut entries, clearing the list first so a repeat call does not
     * duplicate them, then lays them out in a four-column grid so they fill exactly one row.
     */
    private void hideInfantMenuAndInitMenuItem() {
        infantMenuItemList.clear();
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.new_minemodify_course, R.string.my_course));
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.new_minemodify_homework, R.string.my_homework));
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.new_minemodify_collection, R.string.my_favourites));
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.new_minemodify_medal, R.string.string_xunzhang_my));
        // Returning true marks every touch that reaches this container's own listener as handled,
        // so the event is not passed back to its parents; touches taken by the grid's children
        // first are not affected.
        rlInfantMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rvInfantMenu.setLayoutManager(new GridLayoutManager(act, 4));
        menuAdapter = new NewMineModifyTabAdapter(infantMenuItemList);
        rvInfantMenu.setAdapter(menuAdapter);
        rvInfantMenu.addOnItemTouchListener(
                new RecyclerOnItemTouchListener(rvInfantMenu, new RecyclerOnItemTouchListener.OnTouchListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Chooses the screen by the item's name string id, not by position, so
                        // reordering the list above does not change which screen each entry opens.
                        InfantMenuItem item = infantMenuItemList.get(position);
                        Intent intent = new Intent();
                        switch (item.getNameId()) {
                            case R.string.my_course:
                                startActivity(new Intent(act, MyLessonsActivity.class));
                                break;
                            case R.string.my_homework:
                                intent.setClass(act, MyNewHomeWorkActivity.class);
                                startActivity(intent);
                                break;
                            case R.string.my_favourites:
                                intent.setClass(act, MyCollectionsActivity.class);
                                startActivity(intent);
                                break;
                            case R.string.string_xunzhang_my:
                                // The medal page is a web page: the session token fills the %1$s
                                // placeholder as the csrftoken query value, and is_app=1 is added,
                                // which the game and forum URLs do not carry.
                                String url = ConstantValues.API_HOST + String.format("/staffdevelopment/game/medal/?csrftoken=%1$s&is_app=1", GlobalParams.token);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("title", getResources().getString(R.string.string_xunzhang_my));
                                openActivity(ParentCenterWebActivity.class, bundle);
                                break;
                        }
                    }
                }));
    }

    /**
     * Built anew on each initLogoutDialog call; it shows the function_tip message, cannot be
     * cancelled, and closes only through its OK button.
     */
    private AlertDialog logoutDialog;

    private void initLogoutDialog() {
        logoutDialog = new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.function_tip)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).create();
        logoutDialog.show();
    }

    /**
     * Asks the server whether the tree game is enabled and caches the answer in useGame. With
     * isClick true, as when the tree is tapped before any answer has arrived, onCompleted also
     * acts on it: useGame 1 opens the game page, and anything else shows the tip dialog.
     */
    private void getGameUseInfo(final boolean isClick) {
        HttpManager.post("/api/staffdevelopment/learning_game/is_use_game/", act, new HttpManager.OnResponse<JsonObject>() {
                    @Override
                    public JsonObject analyseResult(String json) {
                        // Parses the raw body as a JsonObject; a body that is not a JSON object
                        // makes getAsJsonObject throw.
                        return new JsonParser().parse(json).getAsJsonObject();
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {

                        // A missing use_game key counts as disabled: {"use_game": 1} sets 1, and
                        // {} sets 0.
                        if (jsonObject != null && jsonObject.has("use_game")) {
                            useGame = jsonObject.get("use_game").getAsInt();
                        } else {
                            useGame = 0;
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg, String httpStatus) {
                        super.onFailed(errorCode, msg, httpStatus);
                        useGame = 0;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Set before acting on the answer so that later tree taps use the cached
                        // useGame instead of sending another request.
                        isCompelete = true;
                        if (isClick) {
                            if (useGame == 1) {
                                String url = ConstantValues.API_HOST + String.format("/staffdevelopment/game/home/?csrftoken=%1$s", GlobalParams.token);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                openActivity(GameWebActivity.class, bundle);
                            } else {
                                initLogoutDialog();
                            }
                        }
                    }
                }
        );
    }

    /**
     * 获取全局排名
     */
    private void getAllRanking() {
        HttpManager.get("/api/staffdevelopment/training_report/center_hq_average_ranking/", new ArrayMap<String, String>(), this, new HttpManager.OnResponse<AllRankingBean>() {
            @Override
            public AllRankingBean analyseResult(String jsonResult) {
                return JsonUtils.fromJson(jsonResult, AllRankingBean.class);
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(AllRankingBean result) {
                if (result != null) {
                    // An hq value of 0 hides the overall ranking row; any other value shows the
                    // row with the ranking number. A null result leaves the row as it was.
                    if (result.getHq() == 0) {
                        ll_all_raking.setVisibility(View.GONE);
                    } else {
                        all_raking.setText(String.valueOf(result.getRanking()));
                        ll_all_raking.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Handles taps on the rows bound in SwMineModifyFragment_ViewBinding. Most cases open a native
     * screen; the forum opens a web page with the session token in its URL.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_all_raking://全局排名
                startActivity(new Intent(act, AllRankingActivity.class));
                break;
            case R.id.ll_gift://积分礼品
                startActivity(new Intent(act, MyPointsActivity.class));
                break;
            case R.id.ll_notice://通知中心
                startActivity(new Intent(act, MyMessageActivity.class));
                break;
            case R.id.ll_furm://论坛
                String url = ConstantValues.API_HOST + String.format("/staffdevelopment/myforum/?csrftoken=%1$s", GlobalParams.token);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", getResources().getString(R.string.string_blog_my));
                openActivity(ParentCenterWebActivity.class, bundle);
                break;
            case R.id.ll_history://学习历程
                startActivity(new Intent(act, MyHistoryActivity.class));
                break;
            case R.id.rl_my_tree://我的树林
                // If a game-flag request has already completed, the cached useGame decides at
                // once. Otherwise a new request with isClick true is sent and decides when it
                // completes. The request started in onBindFinish is not cancelled, so both may
                // complete.
                if (isCompelete) {
                    if (useGame == 1) {
                        String url1 = ConstantValues.API_HOST + String.format("/staffdevelopment/game/home/?csrftoken=%1$s", GlobalParams.token);
                        Bundle bundle_game = new Bundle();
                        bundle_game.putString("url", url1);
                        openActivity(GameWebActivity.class, bundle_game);
                    } else {
                        initLogoutDialog();
                    }
                } else {
                    getGameUseInfo(true);
                }
                break;
            case R.id.ll_month_raking://月排名
                startActivity(new Intent(act, MyRankingActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view fields onto the view that super inflated, and keeps the Unbinder so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields stay null until onCreateView binds a new view.
        unbinder.unbind();
    }

    /**
     * Fetches the personal study counts and the unread-news count; onResume calls it, so they
     * refresh each time the screen comes back.
     */
    private void getInfo() {
        HttpManager.get("/api/staffdevelopment/my_training/my_information/",
                new ArrayMap<String, String>(), this, new HttpManager.OnResponse<MineModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public MineModel analyseResult(String jsonResult) {
                        return JsonUtils.fromJson(jsonResult, MineModel.class);
                    }

                    @Override
                    public void onSuccess(MineModel result) {
                        if (result != null) {

                            // String concatenation turns each getter's value into text exactly as
                            // returned; for example, 3 becomes "3".
                            requiredTv.setText("" + result.getIs_required());
                            electiveTv.setText("" + result.getIs_elective());
                            pointsTv.setText("" + result.getTotal_point());
                            monthStudyTv.setText(String.valueOf(result.getCurrent_month_courses()));

                            // Any non-zero news count shows the new-message badge, and zero hides
                            // it.
                            if (result.getNews_count() != 0) {
                                tvNewMessage.setVisibility(View.VISIBLE);
                            } else {
                                tvNewMessage.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg, String httpStatus) {
                        super.onFailed(errorCode, msg, httpStatus);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_sw_modify;
    }

    /**
     * Requests the teacher list with ranking_type 1 and shows only this user's own rank and total
     * value from it.
     */
    private void getDataList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("ranking_type", "1");
        HttpManager.get("/api/staffdevelopment/learning_game/teacher_list/", params, act, new HttpManager.OnResponse<MyRankingBean>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public MyRankingBean analyseResult(String jsonResult) {
                return JsonUtils.fromJson(jsonResult, MyRankingBean.class);
            }

            @Override
            public void onSuccess(MyRankingBean result) {
                if (result != null) {

                    // A null myself_info leaves the previous rank and points text unchanged.
                    if (result.getMyself_info() != null) {
                        monthRaking.setText("" + result.getMyself_info().getRank());
                        monthStudyPoint.setText("" + result.getMyself_info().getTotal_value());
                    }

                }
            }

            @Override
            public void onFailed(int errorCode, String msg, String httpStatus) {
                super.onFailed(errorCode, msg, httpStatus);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests run on every resume, so the monthly rank and the counts refresh after the
        // user returns from any screen opened here.
        getDataList();
        getInfo();
    }
}
