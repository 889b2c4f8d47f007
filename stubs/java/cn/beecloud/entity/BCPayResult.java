// Stand-in for the BeeCloud payment SDK's BCPayResult (cn.beecloud.entity): a pay's answer, "SUCCESS" or "FAIL".
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {

    private final String result;

    public BCPayResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
