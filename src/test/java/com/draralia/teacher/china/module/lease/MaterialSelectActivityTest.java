package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.lease.capital.CapitalAddExsitActivity;
import com.draralia.teacher.china.module.lease.capital.CaptialDestoryActivity;
import com.draralia.teacher.china.module.lease.capital.CaptialTansferActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The asset book (hub row ll_01, setting bookmanagement): L6 stock-in, L7 scrapping, L8 transfer. */
@RunWith(RobolectricTestRunner.class)
public class MaterialSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private MaterialSelectActivity openBook() throws Exception {
        MaterialSelectActivity book = LeaseFlow.open(LeaseFlow.openHub("bookmanagement"), R.id.ll_01, MaterialSelectActivity.class);
        final RecyclerView items = book.findViewById(R.id.rv_child_type);
        TestSupport.waitFor(() -> items.getAdapter().getItemCount() > 0);
        return book;
    }

    @Test
    public void stockInOfAnExistingAssetIsSent() throws Exception {
        MaterialSelectActivity book = openBook();
        LeaseFlow.clickRow((RecyclerView) book.findViewById(R.id.rv_child_type), 0, R.id.tv_add);
        CapitalAddExsitActivity add = Robolectric.buildActivity(CapitalAddExsitActivity.class,
                TestSupport.nextStarted(book)).setup().get();
        ((EditText) add.findViewById(R.id.edit_num)).setText("2");
        TestSupport.click(add.findViewById(R.id.btn_input));
        JsonObject body = TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/resource/management/books/add/").size() > 0
                ? LeaseFlow.lastBody("POST", "/api/resource/management/books/add/") : null);
        assertEquals(11, body.get("type_book").getAsInt());
        assertEquals("2", body.get("add_quantity").getAsString());
        TestSupport.waitFor(add::isFinishing);
    }

    @Test
    public void scrapAndTransferFormsOpenFromTheBook() throws Exception {
        MaterialSelectActivity book = openBook();
        assertTrue(!LeaseFlow.open(book, R.id.tv_refuse_detail, CaptialDestoryActivity.class).isFinishing());
        assertTrue(!LeaseFlow.open(book, R.id.tv_agree, CaptialTansferActivity.class).isFinishing());
    }
}
