// Stand-in for JPush's JPushInterface (cn.jpush.android.api): no push service here, so init, the debug flag, the
// notification builders and the alias/tags are only kept in this process, and no push ever arrives.
// setAliasAndTags answers its callback on the main looper with 0 (set) and the values kept.
// onResume/onPause only fed JPush's usage statistics; nothing is reported.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Set;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean inited;
    private static final HashMap<Integer, CustomPushNotificationBuilder> builders = new HashMap<>();
    private static String alias;
    private static Set<String> tags;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
    }

    public static void setPushNotificationBuilder(int builderId, CustomPushNotificationBuilder builder) {
        builders.put(builderId, builder);
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
