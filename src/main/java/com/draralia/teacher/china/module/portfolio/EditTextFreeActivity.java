/*
 * Simpler text editor with the same live preview and three-line limit as EditTextActivity. Three
 * bottom tabs (keyboard, style, font) switch between the soft keyboard and a fragment container,
 * and switchContent swaps the fragment shown there. Text from the textContent extra seeds the
 * field with the caret at the end. On confirm, the raw field text is posted in a
 * ChangeTextStyleEvent and the activity finishes.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.portfolio.ChangeTextStyleEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.KeyBoardUtils;

@Deprecated
public class EditTextFreeActivity extends BaseActivity {

    /**
     * Same three-line cap as EditTextActivity.
     */
    private static final int MAX_LINES = 3;
    @BindView(R.id.tv_preview)
    TextView mPreviewTv;
    @BindView(R.id.bottom_button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.et_text)
    EditText mEditText;
    @BindView(R.id.keyboard)
    TextView keyboard;
    @BindView(R.id.style)
    TextView style;
    @BindView(R.id.font)
    TextView font;
    @BindView(R.id.fram_content)
    FrameLayout mFragmentLayout;
    @BindView(R.id.edittext_layout)
    LinearLayout mEditTextLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    /**
     * True when opened with a textContent extra; forwarded on confirm.
     */
    private boolean added;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_text_create;
    }

    @Override
    protected void bindFinish() {

        String textContent = getIntent().getStringExtra("textContent");
        if (textContent != null) {
            added = true;
            mPreviewTv.setText(textContent);
            mEditText.setText(textContent);
            // Puts the caret after the seeded text. The watcher is attached only below, so this
            // text bypasses it and the preview is set directly.
            mEditText.setSelection(textContent.length());
        }

        // Starts with the keyboard tab highlighted.
        keyboard.setTextColor(getResources().getColor(R.color.base_color));

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });


        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                if (TextUtils.isEmpty(chars)) {
                    mPreviewTv.setText(R.string.empty_text);
                } else {
                    mPreviewTv.setText(chars);
                }
            }

            @Override
            public void afterTextChanged(Editable et) {
                int lineCount = mEditText.getLineCount();

                // Trims as EditTextActivity does: with a mid-text caret the character before it
                // goes, otherwise the last character is dropped. Each change re-enters this
                // watcher until at most three lines remain.
                if (lineCount > MAX_LINES) {
                    String text = et.toString();
                    int cursor = mEditText.getSelectionStart();
                    int cursorEnd = mEditText.getSelectionEnd();
                    String remainText;
                    //if cursor has no selection, remove the char before the cursor
                    if (cursor == cursorEnd && cursor < text.length() && cursor >= 1) {
                        et.delete(cursor - 1, cursor);
                        return;
                    } else {
                        //reomve the tail char
                        remainText = text.substring(0, et.length() - 1);
                    }
                    mEditText.setText(remainText);
                    mEditText.setSelection(mEditText.getText().length());
                }
            }
        });

    }

    @OnClick({R.id.et_text, R.id.style, R.id.font, R.id.keyboard, R.id.tv_ok})
    void click(View view) {
        switch (view.getId()) {
            case R.id.et_text:
                // Tapping the field hides the fragment container so the keyboard takes its place.
                mFragmentLayout.setVisibility(View.GONE);
                KeyBoardUtils.openKeyboard(this, mEditText);
                break;
            // Style and font each highlight their own tab and show the same container; the
            // fragment inside is whatever switchContent last placed there.
            case R.id.style:
                style.setTextColor(getResources().getColor(R.color.base_color));
                keyboard.setTextColor(getResources().getColor(R.color.msg_text_color));
                font.setTextColor(getResources().getColor(R.color.msg_text_color));
                mFragmentLayout.setVisibility(View.VISIBLE);
                KeyBoardUtils.closeKeyboard(this, mEditText);
                break;
            case R.id.font:
                font.setTextColor(getResources().getColor(R.color.base_color));
                style.setTextColor(getResources().getColor(R.color.msg_text_color));
                keyboard.setTextColor(getResources().getColor(R.color.msg_text_color));
                mFragmentLayout.setVisibility(View.VISIBLE);
                KeyBoardUtils.closeKeyboard(this, mEditText);
                break;

            // The reverse of style and font: keyboard tab highlighted, container hidden, keyboard
            // opened.
            case R.id.keyboard:
                keyboard.setTextColor(getResources().getColor(R.color.base_color));
                style.setTextColor(getResources().getColor(R.color.msg_text_color));
                font.setTextColor(getResources().getColor(R.color.msg_text_color));
                mFragmentLayout.setVisibility(View.GONE);
                KeyBoardUtils.openKeyboard(this, mEditText);
                break;

            case R.id.tv_ok:
                // Reads the field rather than the preview, and passes null for both typeface and
                // colour.
                String templatePuzzleTxt = mEditText.getText().toString();
                // Posts the typed text, so an empty string is sent when the field is empty.
                postEvent(new ChangeTextStyleEvent
                        (null, null, templatePuzzleTxt, added,null));
                KeyBoardUtils.closeKeyboard(this, mEditText);
                finish();
                break;
            default:
                break;
        }
    }

    public void switchContent(Fragment fragment) {
        // replace removes any fragment already in fram_content; commitAllowingStateLoss lets the
        // commit run even after state is saved, at the cost that the change may not be restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fram_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Closes the keyboard before the base class teardown.
        KeyBoardUtils.closeKeyboard(this, mEditText);
        super.onDestroy();
    }
}
