/*
 * Starts record screens straight from Intents and checks three flows. In the first, a student is
 * picked and a note saved; the save must post to the watch-and-record endpoint and then open the
 * history screen. In the second, the photo viewer deletes the last of three photos. In the third,
 * picking every tag turns the select-all label white. Screens opened one by one do not pass
 * results to each other, so the picker's result code and intent are handed back to the edit screen
 * by hand.
 */
package com.draralia.teacher.china.module.newrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.RecordTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * (Its only entry, ShiwaiManagerAtionActivity's "text_record" row, is on a screen nothing
 * starts; started here with that row's Intent): pick the child, name the note and save it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRecordEditActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.loginToHome();
    }

    @Test
    public void savesANoteForAChild() throws Exception {
        NewRecordEditActivity edit = TestSupport.open(NewRecordEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewRecordEditActivity.class));
        // The student row starts the picker; its intent is kept both to open the picker and as the
        // request the result answers.
        TestSupport.click(edit.findViewById(R.id.rl_record_student));
        Intent pick = TestSupport.nextStarted(edit);
        RecordSelectStudentActivity students = TestSupport.open(RecordSelectStudentActivity.class, pick);
        TestSupport.tap(students, "李小明");
        // The complete button is found by its string resource text, not by id.
        TestSupport.clickText(students.getWindow().getDecorView(), students.getString(R.string.btn_complete));
        // Delivers the picker's result to the edit screen, as returning from the picker would.
        shadowOf(edit).receiveResult(pick, shadowOf(students).getResultCode(), shadowOf(students).getResultIntent());

        ((EditText) edit.findViewById(R.id.tv_record_name_content)).setText("搭积木");
        TestSupport.click(edit.findViewById(R.id.tv_save));
        // Waits for the save to reach the server before the request list is read.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/watch_and_record/").size() > 0);
        String sent = TestSupport.requests("POST", "/api/watch_and_record/").toString();
        // The recorded requests must contain both the typed name and 501; the whole list serves as
        // the failure message.
        assertTrue(sent, sent.contains("搭积木") && sent.contains("501"));
        Intent next = TestSupport.nextStarted(edit);
        while (next.getComponent() == null) { // the screen's permission request
            next = TestSupport.nextStarted(edit);
        }
        // The first intent that names a component must open the history screen.
        assertEquals(RecordHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void deletingTheLastOfThreePhotosLeavesTwo() throws Exception {
        // The note's photo grid opens the viewer with these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPhotoActivity.class);
        // Index 2 is the third and last of the three photos.
        intent.putExtra("index", 2);
        intent.putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        RecordPhotoActivity viewer = TestSupport.open(RecordPhotoActivity.class, intent);
        TestSupport.scrollAndTouch(viewer.findViewById(R.id.text_delete));
        // After the last of three is deleted, two remain, and the title "2/2" shows the second of
        // those two.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_photoTitle)).getText().toString());
        // Two children means the pager holds a page for each remaining photo.
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewPager)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pickingEveryTagMarksSelectAll() throws Exception {
        // The note's type row opens the tag picker with these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordSelectTagActivity.class);
        intent.putExtra("classId", 1);
        intent.putExtra("title", "类型");
        // An empty list means no tag starts out picked.
        intent.putParcelableArrayListExtra("mTagList", new ArrayList<RecordTag>());
        RecordSelectTagActivity tags = TestSupport.open(RecordSelectTagActivity.class, intent);
        // Touching both tag names picks every tag the picker lists for class 1.
        TestSupport.scrollAndTouch(TestSupport.text(tags, "户外活动"));
        TestSupport.scrollAndTouch(TestSupport.text(tags, "美工区"));
        // 0xFFFFFFFF is opaque white, the colour the select-all label must take once every tag is
        // picked.
        assertEquals(0xFFFFFFFF, TestSupport.text(tags, tags.getString(R.string.btn_select_all)).getCurrentTextColor());
    }
}
