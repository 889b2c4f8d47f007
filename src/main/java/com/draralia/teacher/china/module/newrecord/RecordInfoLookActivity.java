/*
 * Shows one record entry read-only: once views are bound, the title bar gets the "title" extra and
 * the text view gets the "content" extra of the launching intent.
 */
package com.draralia.teacher.china.module.newrecord;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.TitleBar;

public class RecordInfoLookActivity extends BaseActivity {
    /**
     * Starts empty, so the text view is set to "" when there are no extras; a missing "content"
     * key yields null, which the check below skips.
     */
    private String content = "";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                titleBar.setTitle(bundle.getString("title"));
                content = bundle.getString("content");
            }
        }
        if (content != null) {
            tvInfo.setText(content);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_info_look;
    }
}
