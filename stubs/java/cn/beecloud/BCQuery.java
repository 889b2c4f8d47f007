// Stand-in for the BeeCloud payment SDK's BCQuery (cn.beecloud): a bill status query answers, on the main looper,
// result code 0 and unpaid.
package cn.beecloud;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillStatus;
import cn.beecloud.entity.BCReqParams;

public class BCQuery {

    private static final BCQuery instance = new BCQuery();

    public static BCQuery getInstance() {
        return instance;
    }

    public void queryOfflineBillStatusAsync(BCReqParams.BCChannelTypes channelType, String billNum,
            BCCallback callback) {
        BeeCloud.answer(callback, new BCBillStatus(0, false));
    }
}
