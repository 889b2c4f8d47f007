package com.draralia.teacher.china.module.moment.service;

/**
 * 监听网络状态改变
 */
public  interface OnConnectivityChangedListener {
    /**网络状态改变时回调**/
    void onConnectivityChanged(boolean isConnected, int networkType);
}
