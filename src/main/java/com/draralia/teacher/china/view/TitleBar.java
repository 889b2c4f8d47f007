/*
 * Builds its five child views in code: a left icon and left text, a centred title, and a right
 * icon and right text, with the icon and text on each side aligned to the same edge. The
 * constructor reads the styled attributes once to fill them in. After that, the setters change
 * visibility, text, images and click actions. Most setters that take a resource and a listener
 * show the view only when both are given, and hide it otherwise.
 */
package com.draralia.teacher.china.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;

/**
 * Plain title bar: back icon or text on the left, a centred title, an icon or text action on the
 * right, set up from the TitleBar attributes. With auto close (the default) the left icon
 * finishes the hosting activity.
 */
public class TitleBar extends RelativeLayout {

    private ImageView imgLeftIcon;
    private ImageView imgRightIcon;
    private TextView textLeftAction;
    private TextView textRightAction;
    private TextView textTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 48 dp is the size of both icon boxes and the bar's minimum height, which is 96 px at
        // density 2.
        int size = dp(48);
        imgLeftIcon = new ImageView(context);
        imgLeftIcon.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(imgLeftIcon, lp);

        textLeftAction = newText(context, 14);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        // The left text shares the left edge with the left icon; setLeftText hides the icon when
        // it shows the text.
        addView(textLeftAction, lp);

        textTitle = newText(context, 18);
        textTitle.setTextColor(Color.BLACK);
        textTitle.setSingleLine(true);
        textTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Long titles stay on one line, end in an ellipsis and never grow wider than 220 dp.
        textTitle.setMaxWidth(dp(220));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(textTitle, lp);

        imgRightIcon = new ImageView(context);
        imgRightIcon.setScaleType(ImageView.ScaleType.CENTER);
        lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(imgRightIcon, lp);

        textRightAction = newText(context, 14);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = dp(12);
        // Added after the right icon on the same edge, so when both are visible the text is drawn
        // over the icon; only the text has the 12 dp margin.
        addView(textRightAction, lp);
        // The right icon and both action texts start hidden, and only attributes or setters show
        // them; the left icon's visibility is decided after the attributes are read.
        imgRightIcon.setVisibility(GONE);
        textLeftAction.setVisibility(GONE);
        textRightAction.setVisibility(GONE);
        setMinimumHeight(size);

        // Reads the TitleBar attributes from XML and the theme; with null attrs, as from the
        // one-argument constructor, every value falls back to its default below.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        String title = ta.getString(R.styleable.TitleBar_title_text);
        String leftText = ta.getString(R.styleable.TitleBar_left_text);
        String rightText = ta.getString(R.styleable.TitleBar_right_text);
        int leftImg = ta.getResourceId(R.styleable.TitleBar_left_image, 0);
        int rightImg = ta.getResourceId(R.styleable.TitleBar_right_image, 0);
        // A pixel size for both action texts; 0 (unset) keeps the 14 sp from newText.
        float actionSize = ta.getDimensionPixelSize(R.styleable.TitleBar_action_size, 0);
        boolean autoClose = ta.getBoolean(R.styleable.TitleBar_auto_close, true);
        // The typed array is recycled only after every value has been copied out.
        ta.recycle();
        if (title != null) textTitle.setText(title);
        if (!TextUtils.isEmpty(leftText)) {
            textLeftAction.setText(leftText);
            textLeftAction.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            textRightAction.setText(rightText);
            textRightAction.setVisibility(VISIBLE);
        }
        if (rightImg > 0) {
            imgRightIcon.setImageResource(rightImg);
            imgRightIcon.setVisibility(VISIBLE);
        }
        if (actionSize > 0) {
            textLeftAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionSize);
            textRightAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionSize);
        }
        // The left icon has three cases. With auto close and no left text, it shows left_image or
        // the back drawable and finishes the activity on click. Otherwise a left_image is shown
        // with no click action. With neither, the icon is hidden.
        if (autoClose && TextUtils.isEmpty(leftText)) {
            imgLeftIcon.setImageResource(leftImg > 0 ? leftImg : R.drawable.ic_action_back);
            imgLeftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an Activity context is finished; with any other context the click does
                    // nothing.
                    if (getContext() instanceof Activity) ((Activity) getContext()).finish();
                }
            });
        } else if (leftImg > 0) {
            imgLeftIcon.setImageResource(leftImg);
        } else {
            imgLeftIcon.setVisibility(GONE);
        }
    }

    private TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        // The one-argument setTextSize uses sp, so 14 here means 14 sp.
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    private int dp(int dp) {
        // Converts dp to pixels by screen density and truncates the result; for example, 12 dp at
        // density 2.75 is 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setTitle(int res) {
        textTitle.setText(res);
    }

    public void setTitle(String title) {
        textTitle.setText(title);
    }

    public void setTitleColor(String color) {
        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything it cannot parse.
        textTitle.setTextColor(Color.parseColor(color));
    }

    public void setTitleColor(int color) {
        textTitle.setTextColor(color);
    }

    /** Shows res on the left icon with the listener; 0 or a null listener hides it. */
    public void setLeftIcon(int res, OnClickListener listener) {
        if (res > 0 && listener != null) {
            imgLeftIcon.setVisibility(VISIBLE);
            imgLeftIcon.setImageResource(res);
            imgLeftIcon.setOnClickListener(listener);
        } else {
            imgLeftIcon.setVisibility(GONE);
        }
    }

    /** A null listener hides the left icon. */
    public void setLeftIconClick(OnClickListener listener) {
        // Unlike setLeftIcon, this keeps the current image and only sets the click action when
        // showing the icon.
        if (listener == null) {
            imgLeftIcon.setVisibility(GONE);
        } else {
            imgLeftIcon.setVisibility(VISIBLE);
            imgLeftIcon.setOnClickListener(listener);
        }
    }

    /** Replaces the left icon's action without changing its image. */
    public void setLeftAction(OnClickListener listener) {
        // A null listener here leaves the icon visible with no action.
        imgLeftIcon.setOnClickListener(listener);
    }

    public ImageView getImgLeftIcon() {
        return imgLeftIcon;
    }

    public ImageView getImgRightIcon() {
        return imgRightIcon;
    }

    /** Left text instead of the left icon; 0 or a null listener hides the text. */
    public void setLeftText(int res, OnClickListener listener) {
        if (res > 0 && listener != null) {
            // Hiding the text in the else branch leaves the left icon shown or hidden as it
            // already was.
            imgLeftIcon.setVisibility(GONE);
            textLeftAction.setText(res);
            textLeftAction.setVisibility(VISIBLE);
            textLeftAction.setOnClickListener(listener);
        } else {
            textLeftAction.setVisibility(GONE);
        }
    }

    public void setLeftTextAction(int res, OnClickListener listener) {
        setLeftText(res, listener);
    }

    public void setLeftTextColor(int color) {
        textLeftAction.setTextColor(color);
    }

    /** Right icon shown as the background; 0 or a null listener hides it. */
    public void setRightIcon(int res, OnClickListener listener) {
        if (res > 0 && listener != null) {
            imgRightIcon.setVisibility(VISIBLE);
            // Set as the background, the drawable stretches to the 48 dp box; setRightIconResource
            // sets the image instead, which the CENTER scale type draws unscaled.
            imgRightIcon.setBackgroundResource(res);
            imgRightIcon.setOnClickListener(listener);
        } else {
            imgRightIcon.setVisibility(GONE);
        }
    }

    /** Right icon shown as the image; 0 or a null listener hides it. */
    public void setRightIconResource(int res, OnClickListener listener) {
        if (res > 0 && listener != null) {
            imgRightIcon.setVisibility(VISIBLE);
            imgRightIcon.setImageResource(res);
            imgRightIcon.setOnClickListener(listener);
        } else {
            imgRightIcon.setVisibility(GONE);
        }
    }

    /** Right icon of 20 dp; 0 or a null listener hides it. */
    public void setRightIconSize(int res, OnClickListener listener) {
        // setRightIcon decides the visibility and image first; the box is then shrunk to 20 dp
        // with a 14 dp right margin, even when the icon was hidden.
        setRightIcon(res, listener);
        LayoutParams lp = (LayoutParams) imgRightIcon.getLayoutParams();
        lp.width = dp(20);
        lp.height = dp(20);
        lp.rightMargin = dp(14);
        imgRightIcon.setLayoutParams(lp);
    }

    /** Down arrow beside the title; clicking the title calls the listener. */
    public void setRightDrawable(OnClickListener listener) {
        textTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_black_arrow_down, 0);
        // The whole title becomes the click target; the arrow is only drawn beside it.
        textTitle.setOnClickListener(listener);
    }

    /** Right text from a string resource; 0 or a null listener hides it. */
    public void setRightText(int res, OnClickListener listener) {
        if (res > 0 && listener != null) {
            textRightAction.setText(res);
            textRightAction.setVisibility(VISIBLE);
            textRightAction.setOnClickListener(listener);
        } else {
            textRightAction.setVisibility(GONE);
        }
    }

    /**
     * Unlike the resource version, this always shows the text, even with null text or a null
     * listener.
     */
    public void setRightText(String text, OnClickListener listener) {
        textRightAction.setText(text);
        textRightAction.setVisibility(VISIBLE);
        textRightAction.setOnClickListener(listener);
    }

    /**
     * Shows the text but keeps whatever click action was set before.
     */
    public void setRightTextString(String text) {
        textRightAction.setText(text);
        textRightAction.setVisibility(VISIBLE);
    }

    public void setRightTextAction(OnClickListener listener) {
        textRightAction.setOnClickListener(listener);
    }

    public void setRightTextColor(int color) {
        textRightAction.setTextColor(color);
    }

    public void setRightTextSize(float sp) {
        // The size is in sp and overrides any action_size read from the attributes.
        textRightAction.setTextSize(sp);
    }

    public void setRightTextBack(Drawable drawable) {
        textRightAction.setBackground(drawable);
    }

    /** Icon drawn left of the right text. */
    public void setRightTextIcon(int res) {
        // A res of 0 removes the icon, because zero means no drawable for this call.
        textRightAction.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public void setRightTextGone() {
        textRightAction.setVisibility(GONE);
    }

    public void setRightTextVisible() {
        textRightAction.setVisibility(VISIBLE);
    }

    public void setRightEnable(boolean enable) {
        // Disables both right actions together; disabled views ignore clicks but stay visible.
        textRightAction.setEnabled(enable);
        imgRightIcon.setEnabled(enable);
    }

    /**
     * This getter and getTextRightAction return the same right text view.
     */
    public TextView getRightTextView() {
        return textRightAction;
    }

    public TextView getTextRightAction() {
        return textRightAction;
    }
}
