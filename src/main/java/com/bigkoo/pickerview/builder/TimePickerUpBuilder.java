/*
 * Builds a time picker by filling one PickerOptions object. The constructor creates it with type 2
 * and stores the context and selection listener. Each setter writes one or more of its fields and
 * returns the builder, so calls can be chained. build then hands that same object to a new
 * TimePickerUpView. Setters can run in any order, and a later call overwrites an earlier one. No
 * setter checks its input, so values reach the options exactly as passed, nulls included.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerUpView;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerUpBuilder {
    /**
     * The builder's only state. build passes this reference, not a copy, so two build calls give
     * two views the same options object, and setters called after build change that shared object.
     */
    private PickerOptions mPickerOptions;

    /**
     * Context and listener go straight into the options, and neither is null-checked here.
     */
    public TimePickerUpBuilder(Context context, OnTimeSelectListener listener) {
        // 2: time picker options type
        mPickerOptions = new PickerOptions(2);
        mPickerOptions.context = context;
        mPickerOptions.timeSelectListener = listener;
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环滚动
     * @return
     */
    public TimePickerUpBuilder isCyclic(boolean cyclic) {
        this.mPickerOptions.cyclic = cyclic;
        return this;
    }

    /**
     * 设置文字居中方式
     *
     * @param gravity 对齐方式
     * @return
     */
    public TimePickerUpBuilder setGravity(int gravity) {
        this.mPickerOptions.textGravity = gravity;
        return this;
    }

    /**
     * 设置显示哪些时间列
     *
     * @param type 年月日时分秒是否显示
     * @return
     */
    public TimePickerUpBuilder setType(boolean[] type) {
        // The array is stored without copying, so changing its elements later changes the options
        // too. Its length is not checked here.
        this.mPickerOptions.type = type;
        return this;
    }

    /**
     * 设置确定的文字
     *
     * @param textContentConfirm 确定的文字
     * @return
     */
    public TimePickerUpBuilder setSubmitText(String textContentConfirm) {
        this.mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }

    /**
     * Only sets a flag on the options; this builder does not create a dialog itself.
     */
    public TimePickerUpBuilder isDialog(boolean isDialog){
        this.mPickerOptions.isDialog = isDialog;
        return this;
    }

    /**
     * 设置取消的文字
     *
     * @param textContentCancel 取消的文字
     * @return
     */
    public TimePickerUpBuilder setCancelText(String textContentCancel) {
        this.mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    public TimePickerUpBuilder setTitleText(String textContentTitle){
        this.mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    /**
     * 确定按钮的颜色 ARGB
     *
     * @param textColorConfirm 确定按钮的颜色
     * @return
     */
    public TimePickerUpBuilder setSubmitColor(int textColorConfirm) {
        this.mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    /**
     * 取消按钮的颜色 ARGB
     *
     * @param textcolorCancel 取消按钮的颜色
     * @return
     */
    public TimePickerUpBuilder setCancelColor(int textcolorCancel) {
        this.mPickerOptions.textColorCancel = textcolorCancel;
        return this;
    }

    /**
     * 显示时间单位
     *
     * @param isShow 是否显示年、月、日、时、分、秒的单位
     * @return
     */
    public TimePickerUpBuilder setShowUnit(boolean isShow) {
        this.mPickerOptions.isShow = isShow;
        return this;
    }

    /**
     * The view group is stored as a reference; the builder neither attaches to it nor checks it.
     */
    public TimePickerUpBuilder setDecorView(ViewGroup decorView){
        this.mPickerOptions.decorView = decorView;
        return this;
    }

    /**
     * 选中区域背景 ARGB
     *
     * @param bgColorWheel
     * @return
     */
    public TimePickerUpBuilder setBgColor(int bgColorWheel) {
        this.mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    /**
     * 工具栏背景颜色 ARGB
     *
     * @param bgColorTitle
     * @return
     */
    public TimePickerUpBuilder setTitleBgColor(int bgColorTitle) {
        this.mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    /**
     * 标题颜色 ARGB
     *
     * @param textColorTitle
     * @return
     */
    public TimePickerUpBuilder setTitleColor(int textColorTitle) {
        this.mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }

    /**
     * 确定与取消文字大小
     *
     * @param textSize
     * @return
     */
    public TimePickerUpBuilder setSubCalSize(int textSize) {
        this.mPickerOptions.textSizeSubmitCancel = textSize;
        return this;
    }

    /**
     * 标题文字大小
     *
     * @param textSize
     * @return
     */
    public TimePickerUpBuilder setTitleSize(int textSize) {
        this.mPickerOptions.textSizeTitle = textSize;
        return this;
    }

    /**
     * @see WheelView
     * 滚轮文字大小
     *
     * @param textSize
     * @return
     */
    public TimePickerUpBuilder setContentTextSize(int textSize) {
        this.mPickerOptions.textSizeContent = textSize;
        return this;
    }

    /**
     * 设置默认选中
     *
     * @param date
     * @return
     */
    public TimePickerUpBuilder setDate(Calendar date) {
        // The Calendar is kept by reference, not cloned, so later set calls on it change the
        // default selection held in the options.
        this.mPickerOptions.date = date;
        return this;
    }

    /**
     * 设置自定义布局及控件和点击时间
     *
     * @param layoutRes 自定义布局id
     * @param customListener 自定义事件
     * @return
     */
    public TimePickerUpBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        // Layout id and listener are written together, so each call replaces both; passing a null
        // listener clears any earlier one.
        this.mPickerOptions.layoutRes = layoutRes;
        this.mPickerOptions.customListener = customListener;
        return this;
    }

    /**
     * 设置起始与结束时间
     *
     * @param startDate 起始时间
     * @param endDate 结束时间
     * @return
     */
    public TimePickerUpBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Both ends are stored as given without comparing them, so a reversed or null pair is
        // accepted here. As with setDate, the Calendars are not copied.
        this.mPickerOptions.startDate = startDate;
        this.mPickerOptions.endDate = endDate;
        return this;
    }

    /**
     * 设置item的高度间距
     *
     * @param lineSpacingMultiplier 高度间距
     * @return
     */
    public TimePickerUpBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // The float is stored unchanged; no range is enforced here.
        this.mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * 设置分割线的颜色
     *
     * @param dividerColor 分割线颜色
     * @return
     */
    public TimePickerUpBuilder setDividerColor(int dividerColor) {
        this.mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    /**
     * 设置分割线的类型
     *
     * @param dividerType 线的样式
     * @return
     */
    public TimePickerUpBuilder setDividerType(WheelView.DividerType dividerType) {
        this.mPickerOptions.dividerType = dividerType;
        return this;
    }

    /**
     * 设置分割线之间的文字的颜色
     *
     * @param textColorCenter
     * @return
     */
    public TimePickerUpBuilder setTextColorCenter(int textColorCenter) {
        this.mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 设置分割线以外文字的颜色
     *
     * @param textColorOut
     * @return
     */
    public TimePickerUpBuilder setTextColorOut(int textColorOut) {
        this.mPickerOptions.textColorOut = textColorOut;
        return this;
    }

    /**
     * 设置外部遮罩颜色
     *
     * @param backgroundId
     * @return
     */
    public TimePickerUpBuilder setBackgroundId(int backgroundId) {
        this.mPickerOptions.backgroundId = backgroundId;
        return this;
    }

    /**
     * 设置外部遮罩能否点击
     *
     * @param cancelable true能点击消失，false不能点击消失
     * @return
     */
    public TimePickerUpBuilder setOutSideCancelable(boolean cancelable) {
        this.mPickerOptions.cancelable = cancelable;
        return this;
    }

    /**
     * 设置是否为农历
     *
     * @param isLunarCalendar true为农历，false不是
     * @return
     */
    public TimePickerUpBuilder setLunarCalendar(boolean isLunarCalendar) {

        this.mPickerOptions.isLunarCalendar = isLunarCalendar;  //是否农历
        return this;
    }

    /**
     * All six labels are replaced on each call, so to change one label the other five must be
     * passed again.
     */
    public TimePickerUpBuilder setLabel(String label_year, String label_month, String label_day,
                                        String label_hours, String label_minutes, String label_seconds){
        this.mPickerOptions.label_year = label_year;
        this.mPickerOptions.label_month = label_month;
        this.mPickerOptions.label_day = label_day;
        this.mPickerOptions.label_hours = label_hours;
        this.mPickerOptions.label_minutes = label_minutes;
        this.mPickerOptions.label_seconds = label_seconds;
        return this;
    }

    /**
     * 设置输入时间显示的X轴的偏移量
     *
     * @param x_offset_year 年的偏移量
     * @param x_offset_month 月的偏移量
     * @param x_offset_day 日的偏移量
     * @param x_offset_hours 时的偏移量
     * @param x_offset_minutes 分的偏移量
     * @param x_offset_seconds 秒的偏移量
     * @return
     */
    public TimePickerUpBuilder setTextXOffset(
            int x_offset_year,
            int x_offset_month,
            int x_offset_day,
            int x_offset_hours,
            int x_offset_minutes,
            int x_offset_seconds) {

        // One call sets all six offsets, in the same year-to-second order as the parameters.
        this.mPickerOptions.x_offset_year = x_offset_year;
        this.mPickerOptions.x_offset_month = x_offset_month;
        this.mPickerOptions.x_offset_day = x_offset_day;
        this.mPickerOptions.x_offset_hours = x_offset_hours;
        this.mPickerOptions.x_offset_minutes = x_offset_minutes;
        this.mPickerOptions.x_offset_seconds = x_offset_seconds;
        return this;
    }
    /**
     * 设置是否只显示中间的选中项的Label文字
     *
     * @param contentCenterLabel 是否只显示中间的选中项的Label文字
     * @return
     */
    public TimePickerUpBuilder isCenterLabel(boolean contentCenterLabel) {
        this.mPickerOptions.isCenterLabel = contentCenterLabel;
        return this;
    }

    /**
     * 时间选择改变回调
     *
     * @param listener OnTimeSelectChangeListener
     * @return
     */
    public TimePickerUpBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        // Separate from the constructor's listener: this one goes to timeSelectChangeListener, the
        // other to timeSelectListener, and both can be set at once.
        this.mPickerOptions.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * return timePickerView
     */
    public TimePickerUpView build() {
        // Every call makes a new view, and all of them share mPickerOptions. Call it after the
        // setters whose values the view should see when it is constructed.
        return new TimePickerUpView(mPickerOptions);
    }
}
