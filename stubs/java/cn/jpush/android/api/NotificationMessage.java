// Stand-in for JPush's NotificationMessage (cn.jpush.android.api): a notification's extras JSON; none arrives here.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
