/*
 * Edits one text value and returns it to the caller as an activity result. The caller passes an
 * edit type and the starting text. The type picks the title bar text and, when the right-side
 * button is tapped, the result extra key: edit_type_title, edit_type_content or
 * leave_activity_edit_content. A hint layout covers the field until the field or the hint is
 * tapped, or until starting text exists.
 */
package com.draralia.teacher.china.module.calendar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.TitleBar;

//日历事件编辑界面
public class CalendarEditActivity extends BaseActivity {

    //日历标题
    TitleBar titleBar;
    //编辑提示
    LinearLayout linear_hint;
    //编辑内容
    EditText edit_calendar_desc;
    //清空按钮
    Button calendar_desc_clear;

    //日历标题类型
    private String edit_type;
    //标题内容
    private String mText;


    @Override
    protected void bindFinish() {
        super.bindFinish();
        //设置右上角完成的点击事件
        titleBar.setRightText(R.string.btn_complete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                //编辑事件标题
                if (edit_type.equals("edit_type_title")) {
                    intent.putExtra("edit_type_title", edit_calendar_desc.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                }
                //编辑事件内容
                if (edit_type.equals("edit_type_content")) {
                    intent.putExtra("edit_type_content", edit_calendar_desc.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                }

                if (edit_type.equals("edit_type_leave_desc")) {
                    intent.putExtra("leave_activity_edit_content", edit_calendar_desc.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });

        // edit_type is read only inside the click handler, so initView fills it before any tap can
        // happen.
        initView();
    }

    /*初始化界面*/
    private void initView() {
        // The cursor stays hidden until the user taps the field or the hint.
        edit_calendar_desc.setCursorVisible(false);

        Intent intent = getIntent();
        // Without extras, edit_type and mText stay null; the title then falls to the content text.
        if (intent.getExtras() != null) {
            //获取标题类型
            edit_type = intent.getStringExtra("calendar_activity_edit_type");
            //获取标题内容
            mText = intent.getStringExtra("calendar_activity_edit_content");
        }
        //标题
        if (!TextUtils.isEmpty(edit_type) && edit_type.equals("edit_type_title"))
            titleBar.setTitle(getResources().getString(R.string.calendar_edit_title));
        else if (!TextUtils.isEmpty(edit_type) && edit_type.equals("edit_type_content"))
            titleBar.setTitle(getResources().getString(R.string.calendar_edit_content));
        else
            titleBar.setTitle(getResources().getString(R.string.calendar_edit_content));
        // Starting text replaces the hint at once. Null or empty text keeps the hint shown.
        if (!TextUtils.isEmpty(mText)) {
            edit_calendar_desc.setText(mText);
            linear_hint.setVisibility(View.GONE);
        }
    }

    /**
     * Reached through the binding's click listeners on the hint, the text field and the clear
     * button.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_desc_clear:
                // Clearing the text does not bring the hint back.
                edit_calendar_desc.setText("");
                break;
            case R.id.edit_calendar_desc:
                linear_hint.setVisibility(View.GONE);

                edit_calendar_desc.setCursorVisible(true);
                break;
            case R.id.linear_hint:
                linear_hint.setVisibility(View.GONE);
                // Focus is requested so that the keyboard toggled below types into this field.
                edit_calendar_desc.requestFocus();
                edit_calendar_desc.setCursorVisible(true);
                //获取输入法管理类
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard, which opens it for the focused field when it was
                // hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_event;
    }
}
