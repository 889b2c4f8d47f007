// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service): the receiver the app extends. No push
// service runs here, so a push only arrives as the broadcast JPush would send this receiver:
// "cn.jpush.android.intent.NOTIFICATION_RECEIVED" with the alert, title and extras JSON ("cn.jpush.android.EXTRA").
// As JPush does, it shows the notification; tapping it sends the same extras back here as NOTIFICATION_OPENED,
// which calls onNotifyMessageOpened. The other callbacks are never called by this stand-in.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static int lastId;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage message = new NotificationMessage();
        // Only the extras reach the callbacks here; JPush's NotificationMessage also carries the
        // title, content and message id.
        message.notificationExtras = intent.getStringExtra("cn.jpush.android.EXTRA");
        if (RECEIVED.equals(intent.getAction())) {
            int id = ++lastId;
            Intent opened = new Intent(intent).setAction(OPENED).setClass(context, getClass());
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("jpush", "JPush",
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, "jpush");
            } else {
                builder = new Notification.Builder(context);
            }
            manager.notify(id, builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))
                    .setContentText(intent.getStringExtra("cn.jpush.android.ALERT"))
                    .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true).build());
            onNotifyMessageArrived(context, message);
        } else if (OPENED.equals(intent.getAction())) {
            onNotifyMessageOpened(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
