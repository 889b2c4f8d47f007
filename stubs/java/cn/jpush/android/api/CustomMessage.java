// Stand-in for JPush's CustomMessage (cn.jpush.android.api): a custom (in-app) message; none arrives here.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
