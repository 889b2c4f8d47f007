/*
 * Shows short messages as toasts in several custom layouts. The two showToast overloads build a
 * fresh toast on each call from toast_msg, optionally override its text colour and background, and
 * centre it. ShowToastView and ShowImageToast keep their last toast in a static field and cancel
 * it before showing a new one, so repeated calls replace messages rather than queue them.
 * showToastWithImg reuses one toast built on the App context and swaps in a new view each time.
 */
package com.draralia.teacher.china.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.App;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ToastUtils {

    private static Toast toast;

    /**
     * A text or background colour of 0 keeps the layout's own colour; any other int is applied as
     * a colour value. The message shown comes from the tv_msg text set near the end, not from the
     * makeText message, because the toast's view is replaced with the inflated layout.
     */
    public static void showToast(Context _context, int res, boolean _longShow, int _textColor, int _backColor) {
        Context context = _context;
        int duration = Toast.LENGTH_SHORT;
        if (_longShow) {
            duration = Toast.LENGTH_LONG;
        }

        // This local shadows the static toast field, so this overload neither cancels a
        // ShowToastView toast nor is cancelled by one.
        Toast toast = Toast.makeText(context, context.getString(res), duration);
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(
                context).inflate(R.layout.toast_msg, null, false);
        if (_backColor != 0)
            viewGroup.setBackgroundDrawable(getToastBackground(context, _backColor));
        CustomerTextView tv = (CustomerTextView) viewGroup.findViewById(R.id.tv_msg);
        if (_textColor != 0)
            tv.setTextColor(_textColor);
        tv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        toast.setView(viewGroup);
        toast.setGravity(Gravity.CENTER, 0, 0);
        if (toast == null){
            toast = Toast.makeText(context, res, Toast.LENGTH_SHORT);
        }
        tv.setText(context.getString(res));
        toast.show();
    }

    /**
     * Same steps as the resource-id overload, except the message is passed in directly as text.
     */
    public static void showToast(Context _context, String string, boolean _longShow, int _textColor, int _backColor) {
        Context context = _context;
        int duration = Toast.LENGTH_SHORT;
        if (_longShow) {
            duration = Toast.LENGTH_LONG;
        }
        Toast toast = Toast.makeText(context, string, duration);
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(
                context).inflate(R.layout.toast_msg, null, false);
        if (_backColor != 0)
            viewGroup.setBackgroundDrawable(getToastBackground(context, _backColor));
        CustomerTextView tv = (CustomerTextView) viewGroup.findViewById(R.id.tv_msg);
        if (_textColor != 0)
            tv.setTextColor(_textColor);
        tv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        toast.setView(viewGroup);
        toast.setGravity(Gravity.CENTER, 0, 0);
        if (toast == null){
            toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        }
        tv.setText(string);
        toast.show();
    }




    /**
     * Builds a flat rectangle with square corners, filled with the given colour, to serve as the
     * toast_msg background.
     */
    private static Drawable getToastBackground(Context _context, int _backColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(0.0F);
        drawable.setColor(_backColor);
        return drawable;
    }

    /**
     * Reused by showToastWithImg across calls; it is created once, from the App context.
     */
    private static Toast toast2;

    /**
     * 教师端提示样式
     */
    public static void ShowToastView(Context context, String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view_new, null);
        TextView toast_text = (TextView) view.findViewById(R.id.toast_text);
        toast_text.setText(content);
        // Cancelling the previous toast hides one still on screen, so the new message shows at
        // once instead of waiting in the queue.
        if (toast != null) toast.cancel();
        // Kept in the shared static field so the next call can cancel it.
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 自定义布局的居中提示 toast
     */
    public static Toast showToastWithImg(String content) {

        // Only the first call creates the toast. Later calls inflate toast_custom again, set it as
        // the view of the same toast, and return that toast so callers can cancel it.
        if (toast2 == null) {
            toast2 = new Toast(App.getInstance());
        }
        View toastRoot = LayoutInflater.from(App.getInstance()).inflate(R.layout.toast_custom, null);
        TextView textView = (TextView) toastRoot.findViewById(R.id.toast_custom_tv);
        // Null or empty content is shown as empty text.
        textView.setText(TextUtils.isEmpty(content) ? "" : content);
        toast2.setView(toastRoot);
        toast2.setGravity(Gravity.CENTER, 0, 0);
        toast2.show();
        return toast2;
    }

    private static Toast toast3;
    /**
     * 教师端提示样式,多出一个ImageView，用来显示图标
     */
    public static void ShowImageToast(Context context, String content,int imageId) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view_new_teacher, null);
        TextView toast_text = (TextView) view.findViewById(R.id.toast_text);
        ImageView toast_image = (ImageView) view.findViewById(R.id.toast_image);
        toast_text.setText(content);
        // With imageId 0, whatever the layout already puts in toast_image is left unchanged.
        if (imageId != 0) {
            toast_image.setImageResource(imageId);
        }
        // toast3 is separate from toast, so an image toast and a ShowToastView toast never cancel
        // each other.
        if (toast3 != null) toast3.cancel();
        toast3 = new Toast(context);
        toast3.setDuration(Toast.LENGTH_SHORT);
        toast3.setView(view);
        toast3.setGravity(Gravity.CENTER, 0, 0);
        toast3.show();
    }
}
