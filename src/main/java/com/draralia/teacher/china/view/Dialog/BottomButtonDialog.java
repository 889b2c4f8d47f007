/*
 * Builds a dialog entirely in code from fields that fluent setters fill before it is shown.
 * onCreate reads those fields once, when the dialog is first shown, and stacks the views in a
 * rounded white column. Subclasses supply the click handlers, can add their own views and can turn
 * on the reason box. The type parameter lets each setter return the subclass, so chained calls
 * keep that subclass's methods.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;

/**
 * Shared part of the approval and notice dialogs: title, image (-1 for none), message, an
 * optional reason box, the dialog's own views and a row with the negative ("取消" unless named;
 * hidden in single mode) and positive ("确定" unless named) buttons. Buttons only report the
 * click; the caller closes the dialog.
 */
public abstract class BottomButtonDialog<D extends BottomButtonDialog<D>> extends Dialog {

    protected String title;
    protected String message;
    protected String positive;
    protected String negative;
    /**
     * onCreate adds the image only for values above zero, so both -1 and 0 leave it out.
     */
    protected int imageResId = -1;
    protected boolean single;
    /**
     * Stays null unless hasReason returns true; it is filled in onCreate, so it can only be read
     * after the dialog has been shown.
     */
    protected EditText editReason;

    protected BottomButtonDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @SuppressWarnings("unchecked")
    private D self() {
        // The unchecked cast holds as long as each subclass names itself as D, as
        // ConsumablesApplyDialog does.
        return (D) this;
    }

    /**
     * This overloads Dialog.setTitle(CharSequence); a String argument picks this version, which
     * only stores the text for onCreate's own title view.
     */
    public D setTitle(String title) {
        this.title = title;
        return self();
    }

    public D setMessage(String message) {
        this.message = message;
        return self();
    }

    public D setPositive(String positive) {
        this.positive = positive;
        return self();
    }

    /**
     * Fills the negative-button label; an empty value falls back to "取消".
     */
    public D setNative(String negative) {
        this.negative = negative;
        return self();
    }

    public D setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return self();
    }

    public D setSingle(boolean single) {
        this.single = single;
        return self();
    }

    /** Whether the dialog has a reason box. */
    protected boolean hasReason() {
        return false;
    }

    /** The dialog's own views, placed above the buttons. */
    protected void addViews(LinearLayout body) {
    }

    protected abstract void onPositive();

    protected abstract void onNegative();

    protected int dp(float dp) {
        // The cast drops any fraction: dp(20) at density 1.5 gives 30 px, and dp(8) at density
        // 1.75 gives 14 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    protected EditText addEdit(LinearLayout body, String hint) {
        EditText edit = new EditText(getContext());
        edit.setHint(hint);
        // Two lines is the minimum; the box grows with the text and is as wide as the body.
        edit.setMinLines(2);
        body.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(dp(20), dp(16), dp(20), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        body.setBackground(bg);
        // The title, image and message each take their place only when set, so they can be left
        // out one by one.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            body.addView(titleView);
        }
        if (imageResId > 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageResId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            body.addView(image, lp);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(0, dp(8), 0, dp(8));
            body.addView(messageView);
        }
        // The reason box comes before the subclass's views, so it always sits directly under the
        // message.
        if (hasReason()) editReason = addEdit(body, null);
        addViews(body);
        LinearLayout buttons = new LinearLayout(context);
        // END pushes the buttons to the trailing edge, and the negative button is added first, so
        // it sits before the positive one.
        buttons.setGravity(Gravity.END);
        if (!single) {
            buttons.addView(button(TextUtils.isEmpty(negative) ? "取消" : negative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNegative();
                }
            }));
        }
        buttons.addView(button(TextUtils.isEmpty(positive) ? "确定" : positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositive();
            }
        }));
        body.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(body);
        // With outside touches ignored, only the buttons or the back key end the dialog.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // The multiplication happens before the division, so a 1080 px screen gives 1080 * 4 /
            // 5 = 864 px.
            getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button button(String text, View.OnClickListener listener) {
        // The borderless style makes the buttons look like text links rather than raised boxes.
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
