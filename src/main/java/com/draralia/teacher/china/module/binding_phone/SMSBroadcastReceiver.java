/*
 * Listens for incoming SMS broadcasts, joins the message parts, and, when sender and text match,
 * passes the first run of digits to a registered listener. The owner registers that listener
 * through setOnReceiveSMSListener; with none set, nothing is extracted. A matched message also
 * calls abortBroadcast, which stops further delivery of an ordered broadcast.
 */
package com.draralia.teacher.china.module.binding_phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接收短信验证码广播
 */

public class SMSBroadcastReceiver extends BroadcastReceiver {
    public final static String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    private OnReceiveSMSListener mOnReceiveSMSListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            StringBuilder body = new StringBuilder();
            // A long SMS arrives as several PDUs; body keeps growing, so content holds the full
            // text only once the last part is appended.
            for (Object pdu : pdus) {

                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                String sender = sms.getDisplayOriginatingAddress();//发送短信的手机号码

                LogUtils.d("smsdbg sender:" + sender);

                body.append(sms.getDisplayMessageBody());
                String content = body.toString();//短信内容

                // The reference check against the last PDU makes the match run once, on the
                // complete text. The sender only has to contain "1069" somewhere in its number
                // string.
                if (sender.contains("1069") && mOnReceiveSMSListener != null && pdu == pdus[pdus.length - 1]) {
                    if (content.contains(context.getString(R.string.taidii))) {

                        //正则表达式规则
                        String regEx = "\\d+";

                        // 编译正则表达式
                        Pattern pattern = Pattern.compile(regEx);
                        // find returns the first digit run, so "code 482913 valid 5 min" yields
                        // "482913".
                        Matcher matcher = pattern.matcher(content);

                        if (matcher.find()) {
                            mOnReceiveSMSListener.onReceived(matcher.group());//获取验证码
                        }

                        // Runs whenever sender and text match, even if no digits were found.
                        abortBroadcast();
                    }
                }
            }
        }
    }

    public void setOnReceiveSMSListener(OnReceiveSMSListener onReceiveSMSListener) {
        mOnReceiveSMSListener = onReceiveSMSListener;
    }

    public interface OnReceiveSMSListener {
        void onReceived(String captcha);
    }
}
