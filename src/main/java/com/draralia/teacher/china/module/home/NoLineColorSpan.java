/*
 * Clickable text span drawn in the paint's link color without underline; the click handler here
 * does nothing, so subclasses supply it.
 */
package com.draralia.teacher.china.module.home;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class NoLineColorSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);//设置文字颜色为链接颜色
        ds.setUnderlineText(false);//去掉下划线
    }

}
