/*
 * Builds a modal dialog with an optional title, message and image, a pair of bottom buttons and a
 * reason box capped at 200 characters. The chained setters only store values in fields.
 * refreshView copies those fields onto the views in onCreate and again on every show(), so values
 * set between shows appear on the next show. Clicks on the no_show view and the negative button go
 * to the OnClickBottomListener, and the reason text is read back with getEditReason. The view
 * fields are null until onCreate runs, so getEditReason and editHide need the dialog to have been
 * shown first.
 */
package com.draralia.teacher.china.module.teacherdevelop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;

public class PointsShowDialog extends Dialog {

    private TextView no_show;
    private Button negtiveBn;
    private Button positiveBn;
    private TextView titleTv;
    private TextView messageTv;
    private ImageView imageIv;
    private EditText editReason;


    private String titleStr;
    private String messageStr;
    private String imageUrl;
    private String positiveStr;
    private String negtiveStr;
    /**
     * -1 means no drawable resource; with this value and no imageUrl, refreshView hides the image
     * view.
     */
    private int imageResId = -1;

    /**
     * Stays null until setOnClickBottomListener is called; while null, clicks on the wired views
     * do nothing.
     */
    public OnClickBottomListener onClickBottomListener;

    /**
     * When true, refreshView hides the negative button, leaving a one-button dialog.
     */
    private boolean isSingle = false;

    private Context context;

    public PointsShowDialog(Context context) {
        // The dialog is themed with R.style.CustomDialog, and the context is kept so Glide can
        // load imageUrl later.
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_access_dialog);
        // Tapping outside does not close the dialog, so it closes only through code such as the
        // listener.
        setCanceledOnTouchOutside(false);
        // initView must run first because refreshView and initEvent dereference the view fields it
        // assigns.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        // The no_show view, not positiveBn, reports onPositiveClick; positiveBn only gets text and
        // visibility here.
        no_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        editReason.addTextChangedListener(new TextWatcher() {
            // Holds the full text passed to onTextChanged so afterTextChanged can check its
            // length.
            private CharSequence wordNum;//记录输入的字数
            private int selectionStart;
            private  int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                wordNum = charSequence;

            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = editReason.getSelectionStart();
                selectionEnd = editReason.getSelectionEnd();

                // Example: with 200 characters and the caret at the end, typing one more gives
                // length 201 and a caret at 201, so delete(200, 201) removes the character just
                // typed.
                if (wordNum.length() > 200 ) {
                    editable.delete(selectionStart - 1, selectionEnd);

                    int tempSelection = selectionEnd;

                    editReason.setText(editable);
                    editReason.setSelection(tempSelection);//设置光标位置
                }
            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // An empty or null title hides the title view instead of showing blank space.
        if (!TextUtils.isEmpty(titleStr)) {
            titleTv.setText(titleStr);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // With no message set, the text defined in the layout stays in place.
        if (!TextUtils.isEmpty(messageStr)) {
            messageTv.setText(messageStr);
        }

        // An empty positiveStr falls back to the label "确定", and visibility is changed only in the
        // non-empty branch.
        if (!TextUtils.isEmpty(positiveStr)) {
            positiveBn.setText(positiveStr);
            positiveBn.setVisibility(View.VISIBLE);
        } else {
            positiveBn.setText("确定");
        }


        // An empty negtiveStr falls back to "取消"; whether the button shows is decided later by
        // isSingle.
        if (!TextUtils.isEmpty(negtiveStr)) {
            negtiveBn.setText(negtiveStr);
        } else {
            negtiveBn.setText("取消");
        }

        // A resource id shows the image; -1 hides it unless a URL is handled next.
        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }

        // This check runs after the resource check; a non-empty imageUrl loads over it.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Glide loads the image asynchronously into imageIv, tied to the context given to the
            // constructor.
            Glide.with(context).load(imageUrl).into(imageIv);
            imageIv.setVisibility(View.VISIBLE);
        }

        if (isSingle) {
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call; refreshing afterwards applies setter
        // changes made after creation.
        super.show();
        refreshView();
    }

    private void initView() {
        // Each id must exist in teacher_access_dialog, or the matching field stays null and later
        // calls on it throw.
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        no_show = findViewById(R.id.no_show);
        messageTv = findViewById(R.id.message);
        imageIv = findViewById(R.id.image);
        editReason = findViewById(R.id.edit_reason);

    }



    /**
     * Returns this so the setters can be chained before show().
     */
    public PointsShowDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Returns the text with surrounding whitespace trimmed, so a reason of only spaces comes back
     * as "".
     */
    public String getEditReason() {
        return editReason.getText().toString().trim();
    }

    /**
     * Only hides the reason box; getEditReason still reads whatever text it holds.
     */
    public void editHide() {
        editReason.setVisibility(View.GONE);
    }

    public interface OnClickBottomListener {
        /**
         * 积极
         */
        void onPositiveClick();

        /**
         * 消极
         */
        void onNegtiveClick();
    }

    public String getMessage() {
        return messageStr;
    }

    public PointsShowDialog setMessage(String message) {
        this.messageStr = message;
        return this;
    }

    public String getTitle() {
        return titleStr;
    }

    public PointsShowDialog setTitle(String title) {
        this.titleStr = title;
        return this;
    }

    public String getPositive() {
        return positiveStr;
    }

    public PointsShowDialog setPositive(String positive) {
        this.positiveStr = positive;
        return this;
    }

    /**
     * Returns the negative button label stored by setNative.
     */
    public String getNative() {
        return negtiveStr;
    }

    /**
     * Sets the negative button label; an empty value makes refreshView show "取消".
     */
    public PointsShowDialog setNative(String negtive) {
        this.negtiveStr = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public PointsShowDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    /**
     * Takes effect on the next refreshView, which runs in onCreate and in each show().
     */
    public PointsShowDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * A non-empty URL is loaded after the resource image, so it wins when both are set.
     */
    public PointsShowDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }
}
