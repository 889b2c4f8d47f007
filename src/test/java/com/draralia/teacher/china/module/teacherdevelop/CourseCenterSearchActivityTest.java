/*
 * Searches courses from the course centre and checks the results, the request and the history.
 * ParentCenterActivity is built without an intent after Taps.loginWithTeacherDevelop, and its book
 * tab and search box lead to CourseCenterSearchActivity. The typed keyword is sent with the
 * keyboard's search action. The first result opens LessonDetail2Activity, and clearing the history
 * hides its section.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The course tab's search box: a search lists the server's courses and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class CourseCenterSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void searchListsCoursesKeepsHistoryAndOpensACourse() throws Exception {
        Taps.loginWithTeacherDevelop();
        TestSupport.quiet();
        ParentCenterActivity centre = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        TestSupport.quiet();
        TestSupport.click(centre.findViewById(R.id.ll_com_book));
        TestSupport.quiet();
        TestSupport.click(centre.findViewById(R.id.search_ll));
        Intent intent = TestSupport.nextStarted(centre);
        assertEquals(CourseCenterSearchActivity.class.getName(), intent.getComponent().getClassName());
        CourseCenterSearchActivity search = Robolectric.buildActivity(CourseCenterSearchActivity.class, intent).setup().get();

        EditText keyword = search.findViewById(R.id.search_et);
        keyword.setText("游戏");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.result_list);
        // Waits until the results list has an adapter and one of its rows names the course.
        TestSupport.waitFor(() -> results.getAdapter() != null && TestSupport.rows(results).contains("幼儿游戏观察"));
        String query = TestSupport.requests("GET", "/api/staffdevelopment/traincourse/search_name/").get(0)
                .getAsJsonObject().get("query").getAsString();
        // The keyword travels as its UTF-8 bytes, percent-encoded: 游 is E6 B8 B8 and 戏 is E6 88
        // 8F.
        assertTrue(query, query.contains("name=%E6%B8%B8%E6%88%8F"));
        // rv_list is the history list, which now holds the searched keyword.
        assertTrue(TestSupport.rows(search.findViewById(R.id.rv_list)).contains("游戏"));

        TestSupport.click(results.getChildAt(0));
        Intent detail = TestSupport.nextStarted(search);
        assertEquals(LessonDetail2Activity.class.getName(), detail.getComponent().getClassName());

        // Deleting the history leaves nothing to list, so the whole history section is hidden.
        TestSupport.click(search.findViewById(R.id.delete_search_history));
        assertEquals(View.GONE, search.findViewById(R.id.history_rl).getVisibility());
    }
}
