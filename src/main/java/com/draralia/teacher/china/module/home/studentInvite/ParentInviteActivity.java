/*
 * Lets a teacher share a parent invitation link by copying it or by sending it to WeChat.
 * bindFinish initializes ShareSDK, reads classId from the intent and starts the request for the
 * invite code. The response parser records the centre name, and onSuccess stores the URL and sets
 * hasGetCode. onViewClicked ignores both buttons until hasGetCode is true, then copies shareUrl to
 * the clipboard or shares it as a WeChat webpage card. The share result callbacks are empty, so
 * the share itself gives no feedback here.
 */
package com.draralia.teacher.china.module.home.studentInvite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

public class ParentInviteActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Read from the "classId" extra and set to -1 when the extra is missing.
     */
    private int classId;

    TitleBar titleBar;
    TextView tvCopyLink;
    TextView tvWechatInvite;

    /**
     * Stays empty until a response carries a non-empty invite_url; the buttons check hasGetCode
     * rather than this value.
     */
    private String shareUrl = "";
    private String centerName = "";
    /**
     * Set only in onSuccess and never reset, so if the request fails or returns no URL, both
     * buttons do nothing for the life of the screen.
     */
    private boolean hasGetCode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_invite;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Initialized before any share can happen, since startShareUrl depends on
        // ShareSDK.getPlatform.
        ShareSDK.initSDK(act);
        titleBar.setTitle(R.string.invite_parent_title);
        classId = getIntent().getIntExtra("classId", -1);
        getClassCode();
    }

    /**
     * Sends a GET with no parameters; the parsed URL goes to onSuccess, and centerName is filled
     * in during parsing.
     */
    private void getClassCode() {
        HttpManager.get("/api/guardians/code/", act, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                // Stays null unless the response has both a data object and an invite_url in it,
                // and onSuccess treats null as no code.
                String invite_url = null;
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("data")) {
                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                    if (data.has("invite_url")) {
                        invite_url = data.get("invite_url").getAsString();
                        // centerName is set as a side effect because only the URL is returned as
                        // the parsed result.
                        centerName = data.get("center_name").getAsString();
                    }
                }
                return invite_url;
            }

            @Override
            public void onSuccess(String bean) {
                // A null or empty URL leaves hasGetCode false, so the buttons stay inactive.
                if (!StringUtil.isEmpty(bean)) {
                    shareUrl = bean;
                    hasGetCode = true;
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_link:
                // A tap before the code has arrived does nothing and shows no message.
                if (hasGetCode) {
                    copyLink();
                }
                break;
            case R.id.tv_wechat_invite:
                if (hasGetCode) {
                    startShareUrl(Wechat.NAME);
                }
                break;
            default:
                break;
        }
    }

    private void startShareUrl(String name) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Webpage type sends a card built from the title, text, thumbnail and URL set below.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // The centre name from the last successful parse is placed into the title format string.
        sp.setTitle(String.format(getResources().getString(R.string.invite_parent_title_format), centerName));
        sp.setText(getResources().getString(R.string.invite_parent_content));
        // The launcher icon is used as the card thumbnail, and the cast requires it to load as a
        // BitmapDrawable.
        sp.setImageData(((BitmapDrawable) act.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
        sp.setUrl(shareUrl);
        Platform plat = ShareSDK.getPlatform(name);
        // Results come back to this activity's three empty callbacks, so success, failure and
        // cancel all look the same to the user.
        plat.setPlatformActionListener(this);
        plat.share(sp);

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    /**
     * Replaces the current primary clip with shareUrl as plain text, then confirms with a short
     * toast.
     */
    private void copyLink() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", shareUrl);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(act, R.string.invite_parent_copy_success, Toast.LENGTH_SHORT).show();
    }
}
