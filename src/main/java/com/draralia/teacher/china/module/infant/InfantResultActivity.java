/*
 * Displays a title received under TITLE_KEY and offers two buttons: continue reopens
 * ChildSelectActivity for the same record kind, and return opens HomeActivity. The kind is chosen
 * by matching Chinese or English words for medicine, food, sleep or toilet inside the title.
 */
package com.draralia.teacher.china.module.infant;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.view.TitleBar;

/**
 * 记录结束的页面
 */
public class InfantResultActivity extends BaseActivity {
    public static final String TITLE_KEY = "titlekey";
    /**
     * Defaults to the text "null", which contains none of the matched words, so without a title
     * extra the continue button only finishes this screen.
     */
    private String strActivity = "null";

    /**
     * Package-private so the view binding in this package can assign them; onClick is
     * package-private for the same reason.
     */
    Button btnContinue;
    Button btnReturn;
    TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infant_end;
    }

    @Override
    protected void bindFinish() {
        Intent mIntent = getIntent();
        titleBar.setLeftIcon(0, null);
        String title = mIntent.getStringExtra(TITLE_KEY);
        // Needs titleBar already set by the binding; a missing extra leaves both the shown title
        // and strActivity unchanged.
        if (title != null) {
            strActivity = title;
            titleBar.setTitle(strActivity);
        }

    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_continue:
                Intent intent = new Intent();
                // Checks run in order, so a title holding both "medicine" and "food" opens the
                // medicine flow. Each branch sends the localized label and its string resource id
                // under the same two extra keys.
                if (strActivity.contains("吃药") || strActivity.contains("medicine")) {
                    intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_medicine));
                    intent.putExtra("option_shelect_id", R.string.txt_infant_menu_medicine);
                    intent.setClass(act, ChildSelectActivity.class);
                    startActivity(intent);
                } else if (strActivity.contains("食物") || strActivity.contains("food")) {
                    intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_food));
                    intent.putExtra("option_shelect_id", R.string.txt_infant_menu_food);
                    intent.setClass(act, ChildSelectActivity.class);
                    startActivity(intent);

                } else if (strActivity.contains("睡觉") || strActivity.contains("sleep")) {
                    intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_sleep));
                    intent.putExtra("option_shelect_id", R.string.txt_infant_menu_sleep);
                    intent.setClass(act, ChildSelectActivity.class);
                    startActivity(intent);
                } else if (strActivity.contains("厕所") || strActivity.contains("toilet")) {
                    intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_toilet));
                    intent.putExtra("option_shelect_id", R.string.txt_infant_menu_toilet);
                    intent.setClass(act, ChildSelectActivity.class);
                    startActivity(intent);
                }
                // Runs on every continue click, whether or not a branch matched.
                finish();
                break;
            case R.id.btn_activity_return:
                // Unlike continue, this leaves the current screen on the back stack.
                startActivity(new Intent(this, HomeActivity.class));
                break;

        }
    }
}
