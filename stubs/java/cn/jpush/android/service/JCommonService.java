// Stand-in for JPush's JCommonService (cn.jpush.android.service): the service the app extends; it offers no binding
// and does nothing here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
