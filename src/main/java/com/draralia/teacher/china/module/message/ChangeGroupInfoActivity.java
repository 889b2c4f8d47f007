/*
 * Lets the user rename a group chat. The current name and the group id come from the extras; the
 * name fills the edit field, and a confirm button is added to the title bar. Confirm hides the
 * keyboard, checks for a network connection and non-empty input, shows a loading dialog and PUTs
 * the new name to the group's endpoint. On success it posts a NameSuccessEvent carrying the new
 * name and finishes; on failure it shows a toast. The loading dialog is closed on completion
 * either way.
 */
package com.draralia.teacher.china.module.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.event.NameSuccessEvent;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;

public class ChangeGroupInfoActivity extends BaseActivity {

    @BindView(R.id.profile_info_et)
    EditText mProfileInfoEt;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Name taken from the extras; null when absent, which leaves the field empty.
     */
    private String mUserInfo;
    /**
     * Group id from the extras; stays 0 when there are no extras or the key is missing.
     */
    private long mGroupId;
    public static final String BUNDLE_CHANGE_INFO = "changeInfo";
    public static final String BUNDLE_CHANGE_ID = "groupId";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_group_info;
    }

    @Override
    protected void bindFinish() {
        analyseIntent();
        initWidgetProperty();
    }

    /**
     * Without extras both fields keep their defaults: a null name and id 0.
     */
    protected void analyseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUserInfo = bundle.getString(BUNDLE_CHANGE_INFO);
            mGroupId = bundle.getLong(BUNDLE_CHANGE_ID);
        }
    }

    protected void initWidgetProperty() {
        mProfileInfoEt.setText(mUserInfo);
        // The cursor goes to the length of the trimmed text, e.g. "Class A " (8 chars) trims to 7,
        // so the cursor lands before the trailing space.
        mProfileInfoEt.setSelection(mProfileInfoEt.getText().toString().trim().length());
        titleBar.setTitle(getResources().getString(R.string.string_manage_name));
        // Padding of 8dp on the sides and 3dp top and bottom, converted to pixels for this
        // screen's density.
        titleBar.getRightTextView().setPadding(dipTopx(act, 8), dipTopx(act, 3), dipTopx(act, 8), dipTopx(act, 3));
        titleBar.setRightTextBack(act.getResources().getDrawable(R.drawable.btn_common_book_ok));
        titleBar.setRightTextColor(getResources().getColor(R.color.white));
        titleBar.setRightText(R.string.confirm_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the request, so it does not cover the toast or the
                // loading dialog.
                hideSoftKeyboard();
                postDataToServer();
            }
        });
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mProfileInfoEt.getWindowToken(), 0);
    }

    private void postDataToServer() {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        String infoDetail = mProfileInfoEt.getText().toString();
        // Only empty text is rejected; whitespace-only text passes because it is not trimmed.
        if (TextUtils.isEmpty(infoDetail)) {
            showToast(getResources().getString(R.string.toast_enter_info));
            return;
        }
        // The loading dialog is shown here, once the checks pass, and closed in onCompleted after
        // the request ends.
        showLoadDialog();
        editGroupName(infoDetail);
    }

    private void editGroupName(final String infoDetail) {
        JsonObject object = new JsonObject();
        object.addProperty("type", 1);
        object.addProperty("group_name", infoDetail);
        // The id fills %1$d, e.g. group 7 gives API_HOST + "/api/groupchat/7/"; the body is
        // {"type":1,"group_name":<new name>}.
        HttpManager.put(String.format(ConstantValues.API_HOST + "/api/groupchat/%1$d/", mGroupId), object, this, new HttpManager.OnResponse<Object>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String detail) {
                showToast(R.string.toast_edit_info_failed);
            }

            @Override
            public Object analyseResult(String response) {
                // The response body is not read, so onSuccess always receives null.
                return null;
            }

            @Override
            public void onSuccess(Object data) {
                showToast(R.string.toast_edit_info_success);
                // The event carries the new name so subscribers can update their display without
                // reloading the group.
                NameSuccessEvent groupInfoDetail = new NameSuccessEvent(infoDetail);
                ChangeGroupInfoActivity.this.postEvent(groupInfoDetail);
                ChangeGroupInfoActivity.this.finish();
            }
        });
    }


    /**
     * Converts dp to pixels, rounding to the nearest whole pixel by adding 0.5 before truncating:
     * 3dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dipTopx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
