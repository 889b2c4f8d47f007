// Stand-in for JPush's CmdMessage (cn.jpush.android.api): a command result; none arrives here.
package cn.jpush.android.api;

public class CmdMessage {
}
