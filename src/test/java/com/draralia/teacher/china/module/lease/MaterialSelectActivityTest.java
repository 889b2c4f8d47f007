/*
 * Drives the asset book opened from the hub's ll_01 row and the forms it starts: stock-in of an
 * existing asset, edit, scrap and transfer. Each of these ends in a POST whose body is checked.
 * openBook returns only after the item list has loaded. pickAsset fills the first row of a scrap
 * or transfer form by opening the book again as a picker. The fixed w360dp-h640dp screen gives the
 * forms a known size, and buttons at the end of a form are reached with scrollAndTouch.
 */
package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.lease.capital.CapitalAddExsitActivity;
import com.draralia.teacher.china.module.lease.capital.CapitalModifyActivity;
import com.draralia.teacher.china.module.lease.capital.CaptialDestoryActivity;
import com.draralia.teacher.china.module.lease.capital.CaptialTansferActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.model.MaterialSelectModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The asset book (hub row ll_01, setting bookmanagement): stock-in, scrapping, transfer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MaterialSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Returns once the child list has rows, so callers can tap row 0 straight away.
     */
    private MaterialSelectActivity openBook() throws Exception {
        MaterialSelectActivity book = TestSupport.open(LeaseFlow.openHub(), R.id.ll_01, MaterialSelectActivity.class);
        final RecyclerView items = book.findViewById(R.id.rv_child_type);
        TestSupport.waitFor(() -> items.getAdapter().getItemCount() > 0);
        return book;
    }

    @Test
    public void stockInOfAnExistingAssetIsSent() throws Exception {
        MaterialSelectActivity book = openBook();
        // tv_add on the first asset row starts the stock-in form for that asset.
        TestSupport.clickRow((RecyclerView) book.findViewById(R.id.rv_child_type), 0, R.id.tv_add);
        CapitalAddExsitActivity add = Robolectric.buildActivity(CapitalAddExsitActivity.class,
                TestSupport.nextStarted(book)).setup().get();
        ((EditText) add.findViewById(R.id.edit_num)).setText("2");
        // Counted first, so the wait below accepts only a request sent by this tap.
        int before = TestSupport.requests("POST", "/api/resource/management/books/add/").size();
        // 提交 sits at the end of the form: scrolled to, then tapped where the window draws it
        View submit = add.findViewById(R.id.btn_input);
        TestSupport.scrollAndTouch(submit);
        // Until the count passes before, the lambda yields null; after that it yields the latest
        // body, which becomes body.
        JsonObject body = TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/resource/management/books/add/").size() > before
                ? TestSupport.sent("POST", "/api/resource/management/books/add/") : null);
        // 11 is the type_book id of the first asset row, the one tapped.
        assertEquals(11, body.get("type_book").getAsInt());
        assertEquals("2", body.get("add_quantity").getAsString());
        // The form finishes after its answer, so the test waits for that rather than checking at
        // once.
        TestSupport.waitFor(add::isFinishing);
    }

    @Test
    public void stockInAfterTheChosenTypeWentKeepsTheBookOpen() throws Exception {
        // A second type is added to the types answer before the book loads, so the parent list
        // opens with two rows.
        JsonArray types = TestSupport.docs().getAsJsonObject("GET /api/resource/management/types/").getAsJsonArray("data");
        types.add(new JsonParser().parse("{\"id\": 2, \"title\": \"体育器材\"}"));
        MaterialSelectActivity book = openBook();
        final RecyclerView parents = book.findViewById(R.id.rv_parent_type);
        // The new type is selected first and then removed from the answer, so the book's next load
        // no longer has the type that was chosen.
        TestSupport.clickRow(parents, 1);
        types.remove(1);
        TestSupport.clickRow((RecyclerView) book.findViewById(R.id.rv_child_type), 0, R.id.tv_add);
        CapitalAddExsitActivity add = Robolectric.buildActivity(CapitalAddExsitActivity.class,
                TestSupport.nextStarted(book)).setup().get();
        ((EditText) add.findViewById(R.id.edit_num)).setText("2");
        TestSupport.scrollAndTouch(add.findViewById(R.id.btn_input));
        TestSupport.waitFor(add::isFinishing);
        // After the stock-in the book must still be in use: its parent list has shrunk to one
        // type, and that type is marked selected.
        TestSupport.waitFor(() -> parents.getAdapter().getItemCount() == 1
                && ((MaterialSelectModel) ((BaseQuickAdapter) parents.getAdapter()).getItem(0)).isSelect());
    }

    @Test
    public void editOfAnAssetKeepsItsStoredPrice() throws Exception {
        // The asset's detail answer gives a unit_price of "2000", which the edit form must send
        // back unchanged.
        TestSupport.docs().add("GET /api/resource/management/type-book/11/", new JsonParser().parse("{\"data\": {"
                + "\"number\": \"A-11\", \"title\": \"投影仪\", \"type\": \"教具\", \"type_id\": 1, \"quantity\": 5,"
                + " \"unit\": \"台\", \"storage_place_title\": \"一号仓库\", \"storage_place_id\": 1, \"unit_price\": \"2000\"}}"));
        MaterialSelectActivity book = openBook();
        TestSupport.clickRow((RecyclerView) book.findViewById(R.id.rv_child_type), 0);
        CapitalModifyActivity edit = Robolectric.buildActivity(CapitalModifyActivity.class,
                TestSupport.nextStarted(book)).setup().get();
        final EditText name = edit.findViewById(R.id.edit_name);
        // The form fills from that answer; seeing the number A-11 in edit_name shows the load is
        // finished before saving.
        TestSupport.waitFor(() -> "A-11".contentEquals(name.getText()));
        TestSupport.scrollAndTouch(edit.findViewById(R.id.btn_input));
        JsonObject body = TestSupport.sent("POST", "/api/resource/app/type-book/update/");
        assertEquals("2000", body.get("unit_price").getAsString());
    }

    /** Picks the book's first asset into the form's first row and enters the count. */
    private static void pickAsset(android.app.Activity form, String count) throws Exception {
        RecyclerView rows = form.findViewById(R.id.rv_consumable_lease);
        // ll_name on the form's first row opens the book as a picker; tapping its first asset
        // closes the picker and fills the row.
        TestSupport.clickRow(rows, 0, R.id.ll_name);
        MaterialSelectActivity select = Robolectric.buildActivity(MaterialSelectActivity.class,
                TestSupport.nextStarted(form)).setup().get();
        final RecyclerView items = select.findViewById(R.id.rv_child_type);
        TestSupport.waitFor(() -> items.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(items, 0, 0);
        TestSupport.clickRow(rows, 0, 0);
        ((EditText) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.et_count)).setText(count);
        ((EditText) form.findViewById(R.id.et_input_detail)).setText("已损坏");
    }

    @Test
    public void scrapIsSentWithTheAssetAndCount() throws Exception {
        // tv_refuse_detail on the book opens the scrap form.
        CaptialDestoryActivity scrap = TestSupport.open(openBook(), R.id.tv_refuse_detail, CaptialDestoryActivity.class);
        pickAsset(scrap, "1");
        TestSupport.click(scrap.findViewById(R.id.btn_commit));
        String destroy = "/api/resource/app/type-book/destroy/";
        JsonObject body = TestSupport.sent("POST", destroy);
        JsonObject book = body.getAsJsonArray("books").get(0).getAsJsonObject();
        // 11 and 1 are the first asset's id and the count passed to pickAsset.
        assertEquals(11, book.get("id").getAsInt());
        assertEquals(1, book.get("num").getAsInt());
        assertEquals("已损坏", body.get("remarks").getAsString());
        TestSupport.waitFor(scrap::isFinishing);
    }

    @Test
    public void transferIsSentWithThePlaceAndAdmin() throws Exception {
        // tv_agree on the book opens the transfer form.
        CaptialTansferActivity transfer = TestSupport.open(openBook(), R.id.tv_agree, CaptialTansferActivity.class);
        final TextView admin = transfer.findViewById(R.id.tv_people_content);
        final TextView place = transfer.findViewById(R.id.tv_store_content);
        // The transfer form fills its admin and storage place by request, and the wait ensures
        // both are shown before the asset is picked.
        TestSupport.waitFor(() -> "张管理员".contentEquals(admin.getText()) && place.length() > 0);
        pickAsset(transfer, "2");
        TestSupport.click(transfer.findViewById(R.id.btn_commit));
        String allocation = "/api/resource/app/type-book/allocation/";
        JsonObject body = TestSupport.sent("POST", allocation);
        assertEquals(2, body.getAsJsonArray("books").get(0).getAsJsonObject().get("num").getAsInt());
        // "1" and "5" are the ids behind the place and admin shown, and both are sent as strings.
        assertEquals("1", body.get("storage_place").getAsString());
        assertEquals("5", body.get("admin").getAsString());
        TestSupport.waitFor(transfer::isFinishing);
    }

    @Test
    public void scrapWithoutCountIsRefused() throws Exception {
        CaptialDestoryActivity scrap = TestSupport.open(openBook(), R.id.tv_refuse_detail, CaptialDestoryActivity.class);
        // An empty count is the case under test; the asset and remarks are still filled in.
        pickAsset(scrap, "");
        // Counted before the commit, so the equality after it proves the refused tap sent nothing.
        int sent = TestSupport.requests("POST", "/api/resource/app/type-book/destroy/").size();
        TestSupport.click(scrap.findViewById(R.id.btn_commit));
        assertTrue(TestSupport.shownTexts(scrap.getWindow().getDecorView()).contains(scrap.getString(R.string.family_task_full)));
        assertEquals(sent, TestSupport.requests("POST", "/api/resource/app/type-book/destroy/").size());
    }
}
