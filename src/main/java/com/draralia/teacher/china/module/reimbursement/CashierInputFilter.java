/*
 * Limits typed money amounts to digits and one dot, at most two decimals, no leading dot, no digit
 * after a lone leading zero, and a value not above Integer.MAX_VALUE. Each edit passes through
 * filter: returning "" drops the typed text, and returning the replaced span of dest leaves the
 * field as it was.
 */
package com.draralia.teacher.china.module.reimbursement;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义输入过滤器，限定输入格式不能随意输入
 */
public class CashierInputFilter implements InputFilter {
    // 数字和小数点
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");
    /**
     * Compared against a double parsed from the text, so the cap is checked in floating point.
     */
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)){
            // An empty source is a deletion; returning "" lets the removal go through.
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        // 已经存在小数点的情况下，只能输入数字
        if(destText.contains(POINTER)){
            if (!matcher.matches()){
                return "";
            }else{
                if(sourceText.contains(POINTER)){  //只能输入一个小数点
                    // Typing a dot when one exists returns the replaced span, which is empty for a
                    // plain insert, so nothing is added.
                    return dest.subSequence(dstart, dend);
                }
            }
            // 验证小数位精度是否正确
            int index = destText.indexOf(POINTER);
            // This allows at most two decimals. For dest "12.34" with the dot at index 2 and
            // typing anywhere after the dot, the result would have 3 > 2 decimals, so the input
            // is refused; typing before the dot passes.
            int length = destText.length() - index - 1 + sourceText.length();
            if (dend > index && length > POINTER_LENGTH){
                return  dest.subSequence(dstart, dend);
            }
        }else{
            if (!matcher.matches()){
                return "";
            }else{
                // 首位不能输入小数点
                if(POINTER.equals(source.toString()) && TextUtils.isEmpty(destText) ){
                    return "";
                }
                //只能输入一个小数点
                if(sourceText.indexOf(POINTER) != sourceText.lastIndexOf(POINTER)){
                    return dest.subSequence(dstart, dend);
                }
                //第一位为0时不能输入
                if((!POINTER.equals(source.toString())) && ZERO.equals(destText) ){
                    return "";
                }
            }
        }
        //验证输入金额的大小
        double sumText = Double.parseDouble(destText + sourceText);
        if(sumText > MAX_VALUE){
            return dest.subSequence(dstart, dend);
        }
        // For a plain insert dstart equals dend, so the span is empty and the result is just the
        // typed text.
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
