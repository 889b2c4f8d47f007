/*
 * Runs a camera QR scanner with two modes chosen by the launching intent: attendance check-in and
 * payment collection. In attendance mode the scanned text is parsed as JSON and posted either as a
 * course sign-in or, if its timestamp is fresh, as a staff attendance record; the post's result
 * then shows a toast and finishes the activity. In payment mode without an order, the code is read
 * as goods JSON and opens a detail screen. With an order, the scanned text is sent as the auth
 * code of an offline payment request. On success, from the payment callback or a later status
 * query, isCompleted is set, a confirmation is posted to the invoice API and a dialog leads on to
 * the next page. The camera opens once the preview surface exists, from onResume or
 * surfaceCreated, and onPause closes it together with the decode handler.
 */
package com.draralia.teacher.china.module.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCOfflinePay;
import cn.beecloud.BCQuery;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCBillStatus;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.GoodsItem;
import com.draralia.teacher.china.bean.OrderItem;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AttQrCode;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.view.ViewfinderView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.decoding.CaptureActivityHandler;
import com.google.zxing.client.android.decoding.InactivityTimer;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class ScanQRCodeActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = ScanQRCodeActivity.class.getSimpleName();
    private static final int BASE_MSG = 0x1270000;
    private static final int MSG_PAYMENT_SUCCESS = BASE_MSG + 2;
    private static final int MSG_PAYMENT_FAILED = BASE_MSG + 3;
    private static final int POST_TO_CONFIRM_PAYMENT = BASE_MSG + 4;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Passed to the capture handler; the only assignments in this class are null, so the handler
     * always receives null formats and character set.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private boolean vibrate;
    /**
     * Set once a payment succeeds; from then on back navigation goes to the post-collection page
     * instead of simply finishing.
     */
    private boolean isCompleted;
    private ViewfinderView viewfinderView;
    /**
     * Decode loop that delivers results to handleDecode; created in initCamera, torn down and
     * nulled in onPause, so it can be null while paused or if the camera failed to open.
     */
    private CaptureActivityHandler mHandler;
    private Dialog mSuccessDialog;
    private Dialog mFailedDialog;

    private static final long DEFAULT_INTENT_RESULT_DURATION_MS = 1500L;
    private static final long BULK_MODE_SCAN_DELAY_MS = 1000L;
    private Result savedResultToShow;
    private BCReqParams.BCChannelTypes channelType;
    private String type;
    private static final Collection<ResultMetadataType> DISPLAYABLE_METADATA_TYPES =
            EnumSet.of(ResultMetadataType.ISSUE_NUMBER,
                    ResultMetadataType.SUGGESTED_PRICE,
                    ResultMetadataType.ERROR_CORRECTION_LEVEL,
                    ResultMetadataType.POSSIBLE_COUNTRY);
    private OrderItem mOrderVo;
    /**
     * Invoice id from the order; 0 when there is no order, which makes confirmPayment do nothing.
     */
    private long mOrderId;
    private Context context;

    private String errMsg;

    /**
     * Counts confirmation posts sent; confirmPayment stops posting once it reaches 3.
     */
    private int confirmReqTimes = 0;
    /**
     * Counts failed confirmation posts; a retry is made only while it is at most 3.
     */
    private int confirmFailCount = 0;
    private Map<DecodeHintType, ?> decodeHints;

    private Boolean isAtt;
    CustomerTextView mServiceTitle;

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    /**
     * The screen is kept on while scanning; the inactivity timer created here is shut down in
     * onDestroy and nudged on each decode.
     */
    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override protected void bindFinish() {
        // The mode is fixed here for the activity's lifetime; handleDecode branches on it for
        // every scan.
        isAtt = getIntent().getBooleanExtra("isAtt", false);
        if (isAtt) {
            mServiceTitle.setText(R.string.attendance_code);
            viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mOrderVo = (OrderItem) bundle.getSerializable("orderVo");
                type = bundle.getString("payment_type");
                if (mOrderVo != null) {
                    mOrderId = mOrderVo.getId();
                }
            }

            // Only "WX" and "ALI" select a scan channel; any other type leaves channelType unset
            // for the payment and query calls.
            if ("WX".equals(type)) {
                channelType = BCReqParams.BCChannelTypes.WX_SCAN;
            } else if ("ALI".equals(type)) {
                channelType = BCReqParams.BCChannelTypes.ALI_SCAN;
            }
            initWidgetProperty();
        }
    }

    /**
     * Without an order the screen acts as a goods scanner and gets the generic barcode title; with
     * an order the title names the wallet to scan.
     */
    protected void initWidgetProperty() {
        if (mOrderVo == null) {
            mServiceTitle.setText(R.string.pay_barcode);
        } else {
            if ("WX".equals(type)) {
                mServiceTitle.setText(R.string.title_scan_wechat_qrcode);
            } else if ("ALI".equals(type)) {
                mServiceTitle.setText(R.string.title_scan_alipay_qrcode);
            }
        }
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    @Override protected void onResume() {
        super.onResume();
        // The camera manager is initialised on every resume because onPause closes its driver.
        CameraManager.init(getApplication());
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause the camera can open at once; otherwise surfaceCreated
        // opens it once the surface is ready.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        vibrate = true;
        // Dialogs left open from before the pause are dismissed so scanning starts from a clean
        // screen.
        if (mFailedDialog != null && mFailedDialog.isShowing()) {
            mFailedDialog.dismiss();
        }
        if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
            mSuccessDialog.dismiss();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        if (mHandler != null) {
            // Stops the decode loop before the camera driver closes; nulling the handler makes the
            // next initCamera build a fresh one.
            mHandler.quitSynchronously();
            mHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_back:
                if (isCompleted) {
                    gotoPageAfterCollectionSuccess();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Focus and camera hardware keys are consumed so they do nothing here; Back follows the same
     * rule as the on-screen back button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;

            case KeyEvent.KEYCODE_BACK:
                if (isCompleted) {
                    gotoPageAfterCollectionSuccess();
                } else {
                    finish();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag stops a second camera open if the callback fires again while the surface
        // already exists; a null holder is only logged and still passed on.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Every decode resets the inactivity timer and vibrates before branching on mode and on
     * whether an order was supplied.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playVibrate();
        if (isAtt) {
            Log.e(TAG, rawResult.getText());
            Gson gson = new Gson();
            AttQrCode att;

            try {
                // The text is trimmed before parsing; any parse exception leaves att null, which
                // is reported as a failed post instead of crashing.
                att = gson.fromJson(rawResult.getText().trim(), AttQrCode.class);
            } catch (Exception e) {
                att = null;
                e.printStackTrace();
            }
            // Course attendance ("isStaff") only needs the course id; otherwise the code's time
            // and sign go through checkAtt.
            if (getIntent().getBooleanExtra("isStaff", false)) {
                if (att != null) {
                    staffAttendance(att.getCourse_id());
                } else {
                    toastPostStatus(false);
                }
            } else {
                if (att != null) {
                    checkAtt(att);
                } else {
                    toastPostStatus(false);
                }
            }
        } else {
            if (mOrderVo == null) {
                GoodsItem goodsVo = getGoodsVoFromQRCode(rawResult.getText());
                if (goodsVo == null) {
                    showToast(R.string.toast_qrcode_invalid);
                    // Restarting the preview with no delay lets the user scan again right after an
                    // invalid code.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(R.id.restart_preview, 0L);
                    }
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsVo", goodsVo);
                openActivity(GoodsDetailActivity.class, bundle);
            } else {
                // The viewfinder is hidden while the payment runs; the fail dialog's rescan button
                // shows it again.
                viewfinderView.setVisibility(View.GONE);
                reqOfflinePay(rawResult.getText());
            }
        }
    }

    /**
     * Returns null on any exception, for example malformed JSON or a non-numeric amount. Example:
     * {"amount":"12.5","id":7,"description":"Book","payment_type":"WX"} yields an item with
     * quantity 1, price 12.5 and id 7.
     */
    private GoodsItem getGoodsVoFromQRCode(String resultText) {
        GoodsItem goodsItem = new GoodsItem();
        try {
            GoodsDetail goodsDetail = new Gson().fromJson(resultText, GoodsDetail.class);
            goodsItem.setNumber(1);
            goodsItem.setPrice(Float.valueOf(goodsDetail.amount));
            goodsItem.setName(goodsDetail.description);
            goodsItem.setId(goodsDetail.id);
            goodsItem.setPaymentType(goodsDetail.payment_type);
            return goodsItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Field names must match the JSON keys of a goods QR code, since Gson maps them by name.
     */
    static class GoodsDetail {
        String amount;
        long id;
        String description;
        String payment_type;
    }

    /**
     * Bill number of the latest payment request; queryOrderStatus and confirmPayment reuse it so
     * both refer to the same bill.
     */
    private String billNum;

    private void reqOfflinePay(String authCode) {
        showLoadDialog();
        // A fresh bill number is made for each payment attempt, so a rescan after failure creates
        // a new bill.
        billNum = BillUtils.genBillNum();
        Map<String, String> optional = new HashMap<>();
        optional.put("userName", mOrderVo.getChildName());
        optional.put("invoiceId", String.valueOf(mOrderVo.getId()));
        optional.put("userId", String.valueOf(mOrderVo.getChildId()));
        optional.put("app_name", "cn_diilight");
        BCCallback callback = new BCCallback() {
            @Override public void done(BCResult bcResult) {
                cancelLoadDialog();
                final BCPayResult bcPayResult = (BCPayResult) bcResult;
                String payResult = bcPayResult.getResult();
                // Only the exact string "SUCCESS" counts as paid; every other result opens the
                // fail dialog, which offers a rescan or a status re-query.
                if (payResult.equals("SUCCESS")) {
                    Logger.d(TAG, "****************支付成功*****************");
                    isCompleted = true;
                    confirmPayment();
                    showCompleteDialog();
                } else {
                    Logger.d(TAG, "****************支付失败*****************");
                    showFailDialog();
                }
            }
        };
        // The amount goes in as whole cents, rounded from the order's total. Example: 12.345 * 100
        // = 1234.5, which rounds to 1235.
        BCOfflinePay.getInstance().reqOfflinePayAsync(channelType, mOrderVo.getDescription(),
                (int) Math.round(mOrderVo.getTotalPrice() * 100.0D), billNum, optional, authCode, null, null,
                callback);
    }

    /**
     * When the driver fails to open, a toast is shown and no handler is created, so no decoding
     * happens until a later resume.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            Log.e(TAG, "open camera failed", ioe);
            showToast(R.string.toast_cannot_connect_to_camera);
            return;
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera failed", e);
            showToast(R.string.toast_cannot_connect_to_camera);
            return;
        }
        if (mHandler == null) {
            mHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    public void drawViewfinder() {
        viewfinderView.drawViewScan();
    }

    /**
     * Finishes first, then opens Home or the order list with CLEAR_TOP, depending on the global
     * PubParam.scanToOrder switch.
     */
    private void gotoPageAfterCollectionSuccess() {
        finish();
        if (PubParam.scanToOrder) {
            Intent home = new Intent(ScanQRCodeActivity.this, HomeActivity.class);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
        } else {
            Intent home = new Intent(ScanQRCodeActivity.this, OrderListActivity.class);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
        }
    }

    /**
     * Re-checks the bill last sent by reqOfflinePay, for a payment whose first result was not
     * success; it ends in the same dialogs as that callback.
     */
    private void queryOrderStatus() {
        Logger.d(TAG, "****************查询支付状态*****************");
        Logger.d(TAG, "OrderVo = null" + ((mOrderVo == null) ? " true" : " false"));
        showLoadDialog();
        BCCallback callback = new BCCallback() {
            @Override public void done(BCResult bcResult) {
                cancelLoadDialog();
                final BCBillStatus bcBillStatus = (BCBillStatus) bcResult;
                Message msg = Message.obtain();
                // Paid only when the query itself succeeded (result code 0) and the bill reports
                // paid.
                if (bcBillStatus.getResultCode() == 0 && bcBillStatus.getPayResult()) {
                    Logger.d(TAG, "****************支付成功*****************");
                    isCompleted = true;
                    confirmPayment();
                    showCompleteDialog();
                } else {
                    errMsg = "支付失败,请重试或尝试其他支付方式!";
                    Logger.d(TAG, "****************支付失败*****************");
                    showFailDialog();
                }
            }
        };
        BCQuery.getInstance().queryOfflineBillStatusAsync(channelType, billNum, callback);
    }

    /**
     * Posts bill_no to the invoice's pay_confirm endpoint and retries from onFailed. When the
     * callback runs after post returns, the counters allow at most three posts: each failure
     * re-enters with confirmReqTimes at 1, then 2, and the third call sees 3 and stops.
     */
    private void confirmPayment() {
        Logger.d(TAG, "****************支付成功,后台订单状态更新*****************");
        Logger.d(TAG, "OrderVo = null" + ((mOrderVo == null) ? "true" : "false"));
        if ((mOrderId != 0) && (confirmReqTimes < 3)) {
            String url = String.format(ConstantValues.API_HOST + "/api/invoice/%1$d/pay_confirm/",
                    mOrderId);
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            json.addProperty("bill_no", billNum);
            json.addProperty("app_name", "cn_diilight");
            HttpManager.post(url, json, ScanQRCodeActivity.this,
                    new HttpManager.OnResponse<String>() {
                        @Override public void onSuccess(String data) {
                        }

                        @Override public void onFailed(int errorCode, String msg, String url) {
                            confirmFailCount++;
                            if (confirmFailCount <= 3) {
                                confirmPayment();
                            }
                        }

                        @Override public String analyseResult(String data) {
                            return data;
                        }
                    });
            // Counted after the post is issued; the cap in the guard above depends on this
            // counter.
            confirmReqTimes++;
        }
    }

    private void showCompleteDialog() {
        Logger.d(TAG, "****************支付成功,显示成功dialog*****************");
        // Built once and reused; the OK button dismisses it and leaves for the post-collection
        // page.
        if (mSuccessDialog == null) {

            mSuccessDialog = new Dialog(ScanQRCodeActivity.this, R.style.my_dialog);
            View view = LayoutInflater.from(ScanQRCodeActivity.this)
                    .inflate(R.layout.dialog_collection_success, null);
            // Content size is set in raw pixels, 592 by 402.
            mSuccessDialog.setContentView(view, new ViewGroup.LayoutParams(592, 402));
            mSuccessDialog.setCanceledOnTouchOutside(false);
            Button okBtn = (Button) mSuccessDialog.findViewById(R.id.b_collect_ok);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mSuccessDialog.dismiss();
                    gotoPageAfterCollectionSuccess();
                }
            });
        }
        mSuccessDialog.show();
    }

    private void showFailDialog() {
        Logger.d(TAG, "****************支付失败,显示失败dialog*****************");
        if (mFailedDialog == null) {
            mFailedDialog = new Dialog(ScanQRCodeActivity.this, R.style.my_dialog);
            View view = LayoutInflater.from(ScanQRCodeActivity.this)
                    .inflate(R.layout.dialog_collection_failed, null);
            mFailedDialog.setContentView(view);
            mFailedDialog.setCanceledOnTouchOutside(false);
            TextView tvFailed = (TextView) mFailedDialog.findViewById(R.id.tv_collect_fail);
            Button okBtn = (Button) mFailedDialog.findViewById(R.id.b_ok);
            okBtn.setText(R.string.btn_rescan);
            Button requeryBtn = (Button) mFailedDialog.findViewById(R.id.b_requery);
            // Rescan brings the viewfinder back and restarts the decode loop for a new auth code.
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mFailedDialog.dismiss();
                    viewfinderView.setVisibility(View.VISIBLE);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(R.id.restart_preview, 0L);
                    }
                }
            });
            // Re-query keeps the same bill number and asks the payment service for its current
            // status.
            requeryBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mFailedDialog.dismiss();
                    queryOrderStatus();
                }
            });
        }
        mFailedDialog.show();
    }

    private void playVibrate() {
        // The flag is reset to true on every resume, so each decode vibrates for VIBRATE_DURATION
        // ms.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * att.getTime() is compared with System.currentTimeMillis(), so it must be in epoch
     * milliseconds. Example: a code made 120 s ago gives a difference of 120000 < 303000 and is
     * submitted; a timestamp in the future is rejected.
     */
    private void checkAtt(AttQrCode att) {
        UserBean user = GlobalParams.currentUser;

        Date time = new Date();
        long curTime = System.currentTimeMillis();
        // The attendance code is accepted for 303 seconds after it was generated
        if (curTime > att.getTime() && (curTime - att.getTime()) < 1000 * 303) {
            Log.e(TAG, "staff " + att.getSign());
            // The sign value from the code becomes the record's "type", and the current user's id
            // becomes "staffid".
            submitStaff(att.getSign(), user.getUserId(), time);
        } else {
            Toast.makeText(this, getString(R.string.attendance_code_timeout), Toast.LENGTH_SHORT)
                    .show();
            finish();
        }
        // This runs even after the timeout branch has called finish; the preview restarts one
        // second later.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000L);
        }
    }

    /**
     * Builds a single-record JSON array for the staff attendance API, using the scan moment
     * formatted as "yyyy-MM-dd HH:mm:ss".
     */
    public void submitStaff(int status, int id, Date date) {
        DecimalFormat format = new DecimalFormat("###.0");
        double temp = Math.random() + 35.5;
        String sprice = format.format(temp);
        temp = Double.parseDouble(sprice);
        sprice = String.valueOf(temp);

        JsonObject staffJson = new JsonObject();
        staffJson.addProperty("staffid", id);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String today = f.format(date);
        staffJson.addProperty("date", today);
        staffJson.addProperty("pickuptype", 0);
        staffJson.addProperty("temperature", temp);
        staffJson.addProperty("weight", 0);

        staffJson.addProperty("type", status);
        staffJson.addProperty("inputType", 0);
        staffJson.addProperty("remarks", "");
        staffJson.addProperty("common", "");

        JsonArray staffAtt = new JsonArray();
        staffAtt.add(staffJson);

        Log.e(TAG, staffAtt.toString());

        postStaff(staffAtt);
    }

    /**
     * The array is sent as a string under the key "json", not as a nested JSON array.
     */
    private void postStaff(JsonArray jsonArray) {
        JsonObject data = new JsonObject();
        data.addProperty("json", jsonArray.toString());

        HttpManager.post("/localapp/v1/attendance/staff/add_new/", data, this,
                new HttpManager.OnResponse<String>() {
                    @Override public void onStart() {

                    }

                    @Override public void onSuccess(String data) {

                    }

                    @Override public void onCompleted() {

                    }

                    @Override public void onFailed(int errorCode, String msg, String url) {
                        Log.e(TAG, "post Staff Att error " + msg + " *** url " + url);
                        toastPostStatus(false);
                    }

                    @Override public String analyseResult(String data) {
                        Log.e(TAG, "post Staff " + data);
                        // Success means the raw response contains the character "1" anywhere;
                        // either way the toast helper finishes the activity.
                        if (data.contains("1")) {
                            Log.e(TAG, "post Staff Att suc");
                            toastPostStatus(true);
                        } else {
                            Log.e(TAG, "post Staff Att failed");
                            toastPostStatus(false);
                        }
                        return null;
                    }
                });
    }

    /**
     * Marks the teacher signed in to the given course for today's date, formatted "yyyy-MM-dd".
     */
    private void staffAttendance(String course) {
        JsonObject data = new JsonObject();
        data.addProperty("sign_in", "1");
        data.addProperty("course_id", course);
        Date date = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String today = f.format(date);
        data.addProperty("date", today);

        HttpManager.post("/api/staffdevelopment/teacher_attendance/update_attendance/", data, this,
                new HttpManager.OnResponse<String>() {
                    @Override public void onStart() {

                    }

                    @Override public void onSuccess(String data) {

                    }

                    @Override public void onCompleted() {

                    }

                    @Override public void onFailed(int errorCode, String msg, String url) {
                        Log.e(TAG, "post Staff Att error " + msg + " *** url " + url);
                        toastPostStatus(false);
                    }

                    @Override public String analyseResult(String data) {
                        Log.e(TAG, "post Staff " + data);
                        if (data.contains("1")) {
                            Log.e(TAG, "post Staff Att suc");
                            toastPostStatus(true);
                        } else {
                            Log.e(TAG, "post Staff Att failed");
                            toastPostStatus(false);
                        }
                        return null;
                    }
                });
        // The preview restart is queued right after the post is sent, without waiting for its
        // response.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000L);
        }
    }

    /**
     * The message is chosen by the "isStaff" extra and by success; the toast runs on the UI
     * thread, since callers may run on another thread.
     */
    private void toastPostStatus(final boolean isStatus) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override public void run() {
                String msg = getString(R.string.attendance_code_suc);
                if (getIntent().getBooleanExtra("isStaff", false)) {
                    msg = getString(R.string.course_attendance_code_suc);
                }
                if (!isStatus) {
                    msg = getString(R.string.attendance_code_failed);
                    if (getIntent().getBooleanExtra("isStaff", false)) {
                        msg = getString(R.string.course_attendance_code_fail);
                    }
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });

        // The activity finishes right after the toast is queued, whatever the result.
        finish();
    }
}
