/*
 * Tests a child's drafts screen and supplies helpers that other portfolio tests reuse. openChild
 * logs in, opens the ng portfolio screen, expands the class and opens the child; tap sends a real
 * touch pair; createTile waits for the grid's add tile. The tests check the drafts request and
 * that the add tile works with or without a drafts answer. They also check that a stored draft
 * with a server id can be deleted from its long-press menu, both on the server and on the device.
 */
package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.bean.DrawsBean;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** A child's ng portfolio drafts, reached from the class list of the ng portfolio screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortfolioSingleChildrenActivityTest {

    /** Opens the ng portfolio screen as the announcement row does, expands the class and taps the child. */
    static PortfolioSingleChildrenActivity openChild() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        PortfolioMainActivity main = Robolectric.buildActivity(PortfolioMainActivity.class,
                new Intent(home, PortfolioMainActivity.class)).setup().get();
        // Uses the touch-based tap because the expandable class list reads touches. The row must
        // sit directly in the RecyclerView for the cast inside tap to hold.
        tap(TestSupport.row(main, "小一班"));
        View child = TestSupport.text(main, "李小明");
        // Climbs from the name's text view to the first ancestor carrying a tag_int tag, the
        // child's clickable cell. The loop relies on such an ancestor existing.
        while (child.getTag(R.id.tag_int) == null) {
            child = (View) child.getParent();
        }
        TestSupport.click(child);
        return TestSupport.next(main, PortfolioSingleChildrenActivity.class);
    }

    /** A finger tap on a list row, as the expandable list reads it. */
    static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        // getLeft and getTop are relative to the parent, the same coordinates the RecyclerView's
        // dispatchTouchEvent reads. A row at left 0, top 100, 360 wide and 80 high is hit at (180,
        // 140).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event keeps the down time and is stamped 50 ms later, so the pair reads as a
        // short tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the touch posted to the main looper, such as the click, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid's first tile (create), once it shows. */
    static View createTile(final PortfolioSingleChildrenActivity child) throws Exception {
        return TestSupport.waitFor(new Callable<View>() {
            @Override
            public View call() {
                RecyclerView grid = (RecyclerView) child.findViewById(R.id.rv_portfolio);
                View tile = grid.getChildCount() > 0 ? grid.getChildAt(0) : null;
                // Yields null both before the grid has any child and while its first child has no
                // iv_add view, so the wait covers both cases.
                return tile == null ? null : tile.findViewById(R.id.iv_add);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void loadsChildsDraftsAndCreateOpensTemplates() throws Exception {
        PortfolioSingleChildrenActivity child = openChild();
        assertEquals("李小明", TestSupport.text(child, "李小明").getText().toString());
        String query = TestSupport.sent("GET", "/api/ngportfolios/").get("query").getAsString();
        // The drafts request names the child's student id 1 and is_finish=0, the opposite flag to
        // the completed list.
        assertTrue(query, query.contains("student_id=1") && query.contains("is_finish=0"));
        TestSupport.click(createTile(child));
        TestSupport.next(child, ChooseTemplateActivity.class);
    }

    /** The drafts request fails (as offline): the create tile still shows and opens the templates. */
    @Test
    public void createTileShowsWhenDraftsRequestFails() throws Exception {
        TestSupport.docs().remove("GET /api/ngportfolios/");
        PortfolioSingleChildrenActivity child = openChild();
        TestSupport.click(createTile(child));
        TestSupport.next(child, ChooseTemplateActivity.class);
    }

    /** Long-press menu on a draft the school sent back for revision: delete asks, then deletes it on the server. */
    @Test
    public void longPressMenuDeletesRevisedDraft() throws Exception {
        // The delete request must carry the draft's server id, 201, not its local id. The final
        // wait looks the draft up by its local id.
        DrawsBean draft = new DrawsBean("春游作品集", null); // kept on this device, linked to server portfolio 201
        draft.setLocalId("local-201");
        draft.setServerId("201");
        draft.setStudentId(1);
        draft.setStudentName("李小明");
        DAOManager.getInstance(RuntimeEnvironment.getApplication()).addLocalDraw(draft);
        PortfolioSingleChildrenActivity child = openChild();
        // The to-be-revised status label must show for the stored draft before the menu is used.
        TestSupport.text(child, child.getString(R.string.status_to_be_revised));
        TestSupport.row(child, "春游作品集").findViewById(R.id.imageView).performLongClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestSupport.click(menu.findViewById(R.id.popup_delete));
        TestSupport.confirm();
        assertEquals("201", TestSupport.sent("POST", "/api/ngportfolio/portfolio/delete/").get("ngportfolio_id").getAsString());
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DAOManager.getInstance(RuntimeEnvironment.getApplication()).queryLocalDraw("local-201") == null;
            }
        });
    }
}
