// Stand-in for the BeeCloud payment SDK's BCQRCodeResult (cn.beecloud.entity): a QR code request's answer.
package cn.beecloud.entity;

import android.graphics.Bitmap;

import cn.beecloud.async.BCResult;

public class BCQRCodeResult implements BCResult {

    private final int resultCode;
    private final String resultMsg;
    private final String errDetail;
    private final Bitmap qrCodeBitmap;

    public BCQRCodeResult(int resultCode, String resultMsg, String errDetail, Bitmap qrCodeBitmap) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.errDetail = errDetail;
        this.qrCodeBitmap = qrCodeBitmap;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getErrDetail() {
        return errDetail;
    }

    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }
}
