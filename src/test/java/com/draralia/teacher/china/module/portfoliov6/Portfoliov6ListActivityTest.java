/*
 * Opens the v6 portfolio list for the logged-in teacher's class and checks what each row action
 * sends. openList is the starting point of the other v6 tests. It waits for the class portfolio
 * 小一班毕业纪念册 to show before it returns. The tests cover opening a student's own portfolio, renaming,
 * a delete the server refuses, and a class entry with no student_info.
 */
package com.draralia.teacher.china.module.portfoliov6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The v6 portfolio list of the Home menu entry "txt_portfoliov6_title". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Portfoliov6ListActivityTest {

    /** Logs in and opens the list as the Home menu entry does. */
    static Portfoliov6ListActivity openList() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        Portfoliov6ListActivity list = Robolectric.buildActivity(Portfoliov6ListActivity.class,
                new Intent(home, Portfoliov6ListActivity.class)).setup().get();
        // Returning only once this row shows keeps callers from tapping rows of a list that is
        // still loading.
        TestSupport.text(list, "小一班毕业纪念册");
        return list;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void listsClassPortfoliosAndOpensOwnEditor() throws Exception {
        Portfoliov6ListActivity list = openList();
        // The list request carries klass_id=1 in its query.
        assertTrue(TestSupport.sent("GET", "/api/portfoliov6/klass/rules/").get("query").getAsString().contains("klass_id=1"));
        TestSupport.tap(list, "李小明的成长册");
        // A student's own portfolio starts the editor directly, not the detail screen that the
        // class portfolio opens.
        assertEquals(Portfoliov6EditActivity.class.getName(), TestSupport.nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void renameSendsNewName() throws Exception {
        Portfoliov6ListActivity list = openList();
        TestSupport.click(TestSupport.row(list, "小一班毕业纪念册").findViewById(R.id.right_rename));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_create)).setText("毕业纪念");
        // Replaced before confirming, so the reload after the rename gets an empty list. The empty
        // view checked at the end proves the list was fetched again.
        TestSupport.docs().add("GET /api/portfoliov6/klass/rules/", new JsonObject());
        TestSupport.confirm();
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov6/edit/");
        assertEquals(21, body.get("portfoliov6_id").getAsInt());
        assertEquals("毕业纪念", body.get("name").getAsString());
        TestSupport.text(list.findViewById(R.id.empty), list.getString(R.string.txt_portfoliov6_no_data));
    }

    @Test
    public void refusedDeleteShowsServerMessage() throws Exception {
        Portfoliov6ListActivity list = openList();
        TestSupport.click(TestSupport.row(list, "小一班毕业纪念册").findViewById(R.id.right_delete));
        // The canned delete answer refuses, and its message must appear as text on the list.
        TestSupport.confirm();
        TestSupport.text(list, "已有学生在制作，不能删除");
        // Delete goes out as a GET with portfoliov6_id=21 in the query, the same id the rename
        // sends for this row.
        assertTrue(TestSupport.sent("GET", "/api/portfoliov6/delete/").get("query").getAsString().contains("portfoliov6_id=21"));
    }

    @Test
    public void listsClassPortfolioWithoutStudentCounts() throws Exception {
        JsonObject rules = TestSupport.docs().getAsJsonObject("GET /api/portfoliov6/klass/rules/");
        // Drops student_info from the second result. The list must still show the student's own
        // portfolio checked below.
        rules.getAsJsonArray("results").get(1).getAsJsonObject().remove("student_info");
        Portfoliov6ListActivity list = openList();
        TestSupport.frames();
        TestSupport.text(list, "李小明的成长册");
    }
}
