// Stand-in for the BeeCloud payment SDK's BCOfflinePay (cn.beecloud): no payment service here, so a QR code request
// answers failed (result code 1, no bitmap) and a scanned-code pay answers "FAIL", on the main looper. Nothing is charged.
package cn.beecloud;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCQRCodeResult;
import cn.beecloud.entity.BCReqParams;

public class BCOfflinePay {

    private static final BCOfflinePay instance = new BCOfflinePay();

    public static BCOfflinePay getInstance() {
        return instance;
    }

    public void reqQRCodeAsync(BCReqParams.BCChannelTypes channelType, String billTitle, int billTotalFee,
            String billNum, Map<String, String> optional, boolean genQRCode, int qrCodeWidth, BCCallback callback) {
        BeeCloud.answer(callback, new BCQRCodeResult(1, "FAIL", "no BeeCloud payment service here", null));
    }

    public void reqOfflinePayAsync(BCReqParams.BCChannelTypes channelType, String billTitle, int billTotalFee,
            String billNum, Map<String, String> optional, String authCode, String terminalId, String storeId,
            BCCallback callback) {
        BeeCloud.answer(callback, new BCPayResult("FAIL"));
    }
}
