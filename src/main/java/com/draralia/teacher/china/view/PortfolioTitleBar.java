package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Title bar of the portfolio editors; its title and class texts are views of the screen's layout.
 */
public class PortfolioTitleBar extends TitleBar {

    public PortfolioTitleBar(Context context) {
        super(context);
    }

    public PortfolioTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Right text action in the theme colour; 0 or a null listener hides it. */
    public void setRightText2(int res, OnClickListener listener) {
        setRightText(res, listener);
        setRightTextColor(getResources().getColor(com.draralia.teacher.china.R.color.theme_color));
    }
}
