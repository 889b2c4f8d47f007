/*
 * Sets the JPush alias to the logged-in user's id, or to an empty string when notifications are
 * turned off. Every request goes through a main-looper Handler: setAlias wraps the alias in an
 * Aliastags and posts message 10027008, and the handler passes it to
 * JPushInterface.setAliasAndTags with tagAliasCallback. When that callback reports code 6002, the
 * same alias is posted again sixty seconds later; other non-zero codes are dropped. getInstance
 * lazily builds one shared instance that holds the application context.
 */
package com.draralia.teacher.china.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.draralia.teacher.china.GlobalParams;

import java.util.Set;

public class JPushHelper {

    private static JPushHelper mHelper;

    private Context mContext;

    public JPushHelper(Context context) {
        this.mContext = context;
    }
    public void enableNotification(boolean enable) {
        // With no logged-in user, nothing is sent, whether enabling or disabling.
        if (GlobalParams.currentUser != null) {
            String alia = enable ? String.valueOf(GlobalParams.currentUser.getUserId()) : "";

            LogUtils.d("zkf alia:" + alia);

            setAlias(alia);
        }
    }
    public static JPushHelper getInstance(Context context) {
        if (mHelper == null) {
            // Only the first caller's context is kept; later calls return the same instance and
            // ignore their argument.
            mHelper = new JPushHelper(context.getApplicationContext());
        }
        return mHelper;
    }

    private TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int responseCode, String alia, Set<String> tags) {
            // Zero means success; only code 6002 schedules a retry.
            if(responseCode != 0){
                switch (responseCode) {
                    case 6002:
                        // retry setting the alias one minute later
                        Aliastags aliastags = new Aliastags();
                        aliastags.SetAlias(alia);
                        // The retry reuses the alias from the callback and repeats every minute
                        // for as long as 6002 keeps coming back.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(10027008, aliastags), 60 * 1000);
                        break;
                }
            }
        }
    };

    public void setAlias(String alias) {
        Aliastags aliastags = new Aliastags();
        aliastags.SetAlias(alias);
        // The message is queued even when called on the main thread, so the JPush call runs later,
        // not within this method.
        mHandler.sendMessage(mHandler.obtainMessage(10027008, aliastags));
    }

    /**
     * Because this uses the main looper, setAliasAndTags always runs on the main thread whatever
     * thread called setAlias.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10027008:

                    // Any exception is caught and printed so that a failed call cannot crash the
                    // main-thread loop.
                    try{
                        Aliastags aliastags = (Aliastags) msg.obj;
                        String alias = aliastags.getAlias();
                        JPushInterface.setAliasAndTags(mContext, alias, null,tagAliasCallback);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The handler reads only the alias; it is a non-static inner class, so each instance also
     * refers to its JPushHelper.
     */
    public class Aliastags {
        private String _alias,_username;
        private Set<String> _tags;
        public String getAlias(){
            return _alias;
        }
        public void SetAlias(String alias){_alias = alias;}
        public Set<String> getTags(){
            return _tags;
        }
        public void SetTags(Set<String> tags){
            _tags = tags;
        }
        public String getUsername() { return _username; }
        public void setUsername(String Username) { _username = Username; }
    }
}
