package com.draralia.teacher.china.module.moment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;

/**
 * Registered at run time for CONNECTIVITY_ACTION; tells its listener whether a network is
 * connected and its ConnectivityManager type (-1 when there is none).
 */
public class NetworkReceiver extends BroadcastReceiver {

    private OnConnectivityChangedListener listener;

    public NetworkReceiver(OnConnectivityChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        listener.onConnectivityChanged(connected, info == null ? -1 : info.getType());
    }
}
