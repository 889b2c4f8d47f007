// Stand-in for the BeeCloud payment SDK's BCBillStatus (cn.beecloud.entity): a bill status query's answer.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCBillStatus implements BCResult {

    private final int resultCode;
    private final boolean payResult;

    public BCBillStatus(int resultCode, boolean payResult) {
        this.resultCode = resultCode;
        this.payResult = payResult;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean getPayResult() {
        return payResult;
    }
}
