/*
 * Drives the pay screens from the More tab's pay row and from the Home scan button, feeding
 * decoded QR text to ScanQRCodeActivity.handleDecode instead of using a camera. setUp grants
 * permissions and logs in; each test then moves forward with next, which opens the activity that
 * the previous screen started. The goods test runs from scan through goods detail, payer choice,
 * invoice creation and collection to the QR payment screen; the others cover the quantity minus
 * button, the invoice list query and attendance codes.
 */
package com.draralia.teacher.china.module.pay;

import static com.draralia.teacher.china.TestSupport.next;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.leave.NewAddLeave2ActivityTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Selling goods and invoices from the More tab's pay row; scanning an attendance code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PayActivityTest {

    /**
     * Set by setUp from loginToHome; every test starts its flow from it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        home = TestSupport.loginToHome();
    }

    /** A scanned goods code opens its detail; an order needs a payer; the parent's QR payment stays unpaid. */
    @Test
    public void scanGoodsOrderAndCollect() throws Exception {
        PayActivity pay = NewAddLeave2ActivityTest.open(home, PayActivity.class, R.string.title_pay);
        TestSupport.click(pay.findViewById(R.id.rl_barcode));
        ScanQRCodeActivity scan = next(pay, ScanQRCodeActivity.class);
        // The JSON has payment_type goods with id 6, amount 25.0 and description 園服 in the code's
        // text, and the detail screen must then show 园服.
        scan.handleDecode(code("{\"amount\": \"25.0\", \"id\": 6, \"description\": \"园服\", \"payment_type\": \"goods\"}"), null);
        GoodsDetailActivity goods = next(scan, GoodsDetailActivity.class);
        text(goods, "园服");
        TestSupport.click(goods.findViewById(R.id.b_collect));
        // Without a payer, collecting only shows toast_select_payer and makes no invoice POST.
        TestSupport.toast(goods, R.string.toast_select_payer);
        assertEquals(0, TestSupport.requests("POST", "/api/financev2/create_invoice/").size());

        TestSupport.click(goods.findViewById(R.id.rl_order_pay_by));
        Intent pick = TestSupport.nextStarted(goods);
        // The student search is built directly so that its result code and Intent can be handed
        // back to goods with receiveResult, as a return from that screen would.
        StudentSearchActivity search = Robolectric.buildActivity(StudentSearchActivity.class, pick).setup().get();
        TestSupport.frames();
        TestSupport.touchShown((View) text(search, "李小明").getParent());
        // After 李小明's row is tapped, the test waits for 1/2 to show before confirming with the
        // right function button.
        TestSupport.waitShown(search, "1/2");
        TestSupport.click(search.findViewById(R.id.ib_right_func));
        Shadows.shadowOf(goods).receiveResult(pick, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        text(goods, "李小明");
        TestSupport.click(goods.findViewById(R.id.b_collect));
        // The invoice body names student 1, the payer just picked.
        assertEquals(1, sent("POST", "/api/financev2/create_invoice/").get("student").getAsInt());
        OrderCollectionActivity collect = next(goods, OrderCollectionActivity.class);
        TestSupport.click(collect.findViewById(R.id.rb_parent_pay));
        TestSupport.click(collect.findViewById(R.id.rl_wechat));
        GenQRCodeActivity qr = next(collect, GenQRCodeActivity.class);
        // Generating the QR code fails here, and querying the result reports 支付未完成, so no
        // /api/invoice/ POST is made.
        text(qr, "生成二维码失败,请重试");
        TestSupport.click(qr.findViewById(R.id.btnQueryResult));
        text(qr, "支付未完成");
        assertEquals(0, TestSupport.requests("POST", "/api/invoice/").size());
    }

    /** With the quantity cleared, minus does not take it below zero. */
    @Test
    public void minusOnAClearedQuantity() throws Exception {
        PayActivity pay = NewAddLeave2ActivityTest.open(home, PayActivity.class, R.string.title_pay);
        TestSupport.click(pay.findViewById(R.id.rl_barcode));
        ScanQRCodeActivity scan = next(pay, ScanQRCodeActivity.class);
        scan.handleDecode(code("{\"amount\": \"25.0\", \"id\": 6, \"description\": \"园服\", \"payment_type\": \"goods\"}"), null);
        GoodsDetailActivity goods = next(scan, GoodsDetailActivity.class);
        android.widget.EditText quantity = goods.findViewById(R.id.et_goods_quantity);
        // The quantity is cleared first; after minus it must still be empty.
        quantity.setText("");
        TestSupport.scrollAndTouch(goods.findViewById(R.id.ib_minus));
        assertEquals("", quantity.getText().toString());
    }

    /** The invoice list shows the unpaid invoices from the server. */
    @Test
    public void browseInvoices() throws Exception {
        PayActivity pay = NewAddLeave2ActivityTest.open(home, PayActivity.class, R.string.title_pay);
        TestSupport.click(pay.findViewById(R.id.rl_order_list));
        OrderListActivity list = next(pay, OrderListActivity.class);
        text(list, "幼儿：李小明");
        // The invoice list is loaded with a query that includes a paid= parameter.
        assertEquals(true, sent("GET", "/api/invoice/").get("query").getAsString().contains("paid="));
    }

    /** The Home tab's scan button; a fresh attendance code is sent, an old one times out. */
    @Test
    public void scanAnAttendanceCode() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestSupport.click(home.findViewById(R.id.iv_qrcode));
        ScanQRCodeActivity scan = next(home, ScanQRCodeActivity.class);
        // A time one second before now counts as fresh: the staff attendance add_new POST is sent
        // and the attendance_code_suc toast is awaited.
        scan.handleDecode(code("{\"course_id\": \"1\", \"center_id\": 1, \"sign\": 0, \"time\": "
                + (System.currentTimeMillis() - 1000) + "}"), null);
        sent("POST", "/localapp/v1/attendance/staff/add_new/");
        TestSupport.waitFor(() -> scan.getString(R.string.attendance_code_suc).equals(ShadowToast.getTextOfLatestToast()));

        // A time of 1000 is far in the past, so the latest toast must at once be
        // attendance_code_timeout.
        scan.handleDecode(code("{\"course_id\": \"1\", \"center_id\": 1, \"sign\": 0, \"time\": 1000}"), null);
        assertEquals(scan.getString(R.string.attendance_code_timeout), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wraps the text as a QR_CODE Result with no raw bytes and no result points, which is all
     * handleDecode is given in these tests.
     */
    private static Result code(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }
}
