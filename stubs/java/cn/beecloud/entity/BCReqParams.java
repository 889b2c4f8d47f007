// Stand-in for the BeeCloud payment SDK's BCReqParams (cn.beecloud.entity): only the channel types the callers use.
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        WX_NATIVE, WX_SCAN, ALI_OFFLINE_QRCODE, ALI_SCAN
    }
}
