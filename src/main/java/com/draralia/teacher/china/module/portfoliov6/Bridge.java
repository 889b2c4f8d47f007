/*
 * JavaScript interface for a WebView. The page can show a long toast, or send a JSON object that
 * is forwarded to a native Handler as a Message. getCallback copies each key's value, as a string,
 * into the message's Bundle. It picks the message code from which keys are present, so the
 * Handler's owner handles the data on the Handler's thread.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.draralia.teacher.china.util.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Bridge {

    Context mContext;
    WebView mWebView;
    private Handler mHandler;

    /**
     * Instantiate the interface and set the context, web view and handler
     */
    public Bridge(Context c, WebView webView, Handler handle) {
        mContext = c;
        mWebView = webView;
        mHandler = handle;
    }

    // Show a toast from the web page
    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
    }

    /**
     * Called by page script on a WebView background thread rather than the UI thread, so the
     * result is handed on through the Handler.
     */
    @JavascriptInterface
    public void getCallback(String datas){
        try {
            JSONObject jobj = new JSONObject(datas);
            // A rebuilt copy, used only for the debug log line.
            JSONObject data = new JSONObject();
            Iterator<String> iter = jobj.keys();
            Bundle bundle =new Bundle();
            boolean flag = false;
            boolean flag2 = false;
            while(iter.hasNext()){
                String key = iter.next();
                // "style" wins over "text" whatever the key order: {"text":"a","style":"b"} gives
                // 1058, {"text":"a"} gives 1063, and {"x":1} gives 1055.
                if(key.equals("style")){
                    flag=true;
                }
                else if(key.equals("text")){
                    flag2=true;
                }
                data.put(key,String.valueOf(jobj.get(key)));
                LogUtils.d("dev data :"+data.toString());
                // Values are stored as strings, so numbers and nested objects arrive in text form;
                // for example, 2 becomes "2".
                bundle.putString(key, String.valueOf(jobj.get(key)));
            }
            Message message = mHandler.obtainMessage();
            if(flag){
                message.what = 1058;
            }
            else {
                if(flag2){
                    message.what = 1063;
                }else {
                    message.what = 1055;
                }
            }
            message.setData(bundle);
            mHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
