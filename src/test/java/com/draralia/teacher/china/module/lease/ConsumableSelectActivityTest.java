/*
 * Checks stock-in from the consumables stock screen, reached through hub row ll_02. Each test
 * loads the item list, taps the first item's add button and builds the warehousing screen from the
 * intent that tap started. It then enters a count and submits. A whole count of 20 must be posted
 * as stock_in 20. A count of 2.5 must show the input prompt toast and post nothing.
 */
package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.lease.consumable_register.ConsumableWarehousingActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The consumables stock (hub row ll_02, setting merchandisemanagement): stock-in of an item. */
@RunWith(RobolectricTestRunner.class)
public class ConsumableSelectActivityTest {

    /**
     * Path of the stock-in POST that both tests look for.
     */
    private static final String STOCK_IN = "/api/resourcemanagement/resource/management/stock_in/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void stockInIsSentForTheItem() throws Exception {
        ConsumableSelectActivity stock = TestSupport.open(LeaseFlow.openHub(), R.id.ll_02,
                ConsumableSelectActivity.class);
        final RecyclerView items = stock.findViewById(R.id.rv_child_type);
        // The item list fills asynchronously, so the row is clicked only after the adapter holds
        // at least one item.
        TestSupport.waitFor(() -> items.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(items, 0, R.id.tv_add);
        // The warehousing screen is built by hand from the started intent, because the click only
        // records the start.
        ConsumableWarehousingActivity add = Robolectric.buildActivity(ConsumableWarehousingActivity.class,
                TestSupport.nextStarted(stock)).setup().get();
        ((EditText) add.findViewById(R.id.edit_count)).setText("20");
        TestSupport.click(add.findViewById(R.id.btn_input));
        JsonObject body = TestSupport.sent("POST", STOCK_IN);
        // The typed count 20 must reach the server as the integer stock_in.
        assertEquals(20, body.get("stock_in").getAsInt());
    }

    @Test
    public void stockInOfAFractionIsRefused() throws Exception {
        ConsumableSelectActivity stock = TestSupport.open(LeaseFlow.openHub(), R.id.ll_02,
                ConsumableSelectActivity.class);
        final RecyclerView items = stock.findViewById(R.id.rv_child_type);
        TestSupport.waitFor(() -> items.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(items, 0, R.id.tv_add);
        ConsumableWarehousingActivity add = Robolectric.buildActivity(ConsumableWarehousingActivity.class,
                TestSupport.nextStarted(stock)).setup().get();
        ((EditText) add.findViewById(R.id.edit_count)).setText("2.5");
        TestSupport.click(add.findViewById(R.id.btn_input));
        TestSupport.toast(add, R.string.input_content);
        // Nothing may be posted to the stock-in path when the count is refused.
        assertEquals(0, TestSupport.count("POST", STOCK_IN));
    }
}
