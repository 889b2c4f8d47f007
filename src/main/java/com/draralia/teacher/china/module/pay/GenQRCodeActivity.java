/*
 * Shows a WeChat or Alipay payment QR code for an order passed in through the intent and lets the
 * user check whether the bill was paid. bindFinish maps the payment type to a BeeCloud channel,
 * sets up the widgets and asks BeeCloud for the code; queryOrderStatus later checks the same bill
 * number on the same channel. Both BeeCloud callbacks store their result in fields (qrCodeBitMap,
 * errMsg) and post a message to mHandler, whose callback updates the screen. Once a query reports
 * the bill paid, isCompleted makes the back key and the back button go on to the next page instead
 * of asking for confirmation.
 */
package com.draralia.teacher.china.module.pay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beecloud.BCOfflinePay;
import cn.beecloud.BCQuery;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCBillStatus;
import cn.beecloud.entity.BCQRCodeResult;
import cn.beecloud.entity.BCReqParams;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.OrderItem;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 生成二维码
 */
public class GenQRCodeActivity extends BaseActivity {

    //type	WX
    String type;
    /**
     * Chosen from type in bindFinish and used for both the QR request and the status query, so
     * both address the same channel.
     */
    BCReqParams.BCChannelTypes channelType;
    ImageView  qrcodeImg;

    String notify;
    /**
     * Set only when a status query reports the bill paid; it decides what back does in onClick and
     * onBackPressed.
     */
    private boolean isCompleted;
    /**
     * Text for the MSG_UNPAID toast, written by a BeeCloud callback just before it posts that
     * message.
     */
    String errMsg;
    /**
     * Bill number of the last QR request; queryOrderStatus looks up this bill, so it stays null
     * until reqQrCode has sent a request.
     */
    String billNum;
    /**
     * Handed from the QR callback to mHandler, which puts it into qrcodeImg.
     */
    Bitmap qrCodeBitMap;

    private OrderItem mOrderVo;

    private DiilightDialog mBackDialog;

    /**
     * The message codes for mHandler are BASE_MSG plus 1 to 4, so the four codes are distinct.
     */
    private static final int BASE_MSG = 0x1260000;
    private static final int REQ_QRCODE_CODE = BASE_MSG + 1;
    private static final int NOTIFY_RESULT = BASE_MSG + 2;
    private static final int MSG_UNPAID = BASE_MSG + 3;
    private static final int MSG_ERROR = BASE_MSG + 4;
    CustomerTextView mServiceTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gen_qrcode;
    }

    @Override
    protected void bindFinish() {
        //接收页面数据
        Bundle bundle = getIntent().getExtras();
        // With no extras, type stays null and falls to the invalid branch below.
        if (null != bundle) {
            mOrderVo = (OrderItem) bundle.getSerializable("orderVo");
            type = bundle.getString("payment_type");
        }

        // Only "WX" and "ALI" are accepted; any other value, including a missing one, shows a
        // toast and closes the screen before any widget or request is set up.
        if ("WX".equals(type)) {
            channelType = BCReqParams.BCChannelTypes.WX_NATIVE;
        } else if ("ALI".equals(type)) {
            channelType = BCReqParams.BCChannelTypes.ALI_OFFLINE_QRCODE;
        } else {
            showToast("invalid!");
            finish();
            return;
        }

        // The widgets are set up before the request so that qrcodeImg is in place when the QR
        // result reaches mHandler.
        initWidgetProperty();

        reqQrCode();
    }


    protected void initWidgetProperty() {
        mServiceTitle.setText(R.string.title_collection);

        qrcodeImg = (ImageView) findViewById(R.id.qrcodeImg);

        // Back confirmation: "no" just closes the dialog, "yes" closes this screen without moving
        // to the after-payment page.
        mBackDialog = new DiilightDialog.Builder(this).setMessage
                (R.string.dialog_msg_sure_back).
                setNegativeButton(R.string.btn_no, null)
                .setPositiveButton(R.string.btn_yes,
                        new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).create();

    }

    /**
     * @description 显示支付完成的界面
     */
    private void showCompleteDialog() {
        Dialog dial = new Dialog(this, R.style.my_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_collection_success, null);
        // The success dialog gets a fixed size of 592 by 402 pixels, while the failure dialog
        // keeps the size of its layout.
        dial.setContentView(view, new ViewGroup.LayoutParams(592, 402));
        // Touching outside does not dismiss it, so the user leaves only through the OK button,
        // which moves on to the next page.
        dial.setCanceledOnTouchOutside(false);

        Button b_collect_ok = (Button) dial.findViewById(R.id.b_collect_ok);
        b_collect_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial.dismiss();
                gotoPageAfterCollectionSuccess();
            }
        });

        dial.show();
    }


    /**
     * @description 显示支付失败的界面
     */
    private void showFailDialog() {
        Dialog dial = new Dialog(this, R.style.my_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_collection_failed, null);
        dial.setContentView(view);
        dial.setCanceledOnTouchOutside(false);

        TextView tv_collect_fail = (TextView) dial.findViewById(R.id.tv_collect_fail);
        Button b_ok = (Button) dial.findViewById(R.id.b_ok);
        // Requery closes the dialog and runs queryOrderStatus again for the same bill.
        Button b_requery = (Button) dial.findViewById(R.id.b_requery);

        b_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial.dismiss();
            }
        });

        b_requery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial.dismiss();
                queryOrderStatus();
            }
        });

        dial.show();
    }

    /**
     * 请求微信或者支付宝二维码
     */
    void reqQrCode() {
        // Without an order there is nothing to charge, so no QR code is requested and billNum
        // stays null.
        if (mOrderVo == null) return;
        showLoadDialog();

        // 可选参数列表
        Map<String, String> optional = new HashMap<>();
        optional.put("userName", mOrderVo.getChildName());
        optional.put("invoiceId", String.valueOf(mOrderVo.getId()));
        optional.put("userId", String.valueOf(mOrderVo.getChildId()));

        optional.put("app_name", "cn_diilight");

        BCCallback bcCallback = new BCCallback() {
            @Override
            public void done(final BCResult result) {
                cancelLoadDialog();
                // The result is cast to BCQRCodeResult because this callback is the one passed to
                // reqQRCodeAsync.
                final BCQRCodeResult bcResult = (BCQRCodeResult) result;

                Message msg = mHandler.obtainMessage();
                // A result code of 0 means the code was made; the bitmap is kept in a field for
                // mHandler to show.
                if (bcResult.getResultCode() == 0) {
                    qrCodeBitMap = bcResult.getQrCodeBitmap();
                    msg.what = REQ_QRCODE_CODE;
                } else {
                    Logger.e(bcResult.getResultCode() + " , "
                            + bcResult.getResultMsg() + " , "
                            + bcResult.getErrDetail());
                    // For Alipay a result code of -1 gets its own message saying Alipay is not
                    // available yet; every other failure gets a generic retry message.
                    if("ALI".equals(type) && bcResult.getResultCode() == -1){
                        errMsg = "支付宝暂时还未上线,请尝试其他支付";
                    }else {
                        errMsg = "生成二维码失败,请重试";
                    }
                    msg.what = MSG_UNPAID;
                }
                // The result goes through mHandler, so the view changes happen on the thread that
                // created the activity.
                mHandler.sendMessage(msg);
            }
        };

        // A new bill number for each request, kept for queryOrderStatus. The amount is sent in fen
        // as Math.round(totalPrice * 100): 0.29f is slightly below 0.29, so times 100 gives
        // 28.99999…, which a plain int cast would cut to 28 while rounding gives 29.
        billNum = BillUtils.genBillNum();
        // 金额以分为单位
        BCOfflinePay.getInstance().reqQRCodeAsync(channelType,
                mOrderVo.getDescription(),
                (int) Math.round(mOrderVo.getTotalPrice() * 100.0D),
                billNum,
                optional,
                true,
                380,
                bcCallback
        );
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_back:
                // Before payment is confirmed the back button asks first; after that it goes
                // straight to the next page.
                if (isCompleted) {
                    gotoPageAfterCollectionSuccess();
                } else {
                    mBackDialog.show();
                }
                break;

            case R.id.btnQueryResult:
                queryOrderStatus();
                break;

            default:
                break;
        }
    }

    /**
     * 查询订单状态
     */
    private void queryOrderStatus() {
        showLoadDialog();
        BCCallback callback = new BCCallback() {
            @Override
            public void done(BCResult result) {
                cancelLoadDialog();
                final BCBillStatus bcResult = (BCBillStatus) result;
                Message msg = Message.obtain();
                // Three outcomes: code 0 and paid shows the success dialog, code 0 and not paid
                // shows a toast, and any other code shows the failure dialog with its requery
                // button.
                if (bcResult.getResultCode() == 0 && bcResult.getPayResult()) {
                    msg.what = NOTIFY_RESULT;
                    notify = "支付成功";
                } else if (bcResult.getResultCode() == 0) {
                    msg.what = MSG_UNPAID;
                    errMsg = "支付未完成";
                } else {
                    msg.what = MSG_ERROR;
                }

                mHandler.sendMessage(msg);
            }
        };

        // Queries the bill from the last reqQrCode on the same channel.
        BCQuery.getInstance().queryOfflineBillStatusAsync(channelType,
                billNum, callback);
    }

    /**
     * The activity is constructed on the main thread, so this handler uses the main looper and its
     * callback may touch views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REQ_QRCODE_CODE:
                    qrcodeImg.setImageBitmap(qrCodeBitMap);
                    break;

                case NOTIFY_RESULT:
                    // isCompleted is set before the dialog, so every later back press skips the
                    // confirmation.
                    isCompleted = true;
                    showCompleteDialog();
                    break;

                case MSG_UNPAID:
                    showToast(errMsg);
                    break;

                case MSG_ERROR:
                    showFailDialog();
                    break;
            }
            return true;
        }
    });

    @Override
    public void onBackPressed() {
        // Same choice as the back button in onClick.
        if (isCompleted) {
            gotoPageAfterCollectionSuccess();
        } else {
            mBackDialog.show();
        }
    }

    /**
     * 完成支付之后的后续动作
     */
    private void gotoPageAfterCollectionSuccess() {
        // finish() comes first and the next screen is still started after it. With
        // FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the target in the task is brought
        // forward and the activities above it are closed.
        finish();
        // PubParam.scanToOrder picks the destination: the home screen when set, otherwise the
        // order list.
        if (PubParam.scanToOrder) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OrderListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
