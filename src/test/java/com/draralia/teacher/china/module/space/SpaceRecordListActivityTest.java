/*
 * Reaches SpaceRecordListActivity through the title bar's right text on the screen that
 * SpaceCarActivityTest.open returns. One test opens a record's detail; the other two exercise
 * load-more by pulling up on refRecordsRefresh with ApplySealActivityTest.pullUp once the list is
 * scrolled to its end. TestSupport.docs() is a Gson JsonObject keyed by method and path, so
 * removing or adding a member changes the answer the next matching request gets.
 */
package com.draralia.teacher.china.module.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.applySeal.ApplySealActivityTest;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The venue screen's history action lists my applications; one opens with its details. */
@RunWith(RobolectricTestRunner.class)
public class SpaceRecordListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void opensApplicationDetail() throws Exception {
        SpaceCarActivity apply = SpaceCarActivityTest.open();
        TestSupport.click(((TitleBar) apply.findViewById(R.id.title_bar)).getRightTextView());
        Intent intent = TestSupport.nextScreen(apply);
        assertEquals(SpaceRecordListActivity.class.getName(), intent.getComponent().getClassName());

        SpaceRecordListActivity records = Robolectric.buildActivity(SpaceRecordListActivity.class, intent).setup().get();
        TestSupport.tap((RecyclerView) records.findViewById(R.id.rv_record), "多功能厅");
        intent = TestSupport.nextScreen(records);
        assertEquals(SpaceRecordDetailActivity.class.getName(), intent.getComponent().getClassName());
        SpaceRecordDetailActivity detail = Robolectric.buildActivity(SpaceRecordDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.shownTexts(detail.getWindow().getDecorView()).contains("多功能厅"));
    }

    /** A load-more that failed asks for the same page again. */
    @Test
    public void failedLoadMoreAsksForThatPageAgain() throws Exception {
        SpaceCarActivity apply = SpaceCarActivityTest.open();
        TestSupport.click(((TitleBar) apply.findViewById(R.id.title_bar)).getRightTextView());
        SpaceRecordListActivity records = Robolectric.buildActivity(SpaceRecordListActivity.class, TestSupport.nextScreen(apply)).setup().get();
        // The first page has to be shown and settled before the documents change, otherwise the
        // first load itself would meet the altered answer.
        TestSupport.waitShown(records, "多功能厅");
        TestSupport.settle();
        String path = "GET /api/vehiclevenue/venue_application/venueapplication_history/";
        // Taking the history document out makes the next history request fail; the removed value
        // is kept so it can be put back.
        JsonElement history = TestSupport.docs().remove(path);
        ((RecyclerView) records.findViewById(R.id.rv_record)).scrollBy(0, 10000);
        // The scroll just before puts the list at its end, where pulling up asks for the next
        // page.
        ApplySealActivityTest.pullUp(records.refRecordsRefresh);
        TestSupport.settle();
        // With the answer back in place, the second pull-up repeats the load-more.
        TestSupport.docs().add(path, history);
        ApplySealActivityTest.pullUp(records.refRecordsRefresh);
        TestSupport.settle();
        JsonArray asked = TestSupport.requests("GET", "/api/vehiclevenue/venue_application/venueapplication_history/");
        // Only the last history request is checked: the failed pull-up must not have advanced the
        // page count, so the retry still asks for page 2 rather than page 3.
        assertTrue(asked.get(asked.size() - 1).getAsJsonObject().get("query").getAsString().contains("page=2"));
    }

    /** A load-more answered without a data key keeps the records already shown. */
    @Test
    public void loadMoreWithoutDataKeepsRecords() throws Exception {
        SpaceCarActivity apply = SpaceCarActivityTest.open();
        TestSupport.click(((TitleBar) apply.findViewById(R.id.title_bar)).getRightTextView());
        SpaceRecordListActivity records = Robolectric.buildActivity(SpaceRecordListActivity.class, TestSupport.nextScreen(apply)).setup().get();
        TestSupport.waitShown(records, "多功能厅");
        TestSupport.settle();
        // Replacing the history answer with one that has status 1 and no data key makes the
        // load-more come back without records.
        TestSupport.docs().add("GET /api/vehiclevenue/venue_application/venueapplication_history/", new JsonParser().parse("{\"status\": 1}"));
        ((RecyclerView) records.findViewById(R.id.rv_record)).scrollBy(0, 10000);
        ApplySealActivityTest.pullUp(records.refRecordsRefresh);
        TestSupport.settle();
        // The first record must still be on screen after that empty answer.
        TestSupport.waitShown(records, "多功能厅");
    }
}
