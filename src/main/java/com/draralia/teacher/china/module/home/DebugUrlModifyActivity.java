package com.draralia.teacher.china.module.home;

import android.os.Build;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.SharePrefUtils;

/**
 * Sets the server address that ConstantValues reads as DEBUG_API_HOST ("debugUrlKey"). An empty
 * address clears it, so the release server is used again. It takes effect on the next start.
 */
public class DebugUrlModifyActivity extends BaseActivity {

    private static final String KEY_DEBUG_URL = "debugUrlKey";
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    TextInputEditText editUrl;
    TextInputLayout tilLayout;
    RadioButton radioItemHttp;
    Toolbar toolbar;
    int statusBarColor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_url_modify;
    }

    @Override
    protected void bindFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        toolbar.setTitle(R.string.debug_modify_url);
        radioItemHttp.setText(HTTP);
        RadioButton radioItemHttps = (RadioButton) findViewById(R.id.radio_item_https);
        radioItemHttps.setText(HTTPS);
        String saved = SharePrefUtils.getString(KEY_DEBUG_URL, "");
        radioItemHttp.setChecked(!saved.startsWith(HTTPS));
        radioItemHttps.setChecked(saved.startsWith(HTTPS));
        editUrl.setText(saved.replaceFirst("^https?://", ""));
    }

    public void click(View view) {
        // A typed scheme and trailing slashes are dropped; the radio buttons choose the scheme.
        String address = editUrl.getText().toString().trim().replaceFirst("^https?://", "")
                .replaceAll("/+$", "");
        SharePrefUtils.saveString(KEY_DEBUG_URL,
                address.isEmpty() ? "" : (radioItemHttp.isChecked() ? HTTP : HTTPS) + address);
        finish();
    }
}
