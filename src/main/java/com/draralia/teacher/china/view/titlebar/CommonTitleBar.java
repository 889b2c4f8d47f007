package com.draralia.teacher.china.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;

/**
 * Title bar with a back arrow on the left, a centred title and a right button (the layout's
 * right_text, else OK) that shows once a screen gives it an action. BaseActivity makes the left
 * button finish the screen.
 */
public class CommonTitleBar extends RelativeLayout {

    private ImageView leftButton;
    private TextView title;
    private TextView rightButton;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels, reused as the back icon's square, the right button's height and padding,
        // and the bar's minimum height; at density 2 it is 96px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftButton = new ImageView(context);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setImageResource(R.drawable.ic_action_back);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftButton, lp);

        title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, 0);
        title.setText(ta.getString(R.styleable.TitleBar_title_text));
        String rightText = ta.getString(R.styleable.TitleBar_right_text);
        // Recycled once both strings are read; either string is null when its attribute is absent.
        ta.recycle();

        rightButton = new TextView(context);
        rightButton.setTextSize(14);
        rightButton.setGravity(Gravity.CENTER);
        // A quarter of the 48dp size on each side, 12dp, keeps the label off the edge.
        rightButton.setPadding(size / 4, 0, size / 4, 0);
        if (rightText != null) {
            rightButton.setText(rightText);
        } else {
            rightButton.setText(android.R.string.ok);
        }
        rightButton.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightButton, lp);
        setMinimumHeight(size);
    }

    public void setLeftBtnOnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightBtnOnClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        // Visibility follows the listener: null clears the click handler and hides the button.
        rightButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void hideRightBtn() {
        rightButton.setVisibility(GONE);
    }

    public void setTitleTxt(String text) {
        title.setText(text);
    }

    public void setTitleTxt(int res) {
        title.setText(res);
    }
}
