/*
 * Shows the signed-in user's profile tab: name and avatar come from GlobalParams.currentUser when
 * the views are bound, and the required, elective and points counts plus an unread-message label
 * are fetched from the server on each resume. onCreateView binds views through ButterKnife.bind,
 * which fills the view fields and sends taps on four rows to click; onDestroyView releases them.
 * The network callback writes into those same view fields.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.MineModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.pay.ScanQRCodeActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyCollectionsActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyMessageActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyPointsActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.Map;

public class MineFragment extends BaseFragment {
    Unbinder unbinder;

    CircleImageView imgAvatar;
    RelativeLayout scannerRl;
    TextView fullNameTv;
    TextView requiredTv;
    TextView electiveTv;
    TextView pointsTv;
    TextView tvNewMessage;

    /**
     * Holds the most recent instance made by newInstance; each call replaces it.
     */
    private static MineFragment fragment;

    /**
     * Returns a fresh fragment with no arguments and records it in the static field.
     */
    public static MineFragment newInstance() {
        fragment = new MineFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment;
    }

    /**
     * Fills the header from the cached current user. TextUtils.isEmpty is true for both null and
     * "", so either shows the default head drawable. Otherwise BitmapUtils loads the avatar URL,
     * with the same default drawable passed for both of its trailing resource arguments.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        String fullName = GlobalParams.currentUser.getFullName();
        String avatar = GlobalParams.currentUser.getAvatar();
        if (TextUtils.isEmpty(avatar)){
            imgAvatar.setImageResource(R.drawable.mine_default_head);
        }else {
            BitmapUtils.loadAvatar(getActivity(), avatar, imgAvatar,
                    R.drawable.mine_default_head, R.drawable.mine_default_head);

        }
        fullNameTv.setText(fullName);
    }

    /**
     * Routes taps by view id; any other id falls through and does nothing. It is package-private
     * so the binding class in this package can call it. The scanner row sets both isAtt and
     * isStaff to true for ScanQRCodeActivity; the other three rows open their screens with a plain
     * intent built from act.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.scanner_rl:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ScanQRCodeActivity.class);
                intent.putExtra("isAtt", true);
                intent.putExtra("isStaff", true);
                startActivity(intent);
                break;
           //消息
            case R.id.message_rl:
                startActivity(new Intent(act, MyMessageActivity.class));
                break;
            //收藏
            case R.id.my_favourites:
                startActivity(new Intent(act, MyCollectionsActivity.class));
                break;
            //积分
            case R.id.point_rl:
                startActivity(new Intent(act, MyPointsActivity.class));
                break;
        }
    }

    /**
     * The base class inflates the layout; the returned Unbinder is kept because onDestroyView
     * needs it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding nulls the view fields, so a response that arrives later finds null views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends a GET with an empty parameter map and passes the fragment itself to HttpManager.
     * analyseResult turns the raw JSON into a MineModel before onSuccess sees it.
     */
    private void getInfo() {
        Map<String, String> params = new ArrayMap<>();
        String url = "/api/staffdevelopment/my_training/my_information/";
        HttpManager.get(url, params, this, new HttpManager.OnResponse<MineModel>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public MineModel analyseResult(String json) {
                return JsonUtils.fromJson(json, MineModel.class);
            }

            @Override
            public void onSuccess(MineModel result) {
                // A null result leaves the previous texts as they were. Appending "" makes a
                // String, because setText(int) would look the number up as a string resource id.
                // For example, news_count 3 shows "3" followed by the new_message string, and 0
                // clears the label.
                if (result != null) {
                    requiredTv.setText(result.getIs_required() + "");
                    electiveTv.setText(result.getIs_elective() + "");
                    pointsTv.setText(result.getTotal_point() + "");
                    if (result.getNews_count() != 0) {
                        tvNewMessage.setText(result.getNews_count() + MineFragment.this.getResources().getString(R.string.new_message));
                    } else {
                        tvNewMessage.setText("");
                    }
                }
            }

            @Override
            public void onFailed(int code, String errorMessage, String url) {
                super.onFailed(code, errorMessage, url);
            }
        });
    }

    /**
     * Refetches each time the tab comes back, so the counts update after returning from the points
     * or message screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }
}
