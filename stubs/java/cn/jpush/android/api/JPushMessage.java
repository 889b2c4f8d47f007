// Stand-in for JPush's JPushMessage (cn.jpush.android.api): a tag/alias operation result; none arrives here.
package cn.jpush.android.api;

public class JPushMessage {
}
